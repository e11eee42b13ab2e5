/*
 * Keeps customization images in a local storage directory, fetching an image only when its file is
 * missing or empty, and deletes it on request. Login images come through a retriever that the
 * configuration service returns for the current request host. Other images are fetched from
 * storage by their id. Both public methods treat an empty id as no image.
 */
package com.ixvovex.pro.portal.configuration.helper

import java.io.File

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.storage.IFileRetriever
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import com.ixvovex.pro.portal.storage.StorageHelper
import net.liftweb.common.Loggable

object CustomizationHelper extends Loggable
{
  def downloadCustomizationImageIfNeeded(imageId: String, isLoginImage: Boolean): String =
  {
    if (imageId.isEmpty)
    {
      ""
    }
    else
    {
      val imageFile: File = new File(PROServer.customizationStorageDir, imageId)
      logger.debug("Image " + imageFile + " exists: " + imageFile.exists)
      // Missing or empty files are fetched again from storage
      if (!imageFile.exists || imageFile.length() == 0)
      {
        if (isLoginImage)
        {
          downloadLoginPageBackground(imageFile)
        }
        else
        {
          StorageHelper.downloadFile(imageFile, imageId)
        }
      }
      // The absolute path is returned whether or not a download was attempted.
      imageFile.getAbsolutePath
    }
  }

  def deleteCustomizationImageIfNeeded(imageId: String): Boolean =
  {
    if (imageId.isEmpty)
    {
      false
    }
    else
    {
      val imageFile: File = new File(PROServer.customizationStorageDir, imageId)
      if (!imageFile.exists)
      {
        false
      }
      else
      {
        // Returns false for an empty id or an absent file, otherwise whatever the delete reports.
        imageFile.delete
      }
    }
  }

  def downloadLoginPageBackground(file: File)
  {
    logger.debug("Downloading login page background to " + file)
    val configurationService = PROServer.createConfigurationService
    val retriever: IFileRetriever = configurationService.RetrieveLoginPageBackground(RequestConfigurationHolder.host)
    StorageHelper.downloadFile(file, retriever)
  }
}

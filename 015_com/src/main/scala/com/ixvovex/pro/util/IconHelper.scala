/*
 * Puts icon images into the PRO storage and gets them back out, keeping a local copy of each in
 * PROServer.iconStorageDir. An upload is checked for an image MIME type, copied into that
 * directory under a random UUID name, and sent to the storage service under PublicData/AppIcon.
 * The file name is the storage key, so the UUID name links the local and the remote copy. getIcon
 * reads the local copy and downloads it from storage only when it is missing or empty.
 */
package com.ixvovex.pro.util

import java.io.File
import java.nio.file.Files
import java.util.{Arrays, UUID}

import com.ixvovex.pro.armi.authentication.PROEntityAuthorization
import com.ixvovex.pro.armi.publishing.scala.PROProjectEntry
import com.ixvovex.pro.armi.scala.PROScalaHelpers._
import com.ixvovex.pro.armi.storage.scala.FileRetriever
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.storage.StorageHelper
import com.ixvovex.pro.util.auth.EntityIds
import net.liftweb.common.{Box, Empty, Failure, Full, Loggable}
import net.liftweb.http.{FileParamHolder, OnDiskFileParamHolder}

/**
 * Helper for uploading icon files to the PRO storage.
 */
object IconHelper extends Loggable {

  val iconStorageServerPath: Array[String] = Array("PublicData", "AppIcon")

  /**
    * Move files from the old storage to the new to preserve icons when upgrading the Portal.
    */
  private def moveIconsFromOldStorage(newIconStorageDir: String, oldIconStorageDir: String) = {
    val newIconsDir: File = new File(newIconStorageDir)
    newIconsDir.mkdirs()
    val oldIconsDir: File = new File(oldIconStorageDir)
    if (oldIconsDir.exists()) {
      // Each entry is moved by renaming it into the new directory. The old directory is then
      // deleted, which java.io.File only does once it is empty.
      for (oldIcon <- oldIconsDir.listFiles) {
        IconHelper.logger.debug("Moving icon " + oldIcon.getAbsolutePath + " to " + newIconsDir)
        oldIcon.renameTo(new File(newIconsDir, oldIcon.getName))
      }
      oldIconsDir.delete()
    }
  }

  def uploadIcon(file: File): Box[String] = tryol {
    val storageService = PROServer.createStorageService()
    val retriever = new FileRetriever(file)
    storageService.PutObjectVersion(User.ticket_!(), iconStorageServerPath, file.getName, file.getName,
      createAuthList, retriever)
  }

  def getIcon(iconName: String): File = {
    val file = new File(PROServer.iconStorageDir + iconName)
    val iconDirPath = new File(PROServer.iconStorageDir).getCanonicalFile.toPath
    val iconPath = file.getCanonicalFile.toPath
    // Canonical paths resolve "..", so a name such as "../x" lands outside the directory and is
    // rejected. An empty name resolves to the directory itself and is rejected too.
    if (!iconPath.startsWith(iconDirPath) || iconPath == iconDirPath)
      throw new IllegalArgumentException("Invalid icon name: " + iconName)
    logger.debug("Icon " + file + " exists: " + file.exists())
    if (!file.exists() || file.length() == 0)
      // The Box from tryol is dropped, so the File is returned whether or not the download worked.
      tryol(downloadFile(file))
    file
  }

  private def downloadFile(file: File) = {
    val storageService = PROServer.createStorageService()
    val id = storageService.GetObjectInfo(User.ticket_!(), iconStorageServerPath, Array[String] {
      file.getName
    }) match {
      // Exactly one match is required. Its lastVersionID picks the version that StorageHelper
      // downloads.
      case i if i.size() == 1 => i.get(0).lastVersionID
      case i => throw new IllegalStateException(s"Could not get object info for file with name ${file.getName}" +
        s" from path ${iconStorageServerPath.mkString(",")}, found ${i.size()} candidates while should have found 1")
    }
    StorageHelper.downloadFile(file, id)
  }

  private def createAuthList: java.util.List[PROEntityAuthorization] = {
    val auth = new PROEntityAuthorization
    auth.authorization = 4
    auth.entity = EntityIds.globalEveryoneWithIsGroups
    Arrays.asList(auth)
  }

  def uploadIcon(uploadedIconFileHolderBox: Box[FileParamHolder]): Box[String] = {
    uploadedIconFileHolderBox match {
      case Full(fileHolder: OnDiskFileParamHolder) =>
        if (fileHolder.mimeType.startsWith("image/")) {
          // Copy the uploaded file into the icon storage directory under a fresh name
          val dir: File = new File(PROServer.iconStorageDir)
          dir.mkdirs()
          val newFileName: String = UUID.randomUUID().toString
          logger.debug("Moving icon file from " + fileHolder.fileName + " to " + newFileName)
          val renamedFile: File = new File(dir, newFileName)
          val localFile: File = fileHolder.localFile
          Files.copy(localFile.toPath, renamedFile.toPath)
          if (!localFile.delete()) {
            logger.warn("Could not delete icon file " + fileHolder.localFile)
          }
          // The UUID name becomes the storage key, which is what getIcon later looks up.
          val uploadResult = IconHelper.uploadIcon(renamedFile)
          if (!uploadResult.isEmpty) {
            // Failure and Empty both count as empty here, so either ends in the Failure below.
            Full(PROProjectEntry.storedIconUrlPrefix + renamedFile.getName)
          } else {
            logger.error("Could not upload icon " + localFile)
            Failure("Could not upload the icon file. Please try uploading without an icon.")
          }
        } else {
          Failure("Icon has invalid MIME type.")
        }
      // A missing upload is passed on as Empty rather than as an error.
      case Empty => Empty
      // Uploads held in memory rather than on disk reach this case.
      case Full(invalidFileParam) => Failure("Received invalid file attachment: " + invalidFileParam)
      case failure: Failure => failure
    }
  }
}

/*
 * Serves GET requests for icons, stored plugin, PDF and API library files, and customization
 * images as in-memory Lift responses. The serve block matches the first path segment and defers
 * the work to a closure, and every route ends in imageToLiftResponse. That method picks a MIME
 * type, honours If-Modified-Since with a 304, and returns Empty for missing files. Stored-file
 * routes first pass a canonical-path check, and customizationImage maps a fixed set of names to
 * files from the request's customization configuration.
 */
package com.ixvovex.pro.portal.publishing

import java.io.{BufferedInputStream, File, FileInputStream}
import java.net.URLConnection
import java.nio.file.Files

import com.ixvovex.pro.armi.PROServer
import jakarta.activation.MimetypesFileTypeMap
import com.ixvovex.pro.util.IconHelper
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import com.ixvovex.pro.portal.configuration.helper.CustomizationHelper
import net.liftweb.common._
import net.liftweb.http._
import net.liftweb.http.rest._
import net.liftweb.util.TimeHelpers

object ImageWebService extends RestHelper with Loggable {
  val iconStorageRelativeWebUrlPathFirstSegment = "icons"
  val webLinkStorageRelativeWebUrlPathFirstSegment = "plugin"
  val pdfStorageRelativeWebUrlPathFirstSegment = "pdf"
  val APIStorageRelativeWebUrlPathFirstSegment = "api-library"
  val customizationStorageRelativeWebUrlPathFirstSegment = "customization"
  /**
   * Status codes passed to InMemoryResponse; 304 is sent when the client's cached copy is still
   * current.
   */
  object HttpCode{
    val Ok = 200
    val NotModified = 304
  }

  // Each case matches exactly two path segments on a GET. Lift splits the extension into suffix,
  // which the stored-file routes put back onto the name and the icon and customization routes
  // ignore.
  serve {
    case req @ Req(`iconStorageRelativeWebUrlPathFirstSegment` :: fileName :: Nil, _, GetRequest) => () => imageToLiftResponse(IconHelper.getIcon(fileName), req, "")

    case req @ Req(`webLinkStorageRelativeWebUrlPathFirstSegment` :: fileName :: Nil, suffix, GetRequest) => () => storedFileToLiftResponse(PROServer.webLinkDir, fileName, suffix, req)
    case req @ Req(`pdfStorageRelativeWebUrlPathFirstSegment` :: fileName :: Nil, suffix, GetRequest) => () => storedFileToLiftResponse(PROServer.pdfDir, fileName, suffix, req)
    case req @ Req(`APIStorageRelativeWebUrlPathFirstSegment` :: fileName :: Nil, suffix, GetRequest) => () => storedFileToLiftResponse(PROServer.apiLibraryDir, fileName, suffix, req)
    case req @ Req(`customizationStorageRelativeWebUrlPathFirstSegment` :: fileName :: Nil, _, GetRequest) => () => customizationImage(fileName, req)
  }

  /**
   * Extension-based lookup that getMimeType falls back to when content sniffing gives no answer.
   */
  val mimeTypes = new MimetypesFileTypeMap()

  /**
   * baseDir is joined to fileName without a separator, so it must end with one. Example: baseDir
   * "/data/pdf/", fileName "../x", suffix "pdf" gives "/data/pdf/../x.pdf", canonically
   * "/data/x.pdf", which does not start with "/data/pdf", so Empty is returned.
   */
  private def storedFileToLiftResponse(baseDir: String, fileName: String, suffix: String, req: Req): Box[LiftResponse] = {
    val file = new File(baseDir + fileName + "." + suffix)
    val base = new File(baseDir).getCanonicalFile.toPath
    if (file.getCanonicalFile.toPath.startsWith(base)) imageToLiftResponse(file, req, suffix)
    else {
      logger.warn("File " + file.getAbsolutePath + " is outside of " + base)
      Empty
    }
  }

  def imageToLiftResponse(file: File, req: Req, suffix: String): Box[LiftResponse] = {
    if (!file.exists()) {
      logger.warn("File " + file.getAbsolutePath + " does not exist (suffix is " + suffix + ")")
      return Empty
    }

    logger.info("Downloading " + file.getAbsolutePath + " with suffix " + suffix)

    // Only the "pdf" and "run" suffixes get fixed types; icon and customization routes pass "" and
    // are always sniffed.
    val mimeType =
      if (suffix == "pdf") "application/pdf"
      else if (suffix == "run") "application/octet-stream"
      else getMimeType(file)

    logger.info("mimeType is " + mimeType)
    // testIfModifiedSince is true when there is no If-Modified-Since header or the file is newer.
    // Otherwise a one-byte body goes out with 304 and Content-Length 1.
    val imgDate = file.lastModified()
    // Optimization, if the file has not been modified, don't get it
    val (imageBytes, httpCode) = if (req.testIfModifiedSince(imgDate)) {
      (Files.readAllBytes(file.toPath), HttpCode.Ok)
    } else {
      (Array[Byte](0), HttpCode.NotModified)
    }
    Full(InMemoryResponse(imageBytes,
      List("Last-Modified" -> TimeHelpers.toInternetDate(imgDate),
        "Content-Type" -> mimeType,
        "Content-Length" -> imageBytes.length.toString),
      Nil, httpCode))
  }

  def getMimeType(file: File): String = {
    // guessContentTypeFromStream needs mark/reset support, which the BufferedInputStream supplies;
    // only the leading bytes are read.
    val fis = new BufferedInputStream(new FileInputStream(file))
    val mimeType = URLConnection.guessContentTypeFromStream(fis)
    fis.close

    return if (mimeType != null) mimeType else mimeTypes.getContentType(file)
  }

  /**
   * Unknown names map to "", and new File("") does not exist, so the response is Empty.
   */
  def customizationImage(name: String, req: Req): Box[LiftResponse] = {
    def getImage(image: String, placeholderPath: String, isLoginImage: Boolean): String = {
        image match {
          // An empty configured image falls back to a bundled placeholder resource, turned into a
          // filesystem path by getFile.
          case "" => getClass.getResource(placeholderPath).getFile
          case _ => CustomizationHelper.downloadCustomizationImageIfNeeded(image, isLoginImage)
        }
    }

    def customizationProfileFile(name: String) = {
      getClass.getResource("/customization/" + RequestConfigurationHolder.customizationConfig.profile.profileName + "/" + name).getFile
    }

    def loginImage = getImage(RequestConfigurationHolder.customizationConfig.loginImage, "/customization/" + RequestConfigurationHolder.customizationConfig.profile.profileName + "/bg.png", true)
    def rightLogoImage = getImage(RequestConfigurationHolder.customizationConfig.rightLogo, "/assets/img/1x1.png", false)
    def loginScript = customizationProfileFile("loginScript.js")
    def loginLogo = customizationProfileFile("loginLogo.png")
    def leftLogoImage = customizationProfileFile("leftLogoImage.png")
    def loaderImage = customizationProfileFile("loaderImage.gif")

    val imageFileName = name match {
      case "loginImage" => loginImage
      case "loginLogo" => loginLogo
      case "leftLogoImage" => leftLogoImage
      case "rightLogoImage" => rightLogoImage
      case "loaderImage" => loaderImage
      case "loginScript" => loginScript
      case _ => ""
    }

    imageToLiftResponse(new File(imageFileName), req, "")
  }
}

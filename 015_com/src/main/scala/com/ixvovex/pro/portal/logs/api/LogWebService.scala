/*
 * Serves a GET endpoint that streams a zip of the server's logs, error reports and component
 * versions file, for the root admin only. The request passes through an authorization and
 * error-handling wrapper to downloadLogs. downloadLogs builds a file filter and a download name
 * from the timespan parameter and returns a streaming response. The zip is written only when that
 * response body is produced, by recursive zip helpers that store each file under its path relative
 * to the scanned directory's parent.
 */
package com.ixvovex.pro.portal.logs.api

import java.io.{File, FileFilter, OutputStream}
import java.nio.file.{Files, Path, Paths}
import java.text.SimpleDateFormat
import java.time.{LocalDate, ZoneId}
import java.util.Date
import java.util.zip.{ZipEntry, ZipOutputStream}

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.snippet.ComponentVersionUtil.COMPONENT_VERSIONS_FILENAME
import net.liftweb.common.{Full, Loggable}
import net.liftweb.http.rest.RestHelper
import net.liftweb.http.{ForbiddenResponse, GetRequest, InternalServerErrorResponse, OutputStreamResponse, Req, S}
import net.liftweb.util.TimeHelpers

object LogWebService extends RestHelper with Loggable {

  serve {
    case Req("api" :: "logs" :: "index" :: Nil, _, GetRequest) => {
      downloadLogsWithErrorHandling
    }
  }

  def downloadLogsWithErrorHandling = {
    try {
      if (!User.isRootAdmin) {
        Full(ForbiddenResponse("Only admin@ROOT may download logs"))
      } else {
        downloadLogs
      }
    } catch {
      // Catches failures only while the response is being built; the zip itself is written later,
      // when the response stream runs.
      case t:Throwable =>
        logger.error("Error while downloading logs", t)
        Full(InternalServerErrorResponse())
    }
  }

  def downloadLogs: Full[OutputStreamResponse] = {
    val logsDir = new File(PROServer.logsDir)
    val timespan = S.param("timespan").openOr("all")
    val errorReportsDir = new File(PROServer.errorReportsDir)
    val sdf = new SimpleDateFormat("dd-MM-yyyy")

    var fileName = "Logs_" + PROServer.hostname
    val dateNow = sdf.format(new Date())
    val dateTimeNow = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date())

    // Stays null for "all" or any unrecognised timespan, and File.listFiles with a null filter
    // accepts every entry.
    var fileFilter: FileFilter = null

    if (timespan == "lastDay") {
      fileFilter = new FileFilter {
        // Directories always pass so the recursion can descend into them. The local midnight is
        // converted from epoch seconds to milliseconds to match lastModified.
        override def accept(pathname: File): Boolean = pathname.isDirectory || pathname.lastModified() > LocalDate.now().atStartOfDay().atZone(ZoneId.systemDefault()).toEpochSecond * 1000
      }
      fileName = fileName + "_" + dateNow
    }
    if (timespan == "all") {
      fileName = fileName + "_all"
    }
    if (timespan == "selectedDays") {
      val from = S.param("from").openOr(dateNow)
      val to = S.param("to").openOr(dateNow)
      val fromTime = sdf.parse(from).getTime
      // Adding one day makes the "to" date inclusive, so a from and to on the same day give a
      // 24-hour window from that midnight.
      val toTime = sdf.parse(to).getTime + 24 * 3600 * 1000
      fileFilter = new FileFilter {
        override def accept(pathname: File): Boolean = pathname.isDirectory || (pathname.lastModified() > fromTime && pathname.lastModified() < toTime)
      }
      fileName = fileName + "_from_" + from + "_to_" + to
    }

    fileName = fileName + "_taken_at_" + dateTimeNow + ".zip"

    val contentDispositionHeader = "attachment; filename=\"" + fileName + "\""

    Full(OutputStreamResponse((out: OutputStream) => {
      val zos = new ZipOutputStream(out)
      try {
        logger.info("Adding logs from " + logsDir)
        // Relativizing against the parent keeps the logs directory's own name as the top folder
        // inside the archive.
        zip(logsDir.getParentFile.toPath, logsDir.listFiles(fileFilter), fileFilter, zos)

        if (errorReportsDir.exists()) {
          logger.info("Adding error reports from " + errorReportsDir)
          zip(errorReportsDir.getParentFile.toPath, errorReportsDir.listFiles(fileFilter), fileFilter, zos)
        }

        val componentVersionPath = Paths.get(PROServer.proInstallDir, COMPONENT_VERSIONS_FILENAME)
        logger.info("Adding component version file from " + componentVersionPath)
        // Stored at the archive root under its bare file name; the filter is ignored for a single
        // file.
        zip(componentVersionPath, COMPONENT_VERSIONS_FILENAME, null, zos)
      } finally {
        // Closing the zip stream writes the archive's central directory, without which the
        // download would be unreadable.
        if (zos != null) zos.close()
      }
    }, -1L, ("Last-Modified", TimeHelpers.toInternetDate(System.currentTimeMillis())) :: ("Content-Type", "application/zip") :: ("Content-Disposition", contentDispositionHeader) :: Nil))
  }

  @throws[java.io.IOException]
  private def zip(pathToFile: Path, entryName: String, fileFilter: FileFilter, zos: ZipOutputStream) {
    logger.debug("Writing " + pathToFile)

    val zipEntry = new ZipEntry(entryName)
    zos.putNextEntry(zipEntry)
    Files.copy(pathToFile, zos)
    zos.closeEntry()
  }

  @throws[java.io.IOException]
  private def zip(originalPath: Path, files: Array[File], fileFilter: FileFilter, zos: ZipOutputStream) {
    files.foreach(file => {
      val fullPath = file.toPath
      // Only regular files use this relative path as their entry name; directories recurse with
      // the same base path.
      val relativePath = originalPath.relativize(fullPath)

      if (file.isDirectory) {
        zip(originalPath, file.listFiles(fileFilter), fileFilter, zos)
      } else {
        zip(fullPath, relativePath.toString, fileFilter, zos)
      }
    })
  }

}

/*
 * Downloads a stored object into a local file by pulling chunks from a retriever until one comes
 * back empty, buffering the writes. The storage-id overload gets a retriever from the server with
 * the current user's ticket and passes it to the retriever overload, which closes it on every
 * path. A size mismatch is only logged, and any other failure is rethrown wrapped with the file
 * name.
 */
package com.ixvovex.pro.portal.storage

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.storage.IFileRetriever
import com.ixvovex.pro.portal.login.User

import net.liftweb.common.Loggable

object StorageHelper extends Loggable {

  def downloadFile(file: File, retriever: IFileRetriever): Unit = {
    file.getParentFile.mkdirs
    val fileLength = retriever.GetSize

    // If the file cannot be opened, the retriever is closed here because the finally block below
    // is not yet in effect.
    val fos = try new FileOutputStream(file) catch {
      case e: Exception =>
        retriever.Close
        throw e
    }
    val bos = new BufferedOutputStream(fos)

    try {
      var hasBytes = true
      var totalRead = 0
      // an empty chunk marks the end of the stream
      while (hasBytes) {
        val bytes = retriever.NextBytes
        val nrBytesReadThisRound = bytes.length
        totalRead += nrBytesReadThisRound
        if (logger.isTraceEnabled) {
          logger.trace(s"$totalRead out of $fileLength bytes received for '${retriever.GetName}'")
        }

        if (nrBytesReadThisRound == 0) {
          hasBytes = false
        } else {
          bos.write(bytes)
        }
      }

      // Example: GetSize 100 with chunks of 60 and 30 and then an empty one gives 90, which is
      // logged, and the partial file stays on disk.
      if (totalRead != fileLength) {
        logger.warn("Expected " + fileLength + " but read " + totalRead + " for file " + file.getAbsolutePath)
      }
    } catch {
      case e: Exception =>
        throw new IllegalStateException("Could not download file " + file, e)
    } finally {
      // The nested finally blocks make sure the retriever is closed even if flushing or closing a
      // stream throws.
      try {
        if (bos != null) {
          bos.flush();
          bos.close();
        }
      } finally {
        try {
          if (fos != null) {
            fos.close
          }
        } finally {
          retriever.Close
        }
      }
    }
  }

  def downloadFile(file: File, storageId: String): Unit = {
    logger.debug(s"Downloading $storageId to $file")
    val storageService = PROServer.createStorageService
    val retriever = storageService.GetObjectVersion(User.ticket_!, storageId)
    downloadFile(file, retriever)
  }

}

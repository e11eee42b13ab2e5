/*
 * Streams a local file to callers in blocks of at most the configured size, as a
 * FileRetrieverSkeleton registered with the server core when built. The stream opens at
 * construction, so callers can repeat NextBytes until it returns an empty array, then call Close
 * to release the stream and deregister.
 */
package com.ixvovex.pro.armi.storage.scala

import java.io.File
import java.io.FileInputStream

import com.ixvovex.armi.ICore
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.storage.FileRetrieverSkeleton
import net.liftweb.common.Loggable

class FileRetriever(file: File) extends FileRetrieverSkeleton with Loggable {
  private val core: ICore = PROServer.core
  private val blockSize = PROServer.fileRetrieverBlockSize
  private val fis = new FileInputStream(file)

  core.activate(this)

  def GetSize() = file.length()

  def GetName() = file.getName

  def GetLocalFilePath() = {
    // In cloud mode, an empty string is returned instead of the path.
    if (PROServer.isCloud) {
      ""
    } else {
      file.getCanonicalPath
    }
  }

  def NextBytes(): Array[Byte] = {
    val bytes = Array.ofDim[Byte](blockSize)
    val read = fis.read(bytes)
    if (read == blockSize)
      bytes
    else if (read < 1)
      Array.ofDim[Byte](0)
    else {
      // A short read is trimmed to its length: 300 bytes read into a 1024-byte block returns a
      // 300-byte array.
      val ret = Array.ofDim[Byte](read)
      Array.copy(bytes, 0, ret, 0, read)
      ret
    }
  }

  def Close() = {
    if (fis != null) {
      fis.close()
    }
    core.deactivate(this);
  }
}

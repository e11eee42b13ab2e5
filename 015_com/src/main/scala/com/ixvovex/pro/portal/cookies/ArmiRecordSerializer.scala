package com.ixvovex.pro.portal.cookies

import com.ixvovex.armi.IRecord
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.util.Encoder

/**
  * Stores ARMI records through the server core and returns them Base64 encoded.
  */
object ArmiRecordSerializer {

  /**
   * Format names passed to storeRecord; the same record yields different bytes, so a reader must
   * use the matching format.
   */
  val JSON   = "json"
  val BINARY = "binary"

  def serialize(record: IRecord): String = {
    val byteBuffer   = PROServer.core.storeRecord(record, JSON)
    Encoder.byteBufferToBase64(byteBuffer)
  }

  def serializeBinary(record: IRecord): String = {
    val byteBuffer   = PROServer.core.storeRecord(record, BINARY)
    Encoder.byteBufferToBase64(byteBuffer)
  }
}

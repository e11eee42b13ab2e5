package com.ixvovex.pro.util

import org.apache.commons.codec.binary.{Base64, StringUtils}
import java.nio.ByteBuffer

object Encoder {

  def byteBufferToBase64(byteBuffer:ByteBuffer) : String = {
    //convert the buffer to a byte array
    val byteArray = Array.ofDim[Byte](byteBuffer.capacity)
    // Needs position 0 and limit at capacity, else BufferUnderflowException; advances the
    // position.
    byteBuffer.get(byteArray)

    //byte array to a base64 string using apache commons.
    StringUtils.newStringUtf8(Base64.encodeBase64(byteArray))
  }



}

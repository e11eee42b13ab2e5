/*
 * Process-wide key/value cache held in a concurrent map, emptied when JMS messages arrive through
 * CacheListener or when clear is called directly.
 */
package com.ixvovex.pro.portal.cache

import java.util.concurrent.ConcurrentHashMap

import com.ixvovex.pro.armi.PROServer
import jakarta.jms.{Message, MessageListener}
import net.liftweb.common.Loggable
import net.liftweb.http.S
import org.springframework.jms.support.converter.{MappingJackson2MessageConverter, MessageConverter, MessageType}

object CacheService extends MessageListener with Loggable {

  private val converter: MessageConverter = messageConverter

  private val cache = new ConcurrentHashMap[String,Object]

  override def onMessage(message: Message) {
    // Jackson turns the message text into an object, and that object's string form becomes the
    // key.
    val key = converter.fromMessage(message)
    clear(key.toString)
  }

  def clear() {
    // Keys the clear by the host name of the current Lift request.
    clear(S.hostName)
  }

  /**
   * Outside cloud mode the key is ignored and every entry is dropped; in cloud mode only the entry
   * under that key, such as a host name, is removed.
   */
  def clear(key: String): Unit = {
    logger.info(s"Got cache refresh for $key")
    if (!PROServer.isCloud) {
      cache.clear()
    } else {
      cache.remove(key)
    }
  }

  private def messageConverter: MessageConverter = {
    val converter = new MappingJackson2MessageConverter()
    converter.setTargetType(MessageType.TEXT)
    // The type id for conversion is read from the "_type" message property.
    converter.setTypeIdPropertyName("_type")
    converter
  }

  def put(key:String, value: Object): Unit = {
    cache.put(key, value)
  }

  def get(key: String): Object = {
    cache.get(key)
  }

}

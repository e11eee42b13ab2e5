/*
 * Keeps one typed value in the current HTTP session as a Gson JSON string under a key taken from
 * the runtime class, and turns it back into the ClassTag's class on read. Every read or write
 * finds the session through Lift's container request, so it throws when there is no such request.
 */
package com.ixvovex.pro.portal.session

import scala.reflect.ClassTag

import com.google.gson.GsonBuilder

class SessionAttribute[T](implicit tag: ClassTag[T]) {
  import net.liftweb.common.{Box, Empty, Full}
  import net.liftweb.http.S

  /**
   * Instances of the same runtime class share one session slot.
   */
  val name = "sa_" + getClass.getName

  def apply(what: T): Unit = set(what)

  def set(value: Box[T]): Unit ={
    if(value.isEmpty){
      unset()
    }else{
      this.set(value.openOrThrowException("checked non-empty"))
    }
  }

  def set(value: T): Unit = getSession.setAttribute(name, serialize(value))

  def is: Box[T] = get()

  /**
   * Clears the session attribute
   */
  def unset(): Unit = getSession.removeAttribute(name)

  /**
   * This method can be called to get the contents
   * of the session variable
   */
  def get(): Box[T] =getSession.attribute(name) match {
    // A missing attribute reads as Empty rather than failing.
    case null => Empty
    case s => Full(deserialize(s.asInstanceOf[String]))
  }

  private def getSession = S.containerRequest.openOrThrowException("Could not find HTTP request").session

  private def serialize(in: T): String = new GsonBuilder().serializeNulls().create().toJson(in)

  private def deserialize(in: String): T = new GsonBuilder().serializeNulls().create().fromJson(in, tag.runtimeClass).asInstanceOf[T]
}

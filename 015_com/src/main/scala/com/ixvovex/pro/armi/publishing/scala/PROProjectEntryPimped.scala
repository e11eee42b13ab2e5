/*
 * Adds iconUrl and nameAndVersion to Java project entries through an implicit conversion, which
 * becomes available by importing the companion's pimp.
 */
package com.ixvovex.pro.armi.publishing.scala

import com.ixvovex.pro.armi.publishing.{PROProjectEntry => JPROProjectEntry}

import scala.jdk.CollectionConverters._

class PROProjectEntryPimped(m: JPROProjectEntry) {
  def iconUrl: String = PROProjectEntry.icon(m.attributes.asScala.toSeq)
  /**
   * Name and version are joined by one space, so app and 1.2 give app 1.2.
   */
  def nameAndVersion: String = m.project.name + " " + m.project.version

}
object PROProjectEntryPimped {
  implicit def pimp(m: JPROProjectEntry) = new PROProjectEntryPimped(m)
}

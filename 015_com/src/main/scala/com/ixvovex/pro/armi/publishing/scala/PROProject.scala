/*
 * Builds Java PROProject instances from Scala, either with name and version assigned in an
 * anonymous-subclass initializer or left at their defaults.
 */
package com.ixvovex.pro.armi.publishing.scala

object PROProject {
  type Java = com.ixvovex.pro.armi.publishing.PROProject
  def apply(leName: String, leVersion: String) : Java = {
    new com.ixvovex.pro.armi.publishing.PROProject {
      name = leName
      version = leVersion
    }
  }
  def any : Java = new com.ixvovex.pro.armi.publishing.PROProject
}

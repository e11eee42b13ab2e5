/*
 * Builds Java PROIxvovex instances from Scala: one with its name set in an initializer block, and
 * one left at its defaults.
 */
package com.ixvovex.pro.armi.publishing.scala

object PROIxvovex {
  type Java = com.ixvovex.pro.armi.publishing.PROIxvovex
  def apply(leName: String) : Java = {
    new com.ixvovex.pro.armi.publishing.PROIxvovex {
      name = leName
    }
  }
  def any : Java = new com.ixvovex.pro.armi.publishing.PROIxvovex
}

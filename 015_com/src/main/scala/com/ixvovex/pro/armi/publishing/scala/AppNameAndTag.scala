/*
 * Immutable pairing of an application name with a tag string.
 */
package com.ixvovex.pro.armi.publishing.scala

case class AppNameAndTag(appName: String, tag: String)

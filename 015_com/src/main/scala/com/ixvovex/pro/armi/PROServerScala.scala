/*
 * Gives Scala code an entry point over the PROServer singleton. Each method asks it for a Java
 * service and wraps the call in tryol. The conversions imported from ARMIPimps let the Box hold
 * the matching Scala wrapper.
 */
package com.ixvovex.pro.armi

import com.ixvovex.pro.armi.scala.PROScalaHelpers.tryol
import net.liftweb.common.Box
import com.ixvovex.pro.armi.ARMIPimps._

object PROServerScala {
  val proServerJava: PROServer.type = PROServer
  def createAuthenticationService (): Box[IPROAuthenticationServiceScala ] = tryol(proServerJava.createAuthenticationService ())
  def createPublishingService(): Box[IPROPublishingServiceScala ] = tryol(proServerJava.createPublishingService())
  def createAppLauncherService(): Box[IPROAppLauncherServiceScala] = tryol(proServerJava.createAppLauncherService())
  def createDataSessionService(): Box[IPRODataSessionServiceScala] = tryol(proServerJava.createDataSessionService())
  def createConfigurationService(): Box[ConfigurationServiceScala] = tryol(proServerJava.createConfigurationService())
  /**
   * Here createProjectTagService is called without parentheses, unlike the other factory calls in
   * this object.
   */
  def createProjectTagService():Box[ProjectTagServiceScala] = tryol(proServerJava.createProjectTagService)
}

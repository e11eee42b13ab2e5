/*
 * Holds the current request's host, customization config, license info and client IP in an
 * InheritableThreadLocal. Code on the same thread, or on threads it starts, can read these after
 * init. Each init replaces the whole Configuration.
 */
package com.ixvovex.pro.portal.filter

object RequestConfigurationHolder {
  private val context = new InheritableThreadLocal[Configuration]()

  def init(host: String, customizationConfig: com.ixvovex.pro.armi.configuration.CustomizationConfig, proLicenseServerInfo: String, clientIP: String): Unit = {
    context.set(new Configuration(host, customizationConfig, proLicenseServerInfo, clientIP))
  }

  /**
   * The getters require init on this thread or an ancestor first, because otherwise context.get()
   * returns null.
   */
  def host: String = {
    context.get().host
  }

  def customizationConfig: com.ixvovex.pro.armi.configuration.CustomizationConfig = {
    context.get().customizationConfig
  }

  def proLicenseServerInfo: String = {
    context.get().proLicenseServerInfo
  }

  def clientIP: String = {
    context.get().clientIP
  }

  case class Configuration(host: String, customizationConfig: com.ixvovex.pro.armi.configuration.CustomizationConfig, proLicenseServerInfo: String, clientIP: String)
}

package com.ixvovex.pro.portal.snippet

import java.io.{File, InputStream, FileInputStream}
import java.util.Properties

import com.ixvovex.pro.armi.PROServer
import net.liftweb.common.Loggable

/**
 * Util class to retrieve version for all component from file "COMPONENT_VERSIONS_FILENAME"
 */
object ComponentVersionUtil extends Loggable {

  val COMPONENT_VERSIONS_FILENAME = "componentVersions.txt"
  private val prop = new Properties()
  /**
   * Runs once, when the object is first used. A missing file under proInstallDir makes
   * initialisation fail, and later uses of the object keep failing.
   */
  private val inputStream : InputStream = new FileInputStream(new File(PROServer.proInstallDir, COMPONENT_VERSIONS_FILENAME))
  try prop.load(inputStream) finally inputStream.close()
  logger.debug("loaded properties")

  /**
   * @return server version as string
   */
  def getServerVersionString : String =  {
    // A key absent from the file gives null, which the concatenation turns into the text null
    // instead of an error.
    return "Server version: " + prop.get("backendVersion")
  }

  /**
   * @return portal version as String
   */
  def getPortalVersionString : String = {
    return "Portal version: " + prop.get("portalVersion")
  }

  /**
   * @return web router version as string
   */
  def getWebRouterVersionString : String =  {
    return "Web Router version: " + prop.get("webRouterVersion")
  }

  /**
   * @return native server version as string
   */
  def getNativeServerVersionString : String =  {
    // Keys need not match the labels: this label reads clientVersion, and the App Launcher label
    // reads weblinkVersion.
    return "Native Server version: " + prop.get("clientVersion")
  }

  /**
   * @return app launcher version as string
   */
  def getAppLauncherVersionString : String =  {
    return "App Launcher: " + prop.get("weblinkVersion")
  }

  /** Returns the version string of the pro library. */
  def getPROLibraryVersionString: String = {
    return "PRO Library version: " + prop.get("libraryVersion")
  }

  /**
   * @return Java API version as string
   */
  def getJavaAPIVersionString : String =  {
    return "PRO API version: " + prop.get("ApiVersion")
  }
  /**
   * @return websocket proxy version as string
   */
  def getWebsocketProxyVersionString : String = {
    return "Websocket Proxy version: " + prop.get("wsProxyVersion")
  }
  /**
   * @return configurator version as string
   */
  def getConfiguratorVersionString : String =  {
    return "Configurator version: " + prop.get("configuratorVersion")
  }
  /**
   * @return warlauncher version as string
   */
  def getWarlauncherVersionString : String =  {
    return "WAR Launcher version: " + prop.get("warLauncherVersion")
  }

  def suiteVersion : String = {
    // Unlike the labelled getters, a missing suiteVersion key throws NullPointerException here.
    return prop.get("suiteVersion").toString
  }
}

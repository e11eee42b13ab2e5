/*
 * Gathers cookie names as string constants in one object, so they are defined in one place. All
 * names except SessionId begin with the com.ixvovex prefix, followed by a dotted area such as pro,
 * user, app, webui or webserver.
 */
package com.ixvovex.pro.portal.cookie

/**
  * Cookie names
  */
object CookieNames {
  val Ticket               = "com.ixvovex.pro.ticket"
  val Username             = "com.ixvovex.user.username"
  val UserFullname         = "com.ixvovex.user.fullname"
  val UserEmail            = "com.ixvovex.user.email"
  val WebUiArchitecture    = "com.ixvovex.app.architecture"
  val WebUiRuntime         = "com.ixvovex.webui.runtime"
  val WebUiContextPath     = "com.ixvovex.webserver.contextpath"
  val ProLicenseServerInfo = "com.ixvovex.pro.license.info"
  val ServerUri            = "com.ixvovex.pro.server.uri"
  val DeviceId             = "com.ixvovex.pro.device.id"
  val WebUiInstanceId      = "com.ixvovex.pro.webui.instance.id"
  val Environment          = "com.ixvovex.pro.environment"
  val Referer              = "com.ixvovex.pro.referer"
  val CsrfToken            = "com.ixvovex.pro.csrf.token"

  /**
   * This is the servlet container's standard session cookie name, so it has no com.ixvovex prefix.
   */
  val SessionId = "JSESSIONID"
}

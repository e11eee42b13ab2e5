/*
 * Turns a launch request's query parameters into cookies scoped to an app's paths, then ends the
 * request with a 302 redirect instead of continuing the chain. Each parameter read through
 * getParam is required; a missing one throws IllegalStateException before any cookie is added. The
 * instance-id cookie is written under every context path for the app name and version. It is
 * written again for the encoded name and version when those differ. The redirect goes to
 * /apps/name/version/page unless a Referer cookie on this server contains that target.
 */
package com.ixvovex.pro.portal.filter

import com.ixvovex.pro.armi.PROServer._
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.util.UrlEncoder
import jakarta.servlet._
import jakarta.servlet.http.{Cookie, HttpServletRequest, HttpServletResponse}
import net.liftweb.common.Loggable

class PrepareWebUiFilter extends Filter with Loggable {

  override def init(filterConfig: FilterConfig): Unit = {}

  override def doFilter(request: ServletRequest, response: ServletResponse, chain: FilterChain): Unit = { //get the data directly from the query
    val appName = getParam("appName", request)
    val appVersion = getParam("appVersion", request)
    val appNameEncoded = UrlEncoder.encodePath(appName)
    val appVersionEncoded = UrlEncoder.encodePath(appVersion)
    val username = getParam("username", request)
    val fullname = getParam("fullname", request)
    val email = getParam("email", request)
    val appArchitecture = getParam("appArchitecture", request)
    val ticket = getParam("ticket", request)
    val webUiInstanceId = getParam("webUiInstanceId", request)
    val runtime = getParam("runtime", request)
    // Only spaces are escaped here, so "My App" gives "/apps/My%20App/1.0", while the two paths
    // below use UrlEncoder.encodePath.
    val appPath = appsUriPrefix + "/" + appName.replaceAll(" ", "%20") + "/" + appVersion.replaceAll(" ", "%20")
    val dataSessionPath = "/data-session/" + appNameEncoded + "/" + appVersionEncoded
    val sessionResourcesPath = "/session-resources/" + appNameEncoded + "/" + appVersionEncoded

    logger.debug(s"App name is $appName and app version is $appVersion for instance id $webUiInstanceId")
    val httpResponse = response.asInstanceOf[HttpServletResponse]

    addWebUiInstanceIdCookies(appName, appVersion, appNameEncoded, appVersionEncoded, webUiInstanceId, httpResponse)
    addCookie(CookieNames.Username, UrlEncoder.encodeCookie(username), "/", httpResponse)
    addCookie(CookieNames.UserFullname, UrlEncoder.encodeCookie(fullname), "/", httpResponse)
    addCookie(CookieNames.UserEmail, email, "/", httpResponse)

    addCookie(CookieNames.WebUiArchitecture, appArchitecture, dataSessionPath, httpResponse)
    addCookie(CookieNames.WebUiRuntime, runtime, appPath, httpResponse)
    addCookie(CookieNames.WebUiContextPath, appsUriPrefix, appsUriPrefix, httpResponse)
    // Needs RequestConfigurationHolder to have been initialised on this thread.
    addCookie(CookieNames.ProLicenseServerInfo, UrlEncoder.encodeCookie(RequestConfigurationHolder.proLicenseServerInfo), "/", httpResponse)
    addCookie(CookieNames.Ticket, ticket , "/", httpResponse)
    addCookie(CookieNames.ServerUri, internalUri, "/", httpResponse)

    val httpRequest = request.asInstanceOf[HttpServletRequest]

    // The page parameter is the only optional one; when it is absent it becomes an empty segment.
    def nextPage(request: ServletRequest) = {
      val page = request.getParameter("page")
      if(page != null) page else ""
    }

    // For example, Sales, 2 and no page give "/apps/Sales/2/", with a trailing slash from the
    // empty last element.
    val redirectCandidate = Seq(appsUriPrefix, appName, appVersion, nextPage(request)).mkString("/")

    val redirectTo = redirectUrl(httpRequest, httpResponse, redirectCandidate)
    logger.info(s"Redirecting to ${redirectTo}")
    // chain.doFilter is never called, so this redirect is the whole response.
    httpResponse.setStatus(302)
    httpResponse.setHeader("Location", redirectTo)
  }

  def addWebUiInstanceIdCookies(appName: String, appVersion: String, appNameEncoded: String, appVersionEncoded: String, webUiInstanceId: String, httpResponse: HttpServletResponse): Unit = {
    // Cookies are set for the spaced form and, if it differs, for the encoded form of name and version.
    val appNameSpaced = appName.replaceAll(" ", "%20")
    val appVersionSpaced = appVersion.replaceAll(" ", "%20")

    addWebUiInstanceIdCookies(appNameSpaced, appVersionSpaced, webUiInstanceId, httpResponse)

    // The second set is written when either the name or the version changes under encoding. That
    // gives up to 16 instance-id cookies in all.
    if(!(appName == appNameEncoded && appVersion == appVersionEncoded)) {
      addWebUiInstanceIdCookies(appNameEncoded, appVersionEncoded, webUiInstanceId, httpResponse)
    }
  }

  /**
   * Each call of the private addWebUiInstanceIdCookies adds one cookie per context here, plus one
   * for extensions, so 8 cookies.
   */
  val Contexts = Array("WidgetStore", "data-session", "runtime", "runtime-static", "app-resources", "session-resources", "apps")
  val appsUriPrefix = "/apps"

  private def addWebUiInstanceIdCookies(name: String, version: String, webUiInstanceId: String, httpResponse: HttpServletResponse): Unit = {
    Contexts.foreach(context => {
      // Sales and 2 under data-session give "/data-session/Sales/2".
      val cookiePath = Seq(context, name, version).mkString("/", "/", "")
      addCookie(CookieNames.WebUiInstanceId, webUiInstanceId, cookiePath, httpResponse)
      logger.info("Set cookie for path: " + cookiePath)
    })

    // The extensions path carries no version, for example "/extensions/Sales".
    val extensionCookiePath = Seq("extensions", name).mkString("/", "/", "")
    addCookie(CookieNames.WebUiInstanceId, webUiInstanceId, extensionCookiePath, httpResponse)
    logger.info("Set cookie for path: " + extensionCookiePath)
  }

  private def addCookie(name: String, value: String, path: String, httpResponse: HttpServletResponse): Unit = {
    val cookie = new Cookie(name, value)
    cookie.setPath(path)
    httpResponse.addCookie(cookie)
  }

  override def destroy(): Unit = {}

  private def getParam(param: String, request: ServletRequest): String = {
    val value = request.getParameter(param)
    if (value == null) throw new IllegalStateException("Missing parameter " + param)
    value
  }

  /**
   * Only the first cookie whose name matches CookieNames.Referer, ignoring case, is used. The
   * referer wins only if it contains newLocation, ignoring case, and isOnServer accepts it.
   */
  private def redirectUrl(request: HttpServletRequest, response: HttpServletResponse, newLocation: String) : String = {
    val cookies = Option(request.getCookies).getOrElse(Array.empty[Cookie]).filter(e => e.getName.equalsIgnoreCase(CookieNames.Referer))

    if (cookies.isEmpty) return newLocation

    val referer = cookies(0).getValue

    if (!referer.toLowerCase.contains(newLocation.toLowerCase())) {
      logger.debug(s"Got referer ${referer} which does not contain ${newLocation}, ignoring it, redirecting to ${newLocation}")
      return newLocation
    }

    if (!isOnServer(request, referer)) {
      logger.debug(s"Got referer ${referer} which does not point to this server, ignoring it, redirecting to ${newLocation}")
      return newLocation
    }

    val cookie = cookies(0)
    // A max age of 0 tells the browser to drop the cookie, so a stored referer is followed only
    // once.
    cookie.setMaxAge(0)
    response.addCookie(cookie)
    return referer
  }

  private def isOnServer(request: HttpServletRequest, location: String): Boolean = {
    try {
      val uri = new java.net.URI(location)
      if (uri.getHost == null) {
        uri.getScheme == null && uri.getRawAuthority == null
      } else {
        val scheme = Option(uri.getScheme).map(_.toLowerCase).getOrElse("")
        (scheme == "http" || scheme == "https") && uri.getHost.equalsIgnoreCase(request.getServerName)
      }
    } catch {
      case _: java.net.URISyntaxException => false
    }
  }

}

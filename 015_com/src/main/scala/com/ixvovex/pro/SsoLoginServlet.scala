package com.ixvovex.pro

import jakarta.servlet.http.{Cookie, HttpServlet, HttpServletRequest, HttpServletResponse}
import org.apache.commons.lang3.StringUtils
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.authentication.DomainNegotationData
import com.ixvovex.pro.armi.authentication.IPRODomainAuthenticationService
import org.apache.commons.codec.binary.Base64
import com.ixvovex.pro.portal.publishing.ImageWebService.HttpCode
import net.liftweb.common._
import com.ixvovex.pro.armi.authentication.PROEnvInfo
import com.ixvovex.pro.portal.cookies.ArmiRecordSerializer
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.util.UrlEncoder
import com.ixvovex.pro.portal.snippet.DefaultSnippets
import com.ixvovex.pro.logback.appender.decorator.LoggingThreadLocalHolder
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import com.ixvovex.pro.util.auth.PROAuthenticationHelper.createCsrfToken
import com.ixvovex.pro.portal.users.UserModelHelpers
import net.liftweb.util.Helpers

/**
 * Servlet to provide single-sign-on
 * It supports SPNEGO (Active Directory) and SAML
 *
 * For SAML SSO only the selected environment is kept between requests, in a cookie that is not persistent.
 * If there is only one SAML environment at this server, no specific environment name is needed.
 * If there are several SAML environments, one of them must be specified in the env parameter.
 */
class SsoLoginServlet extends HttpServlet with net.liftweb.common.Loggable {

  // this is the key used to keep Active Directory session key in http session
  val SessionKey = "adSessionKey"
  val ErrorMessageKey = "adErrorMessageKey"
  // env parameter that is used both for SPNEGO and SAML
  // if it is not specified, AD SSO is tried when any environment has a domain specified,
  // otherwise if there is only one environment that supports SAML, it will be selected (and put in a cookie)
  val EnvParameter = "env"

  // those links must be in sync for proper redirect during error
  //TODO: possibly use result of the findEntryPageFromContext from ArmiAuthServletBase instead
  val LoginPage = DefaultSnippets.urlToLoginScreen
  val LoginErrorPage = "/loginError.html" // absolute path, relative to the root
  val LoginRedirectPage = "/ssoLoginRedirect"
  val NotFoundPage = "/404.html"

  override protected def doGet(request: HttpServletRequest, response: HttpServletResponse): Unit = {

    response.setContentType("text/html; charset=utf-8")
    response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate")
    response.setHeader("Pragma", "no-cache")
    response.setDateHeader("Expires", 0)

    try {
      // Reset both before and after the request because the servlet thread is pooled. Without
      // this, the host value from one request could leak into the log context of the next.
      LoggingThreadLocalHolder.reset()
      LoggingThreadLocalHolder.put("host", RequestConfigurationHolder.host);

      request.getRequestURI match {
        case "/sso/saml/metadata.xml" => {
          samlMetadata(response)
        }
        case "/sso/login.html" => {
          val loginResult = login(request, response)
          logger.debug("SSO login result: " + loginResult)
        }
        case _ => {
          notFound(request, response);
        }
      }
    } catch {
      case ex: Exception => {
        logger.error("Could not perform authentication", ex)
        // getSession() creates a session if none exists, just to clear the AD key.
        request.getSession().removeAttribute(SessionKey)
        // Overwritten to 302 by redirectToLoginPage below.
        response.setStatus(500)
        val msg = errorMsg(ex)
        redirectToLoginPage(request, response, msg)
      }
    } finally {
      LoggingThreadLocalHolder.reset()
    }
  }

  override def doPost(request: HttpServletRequest, response: HttpServletResponse): Unit = {
    try {
      request.getRequestURI match {
        case "/sso/saml/assertion.html" => {
          val loginResult = samlAssertion(request, response)
          logger.debug("SSO login result: " + loginResult)
        }
        case _ => {
          notFound(request, response);
        }
      }
    } catch {
      case ex: Exception => {
        logger.error("Could not perform authentication", ex)
        request.getSession().removeAttribute(SessionKey)
        response.setStatus(500)
        val msg = errorMsg(ex)
        redirectToLoginPage(request, response, msg)
      }
    }
  }

  private def login(request: HttpServletRequest, response: HttpServletResponse): String = {

    // list all available environments
    val allEnvironments = getAllEnvironments
    val env = getEnv(request)

    if (env.isEmpty) {
      logger.debug("No environment specified, proceeding with SSO")

      // OK, we need to make a good guess what to do by ourselves
      val adEnvironments = allEnvironments.filter(_.domain.nonEmpty) // is there any environment that supports AD logon (i.e. configured with domain name)? pick it.
      if (adEnvironments.isEmpty) {
        val samlEnv = guessSamlEnvironment(allEnvironments)
        if (samlEnv.isEmpty) {
          redirectToLoginPage(request, response, "")
          "Could not determine SAML SSO environment"
        } else {
          // Safe, because samlEnv was checked non-empty just above.
          val env = samlEnv.openOrThrowException("checked non-empty")
          logger.debug("Trying SSO to SAML environment " + env.name)
          samlLogin(request, response, env)
        }
      } else {
        logger.debug("Trying SSO to an AD environment ")
        adLogin(request, response)
      }
    } else {
      // find selected environment on the list by name
      val selectedEnvs = allEnvironments.filter(_.name.equalsIgnoreCase(env))
      if (selectedEnvs.isEmpty) {
        val msg = "Could not find environment " + env
        redirectToLoginPage(request, response, msg)
        msg
      } else {
        val selectedEnv = selectedEnvs.head
        // An environment that has both a domain and a SAML metadata URL always uses AD.
        if (selectedEnv.domain.isEmpty == false) {
          // if the environment is setup for AD, do AD SSO logon
          adLogin(request, response)
        } else if (selectedEnv.samlMetadataUrl.isEmpty == false) {
          // if the environment is setup for SAML, do SAML SSO logon
          samlLogin(request, response, selectedEnv)
        } else {
          val msg = "Environment " + env + " does not support SSO logon"
          redirectToLoginPage(request, response, msg)
          msg
        }
      }
    }
  }

  private def samlLogin(request: HttpServletRequest, response: HttpServletResponse, selectedEnv: PROEnvInfo): String = {
    logger.info("Getting SAMLRequest for " + selectedEnv.name + " from " + selectedEnv.samlMetadataUrl)
    val samlAuthenticationService = PROServer.createSamlAuthenticationService
    val samlRequest = samlAuthenticationService.GenerateRequest(RequestConfigurationHolder.host, selectedEnv.name)
    setEnvCookie(response, selectedEnv)
    logger.info("Supporting only GET for now, so redirecting using GET") // TODO support posts as well
    response.sendRedirect(samlRequest);
    "Redirected to SAML IDP"
  }

  private def samlAssertion(request: HttpServletRequest, response: HttpServletResponse): String = {

    // if there are several saml environments, choose the one from cookie
    val samlResponse = request.getParameter("SAMLResponse")
    val env = getEnvFromCookieOrGuess(request)
    // The env cookie is removed before the response is validated, so it is used at most once, even
    // when the login fails.
    deleteEnvCookie(response) // remove the cookie with env

    // Both the SAMLResponse parameter and a resolved environment are required. The message reports
    // which of the two was missing.
    if (env.isEmpty || samlResponse == null) {

      val msg = "Could not find SAMLResponse request parameter (is present: " + (samlResponse != null) + ") or environment from cookie (found: " + (env.isEmpty == false) + ")"
      redirectToLoginPage(request, response, msg)
      msg

    } else {
      // Cannot throw, because the isEmpty check above covers it.
      val selectedEnv = env.openOrThrowException("Could not find environment")
      logger.info("Got SAMLResponse for " + selectedEnv.name + " from " + selectedEnv.samlMetadataUrl)
      val samlAuthenticationService = PROServer.createSamlAuthenticationService

      // validate the assertion and get the ticket
      val ticket = samlAuthenticationService.HandleResponse(RequestConfigurationHolder.host, selectedEnv.name, samlResponse)

      // save the ticket to the cookie and redirect to the portal
      val proTicketString = ArmiRecordSerializer.serialize(ticket)
      // The path "/" makes the ticket cookie reach the whole portal, not only /sso/.
      val ticketCookie = new Cookie(CookieNames.Ticket, proTicketString)
      ticketCookie.setPath("/");
      response.addCookie(ticketCookie);

      // set CSRF cookie, which has to be returned in every request (it is not returned automatically in JS requests, contrary to the login cookie)
      val csrfCookie = new Cookie(CookieNames.CsrfToken, createCsrfToken(proTicketString))
      csrfCookie.setPath("/");
      response.addCookie(csrfCookie);

      sendInternalRedirect(response, LoginRedirectPage)
      "Welcome, " + ticket.user.username + "@" + ticket.user.environment + "!"
    }
  }

  def setEnvCookie(response: HttpServletResponse, selectedEnv: PROEnvInfo) {
    // put env name in a cookie in case on further redirects env is not present
    val envCookie = new Cookie(CookieNames.Environment, UrlEncoder.encodeCookie(selectedEnv.name))
    envCookie.setPath("/sso/");
    envCookie.setMaxAge(-1) // -1 = not persistent
    response.addCookie(envCookie);
  }

  def deleteEnvCookie(response: HttpServletResponse) {
    val envCookie = new Cookie(CookieNames.Environment, "")
    // The path must equal the one in setEnvCookie, or the browser keeps the original cookie.
    envCookie.setPath("/sso/");
    envCookie.setMaxAge(0) // delete now
    response.addCookie(envCookie);
  }

  private def getEnvFromCookieOrGuess(request: HttpServletRequest): Box[PROEnvInfo] = {
    // list all available environments
    val allEnvironments = getAllEnvironments
    if (allEnvironments.isEmpty) {
      logger.error("Could not get environments")
      return Empty
    }
    val env = getEnvFromCookie(request, allEnvironments)
    if (env.isEmpty) {
      logger.debug("Could not find SAML environment in cookies, trying to guess it")
      // Guessing only succeeds when exactly one environment has a SAML metadata URL.
      return guessSamlEnvironment(allEnvironments)
    } else {
      return env
    }
  }

  private def guessSamlEnvironment(allEnvironments: Seq[PROEnvInfo]): Box[PROEnvInfo] = {
    val samlEnvironments = allEnvironments.filter(_.samlMetadataUrl.nonEmpty)
    if (samlEnvironments.isEmpty) {
      logger.debug("No SAML environments available")
      return Empty
    }
    // With two or more SAML environments the choice is ambiguous, so Empty is returned and the
    // caller must rely on the env parameter or cookie.
    if (samlEnvironments.size > 1) {
      logger.debug("Has several SAML environments available, don't know which to choose for SSO")
      return Empty
    }
    return new Full(samlEnvironments.head)
  }

  private def getEnvFromCookie(request: HttpServletRequest, allEnvironments: Seq[PROEnvInfo]): Box[PROEnvInfo] = {
    val cookies = if (request != null) request.getCookies else null
    if (cookies != null) {
      val envCookies = cookies.filter(_.getName.equalsIgnoreCase(CookieNames.Environment))
      if (envCookies.isEmpty) {
        logger.info("Could not find cookie " + CookieNames.Environment)
        return Empty
      }
      // we must decode it, since we encoded it before putting it into the cookie
      val env = Helpers.urlDecode(envCookies.head.getValue)
      // find selected environment on the list by name
      val selectedEnvs = allEnvironments.filter(_.name.equalsIgnoreCase(env))
      if (selectedEnvs.isEmpty) {
        val msg = "Could not find environment " + env
        logger.error(msg)
        return Empty
      }
      return new Full(selectedEnvs.head)
    }
    logger.info("Could not get cookies")
    return Empty
  }

  /**
   * Failure to list environments yields an empty sequence. Callers then report "environment not
   * found" or "could not determine" rather than an exception.
   */
  def getAllEnvironments: Seq[PROEnvInfo] = {
    // listing the environments may fail, an empty list is returned then
    var allEnvironments = Seq.empty[PROEnvInfo]
    try {
      allEnvironments = UserModelHelpers.findEnvironments()
    } catch {
      case ex: Exception => {
        logger.warn("Could not get environments list: " + ex.getMessage)
      }
    }
    allEnvironments
  }

  private def adLogin(request: HttpServletRequest, response: HttpServletResponse): String = {
    logger.debug("Login method has been called")
    var sessionKey: String = null
    val httpSession = request.getSession
    val header = request.getHeader("Authorization")
    // "Negotiate " is exactly 10 characters, so the length check lets substring(10) run safely. A
    // bare "Negotiate " header passes and decodes to an empty token.
    if (header != null && header.length >= 10 && header.startsWith("Negotiate ")) {
      // The same key has to be sent on every 401 round trip of one handshake, so the negotiation
      // can continue its context. A key is only generated when the session has none yet.
      val sessionKeyObject = httpSession.getAttribute(SessionKey)

      if (sessionKeyObject != null) {
        sessionKey = sessionKeyObject.toString
        logger.debug("Using existing Active Directory session key '" + sessionKey + "'")
      } else {
        sessionKey = generateSessionKey()
        httpSession.setAttribute(SessionKey, sessionKey)
      }

      logger.info("Authorization header found, continuing negotiation")

      // Only the token after the scheme name is decoded. An invalid Base64 string is passed
      // through to the service as whatever bytes decodeBase64 yields.
      val headerData = Base64.decodeBase64(header.substring(10))

      // Prepare the data for the negotiate method
      val data = new DomainNegotationData
      data.data = headerData
      data.key = sessionKey

      var domainAuthenticationService: IPRODomainAuthenticationService = null
      var result = 0

      try {
        domainAuthenticationService = PROServer.createDomainAuthenticationService()
      } catch {
        case e: Exception => {
          // remove the key to force new session
          request.getSession.removeAttribute(SessionKey)
          logger.error("Error while communication to PRO server", e)
          redirectToLoginPage(request, response, "Could not connect to the PRO server in order to perform authentication")
          val msg = errorMsg(e)
          return msg
        }
      }
      try {
        result = domainAuthenticationService.NegotiateDomainTicket(RequestConfigurationHolder.host, data)
      } catch {
        case e: Exception => {
          // remove the key to force new session
          request.getSession.removeAttribute(SessionKey)
          logger.error("Error while negotiating domain ticket at PRO server", e)
          val msg = errorMsg(e)
          redirectToLoginPage(request, response, "error while negotiating domain ticket: " + msg)
          return msg
        }
      }

      logger.info("NegotiateDomainTicket result: " + result)

      // The session key is kept only while the handshake continues (result 1). Every other outcome
      // drops it, so the next Authorization header starts with a new key.
      if (result != 1) {
        // clear the session since that's over to make sure we have a fresh restart of the authentication cycle
        request.getSession.removeAttribute(SessionKey)
      }

      // Only 0, 1 and 2 are handled. Any other value throws a MatchError, which the catch in doGet
      // turns into a redirect to the login page.
      result match {
        case 0 => {
          // error
          redirectToLoginPage(request, response, buildErrorMessage(request, data.responseMessage))
          return "An error while negotiating ticket"
        }
        case 1 => {
          // more processing needed
          val base64Negotiate = Base64.encodeBase64String(data.data)
          response.setHeader("WWW-Authenticate", "Negotiate " + base64Negotiate)
          response.setStatus(401)
          logger.info("Continue negation with '" + base64Negotiate + "'")
          return "Continue negotiation"
        }
        case 2 => {
          // success: save the ticket to the cookie and redirect to the portal
          val proTicketString = ArmiRecordSerializer.serialize(data.ticket)
          val ticketCookie = new Cookie(CookieNames.Ticket, proTicketString)
          ticketCookie.setPath("/");
          response.addCookie(ticketCookie);

          // set CSRF cookie, which has to be returned in every request (it is not returned automatically in JS requests, contrary to the login cookie)
          val csrfCookie = new Cookie(CookieNames.CsrfToken, createCsrfToken(proTicketString))
          csrfCookie.setPath("/");
          response.addCookie(csrfCookie);

          sendInternalRedirect(response, LoginRedirectPage)
          return "Welcome, " + data.ticket.user.username + "@" + data.ticket.user.environment + "!"
        }
      }

    } else {
      // Browsers that can do SPNEGO answer this 401 with a Negotiate header and come back here.
      // Others render the body, and its script sends them to a login page.
      response.setHeader("WWW-Authenticate", "Negotiate")
      response.setStatus(401)
      // important, set the session!
      val msg = "Proper authorization header not found, returning challenge"
      logger.info(msg)
      sessionKey = generateSessionKey()
      httpSession.setAttribute(SessionKey, sessionKey)

      // When an env was requested explicitly, a failed AD challenge goes to the error page rather
      // than the normal login screen.
      var redirectTo = LoginPage
      val env = getEnv(request)
      if (env.nonEmpty) {
        redirectTo = LoginErrorPage
      }

      // let the browser go on to the login page
      response.getWriter.println("<script>window.location.href='" + redirectTo + "';</script>")
      msg
    }
  }

  private def generateSessionKey(): String = {
    val sessionKey = java.util.UUID.randomUUID.toString
    logger.debug("Generated new session key " + sessionKey)
    sessionKey
  }

  private def redirectToLoginPage(request: HttpServletRequest, response: HttpServletResponse, msg: String) {
    // An empty message stores nothing, so any message already in the session stays there.
    if (msg.nonEmpty) {
      request.getSession.setAttribute(ErrorMessageKey, msg)
    }
    sendInternalRedirect(response, LoginPage);
  }

  private def errorMsg(e: Exception): String = {
    // Falls back to the exception class when the message is null or empty, so the user never gets
    // a blank error.
    StringUtils.defaultIfEmpty(e.getMessage, e.getClass.toString)
  }

  private def buildErrorMessage(request: HttpServletRequest, msg: String): String = {
    // Returns "" without an env parameter, so redirectToLoginPage stores no message for that case.
    val env = getEnv(request)
    if (env.nonEmpty) {
      logger.error("An error has happened during login to environment '" + env + "': " + msg)
      return "Could not login to environment '" + env + "': " + msg
    }
    ""
  }

  private def getEnv(request: HttpServletRequest) = {
    // Never returns null. A missing or empty parameter becomes "".
    StringUtils.defaultIfEmpty(request.getParameter(EnvParameter), "")
  }

  private def notFound(request: HttpServletRequest, response: HttpServletResponse): Unit = {
    response.setStatus(404);
    logger.error("The Requested URL " + request.getRequestURI + " was not found on this server ");
    sendInternalRedirect(response, NotFoundPage);
  }

  private def sendInternalRedirect(response: HttpServletResponse, page: String): Unit = {
    // Any status set earlier is replaced here, including the 500 from the catch blocks and the 404
    // from notFound, so those responses go out as 302. The Location value is sent as given, and no
    // body is written.
    response.setStatus(302);
    response.setHeader("Location", page);
  }

  def samlMetadata(response: HttpServletResponse): Unit = {
    val samlAuthenticationService = PROServer.createSamlAuthenticationService

    val metadata = samlAuthenticationService.SpMetadata(RequestConfigurationHolder.host)
    response.setStatus(HttpCode.Ok);
    response.setContentLength(metadata.getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
    response.setContentType("text/xml; charset=utf-8")
    response.getWriter.print(metadata);
    logger.info("Wrote SP metadata");
  }
}

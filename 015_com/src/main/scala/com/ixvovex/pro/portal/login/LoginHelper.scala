/*
 * Builds Lift sitemap early-response handlers that log a user in and decide where the browser or
 * client goes next. The interactive handlers (header login, and SSO through the ticket cookie) end
 * in a redirect. That redirect comes from one of the two getNextPage overloads, which read the
 * Referer cookie, allow only the configured host or a local path, and otherwise fall back to the
 * applications page. The automated compatLogin endpoint instead answers with a plain-text status
 * and, on success, sets the ticket and CSRF cookies. Header parsing for both the header login and
 * compatLogin goes through authorizationFromHeader, while the object-level myNextPage holds a
 * remembered Referer value between these calls.
 */
package com.ixvovex.pro.portal.login

import com.ixvovex.pro.armi.scala.PROScalaHelpers
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.cookies.ArmiRecordSerializer
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import com.ixvovex.pro.portal.snippet.DefaultSnippets
import com.ixvovex.pro.util.auth.PROAuthenticationHelper.createCsrfToken
import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import net.liftweb.common._
import net.liftweb.http.provider.HTTPCookie
import net.liftweb.http.{InMemoryResponse, RedirectResponse, S}
import net.liftweb.sitemap._

import java.net.{MalformedURLException, URL}
import java.util.{Base64, StringTokenizer}

object LoginHelper extends Loggable {
  /**
   * Being a var on a singleton object, it is one value for every request; it is set by
   * ssoLoginRedirect and by the MFA branch, and reset to "" by the no-argument getNextPage.
   */
  var myNextPage = "" // Referer remembered during login, cleared again by getNextPage

  /**
   * Starts with the login screen as target, so a missing header, unparsable credentials or a
   * failed login all redirect there; only a successful login replaces it with the page from
   * getNextPage.
   */
  def loginViaHeaders: Loc.LocParam[Unit] = Loc.EarlyResponse(() => {
    var nextPage = DefaultSnippets.urlToLoginScreen

    authorizationFromHeader match {
      case None => logger.error ("Could not find proper 'Authorization' header or it is empty")

      case Some(creds) =>
        // creds is a username:password formatted string
        val colonIndex = creds.indexOf (":")
        if (colonIndex != -1) {
          val username = creds.substring (0, colonIndex).trim
          val pass = creds.substring (colonIndex + 1).trim

          val atIndex = username.indexOf ("@")
          if (atIndex != -1) {
            val user = username.substring (0, atIndex).trim
            val environmentName = username.substring (atIndex + 1).trim
            // On an empty or failed result S.redirectTo throws Lift's redirect exception, so the
            // lines below run only after a successful login.
            val ticketAndKey = User.login (User.PasswordCredentials (environmentName, user, pass) )
              .openOr (S.redirectTo (nextPage) )

            logger.info ("Logged in " + ticketAndKey.ticket.user.username)

            // With MFA required this yields "/mfa/" instead of the Referer target.
            nextPage = getNextPage(environmentName, user, pass, User.isMFARequired)
          }
          else {
            logger.error (s"Could not parse environment from $username")
          }
        }
        else {
          logger.error ("Could not parse credentials")
        }
    }

    Some (RedirectResponse (nextPage) )
  } )

  /**
   * This endpoint is for automated logins. The credentials need to be passed along via the 'Authorization' header,
   * either as Basic credentials (user@environment:password) or as a Bearer JWT carrying a PRO ticket.
   * On success the ticket and CSRF cookies are set.
   */
  def compatLogin: Loc.LocParam[Unit] = Loc.EarlyResponse(() => {
    // Every branch below assigns this, so the Full returned at the end never wraps null.
    var response: InMemoryResponse = null

    authorizationFromHeader match {
      case None =>
        logger.error ("Could not find proper 'Authorization' header or it is empty")
        val bytes = "Missing or empty 'Authorization' header".getBytes("UTF-8")
        response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, Nil, 400)

      case Some(creds) =>
        // This prefix test is case-sensitive while authorizationFromHeader accepts any case, so a
        // header starting "bearer " ends in the 400 "Invalid Authorization method" branch below.
        if (isBearerAuthorization) { // creds is the PRO ticket taken from the verified JWT
          PROScalaHelpers.tryol(User.login(User.TicketCredentials(Full(creds)))).flatten match {
            case Full(ticketAndKey) =>
              // The serialized ticket is both the cookie value and the input for the CSRF token,
              // so the two cookies belong to the same ticket.
              val proTicketString = ArmiRecordSerializer.serialize(ticketAndKey.ticket)
              val ticketCookie = HTTPCookie(CookieNames.Ticket, proTicketString).setPath("/")
              val csrfToken: String = createCsrfToken(proTicketString)
              val csrfCookie = HTTPCookie (CookieNames.CsrfToken, csrfToken).setPath ("/")

              logger.info ("Logged in " + ticketAndKey.ticket.user.username)
              val bytes = "Success!".getBytes("UTF-8")
              response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, List(ticketCookie, csrfCookie), 200)

            // A Failure carries a message that becomes the 401 body; Empty falls to the generic
            // case below.
            case failure: Failure =>
              val Failure(msg, exBox, _) = failure
              logger.error(s"Login failure: $msg", exBox)
              val bytes = msg.getBytes("UTF-8")
              response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, Nil, 401)

            case _ =>
              val errorMsg = "Login failed"
              logger.error(errorMsg)
              val bytes = errorMsg.getBytes("UTF-8")
              response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, Nil, 401)
          }
        }
        else if (isBasicAuthorization) { // basic auth
          // creds is a username:password formatted string
          val colonIndex = creds.indexOf (":")
          if (colonIndex != -1) {
            val username = creds.substring (0, colonIndex).trim
            val pass = creds.substring (colonIndex + 1).trim

            val atIndex = username.indexOf ("@")
            if (atIndex != -1) {
              val user = username.substring (0, atIndex).trim
              val environmentName = username.substring (atIndex + 1).trim
              // Same parsing as loginViaHeaders, but each malformed step answers 400 and a
              // rejected login 401 instead of redirecting.
              User.login (User.PasswordCredentials (environmentName, user, pass) ) match {
                case Full (ticketAndKey) =>
                  val proTicketString = ArmiRecordSerializer.serialize(User.ticket_!)

                  // When MFA is still required the response is still 200 "Success!" but sets no
                  // cookies, so the client holds no ticket cookie yet.
                  val cookies = if (!ticketAndKey.ticket.mfa_required) {
                    val ticketCookie = HTTPCookie(CookieNames.Ticket, proTicketString).setPath("/")
                    val csrfToken: String = createCsrfToken(proTicketString)
                    val csrfCookie = HTTPCookie (CookieNames.CsrfToken, csrfToken).setPath ("/")

                    List(ticketCookie, csrfCookie)
                  }
                  else {
                    List()
                  }

                  logger.info ("Logged in " + ticketAndKey.ticket.user.username)
                  val bytes = "Success!".getBytes("UTF-8")
                  response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, cookies, 200)

                case failure: Failure =>
                  val Failure(msg, exBox, _) = failure
                  logger.error(s"Login failure: $msg", exBox)
                  val bytes = msg.getBytes("UTF-8")
                  response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, Nil, 401)

                case _ =>
                  val errorMsg = "Login failed"
                  logger.error(errorMsg)
                  val bytes = errorMsg.getBytes("UTF-8")
                  response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, Nil, 401)
              }
            }
            else {
              logger.error ("Could not parse environment from " + username)
              val errorMsg = "Invalid username format"
              val bytes = errorMsg.getBytes("UTF-8")
              response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, Nil, 400)
            }
          }
          else {
            logger.error ("Could not parse credentials")
            val errorMsg = "Invalid credentials format"
            val bytes = errorMsg.getBytes("UTF-8")
            response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, Nil, 400)
          }
        }
        else {
          logger.error ("Invalid Authorization method")
          val errorMsg = "Invalid Authorization method"
          val bytes = errorMsg.getBytes("UTF-8")
          response = InMemoryResponse(bytes, ("Content-Type" -> "text/plain") :: Nil, Nil, 400)
        }
    }

    Full(response)
  } )

  private def isBasicAuthorization: Boolean = {
    // A missing header becomes "", which starts with neither prefix.
    val authHeader = S.getRequestHeader("Authorization").toOption.getOrElse("") // workaround Box<T>

    authHeader.startsWith("Basic ")
  }

  private def isBearerAuthorization: Boolean = {
    val authHeader = S.getRequestHeader("Authorization").toOption.getOrElse("") // workaround Box<T>

    authHeader.startsWith("Bearer ")
  }

  private def authorizationFromHeader: Option[String] = {
    // Get Authorization header
    val authHeader = S.getRequestHeader("Authorization").toOption

    // Parse the header to obtain credentials - note not all that strict
    authHeader.flatMap { header =>
      // Tokens are split on whitespace; the first is the scheme, matched ignoring case, the second
      // the credential, and any further tokens are ignored.
      val st = new StringTokenizer(header)
      if (!st.hasMoreTokens) {
        logger.error ("Empty Authorization header")
        None
      }
      else {
        val authType = st.nextToken
        if (authType.equalsIgnoreCase("Basic") && st.hasMoreTokens) {
          val encodedCredentials = st.nextToken
          try {
            // Invalid Base64 makes the decoder throw IllegalArgumentException, which is mapped to
            // None below.
            Some(new String(Base64.getDecoder.decode(encodedCredentials), "UTF-8"))
          } catch {
            case e: IllegalArgumentException =>
              logger.error ("Failed to decode Base64 credentials")
              None
          }
        } else if (authType.equalsIgnoreCase("Bearer") && st.hasMoreTokens) {
          // validate JWT and extract ticket
          try {
            val secret = sys.env.getOrElse("COMPAT_LOGIN_SIGNING_TOKEN", "")
            // A missing Host header throws here and lands in the catch, so the token is rejected.
            val host = S.getRequestHeader("Host").openOrThrowException("Host header required")

            // The token must be signed with HMAC256 under that key, carry the fixed subject and
            // issuer, and name this request's Host as audience, so a token issued for another host
            // fails.
            val verifier = JWT.require(Algorithm.HMAC256(secret))
              .withSubject("PRO compatibility login")
              .withAudience(host)
              .withIssuer("ixvovex.pro.auth-server")
              .build

            val decodedJWT = verifier.verify(st.nextToken)
            // The claim's string value is what compatLogin passes on as ticket credentials.
            val proTicket = decodedJWT.getClaim("pro_ticket").asString()

            Some(proTicket)
          } catch {
            // A bad signature, a mismatched claim or an expired token all end here as None.
            case e: Exception =>
              logger.error ("Invalid Bearer token: " + e)
              None
          }
        } else {
          logger.error ("Unsupported or malformed Authorization header: " + header)
          None
        }
      }
    }
  }

  def ssoLoginRedirect: Loc.LocParam[Unit] = Loc.EarlyResponse(() => {
    // Empty box when the ticket cookie is absent.
    val domainTicket = S.cookieValue(CookieNames.Ticket)

    if (domainTicket.isEmpty) {
      logger.error("Ticket is empty")
      Some(RedirectResponse(DefaultSnippets.urlToLoginScreen))
    }
    else {
      // A ticket that is not valid (any more) goes to the login screen.
      val ticketAndKey = PROScalaHelpers.tryol(User.login(User.TicketCredentials(domainTicket))).flatten
        .openOr(S.redirectTo(DefaultSnippets.urlToLoginScreen))

      // Reached only with a ticket the login accepted; otherwise S.redirectTo has already thrown
      // towards the login screen.
      logger.info("Logged in " + ticketAndKey.ticket.user.username)

      // Copies the Referer into myNextPage before getNextPage, which clears it again.
      if (S.cookieValue(CookieNames.Referer).isEmpty == false)
        myNextPage = S.cookieValue(CookieNames.Referer).openOrThrowException("checked non-empty")

      // S.redirectTo throws, so this branch never returns normally; the response comes from Lift's
      // redirect handling.
      S.redirectTo(getNextPage)
    }
  } )

  def getNextPage: String = {
    val AppsPage = "/applications/"
    // Used as is when there is no Referer cookie.
    var nextPage = S.cookieValue(CookieNames.Referer).openOr(AppsPage)

    try {
      val uri = new URL(nextPage)
      if (uri.getPath.equalsIgnoreCase("/login.html") ||
        !uri.getHost.equalsIgnoreCase(RequestConfigurationHolder.host)) {
        nextPage = AppsPage
      }
    }
    catch {
      // A value without a scheme, such as "/reports", is not a valid URL and lands here; it is
      // kept only if isLocalPath accepts it, so "//other.example/x" falls back to the applications
      // page.
      case malformed: MalformedURLException =>
        // keep only paths that stay on this host
        if (!isLocalPath(nextPage)) nextPage = AppsPage
    }

    // Max-age 0 tells the browser to drop the Referer cookie; the value set here is not read back.
    val cookie = HTTPCookie(CookieNames.Referer, S.uriAndQueryString.getOrElse(S.uri)).setPath("/").setMaxAge(0)
    S.addCookie(cookie)

    myNextPage = ""
    nextPage
  }

  private def isLocalPath(path: String): Boolean =
    // Rejects "//" and "/\\" starts, which browsers may resolve to another host, and any control
    // character such as a newline.
    path.startsWith("/") && !path.startsWith("//") && !path.startsWith("/\\") && !path.exists(_.isControl)

  /**
   * Applies the same Referer validation as getNextPage, but keeps the cookie and sets myNextPage
   * while MFA is pending; env, user and pass are not read.
   */
  def getNextPage(env: String, user: String, pass: String, mfa_required: Boolean): String = {
    // determine the location where the user will be redirected to after successfully authenticating.
    val AppsPage = "/applications/"
    var nextPage = S.cookieValue(CookieNames.Referer).openOr(AppsPage)

    try {
      val uri = new URL(nextPage)
      if (uri.getPath.equalsIgnoreCase("/login.html") ||
        !uri.getHost.equalsIgnoreCase(RequestConfigurationHolder.host))

        nextPage = AppsPage
    }
    catch {
      case malformed: MalformedURLException =>
        // keep only paths that stay on this host
        if (!isLocalPath(nextPage)) nextPage = AppsPage
    }

    // check if MFA is required
    if (mfa_required) {
      // The validated Referer target is discarded here; myNextPage keeps the raw cookie value for
      // after MFA.
      nextPage = "/mfa/"

      // keep the Referer cookie while MFA is pending and remember its value
      if (S.cookieValue(CookieNames.Referer).isEmpty == false) {
        myNextPage = S.cookieValue(CookieNames.Referer).openOrThrowException("checked non-empty")
      }
    } else {
      // The Referer is removed once login completes without MFA.
      S.deleteCookie(CookieNames.Referer)
    }

    nextPage
  }

  def loginWithError: Loc.LocParam[Unit] = Loc.EarlyResponse(() => {
    // The message is stored in the session under this key before the browser is sent to the login
    // page.
    val ErrorMessageKey = "adErrorMessageKey"
    S.setSessionAttribute(ErrorMessageKey, "In order to enable automatic login with your Active directory account, " +
      "you need to configure your browser to authenticate using SPNEGO and Kerberos. For more information about how " +
      "that is done, visit the 'Linking environments to Active Directory domains' section in the IXVOVEX PRO manual")

    Some(RedirectResponse("/login.html"))
  } )
}

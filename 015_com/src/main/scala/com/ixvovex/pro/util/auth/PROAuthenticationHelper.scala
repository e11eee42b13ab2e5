package com.ixvovex.pro.util.auth

import com.ixvovex.pro.armi.authentication.{IPROAuthenticationService, PROTicket}
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import net.liftweb.common.{Box, Failure}
import org.apache.commons.codec.binary.Base64
import org.apache.commons.codec.digest.{HmacAlgorithms, HmacUtils}

import java.nio.charset.StandardCharsets
import java.security.{MessageDigest, SecureRandom}

/**
 * Logs users in through the authentication service and guards mutating requests with a CSRF
 * token: the token is an HMAC of the ticket cookie under a key that only this server knows, so a
 * request passes only when its X-CSRF-Token header matches the ticket cookie it comes with.
 */
object PROAuthenticationHelper {

  /**
   * The ticket of a logged-in user together with the key that signs its CSRF tokens. It is kept
   * in the HTTP session as Gson JSON, hence plain fields only.
   */
  case class TicketAndSharedSecretKey(ticket: PROTicket, sharedSecretKey: String) {

    /** The back end stamps the end of a ticket's life (epoch ms) in expiration; 0 means none. */
    def isExpiredOnServer: Boolean = ticket.expiration != 0L && ticket.expiration <= System.currentTimeMillis()

    /** Renews the pair without asking the server: the ticket stays, the key is the current one. */
    def refreshLocally(): TicketAndSharedSecretKey = copy(sharedSecretKey = fixedSharedSecretKey)
  }

  /** One key for all sessions, drawn when the portal starts. */
  val fixedSharedSecretKey: String = {
    val key = new Array[Byte](32)
    new SecureRandom().nextBytes(key)
    Base64.encodeBase64String(key)
  }

  /** Logs in with a password. The generated stub sends Login's arguments as (dnsName, environment, username,
   * password), whatever the interface names them. */
  def getTicket(authService: IPROAuthenticationService, env: String, user: String, pass: String): PROTicket =
    authService.Login(RequestConfigurationHolder.host, env, user, pass)

  /** The CSRF token that belongs to a ticket cookie value. */
  def createCsrfToken(ticketCookie: String): String =
    new HmacUtils(HmacAlgorithms.HMAC_SHA_256, Base64.decodeBase64(fixedSharedSecretKey)).hmacHex(ticketCookie)

  /** Full when the CSRF header is the token of the ticket cookie, else a Failure. */
  def boxValidateCsrfToken(csrfHeader: Box[String], ticketCookie: Box[String]): Box[Boolean] =
    (for {
      token <- csrfHeader
      cookie <- ticketCookie
      if MessageDigest.isEqual(token.getBytes(StandardCharsets.UTF_8), createCsrfToken(cookie).getBytes(StandardCharsets.UTF_8))
    } yield true) or Failure("Invalid CSRF token")

  /** Throws a SecurityException unless the CSRF header is the token of the ticket cookie. */
  def throwingValidateCsrfToken(csrfHeader: Box[String], ticketCookie: Box[String]): Unit =
    if (boxValidateCsrfToken(csrfHeader, ticketCookie).isEmpty) throw new SecurityException("Invalid CSRF token")
}

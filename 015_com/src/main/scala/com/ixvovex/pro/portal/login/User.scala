/*
 * Keeps one web session's login state in three session attributes: the ticket paired with a shared
 * secret key, the user's entity info, and an admin flag. login turns password or base64 ticket
 * credentials into a ticket, stores it, loads entity info, and checks admin roles only when no MFA
 * step is pending. login_mfa then exchanges that ticket for a new one, writes ticket and CSRF
 * cookies, and passes it to updateTicket. ticketBox drops tickets that have expired on the server,
 * refreshes valid ones and logs out when none remains, and the permission checks read group
 * memberships through it.
 */
package com.ixvovex.pro.portal.login

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.authentication.{PROEntInfo, PROTicket}
import com.ixvovex.pro.armi.authentication.scala.PROUser
import com.ixvovex.pro.armi.scala.PROScalaHelpers
import com.ixvovex.pro.portal.apps.AppViewHelpers
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.cookies.ArmiRecordSerializer
import com.ixvovex.pro.portal.session.SessionAttribute
import com.ixvovex.pro.util.auth.{EntityIds, PROAuthenticationHelper}
import com.ixvovex.pro.util.auth.PROAuthenticationHelper.TicketAndSharedSecretKey
import net.liftweb.common.{Box, Empty, Full, Loggable}
import net.liftweb.http.S
import net.liftweb.http.provider.HTTPCookie
import org.apache.commons.codec.binary.Base64

import java.nio.{ByteBuffer, ByteOrder}

/**
  * Holds the necessary information for the user on for a given session. Furthermore contains
  * functionality to login and logout, and provides the currently logged in user to the rest of the
  * application.
  *
  */
object User extends Loggable {

  sealed trait Credentials
  case class PasswordCredentials(env: String, user: String, pass: String) extends Credentials {
    /**
     * Leaves pass out, so a logged credentials value shows only the user and environment.
     */
    override def toString(): String = "PasswordCredentials(user = %s, environment = %s)".format(user, env)
  }
  /**
   * An Empty ticketBase64 makes login throw inside its tryOrLogNoStackTrace block, at the
   * openOrThrowException call.
   */
  case class TicketCredentials(ticketBase64: Box[String]) extends Credentials

  private object userInfo extends SessionAttribute[PROEntInfo]
  private object curTicketAndSharedKey extends SessionAttribute[TicketAndSharedSecretKey]
  private object adminInSomeEnvironment extends SessionAttribute[Boolean]

  def login(creds: Credentials): Box[TicketAndSharedSecretKey] = {
    val ticketB : Box[PROTicket] =
      creds match {
        case PasswordCredentials(env, user, pass) =>
          PROScalaHelpers.tryOrLogNoStackTrace {
            val authService = PROServer.createAuthenticationService()
            val ticket = PROAuthenticationHelper.getTicket(authService, env, user, pass)
            logger.info("Logged user: " + ticket.user.username + "@" + ticket.user.environment + " using password")
            ticket
          }
        case TicketCredentials(ticketBase64) =>
          PROScalaHelpers.tryOrLogNoStackTrace {
            val ticket = new PROTicket
            // The base64 text is decoded to bytes, read as little-endian and loaded into the
            // ticket record as the "json" format.
            val byteBuf = ByteBuffer.wrap(Base64.decodeBase64(ticketBase64.openOrThrowException("Empty ticket")))
            byteBuf.order(ByteOrder.LITTLE_ENDIAN)
            PROServer.core.loadRecord(ticket, byteBuf, "json")
            ticket
          }
      }
    val ticketAndSharedKeyB = ticketB.map { ticket =>
      val sharedSecretKey = PROAuthenticationHelper.fixedSharedSecretKey
      TicketAndSharedSecretKey(ticket, sharedSecretKey)
    }

    // The result is stored even when ticketB is not Full, so a failed login replaces any earlier
    // ticket in the session.
    curTicketAndSharedKey.set(ticketAndSharedKeyB)

    val entityInfo = curTicketAndSharedKey.is.map { ticket =>
      val authService = PROServer.createAuthenticationService()
      // Asks for the entity info of the ticket's own user entity and keeps the first element of
      // the result.
      authService.GetEntityInfo(ticket.ticket, Array(ticket.ticket.user.entity)).get(0)
    }

    userInfo.set(entityInfo)

    // check for admin roles up-front only if there's no MFA
    if (!ticketB.isEmpty && ticketB.openOrThrowException("checked non-empty").mfa_required == false) {
      val isAdmin =
        curTicketAndSharedKey.is.map { ticket =>
          val service = PROServer.createUserProjectService()
          service.IsAdminInSomeEnvironment(ticket.ticket)
        }
      adminInSomeEnvironment.set(isAdmin)
    }

    ticketAndSharedKeyB
  }

  /**
   * Needs an earlier login in this session, because ticket_! throws InvalidTicketException when no
   * ticket is held; any throw inside the outer block is caught by tryOrLogNoStackTrace.
   */
  def login_mfa(mfa_code: String) = {
    PROScalaHelpers.tryOrLogNoStackTrace {
      val ticket = PROScalaHelpers.tryol {
        User.ticket_!()
      }.openOrThrowException("ticket required")

      val authService = PROScalaHelpers.tryol {
        PROServer.createAuthenticationService()
      }.openOrThrowException("auth service required")

      val tempNewPROticket = authService.MFALogin(ticket, mfa_code)

      val proTicketString = ArmiRecordSerializer.serialize(tempNewPROticket)

      val ticketCookie = HTTPCookie(CookieNames.Ticket, proTicketString).setPath("/")
      S.addCookie(ticketCookie)

      // The CSRF token is derived from the same serialized ticket string that is written to the
      // ticket cookie, so the two cookies match.
      val csrfToken = PROAuthenticationHelper.createCsrfToken(proTicketString)
      val csrfCookie = HTTPCookie(CookieNames.CsrfToken, csrfToken).setPath("/")
      S.addCookie(csrfCookie)

      User.updateTicket(Full(tempNewPROticket))
      tempNewPROticket
    }
  }

  /**
   * Always returns Empty, which lets ticketBox use it as the orElse branch.
   */
  def logUserOut(): Box[PROTicket] = {
    val authenticationService = PROServer.createAuthenticationService()
    for {
      creds <- curTicketAndSharedKey.is
    } {
      logger.debug(s"Logging out user ${creds.ticket.user.username}")
      authenticationService.Logout(creds.ticket, AppViewHelpers.deviceId())
    }

    curTicketAndSharedKey.unset()
    adminInSomeEnvironment.unset()

    S.deleteCookie(CookieNames.Ticket)
    S.deleteCookie(CookieNames.CsrfToken)

    Empty
  }

  /**
   * Unlike login, this recomputes the admin flag every time, with no MFA check.
   */
  def updateTicket(newTicket: Box[PROTicket]): Unit = {
    val ticketAndSharedKeyB = newTicket.map { ticket =>
      val sharedSecretKey = PROAuthenticationHelper.fixedSharedSecretKey
      TicketAndSharedSecretKey(ticket, sharedSecretKey)
    }
    curTicketAndSharedKey.set(ticketAndSharedKeyB)
    val isAdmin =
      curTicketAndSharedKey.is.map { ticket =>
        val service = PROServer.createUserProjectService()
        service.IsAdminInSomeEnvironment(ticket.ticket)
      }
    adminInSomeEnvironment.set(isAdmin)
  }

  /**
   * These accessors read the session attribute directly, so unlike ticketBox they neither check
   * expiry nor refresh.
   */
  def username: Box[String] = curTicketAndSharedKey.is.map(_.ticket.user.username)

  def fullname: Box[String] = userInfo.is.map(_.description)

  def email: Box[String] = userInfo.is.map(_.email)

  def entityId: Box[Int] = curTicketAndSharedKey.is.map(_.ticket.user.entity)

  def environment: Box[String] = curTicketAndSharedKey.is.map(_.ticket.user.environment)

  def proUser: Box[PROUser.Java] =
    for {
      id <- entityId
      name <- username
      env <- environment
    } yield PROUser(name, env, id)

  /**
   * Goes through ticketBox, so calling it with an expired ticket also logs the user out.
   */
  def isLoggedIn: Boolean = !ticketBox().isEmpty

  def isMFARequired: Boolean = {
    if (isLoggedIn)
      ticket_!().mfa_required
    else
      false
  }

  /**
    * Returns the ticket for the logged in user, if logged in.
    * Otherwise, Empty is returned
    */
  def ticketBox(): Box[PROTicket] = {
    // Example: a stored ticket that isExpiredOnServer fails the guard, res is Empty, and
    // logUserOut clears the session and cookies; a valid one is refreshed locally and returned.
    val res = for {
      ticketAndKey <- curTicketAndSharedKey.is
      if !ticketAndKey.isExpiredOnServer
      freshTicketAndKey <- Full(ticketAndKey.refreshLocally())
    } yield {
      if (S.statefulRequest_?) {
        // the session attribute is only updated on stateful requests
        curTicketAndSharedKey.set(Full(freshTicketAndKey))
      }
      freshTicketAndKey.ticket
    }

    res orElse logUserOut()
  }

  /**
   * Throws InvalidTicketException when ticketBox yields Empty.
   */
  def ticket_!(): PROTicket = ticketBox() openOr { throw new InvalidTicketException() }

  private def isAppPublisher: Boolean = {
    // Holds when the ticket's groups include the root app publishers id; false when no one is
    // logged in.
    ticketBox().map(_.groups contains EntityIds.rootAppPublishersId).openOr(false)
  }

  private def isIxvovexPublisher: Boolean = {
    ticketBox().map(_.groups contains EntityIds.rootIxvovexPublishersId).openOr(false)
  }

  def isRootAdmin: Boolean = {
    ticketBox().map(_.groups contains EntityIds.rootAdminsId).openOr(false)
  }

  def canPublishApps: Boolean = {
    isRootAdmin || isAppPublisher
  }

  val USE_LATEST_IXVOVEX = true

  /**
   * While USE_LATEST_IXVOVEX is true, a cloud server always returns false; elsewhere root admins
   * and Ixvovex publishers may publish.
   */
  def canPublishAimmses: Boolean = {
    if (PROServer.isCloud && USE_LATEST_IXVOVEX) {
      // no-one is allowed to publish Aimmses
      false
    }
    else {
      isRootAdmin || isIxvovexPublisher
    }
  }

  /**
   * False when the flag was never set, as after a login that still awaits MFA.
   */
  def isAdminInSomeEnvironment: Boolean = adminInSomeEnvironment.get().openOr(false)

  // nobody can configure the database
  def canConfigureDatabase: Boolean = {
    false
  }
}

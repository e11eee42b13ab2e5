package com.ixvovex.pro.portal.login.snippet

import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.cookies.ArmiRecordSerializer
import com.ixvovex.pro.portal.login.{LoginHelper, User}
import com.ixvovex.pro.portal.snippet.DefaultSnippets
import com.ixvovex.pro.portal.users.{UserModelHelpers, UserViewHelpers}
import com.ixvovex.pro.util.auth.PROAuthenticationHelper

import net.liftweb.common._
import net.liftweb.http.{S, SHtml}
import net.liftweb.http.js.JsCmds.{JsCrVar, Script}
import net.liftweb.http.provider.HTTPCookie
import net.liftweb.json.JsonAST.JArray
import net.liftweb.util.CssSel
import net.liftweb.util.Helpers._

import scala.xml.{Node, NodeSeq, Text}

class Login extends Loggable {

  /**
   * Say hello to the currently logged in user
   */
  def welcomeText(template: NodeSeq): Text = {
    if (User.isLoggedIn) {
      // Display a message about the successful login
      Text(S.?("login.successful"))
    } else {
      // Don't show any login messages if the user is not logged in yet
      Text("")
    }
  }

  def login_mfa: CssSel = {
    val ErrorMessageKey = "adErrorMessageKey"
    val errorMsg = S.getSessionAttribute(ErrorMessageKey).openOr("")
    if (errorMsg.nonEmpty) {
      S.error(errorMsg)
      S.unsetSessionAttribute(ErrorMessageKey)
    }

    var mfa_code = ""
    "#mfa" #> SHtml.text("", mfa_code = _) &
      "#submit" #> SHtml.submit(S.?("Login"), () => {

      User.login_mfa(mfa_code) match {
        case Full(_) =>
          throw S.redirectTo(LoginHelper.getNextPage)

        case Failure(msg, exBox, _) =>
          logger.error("MFA Login failure: " + msg, exBox)
          S.error(msg)

        case _ => S.error(S.?("login_mfa.failed"))
      }
    })
  }

  def login: CssSel = {

    var (env, user, pass) = ("", "", "")

    val ErrorMessageKey = "adErrorMessageKey"
    val errorMsg = S.getSessionAttribute(ErrorMessageKey).openOr("")
    if (errorMsg.nonEmpty) {
      S.error(errorMsg)
      S.unsetSessionAttribute(ErrorMessageKey)
    }

    "#username" #> SHtml.text("", user = _) &
    "#environment-dropdown" #> SHtml.select(Nil, Empty, selectedEnvId => env = selectedEnvId) &
    "#environment" #> SHtml.hidden(env = _, "") &
    "#password" #> SHtml.password("", pass = _) &
    "#submit" #> SHtml.submit(S.?("Login"), () => {

      User.login(User.PasswordCredentials(env, user, pass)) match {
        case Full(ticketAndKey: PROAuthenticationHelper.TicketAndSharedSecretKey) =>

          val proTicketString = ArmiRecordSerializer.serialize(User.ticket_!())

          if (!ticketAndKey.ticket.mfa_required) {
            val ticket = HTTPCookie(CookieNames.Ticket, proTicketString).setPath("/")
            S.addCookie(ticket)

            // Also create a CSRF token that an attacker cannot do without
            val csrfToken = PROAuthenticationHelper.createCsrfToken(proTicketString)
            val csrfCookie = HTTPCookie(CookieNames.CsrfToken, csrfToken).setPath("/")
            S.addCookie(csrfCookie)
          }

          throw S.redirectTo(LoginHelper.getNextPage(env, user, pass, User.ticket_!().mfa_required))

        case Failure(msg, exBox, _) =>
          logger.error("Login failure: " + msg, exBox)
          S.error(msg)

        case _ => S.error(S.?("login.failed"))
      }
    })
  }

  /**
   * Load environments we can log into
   */
  def loginEnvironmentsJs: Node = {
    Script(
      JsCrVar("loginEnvironments", try {
        UserViewHelpers.environmentsJson(UserModelHelpers.findEnvironments())
      } catch {
        case ex: Exception =>
          logger.error("Failed to load environments.", ex)
          S.error("Failed to load environments. Most probably this means that a connection to the PRO backend could not be established. Is it up and running?")
          // Fall back to an empty JSON array
          JArray(Nil)
      })
    )
  }

  def usernameAndEnv: Text = {
    Text((for (username <- User.username; env <- User.environment) yield {
      s"$username@$env"
    }) getOrElse "Not logged in")
  }

  def logoutLink = {
    val logoutLink = {
      // Display logout link only when user is logged in
      <li>{if (User.isLoggedIn) SHtml.link(DefaultSnippets.urlToLogoutScreen,
        () => User.logUserOut(), Text("Log out")) else Text("")}</li>
    }
    logoutLink
  }

  def accountSettingsLink = {
    <li><a href={DefaultSnippets.urlToAccountPage} class="username">Account settings</a></li>
  }

  /**
    * Show the template only when the user can publish apps
    */
  def canPublishApps(template: NodeSeq): NodeSeq = {
    if (User.canPublishApps) {
      template
    } else {
      NodeSeq.Empty
    }
  }
}

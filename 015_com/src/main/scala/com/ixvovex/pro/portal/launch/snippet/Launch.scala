/*
 * Guards an application launch page, then fills in which application is launched. appInfo sends a
 * visitor without a ticket to SSO login, or one whose ticket still awaits multi-factor
 * authentication to the MFA page, first remembering the requested URL in a cookie; otherwise it
 * applies the subclass's appData selector.
 */
package com.ixvovex.pro.portal.launch.snippet

import com.ixvovex.pro.armi.publishing.scala.PROProject
import com.ixvovex.pro.armi.publishing.scala.AppNameAndTag
import com.ixvovex.pro.portal.configuration.helper.MenuHelper
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.cookie.CookieNames.Referer
import com.ixvovex.pro.portal.login.User
import net.liftweb.common.Loggable
import net.liftweb.http.provider.HTTPCookie
import net.liftweb.http.S
import net.liftweb.util.CssSel
import net.liftweb.util.Helpers._

import scala.xml.NodeSeq

trait AbstractLaunch extends Loggable {
  def appInfo(in: NodeSeq): NodeSeq = {
    if(User.ticketBox().isEmpty) {
      if (S.cookieValue(Referer).isEmpty)
        // Only the first redirect stores the return URL, so a later one does not overwrite it; the
        // cookie covers the whole site and lasts 600 seconds.
        S.addCookie(HTTPCookie(Referer, S.uriAndQueryString.getOrElse(S.uri)).setPath("/").setMaxAge(10 * 60))
      S.redirectTo(MenuHelper.SsoLogin)
    } else {
      // S.redirectTo ends the request by throwing, so the box is non-empty here.
      val ticket = User.ticketBox().openOrThrowException("checked non-empty")
      if(ticket.mfa_required) {
        if (S.cookieValue(Referer).isEmpty)
          S.addCookie(HTTPCookie(Referer, S.uriAndQueryString.getOrElse(S.uri)).setPath("/").setMaxAge(10 * 60))
        // session requires Multi-Factor Authentication, but hasn't been fulfilled yet
        S.redirectTo(MenuHelper.MFApage)
      }
      else {
        S.deleteCookie(CookieNames.Referer)
        // The CssSel is applied to the template as a NodeSeq transform.
        appData(in)
      }
    }
  }

  // each sub class should implement this method, to provide project/case specific implementation
  // this implementation will be called from 'appInfo'
  def appData: CssSel
}

class LaunchByNameAndVersion(leProject: PROProject.Java) extends AbstractLaunch {
  override def appData = {
    ".appName *" #> leProject.name &
      ".appVersion *" #> leProject.version
  }
}

class LaunchByTag(appNameAndTag: AppNameAndTag) extends AbstractLaunch {
  override def appData =
    ".appName *" #> appNameAndTag.appName &
      ".appTag *" #> appNameAndTag.tag
}

/*
 * Renders and saves the Active Directory settings form. Rendering loads the current settings into
 * the three boxes using the user's ticket, and the field callbacks overwrite the boxes on submit.
 * The save handler then builds new settings from the boxes, keeping the old password unless a
 * different one was entered.
 */
package com.ixvovex.pro.portal.configuration.snippet

import com.ixvovex.armi.UserException
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.configuration.AdSettings
import com.ixvovex.pro.portal.login.User
import net.liftweb.common.{Box, Empty, Full, Loggable}
import net.liftweb.http.{S, SHtml}
import net.liftweb.util.Helpers._
import org.apache.commons.lang3.StringUtils

class AdSnippet extends Loggable
{
  var usernameBox: Box[String] = Empty
  var domainBox: Box[String] = Empty
  var passwordBox: Box[String] = Empty

  def settings =
  {
    val configurationService = PROServer.createConfigurationService
    val configData = configurationService.GetAdSettings(User.ticket_!)

    usernameBox = Full(configData.username)
    domainBox = Full(configData.domain)
    passwordBox = Full(configData.password)
    val oldPassword = passwordBox openOr ""
    // The stored password is never sent to the page; a mask of the same length is shown instead
    val passwordMask = StringUtils.repeat('*', oldPassword.length)

    ("#domain" #> SHtml.text(domainBox openOr "", s => domainBox = Full(s.trim)) &
        "#username" #> SHtml.text(usernameBox openOr "", s => usernameBox = Full(s.trim)) &
        "#password" #> SHtml.password(passwordMask, s => passwordBox = Full(s))) &
        "#saveSettings" #> SHtml.submit("Save settings", () =>
      {
        try
        {
          val newConfig = new AdSettings
          newConfig.domain = domainBox openOr ""
          newConfig.username = usernameBox openOr ""
          // If the submitted value equals the mask, the field was left as shown, so the stored
          // password is kept. For example, an old password "abc" shows as "***", and submitting
          // "***" saves "abc".
          val newPassword = (passwordBox openOr passwordMask)
          if (newPassword == passwordMask)
          {
            newConfig.password = oldPassword
          }
          else
          {
            newConfig.password = newPassword
          }
          logger.info("Saving AdSettings: domain = " + newConfig.domain + ", username = " + newConfig.username)
          configurationService.SaveAdSettings(User.ticket_!, newConfig)
          S.notice("Active Directory settings have been saved successfully.")
          // S.redirectTo ends the request by throwing, and the UserException handler does not
          // catch it.
          S.redirectTo("/configuration/ad")
        }
        catch
        {
          case ex: UserException =>
            logger.error("An error has occurred during Active Directory settings update", ex)
            // A null exception message falls back to a generic text.
            S.error(Option(ex.getMessage).getOrElse("Unknown error"))
        }
      })
  }
}

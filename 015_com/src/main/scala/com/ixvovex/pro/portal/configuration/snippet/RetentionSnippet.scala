/*
 * Fills the retention form's jobRetentionTime input with the value fetched using the logged-in
 * user's ticket.
 */
package com.ixvovex.pro.portal.configuration.snippet

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.configuration.{IConfigurationService }
import net.liftweb._
import common.{ Loggable}
import util.Helpers._
import com.ixvovex.pro.portal.login.User

class RetentionSnippet extends Loggable {

  def settings = {
    // A new configuration service is created on every render.
    val configurationService: IConfigurationService = PROServer.createConfigurationService()
    val jobRetentionTime = configurationService.GetJobRetentionTime(User.ticket_!())

    "#jobRetentionTime [value]" #> jobRetentionTime
  }
}

/*
 * Builds a Lift CSS selector transform that renders one row per data session the data-session
 * service returns for the current user's ticket. The ticket and service are fetched once, when the
 * snippet is constructed, and allDataSessions reuses them on each call.
 */
package com.ixvovex.pro.portal.datasession.snippet

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.datasession.IPRODataSessionService
import com.ixvovex.pro.portal.login.User
import net.liftweb.util.CssSel
import net.liftweb.util.Helpers.StringToCssBindPromoter

import scala.jdk.CollectionConverters.ListHasAsScala

class DataSessionSnippet {

  val ticket              = User.ticket_!()
  val dataSessionService: IPRODataSessionService = PROServer.createDataSessionService()

  /**
   * Rows are numbered from 1 by adding one to the zero-based zipWithIndex index, so the third
   * session shows 3. The user cell joins username and environment with @.
   */
  def allDataSessions: CssSel = {
    val dataSessions = dataSessionService.GetAllDataSessions(ticket)

    ".entry" #> dataSessions.asScala.zipWithIndex.map { case (entry, index) =>
      ".index *" #> (index + 1) &
        ".id *" #> entry.id &
        ".process-id *" #> entry.processId &
        ".created-at *" #> entry.createTime &
        ".user *" #> s"${entry.username}@${entry.environment}" &
        ".device *" #> entry.deviceId &
        ".project *" #> s"${entry.projectName} / ${entry.projectVersion}"
    }
  }
}

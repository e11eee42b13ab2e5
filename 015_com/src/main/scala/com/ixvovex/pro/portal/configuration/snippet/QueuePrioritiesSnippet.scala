/*
 * Binds queue-priority configuration into Lift templates through CSS selector transforms. list
 * shows the default priority and one row per stored entry, with edit and delete links keyed by id.
 * settings prefills an add or edit form. Each service call passes the logged-in user's ticket.
 */
package com.ixvovex.pro.portal.configuration.snippet

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.configuration.{IConfigurationService, QueuePriority}
import net.liftweb._
import common.{Box, Full, Loggable}
import util.Helpers._
import com.ixvovex.pro.portal.login.User
import http.S

import scala.jdk.CollectionConverters._

class QueuePrioritiesSnippet extends Loggable {

  /**
   * Created once per snippet instance and shared by list and settings.
   */
  val configurationService: IConfigurationService = PROServer.createConfigurationService()
  
  def list = {
    def urlToEdit(queuePriority: QueuePriority) = {
      "editQueuePriority.html" + "?" + "queuePriority=" + queuePriority.id
    }

    def urlToDelete(queuePriority: QueuePriority) = {
      "/api/configuration/queuePriorities" + "/" + queuePriority.id
    }

    val defaultQueuePriority = configurationService.GetDefaultQueuePriority(User.ticket_!())
    // Each entry repeats the .queuePriority element once, so an empty collection leaves no rows.
    val queuePriorities = configurationService.GetAllQueuePriorities(User.ticket_!()).asScala
    "#defaultQueuePriority [value]" #> defaultQueuePriority &
    ".queuePriority" #> queuePriorities.map(entry => {
      ".priority *" #> entry.priority &
      ".user *" #> entry.user &
      ".appName *" #> entry.appName &
      ".appVersion *" #> entry.appVersion &
      ".edit [href]" #> urlToEdit(entry) &
      ".delete [href]" #> urlToDelete(entry)
    })
  }

  def settings = {
    def pageTitle(id:Long) = if (id > 0) "Edit Queue Priority" else "Add Queue Priority"

    // Wildcard defaults shown on the add form; id 0 keeps them, and a positive id overwrites all
    // four from the stored entry.
    var priority = "1"
    var user = ".*@.*"
    var appName = ".*"
    var appVersion = ".*"

    // Without a "queuePriority" parameter the page adds a new entry (id 0)
    val idBox = Box.box2Option(S.param("queuePriority")).orElse(Box.box2Option(Full("0")))
    // A non-numeric parameter makes toLong throw; for example, queuePriority=7 gives id 7 and an
    // edit page.
    val id = idBox.get.toLong
    if (id > 0) {
      val queuePriority = configurationService.GetQueuePriority(User.ticket_!(), id)
      priority = queuePriority.priority.toString
      user = queuePriority.user
      appName = queuePriority.appName
      appVersion = queuePriority.appVersion
    }

    "#pageTitle *" #> pageTitle(id) &
    "#id [value]" #> id &
    "#priority [value]" #> priority &
    "#user [value]" #> user &
    "#appName [value]" #> appName &
    "#appVersion [value]" #> appVersion
  }
}

package com.ixvovex.pro.portal.apps

import java.util.UUID

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.authentication.PROTicket
import com.ixvovex.pro.armi.launcher.{LaunchAppRequest, LaunchDesktopAppResponse}
import com.ixvovex.pro.armi.project.Category
import com.ixvovex.pro.armi.publishing.PROProjectEntry
import com.ixvovex.pro.armi.publishing.scala.PROProjectEntryPimped._
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.util.auth.EntityIds.EntityIdT
import com.ixvovex.pro.util.auth._
import net.liftweb.common.{Box, Full, Loggable}
import net.liftweb.http.S
import net.liftweb.http.provider.HTTPCookie
import net.liftweb.json.JsonAST.{JField, JObject}
import net.liftweb.json.JsonDSL
import net.liftweb.json.JsonDSL._

import scala.jdk.CollectionConverters._

object AppViewHelpers extends Loggable{
  
  def appJson(app: PROProjectEntry): JObject = {
    ("name" -> app.project.name) ~
    ("version" -> app.project.version) ~
    ("description" -> app.description) ~
    ("icon" -> app.iconUrl)
  }

  /**
    * Helper function that converts a list of pairs of (EntityIdT, List[RWX]) to a JObject
    * @param entityIdsAndAuths Sequence of pairs of (EntityIdT, List[RWX])
    * @return a JObject containing the sequence
    */
  def entityIdsAndAppAuthsToJObject(entityIdsAndAuths: Seq[(EntityIdT, Seq[RWX])]): JObject = {
    // Fields keep the order of the input pairs. A repeated entity id yields repeated fields rather
    // than a merged one.
    JObject(entityIdsAndAuths.map { case (entityId, rwxs ) =>
      JField(entityId.toString, JsonDSL.seq2jvalue(rwxs.map(_.toJObject)))
    }.toList)
  }

  /**
    * Helper function that returns a sequence of tuples of (envId, rwxes)
    * @param app the app we want the authorizations for
    * @return A list that maps an environment id to a list of rwxes
    */
  def entityIdsAndAppAuthsForEnvs(app: PROProjectEntry, envIds:Seq[Int]): Seq[(Int, Seq[RWX])] = {
    // Every authorization must carry an entity id, because .get fails on one that has none.
    val rwxesGroupedByEntity = app.authorization.asScala.toSeq.map(x => RWX(x)).groupBy(x => x.entityId.get)

    envIds.map { envId =>
      envId -> rwxesGroupedByEntity.getOrElse(envId, Nil)
    }
  }
  def LaunchWebUiAppResponseJson(response: String): JObject = {
    ("webUiInstanceId" -> response)
  }
  
  def LaunchDesktopAppResponseJson(response: LaunchDesktopAppResponse): JObject = {
    ("seat" -> response.seat)
  }

  /**
   * Always returns Full, so callers never see Empty from this method.
   */
  def getLaunchAppRequest(ticket: PROTicket, appName: String, appVersion: String, deviceId: String): Box[LaunchAppRequest] = {
    val request = new LaunchAppRequest()
    request.appName = appName
    request.appVersion = appVersion
    request.ticket = ticket
    request.deviceId = deviceId

    Full(request)
  }

  /**
    * Reads or creates the DeviceId cookie
    *
    * @return DeviceId
    */
  def deviceId(): String = {
    // A missing cookie reads as an empty string, which is then replaced by a fresh random UUID.
    var deviceId = S.cookieValue(CookieNames.DeviceId).openOr("")

    if(deviceId.isEmpty) {
      deviceId = UUID.randomUUID.toString
    }

    //always send the deviceId back to the browser to update the maxAge (one year)
    S.addCookie(HTTPCookie(CookieNames.DeviceId, deviceId).setPath("/").setMaxAge(60 * 60 * 24 * 365))

    logger.debug(s"DeviceId is $deviceId")

    deviceId
  }

  def getCategoriesMap: Seq[(String, String)] = {
    val categories = PROServer.createProjectCategoryService.ListAllOrderedByValue(User.ticket_!())

    val categoriesMap: Seq[(String, String)] = categories.asScala.map { c: Category => (c.id, c.value) }.toSeq
    // The empty-id "Other" entry is appended last, after the server's value-ordered categories,
    // and only when at least one category exists. An empty list stays empty rather than showing
    // "Other" alone.
    if (categoriesMap.nonEmpty) {
      // add "Other" item for applications that have not been assigned to a category
      categoriesMap :+ ("" -> "Other")
    }
    else {
      categoriesMap
    }
  }

}

/*
 * Exposes the app-launch REST endpoints under /api/launch: reserving a seat to run a web UI or
 * desktop app, deleting a reserved seat, and returning the JSON a client needs to start an app.
 * Each handler is a for-comprehension over Lift Box values, so the first step that yields Empty or
 * Failure ends the request with that result. The ticket always comes from User.ticketBox(). The
 * two "data" routes differ only in how they find the project entry, and both feed it to dataJson.
 */
package com.ixvovex.pro.portal.launch.api

import com.ixvovex.pro.armi.{PROServer, PROServerScala}
import com.ixvovex.pro.armi.authentication.PROTicket
import com.ixvovex.pro.armi.publishing.scala.PROProject
import com.ixvovex.pro.armi.scala.PROScalaHelpers.tryol
import com.ixvovex.pro.portal.apps.AppViewHelpers._
import com.ixvovex.pro.portal.apps.LaunchWebUiAppCallback
import com.ixvovex.pro.portal.cookies.ArmiRecordSerializer
import com.ixvovex.pro.portal.error.ExceptionHandler.handleException
import com.ixvovex.pro.portal.login.User
import net.liftweb.common.{Box, Failure, Full}
import net.liftweb.http.{DeleteRequest, GetRequest, Req}
import net.liftweb.http.rest.RestHelper
import net.liftweb.json.JsonAST.JString
import net.liftweb.json.JsonDSL._

import scala.jdk.CollectionConverters._
import scala.xml.Utility

object LaunchWebService extends RestHelper with net.liftweb.common.Loggable {

  /**
   * Turns any exception from the publishing service into a Failure whose message holds an HTML
   * link to the tag-based "latest" launch route. The link is offered because the name and version
   * in the request may no longer match a published project.
   */
  private def getLaunchProjectInfo(ticket: PROTicket, appName: String, appVersion: String): Box[com.ixvovex.pro.armi.publishing.PROProjectEntry] = {
    try {
      val pubService = PROServer.createPublishingService()
      Full(pubService.GetProjectInfo(ticket, PROProject(appName, appVersion)))
    } catch {
      case ex:Throwable =>
        handleException(ex, false)
        // the app name comes from the request path and ends up in HTML
        val launchUri = Utility.escape(s"/launch/$appName/tag/latest").replace("'", "&#39;")
        val link = s"<a style='text-decoration:underline;' href='$launchUri'>$launchUri</a>"
        Failure(
          s"Could not find or access project, your bookmark might be outdated, pleas try $link"
        )
    }
  }
  /**
   * Starts the launch through the callback and then returns whatever string
   * callback.waitCompletion() yields once the callback finishes.
   */
  private def launchWebUiApp(request: com.ixvovex.pro.armi.launcher.LaunchAppRequest):String = {
    val callback = new LaunchWebUiAppCallback(PROServer.core)
    val appLauncherService = PROServer.createAppLauncherService()
    appLauncherService.LaunchWebUiApp(request, callback)
    callback.waitCompletion()
  }

  /**
   * Builds the launch payload. awfRuntimeUri joins the serviceName with "/WebUI/boot/webapp.html",
   * so a serviceName of "svc" gives "svc/WebUI/boot/webapp.html".
   */
  private def dataJson(
    ticketString: String,
    binaryTicketString: String,
    deviceId: String,
    project: com.ixvovex.pro.armi.publishing.PROProjectEntry
  ) =
    (
      ("appName" -> project.project.name) ~
      ("appVersion" -> project.project.version) ~
      ("ticket" -> ticketString) ~
      ("binaryTicket" -> binaryTicketString) ~
      ("deviceId" -> deviceId) ~
      ("isWebUI" -> isWebUi(project)) ~
      ("appArchitecture" -> project.ixvovex.architecture) ~
      ("awfRuntimeUri" -> (project.ixvovex.ixvovex.serviceName + "/WebUI/boot/webapp.html"))
    )

  /**
   * Uses only the first attribute whose key is "isWebUI". The test is case-sensitive, so "TRUE" or
   * a missing attribute gives false.
   */
  private def isWebUi(project: com.ixvovex.pro.armi.publishing.PROProjectEntry): Boolean = {
    val attrValue = project.attributes.asScala.collectFirst {
      case pair if pair.key == "isWebUI" => pair.value
    }
    attrValue == Some("true")
  }

  serve {

    case Req("api" :: "launch" :: "reserve" :: "webui" :: appName :: appVersion :: deviceId :: Nil, "", GetRequest) => for {
        ticket <- User.ticketBox()
        request <- getLaunchAppRequest(ticket, appName, appVersion, deviceId)
        result <- tryol { launchWebUiApp(request) }
    } yield LaunchWebUiAppResponseJson(result)

    case Req("api" :: "launch" :: "reserve" :: "desktop" :: appName :: appVersion :: deviceId :: Nil, "", GetRequest) => for {
      ticket <- User.ticketBox()
      // The launcher service is created before the request is built, and a failure to create it
      // ends the chain before getLaunchAppRequest runs.
      appLauncherService <- tryol { PROServer.createAppLauncherService() }
      request <- getLaunchAppRequest(ticket, appName, appVersion, deviceId)
      response <- tryol { appLauncherService.LaunchDesktopApp(request) }
    } yield LaunchDesktopAppResponseJson(response)

    // This route matches any suffix but only DELETE requests. The service result is only logged,
    // and the client receives a fixed message.
    case Req("api" :: "launch" :: "deleteReservedSeat" :: seatId :: Nil, _, DeleteRequest) => for {
      appLauncherService <- PROServerScala.createAppLauncherService()
      ticket <- User.ticketBox()
      result <- appLauncherService.deleteReservedSeat(ticket, seatId)
    } yield {
      logger.info(s"Deleted reserved seat $seatId with result $result")
      JString("Seat deleted.")
    }

    case Req("api" :: "launch" :: "data" :: appName :: appVersion :: Nil, "", GetRequest) => for {
      ticket <- User.ticketBox()
      // Both a text and a binary serialization of the ticket go into the payload, and a failure in
      // either ends the request.
      ticketString <- tryol { ArmiRecordSerializer.serialize(ticket) }
      binaryTicketString <- tryol { ArmiRecordSerializer.serializeBinary(ticket) }
      deviceId <- tryol { deviceId() }
      project <- getLaunchProjectInfo(ticket, appName, appVersion)
    } yield {
      dataJson(ticketString, binaryTicketString, deviceId, project)
    }

    // get latest app version by tag
    case Req("api" :: "launch" :: "data" :: appName :: "tag" :: appTag :: Nil, "", GetRequest) => for {
      ticket <- User.ticketBox()
      projectTagService <- PROServerScala.createProjectTagService()
      // The tag lookup may return several projects, and only the first is used. If the list is
      // empty, head throws inside tryol.
      projects <- projectTagService.findByNameAndTag(ticket, appName, appTag)
      ticketString <- tryol { ArmiRecordSerializer.serialize(ticket) }
      binaryTicketString <- tryol { ArmiRecordSerializer.serializeBinary(ticket) }
      deviceId <- tryol { deviceId() }
      pubService <- tryol { PROServer.createPublishingService() }
      projectInfo <- tryol { pubService.GetProjectInfo(ticket, projects.asScala.head) }
    } yield {
      dataJson(ticketString, binaryTicketString, deviceId, projectInfo)
    }
  }

}

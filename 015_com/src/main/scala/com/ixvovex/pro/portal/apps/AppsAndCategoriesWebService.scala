/*
 * Serves a Lift REST endpoint that answers GET api/applications.json with the projects the
 * logged-in user may see. Each project from the user project service is turned into a flat JSON
 * object by toJson, which calls launchUri to choose a tag-based or version-based launch path. The
 * reply holds that array together with a hasAimmses flag, and the handler body runs inside tryol.
 */
package com.ixvovex.pro.portal.apps

import scala.jdk.CollectionConverters.ListHasAsScala

import com.ixvovex.pro.armi.project.FullProjectInfo
import com.ixvovex.pro.armi.scala.PROScalaHelpers.tryol
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.publishing.scala.PROProjectEntry.attrValue
import com.ixvovex.pro.armi.publishing.scala.PROProjectEntryPimped
import com.ixvovex.pro.portal.login.User.{ticketBox, ticket_!}
import com.ixvovex.pro.util.{PROPublishingHelper, UrlEncoder}
import net.liftweb.common.Loggable
import net.liftweb.http.{GetRequest, Req}
import net.liftweb.http.rest.RestHelper
import net.liftweb.json.JsonAST.{JArray, JObject}
import net.liftweb.json.JsonDSL._

object AppsAndCategoriesWebService extends RestHelper with Loggable {
  //TODO: Cache apps and categories fetched from the engine.

  private def launchUri(entry: FullProjectInfo): String = {
    // Only the first tag counts and the version is then dropped, so name Sales with tags prod and
    // beta gives /launch/Sales/tag/prod, while with no tags version 1.2 gives /launch/Sales/1.2.
    if (entry.tags.isEmpty)
      s"/launch/${UrlEncoder.encodePath(entry.project.project.name)}/${UrlEncoder.encodePath(entry.project.project.version)}"
    else
      s"/launch/${UrlEncoder.encodePath(entry.project.project.name)}/tag/${UrlEncoder.encodePath(entry.tags.head)}"
  }

  /**
   * isWebUI is true only when the isWebUI attribute is exactly the string true, denyExecute is the
   * string deny-execute or empty, tags are joined with a comma and space, and category becomes a
   * nested object with id and value.
   */
  def toJson(entry: FullProjectInfo): JObject = {
    val pimped = new PROProjectEntryPimped(entry.project)

    ("appName" -> entry.project.project.name) ~
      ("appVersion" -> entry.project.project.version) ~
      ("architecture" -> entry.project.ixvovex.architecture) ~
      ("runtimeUri" -> s"/${entry.project.ixvovex.ixvovex.serviceName}/WebUI/boot/webapp.html") ~
      //TODO: execute etc er uitfilteren?
      ("denyExecute" -> (if (!entry.permissions.canExecute) "deny-execute" else "")) ~
      ("canWrite" -> entry.permissions.canWrite) ~
      ("canExecute" -> entry.permissions.canExecute) ~
      ("isWebUI" -> (attrValue(entry.project.attributes.asScala.toSeq, "isWebUI") == Some("true"))) ~
      ("appIcon" -> s"background-image:url(${pimped.iconUrl})") ~
      ("appNameAndVersion" -> pimped.nameAndVersion) ~
      ("ixvovexVersion" -> entry.project.ixvovex.description) ~
      ("description" -> entry.project.description) ~
      ("tags" -> (if (entry.tags.isEmpty) "" else entry.tags.mkString(", "))) ~
      ("launchUri" -> launchUri(entry)) ~
      ("category" -> ("id" -> entry.project.category.id ) ~ ("value" -> entry.project.category.value))
  }

  serve {
    // Matches only GET requests whose path is api/applications with the json suffix.
    case req@Req("api" :: "applications" :: Nil, "json", GetRequest) =>
      tryol {
        // fails early when no user is logged in
        ticket_!()
        // The Java list from GetAvailableProjects is converted with asScala so it can be mapped
        // through toJson.
        val appsAndAuths =
          (PROServer.createUserProjectService().GetAvailableProjects(ticket_!())).asScala

        val apps = JArray(appsAndAuths.map(toJson).toList)
        // Off cloud, hasAimmses is true only when retrieveAimmsesTB returns a non-empty result for
        // the current ticket box.
        val USE_LATEST_IXVOVEX = true
        // On cloud the short-circuit skips retrieveAimmsesTB entirely, so hasAimmses is always
        // true there while USE_LATEST_IXVOVEX stays true.
        val hasAimmses = (PROServer.isCloud && USE_LATEST_IXVOVEX) || PROPublishingHelper.retrieveAimmsesTB(ticketBox()).nonEmpty

        ("hasAimmses" -> hasAimmses) ~
          ("apps" -> apps)
      }
  }

}

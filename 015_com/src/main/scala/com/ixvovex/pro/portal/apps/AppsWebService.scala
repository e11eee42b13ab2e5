/*
 * Exposes REST endpoints for portal apps: reading and updating an app's authorizations, deleting
 * an app or an ixvovex version, tagging an app version and returning an app's JSON. Each case gets
 * a user ticket, then creates a publishing, authentication or tag service and calls it with that
 * ticket. The for-comprehensions over Lift Box stop at the first Empty or Failure, so later
 * service calls only run once every earlier step has succeeded. The helpers in AppViewHelpers and
 * AuthorizationHelpers turn the service results into JSON.
 */
package com.ixvovex.pro.portal.apps

import com.ixvovex.pro.armi.{PROServer, PROServerScala}
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.armi.scala.PROScalaHelpers._
import com.ixvovex.pro.armi.scala.BoxPimped._
import com.ixvovex.pro.armi.scala.PROErr
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import com.ixvovex.pro.portal.header.HeaderNames
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.util.UrlEncoder
import net.liftweb.common.Loggable
import net.liftweb.http.{S, Req, PutRequest, DeleteRequest, GetRequest}
import net.liftweb.json.JsonAST.{JArray, JString}
import net.liftweb.util.Helpers.AsInt
import net.liftweb.http.rest.RestHelper
import com.ixvovex.pro.portal.users.UserModelHelpers
import com.ixvovex.pro.util.auth.{AuthorizationHelpers, EntityIds, PROAuthenticationHelper}
import com.ixvovex.pro.armi.publishing.scala.{PROIxvovex, PROProject}
import com.ixvovex.pro.util.auth.RWX
import scala.jdk.CollectionConverters._
import scala.xml.{Unparsed, Utility}

/**
 * RESTful service for invoking functions on Apps in the portal.
 */
object AppsWebService extends RestHelper with Loggable {

  // HTML-escapes text that is embedded in an unparsed notice
  private def escapeHtml(text: String): String = Utility.escape(text).replace("'", "&#39;")

  // Cases are tried in order, so "auth/allenvs" skips the first case because AsInt does not match
  // "allenvs", and falls through to the second case.
  serve {
    case Req("api" :: "applications" :: appName :: appVersion :: "auth" :: AsInt(envIdOrEnvEntityId) :: Nil, "json", GetRequest) =>
      tryol {
        // The integer from the path goes through EntityIds.everybodyInEnv, and the result is used
        // both for the entity lookup and as an extra id to check.
        val envEntityId = EntityIds.everybodyInEnv(envIdOrEnvEntityId)
        val ticket = User.ticket_!()
        val authService = PROServer.createAuthenticationService()
        val pubService = PROServer.createPublishingService()
        val appAuths = (pubService GetProjectInfo(ticket, PROProject(appName, appVersion))).authorization
        // If the lookup is Empty or a Failure, openOr(Nil) leaves only the environment id to
        // check.
        val entitiesInEnv = UserModelHelpers.findEntitiesByEnvId(envEntityId).openOr(Nil)
        // For example, two entities found in the environment give an array of three ids, with the
        // environment id last.
        val entityIds = (entitiesInEnv.map(_.entity) ++ Seq(envEntityId)).toArray
        AuthorizationHelpers.authorizationResultsJson(authService.ApplyAuthorizations(ticket, entityIds, appAuths).asScala.toSeq) // returns JValue
      }

    case Req("api" :: "applications" :: appName :: appVersion :: "auth" :: "allenvs" :: Nil, "json", GetRequest) =>
      tryol {
        val ticket = User.ticket_!()
        val authService = PROServer.createAuthenticationService()
        val pubService = PROServer.createPublishingService()
        val app = pubService GetProjectInfo(ticket, PROProject(appName, appVersion))
        // Environments are listed for the host of the current request, and each id is converted
        // with EntityIds.everybodyInEnv.
        val allEnvsEverybodyIds = (authService GetEnvironmentList RequestConfigurationHolder.host).asScala.map(e => EntityIds.everybodyInEnv(e.id)).toSeq
        val idsWithAppAuths = AppViewHelpers.entityIdsAndAppAuthsForEnvs(app, allEnvsEverybodyIds)
        logger.debug("id's -> app auths: " + idsWithAppAuths.mkString("\n"))
        logger.debug("id's -> app auths map: " + idsWithAppAuths.toMap)
        AppViewHelpers.entityIdsAndAppAuthsToJObject(idsWithAppAuths) // returns JValue
      }

    case "api" :: "applications" :: "auth" :: appName :: appVersion :: Nil JsonPost jsonData -> _ => {
      for { // Box monad
        ticket <- User.ticketBox()
        // The CSRF header is checked against the ticket cookie; if the check fails, the Box
        // carries the message and 403 and no update runs.
        validate <- PROAuthenticationHelper.boxValidateCsrfToken(S.getRequestHeader(HeaderNames.CsrfToken), S.cookieValue(CookieNames.Ticket)) ?~ "Not a valid Csrf Token" ~> 403
        pubService <- tryol { PROServer.createPublishingService() }
        // If "updatedAuths" is missing or is not an array, the cast throws inside tryol.
        changedAuthsArr <- tryol { (jsonData \ "updatedAuths").asInstanceOf[JArray] }
        // Each element of the array is expected to be a JSON object, and its values map is turned
        // into an RWX.
        changedRwxs <- tryol { changedAuthsArr.values.asInstanceOf[List[Map[String, Any]]].map { m => RWX(m) } }
        app <- tryol { pubService GetProjectInfo(ticket, PROProject(appName, appVersion)) }
        // The existing authorizations, converted to RWX, are merged with the changes, and the
        // result is flattened back into PRO entity authorizations.
        updatedAuths <- tryol { (AuthorizationHelpers.updateAuths(app.authorization.asScala.toSeq.map(RWX(_)), changedRwxs) flatMap { _.toPROEntityAuthorizations }).toSeq }
        // Every project field except the authorizations is passed back exactly as it was read.
        updatedApp <- tryol { pubService.UpdateProjectInfo(ticket, app.project, app.description, app.ixvovex.ixvovex.name, app.attributes, updatedAuths.asJava, app.category.id) }
      } yield {
        AppViewHelpers.appJson(updatedApp)
      }
    }

    case Req("api" :: "applications" :: appName :: appVersion :: Nil, _, DeleteRequest) => (for {
      ticket <- User.ticketBox()
      pubService <- PROServerScala.createPublishingService()
      // An error with code 809 becomes a 404 response, and any other error becomes a 500.
      result <- pubService.deleteModel(ticket, PROProject(appName, appVersion)) mapErr { // map error code 809 to a 404, anything else to a 500:
        case PROErr(code) if 809 == code => 404
        case _ => 500
      }
    } yield JString(s"Deleted app '${appName} ${appVersion}'"))

    // tag the given app so that a desktop shortcut to the tag launches the tagged version:
    case Req("api" :: "applications" :: appName :: appVersion :: tag :: Nil, _, PutRequest) =>
      for {// Box monad
        ticket <- User.ticketBox()
        service <- PROServerScala.createProjectTagService()
        app <- service.setTags(ticket, PROProject(appName, appVersion), Array(tag))
      } yield {
        // The app name and the tag are path-encoded separately, so a slash or space inside either
        // one stays within its own segment.
        val launchUri = "/launch/" + UrlEncoder.encodePath(appName) + "/tag/" + UrlEncoder.encodePath(tag)
        // Unparsed content is inserted without escaping, so each user-supplied value is escaped
        // here, while the anchor markup stays raw.
        S.notice(Unparsed("Tagged app '" + escapeHtml(appName) + " " + escapeHtml(appVersion) + "' with '" + escapeHtml(tag) +
          "'. You can now open the " + escapeHtml(tag) +
          " version of this App via the shortcut <a style='text-decoration:underline;' href='" + escapeHtml(launchUri) +
          "'>" + escapeHtml(launchUri) + "</a> from e.g. your desktop."))
        // The client gets back the applications page path as a JSON string.
        JString("/applications/")
      }

    case Req("api" :: "ixvovex" :: ixvovexVersion :: Nil, _, DeleteRequest) =>
      for {// Box monad
        ticket <- User.ticketBox()
        pubService <- tryol { PROServer.createPublishingService() }
        result <- tryol { pubService.DeleteIxvovexVersion(ticket, PROIxvovex(ixvovexVersion)) }
      } yield JString(s"Deleted app '${ixvovexVersion}'.")

    // The empty suffix means this case matches only when the path has no extension, and it returns
    // the same app JSON as the authorization update.
    case Req("api" :: "applications" :: appName :: appVersion :: "icon" :: Nil, "", GetRequest) =>
      for {// Box monad
        ticket <- User.ticketBox()
        pubService <- tryol { PROServer.createPublishingService() }
        app <- tryol { pubService GetProjectInfo(ticket, PROProject(appName, appVersion)) }
      } yield AppViewHelpers.appJson(app)
  }
}

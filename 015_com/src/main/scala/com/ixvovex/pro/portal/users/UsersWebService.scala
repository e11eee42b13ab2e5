/*
 * Serves the portal's JSON REST API under the "api" path for multi-factor authentication,
 * environments, users, groups and API keys. Each case matches path segments, suffix and HTTP
 * method, then runs a Box for-comprehension that typically reads the session ticket, obtains an
 * authentication service and calls one operation with that ticket, yielding a JSON value that Lift
 * renders. Any Empty or Failure step stops the chain, and parse or validation failures are tagged
 * with a message and status 400 through ?~ and ~>. The create endpoints take base64-encoded JSON
 * in a request parameter and check the CSRF header against the ticket cookie before they change
 * anything.
 */
package com.ixvovex.pro.portal.users

import com.ixvovex.pro.armi.ARMIPimps._
import com.ixvovex.pro.armi.PROServerScala
import com.ixvovex.pro.armi.PROServer.createAuthenticationService
import com.ixvovex.pro.armi.authentication.PROEnvInfo
import com.ixvovex.pro.armi.authentication.scala.{PROGroup, PROUser}
import com.ixvovex.pro.armi.scala.PROScalaHelpers._
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.header.HeaderNames
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.login.User.{PasswordCredentials, ticket_!}
import com.ixvovex.pro.portal.users.UserViewHelpers._
import com.ixvovex.pro.util.auth.PROAuthenticationHelper._
import com.ixvovex.pro.util.auth.{AuthValue, EntityIds, RWX}
import net.liftweb.common.{Full, Loggable}
import net.liftweb.http.rest.RestHelper
import net.liftweb.http.{S, _}
import net.liftweb.json.parse
import net.liftweb.json.JsonAST.{JBool, JString}
import net.liftweb.util.Helpers._

import scala.jdk.CollectionConverters._

/**
 * Routes from all three serve blocks are registered on this one RestHelper object; the logger
 * comes from Loggable.
 */
object UsersWebService extends RestHelper with Loggable {

  serve {

    // Looks up the QR code URI for the session ticket and returns it as a JSON string.
    case Req("api" :: "qrcode" :: Nil, "json", GetRequest) =>
      for {
        ticket <- tryol(ticket_!)
        authenticationService <- tryol(createAuthenticationService())
        qrcode <- tryol(authenticationService.GetQRCodeUri(ticket))
      } yield JString(qrcode)

    // The MFA code arrives as the path segment, so /api/mfaAuthentication/123456.json checks
    // "123456" against the ticket's user and returns a JSON boolean.
    case Req("api" :: "mfaAuthentication" :: code :: Nil, "json", GetRequest) =>
      for {
        ticket <- tryol(ticket_!)
        authenticationService <- tryol(createAuthenticationService())
        isAuthenticated <- tryol(authenticationService.isMFAAuthenticated(ticket, code))
      } yield JBool(isAuthenticated)

    case Req("api" :: "mfaEnabled" :: Nil, "json", GetRequest) =>
      for {
        ticket <- tryol(ticket_!)
        authenticationService <- tryol(createAuthenticationService())
        mfaEnabled <- tryol(authenticationService.IsMFAEnabled(ticket))
      } yield JBool(mfaEnabled)

    // Answers from the ticket's own useAD flag alone, without creating an authentication service.
    case Req("api" :: "envLinked" :: Nil, "json", GetRequest) =>
      for {
        ticket <- tryol(User.ticket_!)
      } yield JBool(ticket.useAD)

    // Matches a PUT with any suffix, whereas enableMfa below is a GET that needs the json suffix.
    case Req("api" :: "disableMfa" :: Nil, _, PutRequest) =>
      for {
        ticket <- tryol(ticket_!)
        authenticationService <- tryol(createAuthenticationService())
        _ <- tryol(authenticationService.DisableMFA(ticket))
      } yield JString("Mfa Disabled")

    case Req("api" :: "enableMfa" :: Nil, "json", GetRequest) =>
      for {
        ticket <- tryol(ticket_!)
        authenticationService <- tryol(createAuthenticationService())
        _ <- tryol(authenticationService.EnableMFA(ticket))
      } yield JString("Mfa Enabled")

    case Req("api" :: "environments" :: Nil, "json", GetRequest) =>
      // A present parameter equal to "true" or empty limits the list to environments the user can
      // read; "false", any other value or no parameter returns every environment.
      S.param("userReadableOnly") match {
        case Full(param) if param == "true" || param == "" =>
          tryol(environmentsJson(UserModelHelpers.findEnvironmentsReadableByUser))
        case _ => tryol(environmentsJson(UserModelHelpers.findEnvironments))
      }

    // create new environment
    case Req("api" :: "environments" :: "create" :: Nil, _, PostRequest) =>
      // The ticket comes first and the CSRF check follows, so no environment is created without a
      // valid token.
      for {
        ticket <- tryol(User.ticket_!)
        _ <- boxValidateCsrfToken(S.getRequestHeader(HeaderNames.CsrfToken), S.cookieValue(CookieNames.Ticket))
        userId <- tryol(ticket.user.entity)
        // Grants allow on all three rights to the creating user's entity and converts them to a
        // Java list of authorizations for the service call.
        auths <- tryol(List(RWX(AuthValue.Allow, AuthValue.Allow, AuthValue.Allow, Some(userId))).flatMap(_.toPROEntityAuthorizations).asJava)
        authenticationService <- tryol(createAuthenticationService())
        // If environmentBase64 is missing the Box is Empty, and the request ends without a parse
        // message.
        json <- S.param("environmentBase64").map(decodeBase64)
        // ?~ follows the validate flatMap, so both a parse error and a failed validation end with
        // the same message and status 400.
        parsedEnvironment <- tryot[JEnvironment](parse(json).extract[JEnvironment]).flatMap(_.validate).?~("Can't parse environmentBase64").~>(400)
        environment <- tryol(authenticationService.AddEnvironment(ticket, parsedEnvironment.name, parsedEnvironment.description, auths))
      } yield environmentJson(environment)

    case Req("api" :: "environments" :: environmentName :: Nil, _, DeleteRequest) =>
      for {
        // The validated name shadows the path segment, so the service call and the log line use
        // the value returned by validateXss.
        environmentName <- validateXss(environmentName).?~("Not valid environment name").~> (400)
        // This variant already returns a Box, so it is not wrapped in tryol like the other service
        // creations.
        authenticationService <- PROServerScala.createAuthenticationService()
        ticket <- User.ticketBox
        _ <- authenticationService.removeEnvironment(ticket, environmentName)
      } yield {
        logger.info("Deleted environment " + environmentName)
        JString("Environment deleted.")
      }

    // The request body must extract to JDomain; otherwise the request fails with status 400 before
    // any ticket or service is used.
    case JsonPut("api" :: "environments" :: environmentName :: "activeDirectoryDomain" :: Nil, jsonBody -> _) =>
      for {
        environmentName <- validateXss(environmentName).?~("Not valid environment name").~> (400)
        domain <- tryot(jsonBody.extract[JDomain]).?~("Can't parse json").~> (400)
        ticket <- User.ticketBox
        authenticationService <- tryol(createAuthenticationService())
        _ <- tryol(authenticationService.AssociateEnvironmentWithDomain(ticket, environmentName, domain.domain))
      } yield JString("Updated the environment's associated ActiveDirectory domain.")

    case JsonPut("api" :: "environments" :: environmentName :: "saml" :: Nil, jsonBody -> _) =>
      for {
        environmentName <- validateXss(environmentName).?~("Not valid environment name").~> (400)
        data <- tryot(jsonBody.extract[JSaml]).?~("Can't parse json").~> (400)
        ticket <- User.ticketBox
        authenticationService <- tryol(createAuthenticationService())
        _ <- tryol(authenticationService.AssociateEnvironmentWithSaml(ticket, environmentName, data.samlMetadataUrl))
      } yield JString("Updated the environment's associated SAML metadata URL.")

    // Reads the environment, sets its default flag and writes the whole record back; the request
    // body is ignored.
    case JsonPut("api" :: "environments" :: environmentName :: "markAsDefault" :: Nil, _ -> _) =>
      for {
        environmentName <- validateXss(environmentName).?~("Not valid environment name").~> (400)
        ticket <- User.ticketBox
        authenticationService <- tryol(createAuthenticationService())
        env <- tryol(authenticationService.GetEnvironment(ticket, environmentName))
        updatedEnv <- tryol(markAsDefault(env))
        result <- tryol(authenticationService.UpdateEnvironment(ticket, updatedEnv))
      } yield {
        environmentJson(result)
      }
  }

  /**
   * Mutates the given environment in place and returns the same instance, so the value read in the
   * chain is the value sent to UpdateEnvironment.
   */
  private def markAsDefault(env: PROEnvInfo): PROEnvInfo = {
    env.isDefault = true
    env
  }

  serve {
    // AsInt only matches a numeric segment, so non-numeric group segments do not reach this case.
    case Req("api" :: "groups" :: AsInt(groupId) :: "users" :: Nil, "json", GetRequest) =>
      tryol(usersJson(UserModelHelpers.findUsersByGroupId(groupId)))

    case Req("api" :: "users" :: "current" :: Nil, "json", GetRequest) =>
      for {
        t <- User.ticketBox
        // Finds the user record from the environment, username and entity held in the session
        // ticket.
        user <- UserModelHelpers.findUser(t.user.environment, t.user.username, t.user.entity)
      } yield userJson(user)

    case Req("api" :: "users" :: AsInt(entityId) :: Nil, _, DeleteRequest) =>
      for {
        authenticationService <- tryol(createAuthenticationService())
        ticket <- User.ticketBox
        _ <- tryol(authenticationService.RemoveUser(ticket, PROUser(entityId)))
      } yield JString("User deleted.")

    case Req("api" :: "apikeys" :: "create" :: Nil, _, PostRequest) =>
      for {
        // The guard turns a null decoded value into Empty, stopping the chain before parsing.
        json <- S.param("apikeyBase64").map(decodeBase64) if json != null
        // Here ?~ comes before validate, so only parse errors get this message; a failed
        // validation keeps its own.
        parsedAPIKey <- tryot[JAPIKeyCreate](parse(json).extract[JAPIKeyCreate]).?~("Can't parse apikeyBase64").~>(400).flatMap(_.validate)
        authenticationService <- tryol(createAuthenticationService())
        ticket <- User.ticketBox
        _ <- boxValidateCsrfToken(S.getRequestHeader(HeaderNames.CsrfToken), S.cookieValue(CookieNames.Ticket))
        createdAPIKey <- tryol(authenticationService.AddAPIKey(ticket, parsedAPIKey.name, parsedAPIKey.expdate, parsedAPIKey.scopes))
      } yield apiKeyJson(createdAPIKey)

    case Req("api" :: "apikeys" :: Nil, "json", GetRequest) =>
      tryol(apiKeysJson(UserModelHelpers.findAPIKeys))

    case Req("api" :: "apikeyscopes" :: Nil, "json", GetRequest) =>
      for {
        authenticationService <- tryol(createAuthenticationService())
        ticket <- User.ticketBox
        apiKeyScopes <- tryol(authenticationService.GetAllAPIKeyScopes(ticket))
      } yield apiKeyScopesJson(apiKeyScopes)

    case Req("api" :: "apikeys" :: apiKeyName :: Nil, _, DeleteRequest) =>
      for {
        authenticationService <- tryol(createAuthenticationService())
        ticket <- User.ticketBox
        _ <- tryol(authenticationService.RemoveAPIKey(ticket, apiKeyName))
      } yield JString("API Key deleted.")

    case Req("api" :: "users" :: "create" :: Nil, _, PostRequest) =>
      for {
        json <- S.param("userBase64").map(decodeBase64) if json != null
        parsedUser <- tryot[JUserCreate](parse(json).extract[JUserCreate]).?~("Can't parse userBase64").~>(400).flatMap(_.validate)
        authenticationService <- tryol(createAuthenticationService())
        ticket <- User.ticketBox
        _ <- boxValidateCsrfToken(S.getRequestHeader(HeaderNames.CsrfToken), S.cookieValue(CookieNames.Ticket))
        // The new user is created in the environment named in the payload, with the first password
        // field as its password.
        createdUser <- tryol(authenticationService.AddUser(ticket,
          PROUser(parsedUser.username, parsedUser.environment),
          parsedUser.description,
          parsedUser.email,
          parsedUser.password1))
        // Groups are associated one at a time inside one tryol; if one association throws, the
        // request fails although the user and earlier associations remain.
        groupedUser <- tryol {
          parsedUser.groups.foreach(groupId =>
            authenticationService.AssociateUserGroup(ticket, PROUser(createdUser.entity), PROGroup(groupId)))
          createdUser
        }
      } yield userJson(groupedUser)

    case JsonPut("api" :: "users" :: AsInt(entityId):: Nil, jsonUser -> _) =>
      for {
        // Validation of the parsed update runs before the ticket or service is touched.
        user <- tryot[JUserUpdate](jsonUser.extract[JUserUpdate]).?~("Can't parse json").~>(400).flatMap(_.validate)
        ticket <- User.ticketBox
        authenticationService <- tryol(createAuthenticationService())
        // The everybody-in-environment entity for this id is looked up so its name can be used in
        // log lines and in a later re-login.
        origEnv <- UserModelHelpers.findEntity(EntityIds.everybodyInEnv(entityId))
        updatedUser <- tryol(authenticationService.UpdateUserInfo(ticket, PROUser(entityId),
          user.description, user.email))
        // The session's entity id must be present for the chain to reach the yield; comparing it
        // decides whether the session is renewed.
        isCurUser <- User.entityId.map(_ == entityId)
      } yield {
        logger.debug("Updated user " + user.username + "@" + origEnv.name + " (" + user.description + ")")
        // The password changes only when both password1 and username are non-empty; description
        // and email were already updated above.
        if (user.password1 != null && !user.password1.isEmpty && user.username != null && !user.username.isEmpty) {
          authenticationService.UpdatePassword(ticket, PROUser(entityId), user.password1)
          // Password changed and is current user stored in lift session, renew session
          if (isCurUser) {
            // Logs in again with the new password so the Lift session of the user who changed it
            // keeps working.
            User.login(PasswordCredentials(origEnv.name, user.username, user.password1))
          }
          logger.debug("Updated password for user" + user.username + "@" + origEnv.name + ".")
        }
        userJson(updatedUser)
      }

    // A numeric segment is matched here first, so /api/environments/7/groups.json calls
    // findGroupsByEnvId(7) while /api/environments/prod/groups.json falls through to the
    // name-based case below.
    case Req("api" :: "environments" :: AsInt(envId) :: "groups" :: Nil, "json", GetRequest) =>
      tryol(groupsJson(UserModelHelpers.findGroupsByEnvId(envId)))

    case Req("api" :: "environments" :: envName :: "groups" :: Nil, "json", GetRequest) =>
      for {
        envName <- validateXss(envName).?~("Not valid environment name").~> (400)
        // Converts the Java collection from the helper into a Scala Seq for groupsJson.
        groups <- tryol(UserModelHelpers.findGroups(envName).asScala.toSeq)
      } yield groupsJson(groups)

    // DELETE removes one user from one group; the PUT on the same path below adds it.
    case Req("api" :: "group" :: AsInt(groupId):: "user" :: AsInt(userId):: Nil, _, DeleteRequest) =>
      for {
        authenticationService <- tryol(createAuthenticationService())
        ticket <- User.ticketBox
        _ <- tryol(authenticationService.DisassociateUserGroup(ticket, PROUser(userId), PROGroup(groupId)))
      } yield JString("user " + userId + " successfully removed from group" + groupId)
  }

  serve {
    case Req("api" :: "groups" :: AsInt(groupId):: Nil, _, DeleteRequest) =>
      for {
        authenticationService <- tryol(createAuthenticationService())
        ticket <- User.ticketBox
        _ <- tryol(authenticationService.RemoveGroup(ticket, PROGroup(groupId)))
      } yield JString("Group deleted.")
    // The CSRF check runs before the payload is parsed or the group is created.
    case Req("api" :: "groups" :: "create" :: Nil, _, PostRequest) =>
      for {
        authenticationService <- PROServerScala.createAuthenticationService()
        ticket <- User.ticketBox
        _ <- boxValidateCsrfToken(S.getRequestHeader(HeaderNames.CsrfToken), S.cookieValue(CookieNames.Ticket))
        json <- S.param("groupBase64").map(decodeBase64)
        parsedGroup <- tryot[JGroup](parse(json).extract[JGroup]).?~("Can't parse groupBase64").~> (400).flatMap(_.validate)
        // addGroup returns a Box, so a failed creation stops the chain before any user is
        // associated.
        createdGroup <- authenticationService.addGroup(ticket, parsedGroup.environment, parsedGroup.name, parsedGroup.description)
      } yield {
        // A second service and ticket are obtained for the associations; since this is a foreach,
        // a failure here leaves the response as the created group's JSON.
        for {
          authenticationService <- PROServerScala.createAuthenticationService()
          ticket <- User.ticketBox
        } {
          // For users [3, 5] this makes two association calls, each with the new group's entity
          // id.
          parsedGroup.users.foreach { userId =>
            logger.info("associating user " + parsedGroup.name + " and user " + userId)
            authenticationService.associateUserGroup(ticket, PROUser(userId), PROGroup(createdGroup.entity))
          }
        }
        groupJson(createdGroup)
      }
    // Associates the user with the group and answers with a plain success string.
    case Req("api" :: "group" :: AsInt(groupId):: "user" :: AsInt(userId):: Nil, _, PutRequest) =>
      for {
        authenticationService <- tryol(createAuthenticationService())
        ticket <- User.ticketBox
        _ <- tryol(authenticationService.AssociateUserGroup(ticket, PROUser(userId), PROGroup(groupId)))
      } yield JString("Success")
  }
}

/*
 * Looks up environments, API keys, groups and users through an authentication service and a
 * ticket, turning the service's Java lists into Scala sequences and wrapping lookups that can come
 * up empty in Lift Box. Most methods call the injected provider each time for a fresh (service,
 * ticket) pair, so tests can pass their own. The two environment-list methods instead go straight
 * to PROServer and the current user's ticket. Lookups by environment id first resolve the
 * environment through findEnvironment, then list its entities by environment name.
 */
package com.ixvovex.pro.portal.users

import java.util

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.authentication.{IPROAuthenticationService, PROAPIKeyInfo, PROEntInfo, PROEnvInfo, PROTicket}
import com.ixvovex.pro.armi.scala.PROScalaHelpers._
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.util.auth.EntityIds

import scala.jdk.CollectionConverters._
import net.liftweb.common.Failure

/**
 * The provider is a function, so each call creates a new service and reads the current user's
 * ticket rather than keeping one from startup.
 */
object UserModelHelpers extends UserModelHelpers(() => (PROServer.createAuthenticationService(), User.ticket_!()))

class UserModelHelpers(val authServiceProvider: () => (IPROAuthenticationService, PROTicket)) {

  import EntityIds._

  def findEnvironments(): Seq[PROEnvInfo] = {
    val authService = PROServer.createAuthenticationService()
    authService.GetEnvironmentList(RequestConfigurationHolder.host).asScala.toSeq
  }

  // Returns all environments on this node, that the user is allowed to see
  def findEnvironmentsReadableByUser(): Seq[PROEnvInfo] = {
    val userProjectService = PROServer.createUserProjectService()
    userProjectService.GetEnvironmentListReadableByUser(User.ticket_!()).asScala.toSeq
  }

  def findAPIKeys(): Seq[PROAPIKeyInfo] = {
    val (authService, ticket) = authServiceProvider()
    for {
      apiKey <- authService.GetAPIKeyList(ticket).asScala.toSeq
    } yield apiKey
  }

  def findAPIKeyScopes(): Seq[String] = {
    val (authService, ticket) = authServiceProvider()
    for {
      apiKeyScope <- authService.GetAllAPIKeyScopes(ticket).toSeq
    } yield apiKeyScope
  }

  // Here, id can be both the environment entity id and the environment id
  def findEnvironment(envIdOrEntityId: Int): Option[PROEnvInfo] = {
    // Lists every environment on the host and returns the first whose id matches the extracted id,
    // or None when nothing matches.
    findEnvironments().find(_.id == extractEnvId(envIdOrEntityId))
  }

  def findGroups(env: String): java.util.List[PROEntInfo] = {
    val (authService, ticket) = authServiceProvider()
    var groups = authService.GetEntityList(ticket, env, Array(""), Array("*"))

    // hide the publishers group in cloud environments.
    val USE_LATEST_IXVOVEX = true
    // In cloud deployments the group named IxvovexPublishers is dropped and a new ArrayList is
    // returned. Because USE_LATEST_IXVOVEX is fixed to true, only PROServer.isCloud decides this.
    groups = {
      if (PROServer.isCloud && USE_LATEST_IXVOVEX) {
        val filtered = groups.asScala.filter(g => g.name != "IxvovexPublishers").asJava;
        new util.ArrayList[PROEntInfo](filtered)
      } else {
        groups
      }
    }
    groups
  }

  def findEntity(entityId: Int): net.liftweb.common.Box[PROEntInfo] = {
    val (authService, ticket) = authServiceProvider()
    for {
      users <- tryol(authService.GetEntityInfo(ticket, Array(entityId)))
      // Only the first entity returned is used, and an empty list becomes a Failure that names the
      // id.
      user <- users.asScala.headOption orElse Failure("Could not find entity with id " + entityId + ".")
    } yield user
  }

  def findEntitiesByEnvId(envEntityId: EntityIdT): net.liftweb.common.Box[Seq[PROEntInfo]] = {
    val (authService, ticket) = authServiceProvider()
    for {
      // Wrapping the Option in Box turns a missing environment into Empty, so the entity list is
      // never requested.
      env <- net.liftweb.common.Box(findEnvironment(everybodyInEnv(envEntityId)))
      entities <- tryol(authService.GetEntityList(ticket, env.name, Array("*"), Array("*")).asScala.toSeq)
    } yield entities
  }

  def findGroupsByEnvId(envId: Int): Seq[PROEntInfo] = {
    // An unknown environment id gives an empty Seq instead of a failure.
    findEnvironment(envId).toSeq.flatMap(env => findGroups(env.name).asScala)
  }

  def findUser(env: String, userName: String, userEntity: Int): net.liftweb.common.Box[PROEntInfo] = {
    val (authService, ticket) = authServiceProvider()
    // A group with the same name, or a user whose entity differs from userEntity, is filtered out.
    val users = authService.GetEntityList(ticket, env, Array(userName), Array[String]()).asScala
      .filter(p => !p.isGroup)
      .filter(p => p.entity == userEntity)

    users.headOption orElse Failure("User with id " + userEntity + " not found")
  }

  def findUsers(env: String, groupId: EntityIdT): Seq[PROEntInfo] = {
    val (authService, ticket) = authServiceProvider()
    val users = authService.GetEntityList(ticket, env, Array("*"), Array[String]())
    for {
      user <- users.asScala.toSeq
      if user.groups.contains(groupId)
    } yield user
  }

  def findUsersByGroupId(groupId: EntityIdT): Seq[PROEntInfo] = {
    val (authService, ticket) = authServiceProvider()
    // Takes the first entity returned for groupId. With an empty result, head throws
    // NoSuchElementException.
    val group = authService.GetEntityInfo(ticket, Array(groupId)).asScala.head
    authService.GetEntityList(ticket, group.environment.name, Array("*"), Array[String]()).asScala.filter(_.groups.contains(group.entity)).toSeq
  }

  def findUsers(env: String, groupName: String) = {
    val (authService, ticket) = authServiceProvider()
    // Groups and users come from one call. For example, entities [group G with entity 7, user U
    // with groups [7]] yield U.
    val entities = authService.GetEntityList(ticket, env, Array("*"), Array(groupName)).asScala
    for {
      group <- entities
      if group.isGroup && group.name == groupName
      user <- entities
      if !user.isGroup && user.groups.contains(group.entity)
    } yield user
  }
}

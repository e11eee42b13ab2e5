/*
 * Lift REST endpoints under api/configuration save or delete job retention, tunnel, IP range and
 * queue priority settings, and a GET returns server feature flags as JSON. Each write handler is a
 * Box for-comprehension that runs in a fixed order: create a configuration service, fetch the
 * user's ticket, check the CSRF header against the ticket cookie, read request parameters, then
 * call the service. An Empty or Failure at any step stops the chain, so the yield block does not
 * run. The get* helpers turn form parameters into mutable config objects for those service calls.
 */
package com.ixvovex.pro.portal.configuration.api

import java.net.{Socket, URI}

import com.ixvovex.pro.armi.configuration.{IPRangeConfig, QueuePriority, TunnelConfig}
import com.ixvovex.pro.armi.{PROServer, PROServerScala}
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import com.ixvovex.pro.portal.header.HeaderNames.CsrfToken
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.util.auth.PROAuthenticationHelper
import net.liftweb.common.{Box, Loggable}
import net.liftweb.http.{DeleteRequest, GetRequest, PostRequest, Req, S}
import net.liftweb.http.rest.RestHelper
import net.liftweb.json.JsonAST.{JObject, JString}
import net.liftweb.json.JsonDSL._

object ConfigurationWebService extends RestHelper with Loggable {

  serve {

    case Req("api" :: "configuration" :: "retention" :: Nil, _, PostRequest) =>

      for {
        configurationService <- PROServerScala.createConfigurationService()
        ticket <- User.ticketBox()
        // The bound value is never read; this step exists so that a failed CSRF check ends the
        // chain before any parameter is read or any save happens.
        validate <- PROAuthenticationHelper.boxValidateCsrfToken(S.getRequestHeader(CsrfToken), S.cookieValue(CookieNames.Ticket))
        jobRetentionTime <- S.param("jobRetentionTime")
        // Only whether this Box succeeds matters, so its value is discarded; a failed save leaves
        // the handler with no notice and no log line.
        _ <- configurationService.saveJobRetentionTime(ticket, jobRetentionTime)

      } yield {
        val msg: String = "Retention settings have been saved successfully."
        S.notice(msg)
        logger.info(msg + " " + jobRetentionTime)
        // Save handlers answer with the page path of their settings section, while delete handlers
        // answer with a plain message.
        JString("/configuration/retention")
      }

    case Req("api" :: "configuration" :: "tunnels" :: Nil, _, PostRequest) =>
      for {
        configurationService <- PROServerScala.createConfigurationService()
        ticket <- User.ticketBox()
        validate <- PROAuthenticationHelper.boxValidateCsrfToken(S.getRequestHeader(CsrfToken), S.cookieValue(CookieNames.Ticket))
        tunnelConfig <- getTunnelConfig
        _ <- configurationService.saveTunnelConfig(ticket, tunnelConfig)

      } yield {
        val msg: String = "Tunnel has been saved successfully."
        S.notice(msg)
        logger.info(msg + " " + tunnelConfig)
        JString("/configuration/tunnels")
      }

    // The id is the last path segment; a non-numeric value such as "abc" makes toLong throw at the
    // delete step instead of producing an empty Box.
    case Req("api" :: "configuration" :: "tunnels" :: tunnelId :: Nil, _, DeleteRequest) =>
      for {
        configurationService <- PROServerScala.createConfigurationService()
        ticket <- User.ticketBox()
        validate <- PROAuthenticationHelper.boxValidateCsrfToken(S.getRequestHeader(CsrfToken), S.cookieValue(CookieNames.Ticket))
        _ <- configurationService.deleteTunnelConfig(ticket, tunnelId.toLong)

      } yield {
        logger.info(s"Deleted tunnel $tunnelId")
        JString("Tunnel deleted.")
      }

    case Req("api" :: "configuration" :: "ipRanges" :: Nil, _, PostRequest) =>
      for {
        configurationService <- PROServerScala.createConfigurationService()
        ticket <- User.ticketBox()
        validate <- PROAuthenticationHelper.boxValidateCsrfToken(S.getRequestHeader(CsrfToken), S.cookieValue(CookieNames.Ticket))
        ipRangeConfig <- getIPRangeConfig
        // Unlike the tunnel and queue priority saves, IP range saves and deletes also pass the
        // caller's IP taken from the per-request holder.
        _ <- configurationService.saveIPRangeConfig(ticket, ipRangeConfig, RequestConfigurationHolder.clientIP)

      } yield {
        validateIPRange(ipRangeConfig.ipRange)
        val msg: String = "IP Range has been saved successfully."
        S.notice(msg)
        logger.info(msg + " " + ipRangeConfig)
        JString("/configuration/ipRanges")
      }

    case Req("api" :: "configuration" :: "ipRanges" :: ipRangeId :: Nil, _, DeleteRequest) =>
      for {
        configurationService <- PROServerScala.createConfigurationService()
        ticket <- User.ticketBox()
        validate <- PROAuthenticationHelper.boxValidateCsrfToken(S.getRequestHeader(CsrfToken), S.cookieValue(CookieNames.Ticket))
        _ <- configurationService.deleteIPRangeConfig(ticket, ipRangeId.toLong, RequestConfigurationHolder.clientIP)

      } yield {
        logger.info(s"Deleted IP Range $ipRangeId")
        JString("IP Range deleted.")
      }
    case Req("api" :: "configuration" :: "queuePriorities" :: Nil, _, PostRequest) =>
      for {
        configurationService <- PROServerScala.createConfigurationService()
        ticket <- User.ticketBox()
        validate <- PROAuthenticationHelper.boxValidateCsrfToken(S.getRequestHeader(CsrfToken), S.cookieValue(CookieNames.Ticket))
        queuePriority <- getQueuePriority
        _ <- configurationService.saveQueuePriority(ticket, queuePriority)
      } yield {
        val msg: String = "Queue Priority has been saved successfully."
        S.notice(msg)
        logger.info(msg + " " + queuePriority)
        JString("/configuration/queuePriorities")
      }

    case Req("api" :: "configuration" :: "queuePriorities" :: queuePriorityId :: Nil, _, DeleteRequest) =>
      for {
        configurationService <- PROServerScala.createConfigurationService()
        ticket <- User.ticketBox()
        validate <- PROAuthenticationHelper.boxValidateCsrfToken(S.getRequestHeader(CsrfToken), S.cookieValue(CookieNames.Ticket))
        _ <- configurationService.deleteQueuePriority(ticket, queuePriorityId.toLong)
      } yield {
        logger.info(s"Deleted Queue Priority $queuePriorityId")
        JString("Queue Priority deleted.")
      }

    // The raw parameter string goes straight to the service, so any parsing of the priority
    // happens there.
    case Req("api" :: "configuration" :: "defaultQueuePriority" :: Nil, _, PostRequest) =>
      for {
        configurationService <- PROServerScala.createConfigurationService()
        ticket <- User.ticketBox()
        validate <- PROAuthenticationHelper.boxValidateCsrfToken(S.getRequestHeader(CsrfToken), S.cookieValue(CookieNames.Ticket))
        defaultQueuePriority <- S.param("defaultQueuePriority")
        _ <- configurationService.setDefaultQueuePriority(ticket, defaultQueuePriority)
      } yield {
        val msg: String = "New default queue priority has been saved successfully."
        S.notice(msg)
        logger.info(msg + " " + defaultQueuePriority)
        JString("/configuration/queuePriorities")
      }

    // The pattern needs the "json" suffix and a GET, so it matches api/features.json and not
    // api/features.
    case Req("api" :: "features" :: Nil, "json", GetRequest) => featuresJson()
  }

  /**
   * Reads the four PROServer values at each call, so the JSON always reflects the server's current
   * settings.
   */
  def featuresJson(): JObject =
    (   ("isCloud" -> PROServer.isCloud) ~
        ("isAzure" -> PROServer.isAzure) ~
        ("isAws" -> PROServer.isAws) ~
        ("canUseApiKeys" -> PROServer.canUseApiKeys)
      )

  /**
   * All four parameters are required; if any one is missing the Box is Empty, and the tunnel save
   * handler stops before calling the service.
   */
  def getTunnelConfig: Box[TunnelConfig] = for {
    id <- S.param("id")
    context <- S.param("context")
    socketAddress <- S.param("socketAddress")
    userGroups <- S.param("userGroups")
  } yield {
    val tunnelConfig = new TunnelConfig
    // A non-numeric id such as "new" throws NumberFormatException here rather than giving an empty
    // Box.
    tunnelConfig.id = id.toLong
    tunnelConfig.context = context
    tunnelConfig.socketAddress = socketAddress
    tunnelConfig.userGroups = userGroups
    tunnelConfig
  }

  /**
   * Needs id, ipRange and ipRangeDescription together; a missing one empties the Box and the save
   * step is skipped.
   */
  def getIPRangeConfig: Box[IPRangeConfig] = for {
    id <- S.param("id")
    ipRange <- S.param("ipRange")
    ipRangeDescription <- S.param("ipRangeDescription")
  } yield {
    val ipConfig = new IPRangeConfig
    ipConfig.id = id.toLong
    ipConfig.ipRange = ipRange
    ipConfig.ipRangeDescription = ipRangeDescription
    ipConfig
  }

  private def validateSocketAddress(socketAddress: String): Unit =
    try {
      // The tcp scheme lets URI split "host:port"; for example, "db:5432" gives host db and port
      // 5432, while a value with no port gives -1, which makes the Socket constructor throw.
      val uri = new URI("tcp://" + socketAddress)
      new Socket(uri.getHost, uri.getPort).close()
    } catch {
      case e: Exception =>
        // Any exception, whether a bad address or a refused connection, is turned into a page
        // warning instead of being thrown.
        S.warning("Tunnel configuration was saved, but connection to " + socketAddress + " has failed: " + e.getMessage)
    }

  private def validateIPRange(ipRange: String): Unit = {
    try {
       print("valid")
     } catch {
       case e: Exception =>
         S.warning("IPRange configuration was saved: " + e.getMessage)
     }
  }

  /**
   * All five parameters must be present for a QueuePriority to be built.
   */
  def getQueuePriority: Box[QueuePriority] = for {
    id <- S.param("id")
    priority <- S.param("priority")
    user <- S.param("user")
    appName <- S.param("appName")
    appVersion <- S.param("appVersion")
  } yield {
    val queuePriority = new QueuePriority
    queuePriority.id = id.toLong
    // Integer.valueOf throws on non-numeric input such as "high", so the priority must be a plain
    // integer string like "5".
    queuePriority.priority = Integer.valueOf(priority)
    queuePriority.user = user
    queuePriority.appName = appName
    queuePriority.appVersion = appVersion
    queuePriority
  }
}

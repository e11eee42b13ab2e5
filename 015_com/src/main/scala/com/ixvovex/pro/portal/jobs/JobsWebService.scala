/*
 * Serves two Lift REST endpoints: PUT api/jobs/<id>/interrupt interrupts the session behind one
 * job, and DELETE api/jobs clears the jobs listed in a base64-encoded JSON array. Each handler
 * chains its steps in a Box for-comprehension, so the first Empty or Failure ends the request
 * before any later service call.
 */
package com.ixvovex.pro.portal.jobs

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.scala.PROScalaHelpers._
import com.ixvovex.pro.armi.session.{IPROSessionManagerService, PROSessionHelpersScala, PROSessionListEntry}
import com.ixvovex.pro.portal.login.User
import net.liftweb.common.{Box, Loggable}
import net.liftweb.http.rest.RestHelper
import net.liftweb.http.{DeleteRequest, PutRequest, Req, S}
import net.liftweb.json.JsonAST.{JArray, JObject}
import net.liftweb.json.JsonDSL._
import net.liftweb.json.parse

import scala.jdk.CollectionConverters._

object JobsWebService extends RestHelper with Loggable {

  import PROSessionHelpersScala.JobStatusCodes._

  def jobJson(id: String, status: Int): JObject =
    ( "id" -> id ) ~
      ( "status" -> statusText(status) )

  def deletedJobsJson(entities: List[String]): JArray = {
    // Every id gets AS_DELETED regardless of the service's result.
    entities.map { x : String => jobJson(x, AS_DELETED) }
  }

  serve {
    case Req("api" :: "jobs" :: jobId :: "interrupt" :: Nil, _, PutRequest) => {
      logger.info("Interrupting job " + jobId)

      for {
        ticket <- User.ticketBox()
        svc <- tryol(PROServer.createSessionManagerService())
        sessionListEntries <- tryol(svc.RetrieveSessionList(ticket, Array(jobId)))
        // Only the first entry is used; an empty list fails with the id in its message.
        sessionListEntry <- Box.option2Box[PROSessionListEntry](sessionListEntries.asScala.headOption) ?~ ("No job found for id " + jobId)
        session <- tryol(sessionListEntry.session)
        newStatus <- tryol(svc.InterruptSession(ticket, session))
      } yield { jobJson(jobId, newStatus) }
    }

    case Req("api" :: "jobs" :: Nil, _, DeleteRequest) => {
      for {
        // A missing jobBase64 parameter yields Empty, so nothing is cleared.
        json: String <- S.param("jobBase64").map(decodeBase64)
        // Expects a JSON array of strings, e.g. ["a","b"] gives List("a","b"); parse errors carry
        // status 400.
        jobIds: List[String] <- tryot(parse(json).children.map(_.extract[String])) ?~ ("Can't parse jobBase64") ~> 400
        ticket <- tryol(User.ticket_!())
        service: IPROSessionManagerService <- tryol(PROServer.createSessionManagerService())
        _ <- tryol(service.ClearSessionDatabase(ticket, jobIds.toArray))
      } yield {
        deletedJobsJson(jobIds)
      }
    }
  }

  case class JJobId(ids: String)
}

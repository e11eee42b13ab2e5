/*
 * Exposes a Lift REST endpoint that, on an HTTP DELETE, gets a data session service and the
 * current user's ticket, asks the service to end the given session, logs the outcome and replies
 * with a fixed JSON string.
 */
package com.ixvovex.pro.portal.datasession.api

import com.ixvovex.pro.armi.PROServerScala
import com.ixvovex.pro.portal.login.User
import net.liftweb.common.Loggable
import net.liftweb.http.{DeleteRequest, Req}
import net.liftweb.http.rest.RestHelper
import net.liftweb.json.JsonAST.JString

/**
  * A restful webservice to manage data session objects in PRO server
  */
object DataSessionWebService extends RestHelper with Loggable {

  serve {
    // Matches only DELETE with exactly these four path segments; the last one becomes sessionId.
    case Req("api" :: "dataSession" :: "terminateSession" :: sessionId :: Nil, _, DeleteRequest) => {
      // If any step yields no value, the later steps are skipped and nothing is logged.
      for {
        dataSessionService <- PROServerScala.createDataSessionService();
        ticket <- User.ticketBox();
        result <- dataSessionService.terminateSession(ticket, sessionId)
      } yield {
        logger.info(s"Terminated session $sessionId with result $result")
        // The reply text is the same whatever result holds; result only reaches the log.
        JString("Session terminated.")
      }
    }
  }
}

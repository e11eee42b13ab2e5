/*
 * Queries session statistics for a project from the session manager service, and counts running
 * and queued sessions for the current user and for everyone. A StatQuery widens its dates to whole
 * days and turns them into epoch seconds. createDefaultQuery builds one for the past month at
 * daily resolution, grouped by date. doQuery sends a query with the user's ticket and flattens the
 * entries the service returns. If the service factory returns null, the for-comprehensions yield
 * nothing, so the result is empty instead of an error.
 */
package com.ixvovex.pro.portal.jobs

import com.ixvovex.pro.armi
import armi.PROServer
import armi.authentication.scala.PROUser
import armi.publishing.scala.PROProject
import armi.session.{PROSessionHelpersScala => SessionHelpers}
import armi.session.PROSessionStatisticsEntry
import com.ixvovex.pro.portal._
import login.User

import net.liftweb.common.Loggable
import net.liftweb.util.TimeHelpers._

import java.util.Date
import org.joda.time.{DateTime, DurationFieldType}

object StatHelpers extends Loggable {

  import SessionHelpers.{JobStatusCodes => stat}

  case class StatQuery(project: PROProject.Java,
                       begin: Date, end: Date,
                       resolution: DurationFieldType,
                       user: PROUser.Java,
                       groupBy: Set[SessionHelpers.Grouping]) {
    /**
     * Begin moves to midnight of its day in Joda's default zone, so a 15:30 start becomes
     * 00:00:00.000 that day.
     */
    val beginDate: DateTime = new DateTime(begin)
                              .withHourOfDay(0)
                              .withMinuteOfHour(0)
                              .withSecondOfMinute(0)
                              .withMillisOfSecond(0)
    /**
     * End moves to the day's last millisecond, so the whole last day is included.
     */
    val endDate: DateTime = new DateTime(end)
                              .withHourOfDay(23)
                              .withMinuteOfHour(59)
                              .withSecondOfMinute(59)
                              .withMillisOfSecond(999)
    /**
     * Epoch milliseconds are divided by 1000 and narrowed to Int, e.g. 86_400_123 ms becomes
     * 86_400 s.
     */
    def beginDateSec: Int = (beginDate.toDate.getTime() / 1000).toInt
    def endDateSec: Int = (endDate.toDate.getTime() / 1000).toInt
  }

  /**
   * With no logged-in user, the query falls back to PROUser.any.
   */
  def createDefaultQuery(leProject: PROProject.Java) = {
    val beginDate: Date = (1.month).ago.toDate
    val endOfToday: Date = now
    StatQuery(leProject, beginDate, endOfToday, DurationFieldType.days,
              User.proUser openOr PROUser.any,
              Set(SessionHelpers.Grouping.ByDate))
  }

  /**
   * Ticket and service are zero- or one-element sequences, so the remote call runs at most once.
   * Resolution is sent as a duration code and groupings as their keys.
   */
  def doQuery(q: StatQuery): Seq[PROSessionStatisticsEntry] = {
    import scala.jdk.CollectionConverters._

    val ticketSeq = Some(User.ticket_!()).toSeq
    val svcSeq    = Option(PROServer.createSessionManagerService()).toSeq

    logger.info("doQuery: " + q)

    for {
      ticket <- ticketSeq
      svc <- svcSeq
      statEntry <- svc.RetrieveSessionStatistics(ticket, q.user, q.project,
                                                 q.beginDateSec, q.endDateSec,
                                                 SessionHelpers.DurationFieldHelpers.durationCode(q.resolution),
                                                 q.groupBy.map(key => key.key).toArray).asScala
    } yield statEntry
  }

  /**
   * The ForMe fields hold -1 when no user is logged in.
   */
  case class RunningAndQueued(numRunningForMe: Int,
                              numQueuedForMe:  Int,
                              numRunningForAll: Int,
                              numQueuedForAll:  Int)
  /**
   * Only q.project is read from the query. Both lists cover every owner, and the user's share is
   * counted by owner.
   */
  def doQueryForPresentStatus(q: StatQuery): RunningAndQueued = {
    import scala.jdk.CollectionConverters._

    val sessionsQueued = for {
      ticket <- Some(User.ticket_!()).toSeq
      svc    <- Option(PROServer.createSessionManagerService()).toSeq
      session <- svc.RetrieveSessionListByStatus(ticket, PROUser.any,
                                                 q.project, stat.AS_QUEUED).asScala
    } yield session

    val sessionsRunning = for {
      ticket <- Some(User.ticket_!()).toSeq
      svc    <- Option(PROServer.createSessionManagerService()).toSeq
      session <- svc.RetrieveSessionListByStatus(ticket, PROUser.any,
                                                 q.project, stat.AS_RUNNING).asScala
    } yield session;

    val (myRunning, myQueued) = User.proUser map { me =>
      val numMyRunningJobs = sessionsRunning.foldLeft(0){ (count, sess) =>
        if (PROUser.isSameUser(sess.owner, me)) // running session is owned by *me*
          count + 1
        else
          count
      }
      val numMyQueuedJobs = sessionsQueued.foldLeft(0){ (count, sess) =>
        if (PROUser.isSameUser(sess.owner, me)) // queued session is owned by *me*
          count + 1
        else
          count
      }
      (numMyRunningJobs, numMyQueuedJobs)
    } openOr (-1, -1)

    // The totals for all users are the lengths of the two lists.
    RunningAndQueued(myRunning, myQueued, sessionsRunning.length, sessionsQueued.length)
  }

}

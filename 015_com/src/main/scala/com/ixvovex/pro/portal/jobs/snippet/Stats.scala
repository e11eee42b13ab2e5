/*
 * Lift snippets for one project's job statistics page: a form that edits a statistics query, a
 * summary of the query that ran along with current job counts, and the query results handed to
 * JavaScript. State for each request lives in RequestVars seeded from a default query built from
 * the project. Submitting the form rebuilds the query from the form's local variables, reruns
 * doQuery and doQueryForPresentStatus, and stores the results. queryInfo and jsonStats then render
 * those stored values in the same request.
 */
package com.ixvovex.pro.portal.jobs.snippet

import com.ixvovex.pro.armi._
import net.liftweb.util._
import Helpers._
import net.liftweb.http._
import net.liftweb.common.Box._
import _root_.com.ixvovex.pro.armi.authentication.scala.{PROUser => ArmiPROUser}
import _root_.com.ixvovex.pro.armi.publishing.scala.{PROProject => ArmiPROProject}
import _root_.com.ixvovex.pro.armi.project.FullProjectInfo
import _root_.com.ixvovex.pro.armi.session.PROSessionHelpersScala._
import _root_.net.welreno.custom.snippet.BootstrapDatePicker
import java.util.Date
import com.ixvovex.pro.portal.jobs.StatHelpers._
import org.joda.time.DurationFieldType
import net.liftweb.common.{Box, Full}
import net.liftweb.http.js.JsCmds.{Script, JsCrVar}
import com.ixvovex.pro.portal.jobs.StatJsonSerializers
import com.ixvovex.pro.portal.login.User
import net.liftweb.http.js.JE.JsRaw
import com.ixvovex.util.AsUTCDate
import com.ixvovex.util.AsUTCDateTime

/**
 * For snippet presentation of grouped statistics
 */

object Stats {
  // Joda-time has for each concept (like "hour") a DurationFieldType and a DurationField and a DateTimeField
  // The DateTime is the combination of all the concepts.
  val timeResolutionDesc = Map(
    DurationFieldType.years -> "Year",
    DurationFieldType.months -> "Month",
    DurationFieldType.days -> "Day",
    DurationFieldType.hours -> "Hour",
    DurationFieldType.minutes -> "Minute",
    DurationFieldType.seconds -> "Second"
    )
  
  /**
   * Keys are the DurationFieldType toString values, used as select option values and passed back
   * through DurationFieldHelpers.unapply in the form; only months, days and hours are offered
   * here.
   */
  val timeResolutionKeysAndDescs : List[(String, String)] = List(
    DurationFieldType.months.toString() -> timeResolutionDesc(DurationFieldType.months),
    DurationFieldType.days.toString() -> timeResolutionDesc(DurationFieldType.days),
    DurationFieldType.hours.toString() -> timeResolutionDesc(DurationFieldType.hours)
	)
}

/**
 * Every query this instance builds targets leProject; the default query is created once per
 * instance and seeds all RequestVar defaults.
 */
class Stats(leProject: ArmiPROProject.Java) {
  val defaultQuery = createDefaultQuery(leProject)
  
  /**
   * RequestVar defaults are evaluated lazily, so a request that never sets these runs the default
   * query only when a snippet first reads it.
   */
  object queryBox extends RequestVar[Box[StatQuery]](Full(defaultQuery))
  object queryTimestampRV extends RequestVar(now) //used to show the user when the query was executed
  /**
   * When the submit handler sets this first, the doQuery default never runs in that request.
   */
  object statsRV extends RequestVar(doQuery(defaultQuery))
  /**
   * Holds Empty when the submitted query could not be built, and queryInfo then shows "?" for each
   * count.
   */
  object runningAndQueuedRV extends RequestVar[Box[RunningAndQueued]](Full(doQueryForPresentStatus(defaultQuery))) //num running and queued jobs
  
  def form = {
    // A mutable holder captured by the checkbox callbacks, so ticking and unticking change one
    // shared set that the submit handler reads.
    object groupings {
      /**
       * Starts from the groupings of the current query, and the checkbox callbacks add to or remove from it.
       */
      var selected : Set[Grouping] = queryBox.get.map(_.groupBy).getOrElse(Set())
      def add(g:Grouping) = selected = selected + g
    }
    // These local variables start from the current query and are rewritten by the field callbacks;
    // the submit button is bound last, so on postback the field callbacks run before it reads
    // them.
    var userBox = queryBox.map(_.user)
    var beginDateBox: Option[Date] = queryBox.map(_.begin)
    // The end date callback pads the chosen day to its end, so the range covers the whole last
    // day; an unparseable value leaves None.
    var endDateBox: Option[Date] = queryBox.map(_.end)
    var resolutionBox = queryBox.map(_.resolution)

    //Selectable users: any user, or the currently logged in user
    val anyUser = ArmiPROUser.any
    // The "any user" entry always comes first; when no PRO user is logged in, it is the only
    // choice.
    val usersThatCanBeSelected = anyUser :: User.proUser.toList
    // Option values are serialized user keys and labels are display names; the user callback turns
    // a key back into a user with ArmiPROUser.apply.
    val userPairs = usersThatCanBeSelected.map(user => ArmiPROUser.serializeAll(user) -> ArmiPROUser.niceName(user))

    ".begin-date" #>
      BootstrapDatePicker(beginDateBox.getOrElse(defaultQuery.begin), beginDateBox.getOrElse(defaultQuery.begin),
        { dateStr:String => beginDateBox = AsUTCDate.unapply(dateStr) }
      ) &
    ".end-date" #>
      BootstrapDatePicker(endDateBox.getOrElse(defaultQuery.end), endDateBox.getOrElse(defaultQuery.end),
        { dateStr:String => endDateBox = AsUTCDateTime.padDateToEndOfDay(dateStr).flatMap(AsUTCDateTime.unapply) }
      ) &  
    ".user" #>
      SHtml.select(userPairs, userBox.map(u => ArmiPROUser.serializeAll(u)),
        { key:String => userBox = ArmiPROUser.apply(key) }
      ) &
    ".resolution" #>
      SHtml.select(Stats.timeResolutionKeysAndDescs, resolutionBox.map(_.toString),
        { key:String => resolutionBox = DurationFieldHelpers.unapply(key) }
      ) &
    ".group-by-date" #>
      SHtml.checkbox(groupings.selected.contains(Grouping.ByDate),
      { x => if (x) groupings.add(Grouping.ByDate) else groupings.selected -= Grouping.ByDate }
     ) &
    ".group-by-user" #>
      SHtml.checkbox(groupings.selected.contains(Grouping.ByUser),
      { x => if (x) groupings.add(Grouping.ByUser) else groupings.selected -= Grouping.ByUser }
     )  &
    ".group-by-app" #>
      SHtml.checkbox(groupings.selected.contains(Grouping.ByModel),
      { x => if (x) groupings.add(Grouping.ByModel) else groupings.selected -= Grouping.ByModel }
     )  &
    ".group-by-version" #>
      SHtml.checkbox(groupings.selected.contains(Grouping.ByVersion),
      { x => if (x) groupings.add(Grouping.ByVersion) else groupings.selected -= Grouping.ByVersion }
     )  &
    ".group-by-status" #>
      SHtml.checkbox(groupings.selected.contains(Grouping.ByStatus),
      { x => if (x) groupings.add(Grouping.ByStatus) else groupings.selected -= Grouping.ByStatus }
     )  &
    ".submit" #>
      { SHtml.submit(S.?("Update"), () => {
          // If any field is empty, for example an unparseable begin date, this yields Empty, so
          // the stats become Nil and the job counts become Empty.
          val newQueryBox =
            for (project <- Full(leProject); beginDate <- beginDateBox; endDate <- endDateBox; resolution <- resolutionBox; u <- userBox)
            yield StatQuery(project, beginDate, endDate, resolution, u, groupings.selected)
          queryBox.set(newQueryBox)
          queryTimestampRV.set(now)
          val appStats = newQueryBox.map(doQuery).getOrElse(Nil)
          statsRV.set(appStats)
          runningAndQueuedRV.set(newQueryBox.map(doQueryForPresentStatus))
        }
      ) }
  }

  /**
   * Loads the project's full info with the user's ticket to display its name and version next to
   * the stored query, timestamp and job counts.
   */
  def queryInfo = {
    val ticket = User.ticket_!()
    var project = PROServer.createUserProjectService().GetFullProjectInfo(ticket, leProject.name, leProject.version)
    // Without read permission, an error is shown and a blank FullProjectInfo replaces the fetched
    // one.
    if (!project.permissions.canRead) {    
      S.error(s"Project ${leProject.name} ${leProject.version} does not exist or you don't have right to read it")
      project = new FullProjectInfo()
    }
    
      ".query *" #> queryBox.get.toString &
      ".app *" #> (project.project.project.name + " " + project.project.project.version) &
      ".username *" #> queryBox.get.map(q => ArmiPROUser.niceName(q.user)).openOr("") &
      ".begin-date *" #> queryBox.get.map(q => AsUTCDate(q.begin)).openOr("") &
      ".end-date *" #> queryBox.get.map(q => AsUTCDate(q.end)).openOr("") &
      ".query-timestamp *" #> AsUTCDateTime(queryTimestampRV.get) &
      ".num-jobs-running-for-me *" #> runningAndQueuedRV.get.map(r => r.numRunningForMe.toString).openOr("?") &
      ".num-jobs-queued-for-me *" #> runningAndQueuedRV.get.map(r => r.numQueuedForMe.toString).openOr("?") &
      ".num-jobs-running-for-all *" #> runningAndQueuedRV.get.map(r => r.numRunningForAll.toString).openOr("?") &
      ".num-jobs-queued-for-all *" #> runningAndQueuedRV.get.map(r => r.numQueuedForAll.toString).openOr("?") &
      ".timezone *" #> "UTC"
      
  }
  
  /**
   * Replaces the element with a script that defines a JavaScript variable holding the query and
   * its results; with no query, it emits only a JavaScript comment.
   */
  def jsonStats = {
    "*" #> Script(
      (queryBox.map { query => {
        import StatJsonSerializers._
        //The statistics will be available in JavaScript as the variable 'stats'.
        JsCrVar("stats", JsStatQueryAndData(query, statsRV.get))
      }
    }.openOr(JsRaw("/* no stats data available */").cmd)
    ))
  }
}

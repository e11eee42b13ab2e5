/*
 * Converts session-statistics query results into lift-json objects for a client. The top-level
 * builder records the query's resolution and time window, then maps each statistics entry to an
 * object in which user, project and queue/run timing figures are built by smaller helpers.
 */
package com.ixvovex.pro.portal.jobs

import StatHelpers.StatQuery
import com.ixvovex.pro.armi.authentication.scala.{PROUser => PROUserVal}
import com.ixvovex.pro.armi.publishing.scala.{PROProject => PROProjectVal}
import com.ixvovex.pro.armi.session.{PROSessionStatisticsEntry,StatData}
import com.ixvovex.pro.armi.session.PROSessionHelpersScala.DurationFieldHelpers.secondsPer

import com.ixvovex.util.AsUTCDateTime

import net.liftweb.json._
import net.liftweb.json.JsonAST.JObject
import net.liftweb.json.JsonDSL._

object StatJsonSerializers {
  
  /**
   * tBegin and tEnd are epoch milliseconds from getTime, and timeResolution is the enum name
   * lowercased, so a value printing as "HOUR" becomes "hour".
   */
  def JsStatQueryAndData(query: StatQuery, data: Seq[PROSessionStatisticsEntry]): JObject = 
      ("secondsPerTimeResolutionUnit"   -> secondsPer(query.resolution)) ~ 
      ("timeResolution"                 -> query.resolution.toString.toLowerCase) ~
      ("tBegin"                         -> query.begin.getTime) ~ 
      ("tEnd"                           -> query.end.getTime) ~
      ("data"                           -> data.map(JsPROSessionStatisticsEntry))
  
  /**
   * timeMs holds the period as epoch milliseconds when it matches the AsUTCDateTime extractor, and
   * -1 otherwise, so a client can tell periods that could not be read as dates.
   */
  def JsPROSessionStatisticsEntry(s: PROSessionStatisticsEntry): JObject = {
    ("user"                             -> JsPROUser(s.user)) ~
    ("period"                           -> s.period) ~
    ("timeMs"                           -> (s.period match {case AsUTCDateTime(t) => t.getTime; case _ => -1L})) ~  
    ("status"                           -> s.status) ~
    ("project"                          -> JsPROProject(s.project)) ~
    ("queueTime"                        -> JsStatData(s.queueTime)) ~
    ("runTime"                          -> JsStatData(s.runTime)) ~
    ("submitted"                        -> s.submitted)
  }
  
  /**
   * min, max and avg are emitted unchanged, with no unit conversion.
   */
  def JsStatData(s: StatData): JObject = {
    ("min"                              -> s.min) ~
    ("max"                              -> s.max) ~
    ("avg"                              -> s.avg)
  }  
  
  def JsPROUser(u: PROUserVal.Java): JObject = {
    ("name"                             -> u.username) ~
    ("environment"                      -> u.environment) ~
    ("entity"                           -> u.entity)
  }
  
  def JsPROProject(project: PROProjectVal.Java): JObject = {
    ("name"                             -> project.name) ~
    ("version"                          -> project.version)
  }
  
}

/*
 * Maps numeric job status codes to display text, converts Joda duration field types to and from
 * their names and small integer codes, and defines the keys used to group results. Every helper is
 * a stateless lookup over fixed matches or maps, so calls need no order.
 */
package com.ixvovex.pro.armi.session

import org.joda.time.DurationFieldType

object PROSessionHelpersScala {

  object JobStatusCodes {

    val AS_CREATED: Int = 0
    val AS_QUEUED: Int = 1
    val AS_INITIALIZING: Int = 2
    val AS_READY: Int = 3
    val AS_RUNNING: Int = 4
    val AS_CLOSING: Int = 5
    val AS_FINISHED: Int = 6
    val AS_INTERRUPTED: Int = 7
    val AS_ERROR: Int = 8
    val AS_DELETED: Int = 9
    val AS_TERMINATION_REQUESTED: Int = 10

    /**
     * Matches against the constants above; any code outside 0 to 10 throws a MatchError, and code
     * 7 reads as "terminated".
     */
    def statusText(code: Int): String = code match {
      case AS_CREATED => "created"
      case AS_QUEUED => "queued"
      case AS_INITIALIZING => "initializing"
      case AS_READY => "ready"
      case AS_RUNNING => "running"
      case AS_CLOSING => "closing"
      case AS_FINISHED => "finished"
      case AS_INTERRUPTED => "terminated"
      case AS_ERROR => "error"
      case AS_DELETED => "deleted"
      case AS_TERMINATION_REQUESTED => "termination requested"
    }

  }

  object DurationFieldHelpers {

    /**
     * Extractor for pattern matching on a resolution name: a string equal to a field type's
     * toString yields Some of that type, while seconds or unknown strings yield None.
     */
    def unapply(resolutionStr: String) = Map(
      DurationFieldType.years.toString -> DurationFieldType.years,
      DurationFieldType.months.toString -> DurationFieldType.months,
      DurationFieldType.days.toString -> DurationFieldType.days,
      DurationFieldType.hours.toString -> DurationFieldType.hours,
      DurationFieldType.minutes.toString -> DurationFieldType.minutes
    ).get(resolutionStr)

    /**
     * Codes run from 1 for years to 5 for minutes; any other type, such as seconds, throws
     * NoSuchElementException.
     */
    def durationCode(d: DurationFieldType): Int = {
      Map(
        DurationFieldType.years -> 1,
        DurationFieldType.months -> 2,
        DurationFieldType.days -> 3,
        DurationFieldType.hours -> 4,
        DurationFieldType.minutes -> 5
      ).apply(d)
    }

    // Months count as 31 days; unknown field types give -1
    def secondsPer(r: DurationFieldType): Int = Map(
      DurationFieldType.seconds -> 1,
      DurationFieldType.minutes -> 60,
      DurationFieldType.hours -> 60 * 60,
      DurationFieldType.days -> 60 * 60 * 24,
      DurationFieldType.months -> 60 * 60 * 24 * 31,
      DurationFieldType.years -> (60 * 60 * 24 * 31 * 12 + 1)
    ).get(r).getOrElse(-1)

  }

  /**
   * toString returns the key, so ByDate prints as "date".
   */
  sealed abstract class Grouping(val key: String) { override def toString = key }

  object Grouping{
    case object ByDate extends Grouping("date")
    case object ByUser extends Grouping("user")
    case object ByModel extends Grouping("model")
    case object ByVersion extends Grouping("version")
    case object ByStatus extends Grouping("status")
  }

}

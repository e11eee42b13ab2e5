/*
 * Formats and parses dates in UTC through one SimpleDateFormat per object, and each format or
 * parse call is synchronized on that object. AsUTCDateTime pads partial text to a full timestamp
 * before parsing. AsUTCDateTimeJoda instead splits the text into six numeric fields for a Joda
 * DateTime.
 */
package com.ixvovex.util

import java.text.{DateFormat, SimpleDateFormat}
import java.util.{Date, TimeZone}

import com.ixvovex.pro.armi.scala.PROScalaHelpers.tryol
import net.liftweb.common.{Box, Failure}
import net.liftweb.util.Helpers.AsInt
import org.joda.time.{DateTime, DateTimeZone}

object AsUTCDate extends AbsAsDate(new SimpleDateFormat("yyyy-MM-dd"))

object AsUTCDateTime extends AbsAsDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) {
  /**
   * Text shorter than four characters yields None without any parse attempt.
   */
  override def unapply(dateText: String): Option[Date] = padDateToZero(dateText).flatMap(super.unapply)

  /**
   * Pad date to zero
    *
    * @param date The date in yyyy-MM-dd HH:mm:ss format
   */
  def padDateToZero(date: String): Option[String] = padRight(date, 4, "xxxx-01-01 00:00:00")

  /**
   * Needs the whole yyyy-MM-dd part, so "2020-05-01" becomes "2020-05-01 23:59:59".
   */
  def padDateToEndOfDay(date: String): Option[String] = padRight(date, 10, "xxxx-xx-xx 23:59:59")

  private def padRight(date: String, minDateLength: Int, padding: String) =
    if (date.length < minDateLength)
      None
    else
      // The date overwrites the leading characters of the padding, so "2020-05" with the zero
      // padding gives "2020-05-01 00:00:00".
      Some(padding.patch(0, date, date.length))

  /**
   * Formats the date in UTC, keeps its first ten characters and parses them again padded to
   * 23:59:59.
   */
  def dateAtEndOfDay(date: Date): Date = unapply(padDateToEndOfDay(this(date).take(10)).get).get
}

/**
 * Handle date/datetime in the UTC time format.
  *
  * @param df The date format that will be used to parse UTC dates
 */
class AbsAsDate(df: DateFormat) {
  df.setTimeZone(TimeZone.getTimeZone("UTC"))

  def apply(date: Date) = format(date)

  def format(date: Date): String = synchronized {
    df.format(date)
  }

  def unapply(dateText: String): Option[Date] = try {
    synchronized(Some(df.parse(dateText)))
  }
  catch {
    case ex: Throwable => None
  }

}

object AsUTCDateTimeJoda {
  def Apply(dateStrFromBackend: String): Box[DateTime] =
    // Missing trailing fields become "0", so "2020-05-01" gives midnight UTC.
    dateStrFromBackend.replaceAll("[-: ]", ",").split(",").padTo(6, "0") match {
      case Array(AsInt(year), AsInt(month), AsInt(day), AsInt(hour), AsInt(min), AsInt(sec)) =>
        tryol(new DateTime(year, month, day, hour, min, sec, 0, DateTimeZone.UTC))
      case _ => Failure("Failed to parse date " + dateStrFromBackend)
    }
}

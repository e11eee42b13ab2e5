/*
 * Extracts a message and error code from ARMI UserExceptions and turns any Throwable into a Lift
 * Failure, with user exceptions becoming a ParamFailure that carries PROErr(code).
 */
package com.ixvovex.pro.armi.scala

import com.ixvovex.armi.UserException
import net.liftweb.common._

object ArmiException {
  def unapply(ex: Throwable): Option[(String, Int)] =
    ex match {
      case ex: UserException =>
        // Uses the localized message, then getMessage, then a fixed text when both are null.
        val msg = (Box !! ex.getLocalizedMessage).or(Box !! ex.getMessage).openOr("Undescribed ARMI user exception")
        Some((msg, ex.getErrorCode))
      case _ => None
    }

  def toParamFailure(throwable: Throwable): Failure =
    throwable match {
      case ArmiException(msg, code) => ParamFailure(msg, Full(throwable), Empty, PROErr(code))
      case _ => Failure(throwable.getMessage, Full(throwable), Empty)
    }
}

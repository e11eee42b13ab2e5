/*
 * Logs application exceptions and tells whether one comes from a failed connection, unwrapping at
 * most one level of cause before testing its type.
 */
package com.ixvovex.pro.portal.error

import com.ixvovex.armi.ConnectionException
import net.liftweb.common.Loggable

import java.lang.reflect.InvocationTargetException
import java.net.ConnectException

/**
  * Handler for application exceptions.
  */
object ExceptionHandler extends Loggable {

  def handleException(ex: Throwable, logStackTrace: Boolean = true): Unit = {
    if (logStackTrace) {
      logger.error(ex.getMessage, ex)
    } else {
      logger.error(ex.getMessage)
    }
  }

  def isConnectionProblem(ex: Throwable): Boolean = {
    // Navigate to cause.
    val actualCause =
      // An InvocationTargetException is replaced by its cause, but a RuntimeException is replaced
      // only when its cause is a ConnectException. So a RuntimeException wrapping an IOException
      // yields false.
      ex match {
        case ex: InvocationTargetException => ex.getCause
        case ex: RuntimeException =>
          ex.getCause match {
            case null => ex
            case ce: ConnectException => ex.getCause
            case _ => ex
          }
        case _ => ex
      }

    // Analyze.
    actualCause match {
      case ex: ConnectException => true
      case ex: ConnectionException => true
      case _ => false

    }
  }

}

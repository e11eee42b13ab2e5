package com.ixvovex.pro.armi.scala

import com.ixvovex.pro.armi.server.KeyValuePair
import com.ixvovex.pro.portal.error.ExceptionHandler
import net.liftweb.common._
import org.apache.commons.codec.binary.{Base64, StringUtils}

object PROScalaHelpers extends Loggable {

  val ERROR = 0
  val SUCCESS = 0

  implicit def toScalaPair(kvp: KeyValuePair): (String, String) = (kvp.key, kvp.value)
  implicit def toKeyValuePair(p: (String, String)): KeyValuePair = new KeyValuePair() {key = p._1; value = p._2}

  /**
   *  Takes a block of code 'f', executes it and returns a Full(<result of code block>) if successful.
   *  If unsuccessful, the thrown exception is passed to ExceptionHandler.handleException(e) which is meant
   *  to log the exception and/or deal with it by transforming it into a more palatable exception.
   *  The exception 'e' is packed into a Failure (a ParamFailure carrying a PROErr for ARMI user exceptions)
   *  and returned to the caller.
   **/
  def tryol[T](f: => T): Box[T] = tryol[T](Nil, Empty) (f)

  /**
   *  @param f the code block to be executed.
   *  @param ignore a list of exception-classes to swallow ("try ... ignore>")
   *  @param onError a continuation to execute in case of an exception
   *  Takes a block of code 'f', executes it and returns a Full(<result of code block>) if successful.
   *  If unsuccessful and the exception 'e' is ignored, onError is called and Empty is returned.
   *  If 'e' is not ignored while the ignore list is non-empty, 'e' is rethrown.
   *  Otherwise onError is called and e is passed to ExceptionHandler.handleException(e)
   *  which is meant to log the exception and/or deal with it by transforming it into a more palatable exception.
   *  The original exception 'e' is packed into a Failure (a ParamFailure carrying a PROErr for ARMI user exceptions)
   *  and returned to the caller.
   **/
  def tryol[T](ignore:  List[Class[_]],
               onError: Box[Throwable => Unit])
              (f:       => T): Box[T] = {
    try {
      // f is by-name, so it is evaluated here, inside the try.
      Full(f)
    }
    catch {
      // Every Throwable is caught, so Errors become Failures here too, unlike in
      // tryOrLogNoStackTrace.
      case ex: Throwable =>
        // isAssignableFrom means subclasses of a listed class are ignored as well.
        if (ignore.exists(_.isAssignableFrom(ex.getClass))) { 
          /** if ignored, return an Empty Box (which is not a Failure) **/
          onError.foreach( f => f(ex) ) 
          Empty 
        }
        else {
          // With a non-empty ignore list, an unlisted exception propagates, and neither onError
          // nor the handler runs.
          if(ignore != null && !ignore.isEmpty) throw ex
          onError.foreach( f => f(ex) )
          // If the handler itself throws, its converted Failure is discarded. The original
          // exception is always what gets returned.
          try { ExceptionHandler.handleException(ex) } catch { case t: Throwable => ArmiException.toParamFailure(t)}
          ArmiException.toParamFailure(ex)
        }
    }
  }

  /**
   *  Takes a block of code 'f', executes it and returns a Full(<result of code block>) if successful.
   *  If unsuccessful, the thrown exception is passed to ExceptionHandler.handleException(e, false) which is meant
   *  to log the exception and/or deal with it by transforming it into a more palatable exception.
   *  The exception 'e' is packed into a Failure (a ParamFailure carrying a PROErr for ARMI user exceptions)
   *  and returned to the caller.
   **/
  def tryOrLogNoStackTrace[T](f: => T): Box[T] =
    try {
      Full(f)
    }
    catch {
      // Only Exception is caught, so Errors propagate to the caller.
      case ex: Exception =>
        try {
          ExceptionHandler.handleException(ex, false)
        } catch {
          case t: Throwable => ArmiException.toParamFailure(t)
        }
        ArmiException.toParamFailure(ex)
    }

  /** Takes a block of code 'f', executes it and returns a Full(<result of code block>) if successful.
   *  If an Exception is thrown, its message is logged and Empty is returned.
   * */
  def tryot[T](f: => T): Box[T] =
    try {
      Full(f)
    }
    catch {
      // Only the message is logged, without a stack trace. The failure collapses to Empty, which
      // callers cannot tell from a normal empty result.
      case ex: Exception =>
        logger.error(ex.getMessage)
        Empty
    }

  /** base64 helpers */
  def decodeBase64(s: String): String = StringUtils.newStringUtf8(Base64.decodeBase64(s))
  /**
   * UTF-8 is used in both directions, so "hi" encodes to "aGk=" and decodes back to "hi".
   */
  def encodeBase64(s: String): String = Base64.encodeBase64String(StringUtils.getBytesUtf8(s))
}

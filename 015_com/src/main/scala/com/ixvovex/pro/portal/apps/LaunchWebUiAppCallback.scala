/*
 * A blocking callback that lets a caller wait for the outcome of a web UI app launch. The
 * auxiliary constructor activates it on a core. Either onSuccess or onError then records the
 * outcome, releases a one-shot latch and deactivates the callback. waitCompletion blocks on that
 * latch and then returns the result or throws.
 */
package com.ixvovex.pro.portal.apps

import java.util.concurrent.CountDownLatch

import com.ixvovex.armi.ICore
import com.ixvovex.pro.armi.launcher.LaunchWebUiAppCallbackSkeleton
import net.liftweb.common.Loggable

class LaunchWebUiAppCallback() extends LaunchWebUiAppCallbackSkeleton() with Loggable {
  def this(core: ICore) {
    this()
    this.core = core
    this.core.activate(this)
  }

  override def onError(errorCode: Int, errorMessage: String): Unit = {
    logger.error("Got error " + errorCode + " " + errorMessage)
    this.errorCode = errorCode
    this.errorMessage = errorMessage
    this.complete()
  }

  override def onSuccess(result: String): Unit = {
    logger.debug("Got result" + result)
    this.result = result
    this.complete()
  }
  private var errorCode: Int = 0
  private var errorMessage: String = ""
  private var result: String = ""
  private final val completionLatch: CountDownLatch = new CountDownLatch(1)

  private def complete(): Unit = {
    completionLatch.countDown()
    core.deactivate(this)
  }

  def waitCompletion(): String = {
    try {
      completionLatch.await
    }
    catch {
      case ex: InterruptedException => {
        throw new RuntimeException("Thread doing web app launch was interrupted.", ex)
      }
    }
    // An error is recognised only by a non-empty message, so an onError call with an empty message
    // makes this return the empty result instead of throwing.
    if (!errorMessage.isEmpty) {
      throw new RuntimeException(errorMessage)
    }

    result
  }
  /**
    * The core this callback is activated on; set by the auxiliary constructor and
    * used to deactivate the callback once it completes.
    */
  private var core: ICore = _
}

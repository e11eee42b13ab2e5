/*
 * Lets a thread block until an asynchronous publish finishes. The constructor that takes a core
 * registers the callback with that core. The first onError or onComplete records its message,
 * opens a one-shot latch and deactivates the callback. waitPublishingFinalization then returns, or
 * throws if an error was recorded, and the getters are meant to be read after that wait.
 */
package com.ixvovex.pro.armi.publishing.scala

import java.util.concurrent.CountDownLatch

import com.ixvovex.armi.ICore
import com.ixvovex.pro.armi.publishing.{PROPublishCallbackSkeleton, PROPublishingInfo}
import net.liftweb.common.Loggable

class PROPublishCallback extends PROPublishCallbackSkeleton with Loggable {

  /**
   * With a count of one, the first finalization releases every waiter, and later countDown calls
   * leave the count at zero.
   */
  private final val completionLatch = new CountDownLatch(1)
  private var errorMessage = ""
  private var completionMessage = ""
  private var publishInfo: PROPublishingInfo = new PROPublishingInfo
  private var core: ICore = null

  def this(core: ICore) {
    this()

    this.core = core
    core.activate(this)
  }

  override def onProgress(message: String) {
    logger.info("Progress: " + message)
  }

  override def onError(message: String) {
    logger.error("Error in publishing: " + message)
    errorMessage = message
    finalizePublishing()
  }

  override def onComplete(message: String, proPublishingInfo: PROPublishingInfo) {
    logger.info("Completed publishing: " + message)
    completionMessage = message
    publishInfo = proPublishingInfo
    finalizePublishing()
  }

  private def finalizePublishing() {
    // The messages are stored before this countDown, so the latch makes them visible to the thread
    // that returns from await.
    completionLatch.countDown()
    // complements the activation done in the constructor
    core.deactivate(this)
  }

  def waitPublishingFinalization() {
    try {
      completionLatch.await()
    }
    catch {
      case e: InterruptedException => {
        throw new RuntimeException("Thread doing publishing was interrupted.", e)
      }
    }

    if (getErrorMessage.isEmpty == false) {
      throw new RuntimeException(getErrorMessage)
    }
  }

  def getErrorMessage: String = {
    errorMessage
  }

  def getCompletionMessage: String = {
    completionMessage
  }

  def getPublishInfo: PROPublishingInfo = {
    publishInfo
  }
}

/*
 * Defines three update behaviors, each with a string id and an integer id, and factories that
 * build a PublishAction from a PROProject, or from an app name and version, plus a behavior given
 * as its integer id. Behavior(str) looks up the case object through strToOpt and throws when no id
 * matches.
 */
package com.ixvovex.pro.armi.publishing.scala

import com.ixvovex.pro.armi.publishing._

object PublishAction {
  type BehaviorT = Int

  sealed abstract class Behavior(val strId: String, val intId: BehaviorT)

  case object PublishNew extends Behavior("PublishNew",                             0)
  case object UpdateAndKeepOld extends Behavior("UpdateAndKeepOld",                 1)
  case object UpdateAndHideOld extends Behavior("UpdateAndHideOld",                 2)

  object Behavior {
    /**
     * Unlike strToOpt, an unknown or differently cased string such as "publishnew" throws here.
     */
    def apply(strId: String): Behavior = strToOpt(strId).getOrElse(throw new Exception("Unrecognized update behavior."))

    def strToOpt(strId: String): Option[Behavior] = strId match {
      case PublishNew.strId => Some(PublishNew)
      case UpdateAndKeepOld.strId => Some(UpdateAndKeepOld)
      case UpdateAndHideOld.strId => Some(UpdateAndHideOld)
      case _ => None
    }
  }

  def apply(newAppName: String, newAppVersion: String, behavior: BehaviorT): PublishAction =
    apply(com.ixvovex.pro.armi.publishing.scala.PROProject(newAppName, newAppVersion), behavior)

  /**
   * The behavior is stored as the raw integer, for example 2 for UpdateAndHideOld.
   */
  def apply(_project: PROProject, _behavior: BehaviorT): PublishAction = {
    new PublishAction {
      updateProject = _project
      behavior = _behavior
    }
  }
}

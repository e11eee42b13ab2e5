/*
 * Supplies sitemap parameters that load localized configuration templates, fixed page paths, and
 * publish labels that change with the server kind.
 */
package com.ixvovex.pro.portal.configuration.helper

import com.ixvovex.pro.armi.PROServer
import net.liftweb.http.{S, Templates}
import net.liftweb.sitemap.Loc._

object MenuHelper
{
  /**
   * The template is looked up for the current request locale each time the page renders. A missing
   * template throws with a generic message instead of rendering an empty page.
   */
  def editTunnel: LocParam[Unit] = Template( () => Templates("configuration" :: "editTunnel" :: Nil, S.locale) openOrThrowException "Could not process your request")
  def editIPRange: LocParam[Unit] = Template( () => Templates("configuration" :: "editIPRange" :: Nil, S.locale) openOrThrowException "Could not process your request")
  def editQueuePriority: LocParam[Unit] = Template( () => Templates("configuration" :: "editQueuePriority" :: Nil, S.locale) openOrThrowException "Could not process your request")

  val SsoLogin = "/sso/login.html"

  val MFApage = "/mfa/index.html"

  /**
   * Keep in step with publishIxvovexTitle: cloud servers say "activate", others "publish".
   */
  def publishIxvovexLink: String =
  {
     if(PROServer.isCloud) {
       "activate"
     }else {
       "publish"
     }
  }

  def publishIxvovexTitle: String =
  {
    if(PROServer.isCloud) {
      "Activate an IXVOVEX Version"
    }else {
      "Publish an IXVOVEX Version"
    }
  }
}

package com.ixvovex.pro.portal.widgets.jstree

import net.liftweb.http.{LiftRules, ResourceServer}
import scala.xml._

/** Helper to link a jsTree.
  * The resource server has to be opened for the jsTree resources with JsTree.init().
  */
object JsTree {
  val widgetResourcesFolder = "jstree" // name of the directory containing all jsTree resources
  val basePath = LiftRules.resourceServerPath + "/" + widgetResourcesFolder

  /** initialize resources visibility of jsTree **/
  def init() {
    ResourceServer.allow({
      case _ :: _ => true
    })
  }

  def apply(): Elem = (new JsTree).onLoad()
}

class JsTree {

  def includes = {
    <script type="text/javascript" src={JsTree.basePath + "/jquery.jstree.js"}></script>
      <script type="text/javascript" src={JsTree.basePath + "/_lib/jquery.cookie.js"}></script>
      <script type="text/javascript" src={JsTree.basePath + "/_lib/jquery.hotkeys.js"}></script>
  }

  def onLoad() = {
    <head>
      {includes}
    </head>
  }

}

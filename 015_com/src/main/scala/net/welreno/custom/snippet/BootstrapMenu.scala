package net.welreno.custom.snippet

import _root_.net.liftweb.http._
import _root_.scala.xml.NodeSeq

/**
 * Helps render a Bootstrap menu using Lift's menu markup.
 */
class BootstrapMenu {

  /**
   * Renders the entire site menu.
   *
   * @param in Ignored
   * @return The rendered menu
   */
  def render(in:NodeSeq) : NodeSeq = {
    // Build the menu lines of the site map for the current request.
    val menuEntries = (for (sm <- LiftRules.siteMap ; req <- S.request) yield
      sm.buildMenu(req.location).lines).openOr(Nil)

    // Wrap all of these marked up items in an <ul class="nav">.
    <ul class="nav">{
      for (item <- menuEntries) yield {
        val isCurrent = item.current || item.kids.exists(_.current)

        // The item's CSS class, marked active when it or one of its children is current.
        val styles = item.cssClass.openOr("") + (if (isCurrent) " active" else "")

        item.kids match {
          case Nil => {
            <li class={styles}><a href={item.uri}>{item.text}</a></li>
          }
          // Items with children become dropdowns listing those children.
          case kids => {
            <li class={styles + " dropdown"}>
              <a class="dropdown-toggle" data-toggle="dropdown" href="#">{item.text}<b class="caret"></b></a>
              <ul class="dropdown-menu">{
                  for (kid <- kids) yield {
                    // Launch external web sites in new windows.
                    var newWindow = "_self"
                    val uri:String = kid.uri.text.toLowerCase
                    if(uri.startsWith("http://") || uri.startsWith("https://")) {
                      newWindow = "_blank"
                    }
                    <li><a href={kid.uri} target={newWindow}>{kid.text}</a></li>
                  }
                }
              </ul>
            </li>
          }
        }
      }
    }
    </ul>
  }
}

package net.welreno.custom.snippet

import scala.xml.NodeSeq

/**
 * Simple case class holding the title and CSS classes of an Ajax message
 *
 */

case class AjaxMessageMeta(title: NodeSeq, cssClasses: String)

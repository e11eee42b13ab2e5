/*
 * Show or hide markup and output contact text from the current request's customization config,
 * which each method reads afresh.
 */
package com.ixvovex.pro.portal.configuration.snippet

import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import net.liftweb.common.Loggable
import net.liftweb.http.S
import scala.xml.{NodeSeq, Text, Unparsed}

/**
 * An Lift Snippet handler for all functionality for the Customization logo's.
 */
class CustomizationSnippet extends Loggable {
  /**
   * URI prefixes, matched against the lowercased request URI, where the contact box is hidden.
   */
  val NoContactBox = List(
    "/users/"
  )

  def hasLoginImage(xhtml: NodeSeq): NodeSeq = {
    if (RequestConfigurationHolder.customizationConfig.loginImage.isEmpty) NodeSeq.Empty else xhtml
  }

  def hasRightLogo(xhtml: NodeSeq): NodeSeq = {
    if (RequestConfigurationHolder.customizationConfig.rightLogo.isEmpty) NodeSeq.Empty else xhtml
  }

  def contactTitle : NodeSeq = Text(RequestConfigurationHolder.customizationConfig.contactTitle)
  /**
   * Unparsed emits the details as raw markup, while contactTitle goes through Text and is escaped.
   */
  def contactDetails : NodeSeq = Unparsed(RequestConfigurationHolder.customizationConfig.contactDetails)

  def hasContactBox(xhtml: NodeSeq): NodeSeq = {
    // For example, "/Users/list" lowercases to "/users/list", which starts with "/users/", so the
    // box is hidden.
    val noContactBox = NoContactBox.exists(S.uri.toLowerCase startsWith _) || RequestConfigurationHolder.customizationConfig.contactDetails.isEmpty

    if(noContactBox) NodeSeq.Empty else xhtml
  }
}

package com.ixvovex.pro.portal.configuration.snippet

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import com.ixvovex.pro.portal.login.User
import net.liftweb.common.{Full, Loggable}
import net.liftweb.http.S
import net.liftweb.util.Helpers._
import scala.jdk.CollectionConverters._
import scala.xml.Text

/**
 * An Lift Snippet handler for all functionality for the IP Ranges.
 */
class IPRangesSnippet extends Loggable {
  val configurationService = PROServer.createConfigurationService()

  /**
   * It is the CSS selector that transforms the XHTML template.
   * Retrieves all IP ranges of the current host from Ixvovex PRO.
   * @return a CssSel to transform the XHtml template
   */
  def list = {
    val ipRangeConfigs = configurationService.GetAllIPRangeConfigs(RequestConfigurationHolder.host)
    ".ipRangeConfig" #> ipRangeConfigs.asScala.map(entry => {
      def valueOrUnknown(value : String) : String = if (!value.isEmpty()) value else "unknown"
      def urlToDelete(ipRange: com.ixvovex.pro.armi.configuration.IPRangeConfig)  = "/api/configuration/ipRanges/" + ipRange.id

      ".ipRange *"            #> entry.ipRange &
      ".ipRangeDescription *" #> entry.ipRangeDescription &
      ".ipRangeUser *"        #> valueOrUnknown(entry.ipRangeUser) &
      ".ipRangeTimestamp *"   #> valueOrUnknown(entry.ipRangeTimestamp) &
      ".delete [href]"        #> urlToDelete(entry)
    })
  }

  /**
   * It is the CSS selector that transforms the XHTML template.
   * If a parameter 'ipRange' is provided, this is used to query Ixvovex PRO for the details.
   * @return a CssSel to transform the XHtml template
   */
  def settings = {
    def pageTitle(id : Long) = if (id > 0) "Edit IP Range" else "Add IP Range"

    var ipRangeBox            = ""
    var ipRangeDescriptionBox = ""
    var ipRangeUserBox        = ""
    var ipRangeTimestampBox   = ""

    val idBox = S.param("ipRange") orElse Full("0")
    val id    = idBox.get.toLong

    if (id > 0) {
      val ipRange = configurationService.GetIPRangeConfig(User.ticket_!(), id)

      ipRangeBox            = ipRange.ipRange
      ipRangeDescriptionBox = ipRange.ipRangeDescription
      ipRangeUserBox        = ipRange.ipRangeUser
      ipRangeTimestampBox   = ipRange.ipRangeTimestamp
    }

    "#pageTitle *"                          #> pageTitle(id) &
    "#id [value]"                           #> id &
    "#ipRange [value]"                      #> ipRangeBox &
    "#ipRangeDescription [value]"           #> ipRangeDescriptionBox &
    "#ipRangeUser [value]"                  #> ipRangeUserBox&
    "#ipRangeTimestamp [value]"             #> ipRangeTimestampBox
  }

  def clientIP = Text(RequestConfigurationHolder.clientIP)
}

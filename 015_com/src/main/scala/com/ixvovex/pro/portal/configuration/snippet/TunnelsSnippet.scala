/*
 * Binds tunnel configuration into Lift templates. list renders one row per tunnel with edit and
 * delete links keyed by id, and settings prefills an add or edit form. Both use the service
 * created with the snippet.
 */
package com.ixvovex.pro.portal.configuration.snippet

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.configuration.{IConfigurationService, TunnelConfig}
import net.liftweb._
import common.{Box, Full, Loggable}
import util.Helpers._
import com.ixvovex.pro.portal.login.User
import http.S
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder

import scala.jdk.CollectionConverters._

class TunnelsSnippet extends Loggable {

  val configurationService: IConfigurationService = PROServer.createConfigurationService()
  
  def list = {
    def urlToEdit(tunnel: TunnelConfig) = {
      "editTunnel.html" + "?" + "tunnel=" + tunnel.id
    }

    def urlToDelete(tunnel: TunnelConfig) = {
      "/api/configuration/tunnels" + "/" + tunnel.id
    }

    // This call takes RequestConfigurationHolder.host as its argument, while the lookup in
    // settings takes the user's ticket; each config repeats .tunnelConfig once.
    val tunnelConfigs = configurationService.GetAllTunnelConfigs(RequestConfigurationHolder.host).asScala
    ".tunnelConfig" #> tunnelConfigs.map(entry => {
      ".context *" #> entry.context &
      ".socketAddress *" #> entry.socketAddress &
      ".userGroups *" #> entry.userGroups &
      ".edit [href]" #> urlToEdit(entry) &
      ".delete [href]" #> urlToDelete(entry)
    })
  }

  def settings = {
    def pageTitle(id:Long) = if (id > 0) "Edit Tunnel" else "Add Tunnel"

    var context = ""
    var socketAddress = ""
    // Defaults for a new tunnel; a positive id replaces all three from the stored config.
    var userGroups = ".*@.*"

    // Without a "tunnel" parameter the page adds a new entry (id 0)
    val idBox = Box.box2Option(S.param("tunnel")).orElse(Box.box2Option(Full("0")))
    // A missing parameter yields 0 and the Add Tunnel title; for example, tunnel=3 loads config 3
    // and shows Edit Tunnel. Non-numeric input makes toLong throw.
    val id = idBox.get.toLong
    if (id > 0) {
      val tunnel = configurationService.GetTunnelConfig(User.ticket_!(), id)
      context = tunnel.context
      socketAddress = tunnel.socketAddress
      userGroups = tunnel.userGroups
    }

    "#pageTitle *" #> pageTitle(id) &
    "#id [value]" #> id &
    "#context [value]" #> context &
    "#socketAddress [value]" #> socketAddress &
    "#userGroups [value]" #> userGroups
  }
}

package com.ixvovex.pro.portal.aimmses.snippet

import java.text.SimpleDateFormat

import com.ixvovex.armi.UserException
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.publishing.PROIxvovexEntry
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.snippet.DefaultSnippets
import net.liftweb.common._
import net.liftweb.http._
import net.liftweb.http.SHtml._
import net.liftweb.http.js.JE._
import net.liftweb.util.Helpers._

import scala.jdk.CollectionConverters._
import scala.xml.Text

/**
  * Snippets for listing and cleaning up published IXVOVEX versions
  */
class Aimmses extends Loggable {

  /**
    * A list of aimmses...
    * @return CssSel
    */
  def list = {
    def name(ixvovex:PROIxvovexEntry) = {
      val name = ixvovex.ixvovex.name.toLowerCase

      val version = name.split("-")(0)
      val description = ixvovex.description.toLowerCase
      val compiler = if(description.contains("client session, vs2017"))
        " | VS2017"
      else if(description.contains("client session, vs2013"))
        " | VS2013"
      else ""

      s"IXVOVEX $version$compiler"
    }
    def serverDescription(ixvovex:PROIxvovexEntry) = {
      val description = ixvovex.description.toLowerCase
      val os = if(description.contains("linux"))
        "Linux"
      else
        "Windows"

      val bit = if(description.contains("64 server session"))
        "x64"
      else
        "x86"

      s"Server OS: $os $bit"
    }
    def clientDescription(ixvovex:PROIxvovexEntry) = {
      val description = ixvovex.description.toLowerCase
      val os = "Windows"

      val bit = if(description.contains("64 client session"))
        "x64"
      else
        "x86"

      s"Client OS: $os $bit"
    }
    def publishedDescription(ixvovex:PROIxvovexEntry) = {
      val originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
      val newFormat = new SimpleDateFormat("MMM d, yyyy")

      s"Published: ${newFormat.format(originalFormat.parse(ixvovex.datePublish))}"
    }

    val aimmses = for {
      pubService <- PROServer.createPublishingService() :: Nil
      ticket <- User.ticketBox().toSeq
      ixvovex <- pubService.RetrieveIxvovexList(ticket).asScala.sortWith{(x1, x2) => x1.ixvovex.name < x2.ixvovex.name}
    } yield ixvovex

    ".ixvovex" #> aimmses.map( ixvovex => {
      "li [data-ixvovex-id]" #> JsRaw(ixvovex.ixvovex.name) &
      ".item-icon" #> <img src={DefaultSnippets.defaultIxvovexIconUrl} alt={ixvovex.description} title={ixvovex.description} /> &
      ".item-name *" #> name(ixvovex) &
      ".server-description *" #> serverDescription(ixvovex) &
      ".client-description *" #> clientDescription(ixvovex) &
      ".published-description *" #> publishedDescription(ixvovex) &
      ".item-floating-delete-button *" #> a(() => JsRaw("").cmd, Text(""), "class" -> "ui-icon ui-icon-trash") &
      ".item-floating-delete-button [data-item-id]" #> ixvovex.ixvovex.name
    })
  }

  def deleteUnused = {
    ".aimmms-button-delete-unused" #>
      hrefFunc(() => {
        try {
          val pubService = PROServer.createPublishingService()

          val deleted: Int = pubService.DeleteUnusedIxvovexVersions(User.ticket_!())
          val msg: String = s"Deleted ${deleted} unused IXVOVEX version(s)."
          logger.debug(msg)
          S.notice(msg)
          S.redirectTo("/ixvovex/index")
        } catch {
          case e: UserException =>
            logger.error("An error has occurred while deleting unused IXVOVEX versions", e)
            S.error(Option(e.getMessage).getOrElse("Unknown error"))
        }
      })
  }
}

package com.ixvovex.pro.portal.seat.snippet

import net.liftweb.util.Helpers._
import scala.xml.Unparsed
import scala.xml.Node
import com.ixvovex.pro.portal.login.User;
import com.ixvovex.pro.armi.PROServer;
import com.ixvovex.pro.armi.launcher.ISeatService
import com.ixvovex.pro.armi.launcher.SeatEntry
import scala.jdk.CollectionConverters._

class SeatSnippet {
  val seatService : ISeatService = PROServer.createSeatService
   
  // bind the seat overview: counts and one entry per seat
  def allSeats = {
    val ticket = User.ticket_!()
    
    val seats = seatService.AllSeats(ticket).asScala
    
    ".occupied" #> seats.size &
    ".total" #> seatService.SeatsCapacity(ticket) &
    ".entry" #> seats.zipWithIndex.map { case (entry, index) =>
      ".index *" #> (index + 1) &
      ".id *" #> entry.id &
      ".user *" #> entry.user &
      ".state *" #> entry.state &
      ".creationTime *" #> entry.creationTime &
      ".expirationTime *" #> expirationTime(entry) &
      ".action *" #> action(entry)
    }
  }
  
  private def expirationTime(entry : SeatEntry) : String = {
    entry.state match {
      case reserved if reserved.equalsIgnoreCase("Reserved") => entry.expirationTime
      case _ => "Never"
    }
  }
  
  private def action(entry : SeatEntry) :Node = {
    entry.state match {
      case reserved if reserved.equalsIgnoreCase("Reserved") => <a class="delete" href="#">Delete</a>
      case _ => Unparsed("")
    }
  }
  
}

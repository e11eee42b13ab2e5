/*
 * Checks a ticket cookie round trip: ArmiRecordSerializer turns a ticket into a string, and the
 * test reads it back the way a login does. The string is Base64-decoded and loaded as a
 * little-endian ARMI record in the serializer's JSON format, and the result must print the same as
 * the original.
 */
package com.ixvovex.pro.portal.cookies

import com.ixvovex.armi.ARMI
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.authentication.PROTicket
import org.apache.commons.codec.binary.Base64
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import java.nio.{ByteBuffer, ByteOrder}
import java.nio.file.Files

class ArmiRecordSerializerTest {

  @Test def ticketCookieReadsBackAsTheSameTicket(): Unit = {
    val dir = Files.createTempDirectory("portal").toString
    System.setProperty("com.ixvovex.pro.PRODataDirectory", dir)
    System.setProperty("com.ixvovex.pro.PROInstallDirectory", dir)
    // loadRecord goes through PROServer.core, so a standalone ARMI instance is put there after the
    // data and install directories point at a temporary folder.
    PROServer.core = ARMI.createInstance(ARMI.createDefaultResourceResolver(), ARMI.createStandardConfig())

    val ticket = new PROTicket
    ticket.user.username = "bob"
    ticket.user.environment = "ROOT"
    ticket.user.entity = 5
    ticket.groups = Array(128, 896)
    ticket.expiration = 1700000000000L
    // The quote in the hash checks that a character special to JSON survives the round trip.
    ticket.ticketHash = "h\"ash"
    ticket.mfa_required = true
    val cookie = ArmiRecordSerializer.serialize(ticket)

    // read back as User.login does with TicketCredentials
    val read = new PROTicket
    val buffer = ByteBuffer.wrap(Base64.decodeBase64(cookie)).order(ByteOrder.LITTLE_ENDIAN)
    PROServer.core.loadRecord(read, buffer, ArmiRecordSerializer.JSON)
    assertEquals(ticket.toString, read.toString)
  }
}

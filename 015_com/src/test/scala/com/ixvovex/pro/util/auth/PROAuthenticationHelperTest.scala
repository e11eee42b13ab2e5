package com.ixvovex.pro.util.auth

import com.ixvovex.pro.util.auth.PROAuthenticationHelper._
import net.liftweb.common.{Empty, Failure, Full}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class PROAuthenticationHelperTest {

  private val ticketCookie = "eyJ1c2VyIjp7InVzZXJuYW1lIjoiYm9iIn19"

  @Test def csrfTokenPassesOnlyWithTheTicketCookieItWasMadeFor(): Unit = {
    val token = createCsrfToken(ticketCookie)
    assertEquals(Full(true), boxValidateCsrfToken(Full(token), Full(ticketCookie)))
    throwingValidateCsrfToken(Full(token), Full(ticketCookie))

    val changed = token.updated(0, if (token(0) == 'a') 'b' else 'a')
    assertTrue(boxValidateCsrfToken(Full(changed), Full(ticketCookie)).isInstanceOf[Failure])
    assertTrue(boxValidateCsrfToken(Full(token), Full(ticketCookie + "x")).isInstanceOf[Failure])
    assertTrue(boxValidateCsrfToken(Empty, Full(ticketCookie)).isInstanceOf[Failure])
    assertTrue(boxValidateCsrfToken(Full(token), Empty).isInstanceOf[Failure])
    assertThrows(classOf[SecurityException], () => throwingValidateCsrfToken(Full(changed), Full(ticketCookie)))
  }
}

package com.ixvovex.pro.portal

import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.cookies.ArmiRecordSerializer
import com.ixvovex.pro.portal.healthcheck.HealthcheckWebService
import com.ixvovex.pro.portal.header.HeaderNames
import com.ixvovex.pro.portal.login.{LoginHelper, User}
import com.ixvovex.pro.portal.users.UsersWebService
import com.ixvovex.pro.util.auth.PROAuthenticationHelper
import jakarta.servlet.http.Cookie
import net.liftweb.common.Full
import net.liftweb.http.{LiftResponse, ResponseShortcutException}
import net.liftweb.http.rest.RestHelper
import net.liftweb.mocks.MockHttpServletRequest
import net.liftweb.mockweb.MockWeb
import net.liftweb.sitemap.Loc
import org.apache.commons.codec.binary.Base64
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.TestInstance.Lifecycle
import org.junit.jupiter.api._

import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.Files

/** The portal's jobs through its own code, against the back-end stand-in on a free port (started by the first test). */
@TestInstance(Lifecycle.PER_CLASS)
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class PortalJobsTest extends PortalTestSupport {
  /**
   * backend = false leaves the back end down, so the first test can see the health check fail
   * before it calls startBackend.
   */
  @BeforeAll def start(): Unit = startPortal(Files.createTempDirectory("portal-data"), backend = false)

  @AfterAll def stop(): Unit = stopPortal()

  /**
   * openOrThrowException fails the test with "no response" when the service has no route for the
   * request.
   */
  private def serve(service: RestHelper, r: MockHttpServletRequest): LiftResponse =
    inRequest(r)(route(service).openOrThrowException("no response"))

  /**
   * This succeeds only if login returns a ticket and the user still counts as logged in within
   * that same request.
   */
  private def logIn(r: MockHttpServletRequest, pass: String): Boolean = logIn(r, "admin", pass)(_ && User.isLoggedIn)

  /**
   * With the back end down the check answers 500. doNotTestBackendConnection=true skips the
   * back-end call and gives 200. After startBackend the full check gives 200 and reports the suite
   * version.
   */
  @Test @Order(1) def healthcheckAnswersWithTheBackEndDownAndUp(): Unit = {
    assertEquals(500, serve(HealthcheckWebService, request("/healthcheck")).toResponse.code)
    val untested = serve(HealthcheckWebService, request("/healthcheck?doNotTestBackendConnection=true"))
    assertEquals(200, untested.toResponse.code)
    startBackend()
    val up = serve(HealthcheckWebService, request("/healthcheck"))
    assertEquals(200, up.toResponse.code)
    assertTrue(body(up).contains("\"proSuiteVersion\":\"1.0-SNAPSHOT\""), body(up))
  }

  @Test @Order(2) def adminLogsInAndAWrongPasswordIsRefused(): Unit = {
    assertFalse(logIn(request("/login.html"), "wrong"))
    val r = request("/login.html")
    assertTrue(logIn(r, "admin"))
    // This request shares r's session, so it sees the login made in r and must find a root admin.
    assertTrue(MockWeb.testS(request("/applications/", session = Full(r)))(User.isRootAdmin))

    // a ticket the back end no longer knows, or a wrong password in the header, leads to the login screen
    val stale = MockWeb.testS(request("/", session = Full(r))) {
      val ticket = User.ticket_!()
      ticket.ticketHash = "logged-out"
      ArmiRecordSerializer.serialize(ticket)
    }
    val wrongPassword = request("/loginViaHeaders")
    // The Basic credentials take the form user@environment:password, here with a wrong password
    // for admin in ROOT.
    wrongPassword.headers = Map("Authorization" -> List("Basic " + Base64.encodeBase64String("admin@ROOT:wrong".getBytes(UTF_8))))
    // The pattern takes the early-response function out of each Loc parameter, and the for loop
    // skips any parameter that is not an EarlyResponse.
    for ((Loc.EarlyResponse(earlyResponse), r) <- Seq(LoginHelper.ssoLoginRedirect -> request("/ssoLoginRedirect", ticket = Full(stale)),
                                                  LoginHelper.loginViaHeaders -> wrongPassword)) {
      // A redirect may come back as a returned response or as a thrown ResponseShortcutException,
      // and both are turned into a Box so one assertion covers them.
      val response = inRequest(r)(try earlyResponse() catch { case e: ResponseShortcutException => Full(e.response) })
      assertEquals(Full("Location" -> "/login.html"), response.flatMap(_.toResponse.headers.find(_._1 == "Location")))
    }
  }

  @Test @Order(3) def aUserCreatedThroughTheWebServiceIsListedBack(): Unit = {
    val login = request("/login.html")
    assertTrue(logIn(login, "admin"))
    // The logged-in session's ticket becomes the cookie value, and the CSRF token is later derived
    // from it.
    val ticket = MockWeb.testS(request("/", session = Full(login)))(ArmiRecordSerializer.serialize(User.ticket_!()))

    // The request is built with no ticket, so it carries no CSRF header until one is set below.
    val create = request("/api/users/create", "POST", Full(login))
    val user = """{"environment": "ROOT", "username": "carol", "description": "Carol", "groups": [1152],
                 | "email": "carol@localhost", "password1": "pw", "password2": "pw"}""".stripMargin
    create.contentType = "application/x-www-form-urlencoded"
    // The user JSON travels Base64-encoded in the userBase64 form parameter.
    create.parameters = List("userBase64" -> Base64.encodeBase64String(user.getBytes(UTF_8)))
    create.cookies = List(new Cookie(CookieNames.Ticket, ticket))
    assertNotEquals(200, serve(UsersWebService, create).toResponse.code, "created without the CSRF header")
    create.headers = Map(HeaderNames.CsrfToken -> List(PROAuthenticationHelper.createCsrfToken(ticket)))
    // The same request, now with a token made from the cookie's ticket, must be accepted.
    assertEquals(200, serve(UsersWebService, create).toResponse.code)

    // Carol was created in group 1152, so listing that group's users must include her.
    val listed = body(serve(UsersWebService, request("/api/groups/1152/users.json", session = Full(login))))
    assertTrue(listed.contains("\"name\":\"carol\""), listed)
  }
}

package com.ixvovex.pro.portal

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.backend.BackendServer
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.cookies.ArmiRecordSerializer
import com.ixvovex.pro.portal.filter.ConfigurationInjectorFilter
import com.ixvovex.pro.portal.healthcheck.HealthcheckWebService
import com.ixvovex.pro.portal.header.HeaderNames
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.users.UsersWebService
import com.ixvovex.pro.util.auth.PROAuthenticationHelper
import jakarta.servlet.http.Cookie
import net.liftweb.common.{Box, Empty, Full}
import net.liftweb.http.{InMemoryResponse, LiftResponse, S}
import net.liftweb.http.rest.RestHelper
import net.liftweb.mocks.MockHttpServletRequest
import net.liftweb.mockweb.MockWeb
import org.apache.activemq.broker.BrokerService
import org.apache.commons.codec.binary.Base64
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.TestInstance.Lifecycle
import org.junit.jupiter.api._

import java.net.{ServerSocket, Socket}
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.Files

/** The portal's jobs through its own code, against the back-end stand-in on a free port (started by the first test). */
@TestInstance(Lifecycle.PER_CLASS)
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class PortalJobsTest {
  private val backendPort = { val s = new ServerSocket(0); try s.getLocalPort finally s.close() }
  private val broker = new BrokerService

  @BeforeAll def startPortal(): Unit = {
    broker.setPersistent(false)
    broker.setUseJmx(false)
    val brokerUri = broker.addConnector("tcp://localhost:0")
    broker.start()
    val data = Files.createTempDirectory("portal-data")
    Files.createDirectories(data.resolve("Config"))
    Files.writeString(data.resolve("Config/configurator.properties"), "http.port=8090\n")
    val armi = Seq("invocationTimeout", "connectTimeout", "dispatcherThreads", "forwardBufferSize", "socketBufferSize",
      "slaveRegisterTimeout", "slaveUnregisterTimeout", "heartbeatPollDelay", "heartbeatInvokeTimeout").map(k => s""""$k": 0""")
    Files.writeString(data.resolve("Config/IxvovexPROWeb.json"),
      s"""{"server": {"internalURI": "tcp://localhost:$backendPort", "brokerURL": "${brokerUri.getPublishableConnectString}",
         |  "fileRetriever": {"bufferSize": 65536}, "ARMI": {${armi.mkString(", ")}}},
         | "storage": {"workspace": "${data.resolve("workspace")}"}}""".stripMargin)
    System.setProperty("com.ixvovex.pro.PRODataDirectory", data.toString)
    System.setProperty("com.ixvovex.pro.PROInstallDirectory", "../run/install")
    PROServer.init()
  }

  @AfterAll def stopPortal(): Unit = {
    PROServer.shutdown()
    broker.stop()
  }

  private def startBackend(): Unit = {
    System.setProperty("backend.listenURI", s"tcp://localhost:$backendPort")
    val t = new Thread(() => BackendServer.main(Array()))
    t.setDaemon(true)
    t.start()
    val until = System.currentTimeMillis + 30000
    while (scala.util.Try(new Socket("localhost", backendPort).close()).isFailure) {
      assertTrue(System.currentTimeMillis < until, "the back-end stand-in did not start")
      Thread.sleep(100)
    }
  }

  private def request(path: String, method: String = "GET", session: Box[MockHttpServletRequest] = Empty) = {
    val r = new MockHttpServletRequest("http://localhost" + path)
    r.method = method
    session.foreach(s => r.session = s.getSession)
    r
  }

  /** The response of the route the service serves for the request. */
  private def serve(service: RestHelper, r: MockHttpServletRequest): LiftResponse = MockWeb.testS(r) {
    new ConfigurationInjectorFilter().injectConfiguration(r)
    S.request.flatMap(req => service(req)()).openOrThrowException("no response")
  }

  private def body(response: LiftResponse) = response.toResponse match {
    case r: InMemoryResponse => new String(r.data, UTF_8)
    case r => r.toString
  }

  private def logIn(r: MockHttpServletRequest, pass: String): Boolean = MockWeb.testS(r) {
    new ConfigurationInjectorFilter().injectConfiguration(r)
    User.login(User.PasswordCredentials("ROOT", "admin", pass)).isDefined && User.isLoggedIn
  }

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
    assertTrue(MockWeb.testS(request("/applications/", session = Full(r)))(User.isRootAdmin))
  }

  @Test @Order(3) def aUserCreatedThroughTheWebServiceIsListedBack(): Unit = {
    val login = request("/login.html")
    assertTrue(logIn(login, "admin"))
    val ticket = MockWeb.testS(request("/", session = Full(login)))(ArmiRecordSerializer.serialize(User.ticket_!()))

    val create = request("/api/users/create", "POST", Full(login))
    val user = """{"environment": "ROOT", "username": "carol", "description": "Carol", "groups": [1152],
                 | "email": "carol@localhost", "password1": "pw", "password2": "pw"}""".stripMargin
    create.contentType = "application/x-www-form-urlencoded"
    create.parameters = List("userBase64" -> Base64.encodeBase64String(user.getBytes(UTF_8)))
    create.cookies = List(new Cookie(CookieNames.Ticket, ticket))
    assertNotEquals(200, serve(UsersWebService, create).toResponse.code, "created without the CSRF header")
    create.headers = Map(HeaderNames.CsrfToken -> List(PROAuthenticationHelper.createCsrfToken(ticket)))
    assertEquals(200, serve(UsersWebService, create).toResponse.code)

    val listed = body(serve(UsersWebService, request("/api/groups/1152/users.json", session = Full(login))))
    assertTrue(listed.contains("\"name\":\"carol\""), listed)
  }
}

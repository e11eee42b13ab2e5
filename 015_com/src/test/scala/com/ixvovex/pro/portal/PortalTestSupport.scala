package com.ixvovex.pro.portal

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.backend.BackendServer
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.filter.ConfigurationInjectorFilter
import com.ixvovex.pro.portal.header.HeaderNames
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.util.auth.PROAuthenticationHelper
import jakarta.servlet.http.Cookie
import net.liftweb.common.{Box, Empty}
import net.liftweb.http.{InMemoryResponse, LiftResponse, LiftSession, S}
import net.liftweb.http.rest.RestHelper
import net.liftweb.mocks.MockHttpServletRequest
import net.liftweb.mockweb.MockWeb
import org.apache.activemq.broker.BrokerService
import org.junit.jupiter.api.Assertions.assertTrue

import java.net.{ServerSocket, Socket}
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Path, Paths}

/** What the portal's job tests share: a broker in the JVM, the portal's data directory, PROServer, the back-end stand-in
  * on a free port, and requests served through MockWeb. PROServer is one object per JVM, so surefire runs each test
  * class in its own JVM (reuseForks=false). */
trait PortalTestSupport {
  val backendPort: Int = { val s = new ServerSocket(0); try s.getLocalPort finally s.close() }
  val install: Path = Paths.get("../run/install")
  private val broker = new BrokerService

  /** Writes the portal's settings into data: the broker, the back end on backendPort and a workspace in data. */
  def writeConfig(data: Path, brokerUrl: String): Unit = {
    Files.createDirectories(data.resolve("Config"))
    Files.writeString(data.resolve("Config/configurator.properties"), "http.port=8090\n")
    val armi = Seq("invocationTimeout", "connectTimeout", "dispatcherThreads", "forwardBufferSize", "socketBufferSize",
      "slaveRegisterTimeout", "slaveUnregisterTimeout", "heartbeatPollDelay", "heartbeatInvokeTimeout").map(k => s""""$k": 0""")
    Files.writeString(data.resolve("Config/IxvovexPROWeb.json"),
      s"""{"server": {"internalURI": "tcp://localhost:$backendPort", "brokerURL": "$brokerUrl",
         |  "fileRetriever": {"bufferSize": 65536}, "ARMI": {${armi.mkString(", ")}}},
         | "storage": {"workspace": "${data.resolve("workspace")}"}}""".stripMargin)
  }

  /** Starts the broker, writes the settings into data, then starts the back-end stand-in (unless backend is false) and PROServer. */
  def startPortal(data: Path, backend: Boolean = true): Unit = {
    broker.setPersistent(false)
    broker.setUseJmx(false)
    val brokerUri = broker.addConnector("tcp://localhost:0")
    broker.start()
    writeConfig(data, brokerUri.getPublishableConnectString)
    System.setProperty("com.ixvovex.pro.PRODataDirectory", data.toString)
    System.setProperty("com.ixvovex.pro.PROInstallDirectory", install.toString)
    if (backend) startBackend()
    PROServer.init()
  }

  def stopPortal(): Unit = {
    PROServer.shutdown()
    broker.stop()
  }

  def startBackend(): Unit = {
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

  /** A browser's request, in the session of another; with a ticket, its cookie and (unless csrf is false) the CSRF header. */
  def request(path: String, method: String = "GET", session: Box[MockHttpServletRequest] = Empty, ticket: Box[String] = Empty,
              csrf: Boolean = true, params: Seq[(String, String)] = Nil): MockHttpServletRequest = {
    val query = path.split('?').lift(1).orNull
    val r = new MockHttpServletRequest("http://localhost" + path) {
      // the mock gives its query string to GET only; a browser sends it with every method
      override def queryString: String = query
    }
    r.method = method
    session.foreach(s => r.session = s.getSession)
    ticket.foreach(t => r.cookies = List(new Cookie(CookieNames.Ticket, t)))
    ticket.filter(_ => csrf).foreach(t => r.headers = Map(HeaderNames.CsrfToken -> List(PROAuthenticationHelper.createCsrfToken(t))))
    if (params.nonEmpty) {
      r.contentType = "application/x-www-form-urlencoded"
      r.parameters = params.toList
    }
    r
  }

  /** Runs f in the request, in the Lift session given (else a new one), with the configuration the portal's filter injects. */
  def inRequest[T](r: MockHttpServletRequest, session: Box[LiftSession] = Empty)(f: => T): T = MockWeb.testS(r, session) {
    new ConfigurationInjectorFilter().injectConfiguration(r)
    f
  }

  /** The response of the route the service serves for the current request. */
  def route(service: RestHelper): Box[LiftResponse] = S.request.flatMap(service(_)())

  def body(response: LiftResponse): String = response.toResponse match {
    case r: InMemoryResponse => new String(r.data, UTF_8)
    case r => r.toString
  }

  /** Logs the user of the ROOT environment in, in the request; then runs after with whether that succeeded. */
  def logIn[T](r: MockHttpServletRequest, user: String, pass: String)(after: Boolean => T): T =
    inRequest(r)(after(User.login(User.PasswordCredentials("ROOT", user, pass)).isDefined))
}

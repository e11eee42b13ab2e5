package com.ixvovex.pro.portal

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.publishing.scala.{PROProject, PROPublishCallback, PublishAction}
import com.ixvovex.pro.armi.storage.scala.FileRetriever
import com.ixvovex.pro.portal.configuration.api.ConfigurationWebService
import com.ixvovex.pro.portal.configuration.snippet._
import com.ixvovex.pro.portal.cookies.ArmiRecordSerializer
import com.ixvovex.pro.portal.datasession.api.DataSessionWebService
import com.ixvovex.pro.portal.datasession.snippet.DataSessionSnippet
import com.ixvovex.pro.portal.jobs.JobsWebService
import com.ixvovex.pro.portal.jobs.snippet.{Jobs, Stats}
import com.ixvovex.pro.portal.launch.api.LaunchWebService
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.logs.api.LogWebService
import com.ixvovex.pro.portal.logs.snippet.LogSnippet
import com.ixvovex.pro.portal.publishing.ImageWebService
import com.ixvovex.pro.portal.seat.snippet.SeatSnippet
import com.ixvovex.pro.portal.users.UsersWebService
import net.liftweb.common.Full
import net.liftweb.http._
import net.liftweb.http.rest.RestHelper
import net.liftweb.mocks.MockHttpServletRequest
import org.apache.commons.codec.binary.Base64
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.TestInstance.Lifecycle
import org.junit.jupiter.api._

import java.io.{ByteArrayInputStream, ByteArrayOutputStream}
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Path, Paths}
import java.util.zip.ZipInputStream
import scala.xml.{Node, NodeSeq}

/** The administration jobs (configuration, logs, jobs and statistics, data sessions, seats) through the portal's
  * snippets and REST services, as the admin's browser would call them, against the back-end stand-in on a free port. */
@TestInstance(Lifecycle.PER_CLASS)
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class AdminJobsTest extends PortalTestSupport {
  private val data = Files.createTempDirectory("admin-data")
  /** The admin's browser: its servlet session, Lift session and cookies. */
  private var admin: Browser = _

  private case class Browser(http: MockHttpServletRequest, lift: LiftSession, ticket: String)

  /** The settings of run/data, pointed at this test's broker, back end and workspace, and a back-end log. */
  override def writeConfig(data: Path, brokerUrl: String): Unit = {
    Files.createDirectories(data.resolve("Log"))
    Files.writeString(data.resolve("Log/backend.log"), "started\n")
    Files.createDirectories(data.resolve("Config"))
    Files.list(Paths.get("../run/data/Config")).forEach(f => Files.copy(f, data.resolve("Config").resolve(f.getFileName)))
    Files.writeString(data.resolve("Config/IxvovexPROWeb.json"), Files.readString(data.resolve("Config/IxvovexPROWeb.json"))
      .replace("tcp://localhost:19340", s"tcp://localhost:$backendPort")
      .replace("tcp://localhost:61616", brokerUrl)
      .replace("/tmp/pro-workspace", data.resolve("workspace").toString))
  }

  @BeforeAll def start(): Unit = {
    startPortal(data)
    admin = logIn("admin", "admin")
  }

  @AfterAll def stop(): Unit = stopPortal()

  private def logIn(user: String, pass: String): Browser = {
    val r = request("/login.html")
    logIn(r, user, pass) { ok =>
      assertTrue(ok)
      Browser(r, S.session.openOrThrowException("no session"), ArmiRecordSerializer.serialize(User.ticket_!()))
    }
  }

  /** A request of the browser, with its ticket cookie and CSRF header, and form fields. */
  private def req(path: String, method: String = "GET", params: Seq[(String, String)] = Nil, as: Browser = admin) =
    request(path, method, Full(as.http), Full(as.ticket), params = params)

  /** Runs f in the request; the form functions it binds are kept in the session, as after a page. */
  private def inS[T](r: MockHttpServletRequest, as: Browser = admin)(f: => T): T = inRequest(r, Full(as.lift)) {
    val result = f
    as.lift.updateFunctionMap(S.functionMap, S.renderVersion, System.currentTimeMillis)
    result
  }

  private def serve(service: RestHelper, r: MockHttpServletRequest, as: Browser = admin): BasicResponse =
    inS(r, as)(route(service).openOrThrowException("no response")).toResponse

  /** Runs the form's functions as Lift does when the form is posted; a redirect ends them. */
  private def submit(path: String, params: (String, String)*)(after: => Unit = ()): Unit = inS(req(path, "POST", params)) {
    try S.session.openOrThrowException("").runParams(S.request.openOrThrowException("")) catch { case _: ResponseShortcutException => }
    after
  }

  /** The fields a browser posts for the rendered form (text, selected option, submit), with some set. */
  private def posted(form: NodeSeq, set: (String, String)*): Seq[(String, String)] =
    (form \\ "_").filter(e => (e \@ "name").nonEmpty && !Set("checkbox", "hidden").contains(e \@ "type") && !set.exists(_._1 == (e \@ "name")))
      .map(e => (e \@ "name") -> (if (e.label != "select") e \@ "value"
        else (e \\ "option").find(_ \@ "selected" == "selected").getOrElse((e \\ "option").head) \@ "value")) ++ set

  private def all(ns: NodeSeq, cls: String): Seq[Node] = (ns \\ "_").filter(_ \@ "class" == cls)
  private def texts(ns: NodeSeq, cls: String) = all(ns, cls).map(_.text.trim)
  private def byId(ns: NodeSeq, id: String): Node = (ns \\ "_").find(_ \@ "id" == id).get
  private def field(ns: NodeSeq, id: String) = byId(ns, id) \@ "name"
  private def value(ns: NodeSeq, id: String) = byId(ns, id) \@ "value"
  private def configService = PROServer.createConfigurationService()
  private def ticket = inS(req("/"))(User.ticket_!())

  @Test @Order(1) def jobRetentionIsSavedWithTheCsrfTokenOnlyAndReadBack(): Unit = {
    val noToken = req("/api/configuration/retention", "POST", Seq("jobRetentionTime" -> "7"))
    noToken.headers = Map()
    val refused = serve(ConfigurationWebService, noToken)
    assertEquals((404, "Invalid CSRF token"), (refused.code, body(refused)))
    val retention = () => inS(req("/configuration/retention"))(new RetentionSnippet().settings(<input id="jobRetentionTime"/>))
    assertEquals("30", value(retention(), "jobRetentionTime"))

    val saved = serve(ConfigurationWebService, req("/api/configuration/retention", "POST", Seq("jobRetentionTime" -> "7")))
    assertEquals("\"/configuration/retention\"", body(saved))
    assertEquals("7", value(retention(), "jobRetentionTime"))
  }

  /** Saves a record through the route, lists it, opens its edit form, saves it again, deletes it and lists none. */
  private def crud(route: String, page: String, rowClass: String, list: => NodeSeq => NodeSeq, settings: => NodeSeq => NodeSeq,
                   editParam: String, cells: Seq[String], record: Seq[(String, String)], changed: (String, String)): Unit = {
    val template = <table><tr class={rowClass}>{cells.map(c => <td class={c}/>)}<a class="delete" href=""/></tr></table>
    def listed = inS(req("/configuration/" + page))(list(template))
    assertEquals("\"/configuration/" + page + "\"", body(serve(ConfigurationWebService, req(route, "POST", ("id" -> "0") +: record))))
    val row = all(listed, rowClass)
    assertEquals(1, row.size)
    assertEquals(record.head._2, texts(row, cells.head).head)
    val id = (all(row, "delete").head \@ "href").split('/').last
    val form = inS(req(s"/configuration/edit?$editParam=$id"))(settings(<form>{cells.map(c => <input id={c}/>)}<input id="id"/></form>))
    assertEquals((id, record.head._2), (value(form, "id"), value(form, cells.head)))

    serve(ConfigurationWebService, req(route, "POST", (("id" -> id) +: record.filter(_._1 != changed._1)) :+ changed))
    assertEquals(Seq(changed._2), texts(listed, changed._1))
    assertEquals(200, serve(ConfigurationWebService, req(route + "/" + id, "DELETE")).code)
    assertEquals(0, all(listed, rowClass).size)
  }

  @Test @Order(2) def tunnelsAreCreatedEditedAndDeleted(): Unit =
    crud("/api/configuration/tunnels", "tunnels", "tunnelConfig", new TunnelsSnippet().list, new TunnelsSnippet().settings,
      "tunnel", Seq("context", "socketAddress", "userGroups"),
      Seq("context" -> "db", "socketAddress" -> "localhost:5432", "userGroups" -> ".*@ROOT"), "socketAddress" -> "localhost:5433")

  @Test @Order(3) def ipRangesAreCreatedEditedAndDeletedAndABadRangeIsRefused(): Unit = {
    crud("/api/configuration/ipRanges", "ipRanges", "ipRangeConfig", new IPRangesSnippet().list, new IPRangesSnippet().settings,
      "ipRange", Seq("ipRange", "ipRangeDescription"), Seq("ipRange" -> "10.0.0.0/8", "ipRangeDescription" -> "office"),
      "ipRangeDescription" -> "lab")
    val refused = serve(ConfigurationWebService, req("/api/configuration/ipRanges", "POST",
      Seq("id" -> "0", "ipRange" -> "10.0.0.300", "ipRangeDescription" -> "bad")))
    assertEquals((404, "Not an IP range: 10.0.0.300"), (refused.code, body(refused)))
  }

  @Test @Order(4) def queuePrioritiesAreCreatedEditedAndDeletedAndABadPriorityIsRefused(): Unit = {
    val record = Seq("priority" -> "5", "user" -> ".*@ROOT", "appName" -> ".*", "appVersion" -> ".*")
    crud("/api/configuration/queuePriorities", "queuePriorities", "queuePriority", new QueuePrioritiesSnippet().list,
      new QueuePrioritiesSnippet().settings, "queuePriority", Seq("priority", "user", "appName", "appVersion"), record, "appName" -> "app")
    assertThrows(classOf[NumberFormatException], () =>
      serve(ConfigurationWebService, req("/api/configuration/queuePriorities", "POST", ("id" -> "0") +: record.tail :+ ("priority" -> "high"))))

    def default(v: String) = serve(ConfigurationWebService, req("/api/configuration/defaultQueuePriority", "POST", Seq("defaultQueuePriority" -> v)))
    assertEquals(200, default("3").code)
    val refused = default("high")
    assertEquals((404, "Not a priority: high"), (refused.code, body(refused)))
    val page = inS(req("/configuration/queuePriorities"))(new QueuePrioritiesSnippet().list(<input id="defaultQueuePriority"/>))
    assertEquals("3", value(page, "defaultQueuePriority"))
  }

  @Test @Order(5) def activeDirectorySettingsAreSavedAndAnUnchangedMaskKeepsThePassword(): Unit = {
    def save(password: String) = {
      val form = inS(req("/configuration/ad"))(new AdSnippet().settings(
        <form><input id="domain"/><input id="username"/><input id="password"/><input id="saveSettings"/></form>))
      submit("/configuration/ad", field(form, "domain") -> "corp.example", field(form, "username") -> "svc",
        field(form, "password") -> password, field(form, "saveSettings") -> "Save settings")()
      value(form, "password")
    }
    save("secret")
    assertEquals("******", save("******"))
    val stored = configService.GetAdSettings(ticket)
    assertEquals(("corp.example", "svc", "secret"), (stored.domain, stored.username, stored.password))
  }

  @Test @Order(6) def customizationIsSavedWithTheRightLogoAndTheLogoIsDeleted(): Unit = {
    def save(delete: String, logo: Boolean) = {
      val form = inS(req("/configuration/customization"))(new CustomizationSettingsSnippet().settings(<form><input id="contactTitle"/>
        <textarea id="contactDetails"/><input id="rightLogo"/><input id="deleteRightLogo"/><input id="saveSettings"/></form>))
      val deleteRightLogo = ((form \\ "input").filter(_ \@ "type" == "checkbox").head \@ "name")
      // the upload's function, which Lift runs before the submit's
      if (logo) admin.lift.findFunc(field(form, "rightLogo")).get(OnDiskFileParamHolder(field(form, "rightLogo"), "image/png",
        "logo.png", new ByteArrayInputStream("a logo".getBytes(UTF_8))))
      submit("/configuration/customization", field(form, "contactTitle") -> "Help desk", field(form, "contactDetails") -> "Call 123",
        deleteRightLogo -> delete, field(form, "saveSettings") -> "Save settings")()
      configService.GetCustomizationConfig("localhost")
    }
    val saved = save("false", logo = true)
    assertEquals(("Help desk", "Call 123"), (saved.contactTitle, saved.contactDetails))
    val logo = PROServer.createStorageService().GetObjectVersion(ticket, saved.rightLogo)
    assertEquals("a logo", new String(logo.NextBytes(), UTF_8))
    logo.Close()
    assertEquals("", save("true", logo = false).rightLogo)

    val page = new CustomizationSnippet()
    assertEquals("Help deskCall 123", inS(req("/applications/"))(page.hasContactBox(page.contactTitle ++ page.contactDetails)).text)
    // with no image saved, the portal serves the placeholders of the back end's profile (Default)
    for ((name, file) <- Seq("loginImage" -> "customization/Default/bg.png", "rightLogoImage" -> "assets/img/1x1.png")) {
      val image = serve(ImageWebService, req("/customization/" + name))
      assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources", file)), image.asInstanceOf[InMemoryResponse].data)
    }
  }

  @Test @Order(7) def logLevelsAreSavedResetToDefaultsAndTheLogsDownloadedByRootAdminsOnly(): Unit = {
    def config(file: String) = Files.readString(data.resolve("Config").resolve(file))
    val ids = Seq("session", "backend", "configurator", "web-router", "portal", "wsproxy", "warlauncher")
    val form = inS(req("/logs/"))(new LogSnippet().settings(<form>{ids.map(id => <select id={id}/>)}<button id="saveSettings"/></form>))
    assertEquals("info", ((byId(form, "portal") \\ "option").filter(_ \@ "selected" == "selected").head \@ "value"))
    submit("/logs/", field(form, "portal") -> "debug", field(form, "session") -> "error", field(form, "saveSettings") -> "_")()
    assertTrue(config("IxvovexPROPortalServerLog.xml").contains("value=\"debug\""))
    assertTrue(Seq("IxvovexPROSessionLog.xml", "IxvovexPROSessionLog-v2.xml").forall(config(_).contains("value=\"error\"")))

    val reset = inS(req("/logs/"))(new LogSnippet().resetToDefaults(<input id="target"/>))
    submit("/logs/", (reset \@ "name") -> "portal")()
    assertEquals(Files.readString(install.resolve("defaultConfigs/IxvovexPROPortalServerLog.xml")), config("IxvovexPROPortalServerLog.xml"))
    assertTrue(config("IxvovexPROSessionLog.xml").contains("value=\"error\""))

    val zip = new ByteArrayOutputStream
    serve(LogWebService, req("/api/logs/index?timespan=all")).asInstanceOf[OutputStreamResponse].out(zip)
    val entries = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray))
    assertEquals(Seq("Log/backend.log", "componentVersions.txt"), Iterator.continually(entries.getNextEntry).takeWhile(_ != null).map(_.getName).toSeq)

    val user = """{"environment": "ROOT", "username": "bob", "description": "Bob", "groups": [1152], "email": "", "password1": "pw", "password2": "pw"}"""
    assertEquals(200, serve(UsersWebService, req("/api/users/create", "POST", Seq("userBase64" -> Base64.encodeBase64String(user.getBytes(UTF_8))))).code)
    val bob = logIn("bob", "pw")
    assertEquals(403, serve(LogWebService, req("/api/logs/index", as = bob), bob).code)
  }

  private lazy val app = {
    val svc = PROServer.createPublishingService()
    def upload(name: String) = { val f = Files.createTempFile(data, "", name); Files.writeString(f, name); new FileRetriever(f.toFile) }
    def published(publish: PROPublishCallback => Unit) = { val cb = new PROPublishCallback(PROServer.core); publish(cb); cb.waitPublishingFinalization() }
    published(svc.PublishIxvovexVersion(ticket, upload("ixvovex"), _))
    val ixvovex = PROServer.createPublishingService().RetrieveIxvovexList(ticket).get(0).ixvovex.name
    published(svc.PublishProject(ticket, PROProject("planner", "1"), "", upload(".aimmspack"), ixvovex, new java.util.ArrayList(),
      PublishAction("planner", "1", PublishAction.PublishNew.intId), "", _))
    PROProject("planner", "1")
  }

  /** A desktop launch through the portal's route; the id of its session. */
  private def launch(): String =
    """"seat":"([^"]+)"""".r.findFirstMatchIn(body(serve(LaunchWebService, req(s"/api/launch/reserve/desktop/${app.name}/${app.version}/device-1")))).get.group(1)

  @Test @Order(8) def jobsAreListedInterruptedAndDeletedAndTheirStatisticsQueried(): Unit = {
    val (first, second) = (launch(), launch())
    val template = <table><tr class="job"><input class="job-checkbox"/><td class="job-project"/><td class="job-status"/>
      <a class="stats-button" href=""/></tr></table>
    def jobs = inS(req("/jobs/"))(Jobs.list(template))
    assertEquals(Set(first, second), all(jobs, "job").map(_ \@ "data-job-id").toSet)
    assertEquals(Seq("planner 1", "running"), Seq("job-project", "job-status").map(texts(jobs, _).head))
    assertEquals("/stats/planner/1", all(jobs, "stats-button").head \@ "href")

    assertTrue(body(serve(JobsWebService, req(s"/api/jobs/$first/interrupt", "PUT"))).contains("\"status\":\"terminated\""))
    assertEquals(Map(first -> "terminated", second -> "running"), all(jobs, "job").map(j => (j \@ "data-job-id") -> texts(j, "job-status").head).toMap)

    def stats = inS(req("/stats/planner/1"))(new Stats(app).jsonStats(<script/>)).text
    assertTrue(stats.contains("\"submitted\":2"), stats)
    val form = inS(req("/stats/planner/1"))(new Stats(app).form(<form><input class="begin-date"/><input class="end-date"/>
      <select class="user"/><select class="resolution"/><input class="group-by-status"/><input class="submit"/></form>))
    val status = (form \\ "input").filter(_ \@ "type" == "checkbox").head \@ "name"
    submit("/stats/planner/1", posted(form, status -> "true"): _*) {
      val grouped = new Stats(app).jsonStats(<script/>).text
      assertEquals(2, "\"submitted\":1".r.findAllMatchIn(grouped).size, grouped)
    }

    val b64 = (json: String) => Base64.encodeBase64URLSafeString(json.getBytes(UTF_8))
    assertTrue(body(serve(JobsWebService, req("/api/jobs?jobBase64=" + b64(s"""["$first"]"""), "DELETE"))).contains("\"status\":\"deleted\""))
    assertEquals(Seq(second), all(jobs, "job").map(_ \@ "data-job-id"))
    assertEquals(400, serve(JobsWebService, req("/api/jobs?jobBase64=" + b64("not json"), "DELETE")).code)
  }

  @Test @Order(9) def dataSessionsAndSeatsAreListedAndADataSessionTerminated(): Unit = {
    val id = launch()
    def sessions = inS(req("/datasessions/"))(new DataSessionSnippet().allDataSessions(<table><tr class="entry"><td class="id"/>
      <td class="project"/></tr></table>))
    def seats = inS(req("/seats/"))(new SeatSnippet().allSeats(<p><span class="occupied"/> of <span class="total"/></p>)).text
    assertTrue(texts(sessions, "id").contains(id))
    assertEquals(Seq("planner / 1"), texts(sessions, "project").distinct)
    val taken = texts(sessions, "id").size
    assertEquals(s"$taken of 10", seats)

    assertEquals(200, serve(DataSessionWebService, req("/api/dataSession/terminateSession/" + id, "DELETE")).code)
    assertFalse(texts(sessions, "id").contains(id))
    assertEquals(s"${taken - 1} of 10", seats)

    val reserved = launch()
    def deleteSeat = serve(LaunchWebService, req("/api/launch/deleteReservedSeat/" + reserved, "DELETE")).code
    assertEquals(200, deleteSeat)
    assertEquals(s"${taken - 1} of 10", seats)
    assertNotEquals(200, deleteSeat)
  }
}

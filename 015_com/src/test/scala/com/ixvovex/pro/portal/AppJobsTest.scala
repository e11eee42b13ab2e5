package com.ixvovex.pro.portal

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.publishing.scala.PROProject
import com.ixvovex.pro.categories.ProjectCategoriesWebService
import com.ixvovex.pro.portal.aimmses.snippet.IxvovexPublisher
import com.ixvovex.pro.portal.apps.{AppsAndCategoriesWebService, AppsWebService}
import com.ixvovex.pro.portal.apps.snippet.{AppEditor, AppPublisher}
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.cookies.ArmiRecordSerializer
import com.ixvovex.pro.portal.filter.{ConfigurationInjectorFilter, PrepareWebUiFilter}
import com.ixvovex.pro.portal.launch.api.LaunchWebService
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.publishing.ImageWebService
import com.ixvovex.pro.util.PROPublishingHelper
import jakarta.servlet.http.Cookie
import net.liftweb.common.Full
import net.liftweb.http._
import net.liftweb.http.rest.RestHelper
import net.liftweb.mocks.{MockHttpServletRequest, MockHttpServletResponse}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.TestInstance.Lifecycle
import org.junit.jupiter.api._

import java.io.File
import java.nio.file.{Files, Path}
import java.util.zip.{ZipEntry, ZipOutputStream}
import scala.xml.{Elem, NodeSeq}

/** The app, launch and IXVOVEX version jobs through the portal's snippets and routes, against the back-end stand-in. */
@TestInstance(Lifecycle.PER_CLASS)
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class AppJobsTest extends PortalTestSupport {
  private val data = Files.createTempDirectory("portal-data")
  private val login = new MockHttpServletRequest("http://localhost/login.html")
  private var ticket = ""

  @BeforeAll def start(): Unit = {
    startPortal(data)
    // templates loaded by name (publish/app-details) come from the webapp folder
    LiftRules.getResource = name => Full(new File("src/main/webapp" + name)).filter(_.exists).map(_.toURI.toURL)
    ticket = logIn(req("/applications/"), "admin", "admin")(_ => ArmiRecordSerializer.serialize(User.ticket_!()))
  }

  @AfterAll def stop(): Unit = stopPortal()

  /** A request in the admin's session, with the ticket cookie and (unless csrf is false) the CSRF header. */
  private def req(path: String, method: String = "GET", csrf: Boolean = true, params: List[(String, String)] = Nil) =
    request(path, method, Full(login), Full(ticket), csrf, params)

  private def inSession[T](f: => T): T = inRequest(req("/applications/"))(f)

  /** The status and body of the route the service serves for the request. */
  private def serve(service: RestHelper, r: MockHttpServletRequest): (Int, String) = inRequest(r) {
    // a route's failure is Lift's not-found page
    route(service).map(_.toResponse).map(res => (res.code, body(res))).openOr((404, "not found"))
  }

  /** Sends a snippet's form as a browser would: the given files and values by field id, the others as rendered, then the submit button. */
  private def post(screen: NodeSeq => NodeSeq, template: NodeSeq, values: Map[String, String] = Map(), files: Map[String, File] = Map()): Unit = {
    val fields = (screen(template) \\ "_").collect { case e: Elem if e.attribute("name").isDefined => e }
    def func(e: Elem) = S.functionMap(e \@ "name")
    fields.filterNot(_ \@ "type" == "submit").foreach { e =>
      val id = e \@ "id"
      if (e \@ "type" == "file") files.get(id).foreach(f => func(e)(OnDiskFileParamHolder(id, "image/png", f.getName, f)))
      else func(e)(List(if (e.label == "select") (e \ "option").find(o => values.get(id).forall(_ == o.text)).map(_ \@ "value").getOrElse("")
        else values.getOrElse(id, if (e.label == "textarea") e.text else e \@ "value")))
    }
    try fields.filter(_ \@ "type" == "submit").foreach(func(_)(List(""))) catch { case _: ResponseShortcutException => }
  }

  private def file(name: String, zipEntries: String*): File = {
    val f = Files.createTempFile(data, name, "")
    if (zipEntries.isEmpty) Files.write(f, Files.readAllBytes(Path.of("src/main/webapp/assets/img/placeholder.png")))
    else { val z = new ZipOutputStream(Files.newOutputStream(f)); zipEntries.foreach(e => z.putNextEntry(new ZipEntry(e))); z.close() }
    f.toFile
  }

  private def errors = S.errors.map(_._1.text)

  @Test @Order(1) def ixvovexVersionIsPublishedThenDeletedAndAMissingUploadIsRefused(): Unit = {
    val versions = inSession {
      val publisher = new IxvovexPublisher
      post(publisher.uploadScreen, <input id="ixvovex-file"/><input id="submit"/>)
      assertEquals(List("No file specified for upload."), errors)
      for (_ <- 1 to 2) post(new IxvovexPublisher().uploadScreen, <input id="ixvovex-file"/><input id="submit"/>,
        files = Map("ixvovex-file" -> file("ixvovex", "bin/")))
      PROPublishingHelper.retrieveAimmses(User.ticket_!()).map(_.ixvovex.name)
    }
    assertEquals(2, versions.size)
    assertEquals(200, serve(AppsWebService, req("/api/ixvovex/" + versions.head, "DELETE"))._1)
    assertEquals(versions.tail, inSession(PROPublishingHelper.retrieveAimmses(User.ticket_!()).map(_.ixvovex.name)))
  }

  @Test @Order(2) def appIsPublishedWithItsIconThenListed(): Unit = {
    inSession {
      val publisher = new AppPublisher
      post(publisher.uploadScreen, <input id="aimmspack-file"/><input id="icon-file"/><input id="submit"/>,
        files = Map("aimmspack-file" -> file("app", "WebUI/", "Model.ams"), "icon-file" -> file("icon")))
      post(publisher.nextScreen, NodeSeq.Empty, Map("app-name" -> "Planner", "app-version" -> "1.0", "description" -> "Plans"))
      assertEquals(Nil, errors)
    }
    val (code, listed) = serve(AppsAndCategoriesWebService, req("/api/applications.json"))
    assertEquals(200, code)
    assertTrue(listed.contains("\"hasAimmses\":true") && listed.contains("\"appName\":\"Planner\"") && listed.contains("\"isWebUI\":true")
      && listed.contains("\"denyExecute\":\"\""), listed)
    // the icon is served from the local copy, and fetched back from storage when that is gone
    val icon = "/icons/([0-9a-f-]+)".r.findFirstMatchIn(listed).get.group(1)
    Files.delete(data.resolve("workspace/portal/icons/" + icon))
    assertEquals(200, serve(ImageWebService, req("/icons/" + icon))._1)
    assertTrue(Files.size(data.resolve("workspace/portal/icons/" + icon)) > 0)
  }

  @Test @Order(3) def permissionsAreAppliedPerEnvironmentThenReadBack(): Unit = {
    inSession(PROServer.createAuthenticationService().AddEnvironment(User.ticket_!(), "E2", "", new java.util.ArrayList()))
    def update(csrf: Boolean) = {
      val r = req("/api/applications/auth/Planner/1.0", "POST", csrf)
      r.body_=("""{"updatedAuths": [{"entity": 16777088, "read": "allow", "write": "", "execute": "allow"}]}""", "application/json")
      serve(AppsWebService, r)._1
    }
    assertEquals(403, update(csrf = false))
    assertEquals(200, update(csrf = true))
    val (_, perEnv) = serve(AppsWebService, req("/api/applications/Planner/1.0/auth/allenvs.json"))
    assertTrue(perEnv.replaceAll("\\s", "").matches(""".*"16777088":\[\{"entity":16777088,"read":"allow","write":"","execute":"allow"}.*"16777089":\[].*"""), perEnv)
    val (_, inEnv) = serve(AppsWebService, req("/api/applications/Planner/1.0/auth/0.json"))
    assertTrue(inEnv.replaceAll("\\s", "").contains(""""1152":[{"entity":16777088,"read":"allow""""), inEnv)
  }

  @Test @Order(4) def taggedAppIsLaunchedByTagInTheBrowser(): Unit = {
    assertEquals(200, serve(AppsWebService, req("/api/applications/Planner/1.0/prod", "PUT"))._1)
    val (_, launch) = serve(LaunchWebService, req("/api/launch/data/Planner/tag/prod"))
    assertTrue(launch.contains("\"appVersion\":\"1.0\"") && launch.contains("\"isWebUI\":true"), launch)
    val (_, reserved) = serve(LaunchWebService, req("/api/launch/reserve/webui/Planner/1.0/device1"))
    val instance = "\"webUiInstanceId\":\"([^\"]+)\"".r.findFirstMatchIn(reserved).map(_.group(1)).getOrElse(fail(reserved))
    assertTrue(serve(LaunchWebService, req("/api/launch/reserve/desktop/Planner/1.0/device1"))._2.contains("\"seat\""))

    val prepare = new MockHttpServletRequest("http://localhost/prepareWebUi?appName=Planner&appVersion=1.0&username=admin&fullname=A" +
      s"&email=a@localhost&appArchitecture=x64&ticket=t&webUiInstanceId=$instance&runtime=rt")
    class Response extends MockHttpServletResponse(null, null) { def set: List[Cookie] = cookies }
    val response = new Response
    new ConfigurationInjectorFilter().injectConfiguration(prepare)
    new PrepareWebUiFilter().doFilter(prepare, response, null)
    assertEquals((302, "/apps/Planner/1.0/"), (response.getStatus, response.getHeader("Location")))
    assertTrue(response.set.exists(c => c.getName == CookieNames.WebUiInstanceId && c.getPath == "/data-session/Planner/1.0" && c.getValue == instance))
  }

  @Test @Order(5) def categoryIsCreatedRenamedAndDeleted(): Unit = {
    def categories = serve(ProjectCategoriesWebService, req("/api/categories.json"))._2
    assertNotEquals(200, serve(ProjectCategoriesWebService, req("/api/categories", "POST", csrf = false, List("value" -> "Planning")))._1)
    val (_, created) = serve(ProjectCategoriesWebService, req("/api/categories", "POST", params = List("value" -> "Planning")))
    val id = "\"id\":\"([^\"]+)\"".r.findFirstMatchIn(created).get.group(1)
    assertTrue(categories.contains("Planning"), categories)
    serve(ProjectCategoriesWebService, req(s"/api/categories/$id", "PUT", params = List("value" -> "Scheduling")))
    assertTrue(categories.contains("Scheduling") && !categories.contains("Planning"), categories)
    serve(ProjectCategoriesWebService, req(s"/api/categories/$id", "DELETE"))
    assertFalse(categories.contains("Scheduling"), categories)
  }

  @Test @Order(6) def appsTheUserCannotReadAreRefused(): Unit = {
    inSession {
      new AppEditor(PROProject("Nope", "1")).edit(<span class="appNameAndVersion"/>)
      assertEquals(List("Project Nope 1 does not exist or you don't have right to edit it"), errors)
    }
    val (code, launch) = serve(LaunchWebService, req("/api/launch/data/Nope/1"))
    assertTrue(code != 200 && launch.contains("/launch/Nope/tag/latest"), launch)
  }
}

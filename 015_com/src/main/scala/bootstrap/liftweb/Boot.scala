/*
 * Configures Lift for the portal when it starts. boot registers the snippet packages, the REST
 * services, upload limits, request encoding, the exception handler and the not-found page, and
 * installs the SiteMap as its final step. siteMap builds every page entry and attaches guards.
 * loggedIn redirects users who are not signed in, or who still owe MFA, and remembers the page
 * they asked for in a cookie. role sends users without a permission to the apps screen, and
 * appPage builds hidden pages addressed by app name and version.
 */
package bootstrap.liftweb

import com.ixvovex.pro.armi.publishing.scala.{AppNameAndTag, PROProject}
import com.ixvovex.pro.categories.ProjectCategoriesWebService
import com.ixvovex.pro.portal.apps.{AppsAndCategoriesWebService, AppsWebService}
import com.ixvovex.pro.portal.configuration.api.ConfigurationWebService
import com.ixvovex.pro.portal.configuration.helper.MenuHelper
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.datasession.api.DataSessionWebService
import com.ixvovex.pro.portal.error.ExceptionHandlerDelegate
import com.ixvovex.pro.portal.healthcheck.HealthcheckWebService
import com.ixvovex.pro.portal.jobs.JobsWebService
import com.ixvovex.pro.portal.launch.api.LaunchWebService
import com.ixvovex.pro.portal.login.{LoginHelper, User}
import com.ixvovex.pro.portal.logs.api.LogWebService
import com.ixvovex.pro.portal.publishing.ImageWebService
import com.ixvovex.pro.portal.snippet.DefaultSnippets
import com.ixvovex.pro.portal.storage.StorageWebService
import com.ixvovex.pro.portal.users.UsersWebService
import net.liftweb.common.{Empty, Full}
import net.liftweb.http._
import net.liftweb.http.provider.HTTPCookie
import net.liftweb.sitemap._
import net.liftweb.sitemap.Loc._
import net.liftweb.util.NamedPF

/**
 * Set up by Lift's filter when the portal starts (after ProServerContextListener has started PROServer):
 * snippet packages, REST services, uploads, the exception handler and the SiteMap with its guards.
 */
class Boot {
  def boot(): Unit = {
    // Lift resolves snippet classes only within the packages added here, so a snippet in a package
    // not listed is not found.
    LiftRules.addToPackages("com.ixvovex.pro.portal")
    List("login", "users", "apps", "aimmses", "auth", "launch", "jobs", "datasession", "seat", "configuration", "logs",
      "help", "error").foreach(p => LiftRules.addToPackages("com.ixvovex.pro.portal." + p))
    LiftRules.addToPackages("net.welreno.custom")

    // Services on dispatch run with the Lift session, so they can read S and the logged-in user;
    // the healthcheck is stateless and is answered without one.
    List(ProjectCategoriesWebService, UsersWebService, AppsAndCategoriesWebService, AppsWebService, LaunchWebService,
      DataSessionWebService, JobsWebService, ConfigurationWebService, LogWebService, StorageWebService, ImageWebService)
      .foreach(LiftRules.dispatch.append(_))
    LiftRules.statelessDispatch.append(HealthcheckWebService)

    // uploads (apps, IXVOVEX versions, icons) are kept on disk; PROServer.cleanTemp removes what is left
    LiftRules.handleMimeFile = (name, mimeType, fileName, in) => OnDiskFileParamHolder(name, mimeType, fileName, in)
    // The L keeps the product a Long: 4 × 1024³ is 2³², which as an Int would overflow to 0.
    LiftRules.maxMimeSize = 4L * 1024 * 1024 * 1024
    // A single uploaded file may use the whole request limit.
    LiftRules.maxMimeFileSize = LiftRules.maxMimeSize

    // answered by SsoLoginServlet
    LiftRules.liftRequest.append { case Req("sso" :: _, _, _) => false }

    ExceptionHandlerDelegate.setUpLiftExceptionHandler()
    // Prepended so it is tried before other not-found handlers; it matches every path and renders
    // the /404 template, which the SiteMap lists so it can be shown.
    LiftRules.uriNotFound.prepend(NamedPF("404") {
      case _ => NotFoundAsTemplate(ParsePath(List("404"), "html", true, false))
    })

    // Lift's own page script runs on jQuery, which its jar ships under its versioned name
    ResourceServer.rewrite { case "jquery.js" :: Nil => List("jquery-1.4.4.js") }

    // Runs before parameters are read, so form fields and query values are decoded as UTF-8.
    LiftRules.early.append(_.setCharacterEncoding("UTF-8"))
    LiftRules.htmlProperties.default.set((r: Req) => new Html5Properties(r.userAgent))

    LiftRules.setSiteMap(siteMap)
  }

  /** Logged in and through MFA; else on to sign-in (or to the MFA page), remembering the page asked for. */
  private val loggedIn = If(() => User.isLoggedIn && !User.isMFARequired, () => {
    // The cookie is only set when none exists, so the first page asked for survives later
    // redirects.
    val referer = S.cookieValue(CookieNames.Referer) match {
      case Full(_) => Nil
      // The cookie takes the path with its query string, or the bare path if there is none; it is
      // visible site-wide and lasts 10 × 60 = 600 seconds.
      case _ => List(HTTPCookie(CookieNames.Referer, S.uriAndQueryString.getOrElse(S.uri)).setPath("/").setMaxAge(10 * 60))
    }
    // A user who is logged in but failed the test still owes MFA, so goes to the MFA page; anyone
    // else goes to SSO sign-in.
    RedirectResponse(if (User.isLoggedIn) MenuHelper.MFApage else MenuHelper.SsoLogin, referer: _*)
  })

  /**
   * test is by-name, so it is evaluated again on each request rather than once at boot.
   */
  private def role(test: => Boolean) = If(() => test, () => RedirectResponse(DefaultSnippets.urlToAppsScreen))

  /** A page for one app version: /path/name/version */
  private def appPage(name: String, path: String) =
    // Matches exactly two segments after path; /edit/planner/1 parses to PROProject("planner",
    // "1"), and the encoder gives back name and version to build links.
    Menu.params[PROProject.Java](name, name, {
      case n :: v :: Nil => Full(PROProject(n, v))
      // Any other segment count gives Empty, so no page matches.
      case _ => Empty
    }, p => List(p.name, p.version)) / path / * / * >> Hidden

  private def siteMap = {
    val rootAdmin = role(User.isRootAdmin)
    def config(name: String, path: String, params: LocParam[Unit]*) =
      // Extra params are chained after both guards, so every configuration page keeps loggedIn and
      // rootAdmin; config("Edit tunnel", "editTunnel", MenuHelper.editTunnel, Hidden) yields
      // /configuration/editTunnel with loggedIn, rootAdmin, editTunnel and Hidden.
      params.foldLeft(Menu.i(name) / "configuration" / path >> loggedIn >> rootAdmin)(_ >> _)

    SiteMap(
      // sign-in
      Menu.i("Login") / "login" >> Hidden,
      Menu.i("Login error") / "loginError" >> LoginHelper.loginWithError >> Hidden,
      Menu.i("MFA") / "mfa" / "index" >> Hidden,
      Menu.i("SSO login redirect") / "ssoLoginRedirect" >> LoginHelper.ssoLoginRedirect >> Hidden,
      Menu.i("Compatibility login") / "compatLogin" >> LoginHelper.compatLogin >> Hidden,
      Menu.i("Login via headers") / "loginViaHeaders" >> LoginHelper.loginViaHeaders >> Hidden,
      Menu.i("Not found") / "404" >> Hidden,
      Menu.i("Home") / "index" >> EarlyResponse(() => Full(RedirectResponse(DefaultSnippets.urlToAppsScreen))) >> Hidden,
      // apps, launching
      Menu.i("Applications") / "applications" / "index" >> loggedIn,
      Menu.i("Publish") / "publish" / "publish" >> loggedIn >> role(User.canPublishApps),
      appPage("Edit application", "edit") >> loggedIn,
      appPage("Authorizations", "auths") >> loggedIn,
      appPage("Launch", "launch"),
      Menu.params[AppNameAndTag]("Launch by tag", "Launch by tag", {
        // /launch/planner/tag/prod gives AppNameAndTag("planner", "prod"); its four segments keep
        // it apart from the three-segment /launch/name/version page.
        case n :: t :: Nil => Full(AppNameAndTag(n, t))
        case _ => Empty
      }, a => List(a.appName, a.tag)) / "launch" / * / "tag" / * >> Hidden,
      // IXVOVEX versions
      Menu.i("IXVOVEX") / "ixvovex" / "index" >> loggedIn >> role(User.canPublishAimmses),
      Menu.i(MenuHelper.publishIxvovexTitle) / "ixvovex" / MenuHelper.publishIxvovexLink >> loggedIn >>
        role(User.canPublishAimmses) >> Hidden,
      Menu.i("IXVOVEX version published") / "ixvovex" / "finished" >> loggedIn >> role(User.canPublishAimmses) >> Hidden,
      // jobs, statistics, data sessions, seats
      Menu.i("Jobs") / "jobs" / "index" >> loggedIn,
      appPage("Statistics", "stats") >> loggedIn,
      Menu.i("Data sessions") / "datasessions" / "index" >> loggedIn,
      Menu.i("Seats") / "seats" / "index" >> loggedIn,
      // users
      Menu.i("Users") / "users" / "index" >> loggedIn >> role(User.isAdminInSomeEnvironment),
      Menu.i("Account") / "users" / "account" >> loggedIn >> Hidden,
      // configuration, logs
      Menu.i("Configuration") / "configuration" / "index" >> loggedIn >> rootAdmin submenus (
        config("Job retention", "retention"),
        config("Tunnels", "tunnels"),
        config("Edit tunnel", "editTunnel", MenuHelper.editTunnel, Hidden),
        config("IP ranges", "ipRanges"),
        config("Edit IP range", "editIPRange", MenuHelper.editIPRange, Hidden),
        config("Queue priorities", "queuePriorities"),
        config("Edit queue priority", "editQueuePriority", MenuHelper.editQueuePriority, Hidden),
        config("Active Directory", "ad"),
        config("Customization", "customization")),
      Menu.i("Logs") / "logs" / "index" >> loggedIn >> rootAdmin,
      // help, storage
      Menu.i("Help") / "help" / "index" >> loggedIn,
      Menu.i("Storage") / "storage" / "index" >> loggedIn >> Hidden
    )
  }
}

package com.ixvovex.pro.portal.snippet

import scala.xml.{
  NodeSeq, Unparsed, Text
}

import net.liftweb._
import net.liftweb.common._
import http._
import js._

import JE._
import JsCmds._

import com.ixvovex.pro.portal.login._
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.configuration.helper.MenuHelper
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder

object DefaultSnippets extends Loggable {

  val styleDir: String = "/styles/djus2"
  val urlToLogoutScreen: String = "/login.html"
  val urlToLoginScreen: String = "/login.html"

  val urlToAppsScreen: String = "/applications/"

  val urlToAppPublisher: String = "/publish/publish"
  val urlToIxvovexScreen: String = "/ixvovex/"
  val urlToIxvovexPublisher: String = "/ixvovex/" + MenuHelper.publishIxvovexLink
  val publishIxvovexTitle = if (PROServer.isCloud) "Activate IXVOVEX Version" else "Publish IXVOVEX Version"
  val publishIxvovexTip = if (PROServer.isCloud) "Click the button below to activate an IXVOVEX version."
  else """Click 'Publish' to upload an IXVOVEX version."""
  val urlToAccountPage = "/users/account"
  val urlToProWebLink = "/plugin/IxvovexPROAppLauncher.exe"
  val urlToJavaApi = "/api-library/pro-api-complete.zip"

  // Hidden feature flag, off unless the system property is set to true
  val enable5102 = sys.props.getOrElse("com.ixvovex.pro.feature.5102", "false").toBoolean

  def appNotFoundIconUrl = "/assets/img/placeholder.png"
  def defaultIxvovexIconUrl = "/assets/img/placeholder.png"
  def defaultEnvironmentIconUrl = styleDir + "/images/icons/globe.png"
  def defaultGroupIconUrl = styleDir + "/images/icons/users.png"
  def defaultUserIconUrl = styleDir + "/images/icons/user.png"
  def defaultAPIKeyIconUrl = styleDir + "/images/icons/key.png"

  def urlToAppAuths(name:String, version:String) :String = {
      "/auths/" + S.encodeURL(name) + "/" + S.encodeURL(version)
  }

  import com.ixvovex.pro.armi.publishing.PROProjectEntry
  import com.ixvovex.pro.armi.publishing.PROPublishingInfo

  def urlToAppAuthsForApp(app:PROProjectEntry):String = { urlToAppAuths(app.project.name,app.project.version) }
  def urlToAppAuthsForApp(app:PROPublishingInfo):String = { urlToAppAuths (app.name, app.version) }

  def urlToLaunchApp(app:PROPublishingInfo): String = {
    "/launch/" + S.encodeURL(app.name) + "/" + S.encodeURL(app.version)
  }

  def urlToAppStats(name:String, version:String) :String = {
    "/stats/" + S.encodeURL(name) + "/" + S.encodeURL(version) }

  def urlToAppStatsForApp(app:PROProjectEntry):String = { urlToAppStats(app.project.name,app.project.version) }

  def aimmsproConfigJs: NodeSeq =
    Script(
        new JsCrVar("aimmspro",
          JsObj(
            "user" -> JsObj(
              "isLoggedIn" -> User.isLoggedIn,
              "username" -> User.username.getOrElse(null),
              "fullname" -> User.fullname.getOrElse(null),
              "email" -> User.email.getOrElse(null),
              "environment" -> User.environment.getOrElse(null),
              "canPublishApps" -> User.canPublishApps,
              "canPublishAimmses" -> User.canPublishAimmses,
              "isRootAdmin" -> User.isRootAdmin
            ),
            "config" -> JsObj(
              "serverUrl" -> PROServer.internalUri,
              "serverDomain" -> PROServer.domain,
              "activeStyle" -> JsObj("name" -> "djus2", "path" -> styleDir),
              "proSuiteVersion" -> compUtil.suiteVersion
            ),
            "sitemap" -> JsObj(
              "urlToAppPublisher" -> urlToAppPublisher,
              "urlToProWebLink" -> urlToProWebLink,
              "urlToJavaApi" -> urlToJavaApi,
              "urlToAppsScreen" -> urlToAppsScreen,
              "urlToIxvovexPublisher" -> urlToIxvovexPublisher,
              "publishIxvovexTitle" -> publishIxvovexTitle,
              "publishIxvovexTip" -> publishIxvovexTip
            ),
            "feature" -> JsObj( // Hidden feature flags
              "enable5102" -> enable5102
            )
          )
        )
    )

  val compUtil = ComponentVersionUtil

  // for platform layout
  def platform: Text = {
    val platform = if (PROServer.isCloud) "IXVOVEX Cloud Platform"
                  else "IXVOVEX PRO Platform"
    Text(platform)
  }
  def suiteVersion: NodeSeq = {
    Unparsed(platform + " Version: <i>" + compUtil.suiteVersion + "</i>")
  }

  def cloudFooterLinks: NodeSeq = {
      if (PROServer.isCloud) {
        Unparsed(<a href="https://help.example/cloud/privacy.html" target="_blank">Privacy Statement</a> + " | " +
          <a href="https://help.example/infosec/responsible-disclosure.html" target="_blank">Responsible Disclosure Policy</a>)
      } else {
        NodeSeq.Empty
      }
  }

  def proVersionString: NodeSeq = Text(compUtil.getServerVersionString)
  def portalVersionString: NodeSeq = Text(compUtil.getPortalVersionString)
  def proLibraryVersionString: NodeSeq = Text(compUtil.getPROLibraryVersionString)
  def webRouterVersionString: NodeSeq = Text(compUtil.getWebRouterVersionString)
  def nativeServerVersionString: NodeSeq = Text(compUtil.getNativeServerVersionString)
  def appLauncherVersionString: NodeSeq = Text(compUtil.getAppLauncherVersionString)
  def javaAPIVersionString: NodeSeq = Text(compUtil.getJavaAPIVersionString)
  def websocketProxyVersionString: NodeSeq = Text(compUtil.getWebsocketProxyVersionString)

  def configuratorVersionString: NodeSeq = Text(compUtil.getConfiguratorVersionString)
  def warlauncherVersionString: NodeSeq = Text(compUtil.getWarlauncherVersionString)
  def serverInfo =
    <span>{"mode: " + net.liftweb.util.Props.mode +
    ", hostName: " + net.liftweb.util.Props.hostName +
    ", backend PRO server: " + PROServer.internalUri}</span>

  def dynatreeIncludes = {
    <script src="dynatree/jquery.dynatree.js" type="text/javascript"></script>
      <link href="dynatree/skin-vista/ui.dynatree.css" media="screen" type="text/css" rel="stylesheet" />
  }

  def proLicenseServerInfo: NodeSeq = Text(RequestConfigurationHolder.proLicenseServerInfo)

  def backendInstance: String = {
    val service = PROServer.createConfigurationService()
    service.GetInstance(User.ticket_!())
  }
  def instanceInfo: NodeSeq = {
    if (PROServer.isCloud && !User.ticketBox().isEmpty && User.isRootAdmin)
      Unparsed("Backend instance: <b>" + backendInstance + "</b>")
    else
      Text("") // empty snippet
  }
}

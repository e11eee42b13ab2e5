/*
 * Lift snippet that shows one log-level select per component and writes the chosen levels into
 * that component's XML logging config through LogsHelper. Each select's callback records its
 * choice in the mutable `values` map through onSettingsSubmit. The save button then walks
 * fileMappings and writes one value per component, so it relies on those callbacks having filled
 * `values` first. resetToDefaults overwrites live config files with copies from the defaults
 * directory.
 */
package com.ixvovex.pro.portal.logs.snippet

import java.io.File
import java.nio.file.{Files, Paths, StandardCopyOption}

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.logs.LogsHelper
import net.liftweb.common.Loggable
import net.liftweb.http.{S, SHtml}
import net.liftweb.util.CssSel
import net.liftweb.util.Helpers._

import scala.collection.immutable.HashMap

class LogSnippet extends Loggable {

  val options = Seq(
    "trace" -> "Trace",
    "debug" -> "Debug",
    "info" -> "Info",
    "warn" -> "Warn",
    "error" -> "Error"
  )

  var values: Map[String, String] = new HashMap[String, String]()

  val fileMappings = Map[String, String](
    "session" -> "IxvovexPROSessionLog.xml",
    "backend" -> "IxvovexPROServerLog.xml",
    "configurator" -> "IxvovexPROConfiguratorLog.xml",
    "web-router" -> "WebRouterLog.xml",
    "portal" -> "IxvovexPROPortalServerLog.xml",
    "wsproxy" -> "IxvovexPROWebsocketsProxyLog.xml",
    "warlauncher" -> "IxvovexPROWarLauncherLog.xml"
  )

  val sessionLogFiles = Seq("IxvovexPROSessionLog.xml", "IxvovexPROSessionLog-v2.xml")

  def settings: CssSel = {
    "#session" #> get("session") &
      "#backend" #> get("backend") &
      "#configurator" #> get("configurator") &
      "#web-router" #> get("web-router") &
      "#portal" #> get("portal") &
      "#wsproxy" #> get("wsproxy") &
      "#warlauncher" #> get("warlauncher") &
      "#saveSettings" #> SHtml.button("Save settings", () => {
        // Every mapped component is written, not only those the user changed.
        for ((component, configFile) <- fileMappings) {
          changeLogValue(component, configFile)
        }

        val msg = "Log settings have been saved successfully. Please take into account that the settings " +
          "won't be applied immediately, it may take up to 10 seconds before logs are written with the new settings."
        S.notice(msg)
        S.redirectTo("/logs/")
      })
  }

  private def get(id: String) = {
    // Throws on an id that is not a key of fileMappings; settings passes only keys.
    val configFile = fileMappings.get(id).get
    val logLevelValue = configFile match {
      // The session config is read with its own parser.
      case "IxvovexPROSessionLog.xml" => LogsHelper.getSessionValue(configFile)
      case _ => LogsHelper.getValue(configFile)
    }

    if (logLevelValue.isDefined) {
      SHtml.select(options, logLevelValue, selection => onSettingsSubmit(selection, id))
    } else {
      // No select means no callback, so saving writes "info" for this component.
      SHtml.text("Could not parse config file. Please restore it to defaults.", _ => (), "readonly" -> "readonly")
    }
  }

  private def changeLogValue(component: String, configFile: String): Unit = {
    // A component with no recorded selection, e.g. "wsproxy" left unparsed, gets "info".
    val value = values.getOrElse(component, "info")

    if (configFile == "IxvovexPROSessionLog.xml") {
      // One session setting is written to both session files.
      sessionLogFiles.foreach(f => LogsHelper.changeSessionValue(value, f))
    } else {
      LogsHelper.changeValue(value, configFile)
    }

  }

  private def onSettingsSubmit(selection: String, id: String): Unit = {
    // A later selection for the same id replaces the earlier one.
    values += (id -> selection)
  }


  def resetToDefaults: CssSel = {

    def runSubmit(selection: String) = {
      selection match {
        case "all" => restoreFromDir(PROServer.defaultConfigsDir)
        case "session" => sessionLogFiles.foreach(restoreFileToDefaults)
        // An unknown target resolves to the name "doesnotexist" in the defaults directory.
        case other => restoreFileToDefaults(fileMappings.getOrElse(other, "doesnotexist"))
      }

      S.notice("Settings were reset to defaults.")
      S.redirectTo("/logs/")
    }

    "#target" #> SHtml.hidden(runSubmit _, "all")
  }

  private def restoreFromDir(dir: String): Unit = {
    def files = new File(dir).listFiles()

    for (f <- files) {
      if (f.isFile) {
        // Only regular files are copied, matched by name into the live config dir.
        restoreFileToDefaults(f.getName)
      }
    }
  }

  private def restoreFileToDefaults(configFile: String) = {
    val copyFrom = Paths.get(PROServer.defaultConfigsDir, configFile)
    val copyTo = Paths.get(PROServer.configDir, configFile)

    logger.info(s"Restoring $copyTo from $copyFrom")

    // REPLACE_EXISTING overwrites the live file.
    Files.copy(copyFrom, copyTo, StandardCopyOption.REPLACE_EXISTING)
  }

}

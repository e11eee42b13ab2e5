/*
 * Builds a Lift CSS-selector transform for a form that edits a project's description, category and
 * icon. It loads the full project info with the user's ticket and binds each field to a local var
 * that form submission updates. On Save it uploads any icon, merges the icon URL into the
 * attributes, sends the update through the publishing service and redirects.
 */
package com.ixvovex.pro.portal.apps.snippet

import com.ixvovex.armi.UserException
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.publishing.scala.PROProject.Java
import com.ixvovex.pro.armi.publishing.scala.PROProjectEntry.iconUrlAttrKey
import com.ixvovex.pro.armi.publishing.scala.PROProjectEntryPimped
import com.ixvovex.pro.armi.scala.PROScalaHelpers._
import com.ixvovex.pro.armi.server.KeyValuePair
import com.ixvovex.pro.portal.apps.AppViewHelpers
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.util.IconHelper
import net.liftweb.common._
import net.liftweb.http.{FileParamHolder, S, SHtml}
import net.liftweb.util.CssSel
import net.liftweb.util.Helpers._

import scala.jdk.CollectionConverters._

class AppEditor(leProject: Java) extends Loggable {
  def edit: CssSel = {
    val ticket = User.ticket_!()
    var project = PROServer.createUserProjectService().GetFullProjectInfo(ticket, leProject.name, leProject.version)
    // Lacking either permission shows an error and swaps in an empty FullProjectInfo, so the form
    // renders from that instead of the fetched project.
    if (!project.permissions.canRead || !project.permissions.canWrite) {
      S.error(s"Project ${leProject.name} ${leProject.version} does not exist or you don't have right to edit it")
      project = new com.ixvovex.pro.armi.project.FullProjectInfo
    }
    val pimped = new PROProjectEntryPimped(project.project)
    var description = project.project.description
    var category = project.project.category.id

    // Stays Empty unless a file is submitted; the submit handler reads whatever the field
    // callbacks stored in these vars.
    var iconFileHolder: Box[FileParamHolder] = Empty

    val style = "background-image:url(" + pimped.iconUrl + ")"
    ".appNameAndVersion *" #> pimped.nameAndVersion &
    ".app-icon [src]" #> pimped.iconUrl &
      "#description" #> SHtml.textarea(description, s => description = s.trim) &
      "#category" #> SHtml.select(AppViewHelpers.getCategoriesMap, Full(category), category = _) &
      "#icon-file" #> SHtml.fileUpload(v => {iconFileHolder = Full(v)}) &
      "#submit" #> SHtml.submit("Save", () => {
        try {
          val icon = IconHelper.uploadIcon(iconFileHolder)
          // Failure aborts through UserException so the catch shows its message; Full adds or
          // replaces the icon attribute; Empty keeps attributes unchanged.
          val attributes = icon match {
            case Failure(msg, _, _) => throw new UserException(0, msg)
            case Full(newIcon) => updateProjectIcon(project.project.attributes, newIcon)
            case _ =>  project.project.attributes
          }
          PROServer.createPublishingService().UpdateProjectInfo(
            ticket, leProject, description, project.project.ixvovex.ixvovex.name, attributes, project.project.authorization, category)
          val msg = "Changes to application " + pimped.nameAndVersion + " have been saved"
          logger.info(msg)
          S.notice(msg)
          // redirectTo throws Lift's redirect exception, which is not a UserException and so
          // passes through the catch.
          S.redirectTo("/applications/")
        } catch {
          case ex: UserException =>
            logger.error(s"An error has occurred while editing ${pimped.nameAndVersion}", ex)
            S.error(Option(ex.getMessage).getOrElse("Unknown error"))
        }

    })
  }

  def updateProjectIcon(attributes: java.util.List[KeyValuePair], newIcon: String): java.util.List[KeyValuePair] = {
    // Mutates the list in place and updates only the first pair with the icon key; with no such
    // pair, the tuple is appended as a new pair through an implicit conversion, so the list grows
    // by one.
    val currentValue = attributes.asScala.collectFirst { case pair if pair.key == iconUrlAttrKey => pair }
    if (currentValue.isEmpty) {
      attributes.add((iconUrlAttrKey, newIcon))
    } else {
      currentValue.get.value = newIcon
    }
    attributes
  }
}

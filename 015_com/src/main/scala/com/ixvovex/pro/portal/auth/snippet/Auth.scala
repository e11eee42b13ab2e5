/*
 * Lift snippet that fetches the full info of one project with the logged-in user's ticket, and
 * binds its name, version and icon URL into the page.
 */
package com.ixvovex.pro.portal.auth.snippet

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.publishing.scala.{PROProject, PROProjectEntryPimped}
import com.ixvovex.pro.portal.login.User
import net.liftweb.common.Loggable
import net.liftweb.http.S
import net.liftweb.util.Helpers._

class Auth(leProject: PROProject.Java) extends Loggable {

  def projectInfo = {
    val ticket = User.ticket_!()
    var project = PROServer.createUserProjectService().GetFullProjectInfo(ticket, leProject.name, leProject.version)

    // Both read and write permission are required. Otherwise an error notice is shown, and a
    // freshly constructed FullProjectInfo takes the place of the result for the bindings below.
    if (!project.permissions.canRead || !project.permissions.canWrite) {
      S.error("Project " + leProject.name + " " + leProject.version + " does not exist or you don't have right to change its permissions")
      project = new com.ixvovex.pro.armi.project.FullProjectInfo
    }

    val pimped = new PROProjectEntryPimped(project.project)

    ".appName *" #> project.project.project.name &
      ".appVersion *" #> project.project.project.version &
      ".app-icon [src]" #> pimped.iconUrl
  }
}

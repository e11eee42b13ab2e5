package com.ixvovex.pro.portal.users.snippet

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.users.UserViewHelpers
import net.liftweb.common.Box
import net.liftweb.http._
import net.liftweb.http.js.JsCmds._
import net.liftweb.util.CssSel
import net.liftweb.util.Helpers._

import scala.jdk.CollectionConverters._

object Users {

  def create: CssSel = {
    var username: String = ""
    var email: String = ""
    var pass1: String = ""
    var pass2: String = ""

    def saveNewUser(): Unit = {

    }

    "#entity-id" #> "" &
    "#username" #> SHtml.text(username, (x) => username = x) &
    "#password1" #> SHtml.password(pass1, x => pass1 = x) &
    "#passwowd2" #> SHtml.password(pass2, x => pass2 = x) &
    "#icon [src]" #> "" &
    "#email" #> SHtml.text(email, (x) => email = x) &
    "#submit" #> SHtml.ajaxSubmit(S.?("save"), () => {
      saveNewUser()

    })
  }

  def edit: CssSel = {
    var email = ""

    def saveEditedUser(): Unit = S.notice("createNewUser() called")

    val userHtmlOpt = for {
      env      <- S.param("env")
      username <- S.param("username")
      ticket   <- User.ticketBox()
      authSvc  <- Box.option2Box(Option(PROServer.createAuthenticationService()))
      user     <- Box.option2Box(authSvc.GetEntityList(ticket, env, Array(username), Array("")).asScala.headOption) // first matching entity, if any
    } yield {
      "#entity-id" #> user.entity &
      "#username" #> user.description &
      "#icon [src]" #> UserViewHelpers.avatarUrl(user) &
      "#email" #> SHtml.text(user.email, (x) => email = x) &
      "#submit" #> SHtml.ajaxSubmit(S.?("save"), () => {
        saveEditedUser()
      })
    }

    Box.box2Option(userHtmlOpt) getOrElse("#user-container" #> <span>User not found in the given environment.</span> )
  }

}

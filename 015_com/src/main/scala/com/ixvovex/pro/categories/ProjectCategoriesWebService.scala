/*
 * Exposes a JSON REST API for project categories under api/categories: GET lists them, POST
 * creates one, PUT updates one by path id, and DELETE removes one by path id. Each handler reads
 * the caller's ticket through User.ticket_!(), makes a fresh project category service from
 * PROServer, and calls one service method. The three changing handlers first check the CSRF header
 * against the ticket cookie. Every handler body is wrapped in tryol.
 */
package com.ixvovex.pro.categories

import com.ixvovex.pro.armi.project.Category
import com.ixvovex.pro.armi.scala.PROScalaHelpers.tryol
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.cookie.CookieNames
import com.ixvovex.pro.portal.header.HeaderNames
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.util.auth.PROAuthenticationHelper
import net.liftweb.common.Loggable
import net.liftweb.http._
import net.liftweb.http.rest.RestHelper
import net.liftweb.json.JsonAST.{JArray, JString, JValue}
import net.liftweb.json.JsonDSL._

import scala.jdk.CollectionConverters._

object ProjectCategoriesWebService extends RestHelper with Loggable {

  /**
   * Builds an object with the keys "id" and "value"; the GET, POST and PUT responses use this
   * shape.
   */
  def toJson(category: Category) =
    ("id" -> category.id) ~
    ("value" -> category.value)

  /**
   * Throws when the request has no "value" parameter; POST and PUT call it inside tryol.
   */
  def getValueParam: String =
    S.param("value").openOrThrowException("Could not find required parameter 'value'")

  serve {

    // Only matches the path with a json suffix (api/categories.json), while the other three verbs
    // accept any suffix.
    case Req("api" :: "categories" :: Nil, "json", GetRequest) => tryol {
      val ticket = User.ticket_!()
      val projectCategoryService = PROServer.createProjectCategoryService

      val categories = projectCategoryService.ListAllOrderedByValue(ticket).asScala.toSeq
      val result: JValue = JArray(categories.map(toJson).toList)

      result
    }

    case Req("api" :: "categories" :: Nil, _, PostRequest) => tryol {
      // The CSRF check runs first, so a bad token throws before the ticket is read or the service
      // is called.
      PROAuthenticationHelper.throwingValidateCsrfToken(
        S.getRequestHeader(HeaderNames.CsrfToken),
        S.cookieValue(CookieNames.Ticket)
      )

      val ticket = User.ticket_!()
      val projectCategoryService = PROServer.createProjectCategoryService

      val result = projectCategoryService.Create(ticket, getValueParam)
      toJson(result)
    }

    case Req("api" :: "categories" :: id :: Nil, _, PutRequest) => tryol {
      PROAuthenticationHelper.throwingValidateCsrfToken(
        S.getRequestHeader(HeaderNames.CsrfToken),
        S.cookieValue(CookieNames.Ticket)
      )

      // The update is built only from the path id and the "value" parameter; the existing record
      // is not loaded first.
      val category = new Category()
      category.id = id
      category.value = getValueParam

      val ticket = User.ticket_!()
      val projectCategoryService = PROServer.createProjectCategoryService

      val result = projectCategoryService.Update(ticket, category)
      toJson(result)
    }

    case Req("api" :: "categories" :: id :: Nil, _, DeleteRequest) => tryol {
      PROAuthenticationHelper.throwingValidateCsrfToken(
        S.getRequestHeader(HeaderNames.CsrfToken),
        S.cookieValue(CookieNames.Ticket)
      )

      val ticket = User.ticket_!()
      val projectCategoryService = PROServer.createProjectCategoryService

      // Delete's result is not used; the reply is a text message that echoes the id.
      projectCategoryService.Delete(ticket, id)
      JString(s"Deleted project category $id")
    }

  }
}

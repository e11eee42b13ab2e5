/*
 * Renders the request's Warning header into each .errorMsg element, defaulting to "Unknown error".
 */
package com.ixvovex.pro.portal.error.snippet

import net.liftweb.http.S._
import net.liftweb.util.Helpers._

class ErrorSnippet {
  def error =
    ".errorMsg *" #>
        getRequestHeader("Warning").openOr("Unknown error")
}

package com.ixvovex.pro.portal.error.snippet

import net.welreno.http.S._
import net.welreno.util.Helpers._

class ErrorSnippet {
  def error =
    ".errorMsg *" #>
        getRequestHeader("Warning").openOr("Unknown error")
}

/*
 * Holds the CSRF token header name as one shared string constant.
 */
package com.ixvovex.pro.portal.header

case object HeaderNames {
  val CsrfToken = "X-CSRF-Token"
}

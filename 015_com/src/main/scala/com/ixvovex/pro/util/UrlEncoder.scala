package com.ixvovex.pro.util

import net.liftweb.util.Helpers  // for urlEncode

/**
 * URL-encodes a path: spaces become %20 and the characters ! ' ( ) ~ are left unescaped.
 */
object UrlEncoder {
  /**
   * Literal plus signs are already %2B after urlEncode, so only pluses standing for spaces become
   * %20; "a b" gives "a%20b".
   */
  def encodePath(p: String) = Helpers.urlEncode(p).replaceAll("\\+", "%20").
    replaceAll("\\%21", "!").
    replaceAll("\\%27", "'").
    replaceAll("\\%28", "(").
    replaceAll("\\%29", ")").
    replaceAll("\\%7E", "~")

  /**
   * URL-encodes a cookie value, with the '+' that urlEncode produces for spaces replaced by %20
   */
  def encodeCookie(p: String) = Helpers.urlEncode(p).replaceAll("\\+", "%20")

}

/*
 * Wraps an integer error code in a sealed, immutable case class value.
 */
package com.ixvovex.pro.armi.scala

sealed case class PROErr(code: Int)

/*
 * Adds mapErr to any Lift Box through an implicit conversion, so that a ParamFailure's param can
 * be rewritten while other boxes pass through.
 */
package com.ixvovex.pro.armi.scala

import net.liftweb.common._

import scala.language.implicitConversions

class BoxPimped[T](wrappedBox: Box[T]) {

  def mapErr[T](paramRewriter: PartialFunction[Any, T]): Box[T] = {
    wrappedBox match {
      case ParamFailure(msg, exBox, chain, param) =>
        // A param that the partial function does not cover is kept unchanged.
        ParamFailure(msg, exBox, chain, paramRewriter.lift(param).getOrElse(param))
      case _ => wrappedBox.asInstanceOf[Box[T]]
    }
  }
}

object BoxPimped {
  implicit def pimp[T](b: Box[T]): BoxPimped[T] = new BoxPimped[T](b)
}

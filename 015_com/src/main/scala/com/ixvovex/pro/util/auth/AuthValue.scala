/*
 * Models a three-valued authorization result that combines with * and converts to and from the
 * strings "allow", "deny" and "".
 */
package com.ixvovex.pro.util.auth

/**
 * Possible values for authorization properties 
 */
sealed abstract class AuthValue {
  /**
   * Deny outranks Allow, which outranks Void, so Allow * Deny gives Deny and only Void * Void
   * gives Void.
   */
  def *(other: AuthValue): Product with AuthValue with java.io.Serializable = (this, other) match {
    case (AuthValue.Deny, _) | (_, AuthValue.Deny) => AuthValue.Deny
    case (AuthValue.Allow, _) | (_, AuthValue.Allow) => AuthValue.Allow
    case _ => AuthValue.Void
  }

  def toJs: String = {
    this match {
      case AuthValue.Allow => "allow"
      case AuthValue.Deny  => "deny"
      case AuthValue.Void  => ""
    }
  }
}

object AuthValue {
  case object Deny extends AuthValue
  case object Allow extends AuthValue
  case object Void extends AuthValue

  /**
   * The deny flag only matters when flag is true: (false, true) still gives Void.
   */
  def apply(flag: Boolean, deny: Boolean): Product with AuthValue with java.io.Serializable = ((flag, deny): @unchecked) match {
    case (true, true) => AuthValue.Deny
    case (true, false) => AuthValue.Allow
    case (false, _) => AuthValue.Void
  }

  /**
   * This is the inverse of toJs; any other value throws a MatchError.
   */
  def apply(x: Any): AuthValue = ((x): @unchecked) match {
    case "allow" => AuthValue.Allow
    case "deny" => AuthValue.Deny
    case ""  => AuthValue.Void
  }
}

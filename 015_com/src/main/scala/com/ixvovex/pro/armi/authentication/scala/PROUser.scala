/*
 * Builds PROUser objects from an entity id, from a name and environment, or by parsing the
 * "user@env@entity" text that serializeAll writes, and compares them. PROUser.any makes the
 * wildcard user, which PROUserAny recognises and niceName shows as "any@any".
 */
package com.ixvovex.pro.armi.authentication.scala

object PROUser {
  type Java = com.ixvovex.pro.armi.authentication.PROUser

  def apply(leEntityId: Int): Java = new Java {
      this.entity = leEntityId
  }

  def apply(leName: String, leEnvironment: String, leEntityId: Int = 0): Java = new Java {
    username = leName
    environment = leEnvironment
    entity = leEntityId
  }

  /**
   * Needs exactly three "@"-separated parts, so "bob@prod" yields None; "bob@prod@7" yields entity
   * 7, while a non-numeric entity part throws from toInt.
   */
  def apply(userAtEnv: String): Option[PROUser.Java] = {
    userAtEnv.split("@") match {
      case Array(user, env, entity) => Some(PROUser(user, env, entity.toInt))
      case _ => None
    }
  }

  /**
   * An anonymous user with name "*", environment "*" and id -1; which indicates to match any user.
   */
  def any: PROUser.Java = PROUser("*", "*", -1)

  /**
   * Equal when entity ids match, or else when both username and environment match; ids 3 and 5
   * with the same name and environment still count as equal.
   */
  def equals(u1: PROUser.Java, u2: PROUser.Java) = {
    if (u1.entity != u2.entity) {
      if (u1.username != u2.username || u1.environment != u2.environment) {
        false
      } else {
        true
      }
    } else {
      true
    }
  }

  def niceName(u: PROUser.Java): String = u match {
    // Checked first because the wildcard is also a PROUser.Java and would otherwise match the
    // general case.
    case PROUserAny() => "any@any"
    case any: PROUser.Java => any.username + "@" + any.environment
  }

  def isSameUser(u1: PROUser.Java, u2: PROUser.Java) =
    PROUser.equals(u1, u2)

  def serializeAll(u: PROUser.Java): String = u match {
    case user: PROUser.Java => user.username + "@" + user.environment + "@" + user.entity
  }
}

/** Matches the wildcard user as created by PROUser.any. */
object PROUserAny extends PROUser.Java {
  import PROUser.Java

  def unapply(proUser: Any): Boolean = {
    proUser match {
      case u: Java => u.entity == -1 && u.username == "*" && u.environment == "*"
      case _ => false
    }
  }
}

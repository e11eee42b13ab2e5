package com.ixvovex.pro.armi.authentication.scala

import com.ixvovex.pro.armi.authentication.{PROEntityAuthorization => JavaPROEntityAuthorization}
import com.ixvovex.pro.util.auth.{rwxNumber, prettyRwxNumber}

/**
 * A helper class to create and unpack map-based permission objects, which can be seen as UniverSec-to-PRO resource
 * permission. Or the other way around.
 */
object PROEntityAuthorization {

  /**
   * Convenient method to create a permissions object
   * @param entity id of the user or group that has these permissions
   * @param authorization the permissions
   * @param deny whether these indicate the denied or granted permissions
   * @return user or group permissions object
   */
  def apply(entity: Int, authorization: Int, deny: Boolean) = {
    val r = new JavaPROEntityAuthorization()
    r.entity = entity
    r.authorization = authorization
    r.deny = deny
    r
  }

  /**
   * Convenient method for creating readable permissions and pack them into proper UniverSec permissions.
   * @param entity id of the user or group that has these permissions
   * @param perms tuple of read, write and execution permissions
   * @param deny whether these indicate the denied or granted permissions
   * @return user or group permissions object
   */
  def apply(entity: Int, perms: (Boolean, Boolean, Boolean), deny: Boolean = false): JavaPROEntityAuthorization =
    // tupled passes the (read, write, execute) triple as the three arguments of rwxNumber.
    PROEntityAuthorization.apply(entity, (rwxNumber _).tupled(perms), deny)

  /**
   * Permissions object unapply; this breaks reversability with the apply-methods!
   * @param jsObj map with the keys read, write, execute and entity, and optionally deny
   * @return None if the unappliable object was of the wrong type
   */
  def unapply(jsObj: Map[String, Any]): Option[JavaPROEntityAuthorization] = {
    try {
      val perms = new JavaPROEntityAuthorization()
      (jsObj("read"), jsObj("write"), jsObj("execute")) match {
        // This is the only case, so any non-Boolean flag throws a MatchError, which is turned into
        // None below.
        case (r: Boolean, w: Boolean, x: Boolean) =>
          perms.authorization = rwxNumber(r, w, x)
          // Entity must be held as a Double: a boxed Int throws ClassCastException (giving None),
          // and fractions truncate, e.g. 3.7 becomes 3.
          perms.entity = jsObj("entity").asInstanceOf[Double].toInt
          // A missing deny key means a grant.
          perms.deny = jsObj.getOrElse("deny", false).asInstanceOf[Boolean]
          Some(perms)
      }
    } catch {
      // A missing read, write, execute or entity key throws NoSuchElementException and ends here.
      case e: Exception => None // e.g. a MatchError or NoSuchElementException
    }
  }

  /**
   * Determine a pretty description of set perms and set denies.
   * @param pea permission object
   * @return pretty version of permissions
   */
  def pretty(pea: JavaPROEntityAuthorization) =
    // Ids shorter than 10 characters are padded to width 10, longer ones kept whole; one number
    // shows under A or D by deny.
    pea.entity.toString.padTo(10, ' ') + ": " +
      ( if (!pea.deny) "A: " + prettyRwxNumber(pea.authorization) + " D: ---"
        else "A: --- D: " + prettyRwxNumber(pea.authorization))

}

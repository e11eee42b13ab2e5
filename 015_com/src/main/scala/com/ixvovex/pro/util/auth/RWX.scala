/*
 * Holds read, write and execute AuthValues for one optional entity, and converts between that form
 * and bit-number PROEntityAuthorization records, JSON objects, maps and boolean tuples. The *
 * operator merges two RWX values field by field, and the companion uses it to combine allow and
 * deny records into one value.
 */
package com.ixvovex.pro.util
package auth

import com.ixvovex.pro.armi.authentication.{AuthorizationResult, PROEntityAuthorization}
import com.ixvovex.pro.util.auth.AuthValue._
import net.liftweb.json.JsonDSL._
import net.liftweb.common.Loggable

case class RWX(read:AuthValue, write:AuthValue, execute:AuthValue, entityId:Option[Int]) {
  def * (other:RWX):RWX = {
    // Each permission is combined with AuthValue's *; the entity comes from this side when set,
    // otherwise from other.
    RWX(this.read * other.read, this.write * other.write, execute * other.execute, this.entityId orElse other.entityId)
  }

  def toJObject = {
    ("entity" -> entityId) ~
      ("read" -> read.toJs) ~
      ("write" -> write.toJs) ~
      ("execute" -> execute.toJs)
  }

  /**
   * Only Allow maps to true; Deny and Void both give false.
   */
  def asTuple: (Boolean,Boolean,Boolean) = (
    read == Allow,
    write == Allow,
    execute == Allow
    )

  /**
   * Splits into two records: one with bits set where the value is Allow (deny false), one with
   * bits set where it is Deny (deny true); Void sets no bit in either. entityId must be set, since
   * .get throws on None.
   */
  def toPROEntityAuthorizations:Seq[PROEntityAuthorization] = {
    val javaEntityId:java.lang.Integer = new java.lang.Integer(entityId.get.toString)

    val allows = new PROEntityAuthorization{
      entity = javaEntityId
      authorization = rwxNumber(
        read == Allow,
        write == Allow,
        execute == Allow)
      deny = false
    }

    val denies = new PROEntityAuthorization{
      entity = javaEntityId
      authorization = rwxNumber(
        read == Deny,
        write == Deny,
        execute == Deny)
      deny = true
    }

    List(allows, denies)
  }
}

object RWX extends Loggable{
  def apply(auth: RWXNumber, deny: Boolean, entityId: Option[Int]):RWX =
    RWX(AuthValue(read(auth), deny),
      AuthValue(write(auth), deny),
      AuthValue(exec(auth), deny),
      entityId)

  def apply(pea: PROEntityAuthorization):RWX = apply(pea.authorization, pea.deny, Option(pea.entity))

  /**
   * Builds one RWX from the allow part and one from the deny part, then merges them with *.
   */
  def apply(ar:AuthorizationResult):RWX = apply(ar.allow) * apply(ar.deny)

  def apply(map: Map[String,Any]):RWX = {
    RWX(
      AuthValue(map("read")),
      AuthValue(map("write")),
      AuthValue(map("execute")),
      map.get("entity").asInstanceOf[Option[Int]]
    )
  }

  def groupIntoRWXs(unsortedPeas: Seq[PROEntityAuthorization]): Iterable[RWX] = {
    unsortedPeas.groupBy(_.entity). // rwx's with the same entity
      map {case (entId, peas) =>
        // Starts from all Void carrying the group's entity, so that entity is kept through orElse
        // whatever the records hold.
        peas.foldLeft(RWX(Void,Void,Void,Some(entId)))(_* RWX(_))
    }
  }

}

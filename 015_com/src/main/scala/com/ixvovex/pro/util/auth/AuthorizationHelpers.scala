/*
 * Turns authorization results into a JSON object and merges permission changes into an existing
 * list. Each result becomes a triple of entity id, a combined RWX and its inherited RWXs. Each
 * triple then becomes one field keyed by the entity id, whose value is the array of inherited RWX
 * objects. updateAuths matches RWX entries by entity id alone.
 */
package com.ixvovex.pro.util.auth

import net.liftweb.common.Loggable

import com.ixvovex.pro.armi.authentication.AuthorizationResult
import com.ixvovex.pro.util.auth.EntityIds.EntityIdT

import scala.jdk.CollectionConverters._

object AuthorizationHelpers extends Loggable {

  import net.liftweb.json.JsonAST._
  import net.liftweb.json.JsonDSL._

  type AuthorizationResultTriple = (EntityIdT, RWX, Seq[RWX])

  def authorizationResultsJson(authorizationResults: Seq[AuthorizationResult]) = {
    JObject((authorizationResults map (authorizationResultToTriple _ andThen toJField)).toList)
  }

  def authorizationResultToTriple(ar: AuthorizationResult): AuthorizationResultTriple = {
    (entityIdFrom(ar), RWX(ar.allow) * RWX(ar.deny), RWX.groupIntoRWXs((ar.inherited.asScala.toSeq)).toSeq)
  }

  def toJField(triple: AuthorizationResultTriple) = triple match {
    case (entityId: Int, rwxIfThisEntityWouldOwnIt: RWX, inheritedRWXs: Seq[RWX]) =>
      JField(entityId.toString, inheritedRWXs map { _.toJObject } )
  }

  def entityIdFrom(ar: AuthorizationResult): EntityIdT = {
    ar.allow.entity
  }

  /**
   * Keeps the old order: an old entry is replaced by every change with the same entity id, and
   * changes for new entities follow. For example, old [A1, B1] with changes [B2, C2] gives [A1,
   * B2, C2].
   */
  def updateAuths(oldRwxs: Seq[RWX], rwxChanges: Seq[RWX]): Iterable[RWX] = {
    val oldRwxsMap = collection.mutable.Map[Int,RWX]()
    val newRwxs = new scala.collection.mutable.ListBuffer[RWX]
    oldRwxs.foreach(oldRwx => {
      var changed = false
      rwxChanges.foreach(rwxChange => {
        if (oldRwx.entityId == rwxChange.entityId) {
          changed = true
          newRwxs += rwxChange
        }
      })
      if (!changed)
        newRwxs += oldRwx
    })
    // Changes for entities not yet present are appended. Changes matching an existing entity
    // replace entries, in place.
    rwxChanges.foreach(change =>
      if (!oldRwxs.exists(_.entityId == change.entityId))
        newRwxs += change
      )
    oldRwxs.foreach(rwx => oldRwxsMap(rwx.entityId.get) = rwx)
    rwxChanges.foreach(rwx => oldRwxsMap(rwx.entityId.get) = rwx)
    newRwxs
  }
}

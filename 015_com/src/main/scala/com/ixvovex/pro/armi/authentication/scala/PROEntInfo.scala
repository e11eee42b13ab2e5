package com.ixvovex.pro.armi.authentication.scala

import com.ixvovex.pro.armi.authentication.{PROEntInfo => JavaPROEntInfo}
import com.ixvovex.pro.util.auth.EntityIds._

object PROEntInfo {
  /**
   * Builds the Java entity info in one call; the list of group ids is stored as an array.
   */
  def apply(entity: EntityIdT, isGroup: Boolean, name: String = "", description: String = "", groups: List[EntityIdT] = Nil, email: String = ""): JavaPROEntInfo = {
    // Fields are assigned from outside the anonymous class, so the parameters are not shadowed by the inherited fields
    val info = new JavaPROEntInfo {}
    info.entity = entity
    info.isGroup = isGroup
    info.name = name
    info.description = description
    info.groups = groups.toArray
    info.email = email
    info
  }

  def unapply(obj: Any): Option[(EntityIdT, Boolean, String, String, Seq[EntityIdT])] = obj match {
    // Email is not extracted, and the groups array is wrapped as a Seq by the type ascription.
    case entinfo: JavaPROEntInfo => Some((entinfo.entity, entinfo.isGroup, entinfo.name, entinfo.description, (entinfo.groups: Seq[EntityIdT])))
    case _ => None
  }
}

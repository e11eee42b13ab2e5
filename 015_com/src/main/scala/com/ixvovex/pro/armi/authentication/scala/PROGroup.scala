package com.ixvovex.pro.armi.authentication.scala

import com.ixvovex.pro.armi.authentication.{PROGroup => JavaPROGroup}

object PROGroup {

  def apply(name: String, environment: String): JavaPROGroup = {
    // Fields are assigned from outside the anonymous class, so the parameters are not shadowed by the inherited fields
    val group = new JavaPROGroup {}
    group.groupname = name
    group.environment = environment
    group
  }

  /**
   * Sets only the entity; the parameter name differs from the inherited field, so this.entity is
   * unambiguous.
   */
  def apply(entityId: Int): JavaPROGroup = {
    new JavaPROGroup {
      this.entity = entityId
    }
  }
}

/*
 * Base class for a named environment whose subclasses supply its users and groups. It merges them
 * into one entity list and copies its fields into a `PROEnvInfo`.
 */
package com.ixvovex.pro.portal.model.authorization

import com.ixvovex.pro.armi.authentication.{PROEntInfo, PROEnvInfo}

abstract class Environment(
    val id: Int,
    val name: String,
    val description: String) {
  /**
   * Users come before groups, so `toString` lists user names first.
   */
  def entities: List[PROEntInfo] = users ++ groups
  def users: List[PROEntInfo]
  def groups: List[PROEntInfo]
  def toPROEnvInfo = new PROEnvInfo() {
    id = Environment.this.id
    name = Environment.this.name
    description = Environment.this.description
    authorization = authorization
  }
  override def toString() = entities.map(_.name).mkString(",")
}

/*
 * Keeps a mutable list of known product versions, each with an id, a version string and a display
 * text. `remove` shrinks that list, and a JSON array of the versions is also exposed for clients.
 */
package com.ixvovex.pro.portal.model

import net.liftweb.json.JsonAST.JArray

object AimmsesModel {
  // all IXVOVEX versions
  var all = List(Ixvovex("3.0", "3.0", "IXVOVEX 3.0"),
    Ixvovex("3.1", "3.1", "IXVOVEX 3.1"),
    Ixvovex("3.2", "3.2", "IXVOVEX 3.2"),
    Ixvovex("3.3", "3.3", "IXVOVEX 3.3"),
    Ixvovex("3.4", "3.4", "IXVOVEX 3.4"),
    Ixvovex("3.5", "3.5", "IXVOVEX 3.5"),
    Ixvovex("3.6", "3.6", "IXVOVEX 3.6"),
    Ixvovex("3.7", "3.7", "IXVOVEX 3.7"),
    Ixvovex("3.8", "3.8", "IXVOVEX 3.8"),
    Ixvovex("3.9", "3.9", "IXVOVEX 3.9"),
    Ixvovex("3.10", "3.10", "IXVOVEX 3.10"),
    Ixvovex("3.11", "3.11", "IXVOVEX 3.11"),
    Ixvovex("3.12", "3.12", "IXVOVEX 3.12"));

  /**
   * Replaces `all` with a copy that drops every entry whose id matches. An unknown id leaves the
   * list as it was.
   */
  def remove(id: String) {
    all = all.filterNot(_.id == id)
  }

  import net.liftweb.json.JsonDSL._

  // the versions as a JSON array of objects
  val sampleAimmsesData: JArray = all.map {
    // The JSON keys come out as id, description, version, not in constructor order. The array is
    // built once when the object is first initialised, so later `remove` calls leave it unchanged.
    case Ixvovex(id, version, desc) =>
      ("id" -> id) ~
        ("description" -> desc) ~
        ("version" -> version)
  }
}

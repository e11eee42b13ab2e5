/*
 * Converts storage model nodes into nested JSON objects with title and key fields, recursing
 * through folder children and file versions.
 */
package com.ixvovex.pro.portal.storage

import com.ixvovex.pro.portal.model.storage.AbsFile
import com.ixvovex.pro.portal.model.storage.File
import com.ixvovex.pro.portal.model.storage.Folder
import com.ixvovex.pro.portal.model.storage.StorageModel
import com.ixvovex.pro.portal.model.storage.Version

import net.liftweb.json.JsonAST.JArray
import net.liftweb.json.JsonDSL.boolean2jvalue
import net.liftweb.json.JsonDSL.jobject2assoc
import net.liftweb.json.JsonDSL.pair2Assoc
import net.liftweb.json.JsonDSL.pair2jvalue
import net.liftweb.json.JsonDSL.seq2jvalue
import net.liftweb.json.JsonDSL.string2jvalue

object StorageViewHelpers {

  /**
   * Built once, when the object is first used, from the model's example tree.
   */
  val exampleDataInDynaTreeFormat: JArray = {
    StorageModel.exampleTree.map(dynaTreeFormat(_))
  }

  /**
   * Folders are flagged isFolder and list their children, files list their versions as children,
   * and versions are leaves keyed by id with a fixed icon. Keys repeat whenever names repeat,
   * because the key is the name itself.
   */
  def dynaTreeFormat(v: AbsFile): net.liftweb.json.JsonAST.JObject = {
    v match {
      case Folder(name, children) =>
        (("title" -> name) ~ ("key" -> name) ~ ("isFolder" -> true) ~ ("children" -> children.map(dynaTreeFormat(_))))
      case File(name, versions) =>
        (("title" -> name) ~ ("key" -> name) ~ ("children" -> versions.map(dynaTreeFormat(_))))
      case Version(id) =>
        (("title" -> id) ~ ("key" -> id) ~ ("icon" -> "user48.png"))
    }
  }
}

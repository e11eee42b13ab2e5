/*
 * Helpers for Java project entries: a factory that copies Scala arguments into a new entry,
 * converting sequences to Java lists, and lookups that read named attributes out of an entry's
 * key-value list. Icon lookups turn the stored-icon prefix into the icon storage web path. When no
 * icon attribute exists, they fall back to a default not-found icon.
 */
package com.ixvovex.pro.armi.publishing.scala

import com.ixvovex.pro.armi.authentication.PROEntityAuthorization
import com.ixvovex.pro.armi.publishing.{PROProject, PROProjectEntry => JPROProjectEntry}
import com.ixvovex.pro.armi.server.KeyValuePair
import com.ixvovex.pro.armi.scala.PROScalaHelpers._
import com.ixvovex.pro.portal.publishing.ImageWebService
import com.ixvovex.pro.portal.snippet.DefaultSnippets

import scala.jdk.CollectionConverters._

object PROProjectEntry {

  val iconUrlAttrKey = "iconUrl"

  val storedIconUrlPrefix = "storedicon:/"

  val licenseProfileAttrKey = "ServerLicense"
  /**
   * Convenience factory for a project entry.
   */
  def apply(
     project : PROProject,
     description: String,
     ixvovexVersion: String,
     storedID: String,
     attributes: Seq[(String, String)],
     authorization: Seq[PROEntityAuthorization],
     existing: Int): JPROProjectEntry = {

    val r = new JPROProjectEntry
    r.project = project;
    r.description = description;
    // Assigns the version to the nested ixvovex object's name field.
    r.ixvovex.ixvovex.name = ixvovexVersion
    r.storedID = storedID;
    r.attributes = attributes.map(toKeyValuePair).asJava
    r.authorization = authorization.asJava
    r.existing = existing
    r
  }

  def attrValue(attrs: Seq[KeyValuePair], key: String): Option[String] =
    // The first pair whose key matches wins, so later pairs with the same key are ignored; if no
    // key matches, the result is None.
    attrs.collectFirst { case pair if pair.key == key => pair.value }

  def license(app: JPROProjectEntry): Option[String] =
    attrValue(app.attributes.asScala.toSeq, licenseProfileAttrKey)

  def iconUnexpanded(app: JPROProjectEntry): Option[String] =
    attrValue(app.attributes.asScala.toSeq, iconUrlAttrKey)

  /**
   * With no iconUrl attribute, the result is the default not-found icon URL rather than an empty
   * string.
   */
  def icon(attrs: Seq[KeyValuePair]): String = icon(attrValue(attrs, iconUrlAttrKey))

  /**
   * Use this in favor of the seq variant.
   */
  def icon(unexpandedIconUrl: Option[String]): String = unexpandedIconUrl.map(expandStoredIconUrl).getOrElse(DefaultSnippets.appNotFoundIconUrl)

  /**
   * Replaces the storedicon prefix with the web path of the icon storage.
   */
  private def expandStoredIconUrl(url: String): String =
    // Every occurrence of the prefix is replaced, and URLs without it pass through unchanged; for
    // example storedicon:/a.png becomes /S/a.png, where S is the first web path segment of the
    // icon storage.
    url.replace(storedIconUrlPrefix, "/" + ImageWebService.iconStorageRelativeWebUrlPathFirstSegment + "/")

}

/*
 * Models a named storage entry that keeps its list of Version values in order.
 */
package com.ixvovex.pro.portal.model.storage

case class File(name: String, versions: List[Version]) extends AbsFile

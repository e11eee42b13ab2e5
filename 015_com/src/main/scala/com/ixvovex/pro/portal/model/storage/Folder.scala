/*
 * Builds a storage tree: children may hold any AbsFile, including nested Folders.
 */
package com.ixvovex.pro.portal.model.storage

case class Folder(name: String, children: List[AbsFile]) extends AbsFile

/*
 * Identifies a stored version by id alone and is itself an AbsFile.
 */
package com.ixvovex.pro.portal.model.storage

case class Version(id: String) extends AbsFile

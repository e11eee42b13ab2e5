/*
 * Defines an immutable record of three strings: an id, a version and a description.
 */
package com.ixvovex.pro.portal.model

case class Ixvovex(id: String, version: String, description: String)

/*
 * Mutable configuration tree node with a name, a string value and an ordered list of children,
 * built by ConfigurationParameterJsonAdapter.
 */
package com.ixvovex.pro.portal.config

import java.util

import scala.jdk.CollectionConverters._

class ConfigurationParameter {

  private var name: String = _
  private var value: String = _
  private var children: util.List[ConfigurationParameter] = new util.LinkedList[ConfigurationParameter]()

  def this(name:String, value:String) {
    this()
    this.name = name
    this.value = value
  }

  def this(name: String) = {
    this(name, "")
  }

  def addChild(child: ConfigurationParameter) {
    this.children.add(child)
  }

  def getValue =
    this.value

  def getName =
    this.name

  def getChildren: util.List[ConfigurationParameter] =
    this.children

  /**
   * Throws NumberFormatException when the value is not an integer, including the empty value set
   * by the one-argument constructor.
   */
  def getIntValue = Integer.parseInt(this.value)

  /**
   * Returns the first child with exactly this name, or null when none matches.
   */
  def getChild(name : String) : ConfigurationParameter =
    children.asScala.find(name == _.name).orNull

}

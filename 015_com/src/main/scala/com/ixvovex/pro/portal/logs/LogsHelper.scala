/*
 * Reads and rewrites a log level kept in XML files under configDir, in two layouts: a property
 * element named IXVOVEX_LOG_LEVEL nested under included, and a level element under configuration
 * and root. Reads load the file through MyXML, select the value attribute and return its text
 * lower-cased in a Box, or Empty when nothing matches. Writes load the file, pass each element
 * through a rule that swaps the value attribute on matching elements, and save the whole tree back
 * over the same file.
 */
package com.ixvovex.pro.portal.logs

import java.io.File

import com.ixvovex.pro.armi.PROServer._
import javax.xml.parsers.SAXParserFactory
import net.liftweb.common._

import scala.xml._
import scala.xml.transform.{RewriteRule, RuleTransformer}

object LogsHelper extends Loggable {
	val sessionMsgKey = "logsSessionMsg"

	object MyXML extends factory.XMLLoader[Elem] {
		// Non-validating parser that neither fetches external DTDs nor resolves external entities
		override def parser = {
			val f = SAXParserFactory.newInstance()
			f.setNamespaceAware(false)
			f.setValidating(false)
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false)
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
			f.setFeature("http://xml.org/sax/features/external-general-entities", false)
			f.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
			f.newSAXParser()
		}
	}

	def getValue(configFile: String): Box[String] = {
		val fullPath = new File(configDir,configFile)
		logger.info(s"Reading value from $fullPath")
		val xml: Elem = MyXML.loadFile(fullPath)

		// True when the node has an attribute keyed name and any of its attributes has text equal
		// to value.
		def attribute(name: String, value: String)(node: Node): Boolean = {
			node.attributes.exists(_.key == name) && node.attributes.exists(_.value.text == value)
		}

		// The texts of several matches are joined, so values "INFO" and "DEBUG" would yield
		// "infodebug".
		val logLevel = (xml \\ "included" \ "property").filter(attribute("name", "IXVOVEX_LOG_LEVEL") _) \ "@value"
		if (logLevel.nonEmpty) {
			logger.info(s"Log level: ${logLevel.text.toLowerCase}")
			Full(logLevel.text.toLowerCase)
		}
		else {
			logger.info("Can't read log level")
			Empty
		}
	}

	def getSessionValue(configFile: String): Box[String] = {
		val fullPath = new File(configDir,configFile)
		logger.info(s"Reading value from $fullPath")
		val xml = MyXML.loadFile(fullPath)
		// The value is lower-cased on return, so "WARN" becomes "warn".
		val logLevel = xml \\ "configuration" \ "root" \ "level" \ "@value"
		if (logLevel.nonEmpty) {
			logger.info(s"Log level: ${logLevel.text.toLowerCase}")
			Full(logLevel.text.toLowerCase)
		}
		else {
			logger.info("Can't read log level")
			Empty
		}
	}


	def changeValue(newValue: String, configFile: String): Unit = {
		changeValue(newValue, configFile, transformValue(_,newValue))
	}

	def changeSessionValue(newValue: String, configFile: String): Unit = {
		changeValue(newValue, configFile, transformSessionValue(_,newValue))
	}

	/**
	 * Both public writers funnel here, and the passed function alone decides which elements
	 * change.
	 */
	private def changeValue(newValue: String, configFile: String, transformerFn: (Elem) => Elem): Unit = {
		val xmlFile = new File(configDir, configFile)
		logger.info(s"Changing value to $newValue in file $xmlFile")
		val xml = MyXML.loadFile(xmlFile)
		XML.save(xmlFile.getPath, transform(xml, transformerFn))
	}

	private def transform(element: Elem, transformerFn: Elem => Elem): Elem = {
		new RuleTransformer(new RewriteRule {
			override def transform(n: Node): Seq[Node] = n match {
				// Elements that the function does not match come back as they were, and other node
				// kinds pass through untouched.
				case e: Elem => transformerFn(e)
				case x => x
			}
		}).transform(element).asInstanceOf[Elem]
	}

	private def transformValue(element: Elem, newValue: String): Elem = {
		val attrName = "value"
		var result = element
		if (element.label == "property" && element.attributes.get("name").nonEmpty) {
			if (element.attributes.get("name").get.text == "IXVOVEX_LOG_LEVEL") {
				// Removing the old attribute before appending keeps a single value attribute, now
				// placed last.
				val attributes = element.attributes.remove(attrName) append Attribute(None, attrName, Text(newValue), Null)
				// The rebuilt element is given no children.
				result = Elem(element.prefix, element.label, attributes, element.scope, element.isEmpty, Nil: _*)
			}
		}
		result
	}

	private def transformSessionValue(element: Elem, newValue: String): Elem = {
		val attrName = "value"
		var result = element
		// Matches every element labelled level anywhere in the file, not only the one under root.
		if (element.label == "level") {
			val attributes = element.attributes.remove(attrName) append Attribute(None, attrName, Text(newValue), Null)
			result = Elem(element.prefix, element.label, attributes, element.scope, element.isEmpty, Nil: _*)
		}
		result
	}
}

/*
 * Converts a Gson JSON tree into a ConfigurationParameter tree. The root gets an empty name, each
 * object member becomes a child named by its key, each array item becomes a child named by the
 * parent name, a dot and its index, and each primitive becomes a leaf holding its string value.
 * The companion registers this adapter on a new Gson and parses a string with it.
 */
package com.ixvovex.pro.portal.config

import java.lang.reflect.Type
import java.util.regex.Pattern
import com.google.gson._

import scala.jdk.CollectionConverters._

class ConfigurationParameterJsonAdapter extends JsonDeserializer[ConfigurationParameter] {

  override def deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ConfigurationParameter = {
    this.deserialize(json)
  }

  private def deserialize(json: JsonElement): ConfigurationParameter = {
    deserialize("", json, 0)
  }

  private def deserialize(name: String, json: JsonElement, number: Int):ConfigurationParameter = {
    var result: ConfigurationParameter = null

    // JSON null matches none of the three cases and reaches the exception below.
    if (json.isJsonPrimitive) {
      result = getStringValue(name, json)
    }

    else if (json.isJsonObject) {
      val jsonObject: JsonObject = json.getAsJsonObject
      result = new ConfigurationParameter(name)
      jsonObject.entrySet.asScala.foreach(entry => {
        result.addChild((deserialize(entry.getKey, entry.getValue, 0)))
      })
    }

    else if (json.isJsonArray) {
      val jsonArray: JsonArray = json.getAsJsonArray
      result = new ConfigurationParameter(name)
      for (i <- 0 until (jsonArray.size)) {
        // Items of an array named "hosts" become children "hosts.0", "hosts.1" and so on.
        result.addChild((deserialize(name + "." + i, jsonArray.get(i), number + 1)))
      }
    }
    else {
      throw new IllegalArgumentException("Unknown JSON: " + json.getClass)
    }
    result
  }

  private[config] def getStringValue(name: String, json: JsonElement): ConfigurationParameter = {
    val jsonPrimitive: JsonPrimitive = json.getAsJsonPrimitive
    var value: String = jsonPrimitive.getAsString
    // Case-insensitive suffix check, so "serverUri" and "BASEURI" both qualify.
    if (name.toLowerCase.endsWith("uri")) {
      value = removeURITrailingSlash(value)
    }
    new ConfigurationParameter(name, value)
  }

  private def removeURITrailingSlash(input: String): String = {
    // keeps only the part up to and including the port number, if there is one
    val p: Pattern = Pattern.compile("(.*://.*:\\d*)")
    val m = p.matcher(input)
    if (m.find) m.group(0) else input
  }
}

object ConfigurationParameterJsonAdapter {

  private def getGson: Gson = {
    new GsonBuilder().registerTypeAdapter(classOf[ConfigurationParameter], new ConfigurationParameterJsonAdapter).create
  }

  def fromJson(json: String): ConfigurationParameter = {
    getGson.fromJson(json, classOf[ConfigurationParameter])
  }
}

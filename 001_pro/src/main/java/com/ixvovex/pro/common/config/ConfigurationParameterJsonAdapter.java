package com.ixvovex.pro.common.config;

import com.ixvovex.pro.data.entities.configuration.ConfigurationParameter;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterList;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An adapter for JSON representations serializing a {@link ConfigurationParameterObject} object. It is used for converting object into JSON
 * string as well.
 */
public class ConfigurationParameterJsonAdapter implements JsonSerializer<ConfigurationParameterObject>,
    JsonDeserializer<ConfigurationParameterObject> {

  private static Logger logger = LoggerFactory.getLogger(ConfigurationParameterJsonAdapter.class);

  ConfigurationParameterJsonAdapter() {

  }

  /**
   * A new Gson is built on every call. It sends ConfigurationParameterObject through this adapter,
   * pretty-prints, and writes null values as JSON null rather than dropping them.
   */
  private static Gson getGson() {
    return new GsonBuilder().registerTypeAdapter(ConfigurationParameterObject.class, new ConfigurationParameterJsonAdapter())
        .setPrettyPrinting().serializeNulls().create();
  }

  /**
   * Get JSON string from the given {@link ConfigurationParameterObject}.
   * 
   * @param object the source object to be converted into JSON string.
   * @return a formatted JSON string.
   * @throws JsonSyntaxException If object cannot be parsed into JSON
   */
  public static String toJson(ConfigurationParameterObject object) throws JsonSyntaxException {
    return getGson().toJson(object, ConfigurationParameterObject.class);
  }

  /**
   * Parse a JSON string and convert it to {@link ConfigurationParameterObject} object.
   * 
   * @param json the JSON string to be converted into {@link ConfigurationParameterObject} object.
   * @return the deserialized {@link ConfigurationParameterObject} object.
   * @throws JsonSyntaxException In case json string contains an invalid JSON, or internal nodes in a hierarchy have no name.
   */
  public static ConfigurationParameterObject fromJson(String json) throws JsonSyntaxException {
    return getGson().fromJson(json, ConfigurationParameterObject.class);
  }

  @Override
  public JsonElement serialize(ConfigurationParameterObject src, Type typeOfSrc, JsonSerializationContext context) {
    return serialize(src);
  }

  /**
   * Recursively serializes source object starting from the internal nodes (it ignores leaf nodes, because they will be of primitive type) by
   * iterative calling and placing the result of such call to the parent's node.
   * 
   * @param src the source {@link ConfigurationParameterObject} object to be converted into the JSON element.
   * @return a JsonElement, either a {@link JsonObject} or a {@link JsonArray}, describing the source object.
   */
  private JsonElement serialize(ConfigurationParameterObject src) {
    JsonObject jsonObject = new JsonObject();
    // A node without children becomes {}; leaf values are written by their parent, which supplies
    // the property name.
    if (src.getChildren() == null || src.getChildren().isEmpty()) { // leaf node
      return jsonObject;
    }

    JsonArray childArray = new JsonArray();
    boolean hasChildrenWithTheSameName = false;
    for (ConfigurationParameterObject child : src.getChildren()) {
      if (child == null) {
        logger.warn("Null child is found for " + src.getName());
        continue;
      }

      if (child.getChildren() == null || child.getChildren().isEmpty()) { // leaf node
        if (!child.isList()) {
          // A non-list leaf is assumed to be a ConfigurationParameter; any other type throws
          // ClassCastException here.
          ConfigurationParameter parameter = (ConfigurationParameter) child;
          if (isArrayElement(src.getName(), parameter.getName())) {
            hasChildrenWithTheSameName = true;
            childArray.add(parameter.getValue() == null ? JsonNull.INSTANCE : new JsonPrimitive(parameter.getValue()));
          } else {
            jsonObject.addProperty(parameter.getName(), parameter.getValue());
          }
        } else {
          // A list without children becomes [], matching what deserialize builds from an empty
          // array.
          jsonObject.add(child.getName(), new JsonArray());
        }
      } else { // list
        String childName = child.getName();
        // Array elements are named "parent.0", "parent.1" by deserialize, so a child with a name of
        // that form is written as an array element and its name is dropped.
        // Only the parent's name followed by a dot and an index counts.
        if (isArrayElement(src.getName(), childName)) {
          hasChildrenWithTheSameName = true;
          childArray.add(serialize(child));
        } else {
          jsonObject.add(childName, serialize(child));
        }
      }
    }

    // Once one array element is seen, only the array is returned, and properties collected in
    // jsonObject are not included.
    if (hasChildrenWithTheSameName) {
      return childArray;
    } else {
      return jsonObject;
    }
  }

  private static boolean isArrayElement(String parentName, String childName) {
    return childName.startsWith(parentName + ".") && childName.substring(parentName.length() + 1).matches("\\d+");
  }

  @Override
  public ConfigurationParameterObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return deserialize(json);
  }

  /**
   * Recursively deserializes the JSON element ({@link JsonObject} or {@link JsonArray}) to the {@link ConfigurationParameterObject}, starting
   * from the root object (aka "base").
   * 
   * @param json the JSON element (either {@link JsonObject} or {@link JsonArray}) to be converted into a {@link ConfigurationParameterObject}.
   * @return the deserialized {@link ConfigurationParameterObject} object.
   */
  private ConfigurationParameterObject deserialize(JsonElement json) {
    // The root node always takes the BASE name; nested names come from JSON keys or array
    // positions.
    return deserialize(ConfigurationParameterNames.BASE.getName(), json, 0);
  }

  /**
   * Recursively deserializes the JSON element ({@link JsonObject} or {@link JsonArray}) to the {@link ConfigurationParameterObject}.
   * 
   * @param name the name of the node the JSON element belongs to.
   * @param json the JSON element (either {@link JsonObject} or {@link JsonArray}) to be converted into a {@link ConfigurationParameterObject}.
   * @param number the number of list elements, which belongs to the same node (its index).
   * @return the deserialized {@link ConfigurationParameterObject} object.
   */
  private ConfigurationParameterObject deserialize(String name, JsonElement json, int number) {
    ConfigurationParameterObject result;

    if (json.isJsonPrimitive()) { // leaf node
      result = getStringValue(name, json);

    } else if (json.isJsonObject()) {
      JsonObject jsonObject = json.getAsJsonObject();
      result = new ConfigurationParameterList(name); // list of elements
      for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
        result.addChild(deserialize(entry.getKey(), entry.getValue(), 0));
      }

    } else if (json.isJsonArray()) {
      JsonArray jsonArray = json.getAsJsonArray();
      result = new ConfigurationParameterList(name); // list of elements
      for (int i = 0; i < jsonArray.size(); i++) {
        // number is passed, then incremented; callers here start it at 0, so it equals i. Elements
        // of "servers" become "servers.0", "servers.1", and a nested array gives "servers.0.0".
        // serialize relies on this prefix.
        result.addChild(deserialize(name + "." + number, jsonArray.get(i), number++));
      }

    } else if (json.isJsonNull()) {
      // JSON null becomes a parameter with a null value, which serialize writes back as null.
      result = new ConfigurationParameter(name, null);

    } else {
      // Reached only for a JsonElement that is none of primitive, object, array or null.
      throw new IllegalArgumentException("Unknown JSON: " + json.getClass());
    }

    return result;
  }

  /**
   * Generates a {@link ConfigurationParameter} object for the given name and value. Cleans up the URI-based values based on the property name,
   * i.e. https://host:port/XX/ is converted to https://host:port.
   * 
   * @param name the name of the parameter
   * @param json the primitive JSON value of the parameter
   * @return the generated {@link ConfigurationParameter}
   */
  ConfigurationParameter getStringValue(String name, JsonElement json) {
    JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
    // Numbers and booleans become text, so 8080 becomes "8080" and serialize writes it back as a
    // string; original JSON types are not kept.
    String value = jsonPrimitive.getAsString();

    // Case-insensitive suffix test, so "serviceURI" and "baseUri" are both cleaned.
    if (name.toLowerCase().endsWith("uri")) {
      value = removeURITrailingSlash(value);
    }

    return new ConfigurationParameter(name, value);
  }

  /**
   * Removes any trailing slashes from the given string making following transformations:
   * https://host:port/ -> https://host:port
   * https://host:port/XX -> https://host:port
   * 
   * @param input the input string to be modified
   * @return new modified string
   */
  private String removeURITrailingSlash(String input) {
    Pattern pattern = Pattern.compile("(.*?://[^/]*)");
    Matcher matcher = pattern.matcher(input);
    if (matcher.find()) {
      return matcher.group(0);
    }

    return "";
  }

}

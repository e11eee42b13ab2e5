package com.ixvovex.pro.common;

import com.ixvovex.pro.armi.server.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class KeyValuePairList {

	private final List<KeyValuePair> keysAndValues;

	public KeyValuePairList(String attributes) {
		keysAndValues = decode(attributes);
	}

	/**
	 * Get the value of a specific parameter, generally called attribute, from the keyValuePair list.
	 * 
	 * @param attribute name.
	 * @return the value of the attribute.
	 */
	public String getAttribute(String attribute) {
		return getAttribute(attribute, keysAndValues);
	}

	/**
	 * Add an attribute (i.e. a key, value pair in the list)
	 * 
	 * @param attributeName
	 *            The key of the pair.
	 * @param attributeValue
	 *            The value of the pair
	 * @return results of the addition.
	 */
	public boolean addAttribute(String attributeName, String attributeValue) {
		// Blank names or values are rejected; a duplicate key is accepted and getAttribute still
		// returns the first one.
		if (StringUtils.isBlank(attributeName) || StringUtils.isBlank(attributeValue)) {
			throw new IllegalArgumentException("one of the arguments is empty or null");
		}
		KeyValuePair pair = new KeyValuePair();
		pair.key = attributeName;
		pair.value = attributeValue;
		return keysAndValues.add(pair);
	}

	public static List<KeyValuePair> decode(String attributes) {
		List<KeyValuePair> keysAndValues = new ArrayList<>();
		// Input looks like "##a=1##b=x=y". Empty segments, such as the one before the leading
		// "##", are skipped. A null string throws NullPointerException.
		for (String token : attributes.split("##")) {
			if (token == null || token.isEmpty()) {
				continue;
			}
			// Limit 2 splits at the first '=' only, so "b=x=y" gives key "b" and value "x=y". A
			// token without '=' leaves the value unset.
			String[] tokens = token.split("\\=", 2);
			if (tokens == null || tokens.length < 1) {
				continue;
			}
			KeyValuePair pair = new KeyValuePair();
			pair.key = tokens[0];
			if (tokens.length > 1) {
				pair.value = tokens[1];
			}
			keysAndValues.add(pair);
		}
		return keysAndValues;
	}

	@Override
	public String toString() {
		return toString(keysAndValues);
	}

	public static String toString(List<KeyValuePair> keysAndValues) {
		StringBuilder sb = new StringBuilder();
		for (KeyValuePair pair : keysAndValues) {
			// Each pair gets a leading "##" that decode skips, so a round trip keeps order and
			// duplicates.
			sb.append("##").append(pair.key).append("=").append(pair.value);
		}
		return sb.toString();
	}

	/**
	 * The first match wins, and an absent key gives "" rather than null.
	 */
	public static String getAttribute(String attribute, List<KeyValuePair> pairs) {
		for (KeyValuePair pair : pairs) {
			if (pair.key.equals(attribute)) {
				return pair.value;
			}
		}
		return "";
	}

}

/*
 * Carries one typed value array across the ARMI wire. insertSelf writes every field under the name
 * scope from PROValueArrayIds, and extractSelf reads them back in the same order, replacing each
 * field with what the packet holds. Both calls bracket their work with enterScope and leaveScope,
 * which must stay paired so the enclosing record's scope is restored. toString renders the same
 * fields as JSON-like text.
 */
package com.ixvovex.pro.armi.client;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

import java.util.Arrays;

/**
 * One argument of a ClientRequest: a typed array of values over a domain, with the tuple indices
 * of its elements. Fields are written and read at their index in PROValueArrayIds.
 */
public class PROValueArray implements IRecord {

	/**
	 * The defaults are zero and empty arrays, so a fresh instance inserted without setup still
	 * writes a value for every field rather than a null.
	 */
	public int dataType = 0;
	public int dataStorage = 0;
	public int dimension = 0;
	public String[] domainSet = new String[0];
	public int card = 0;
	public int[] tuple = new int[0];
	public int[] intValue = new int[0];
	public double[] doubleValue = new double[0];
	public String[] stringValue = new String[0];

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		dataType = pe.extractInt( PROValueArrayIds.Field.ID.dataType, null );
		dataStorage = pe.extractInt( PROValueArrayIds.Field.ID.dataStorage, null );
		dimension = pe.extractInt( PROValueArrayIds.Field.ID.dimension, null );
		domainSet = pe.extractStringSequence( PROValueArrayIds.Field.ID.domainSet, null );
		card = pe.extractInt( PROValueArrayIds.Field.ID.card, null );
		tuple = pe.extractIntSequence( PROValueArrayIds.Field.ID.tuple, null );
		intValue = pe.extractIntSequence( PROValueArrayIds.Field.ID.intValue, null );
		doubleValue = pe.extractDoubleSequence( PROValueArrayIds.Field.ID.doubleValue, null );
		stringValue = pe.extractStringSequence( PROValueArrayIds.Field.ID.stringValue, null );
		// Leaving the scope after the last field returns the extractor to the enclosing record,
		// such as a ClientRequest whose arguments list holds this array.
		pe.leaveScope();
	}

	/**
	 * The insert order here must match the extract order above; moving one field in only one of
	 * the two methods would shift every later field.
	 */
	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertInt(PROValueArrayIds.Field.ID.dataType, dataType);
		pi.insertInt(PROValueArrayIds.Field.ID.dataStorage, dataStorage);
		pi.insertInt(PROValueArrayIds.Field.ID.dimension, dimension);
		pi.insertStringSequence(PROValueArrayIds.Field.ID.domainSet, domainSet);
		pi.insertInt(PROValueArrayIds.Field.ID.card, card);
		pi.insertIntSequence(PROValueArrayIds.Field.ID.tuple, tuple);
		pi.insertIntSequence(PROValueArrayIds.Field.ID.intValue, intValue);
		pi.insertDoubleSequence(PROValueArrayIds.Field.ID.doubleValue, doubleValue);
		pi.insertStringSequence(PROValueArrayIds.Field.ID.stringValue, stringValue);
		pi.leaveScope();
	}

	public String[] getFieldNameScope(){
		return PROValueArrayIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"dataType\" : ").append(dataType).append(", ");
		sb.append("\"dataStorage\" : ").append(dataStorage).append(", ");
		sb.append("\"dimension\" : ").append(dimension).append(", ");
		sb.append("\"domainSet\" : ").append(strings(domainSet)).append(", ");
		sb.append("\"card\" : ").append(card).append(", ");
		// Primitive arrays go through Arrays.toString, so {1.5, 2.5} prints as [1.5, 2.5], and a
		// null array prints as null.
		sb.append("\"tuple\" : ").append(tuple != null ? Arrays.toString(tuple) : "null").append(", ");
		sb.append("\"intValue\" : ").append(intValue != null ? Arrays.toString(intValue) : "null").append(", ");
		sb.append("\"doubleValue\" : ").append(doubleValue != null ? Arrays.toString(doubleValue) : "null").append(", ");
		sb.append("\"stringValue\" : ").append(strings(stringValue));
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Each string is passed through StringUtils.escapeStringToJson, and ", " goes only between
	 * elements, never after the last; a null array gives null and an empty one gives [].
	 */
	private static String strings(String[] values) {
		if (values == null)
			return "null";
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < values.length; i++) {
			sb.append(StringUtils.escapeStringToJson(values[i]));
			if (i < values.length - 1)
				sb.append(", ");
		}
		return sb.append("]").toString();
	}
}

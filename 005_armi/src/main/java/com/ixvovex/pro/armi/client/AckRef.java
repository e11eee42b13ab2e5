/*
 * Carries an integer reference and a queue name as a record. extractSelf and insertSelf enter the
 * scope from getFieldNameScope, handle reference then ackQueue by their AckRefIds index, and leave
 * the scope. toString prints both as a JSON-like object.
 */
package com.ixvovex.pro.armi.client;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class AckRef implements IRecord  {
	
	public int reference = 0;
        public String ackQueue = new String();

	/**
	 * Both fields are replaced by the extractor's results, read in the same order insertSelf
	 * writes them.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		reference = pe.extractInt( AckRefIds.Field.ID.reference, null );
		ackQueue = pe.extractString( AckRefIds.Field.ID.ackQueue, null );
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertInt(AckRefIds.Field.ID.reference, reference);
		pi.insertString(AckRefIds.Field.ID.ackQueue, ackQueue);
		pi.leaveScope();
	}

	public String[] getFieldNameScope(){
		return AckRefIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\""); sb.append(AckRefIds.Field.Names[AckRefIds.Field.ID.reference]); sb.append("\"");
		sb.append(" : "); sb.append(""+reference);
		sb.append(", ");
		sb.append("\""); sb.append(AckRefIds.Field.Names[AckRefIds.Field.ID.ackQueue]); sb.append("\"");
		// ackQueue goes through escapeStringToJson, while reference is printed as plain decimal
		// text, e.g. {"reference" : 5, "ackQueue" : ...}.
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(ackQueue));
		sb.append("}");
		return sb.toString();
	}
}

/*
 * Holds a record of three values, an integer reference, an integer return value and an error text,
 * and copies them to and from a packet. extractSelf and insertSelf both open the scope from
 * getFieldNameScope, handle the fields in the same order by their AckContentIds index, and then
 * close that scope. toString prints the same fields as a JSON-like object.
 */
package com.ixvovex.pro.armi.client;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class AckContent implements IRecord  {
	
	public int reference = 0;
        public int returnValue = 0;
        public String errorMessage = new String();
        
	/**
	 * Each field is overwritten with whatever the extractor returns, so the empty defaults from
	 * construction do not survive a read. leaveScope must follow the last read to balance
	 * enterScope.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		reference = pe.extractInt( AckContentIds.Field.ID.reference, null );
		returnValue = pe.extractInt( AckContentIds.Field.ID.returnValue, null );
		errorMessage = pe.extractString( AckContentIds.Field.ID.errorMessage, null );
		pe.leaveScope();
	}

	/**
	 * Writes the fields in index order 0, 1, 2, the same order extractSelf reads them, inside one
	 * scope.
	 */
	public void insertSelf(IPacketInserter pi) {                        
		pi.enterScope(getFieldNameScope());
		pi.insertInt(AckContentIds.Field.ID.reference, reference);
		pi.insertInt(AckContentIds.Field.ID.returnValue, returnValue);
		pi.insertString(AckContentIds.Field.ID.errorMessage, errorMessage);
		pi.leaveScope();
	}
	
	public String[] getFieldNameScope(){
		return AckContentIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\""); sb.append(AckContentIds.Field.Names[AckContentIds.Field.ID.reference]); sb.append("\"");
		// Numbers go out unquoted; for example, reference 3 and returnValue 0 begin the text as
		// {"reference" : 3, "returnValue" : 0, and the error text follows through
		// escapeStringToJson.
		sb.append(" : "); sb.append(""+reference);
		sb.append(", ");
		sb.append("\""); sb.append(AckContentIds.Field.Names[AckContentIds.Field.ID.returnValue]); sb.append("\"");
		sb.append(" : "); sb.append(""+returnValue);
		sb.append(", ");
		sb.append("\""); sb.append(AckContentIds.Field.Names[AckContentIds.Field.ID.errorMessage]); sb.append("\"");
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(errorMessage));
		sb.append("}");
		return sb.toString();
	}
}

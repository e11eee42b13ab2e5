/*
 * Holds one version entry as a record: a string id, a list of PROEntityAuthorization records, an
 * activation flag and an activation date string. extractSelf and insertSelf visit these four
 * fields in the same order by their IxvovexVersionIds index, inside the scope from
 * getFieldNameScope. toString prints them as a JSON-like object, with the list shown element by
 * element.
 */
package com.ixvovex.pro.armi.cloud;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;

import java.util.ArrayList;
import java.util.List;

public class IxvovexVersion implements IRecord  {
	
	public String id = new String();
	/**
	 * Starts empty; extractSelf replaces it with the list built by the extractor.
	 */
	public List<PROEntityAuthorization> authorization = new ArrayList<PROEntityAuthorization>();
	public boolean activated = false;
	public String activation_date = new String();

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		id = pe.extractString( IxvovexVersionIds.Field.ID.id, null );
		// The element class tells the extractor which record type to build for each list entry.
		authorization = pe.extractRecordSequence( IxvovexVersionIds.Field.ID.authorization, null, PROEntityAuthorization.class );
		// Read as a boolean, in the same position, index 2, where insertSelf writes it with
		// insertBool.
		activated = pe.extractBool( IxvovexVersionIds.Field.ID.activated, null );
		activation_date = pe.extractString( IxvovexVersionIds.Field.ID.activation_date, null );
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(IxvovexVersionIds.Field.ID.id, id);
		pi.insertRecordSequence(IxvovexVersionIds.Field.ID.authorization, authorization);
		pi.insertBool(IxvovexVersionIds.Field.ID.activated, activated);
		pi.insertString(IxvovexVersionIds.Field.ID.activation_date, activation_date);
		pi.leaveScope();
	}

	public String[] getFieldNameScope(){
		return IxvovexVersionIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\""); sb.append(IxvovexVersionIds.Field.Names[IxvovexVersionIds.Field.ID.id]); sb.append("\"");
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(id));
		sb.append(", ");
		sb.append("\""); sb.append(IxvovexVersionIds.Field.Names[IxvovexVersionIds.Field.ID.authorization]); sb.append("\"");
		sb.append(" : ");
		// A null list prints as null and an empty one as []; separators go only between elements,
		// so three entries give [a, b, c].
		if(authorization == null) {
			sb.append("null");
		} else {
			sb.append("[");
			for(int i = 0; i < authorization.size(); ++i) {
				Object listElem = authorization.get(i);
				sb.append(listElem != null ? listElem.toString() : "null");
				if(i < authorization.size()-1)
					sb.append(", ");
			}
			sb.append("]");
		}
		sb.append(", ");
		sb.append("\""); sb.append(IxvovexVersionIds.Field.Names[IxvovexVersionIds.Field.ID.activated]); sb.append("\"");
		// The boolean is appended as true or false, unquoted.
		sb.append(" : "); sb.append(""+activated);
		sb.append(", ");
		sb.append("\""); sb.append(IxvovexVersionIds.Field.Names[IxvovexVersionIds.Field.ID.activation_date]); sb.append("\"");
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(activation_date));
		sb.append("}");
		return sb.toString();
	}
}

/*
 * Holds a bucket's summary (id, label, object count, path segments, authorization entries,
 * creation date) as a record that can be written to a packet, read back, and printed as JSON-like
 * text. insertSelf and extractSelf each open a scope with the field-name table from
 * PROBucketInfoIds. Each then handles the six fields by index 0 to 5 in the same order and closes
 * the scope.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;

import java.util.ArrayList;
import java.util.List;

public class PROBucketInfo implements IRecord {
	public String id;
	public String label;
	public int objects;
	public String [] path;
	public List<PROEntityAuthorization> authorization;
	public String createDate;

	/**
	 * Every field starts non-null, with empty strings, a zero count, an empty path array and an
	 * empty list, so a new record can be inserted or printed before anything is assigned.
	 */
	public PROBucketInfo() {
		this.id = new String();
		this.label = new String();
		this.objects = 0;
		this.path = new String[0];
		this.authorization = new ArrayList<PROEntityAuthorization>();
		this.createDate = new String();
	}

	/**
	 * Replaces every field with what the extractor returns. The index on each call is that field's
	 * position in PROBucketInfoIds.Field.Names, so reordering or adding a field means changing
	 * both places.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		this.id = pe.extractString(0, null);
		this.label = pe.extractString(1, null);
		this.objects = pe.extractInt(2, null);
		this.path = pe.extractStringSequence(3, null);
		this.authorization = pe.extractRecordSequence(4, null, PROEntityAuthorization.class);
		this.createDate = pe.extractString(5, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(0, this.id);
		pi.insertString(1, this.label);
		pi.insertInt(2, this.objects);
		pi.insertStringSequence(3, this.path);
		pi.insertRecordSequence(4, this.authorization);
		pi.insertString(5, this.createDate);
		pi.leaveScope();
	}
	
	public String [] getFieldNameScope() {
		return PROBucketInfoIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\" : ");
		sb.append(StringUtils.escapeStringToJson(this.id));
		sb.append(", ");
		sb.append("\"label\" : ");
		sb.append(StringUtils.escapeStringToJson(this.label));
		sb.append(", ");
		sb.append("\"objects\" : ");
		sb.append("" + this.objects + "");
		sb.append(", ");
		sb.append("\"path\" : ");
		// A null path or authorization prints as null instead of failing in the loop. A
		// two-element path prints as a bracketed pair with one ", " between the elements, and an
		// empty array prints as [].
		if (this.path == null)
			sb.append("null");
		else {
			sb.append("[");
			for( int i =0; i < this.path.length; ++i ) {
				String val = this.path[i];
				sb.append( StringUtils.escapeStringToJson(val));
				if( i < this.path.length-1 )
					sb.append(", ");
			}
			sb.append("]");
		}
		sb.append(", ");
		sb.append("\"authorization\" : ");
		if (this.authorization == null)
			sb.append("null");
		else {
			sb.append("[");
			for( int i =0; i < this.authorization.size(); ++i ) {
				Object listElem = this.authorization.get(i);
				sb.append( listElem != null ? listElem.toString() : "null");
				if( i < this.authorization.size()-1 )
					sb.append(", ");
			}
			sb.append("]");
		}
		sb.append(", ");
		sb.append("\"createDate\" : ");
		sb.append(StringUtils.escapeStringToJson(this.createDate));
		sb.append("}");
		return sb.toString();
	}


}

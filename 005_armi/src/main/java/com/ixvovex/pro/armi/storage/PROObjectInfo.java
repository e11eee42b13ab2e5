/*
 * Describes a stored object (id, label, path segments, authorization entries, file name, type,
 * version count and the id of its last version) as a packet record with a JSON-like toString.
 * extractSelf and insertSelf both enter the scope given by PROObjectInfoIds and handle fields 0 to
 * 7 in the same order. Both leave the scope afterward, so the two stay symmetric.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;

import java.util.ArrayList;
import java.util.List;

public class PROObjectInfo implements IRecord {
	public String id;
	public String label;
	public String [] path;
	public List<PROEntityAuthorization> authorization;
	public String fileName;
	public String type;
	public int versions;
	public String lastVersionID;

	/**
	 * All fields start non-null (empty strings, an empty array and list, zero versions), so
	 * insertSelf and toString work on a fresh record.
	 */
	public PROObjectInfo() {
		this.id = new String();
		this.label = new String();
		this.path = new String[0];
		this.authorization = new ArrayList<PROEntityAuthorization>();
		this.fileName = new String();
		this.type = new String();
		this.versions = 0;
		this.lastVersionID = new String();
	}

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		this.id = pe.extractString(0, null);
		this.label = pe.extractString(1, null);
		this.path = pe.extractStringSequence(2, null);
		// The class token is passed so the sequence comes back as a list of
		// PROEntityAuthorization.
		this.authorization = pe.extractRecordSequence(3, null, PROEntityAuthorization.class);
		this.fileName = pe.extractString(4, null);
		this.type = pe.extractString(5, null);
		this.versions = pe.extractInt(6, null);
		this.lastVersionID = pe.extractString(7, null);
		pe.leaveScope();
	}

	/**
	 * Writes fields in the same index order that extractSelf reads them. The indices match
	 * PROObjectInfoIds.Field.ID, so a new field needs a matching entry there.
	 */
	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(0, this.id);
		pi.insertString(1, this.label);
		pi.insertStringSequence(2, this.path);
		pi.insertRecordSequence(3, this.authorization);
		pi.insertString(4, this.fileName);
		pi.insertString(5, this.type);
		pi.insertInt(6, this.versions);
		pi.insertString(7, this.lastVersionID);
		pi.leaveScope();
	}
	
	public String [] getFieldNameScope() {
		return PROObjectInfoIds.Field.Names;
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
		sb.append("\"path\" : ");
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
			// Each authorization entry is rendered by its own toString, and null entries print as
			// null. With three entries, the loop adds ", " after the first two only.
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
		sb.append("\"fileName\" : ");
		sb.append(StringUtils.escapeStringToJson(this.fileName));
		sb.append(", ");
		sb.append("\"type\" : ");
		sb.append(StringUtils.escapeStringToJson(this.type));
		sb.append(", ");
		sb.append("\"versions\" : ");
		sb.append("" + this.versions + "");
		sb.append(", ");
		sb.append("\"lastVersionID\" : ");
		sb.append(StringUtils.escapeStringToJson(this.lastVersionID));
		sb.append("}");
		return sb.toString();
	}


}

/*
 * Carries the latest version of an object (object id, version id, label, size, creation date) as a
 * packet record with a JSON-like toString. Insertion and extraction both enter the scope named by
 * PROLastObjectVersionInfoIds, walk fields 0 to 4 in one order, then leave it. Size goes through
 * the long accessors, not the int ones.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROLastObjectVersionInfo implements IRecord {
	public String objectId;
	public String versionId;
	public String label;
	public long size;
	public String createDate;

	/**
	 * Starts with empty strings and zero size so no field is null before a packet is read.
	 */
	public PROLastObjectVersionInfo() {
		this.objectId = new String();
		this.versionId = new String();
		this.label = new String();
		this.size = 0;
		this.createDate = new String();
	}

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		this.objectId = pe.extractString(0, null);
		this.versionId = pe.extractString(1, null);
		this.label = pe.extractString(2, null);
		this.size = pe.extractLong(3, null);
		this.createDate = pe.extractString(4, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(0, this.objectId);
		pi.insertString(1, this.versionId);
		pi.insertString(2, this.label);
		pi.insertLong(3, this.size);
		pi.insertString(4, this.createDate);
		pi.leaveScope();
	}
	
	public String [] getFieldNameScope() {
		return PROLastObjectVersionInfoIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"objectId\" : ");
		sb.append(StringUtils.escapeStringToJson(this.objectId));
		sb.append(", ");
		sb.append("\"versionId\" : ");
		sb.append(StringUtils.escapeStringToJson(this.versionId));
		sb.append(", ");
		sb.append("\"label\" : ");
		sb.append(StringUtils.escapeStringToJson(this.label));
		sb.append(", ");
		// Size is appended bare, without quotes, as a number: a size of 1024 prints as "size" :
		// 1024.
		sb.append("\"size\" : ");
		sb.append("" + this.size + "");
		sb.append(", ");
		sb.append("\"createDate\" : ");
		sb.append(StringUtils.escapeStringToJson(this.createDate));
		sb.append("}");
		return sb.toString();
	}


}

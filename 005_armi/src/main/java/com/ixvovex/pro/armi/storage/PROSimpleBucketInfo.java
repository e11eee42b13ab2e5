/*
 * Carries a bucket's id, label and creation date as a packet record, a smaller form of
 * PROBucketInfo without count, path or authorization. extractSelf and insertSelf enter the
 * PROSimpleBucketInfoIds scope, handle fields 0 to 2 in matching order, then leave it. toString
 * prints the three fields as escaped JSON strings.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROSimpleBucketInfo implements IRecord {
	public String id;
	public String label;
	public String createDate;

	/**
	 * Every string starts empty, so a fresh record never holds null.
	 */
	public PROSimpleBucketInfo() {
		this.id = new String();
		this.label = new String();
		this.createDate = new String();
	}

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		this.id = pe.extractString(0, null);
		this.label = pe.extractString(1, null);
		this.createDate = pe.extractString(2, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(0, this.id);
		pi.insertString(1, this.label);
		pi.insertString(2, this.createDate);
		pi.leaveScope();
	}
	
	public String [] getFieldNameScope() {
		return PROSimpleBucketInfoIds.Field.Names;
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
		sb.append("\"createDate\" : ");
		sb.append(StringUtils.escapeStringToJson(this.createDate));
		sb.append("}");
		return sb.toString();
	}


}

/*
 * Records one version of an object (id, path segments, label, size, creation date) for packet
 * transfer, with a JSON-like toString. Both directions enter the scope from
 * PROObjectVersionInfoIds and handle fields 0 to 4 in one order. Here path sits at index 1, ahead
 * of label, unlike the other records in this package that carry a path.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROObjectVersionInfo implements IRecord {
	public String id;
	public String [] path;
	public String label;
	public long size;
	public String createDate;

	/**
	 * Empty strings, an empty path array and zero size keep every field non-null until extractSelf
	 * overwrites them.
	 */
	public PROObjectVersionInfo() {
		this.id = new String();
		this.path = new String[0];
		this.label = new String();
		this.size = 0;
		this.createDate = new String();
	}

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		this.id = pe.extractString(0, null);
		this.path = pe.extractStringSequence(1, null);
		this.label = pe.extractString(2, null);
		this.size = pe.extractLong(3, null);
		this.createDate = pe.extractString(4, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(0, this.id);
		pi.insertStringSequence(1, this.path);
		pi.insertString(2, this.label);
		pi.insertLong(3, this.size);
		pi.insertString(4, this.createDate);
		pi.leaveScope();
	}
	
	public String [] getFieldNameScope() {
		return PROObjectVersionInfoIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\" : ");
		sb.append(StringUtils.escapeStringToJson(this.id));
		sb.append(", ");
		sb.append("\"path\" : ");
		// A null path prints as null instead of failing in the loop; an empty one prints as [].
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
		sb.append("\"label\" : ");
		sb.append(StringUtils.escapeStringToJson(this.label));
		sb.append(", ");
		sb.append("\"size\" : ");
		sb.append("" + this.size + "");
		sb.append(", ");
		sb.append("\"createDate\" : ");
		sb.append(StringUtils.escapeStringToJson(this.createDate));
		sb.append("}");
		return sb.toString();
	}


}

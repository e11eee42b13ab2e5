/*
 * Record describing a bucket: an id, a label, an object count, a path as a string sequence, and a
 * creation date string. It writes and reads these at indices 0 to 4 inside the BucketInfoIds
 * scope, and renders them as JSON-like text.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class BucketInfo implements IRecord{
	public String id = new String();
	public String label = new String();
	public int objects = 0;
	public String[] path = new String[0];
	public String createDate = new String();

	/**
	 * The index order 0 to 4 must stay aligned with insertSelf.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope()); 
		id = pe.extractString(0,null);
		label = pe.extractString(1,null);
		objects = pe.extractInt(2,null);
		path = pe.extractStringSequence(3,null);
		createDate = pe.extractString(4,null);
		pe.leaveScope(); 
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope()); 
		pi.insertString(0,id);
		pi.insertString(1,label);
		pi.insertInt(2,objects);
		pi.insertStringSequence(3,path);
		pi.insertString(4,createDate);
		pi.leaveScope(); 
	}

	public String[] getFieldNameScope() {
		return BucketInfoIds.Field.Names;
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
			sb.append("\"id\" : ");
				sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(id));
			sb.append(", ");
			sb.append("\"label\" : ");
				sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(label));
			sb.append(", ");
			sb.append("\"objects\" : ");
				sb.append(""+objects);
			sb.append(", ");
			sb.append("\"path\" : ");
					// path is public and may be null, which prints as null. Otherwise each element
					// is escaped and separated by ", ", with the separator only where i is less
					// than length minus 1. For example, two elements print as [first, second].
					if(path == null)sb.append("null"); else
					{
						sb.append("[");
						for(int i = 0; i < path.length; i++)
						{
							String val = path[i];
							sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(val));
							if(i < path.length - 1)sb.append(", ");
						}
						sb.append("]");
					}
			sb.append(", ");
			sb.append("\"createDate\" : ");
				sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(createDate));
		sb.append("}");
		return sb.toString();
	}

}

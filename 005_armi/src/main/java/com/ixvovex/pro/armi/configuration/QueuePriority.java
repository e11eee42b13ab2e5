/*
 * Holds one queue priority entry and converts it to and from packets field by field: an id, a
 * numeric priority, and user, appName and appVersion strings. extractSelf and insertSelf both
 * enter the QueuePriorityIds name scope, handle positions 0 to 4 in the same order and then leave
 * the scope, so the two directions mirror each other. toString renders the same fields as
 * JSON-style text.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class QueuePriority implements IRecord {
	
	/**
	 * The defaults are 0 and empty strings, so a newly created record has no null field for
	 * insertSelf or toString.
	 */
	public long id = 0;	
	public int priority = 0;	
	public String user = new String();	
	public String appName = new String();	
	public String appVersion = new String();	
	

	/**
	 * Overwrites every field from the extractor. The positions used here must match
	 * QueuePriorityIds.Field.ID and the order in insertSelf.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		this.id = pe.extractLong(0,null );
		this.priority = pe.extractInt(1,null );
		this.user = pe.extractString(2,null );
		this.appName = pe.extractString(3,null );
		this.appVersion = pe.extractString(4,null );
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertLong(0, this.id );
		pi.insertInt(1, this.priority );
		pi.insertString(2, this.user );
		pi.insertString(3, this.appName );
		pi.insertString(4, this.appVersion );
		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return QueuePriorityIds.Field.Names;
	}
		
	/**
	 * Numbers are appended bare and strings go through escapeStringToJson; for example, id 3 with
	 * priority 5 begins {"id" : 3, "priority" : 5, followed by the escaped strings.
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\"").append(" : ");
		sb.append (""+this.id);
		sb.append(", ");
		sb.append("\"priority\"").append(" : ");
		sb.append (""+this.priority);
		sb.append(", ");
		sb.append("\"user\"").append(" : ");
		sb.append( com.ixvovex.armi.StringUtils.escapeStringToJson(this.user));
		sb.append(", ");
		sb.append("\"appName\"").append(" : ");
		sb.append( com.ixvovex.armi.StringUtils.escapeStringToJson(this.appName));
		sb.append(", ");
		sb.append("\"appVersion\"").append(" : ");
		sb.append( com.ixvovex.armi.StringUtils.escapeStringToJson(this.appVersion));
		sb.append("}");
		return sb.toString();
	}
		
}

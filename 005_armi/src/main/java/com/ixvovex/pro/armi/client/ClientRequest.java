/*
 * Bundles a method call as a record: a method id, an identifier, a list of PROValueArray
 * arguments, a type, a time-out, and two nested records, AckRef and AckContent. extractSelf and
 * insertSelf walk the seven fields in the same order by their ClientRequestIds index, within the
 * scope from getFieldNameScope. Nested records and the argument list are read and written through
 * the packet's record calls. toString builds a JSON-like text that also prints null lists,
 * elements or nested records as null.
 */
package com.ixvovex.pro.armi.client;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ClientRequest implements IRecord  {
	
	public int methodId = 0;
	public String identifier = new String();
	/**
	 * Starts empty; extractSelf replaces the whole list with the one the extractor builds.
	 */
	public List<PROValueArray> arguments = new ArrayList<PROValueArray>();
        public int type = 0;
        public int timeOut = 0;
        /**
         * Both nested records start as fresh objects, so toString prints their content rather than
         * null unless a read or an assignment sets them to null.
         */
        public AckRef ack = new AckRef();
        public AckContent content = new AckContent();        
        		
	/**
	 * Reads in index order 0 to 6, matching insertSelf. Each nested record comes back from
	 * extractRecord as an object that is cast to its class here.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		methodId = pe.extractInt( ClientRequestIds.Field.ID.methodId, null );
		identifier = pe.extractString( ClientRequestIds.Field.ID.identifier, null );
		// The element class is passed so the extractor knows which record type to build for each
		// entry.
		arguments = pe.extractRecordSequence( ClientRequestIds.Field.ID.arguments, null, PROValueArray.class );
		type = pe.extractInt( ClientRequestIds.Field.ID.type, null );
		timeOut = pe.extractInt( ClientRequestIds.Field.ID.timeOut, null );
		ack = (AckRef)pe.extractRecord(ClientRequestIds.Field.ID.ack, null, AckRef.class ); 
		content = (AckContent)pe.extractRecord(ClientRequestIds.Field.ID.content, null, AckContent.class ); 
		pe.leaveScope();
	}

	/**
	 * Write order mirrors extractSelf field for field; reordering one side without the other would
	 * pair values with the wrong ids.
	 */
	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertInt(ClientRequestIds.Field.ID.methodId, methodId);
		pi.insertString(ClientRequestIds.Field.ID.identifier, identifier);
		pi.insertRecordSequence(ClientRequestIds.Field.ID.arguments, arguments);
		pi.insertInt(ClientRequestIds.Field.ID.type, type);
		pi.insertInt(ClientRequestIds.Field.ID.timeOut, timeOut);
		pi.insertRecord(ClientRequestIds.Field.ID.ack, ack);
		pi.insertRecord(ClientRequestIds.Field.ID.content, content);
		pi.leaveScope();
	}

	public String[] getFieldNameScope(){
		return ClientRequestIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\""); sb.append(ClientRequestIds.Field.Names[ClientRequestIds.Field.ID.methodId]); sb.append("\"");
		sb.append(" : "); sb.append(""+methodId);
		sb.append(", ");
		sb.append("\""); sb.append(ClientRequestIds.Field.Names[ClientRequestIds.Field.ID.identifier]); sb.append("\"");
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(identifier));
		sb.append(", ");
		sb.append("\""); sb.append(ClientRequestIds.Field.Names[ClientRequestIds.Field.ID.arguments]); sb.append("\"");
		sb.append(" : ");
		// A null list prints as null and an empty list as []; otherwise elements are joined with
		// ", " only between them, e.g. two elements give [a, b] with no trailing comma.
		if(arguments == null) {
			sb.append("null");
		} else {
			sb.append("[");
			for(int i = 0; i < arguments.size(); ++i) {
				Object listElem = arguments.get(i);
				// A null element inside the list is printed as null instead of calling toString on
				// it.
				sb.append(listElem != null ? listElem.toString() : "null");
				if(i < arguments.size()-1)
					sb.append(", ");
			}
			sb.append("]");
		}
		sb.append(", ");
                sb.append("\""); sb.append(ClientRequestIds.Field.Names[ClientRequestIds.Field.ID.type]); sb.append("\"");
		sb.append(" : "); sb.append(""+type);
                sb.append(", ");
                sb.append("\""); sb.append(ClientRequestIds.Field.Names[ClientRequestIds.Field.ID.timeOut]); sb.append("\"");
		sb.append(" : "); sb.append(""+timeOut);
                sb.append(", ");
                sb.append("\""); sb.append(ClientRequestIds.Field.Names[ClientRequestIds.Field.ID.ack]); sb.append("\"");
		// ack and content are checked for null here, unlike the plain numeric fields, which cannot
		// be null.
		sb.append(" : "); sb.append( ack != null ? ack.toString() : "null");
                sb.append(", ");
                sb.append("\""); sb.append(ClientRequestIds.Field.Names[ClientRequestIds.Field.ID.content]); sb.append("\"");
		sb.append(" : "); sb.append( content != null ? content.toString() : "null");
		sb.append("}");
		return sb.toString();
	}
}

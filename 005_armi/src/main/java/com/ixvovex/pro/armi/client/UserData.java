/*
 * Carries two strings, an environment and a user name, as a record. extractSelf and insertSelf
 * enter the scope from getFieldNameScope, handle environment then userName by their UserDataIds
 * index, and leave the scope. toString prints both as a JSON-like object.
 */
package com.ixvovex.pro.armi.client;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class UserData implements IRecord  {
	
	public String environment = new String();
	public String userName = new String();
        
	/**
	 * Both fields are replaced by the extractor's results, in the same order insertSelf writes
	 * them.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		environment = pe.extractString( UserDataIds.Field.ID.environment, null );
		userName = pe.extractString( UserDataIds.Field.ID.userName, null );
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(UserDataIds.Field.ID.environment, environment);
		pi.insertString(UserDataIds.Field.ID.userName, userName);
		pi.leaveScope();
	}
	
	public String[] getFieldNameScope(){
		return UserDataIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\""); sb.append(UserDataIds.Field.Names[UserDataIds.Field.ID.environment]); sb.append("\"");
		// Each value passes through escapeStringToJson before being appended after its quoted
		// field name.
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(environment));
		sb.append(", ");
		sb.append("\""); sb.append(UserDataIds.Field.Names[UserDataIds.Field.ID.userName]); sb.append("\"");
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(userName));
		sb.append("}");
		return sb.toString();
	}
}

/*
 * DataSession is a record of eight string fields that moves in and out of wire packets and can be
 * printed as a JSON-style string. extractSelf fills the fields from an IPacketExtractor and
 * insertSelf writes them to an IPacketInserter. Both enter the scope named by getFieldNameScope
 * first, address each field by its DataSessionIds index, and leave the scope at the end. The two
 * methods handle the fields in the same order, so a record written by insertSelf reads back field
 * for field through extractSelf.
 */
package com.ixvovex.pro.armi.datasession;

public class DataSession implements com.ixvovex.armi.IRecord
{
	public DataSession(){
	}

	public void extractSelf( com.ixvovex.armi.IPacketExtractor pe )
	{
		 // Field indices below are positions in the scope's Names array, for example ID.username
		 // is 3 and Names[3] is "username"; leaveScope must pair with this call or later reads run
		 // in the wrong scope.
		 pe.enterScope(this.getFieldNameScope());
		 id = pe.extractString( DataSessionIds.Field.ID.id, null );
		 processId = pe.extractString( DataSessionIds.Field.ID.processId, null );
		 deviceId = pe.extractString( DataSessionIds.Field.ID.deviceId, null );
		 username = pe.extractString( DataSessionIds.Field.ID.username, null );
		 environment = pe.extractString( DataSessionIds.Field.ID.environment, null );
		 projectName = pe.extractString( DataSessionIds.Field.ID.projectName, null );
		 projectVersion = pe.extractString( DataSessionIds.Field.ID.projectVersion, null );
		 createTime = pe.extractString( DataSessionIds.Field.ID.createTime, null );
		 pe.leaveScope();
	}

	public void insertSelf( com.ixvovex.armi.IPacketInserter pi )
	{
		 // Mirrors extractSelf: same scope, same indices, same order, so the receiving side reads
		 // each value back under the same name.
		 pi.enterScope(this.getFieldNameScope());
		 pi.insertString( DataSessionIds.Field.ID.id, id );
		 pi.insertString( DataSessionIds.Field.ID.processId, processId );
		 pi.insertString( DataSessionIds.Field.ID.deviceId, deviceId );
		 pi.insertString( DataSessionIds.Field.ID.username, username );
		 pi.insertString( DataSessionIds.Field.ID.environment, environment );
		 pi.insertString( DataSessionIds.Field.ID.projectName, projectName );
		 pi.insertString( DataSessionIds.Field.ID.projectVersion, projectVersion );
		 pi.insertString( DataSessionIds.Field.ID.createTime, createTime );
		 pi.leaveScope();
	}

	/**
	 * Returns the shared static array itself, so callers that modify it change the field names for
	 * every DataSession.
	 */
	public String[] getFieldNameScope(){
		 return DataSessionIds.Field.Names;
	}


	/**
	 * Writes the fields in declaration order as "name" : value pairs separated by ", " inside
	 * braces, with each value passed through escapeStringToJson, for example {"id" : …,
	 * "processId" : …, …, "createTime" : …}.
	 */
	public String toString(){
		 StringBuilder sb = new StringBuilder();
		 sb.append("{");
		 sb.append("\"id\"" + " : " + com.ixvovex.armi.StringUtils.escapeStringToJson(id));
		 sb.append(", ");
		 sb.append("\"processId\"" + " : " + com.ixvovex.armi.StringUtils.escapeStringToJson(processId));
		 sb.append(", ");
		 sb.append("\"deviceId\"" + " : " + com.ixvovex.armi.StringUtils.escapeStringToJson(deviceId));
		 sb.append(", ");
		 sb.append("\"username\"" + " : " + com.ixvovex.armi.StringUtils.escapeStringToJson(username));
		 sb.append(", ");
		 sb.append("\"environment\"" + " : " + com.ixvovex.armi.StringUtils.escapeStringToJson(environment));
		 sb.append(", ");
		 sb.append("\"projectName\"" + " : " + com.ixvovex.armi.StringUtils.escapeStringToJson(projectName));
		 sb.append(", ");
		 sb.append("\"projectVersion\"" + " : " + com.ixvovex.armi.StringUtils.escapeStringToJson(projectVersion));
		 sb.append(", ");
		 sb.append("\"createTime\"" + " : " + com.ixvovex.armi.StringUtils.escapeStringToJson(createTime));
		 sb.append("}");
		 return sb.toString();
	}

	/**
	 * Every field starts as an empty string rather than null, so a freshly constructed record
	 * inserts and prints empty values.
	 */
	public String id = new String();
	public String processId = new String();
	public String deviceId = new String();
	public String username = new String();
	public String environment = new String();
	public String projectName = new String();
	public String projectVersion = new String();
	public String createTime = new String();

}

/*
 * Record of four strings describing a session (id, type, app and appVersion), written by index in
 * SessionCharacteristicsIds order. insertSelf and extractSelf both wrap the four fields in the
 * scope from getFieldNameScope, so the written and read orders match field for field. toString
 * builds a JSON-like object and passes each string through the escaping helper.
 */
package com.ixvovex.pro.armi.metering;

public class SessionCharacteristics implements com.ixvovex.armi.IRecord
{
	public SessionCharacteristics()
	{
	}
	
	
	@Override
	public void extractSelf(com.ixvovex.armi.IPacketExtractor pe)
	{
		pe.enterScope(this.getFieldNameScope());

		// Each field is overwritten with what the extractor yields, replacing the empty string set
		// at construction.
		this.id = pe.extractString(SessionCharacteristicsIds.Field.ID.id, null);
		this.type = pe.extractString(SessionCharacteristicsIds.Field.ID.type, null);
		this.app = pe.extractString(SessionCharacteristicsIds.Field.ID.app, null);
		this.appVersion = pe.extractString(SessionCharacteristicsIds.Field.ID.appVersion, null);

		pe.leaveScope();
	}

	@Override
	public void insertSelf(com.ixvovex.armi.IPacketInserter pi)
	{
		pi.enterScope(this.getFieldNameScope());

		// Uses the same indices as extractSelf, so a record written here is read back into the
		// same fields.
		pi.insertString(SessionCharacteristicsIds.Field.ID.id, this.id);
		pi.insertString(SessionCharacteristicsIds.Field.ID.type, this.type);
		pi.insertString(SessionCharacteristicsIds.Field.ID.app, this.app);
		pi.insertString(SessionCharacteristicsIds.Field.ID.appVersion, this.appVersion);

		pi.leaveScope();
	}
	
	public String[] getFieldNameScope()
	{
		return SessionCharacteristicsIds.Field.Names;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\"");
		sb.append(" : ");
		// Each of the four values passes through the escaping helper before it is appended, unlike
		// the bare key names written just above.
		sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(this.id));
		sb.append(", ");
		sb.append("\"type\"");
		sb.append(" : ");
		sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(this.type));
		sb.append(", ");
		sb.append("\"app\"");
		sb.append(" : ");
		sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(this.app));
		sb.append(", ");
		sb.append("\"appVersion\"");
		sb.append(" : ");
		sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(this.appVersion));
		sb.append("}");
		return sb.toString();
	}	

	/**
	 * Id of the session type.
	 */
	public String id = new String();
	/**
	 * Type of the session.
	 */
	public String type = new String();
	/**
	 * Name of the application.
	 */
	public String app = new String();
	/**
	 * Version of the application.
	 */
	public String appVersion = new String();
}

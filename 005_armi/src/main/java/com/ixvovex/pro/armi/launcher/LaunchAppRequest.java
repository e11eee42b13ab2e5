/*
 * Carries a launch request, made of a PROTicket plus app name, app version and device id, as a
 * record that serializes itself field by field under the LaunchAppRequestIds name scope.
 * insertSelf and extractSelf must visit the same field indexes inside the same scope so that one
 * side can read what the other wrote. toString gives a JSON-like text with the nested ticket
 * inlined.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class LaunchAppRequest implements IRecord
{
	/**
	 * The fields start as an empty ticket and empty strings, so a freshly built request has no
	 * null fields until extraction assigns them.
	 */
	public PROTicket ticket = new PROTicket();
	public String appName = new String();
	public String appVersion = new String();
	public String deviceId = new String();

	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		// The ticket is a nested record, so it is read with its class argument, and the cast to
		// PROTicket relies on that argument.
		ticket = (PROTicket) pe.extractRecord(LaunchAppRequestIds.Field.ID.ticket, null, PROTicket.class);
		appName = pe.extractString(LaunchAppRequestIds.Field.ID.appName, null);
		appVersion = pe.extractString(LaunchAppRequestIds.Field.ID.appVersion, null);
		deviceId = pe.extractString(LaunchAppRequestIds.Field.ID.deviceId, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertRecord(LaunchAppRequestIds.Field.ID.ticket, ticket);
		pi.insertString(LaunchAppRequestIds.Field.ID.appName, appName);
		pi.insertString(LaunchAppRequestIds.Field.ID.appVersion, appVersion);
		pi.insertString(LaunchAppRequestIds.Field.ID.deviceId, deviceId);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return LaunchAppRequestIds.Field.Names;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();		
		sb.append("{");
		sb.append("\"ticket\" : ");
		// A null ticket prints as the bare word null, while the three strings are escaped by
		// escapeStringToJson.
		sb.append(ticket != null ? ticket.toString() : "null");
		sb.append(", ");
		sb.append("\"appName\" : ");
		sb.append(StringUtils.escapeStringToJson(appName));
		sb.append(", ");
		sb.append("\"appVersion\" : ");
		sb.append(StringUtils.escapeStringToJson(appVersion));
		sb.append(", ");
		sb.append("\"deviceId\" : ");
		sb.append(StringUtils.escapeStringToJson(deviceId));
		sb.append("}");
		
		return sb.toString(); 
	}

}

/*
 * Holds a tunnel's last status change, IP address, status and status message as strings, and
 * passes them through the packet layer under the VpnTunnelIds scope, writing and reading in ID
 * order. toString renders them as a JSON-style object.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class VpnTunnel implements IRecord
{
	public String lastStatusChange;
	public String ipAddress;
	public String status;
	public String statusMessage;

	/**
	 * lastStatusChange is kept as a string like the rest, so no date parsing happens here; all
	 * four fields start empty.
	 */
	public VpnTunnel()
	{
		this.lastStatusChange = new String();
		this.ipAddress = new String();
		this.status = new String();
		this.statusMessage = new String();
	}

	/**
	 * Each of the four fields is overwritten with the extractor's result inside one enterScope and
	 * leaveScope pair.
	 */
	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		this.lastStatusChange = pe.extractString(VpnTunnelIds.Field.ID.lastStatusChange, null);
		this.ipAddress = pe.extractString(VpnTunnelIds.Field.ID.ipAddress, null);
		this.status = pe.extractString(VpnTunnelIds.Field.ID.status, null);
		this.statusMessage = pe.extractString(VpnTunnelIds.Field.ID.statusMessage, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertString(VpnTunnelIds.Field.ID.lastStatusChange, this.lastStatusChange);
		pi.insertString(VpnTunnelIds.Field.ID.ipAddress, this.ipAddress);
		pi.insertString(VpnTunnelIds.Field.ID.status, this.status);
		pi.insertString(VpnTunnelIds.Field.ID.statusMessage, this.statusMessage);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return VpnTunnelIds.Field.Names;
	}

	/**
	 * Every value goes through StringUtils.escapeStringToJson, and only the first three add a ", "
	 * separator, giving {"lastStatusChange" : a, ..., "statusMessage" : d}.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"lastStatusChange\" : "); sb.append(StringUtils.escapeStringToJson(lastStatusChange)); sb.append(", ");
		sb.append("\"ipAddress\" : "); sb.append(StringUtils.escapeStringToJson(ipAddress)); sb.append(", ");
		sb.append("\"status\" : "); sb.append(StringUtils.escapeStringToJson(status)); sb.append(", ");
		sb.append("\"statusMessage\" : "); sb.append(StringUtils.escapeStringToJson(statusMessage));
		sb.append("}");
		return sb.toString();
	}

}

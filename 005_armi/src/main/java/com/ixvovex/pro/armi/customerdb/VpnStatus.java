/*
 * Ties one VPN's id and status to its VpnRecord and to the id of its network; NetworkRecord keeps
 * a list of these. The fields travel through insertSelf and extractSelf in ID order, and the
 * VpnRecord is handled as a nested record at ID 2, between the strings.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class VpnStatus implements IRecord
{
	public String id;
	public String status;
	public VpnRecord vpnRecord;
	public String networkId;

	/**
	 * The default VpnRecord lets toString print a nested object, not null, for a fresh instance.
	 */
	public VpnStatus()
	{
		this.id = new String();
		this.status = new String();
		this.vpnRecord = new VpnRecord();
		this.networkId = new String();
	}

	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		this.id = pe.extractString(VpnStatusIds.Field.ID.id, null);
		this.status = pe.extractString(VpnStatusIds.Field.ID.status, null);
		// The result of extractRecord is cast to VpnRecord to match the class token passed to it,
		// and the cast throws if any other type comes back.
		this.vpnRecord = (VpnRecord) pe.extractRecord(VpnStatusIds.Field.ID.vpnRecord, null, VpnRecord.class);
		this.networkId = pe.extractString(VpnStatusIds.Field.ID.networkId, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertString(VpnStatusIds.Field.ID.id, this.id);
		pi.insertString(VpnStatusIds.Field.ID.status, this.status);
		pi.insertRecord(VpnStatusIds.Field.ID.vpnRecord, this.vpnRecord);
		pi.insertString(VpnStatusIds.Field.ID.networkId, this.networkId);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return VpnStatusIds.Field.Names;
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\" : "); sb.append(StringUtils.escapeStringToJson(id)); sb.append(", ");
		sb.append("\"status\" : "); sb.append(StringUtils.escapeStringToJson(status)); sb.append(", ");
		sb.append("\"vpnRecord\" : "); sb.append((vpnRecord != null) ? vpnRecord.toString() : "null"); sb.append(", ");
		sb.append("\"networkId\" : "); sb.append(StringUtils.escapeStringToJson(networkId));
		sb.append("}");
		return sb.toString();
	}

}

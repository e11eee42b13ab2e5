/*
 * Holds the on-premise public IP, the on-premise CIDR and a description for one VPN, and
 * serialises them through the packet layer under the VpnRecordIds scope. insertSelf and
 * extractSelf handle the three strings in the same ID order, and VpnStatus embeds one of these
 * records as a nested field.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class VpnRecord implements IRecord
{
	public String onPremisePublicIP;
	public String onPremiseCIDR;
	public String description;

	public VpnRecord()
	{
		this.onPremisePublicIP = new String();
		this.onPremiseCIDR = new String();
		this.description = new String();
	}

	/**
	 * Replaces all three strings with the extractor's results between one enterScope and one
	 * leaveScope.
	 */
	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		this.onPremisePublicIP = pe.extractString(VpnRecordIds.Field.ID.onPremisePublicIP, null);
		this.onPremiseCIDR = pe.extractString(VpnRecordIds.Field.ID.onPremiseCIDR, null);
		this.description = pe.extractString(VpnRecordIds.Field.ID.description, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertString(VpnRecordIds.Field.ID.onPremisePublicIP, this.onPremisePublicIP);
		pi.insertString(VpnRecordIds.Field.ID.onPremiseCIDR, this.onPremiseCIDR);
		pi.insertString(VpnRecordIds.Field.ID.description, this.description);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return VpnRecordIds.Field.Names;
	}

	/**
	 * Builds a JSON-style object of the three fields; the keys are written literally, so renaming
	 * a field means changing the string here as well.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"onPremisePublicIP\" : "); sb.append(StringUtils.escapeStringToJson(onPremisePublicIP)); sb.append(", ");
		sb.append("\"onPremiseCIDR\" : "); sb.append(StringUtils.escapeStringToJson(onPremiseCIDR)); sb.append(", ");
		sb.append("\"description\" : "); sb.append(StringUtils.escapeStringToJson(description));
		sb.append("}");
		return sb.toString();
	}

}

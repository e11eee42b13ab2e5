/*
 * Carries four strings describing a VPN device and converts them to and from packets inside the
 * VpnDeviceDescriptionIds scope. insertSelf writes the fields and extractSelf reads them, both in
 * the same ID order. toString gives a JSON-style view.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class VpnDeviceDescription implements IRecord
{
	public String id;
	public String vendor;
	public String platform;
	public String version;

	/**
	 * Empty strings keep a fresh record from holding null before extractSelf replaces the values.
	 */
	public VpnDeviceDescription()
	{
		this.id = new String();
		this.vendor = new String();
		this.platform = new String();
		this.version = new String();
	}

	/**
	 * Each field is replaced by the extractor's result, and the enterScope call is matched by
	 * leaveScope at the end, keeping the pair balanced as in the other records.
	 */
	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		this.id = pe.extractString(VpnDeviceDescriptionIds.Field.ID.id, null);
		this.vendor = pe.extractString(VpnDeviceDescriptionIds.Field.ID.vendor, null);
		this.platform = pe.extractString(VpnDeviceDescriptionIds.Field.ID.platform, null);
		this.version = pe.extractString(VpnDeviceDescriptionIds.Field.ID.version, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertString(VpnDeviceDescriptionIds.Field.ID.id, this.id);
		pi.insertString(VpnDeviceDescriptionIds.Field.ID.vendor, this.vendor);
		pi.insertString(VpnDeviceDescriptionIds.Field.ID.platform, this.platform);
		pi.insertString(VpnDeviceDescriptionIds.Field.ID.version, this.version);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return VpnDeviceDescriptionIds.Field.Names;
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\" : "); sb.append(StringUtils.escapeStringToJson(id)); sb.append(", ");
		sb.append("\"vendor\" : "); sb.append(StringUtils.escapeStringToJson(vendor)); sb.append(", ");
		sb.append("\"platform\" : "); sb.append(StringUtils.escapeStringToJson(platform)); sb.append(", ");
		// The last field has no trailing separator, so the output ends with the version value
		// followed directly by the closing brace.
		sb.append("\"version\" : "); sb.append(StringUtils.escapeStringToJson(version));
		sb.append("}");
		return sb.toString();
	}

}

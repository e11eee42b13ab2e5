/*
 * A record of three strings that writes itself to and reads itself from a packet inside its
 * field-name scope, using slots 0, 1 and 2 from PROPublishingInfoIds, and renders itself as a
 * JSON-like object for text output.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROPublishingInfo implements IRecord
{
	public String name = new String();
	public String version = new String();
	public String serviceName = new String();


	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());

		// Reads must use the same slot ids that insertSelf writes, so both sides agree on which
		// string is which.
		name = pe.extractString(PROPublishingInfoIds.Field.ID.name, null);
		version = pe.extractString(PROPublishingInfoIds.Field.ID.version, null);
		serviceName = pe.extractString(PROPublishingInfoIds.Field.ID.serviceName, null);

		pe.leaveScope();
	}


	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());

		pi.insertString(PROPublishingInfoIds.Field.ID.name, name);
		pi.insertString(PROPublishingInfoIds.Field.ID.version, version);
		pi.insertString(PROPublishingInfoIds.Field.ID.serviceName, serviceName);

		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return PROPublishingInfoIds.Field.Names;
	}


	@Override
	public String toString()
	{
		// The output has the form {"name" : N, "version" : V, "serviceName" : S}, where N, V and S
		// are the results of StringUtils.escapeStringToJson on each field.
		StringBuilder sb = new StringBuilder();

		sb.append("{");

		sb.append("\"name\" : ");
		sb.append(StringUtils.escapeStringToJson(name));
		sb.append(", ");
		sb.append("\"version\" : ");
		sb.append(StringUtils.escapeStringToJson(version));
		sb.append(", ");
		sb.append("\"serviceName\" : ");
		sb.append(StringUtils.escapeStringToJson(serviceName));

		sb.append("}");

		return sb.toString();
	}
}

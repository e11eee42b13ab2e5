/*
 * Holds one network entry as five strings, a list of VpnStatus entries and a nested
 * MigrationStatus, and moves it through the packet layer. insertSelf writes every field under the
 * NetworkRecordIds scope, and extractSelf reads the fields back in the same ascending-ID order,
 * with each method bracketed by enterScope and leaveScope. toString renders the same fields as
 * JSON-style text.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkRecord implements IRecord
{
	public String id;
	public String cidr;
	public String status;
	public String type;
	public String pinghost;
	public List <VpnStatus> vpns;
	public MigrationStatus migration;

	/**
	 * Starts every field non-null, so toString on a fresh record takes the non-null branches for
	 * vpns and migration.
	 */
	public NetworkRecord()
	{
		this.id = new String();
		this.cidr = new String();
		this.status = new String();
		this.type = new String();
		this.pinghost = new String();
		this.vpns = new ArrayList <VpnStatus>();
		this.migration = new MigrationStatus();
	}

	/**
	 * Overwrites each field with the extractor's result, so values set earlier, including the
	 * constructor defaults, are replaced rather than merged; the scope entered first is left
	 * before returning.
	 */
	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		this.id = pe.extractString(NetworkRecordIds.Field.ID.id, null);
		this.cidr = pe.extractString(NetworkRecordIds.Field.ID.cidr, null);
		this.status = pe.extractString(NetworkRecordIds.Field.ID.status, null);
		this.type = pe.extractString(NetworkRecordIds.Field.ID.type, null);
		this.pinghost = pe.extractString(NetworkRecordIds.Field.ID.pinghost, null);
		this.vpns = pe.extractRecordSequence(NetworkRecordIds.Field.ID.vpns, null, VpnStatus.class);
		this.migration = (MigrationStatus) pe.extractRecord(NetworkRecordIds.Field.ID.migration, null, MigrationStatus.class);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertString(NetworkRecordIds.Field.ID.id, this.id);
		pi.insertString(NetworkRecordIds.Field.ID.cidr, this.cidr);
		pi.insertString(NetworkRecordIds.Field.ID.status, this.status);
		pi.insertString(NetworkRecordIds.Field.ID.type, this.type);
		pi.insertString(NetworkRecordIds.Field.ID.pinghost, this.pinghost);
		pi.insertRecordSequence(NetworkRecordIds.Field.ID.vpns, this.vpns);
		pi.insertRecord(NetworkRecordIds.Field.ID.migration, this.migration);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return NetworkRecordIds.Field.Names;
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\" : "); sb.append(StringUtils.escapeStringToJson(id)); sb.append(", ");
		sb.append("\"cidr\" : "); sb.append(StringUtils.escapeStringToJson(cidr)); sb.append(", ");
		sb.append("\"status\" : "); sb.append(StringUtils.escapeStringToJson(status)); sb.append(", ");
		sb.append("\"type\" : "); sb.append(StringUtils.escapeStringToJson(type)); sb.append(", ");
		sb.append("\"pinghost\" : "); sb.append(StringUtils.escapeStringToJson(pinghost)); sb.append(", ");
		sb.append("\"vpns\" : ");
		// vpns and migration can be null after extractSelf, and each then prints as the literal
		// null. With two entries a and b the loop gives [a, b], because the comma is added only
		// while i is below size - 1; an empty list gives [].
		if (vpns == null) {
			sb.append("null");
		} else {
			sb.append("[");
			for (int i = 0; i < vpns.size(); i++) {
				Object listElem = vpns.get(i);
				sb.append((listElem != null) ? listElem.toString() : "null");
				if (i < vpns.size() - 1) {
					sb.append(", ");
				}
			}
			sb.append("]");
		}
		sb.append(", ");
		sb.append("\"migration\" : "); sb.append((migration != null) ? migration.toString() : "null");
		sb.append("}");
		return sb.toString();
	}

}

/*
 * Record that pairs one SessionCharacteristics with a list of Activity records, written as two
 * fields in SessionActivityIds order. extractSelf and insertSelf each open the field scope, handle
 * the nested record and then the record sequence by index, and close the scope. Each nested record
 * reads or writes itself within that call. toString emits a JSON-like object, writing null for
 * missing characteristics, a missing list or a missing list element.
 */
package com.ixvovex.pro.armi.metering;

import java.util.ArrayList;
import java.util.List;

public class SessionActivity implements com.ixvovex.armi.IRecord
{
	public SessionActivity()
	{
	}
	
	
	@Override
	public void extractSelf(com.ixvovex.armi.IPacketExtractor pe)
	{
		pe.enterScope(this.getFieldNameScope());

		this.characteristics = (com.ixvovex.pro.armi.metering.SessionCharacteristics) pe.extractRecord(SessionActivityIds.Field.ID.characteristics, null, com.ixvovex.pro.armi.metering.SessionCharacteristics.class);
		// Replaces the list created at construction with the sequence the extractor returns, typed
		// by the Activity class passed in.
		this.activities = pe.extractRecordSequence(SessionActivityIds.Field.ID.activities, null, com.ixvovex.pro.armi.metering.Activity.class);

		pe.leaveScope();
	}

	@Override
	public void insertSelf(com.ixvovex.armi.IPacketInserter pi)
	{
		pi.enterScope(this.getFieldNameScope());

		pi.insertRecord( SessionActivityIds.Field.ID.characteristics, this.characteristics );
		pi.insertRecordSequence( SessionActivityIds.Field.ID.activities, this.activities );

		pi.leaveScope();
	}
	
	public String[] getFieldNameScope()
	{
		return SessionActivityIds.Field.Names;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"characteristics\"");
		sb.append(" : ");
		sb.append(this.characteristics != null ? this.characteristics.toString() : "null");
		sb.append(", ");
		sb.append("\"activities\"");
		sb.append(" : ");
		if (this.activities == null) {
			sb.append("null");
		} else {
			sb.append("[");
			for (int i = 0; i < this.activities.size(); i++) {
				Activity listElem = this.activities.get(i);
				sb.append(listElem != null ? listElem.toString() : "null");
				// The separator is skipped after the last element, so three elements print as [a,
				// b, c] and an empty list as [].
				if (i < this.activities.size() - 1) {
					sb.append(", ");
				}
			}
			sb.append("]");
		}
		sb.append("}");
		return sb.toString();
	}	

	/**
	 * Activities of a session.
	 */
	public List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Characteristics of a session.
	 * 
	 */
	public SessionCharacteristics characteristics = new SessionCharacteristics();
}

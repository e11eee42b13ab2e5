/*
 * Activity is a record holding a name, a duration and a peak memory value, written to a packet
 * inserter and read back from a packet extractor in the order that ActivityIds defines. Both
 * directions open the scope from getFieldNameScope, handle the three fields by index and then
 * close the scope, so enterScope and leaveScope must stay paired. toString renders the same fields
 * as a JSON-like object.
 */
package com.ixvovex.pro.armi.metering;

public class Activity implements com.ixvovex.armi.IRecord
{
	public Activity()
	{
	}
	
	
	@Override
	public void extractSelf(com.ixvovex.armi.IPacketExtractor pe)
	{
		pe.enterScope(this.getFieldNameScope());

		this.name = pe.extractString(ActivityIds.Field.ID.name, null);
		this.duration = pe.extractLong(ActivityIds.Field.ID.duration, null);
		this.peakMemory = pe.extractLong(ActivityIds.Field.ID.peakMemory, null);

		pe.leaveScope();
	}

	@Override
	public void insertSelf(com.ixvovex.armi.IPacketInserter pi)
	{
		pi.enterScope(this.getFieldNameScope());

		pi.insertString(ActivityIds.Field.ID.name, this.name);
		pi.insertLong(ActivityIds.Field.ID.duration, this.duration);
		pi.insertLong(ActivityIds.Field.ID.peakMemory, this.peakMemory);

		pi.leaveScope();
	}
	
	public String[] getFieldNameScope()
	{
		return ActivityIds.Field.Names;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"name\"");
		sb.append(" : ");
		// Only the name goes through the escaping helper; the two longs are appended as plain
		// decimal text.
		sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(this.name));
		sb.append(", ");
		sb.append("\"duration\"");
		sb.append(" : ");
		sb.append("" + this.duration);
		sb.append(", ");
		sb.append("\"peakMemory\"");
		sb.append(" : ");
		sb.append("" + this.peakMemory);
		sb.append("}");
		return sb.toString();
	}	

	/**
	 * Duration of the activity.
	 */
	public long duration = 0L;
	/**
	 * Maximal memory used by the activity.
	 */
	public long peakMemory = 0L;
	/**
	 * Name of the activity.
	 */
	public String name = new String();
}

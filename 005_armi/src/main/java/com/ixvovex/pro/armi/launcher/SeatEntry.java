/*
 * Record for one seat entry with five string fields. The fields are written and read by numeric
 * field id inside the scope named by SeatEntryIds, and toString prints them as a JSON-style
 * object.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class SeatEntry implements IRecord
{
	  /**
	   * Fields start as non-null strings, so an entry whose fields were never assigned still
	   * inserts non-null values.
	   */
	  public String id              = new String();
	  public String user            = new String();
	  public String state           = new String();
	  public String creationTime    = new String();
	  public String expirationTime  = new String();

	public void extractSelf(IPacketExtractor pe)
	{
		// Each field is read by its fixed id, so extractSelf and insertSelf must use the same ids
		// for a round trip to restore every field.
		pe.enterScope( getFieldNameScope() );
		id = pe.extractString( SeatEntryIds.Field.ID.id, null );
		user = pe.extractString( SeatEntryIds.Field.ID.user, null );
		state = pe.extractString( SeatEntryIds.Field.ID.state, null );
		creationTime = pe.extractString( SeatEntryIds.Field.ID.creationTime, null );
		expirationTime = pe.extractString( SeatEntryIds.Field.ID.expirationTime, null );
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope( getFieldNameScope() );
		pi.insertString( SeatEntryIds.Field.ID.id, id );
		pi.insertString( SeatEntryIds.Field.ID.user, user );
		pi.insertString( SeatEntryIds.Field.ID.state, state );
		pi.insertString( SeatEntryIds.Field.ID.creationTime, creationTime );
		pi.insertString( SeatEntryIds.Field.ID.expirationTime, expirationTime );
		pi.leaveScope();
	}
	public String[] getFieldNameScope()
	{
		return SeatEntryIds.Field.Names;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( "{" );
		// Each value goes through the JSON escaper, while the field names are literal; a comma
		// separates every pair except after the last.
		sb.append( "\"id\" : " ).append( StringUtils.escapeStringToJson(id) ).append( ", " );
		sb.append( "\"user\" : " ).append( StringUtils.escapeStringToJson(user) ).append( ", " );
		sb.append( "\"state\" : " ).append( StringUtils.escapeStringToJson(state) ).append( ", " );
		sb.append( "\"creationTime\" : " ).append( StringUtils.escapeStringToJson(creationTime) ).append( ", " );
		sb.append( "\"expirationTime\" : " ).append( StringUtils.escapeStringToJson(expirationTime) );
		sb.append( "}" );
		return sb.toString();
	}
}

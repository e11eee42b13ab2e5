/*
 * Holds the seat string that LaunchDesktopApp returns, moves it through a packet under the
 * LaunchDesktopAppResponseIds scope, and renders it as JSON-like text.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class LaunchDesktopAppResponse implements IRecord
{
	public String seat = new String();

	/**
	 * Reads the single seat field at index 0; the scope enter and leave must stay paired, as in
	 * insertSelf.
	 */
	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		seat = pe.extractString(LaunchDesktopAppResponseIds.Field.ID.seat, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertString(LaunchDesktopAppResponseIds.Field.ID.seat, seat);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return LaunchDesktopAppResponseIds.Field.Names;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();		
		sb.append("{");
		sb.append("\"seat\" : ");
		sb.append(StringUtils.escapeStringToJson(seat));
		sb.append("}");
		
		return sb.toString(); 
	}

}

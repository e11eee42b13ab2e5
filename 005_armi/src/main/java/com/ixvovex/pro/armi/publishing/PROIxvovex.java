package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

/**
 * Wire record of two strings. Its field ids and names come from PROIxvovexIds, so a new field needs
 * changes there and in all three methods here.
 */
public class PROIxvovex implements IRecord
{
/* ************************************************************************
 * Data members
 * ********************************************************************* */
	public String name = new String();
	public String serviceName = new String();

	/**
	 * Every extract must sit between enterScope and leaveScope, which use the
	 * PROIxvovexIds.Field.Names scope. insertSelf writes the same ids in the same order.
	 */
	public void extractSelf( IPacketExtractor pe )
	{
		pe.enterScope( this.getFieldNameScope() );

		name = pe.extractString( PROIxvovexIds.Field.ID.name, null );
		serviceName = pe.extractString( PROIxvovexIds.Field.ID.serviceName, null );

		pe.leaveScope();
	}

	public void insertSelf( IPacketInserter pi )
	{
		pi.enterScope( this.getFieldNameScope() );

		pi.insertString( PROIxvovexIds.Field.ID.name, name );
		pi.insertString( PROIxvovexIds.Field.ID.serviceName, serviceName );

		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return PROIxvovexIds.Field.Names;
	}

/* ************************************************************************
 * String conversion
 * ********************************************************************* */
	public String toString()
	{
		// Builds {"name" : <name>, "serviceName" : <serviceName>}, passing each value through
		// escapeStringToJson.
		StringBuilder		sb = new StringBuilder();

		sb.append( "{" );
		
		sb.append( "\"name\" : " );
		sb.append( StringUtils.escapeStringToJson( name ) );
		sb.append( ", " );

		sb.append( "\"serviceName\" : " );
		sb.append( StringUtils.escapeStringToJson( serviceName ) );
		
		sb.append( "}" );

		return sb.toString();
	}
}

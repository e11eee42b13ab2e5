/*
 * Carries three strings, name, version and serviceName, to and from the packet layer and renders
 * them as a JSON-like object. extractSelf and insertSelf both bracket their work with enterScope
 * and leaveScope over PROProjectIds.Field.Names and use ids 0 to 2 in the same order. Adding a
 * field means touching PROProjectIds and all three methods.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROProject implements IRecord
{
/* ************************************************************************
 * Data members
 * ********************************************************************* */
	public String name = new String();
	public String version = new String();
	public String serviceName = new String();

	public void extractSelf( IPacketExtractor pe )
	{
		// Every extract here is resolved against this scope, where each id is the index of its
		// name: ID.version is 1 and Names[1] is "version".
		pe.enterScope( this.getFieldNameScope() );

		name = pe.extractString( PROProjectIds.Field.ID.name, null );
		version = pe.extractString( PROProjectIds.Field.ID.version, null );
		serviceName = pe.extractString( PROProjectIds.Field.ID.serviceName, null );

		pe.leaveScope();
	}

	public void insertSelf( IPacketInserter pi )
	{
		pi.enterScope( this.getFieldNameScope() );

		pi.insertString( PROProjectIds.Field.ID.name, name );
		pi.insertString( PROProjectIds.Field.ID.version, version );
		pi.insertString( PROProjectIds.Field.ID.serviceName, serviceName );

		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return PROProjectIds.Field.Names;
	}

/* ************************************************************************
 * String conversion
 * ********************************************************************* */
	public String toString()
	{
		// With three fields the output has exactly two ", " separators, after name and after
		// version.
		StringBuilder		sb = new StringBuilder();

		sb.append( "{" );
		
		sb.append( "\"name\" : " );
		sb.append( StringUtils.escapeStringToJson( name ) );
		sb.append( ", " );

		sb.append( "\"version\" : " );
		sb.append( StringUtils.escapeStringToJson( version ) );
		sb.append( ", " );

		sb.append( "\"serviceName\" : " );
		sb.append( StringUtils.escapeStringToJson( serviceName ) );
		
		sb.append( "}" );

		return sb.toString();
	}
}

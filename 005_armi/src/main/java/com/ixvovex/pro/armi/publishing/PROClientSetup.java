/*
 * Holds six strings that travel as one record over the packet layer. extractSelf reads them from
 * an IPacketExtractor, insertSelf writes them to an IPacketInserter, and toString renders them as
 * a JSON-like object. Both directions open the scope given by getFieldNameScope, address each
 * field by its PROClientSetupIds.Field.ID number and close the scope afterwards. The ids, the
 * Names array and the three methods must therefore change together.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROClientSetup implements IRecord
{
/* ************************************************************************
 * Data members
 * ********************************************************************* */
	public String projectFileID = new String();
	/**
	 * Every field starts as an empty string, and extractSelf overwrites all six with whatever the
	 * extractor returns for its id.
	 */
	public String ixvovexVersion = new String();
	public String ixvovexVersionID = new String();
	public String projectArguments = new String();
	public String licenseProfile = new String();
	public String runtime = new String();

	public void extractSelf( IPacketExtractor pe )
	{
		// Ids are resolved against this scope, where each id is also the index of its name:
		// ID.runtime is 5 and Names[5] is "runtime". The first extract must come after enterScope
		// and the last one before leaveScope.
		pe.enterScope( this.getFieldNameScope() );

		projectFileID = pe.extractString( PROClientSetupIds.Field.ID.projectFileID, null );
		ixvovexVersion = pe.extractString( PROClientSetupIds.Field.ID.ixvovexVersion, null );
		ixvovexVersionID = pe.extractString( PROClientSetupIds.Field.ID.ixvovexVersionID, null );
		projectArguments = pe.extractString( PROClientSetupIds.Field.ID.projectArguments, null );
		licenseProfile = pe.extractString( PROClientSetupIds.Field.ID.licenseProfile, null );
		runtime = pe.extractString( PROClientSetupIds.Field.ID.runtime, null );

		pe.leaveScope();
	}

	public void insertSelf( IPacketInserter pi )
	{
		pi.enterScope( this.getFieldNameScope() );

		// The write order, ids 0 to 5, is the same order extractSelf reads them in.
		pi.insertString( PROClientSetupIds.Field.ID.projectFileID, projectFileID );
		pi.insertString( PROClientSetupIds.Field.ID.ixvovexVersion, ixvovexVersion );
		pi.insertString( PROClientSetupIds.Field.ID.ixvovexVersionID, ixvovexVersionID );
		pi.insertString( PROClientSetupIds.Field.ID.projectArguments, projectArguments );
		pi.insertString( PROClientSetupIds.Field.ID.licenseProfile, licenseProfile );
		pi.insertString( PROClientSetupIds.Field.ID.runtime, runtime );

		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return PROClientSetupIds.Field.Names;
	}

/* ************************************************************************
 * String conversion
 * ********************************************************************* */
	public String toString()
	{
		// Each field is written as its quoted key, then " : ", then its escaped value, with ", "
		// between fields. No separator follows runtime, the last field.
		StringBuilder		sb = new StringBuilder();

		sb.append( "{" );
		
		sb.append( "\"projectFileID\" : " );
		sb.append( StringUtils.escapeStringToJson( projectFileID ) );
		sb.append( ", " );

		sb.append( "\"ixvovexVersion\" : " );
		sb.append( StringUtils.escapeStringToJson( ixvovexVersion ) );
		sb.append( ", " );

		sb.append( "\"ixvovexVersionID\" : " );
		sb.append( StringUtils.escapeStringToJson( ixvovexVersionID ) );
		sb.append( ", " );

		sb.append( "\"projectArguments\" : " );
		sb.append( StringUtils.escapeStringToJson( projectArguments ) );
		sb.append( ", " );

		sb.append( "\"licenseProfile\" : " );
		sb.append( StringUtils.escapeStringToJson( licenseProfile ) );
		sb.append( ", " );

		sb.append( "\"runtime\" : " );
		sb.append( StringUtils.escapeStringToJson( runtime ) );
		
		sb.append( "}" );

		return sb.toString();
	}
}

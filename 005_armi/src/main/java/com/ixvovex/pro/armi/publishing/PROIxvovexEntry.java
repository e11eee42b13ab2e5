/*
 * Carries seven fields between this object and the packet layer: a nested PROIxvovex record, five
 * strings and a sequence of PROEntityAuthorization records. extractSelf and insertSelf use
 * extractRecord and insertRecord for the nested record, and extractRecordSequence and
 * insertRecordSequence for the list. All of these calls run inside this record's one scope.
 * toString builds JSON-like text and delegates each nested record to its own toString.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;

import java.util.ArrayList;
import java.util.List;

/**
 * Wire record that nests a PROIxvovex and a list of PROEntityAuthorization. Its ids and names come
 * from PROIxvovexEntryIds.
 */
public class PROIxvovexEntry implements IRecord
{
/* ************************************************************************
 * Data members
 * ********************************************************************* */
	public PROIxvovex ixvovex = new PROIxvovex();
	public String description = new String();
	public String architecture = new String();
	public String storedID = new String();
	public String clientStoredID = new String();
	public List< PROEntityAuthorization > authorization = new ArrayList< PROEntityAuthorization >();
	public String datePublish = new String();

	/**
	 * Fields are read in id order, 0 to 6, inside the PROIxvovexEntryIds scope. insertSelf writes
	 * them in that same order, so keep the two methods in step when adding a field.
	 */
	public void extractSelf( IPacketExtractor pe )
	{
		pe.enterScope( this.getFieldNameScope() );

		// The extracted objects replace the defaults set at declaration. toString therefore guards
		// ixvovex and authorization against null.
		ixvovex = ( PROIxvovex )pe.extractRecord( PROIxvovexEntryIds.Field.ID.ixvovex, null, PROIxvovex.class );
		description = pe.extractString( PROIxvovexEntryIds.Field.ID.description, null );
		architecture = pe.extractString( PROIxvovexEntryIds.Field.ID.architecture, null );
		storedID = pe.extractString( PROIxvovexEntryIds.Field.ID.storedID, null );
		clientStoredID = pe.extractString( PROIxvovexEntryIds.Field.ID.clientStoredID, null );
		// PROEntityAuthorization.class names the element type of the sequence stored under id 5.
		authorization = pe.extractRecordSequence( PROIxvovexEntryIds.Field.ID.authorization, null, PROEntityAuthorization.class );
		datePublish = pe.extractString( PROIxvovexEntryIds.Field.ID.datePublish, null );

		pe.leaveScope();
	}

	public void insertSelf( IPacketInserter pi )
	{
		pi.enterScope( this.getFieldNameScope() );

		// Writes record 0, strings 1 to 4, sequence 5 and string 6 in that order. A reader that
		// follows the PROIxvovexEntryIds numbering decodes exactly what this writes.
		pi.insertRecord( PROIxvovexEntryIds.Field.ID.ixvovex, ixvovex );
		pi.insertString( PROIxvovexEntryIds.Field.ID.description, description );
		pi.insertString( PROIxvovexEntryIds.Field.ID.architecture, architecture );
		pi.insertString( PROIxvovexEntryIds.Field.ID.storedID, storedID );
		pi.insertString( PROIxvovexEntryIds.Field.ID.clientStoredID, clientStoredID );
		pi.insertRecordSequence( PROIxvovexEntryIds.Field.ID.authorization, authorization );
		pi.insertString( PROIxvovexEntryIds.Field.ID.datePublish, datePublish );

		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return PROIxvovexEntryIds.Field.Names;
	}

/* ************************************************************************
 * String conversion
 * ********************************************************************* */
	public String toString()
	{
		StringBuilder		sb = new StringBuilder();

		sb.append( "{" );
		
		sb.append( "\"ixvovex\" : " );
		sb.append( ( ixvovex != null ) ? ixvovex.toString() : "null" );
		sb.append( ", " );

		sb.append( "\"description\" : " );
		sb.append( StringUtils.escapeStringToJson( description ) );
		sb.append( ", " );

		sb.append( "\"architecture\" : " );
		sb.append( StringUtils.escapeStringToJson( architecture ) );
		sb.append( ", " );

		sb.append( "\"storedID\" : " );
		sb.append( StringUtils.escapeStringToJson( storedID ) );
		sb.append( ", " );

		sb.append( "\"clientStoredID\" : " );
		sb.append( StringUtils.escapeStringToJson( clientStoredID ) );
		sb.append( ", " );

		sb.append( "\"authorization\" : " );
		// A null list prints as null and an empty one as []. For two elements a and b the loop
		// gives [a, b], because the separator is added only while i is below size - 1, so none
		// follows the last element.
		if( authorization == null )
		{
			sb.append( "null" );
		}
		else
		{
			sb.append( "[" );

			for( int i = 0; i < authorization.size(); ++i )
			{
				Object		listElem = authorization.get( i );
				// A null element inside the list prints as null instead of failing on a toString
				// call.
				sb.append( ( listElem != null ) ? listElem.toString() : "null" );
				if( i < (authorization.size() - 1) ) sb.append( ", " );
			}

			sb.append( "]" );
		}
		// This separator is written in both branches, so the datePublish key follows whether or
		// not the list was null.
		sb.append( ", " );

		sb.append( "\"datePublish\" : " );
		sb.append( StringUtils.escapeStringToJson( datePublish ) );
		
		sb.append( "}" );

		return sb.toString();
	}
}

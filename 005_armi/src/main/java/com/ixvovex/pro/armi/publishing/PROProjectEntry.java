/*
 * Carries eight fields between this object and the packet layer: a nested PROProject, a nested
 * PROIxvovexEntry, two strings, a KeyValuePair list, a PROEntityAuthorization list, an int and a
 * nested Category. extractSelf and insertSelf walk ids 0 to 7 of PROProjectEntryIds in the same
 * order inside one scope. Nested records go through extractRecord and insertRecord, and lists
 * through the sequence calls. toString combines the nested records' own toString output into one
 * JSON-like text.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.project.Category;
import com.ixvovex.pro.armi.server.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Wire record combining a PROProject, a PROIxvovexEntry, a Category, two record lists and an int.
 * Its ids and names come from PROProjectEntryIds.
 */
public class PROProjectEntry implements IRecord
{
/* ************************************************************************
 * Data members
 * ********************************************************************* */
	public PROProject project = new PROProject();
	public String description = new String();
	/**
	 * Holds the full PROIxvovexEntry, not the smaller PROIxvovex, so that entry's nested record
	 * and authorization list travel inside this record too.
	 */
	public PROIxvovexEntry ixvovex = new PROIxvovexEntry();
	public String storedID = new String();
	public List< KeyValuePair > attributes = new ArrayList< KeyValuePair >();
	public List< PROEntityAuthorization > authorization = new ArrayList< PROEntityAuthorization >();
	/**
	 * A plain int with default 0. Unlike the object fields it cannot be null, so toString prints
	 * it without a null check.
	 */
	public int existing = 0;
	public Category category = new Category();

	public void extractSelf( IPacketExtractor pe )
	{
		pe.enterScope( this.getFieldNameScope() );

		// Each assignment replaces the declaration default with the extracted value. The defaults
		// therefore matter only for objects built locally and sent with insertSelf.
		project = ( PROProject )pe.extractRecord( PROProjectEntryIds.Field.ID.project, null, PROProject.class );
		description = pe.extractString( PROProjectEntryIds.Field.ID.description, null );
		ixvovex = ( PROIxvovexEntry )pe.extractRecord( PROProjectEntryIds.Field.ID.ixvovex, null, PROIxvovexEntry.class );
		storedID = pe.extractString( PROProjectEntryIds.Field.ID.storedID, null );
		attributes = pe.extractRecordSequence( PROProjectEntryIds.Field.ID.attributes, null, KeyValuePair.class );
		authorization = pe.extractRecordSequence( PROProjectEntryIds.Field.ID.authorization, null, PROEntityAuthorization.class );
		// The int goes through extractInt and insertInt, the only field in this record that is
		// neither a string nor a record.
		existing = pe.extractInt( PROProjectEntryIds.Field.ID.existing, null );
		category = ( Category )pe.extractRecord( PROProjectEntryIds.Field.ID.category, null, Category.class );

		pe.leaveScope();
	}

	public void insertSelf( IPacketInserter pi )
	{
		pi.enterScope( this.getFieldNameScope() );

		// Writes ids 0 to 7 in the same order extractSelf reads them, so the two methods must be
		// edited in step.
		pi.insertRecord( PROProjectEntryIds.Field.ID.project, project );
		pi.insertString( PROProjectEntryIds.Field.ID.description, description );
		pi.insertRecord( PROProjectEntryIds.Field.ID.ixvovex, ixvovex );
		pi.insertString( PROProjectEntryIds.Field.ID.storedID, storedID );
		pi.insertRecordSequence( PROProjectEntryIds.Field.ID.attributes, attributes );
		pi.insertRecordSequence( PROProjectEntryIds.Field.ID.authorization, authorization );
		pi.insertInt( PROProjectEntryIds.Field.ID.existing, existing );
		pi.insertRecord( PROProjectEntryIds.Field.ID.category, category );

		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return PROProjectEntryIds.Field.Names;
	}

/* ************************************************************************
 * String conversion
 * ********************************************************************* */
	public String toString()
	{
		StringBuilder		sb = new StringBuilder();

		sb.append( "{" );
		
		sb.append( "\"project\" : " );
		sb.append( ( project != null ) ? project.toString() : "null" );
		sb.append( ", " );

		sb.append( "\"description\" : " );
		sb.append( StringUtils.escapeStringToJson( description ) );
		sb.append( ", " );

		sb.append( "\"ixvovex\" : " );
		sb.append( ( ixvovex != null ) ? ixvovex.toString() : "null" );
		sb.append( ", " );

		sb.append( "\"storedID\" : " );
		sb.append( StringUtils.escapeStringToJson( storedID ) );
		sb.append( ", " );

		// Both lists print the same way: null prints as null and an empty list as []. With three
		// entries, the test i < size - 1 adds ", " after indices 0 and 1 only, giving [x, y, z].
		sb.append( "\"attributes\" : " );
		if( attributes == null )
		{
			sb.append( "null" );
		}
		else
		{
			sb.append( "[" );

			for( int i = 0; i < attributes.size(); ++i )
			{
				Object		listElem = attributes.get( i );
				sb.append( ( listElem != null ) ? listElem.toString() : "null" );
				if( i < (attributes.size() - 1) ) sb.append( ", " );
			}

			sb.append( "]" );
		}
		sb.append( ", " );

		sb.append( "\"authorization\" : " );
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
				sb.append( ( listElem != null ) ? listElem.toString() : "null" );
				if( i < (authorization.size() - 1) ) sb.append( ", " );
			}

			sb.append( "]" );
		}
		sb.append( ", " );

		sb.append( "\"existing\" : " );
		// Concatenating with an empty string turns the int into its decimal text, so 2 becomes 2,
		// written without the escaping applied to the string fields.
		sb.append( "" + existing );
		sb.append( ", " );

		sb.append( "\"category\" : " );
		// category is the last field, so no ", " follows it before the closing brace.
		sb.append( ( category != null ) ? category.toString() : "null" );
		
		sb.append( "}" );

		return sb.toString();
	}
}

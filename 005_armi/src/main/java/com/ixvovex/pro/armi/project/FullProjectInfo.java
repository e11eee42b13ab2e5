/*
 * Serializes a project entry together with the caller's permissions and tags. insertSelf writes
 * the nested project record, the permissions record and the tag array in that order within the
 * FullProjectInfoIds name scope. extractSelf reads them back in the same order, casting each
 * nested record to its class. toString prints the same three fields as JSON-like text.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.publishing.PROProjectEntry;

/**
 * Wire record: a project entry with the caller's permissions on it and its tags. Fields are
 * written and read by index into FullProjectInfoIds.Field.Names.
 */
public class FullProjectInfo implements IRecord
{
	/**
	 * Nested records start as fresh instances, so a new FullProjectInfo can be filled field by
	 * field, e.g. info.project.project.name = ..., without null checks.
	 */
	public PROProjectEntry project = new PROProjectEntry();
	public RWX permissions = new RWX();
	public String[] tags = new String[0];

	public void extractSelf( IPacketExtractor pe ) {
		pe.enterScope( getFieldNameScope() );
		this.project = (PROProjectEntry) pe.extractRecord( FullProjectInfoIds.Field.ID.project, null, PROProjectEntry.class );
		this.permissions = (RWX) pe.extractRecord( FullProjectInfoIds.Field.ID.permissions, null, RWX.class );
		this.tags = pe.extractStringSequence( FullProjectInfoIds.Field.ID.tags, null );
		pe.leaveScope();
	}

	/**
	 * The write order must stay the same as the read order in extractSelf, or the fields would be
	 * read back into the wrong places.
	 */
	public void insertSelf( IPacketInserter pi ) {
		pi.enterScope( getFieldNameScope() );
		pi.insertRecord( FullProjectInfoIds.Field.ID.project, this.project );
		pi.insertRecord( FullProjectInfoIds.Field.ID.permissions, this.permissions );
		pi.insertStringSequence( FullProjectInfoIds.Field.ID.tags, this.tags );
		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return FullProjectInfoIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append( "{" );
		sb.append( "\"project\" : " ).append( project != null ? project.toString() : "null" ).append( ", " );
		sb.append( "\"permissions\" : " ).append( permissions != null ? permissions.toString() : "null" ).append( ", " );
		sb.append( "\"tags\" : " );
		// A null tag array prints as null; otherwise each tag goes through
		// StringUtils.escapeStringToJson, and ", " goes between tags with none after the last one.
		if( tags == null ) {
			sb.append( "null" );
		} else {
			sb.append( "[" );
			for( int i = 0; i < tags.length; i++ ) {
				sb.append( StringUtils.escapeStringToJson( tags[i] ) );
				if( i < tags.length - 1 )
					sb.append( ", " );
			}
			sb.append( "]" );
		}
		sb.append( "}" );
		return sb.toString();
	}
}

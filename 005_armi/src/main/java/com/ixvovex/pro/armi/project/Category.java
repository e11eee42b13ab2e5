/*
 * Holds a category record of two strings and moves it in and out of packets. extractSelf and
 * insertSelf each enter the scope named by CategoryIds.Field.Names, handle the fields by index,
 * then leave that scope.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class Category implements IRecord
{
	public String id = new String();
	public String value = new String();

	public void extractSelf( IPacketExtractor pe ) {
		pe.enterScope( getFieldNameScope() );

		// Fields are addressed by their index in the scope's names, id at 0 and value at 1, so
		// this order must match CategoryIds.
		this.id = pe.extractString( CategoryIds.Field.ID.id, null );
		this.value = pe.extractString( CategoryIds.Field.ID.value, null );

		pe.leaveScope();
	}

	public void insertSelf( IPacketInserter pi ) {
		pi.enterScope( getFieldNameScope() );

		pi.insertString( CategoryIds.Field.ID.id, this.id );
		pi.insertString( CategoryIds.Field.ID.value, this.value );

		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return CategoryIds.Field.Names;
	}

	/**
	 * Builds text such as {"id" : ..., "value" : ...}, escaping each string with
	 * StringUtils.escapeStringToJson.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append( "{" );		
		sb.append( "\"id\" : " ).append( StringUtils.escapeStringToJson( this.id ) );
		sb.append( ", " );
		sb.append( "\"value\" : " ).append( StringUtils.escapeStringToJson( this.value ) );
		sb.append( "}" );
		return sb.toString();
	}
}

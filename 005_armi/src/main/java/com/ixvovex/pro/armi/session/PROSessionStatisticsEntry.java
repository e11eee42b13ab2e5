/*
 * Record holding one row of session statistics that writes itself to and reads itself from packets
 * field by field. insertSelf writes seven values inside the field-name scope, and extractSelf
 * reads them back at the same positions into the public fields. toString renders those fields as a
 * JSON-style object.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.armi.publishing.PROProject;

public class PROSessionStatisticsEntry implements IRecord
{
	public void extractSelf( IPacketExtractor pe )
	{
	
		pe.enterScope( getFieldNameScope() );   
		// Positions 0 to 6 follow the order of PROSessionStatisticsEntryIds.Field.Names; for
		// example, 4 is queueTime. Reordering reads here without matching insertSelf would swap
		// fields.
		user = (PROUser) pe.extractRecord( 0 , null, PROUser.class );
		project = (PROProject) pe.extractRecord( 1 , null, PROProject.class );
		period = pe.extractString( 2 , null );
		submitted = pe.extractInt( 3 , null );
		queueTime = (StatData) pe.extractRecord( 4 , null, StatData.class );
		runTime = (StatData) pe.extractRecord( 5 , null, StatData.class );
		status = pe.extractInt( 6 , null );
		pe.leaveScope();
	}
	
	public void insertSelf( IPacketInserter pi )
	{
		pi.enterScope( getFieldNameScope() );   
		pi.insertRecord( 0 , user );
		pi.insertRecord( 1 , project );
		pi.insertString( 2 , period );
		pi.insertInt( 3 , submitted );
		pi.insertRecord( 4 , queueTime );
		pi.insertRecord( 5 , runTime );
		pi.insertInt( 6 , status );
		pi.leaveScope();
	}
	
	/**
	 * Each field starts non-null, but all of them are public and can be set to null, which
	 * toString prints as null.
	 */
	public PROUser user = new PROUser();
	public PROProject project = new PROProject();
	public String period = new String();
	public int submitted = 0;
	public StatData queueTime = new StatData();
	public StatData runTime = new StatData();
	public int status = 0;
    
    public String[] getFieldNameScope()
    {
        return PROSessionStatisticsEntryIds.Field.Names ;
    }

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( "{" );
		sb.append( "\"user\" : " );
		sb.append( user != null ? user.toString() : "null" );
		sb.append( ", " ); 
		sb.append( "\"project\" : " );
		sb.append( project != null ? project.toString() : "null" );
		sb.append( ", " ); 
		sb.append( "\"period\" : " );
		// period goes through StringUtils.escapeStringToJson, while the ints are appended bare;
		// for example, submitted 3 gives "submitted" : 3.
		sb.append( StringUtils.escapeStringToJson( period ) );
		sb.append( ", " ); 
		sb.append( "\"submitted\" : " );
		sb.append( "" + submitted );
		sb.append( ", " ); 
		sb.append( "\"queueTime\" : " );
		sb.append( queueTime != null ? queueTime.toString() : "null" );
		sb.append( ", " ); 
		sb.append( "\"runTime\" : " );
		sb.append( runTime != null ? runTime.toString() : "null" );
		sb.append( ", " ); 
		sb.append( "\"status\" : " );
		sb.append( "" + status );
		sb.append( "}" );
		return sb.toString(); 
	}
	
};

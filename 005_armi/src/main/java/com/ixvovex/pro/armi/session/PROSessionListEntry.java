/*
 * Describes one entry of a session listing. It combines nested records (the session, its owner,
 * the project, a list of entity authorizations and the request information) with a creation time,
 * queue and run times, a status and a license profile. extractSelf and insertSelf walk the ten
 * fields in PROSessionListEntryIds order and hand each nested record, and the authorization list,
 * to the extractor or inserter as a whole unit. toString nests the JSON-style text of each child
 * record and checks every reference field for null.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.armi.publishing.PROProjectEntry;

import java.util.ArrayList;
import java.util.List;

public class PROSessionListEntry implements IRecord
{
  public PROSession session;
  public PROUser owner;
  public PROProjectEntry project;
  public List<PROEntityAuthorization> authorization;
  public String createTime;
  public int queueTime;
  public int runTime;
  public int status;
  public PRORequestInfo requestInfo;
  public String licenseProfile;

  /**
   * Every nested record and the list start as new empty objects, so toString and insertSelf begin
   * from non-null references; extractSelf later replaces them with what the extractor returns.
   */
  public  PROSessionListEntry()
	{
	  super();
	  
	  this.session = new PROSession();
	  this.owner = new PROUser();
	  this.project = new PROProjectEntry();
	  this.authorization = new ArrayList<PROEntityAuthorization>();
	  this.createTime = new String();
	  this.queueTime = 0;
	  this.runTime = 0;
	  this.status = 0;
	  this.requestInfo = new PRORequestInfo();
	  this.licenseProfile = new String();
	}


  public void extractSelf(IPacketExtractor pe)
	{
	  pe.enterScope(this.getFieldNameScope());
	  // Each nested record is requested with its concrete class, and the returned object is cast
	  // to that same class.
	  this.session = ((PROSession) pe.extractRecord(PROSessionListEntryIds.Field.ID.session, null, PROSession.class));
	  this.owner = ((PROUser) pe.extractRecord(PROSessionListEntryIds.Field.ID.owner, null, PROUser.class));
	  this.project = ((PROProjectEntry) pe.extractRecord(PROSessionListEntryIds.Field.ID.project, null, PROProjectEntry.class));
	  // The authorization sequence is requested with PROEntityAuthorization.class as its element
	  // type, and the returned list is cast to the typed List.
	  this.authorization = ((List<PROEntityAuthorization>) pe.extractRecordSequence(PROSessionListEntryIds.Field.ID.authorization, null, PROEntityAuthorization.class));
	  this.createTime = pe.extractString(PROSessionListEntryIds.Field.ID.createTime, null);
	  this.queueTime = pe.extractInt(PROSessionListEntryIds.Field.ID.queueTime, null);
	  this.runTime = pe.extractInt(PROSessionListEntryIds.Field.ID.runTime, null);
	  this.status = pe.extractInt(PROSessionListEntryIds.Field.ID.status, null);
	  this.requestInfo = ((PRORequestInfo) pe.extractRecord(PROSessionListEntryIds.Field.ID.requestInfo, null, PRORequestInfo.class));
	  this.licenseProfile = pe.extractString(PROSessionListEntryIds.Field.ID.licenseProfile, null);
	  pe.leaveScope();
	}


  public void insertSelf(IPacketInserter pi)
	{
	  pi.enterScope(this.getFieldNameScope());
	  // Nested records go through insertRecord and the list through insertRecordSequence, in the
	  // same ID order that extractSelf reads them.
	  pi.insertRecord(PROSessionListEntryIds.Field.ID.session, this.session);
	  pi.insertRecord(PROSessionListEntryIds.Field.ID.owner, this.owner);
	  pi.insertRecord(PROSessionListEntryIds.Field.ID.project, this.project);
	  pi.insertRecordSequence(PROSessionListEntryIds.Field.ID.authorization, this.authorization);
	  pi.insertString(PROSessionListEntryIds.Field.ID.createTime, this.createTime);
	  pi.insertInt(PROSessionListEntryIds.Field.ID.queueTime, this.queueTime);
	  pi.insertInt(PROSessionListEntryIds.Field.ID.runTime, this.runTime);
	  pi.insertInt(PROSessionListEntryIds.Field.ID.status, this.status);
	  pi.insertRecord(PROSessionListEntryIds.Field.ID.requestInfo, this.requestInfo);
	  pi.insertString(PROSessionListEntryIds.Field.ID.licenseProfile, this.licenseProfile);
	  pi.leaveScope();
	}


  public String[] getFieldNameScope()
	{
	  return PROSessionListEntryIds.Field.Names;
	}

  public String toString() {
  	StringBuilder sb = new StringBuilder();
  	sb.append("{");
  	sb.append("\"session\" : ");
  	// Nested records are appended through their own toString without escaping, so their JSON-style
  	// objects appear inline; a null reference prints the bare word null.
  	sb.append(null != this.session ? this.session.toString() : "null");
  	sb.append(", ");
  	sb.append("\"owner\" : ");
  	sb.append(null != this.owner ? this.owner.toString() : "null");
  	sb.append(", ");
  	sb.append("\"project\" : ");
  	sb.append(null != this.project ? this.project.toString() : "null");
  	sb.append(", ");
  	sb.append("\"authorization\" : ");
  	// A null list prints null. Otherwise the elements are joined with ", " inside brackets with no
  	// separator after the last one, so two entries give "[a, b]", one gives "[a]" and an empty
  	// list gives "[]".
  	if (null == this.authorization) {
  		sb.append("null");
  	} else {
  		sb.append("[");
  		for (int i = 0; i < this.authorization.size(); i++){
  		    Object listElem = this.authorization.get(i);
  		    // A null element inside the list prints null instead of stopping the loop.
  		    sb.append(null != listElem ? listElem.toString() : "null");
  	        // Comparing against size()-1 means only elements before the last one get a separator.
  	        if (i < this.authorization.size()-1) {
  				sb.append(", ");
  			}
  		}
  		sb.append("]");
  	}
  	sb.append(", ");
  	sb.append("\"createTime\" : ");
  	// String fields are escaped, while the int fields below are appended as plain decimal text;
  	// for example, queueTime = 5 gives "\"queueTime\" : 5".
  	sb.append(StringUtils.escapeStringToJson(this.createTime));
  	sb.append(", ");
  	sb.append("\"queueTime\" : ");
  	sb.append("" + this.queueTime);
  	sb.append(", ");
  	sb.append("\"runTime\" : ");
  	sb.append("" + this.runTime);
  	sb.append(", ");
  	sb.append("\"status\" : ");
  	sb.append("" + this.status);
  	sb.append(", ");
  	sb.append("\"requestInfo\" : ");
  	sb.append(null != this.requestInfo ? this.requestInfo.toString() : "null");
  	sb.append(", ");
  	sb.append("\"licenseProfile\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.licenseProfile));
  	sb.append("}");
  	return sb.toString();
  }

}

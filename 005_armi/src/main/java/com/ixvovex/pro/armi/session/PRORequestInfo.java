/*
 * Holds one request's descriptive data, timing, error values and status as a record that an
 * IPacketExtractor can fill and an IPacketInserter can write out, one field at a time, under the
 * numeric IDs and name list in PRORequestInfoIds. extractSelf and insertSelf each open the scope
 * returned by getFieldNameScope, handle the ten fields in ID order from 0 to 9, and then close the
 * scope, so the two methods mirror each other. toString renders the same ten fields as JSON-style
 * text.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PRORequestInfo implements IRecord
{
  public String clientReference;
  public String description;
  public String procedure;
  public int timeOut;
  public String inputDataVersion;
  public String outputDataVersion;
  public String logFileVersion;
  public String errorMessage;
  public int errorCode;
  public int status;

  /**
   * Starts every String field as an empty string and every int field at 0, so a freshly built
   * record has no null fields.
   */
  public  PRORequestInfo()
	{
	  super();
	  
	  this.clientReference = new String();
	  this.description = new String();
	  this.procedure = new String();
	  this.timeOut = 0;
	  this.inputDataVersion = new String();
	  this.outputDataVersion = new String();
	  this.logFileVersion = new String();
	  this.errorMessage = new String();
	  this.errorCode = 0;
	  this.status = 0;
	}


  public void extractSelf(IPacketExtractor pe)
	{
	  // The scope is entered with this record's field-name list before the first read and left
	  // after the last, so all ten IDs are read inside it.
	  pe.enterScope(this.getFieldNameScope());
	  // Each field is replaced by whatever the extractor returns for its PRORequestInfoIds ID, so
	  // no constructor default survives this call.
	  this.clientReference = pe.extractString(PRORequestInfoIds.Field.ID.clientReference, null);
	  this.description = pe.extractString(PRORequestInfoIds.Field.ID.description, null);
	  this.procedure = pe.extractString(PRORequestInfoIds.Field.ID.procedure, null);
	  this.timeOut = pe.extractInt(PRORequestInfoIds.Field.ID.timeOut, null);
	  this.inputDataVersion = pe.extractString(PRORequestInfoIds.Field.ID.inputDataVersion, null);
	  this.outputDataVersion = pe.extractString(PRORequestInfoIds.Field.ID.outputDataVersion, null);
	  this.logFileVersion = pe.extractString(PRORequestInfoIds.Field.ID.logFileVersion, null);
	  this.errorMessage = pe.extractString(PRORequestInfoIds.Field.ID.errorMessage, null);
	  this.errorCode = pe.extractInt(PRORequestInfoIds.Field.ID.errorCode, null);
	  this.status = pe.extractInt(PRORequestInfoIds.Field.ID.status, null);
	  pe.leaveScope();
	}


  public void insertSelf(IPacketInserter pi)
	{
	  pi.enterScope(this.getFieldNameScope());
	  // Writes the fields in the same order and under the same IDs that extractSelf reads them, so
	  // adding a field means changing both methods and PRORequestInfoIds together.
	  pi.insertString(PRORequestInfoIds.Field.ID.clientReference, this.clientReference);
	  pi.insertString(PRORequestInfoIds.Field.ID.description, this.description);
	  pi.insertString(PRORequestInfoIds.Field.ID.procedure, this.procedure);
	  pi.insertInt(PRORequestInfoIds.Field.ID.timeOut, this.timeOut);
	  pi.insertString(PRORequestInfoIds.Field.ID.inputDataVersion, this.inputDataVersion);
	  pi.insertString(PRORequestInfoIds.Field.ID.outputDataVersion, this.outputDataVersion);
	  pi.insertString(PRORequestInfoIds.Field.ID.logFileVersion, this.logFileVersion);
	  pi.insertString(PRORequestInfoIds.Field.ID.errorMessage, this.errorMessage);
	  pi.insertInt(PRORequestInfoIds.Field.ID.errorCode, this.errorCode);
	  pi.insertInt(PRORequestInfoIds.Field.ID.status, this.status);
	  pi.leaveScope();
	}


  public String[] getFieldNameScope()
	{
	  // Returns the shared static Names array itself rather than a copy, so a caller that writes
	  // into it changes the names seen for every record of this type.
	  return PRORequestInfoIds.Field.Names;
	}

  /**
   * Builds one JSON-style object: string fields pass through StringUtils.escapeStringToJson, int
   * fields are appended as plain decimals, and entries are separated by ", ". For example, timeOut
   * = 30 and status = 2 appear as "\"timeOut\" : 30" and "\"status\" : 2" inside the braces.
   */
  public String toString() {
  	StringBuilder sb = new StringBuilder();
  	sb.append("{");
  	sb.append("\"clientReference\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.clientReference));
  	sb.append(", ");
  	sb.append("\"description\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.description));
  	sb.append(", ");
  	sb.append("\"procedure\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.procedure));
  	sb.append(", ");
  	sb.append("\"timeOut\" : ");
  	sb.append("" + this.timeOut);
  	sb.append(", ");
  	sb.append("\"inputDataVersion\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.inputDataVersion));
  	sb.append(", ");
  	sb.append("\"outputDataVersion\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.outputDataVersion));
  	sb.append(", ");
  	sb.append("\"logFileVersion\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.logFileVersion));
  	sb.append(", ");
  	sb.append("\"errorMessage\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.errorMessage));
  	sb.append(", ");
  	sb.append("\"errorCode\" : ");
  	sb.append("" + this.errorCode);
  	sb.append(", ");
  	sb.append("\"status\" : ");
  	sb.append("" + this.status);
  	sb.append("}");
  	return sb.toString();
  }

}

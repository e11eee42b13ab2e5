/*
 * Carries a session identifier and two queue identifiers as a record that passes through an
 * IPacketExtractor or IPacketInserter under the IDs in PROSessionIds, and prints itself as
 * JSON-style text.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROSession implements IRecord
{
  public String sessionID;
  public String clientQueueID;
  public String workerQueueID;

  public  PROSession()
	{
	  super();
	  
	  // All three identifiers start as empty strings, so a new session has no null fields.
	  this.sessionID = new String();
	  this.clientQueueID = new String();
	  this.workerQueueID = new String();
	}


  public void extractSelf(IPacketExtractor pe)
	{
	  // Reads the three strings inside the scope named by getFieldNameScope, in ID order 0 to 2,
	  // which is the same order insertSelf writes them.
	  pe.enterScope(this.getFieldNameScope());
	  this.sessionID = pe.extractString(PROSessionIds.Field.ID.sessionID, null);
	  this.clientQueueID = pe.extractString(PROSessionIds.Field.ID.clientQueueID, null);
	  this.workerQueueID = pe.extractString(PROSessionIds.Field.ID.workerQueueID, null);
	  pe.leaveScope();
	}


  public void insertSelf(IPacketInserter pi)
	{
	  pi.enterScope(this.getFieldNameScope());
	  pi.insertString(PROSessionIds.Field.ID.sessionID, this.sessionID);
	  pi.insertString(PROSessionIds.Field.ID.clientQueueID, this.clientQueueID);
	  pi.insertString(PROSessionIds.Field.ID.workerQueueID, this.workerQueueID);
	  pi.leaveScope();
	}


  public String[] getFieldNameScope()
	{
	  return PROSessionIds.Field.Names;
	}

  /**
   * Each value is escaped with StringUtils.escapeStringToJson and written as a "\"name\" : value"
   * pair; the pairs are joined with ", " inside braces.
   */
  public String toString() {
  	StringBuilder sb = new StringBuilder();
  	sb.append("{");
  	sb.append("\"sessionID\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.sessionID));
  	sb.append(", ");
  	sb.append("\"clientQueueID\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.clientQueueID));
  	sb.append(", ");
  	sb.append("\"workerQueueID\" : ");
  	sb.append(StringUtils.escapeStringToJson(this.workerQueueID));
  	sb.append("}");
  	return sb.toString();
  }

}

package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

/**
 * Wire record with three fields, addressed by index into UserIds.Field.Names.
 */
public class User
 implements IRecord
{
  public int entity;
  public String environment;
  public String username;
  
  /**
   * Create an object of this record type
   *
   * The entity, environment, and username fields are initialized with sensible default values.
   */
  public User(){
    entity = 0;
    // Empty strings rather than null, so insertSelf and toString always get a string for every
    // field.
    environment = new String();
    username = new String();
  }
  
  public void extractSelf(IPacketExtractor pe) {
    pe.enterScope(getFieldNameScope());
    
    // These indices and their order mirror insertSelf, so a record written by one side reads back
    // field for field.
    this.entity = pe.extractInt(0, null);
    this.environment = pe.extractString(1, null);
    this.username = pe.extractString(2, null);
    
    pe.leaveScope();
  }
  
  public void insertSelf(IPacketInserter pi) {
    pi.enterScope(getFieldNameScope());
    
    pi.insertInt(0, this.entity);
    pi.insertString(1, this.environment);
    pi.insertString(2, this.username);
    
    pi.leaveScope();
  }
  
  public String[] getFieldNameScope() {
    return UserIds.Field.Names;
  }
  
  /**
   * Convert this record to a JSON-encoded string
   *
   * @return The JSON-encoded string representing this record.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    
    sb.append("{");
    sb.append("\"" + "entity" + "\"" + " : ");
    // entity is written as a bare JSON number, for example 3 gives "entity" : 3.
    sb.append("" +entity);
    sb.append(", ");
    sb.append("\"" + "environment" + "\"" + " : ");
    sb.append(StringUtils.escapeStringToJson(this.environment));
    sb.append(", ");
    sb.append("\"" + "username" + "\"" + " : ");
    sb.append(StringUtils.escapeStringToJson(this.username));
    sb.append("}");
    
    
    return sb.toString();
  }
  
}

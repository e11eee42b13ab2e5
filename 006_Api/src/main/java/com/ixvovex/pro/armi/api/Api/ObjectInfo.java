/*
 * Record with seven fields that serializes itself for ARMI. extractSelf and insertSelf read and
 * write id, label, path, fileName, type, versions and lastVersionID at positions 0 to 6 inside the
 * ObjectInfoIds field-name scope. toString renders the same fields as JSON-style text.
 */
package com.ixvovex.pro.armi.api.Api;

public class ObjectInfo implements com.ixvovex.armi.IRecord
{
  public void extractSelf(com.ixvovex.armi.IPacketExtractor pe)
  {
    pe.enterScope(getFieldNameScope());
    // These positions must stay in the same order as in insertSelf, or values would land in the
    // wrong fields after a round trip.
    id = pe.extractString(0,null);
    label = pe.extractString(1,null);
    path = pe.extractStringSequence(2,null);
    fileName = pe.extractString(3,null);
    type = pe.extractString(4,null);
    versions = pe.extractInt(5,null);
    lastVersionID = pe.extractString(6,null);
    pe.leaveScope();
  }

  public void insertSelf(com.ixvovex.armi.IPacketInserter pi)
  {
    pi.enterScope(getFieldNameScope());
    pi.insertString(0,id);
    pi.insertString(1,label);
    pi.insertStringSequence(2,path);
    pi.insertString(3,fileName);
    pi.insertString(4,type);
    pi.insertInt(5,versions);
    pi.insertString(6,lastVersionID);
    pi.leaveScope();
  }

  public String[] getFieldNameScope()
  {
    return ObjectInfoIds.Field.Names;
  }

  public ObjectInfo()
  {
    // Starting with empty strings, an empty array and zero means a new record has no null fields;
    // for example, new ObjectInfo().toString() shows path as [] and versions as 0.
    id = new String();
    label = new String();
    path = new String[0];
    fileName = new String();
    type = new String();
    versions = 0;
    lastVersionID = new String();
  }

  public String id;
  public String label;
  public String[] path;
  public String fileName;
  public String type;
  public int versions;
  public String lastVersionID;

  @Override public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    sb.append("\"id\" : ");
    sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(id));
    sb.append(", ");
    sb.append("\"label\" : ");
    sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(label));
    sb.append(", ");
    sb.append("\"path\" : ");
    if (path == null) {
      sb.append("null");
    } else {
      sb.append("[");
      for(int i=0; i < path.length; i++) {
        String val = path[i];
        sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(val));
        // The separator goes after every element except the last. For two elements, i=0 appends ",
        // " and i=1 does not, so each escaped value appears once inside the brackets.
        if(i < (path.length - 1)) sb.append(", ");
      }
      sb.append("]");
    }
    sb.append(", ");
    sb.append("\"fileName\" : ");
    sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(fileName));
    sb.append(", ");
    sb.append("\"type\" : ");
    sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(type));
    sb.append(", ");
    sb.append("\"versions\" : ");
    // The number is appended as plain digits, without quotes.
    sb.append("" + versions);
    sb.append(", ");
    sb.append("\"lastVersionID\" : ");
    sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(lastVersionID));
    sb.append("}");
    return sb.toString();
  }

}

/*
 * Record with three strings, name, version and serviceName, that writes and reads itself at
 * positions 0 to 2 in the ProjectIds field scope and prints as JSON-style text.
 */
package com.ixvovex.pro.armi.api.Api;

public class Project implements com.ixvovex.armi.IRecord
{
  public void extractSelf(com.ixvovex.armi.IPacketExtractor pe)
  {
    pe.enterScope(getFieldNameScope());
    // Positions must stay in the same order as in insertSelf, or values would land in the wrong
    // fields.
    name = pe.extractString(0,null);
    version = pe.extractString(1,null);
    serviceName = pe.extractString(2,null);
    pe.leaveScope();
  }

  public void insertSelf(com.ixvovex.armi.IPacketInserter pi)
  {
    pi.enterScope(getFieldNameScope());
    pi.insertString(0,name);
    pi.insertString(1,version);
    pi.insertString(2,serviceName);
    pi.leaveScope();
  }

  public String[] getFieldNameScope()
  {
    return ProjectIds.Field.Names;
  }

  public Project()
  {
    // Empty strings mean a new record has no null fields and toString has a value to escape for
    // each one.
    name = new String();
    version = new String();
    serviceName = new String();
  }

  public String name;
  public String version;
  public String serviceName;

  @Override public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    sb.append("\"name\" : ");
    sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(name));
    sb.append(", ");
    sb.append("\"version\" : ");
    sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(version));
    sb.append(", ");
    sb.append("\"serviceName\" : ");
    sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(serviceName));
    sb.append("}");
    return sb.toString();
  }

}

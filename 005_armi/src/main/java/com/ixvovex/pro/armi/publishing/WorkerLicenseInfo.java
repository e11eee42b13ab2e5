/*
 * Carries a worker's name, profile and capacity as a record that can be read from and written to
 * packets. extractSelf and insertSelf both open the WorkerLicenseInfoIds name scope and use the
 * same three field ids, so the two directions mirror each other. toString renders the fields as
 * JSON-like text.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class WorkerLicenseInfo implements IRecord  {
  /**
   * Before any extraction the strings are empty and capacity is 0.
   */
  public String name = new String();
  public String profile = new String();
  public int capacity = 0;

  public void extractSelf(IPacketExtractor pe) {
    pe.enterScope(getFieldNameScope());
    this.name = pe.extractString(WorkerLicenseInfoIds.Field.ID.name, null);
    this.profile = pe.extractString(WorkerLicenseInfoIds.Field.ID.profile, null);
    // Capacity is read as a plain int at id 2, after the two strings at ids 0 and 1.
    this.capacity = pe.extractInt(WorkerLicenseInfoIds.Field.ID.capacity, null);
    pe.leaveScope();
  }

  public void insertSelf(IPacketInserter pi) {
    pi.enterScope(getFieldNameScope());
    pi.insertString(WorkerLicenseInfoIds.Field.ID.name, name);
    pi.insertString(WorkerLicenseInfoIds.Field.ID.profile, profile);
    pi.insertInt(WorkerLicenseInfoIds.Field.ID.capacity, capacity);
    pi.leaveScope();
  }

  public String[] getFieldNameScope() {
    return WorkerLicenseInfoIds.Field.Names;
  }

  @Override
  public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("{");
      sb.append("\"name\" : ");
      // The strings go through the JSON escaping helper, while capacity is appended as a bare
      // number.
      sb.append(StringUtils.escapeStringToJson(name));
      sb.append(", ");
      sb.append("\"profile\" : ");
      sb.append(StringUtils.escapeStringToJson(profile));
      sb.append(", ");
      sb.append("\"capacity\" : ");
      sb.append("" + capacity );
      sb.append("}");
      return sb.toString();
  }
}

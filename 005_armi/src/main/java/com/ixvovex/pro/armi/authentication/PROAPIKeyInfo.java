/*
 * Holds one API key record (numeric id, key, name, permission list and expiration text) and moves
 * it to and from packets. extractSelf and insertSelf address the fields by the positional indexes
 * 0 to 4 inside a scope named by PROAPIKeyInfoIds.Field.Names, so both must keep the same index
 * order for a round trip to restore each field. toString renders the record as a JSON-style object
 * string.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROAPIKeyInfo implements IRecord {
  public int id = 0;
  public String api_key = new String();
  public String name = new String();
  public String[] permissions = new String[0];
  public String expiration_date = new String();

  public PROAPIKeyInfo() {
  }

  public void extractSelf(IPacketExtractor pe) {
    // Each enterScope is paired with the leaveScope at the end, and the index passed for each
    // field is its position in the scope's name list.
    pe.enterScope(getFieldNameScope());
    id = pe.extractInt(0, null);
    api_key = pe.extractString(1, null);
    name = pe.extractString(2, null);
    permissions = pe.extractStringSequence(3, null);
    expiration_date = pe.extractString(4, null);
    pe.leaveScope();
  }

  public void insertSelf(IPacketInserter pi) {
    pi.enterScope(getFieldNameScope());
    pi.insertInt(0, id);
    pi.insertString(1, api_key);
    pi.insertString(2, name);
    pi.insertStringSequence(3, permissions);
    pi.insertString(4, expiration_date);
    pi.leaveScope();
  }

  public String[] getFieldNameScope() {
    return PROAPIKeyInfoIds.Field.Names;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    sb.append("\"id\" : ");
    sb.append("" + id);
    sb.append(", ");
    sb.append("\"api_key\" : ");
    sb.append(StringUtils.escapeStringToJson(api_key));
    sb.append(", ");
    sb.append("\"name\" : ");
    sb.append(StringUtils.escapeStringToJson(name));
    sb.append(", ");
    sb.append("\"permissions\" : ");
    // A null array prints as the bare word null, while an empty array prints as [].
    if(permissions == null){
      sb.append("null");
    }
    else{
      sb.append("[");
      for (int i = 0; i < permissions.length; i++) {
        String val = permissions[i];
        sb.append(StringUtils.escapeStringToJson(val));
        // Separators go only between elements, so three permissions yield two ", " strings and no
        // trailing comma.
        if (i < permissions.length - 1)
          sb.append(", ");
      }
      sb.append("]");
    }
    sb.append(", ");
    sb.append("\"expiration_date\" : ");
    sb.append(StringUtils.escapeStringToJson(expiration_date));
    sb.append("}");
    return sb.toString();
  }
}

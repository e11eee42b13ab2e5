/*
 * Holds a user record made of an integer entity and two strings, and moves it into and out of ARMI
 * packets through the IRecord methods. Both directions open the scope named by
 * PROUserIds.Field.Names, handle the three fields by their index there, and then close the scope,
 * so inserting and extracting stay symmetric. toString renders the same fields as JSON-like text.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROUser
  implements IRecord
{
  // IRecord interface **************************************************************************

  public void extractSelf(IPacketExtractor pe)
  {
    pe.enterScope(getFieldNameScope());

    entity = pe.extractInt(PROUserIds.Field.ID.entity, null);
    environment = pe.extractString(PROUserIds.Field.ID.environment, null);
    username = pe.extractString(PROUserIds.Field.ID.username, null);

    pe.leaveScope();
  }

  public void insertSelf(IPacketInserter pi)
  {
    pi.enterScope(getFieldNameScope());

    pi.insertInt(PROUserIds.Field.ID.entity, entity);
    pi.insertString(PROUserIds.Field.ID.environment, environment);
    pi.insertString(PROUserIds.Field.ID.username, username);

    pi.leaveScope();
  }

  public String[] getFieldNameScope()
  {
    return PROUserIds.Field.Names;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("{");

    sb.append("\"entity\" : ");
    // Entity is written as a bare number, so 7 gives "entity" : 7, while both strings go through
    // escapeStringToJson.
    sb.append("" + entity);
    sb.append(", ");
    sb.append("\"environment\" : ");
    sb.append(StringUtils.escapeStringToJson(environment));
    sb.append(", ");
    sb.append("\"username\" : ");
    sb.append(StringUtils.escapeStringToJson(username));

    sb.append("}");

    return sb.toString();
  }

  // ********************************************************************************************

  public int     entity   = 0;
  /**
   * The strings start empty rather than null, so a new record has a value for every field.
   */
  public String  environment = new String();
  public String  username = new String();
}

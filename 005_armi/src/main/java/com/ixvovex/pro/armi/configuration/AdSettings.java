/*
 * Holds three string fields and moves them to and from a packet through the IRecord methods.
 * extractSelf reads each field by its numeric ID inside a scope named by
 * AdSettingsIds.Field.Names, and insertSelf writes them the same way. toString renders all three
 * as a brace-wrapped list of quoted keys and escaped values.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class AdSettings implements IRecord
{
    /**
     * Each field starts as an empty string and keeps that value until extractSelf overwrites it.
     */
    public String domain = new String();
    public String username = new String();
    public String password = new String();


    public void extractSelf(IPacketExtractor pe)
    {
      // The scope is entered before any field is read by ID and left after the last one;
      // insertSelf keeps the same order.
      pe.enterScope(getFieldNameScope());

      // IDs 0 to 2 index the scope's Names array, so domain resolves to Names[0].
      domain = pe.extractString(AdSettingsIds.Field.ID.domain, null);
      username = pe.extractString(AdSettingsIds.Field.ID.username, null);
      password = pe.extractString(AdSettingsIds.Field.ID.password, null);

      pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi)
    {
      pi.enterScope(getFieldNameScope());

      pi.insertString(AdSettingsIds.Field.ID.domain, domain);
      pi.insertString(AdSettingsIds.Field.ID.username, username);
      pi.insertString(AdSettingsIds.Field.ID.password, password);

      pi.leaveScope();
    }

    public String[] getFieldNameScope() { return AdSettingsIds.Field.Names; };

    public String toString()
    {
      StringBuilder sb = new StringBuilder();
      sb.append("{");

      sb.append("\"domain\" : ");
      sb.append(StringUtils.escapeStringToJson(this.domain));

      sb.append(", ");

      sb.append("\"username\" : ");
      sb.append(StringUtils.escapeStringToJson(this.username));

      sb.append(", ");

      sb.append("\"password\" : ");
      sb.append(StringUtils.escapeStringToJson(this.password));

      sb.append("}");
      return sb.toString();
    }
    
}

/*
 * Record of four integer version parts plus a client library string. It is serialized in the scope
 * named by PROVersionIds with each field at its ID slot, and toString renders it as a JSON-style
 * object.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROVersion implements IRecord {
  // Construct a new PROVersion record and initialize its fields to their default values
  public PROVersion() {
    majorVersion = 0;
    minorVersion = 0;
    patch = 0;
    revision = 0;
    clientLibraryVersion = new String();
  }
  /**
   * Reads the five fields in slot order 0 to 4, mirroring insertSelf.
   */
  public void extractSelf(IPacketExtractor pe) {
    pe.enterScope(getFieldNameScope());

        majorVersion = pe.extractInt(PROVersionIds.Field.ID.majorVersion, null);
    minorVersion = pe.extractInt(PROVersionIds.Field.ID.minorVersion, null);
    patch = pe.extractInt(PROVersionIds.Field.ID.patch, null);
    revision = pe.extractInt(PROVersionIds.Field.ID.revision, null);
    clientLibraryVersion = pe.extractString(PROVersionIds.Field.ID.clientLibraryVersion, null);
    pe.leaveScope();
  }

  public void insertSelf(IPacketInserter pi) {
    pi.enterScope(getFieldNameScope());

        pi.insertInt(PROVersionIds.Field.ID.majorVersion, majorVersion);
    pi.insertInt(PROVersionIds.Field.ID.minorVersion, minorVersion);
    pi.insertInt(PROVersionIds.Field.ID.patch, patch);
    pi.insertInt(PROVersionIds.Field.ID.revision, revision);
    pi.insertString(PROVersionIds.Field.ID.clientLibraryVersion, clientLibraryVersion);
    pi.leaveScope();
  }

  public String[] getFieldNameScope() {
    return PROVersionIds.Field.Names;
  }

  /**
   * Integers are appended unquoted and only the string goes through
   * StringUtils.escapeStringToJson. For parts 2, 1, 0, 7 the output begins {"majorVersion" : 2,
   * "minorVersion" : 1, "patch" : 0, "revision" : 7, followed by the escaped library string.
   */
  @Override public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
            sb.append("\"majorVersion\" : ");
    sb.append("" + majorVersion);
    sb.append(", ");
            sb.append("\"minorVersion\" : ");
    sb.append("" + minorVersion);
    sb.append(", ");
            sb.append("\"patch\" : ");
    sb.append("" + patch);
    sb.append(", ");
            sb.append("\"revision\" : ");
    sb.append("" + revision);
    sb.append(", ");
            sb.append("\"clientLibraryVersion\" : ");
    sb.append(StringUtils.escapeStringToJson(clientLibraryVersion));
    sb.append("}");
    return sb.toString();
  }

  // public fields
        public int majorVersion;
  public int minorVersion;
  public int patch;
  public int revision;
  public String clientLibraryVersion;
}

/*
 * Carries an int behavior and a nested PROProject as a record that can be read from and written to
 * packets. Both directions open the PublishActionIds name scope and use the same field ids, so a
 * value written by insertSelf is read back by extractSelf.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class PublishAction implements IRecord  {
  public int behavior = 0;
  public PROProject updateProject = new PROProject();

  public void extractSelf(IPacketExtractor pe) {
    pe.enterScope(getFieldNameScope());
    this.behavior = pe.extractInt(PublishActionIds.Field.ID.behavior, null);
    // The nested project is decoded as its own PROProject record, and the cast is needed because
    // extractRecord returns a general record.
    this.updateProject = (PROProject)pe.extractRecord(PublishActionIds.Field.ID.updateProject, null, com.ixvovex.pro.armi.publishing.PROProject.class);
    pe.leaveScope();
  }

  public void insertSelf(IPacketInserter pi) {
    pi.enterScope(getFieldNameScope());
    pi.insertInt(PublishActionIds.Field.ID.behavior, behavior);
    pi.insertRecord(PublishActionIds.Field.ID.updateProject, updateProject);
    pi.leaveScope();
  }

  public String[] getFieldNameScope() {
    return PublishActionIds.Field.Names;
  }

  @Override
  public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("{");
      sb.append("\"behavior\" : ");
      sb.append("" + behavior );
      sb.append(", ");
      sb.append("\"updateProject\" : ");
      // A null project prints as null, while behavior is printed as its raw number.
      sb.append(updateProject != null ? updateProject.toString() : "null");
      sb.append("}");
      return sb.toString();
  }
}

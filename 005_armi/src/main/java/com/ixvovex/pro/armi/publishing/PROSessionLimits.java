/*
 * Record holding two integer limits that serialize into a packet scope named by
 * PROSessionLimitsIds, each field at its ID slot.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class PROSessionLimits implements IRecord {
  // Construct a new PROSessionLimits record and initialize its fields to their default values
  public PROSessionLimits() {
    memory = 0;
    cpu = 0;
  }
  /**
   * Reads both fields in the same order insertSelf writes them, each from its slot in
   * PROSessionLimitsIds.
   */
  public void extractSelf(IPacketExtractor pe) {
    pe.enterScope(getFieldNameScope());

        memory = pe.extractInt(PROSessionLimitsIds.Field.ID.memory, null);
    cpu = pe.extractInt(PROSessionLimitsIds.Field.ID.cpu, null);
    pe.leaveScope();
  }

  public void insertSelf(IPacketInserter pi) {
    pi.enterScope(getFieldNameScope());

        pi.insertInt(PROSessionLimitsIds.Field.ID.memory, memory);
    pi.insertInt(PROSessionLimitsIds.Field.ID.cpu, cpu);
    pi.leaveScope();
  }

  public String[] getFieldNameScope() {
    return PROSessionLimitsIds.Field.Names;
  }

  /**
   * Renders a JSON-style object with numbers unquoted; memory 512 and cpu 2 give {"memory" : 512,
   * "cpu" : 2}.
   */
  @Override public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
            sb.append("\"memory\" : ");
    sb.append("" + memory);
    sb.append(", ");
            sb.append("\"cpu\" : ");
    sb.append("" + cpu);
    sb.append("}");
    return sb.toString();
  }

  // public fields
        public int memory;
  public int cpu;
}

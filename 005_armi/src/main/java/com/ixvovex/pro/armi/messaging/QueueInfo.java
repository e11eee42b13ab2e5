package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

/**
 * Record form of a queue's state. It is written and read field by field, in the order that
 * QueueInfoIds defines.
 */
public class QueueInfo implements IRecord {
  /**
   * Fields keep these defaults when a QueueInfo is created locally rather than extracted.
   */
  public String queueID = new String();
  public int queuedMsg = 0;
  public int queueStatus = 0;

  /**
   * Extracts a QueueInfo record from the incoming data packet
   * 
   * @param pe
   *          The packet extractor to extract the QueueInfo from
   */
  @Override
  public void extractSelf(IPacketExtractor pe) {
    // Field ids index into getFieldNameScope(). extractSelf and insertSelf must use the same scope
    // and ids, or fields land in the wrong slots.
    pe.enterScope(getFieldNameScope());
    queueID = pe.extractString(QueueInfoIds.Field.ID.queueID, null);
    queuedMsg = pe.extractInt(QueueInfoIds.Field.ID.queuedMsg, null);
    queueStatus = pe.extractInt(QueueInfoIds.Field.ID.queueStatus, null);
    pe.leaveScope();
  }

  /**
   * Inserts a QueueInfo record to the outgoing data packet
   * 
   * @param pi
   *          The packet inserter to insert the QueueInfo to
   */
  public void insertSelf(IPacketInserter pi) {
    pi.enterScope(getFieldNameScope());
    pi.insertString(QueueInfoIds.Field.ID.queueID, queueID);
    pi.insertInt(QueueInfoIds.Field.ID.queuedMsg, queuedMsg);
    pi.insertInt(QueueInfoIds.Field.ID.queueStatus, queueStatus);
    pi.leaveScope();
  }

  /**
   * Gets the field scope of the QueueInfo record
   * 
   * @return The field scope of the QueueInfo record
   */
  public String[] getFieldNameScope() {
    // Returns the shared static array itself.
    return QueueInfoIds.Field.Names;
  }

  @Override
  public String toString() {
    // Builds JSON-shaped text. Only queueID goes through escaping, since the ints need none.
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    sb.append("\"queueID\" : ");
    sb.append(StringUtils.escapeStringToJson(queueID));
    sb.append(", ");
    sb.append("\"queuedMsg\" : ");
    sb.append(queuedMsg + "");
    sb.append(", ");
    sb.append("\"queueStatus\" : ");
    sb.append(queueStatus + "");
    sb.append("}");
    return sb.toString();

  }
}

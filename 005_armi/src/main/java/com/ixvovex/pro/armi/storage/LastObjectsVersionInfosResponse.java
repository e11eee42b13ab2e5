/*
 * Record pairing a continuation token with a list of PROLastObjectVersionInfo. It writes itself to
 * a packet and reads itself back inside the scope named by
 * LastObjectsVersionInfosResponseIds.Field.Names, and both directions use the same field ids.
 * toString renders the two fields as JSON-like text.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LastObjectsVersionInfosResponse implements IRecord {

    /**
     * A new instance starts with an empty token and an empty, mutable list rather than nulls.
     */
    public String continuationToken = new String();
    public List<PROLastObjectVersionInfo> lastObjectInfos = new ArrayList<PROLastObjectVersionInfo>();

    public LastObjectsVersionInfosResponse() {
    }

    // IRecord methods

    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(this.getFieldNameScope());
        // Both fields are replaced by the extracted values; field ids come from the Ids class, so
        // they match what insertSelf writes.
        continuationToken = pe.extractString(LastObjectsVersionInfosResponseIds.Field.ID.continuationToken, null);
        // The element class is passed so the extractor can build each PROLastObjectVersionInfo in
        // the sequence.
        lastObjectInfos = pe.extractRecordSequence(LastObjectsVersionInfosResponseIds.Field.ID.lastObjectInfos, null, PROLastObjectVersionInfo.class);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(this.getFieldNameScope());
        pi.insertString(LastObjectsVersionInfosResponseIds.Field.ID.continuationToken, this.continuationToken);
        pi.insertRecordSequence(LastObjectsVersionInfosResponseIds.Field.ID.lastObjectInfos, this.lastObjectInfos);
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return LastObjectsVersionInfosResponseIds.Field.Names;
    }

    /**
     * The token is JSON-escaped, but list elements use their own toString. A null list prints
     * null, a null element prints null, and commas go only between elements, so two entries give
     * "[a, b]".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"continuationToken\" : ");
        sb.append(StringUtils.escapeStringToJson(continuationToken));
        sb.append(", ");
        sb.append("\"lastObjectInfos\" : ");
        if (lastObjectInfos == null) {
            sb.append("null");
        } else {
            sb.append("[");
            Object listElem;
            for (int i = 0; i < lastObjectInfos.size(); ++i) {
                listElem = lastObjectInfos.get(i);
                sb.append(listElem != null ? listElem.toString() : "null");
                if (i < lastObjectInfos.size() - 1) {
                    sb.append(", ");
                }
            }
            sb.append("]");
        }
        sb.append("}");
        return sb.toString();
    }

}

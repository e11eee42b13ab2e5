/*
 * Holds the options sent with a solver lease request and moves them through packet inserters and
 * extractors. insertSelf and extractSelf write and read the three fields by index inside a scope
 * named by LeaseOptionsIds.Field.Names. For that reason both methods must use the same index for
 * each field.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class LeaseOptions implements IRecord
{
    public int acquireTimeOut;
    public int expireTimeOut;
    public String description;

    public LeaseOptions()
    {
        // Defaults are zero for both timeouts and an empty description.
        acquireTimeOut = 0;
        expireTimeOut = 0;
        description = new String();
    }

    public void extractSelf(IPacketExtractor pe)
    {
        pe.enterScope(getFieldNameScope());
        // Indices 0, 1 and 2 match LeaseOptionsIds.Field.ID. enterScope and leaveScope must
        // bracket the reads, just as they bracket the writes in insertSelf.
        acquireTimeOut = pe.extractInt(0, null);
        expireTimeOut = pe.extractInt(1, null);
        description = pe.extractString(2, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi)
    {
        pi.enterScope(getFieldNameScope());
        pi.insertInt(0, /* in */ acquireTimeOut);
        pi.insertInt(1, /* in */ expireTimeOut);
        pi.insertString(2, /* in */ description);
        pi.leaveScope();
    }

    public String[] getFieldNameScope()
    {
        return LeaseOptionsIds.Field.Names;
    }

    public String toString()
    {
        // With acquireTimeOut 30 and expireTimeOut 0, this yields {"acquireTimeOut" : 30,
        // "expireTimeOut" : 0, "description" : followed by the description as escaped by
        // StringUtils.escapeStringToJson and a closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"acquireTimeOut\" : ");
        sb.append(acquireTimeOut + "");
        sb.append(", ");
        sb.append("\"expireTimeOut\" : ");
        sb.append(expireTimeOut + "");
        sb.append(", ");
        sb.append("\"description\" : ");
        sb.append(StringUtils.escapeStringToJson(description));
        sb.append("}");
        return sb.toString();
    }

}

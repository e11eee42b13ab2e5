/*
 * Carries a minimum, an average and a maximum as doubles, moving them to and from a packet under
 * StatDataIds ids 0, 1 and 2 and printing them as a JSON-style object.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

/**
 * Contains a minimum, maximum and average value for a specific statistic
 */
public class StatData implements IRecord
{
    // specialized constructor
    public StatData()
    {
        // All three start at 0.0; nothing here enforces min <= avg <= max.
        min = 0.0;
        avg = 0.0;
        max = 0.0;
    }

    // Extract data from packet.
    public void extractSelf( IPacketExtractor pe )
    {
        pe.enterScope( getFieldNameScope() );

        // Read order and ids match insertSelf, so the pair round-trips the three values.
        min = pe.extractDouble(StatDataIds.Field.ID.min, null);
        avg = pe.extractDouble(StatDataIds.Field.ID.avg, null);
        max = pe.extractDouble(StatDataIds.Field.ID.max, null);

        pe.leaveScope();
    }

    // Insert data into packet.
    public void insertSelf( IPacketInserter pi )
    {
        pi.enterScope( getFieldNameScope() );

        pi.insertDouble(StatDataIds.Field.ID.min, min);
        pi.insertDouble(StatDataIds.Field.ID.avg, avg);
        pi.insertDouble(StatDataIds.Field.ID.max, max);

        pi.leaveScope();
    }

    // Returns scope names
    public String[] getFieldNameScope()
    {
        return StatDataIds.Field.Names;
    }

    // Return a JSON representation of the record
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"min\" : ");
        // Doubles print with Java's default formatting, so the initial values appear as "min" :
        // 0.0.
        sb.append("" + this.min);
        sb.append(", ");
        sb.append("\"avg\" : ");
        sb.append("" + this.avg);
        sb.append(", ");
        sb.append("\"max\" : ");
        sb.append("" + this.max);
        sb.append("}");

        return sb.toString();
    }
    
    public double min;
    public double avg;
    public double max;
}

/*
 * Holds one environment variable as a name and value pair that packet extractors and inserters
 * read and write. Both directions open the scope from EnvironmentVariableIds.Field.Names, handle
 * name then value by their IDs, and close the scope. A new field therefore needs matching steps in
 * extractSelf, insertSelf, the Ids class and toString.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class EnvironmentVariable implements IRecord {
    public String name;

    public String value;

    public EnvironmentVariable() {
        this.name = new String();
        this.value = new String();
    }

    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(this.getFieldNameScope());
        // Passes null as the default for each read; what is stored when a field is missing is up
        // to the extractor.
        name = pe.extractString(EnvironmentVariableIds.Field.ID.name, null);
        value = pe.extractString(EnvironmentVariableIds.Field.ID.value, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(this.getFieldNameScope());
        pi.insertString(EnvironmentVariableIds.Field.ID.name, name);
        pi.insertString(EnvironmentVariableIds.Field.ID.value, value);
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return EnvironmentVariableIds.Field.Names;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"name\" : ");
        sb.append(StringUtils.escapeStringToJson(name));
        sb.append(", ");
        sb.append("\"value\" : ");
        sb.append(StringUtils.escapeStringToJson(value));
        sb.append("}");
        return sb.toString();
    };
}

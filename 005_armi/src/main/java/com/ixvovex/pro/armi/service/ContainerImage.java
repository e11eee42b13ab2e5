/*
 * Holds a container image's name and tag as a record that packet extractors and inserters read and
 * write. extractSelf and insertSelf each open the scope from ContainerImageIds.Field.Names, move
 * the two fields by ID and close the scope again. toString renders the same fields as JSON-style
 * text.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class ContainerImage implements IRecord {
    public String name;

    public String tag;

    public ContainerImage() {
        // Both fields start as empty strings, so calling insertSelf or toString on a fresh record
        // never meets a null field.
        this.name = new String();
        this.tag = new String();
    }

    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(this.getFieldNameScope());
        name = pe.extractString(ContainerImageIds.Field.ID.name, null);
        tag = pe.extractString(ContainerImageIds.Field.ID.tag, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(this.getFieldNameScope());
        pi.insertString(ContainerImageIds.Field.ID.name, name);
        pi.insertString(ContainerImageIds.Field.ID.tag, tag);
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return ContainerImageIds.Field.Names;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"name\" : ");
        sb.append(StringUtils.escapeStringToJson(name));
        sb.append(", ");
        sb.append("\"tag\" : ");
        sb.append(StringUtils.escapeStringToJson(tag));
        sb.append("}");
        return sb.toString();
    };
}

/*
 * Record holding a service id and two nested records, written to and read from ARMI packets inside
 * the field-name scope from LaunchContainerSpecIds. extractSelf and insertSelf use the same field
 * IDs, so a spec inserted on one side is rebuilt field for field on the other. toString renders
 * the three fields as JSON-like text.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class LaunchContainerSpec implements IRecord {
    /**
     * Fields start as new empty objects rather than null, so a fresh spec holds values before any
     * extract.
     */
    public String         serviceId    = new String();
    public ContainerImage image        = new ContainerImage();
    public ApplicationConfig appConfig = new ApplicationConfig();

    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(getFieldNameScope());
        // Each field is read by its numeric ID, and the extracted values replace the initial
        // objects.
        serviceId = pe.extractString(LaunchContainerSpecIds.Field.ID.serviceId, null);
        image = (ContainerImage) pe.extractRecord(LaunchContainerSpecIds.Field.ID.image, null, ContainerImage.class);
        appConfig = (ApplicationConfig) pe.extractRecord(LaunchContainerSpecIds.Field.ID.appConfig, null, ApplicationConfig.class);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(getFieldNameScope());
        pi.insertString(LaunchContainerSpecIds.Field.ID.serviceId, serviceId);
        pi.insertRecord(LaunchContainerSpecIds.Field.ID.image, image);
        pi.insertRecord(LaunchContainerSpecIds.Field.ID.appConfig, appConfig);
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return LaunchContainerSpecIds.Field.Names;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // serviceId is escaped for JSON, while the nested records print their own toString, or the
        // word null when absent.
        sb.append("\"serviceId\" : ");sb.append(StringUtils.escapeStringToJson(serviceId));
        sb.append(", ");
        sb.append("\"image\" : ");sb.append(image != null ? image.toString() : "null");
        sb.append(", ");
        sb.append("\"appConfig\" : ");sb.append(appConfig != null ? appConfig.toString() : "null");
        sb.append("}");
        return sb.toString();
    }
}

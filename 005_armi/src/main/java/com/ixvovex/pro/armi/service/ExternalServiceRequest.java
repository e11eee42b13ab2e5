/*
 * Describes an external service to start, with its service name, image name and version, port and
 * command line all kept as strings. IServiceStarterService.obtainServiceUri takes it as input, and
 * IObtainServiceUriCallback passes one back in onSuccess and onError, so it moves through packets
 * in both directions. extractSelf and insertSelf open the scope from
 * ExternalServiceRequestIds.Field.Names and handle the five fields by ID in the same order.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class ExternalServiceRequest implements IRecord {
    public String serviceName;

    public String imageName;

    public String imageVersion;

    /**
     * The port is held as a string, not a number, so this class neither parses it nor checks its
     * range.
     */
    public String imagePort;

    public String commandLine;

    public ExternalServiceRequest() {
        // Every field starts as an empty string, so a request that is sent or printed before all
        // its fields are set carries no nulls.
        this.serviceName = new String();
        this.imageName = new String();
        this.imageVersion = new String();
        this.imagePort = new String();
        this.commandLine = new String();
    }

    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(this.getFieldNameScope());
        serviceName =
                pe.extractString(ExternalServiceRequestIds.Field.ID.serviceName, null);
        imageName = pe.extractString(ExternalServiceRequestIds.Field.ID.imageName, null);
        imageVersion =
                pe.extractString(ExternalServiceRequestIds.Field.ID.imageVersion, null);
        imagePort = pe.extractString(ExternalServiceRequestIds.Field.ID.imagePort, null);
        commandLine =
                pe.extractString(ExternalServiceRequestIds.Field.ID.commandLine, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(this.getFieldNameScope());
        pi.insertString(ExternalServiceRequestIds.Field.ID.serviceName, serviceName);
        pi.insertString(ExternalServiceRequestIds.Field.ID.imageName, imageName);
        pi.insertString(ExternalServiceRequestIds.Field.ID.imageVersion, imageVersion);
        pi.insertString(ExternalServiceRequestIds.Field.ID.imagePort, imagePort);
        pi.insertString(ExternalServiceRequestIds.Field.ID.commandLine, commandLine);
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return ExternalServiceRequestIds.Field.Names;
    }

    /**
     * Builds {"serviceName" : ..., "commandLine" : ...} with each value passed through
     * escapeStringToJson. The keys are typed in by hand and must stay in step with the Names
     * array.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"serviceName\" : ");
        sb.append(StringUtils.escapeStringToJson(serviceName));
        sb.append(", ");
        sb.append("\"imageName\" : ");
        sb.append(StringUtils.escapeStringToJson(imageName));
        sb.append(", ");
        sb.append("\"imageVersion\" : ");
        sb.append(StringUtils.escapeStringToJson(imageVersion));
        sb.append(", ");
        sb.append("\"imagePort\" : ");
        sb.append(StringUtils.escapeStringToJson(imagePort));
        sb.append(", ");
        sb.append("\"commandLine\" : ");
        sb.append(StringUtils.escapeStringToJson(commandLine));
        sb.append("}");
        return sb.toString();
    };
}

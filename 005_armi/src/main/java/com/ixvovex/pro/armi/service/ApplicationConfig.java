/*
 * Serializes the start-up settings of a container application: argv, a list of environment
 * variable records, and a listen port. insertSelf and extractSelf handle the three fields in the
 * same order under the ApplicationConfigIds name scope, and extractSelf replaces each field with
 * the packet's value. toString gives JSON-like text for logging.
 */
package com.ixvovex.pro.armi.service;

import java.util.ArrayList;
import java.util.List;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

/**
 * How a container's application is started: its arguments, environment and listen port.
 * ApplicationConfigIds fixes the field order.
 */
public class ApplicationConfig implements IRecord {
    public String[] argv;

    public List<EnvironmentVariable> env;

    public int listenPort;

    /**
     * Starts with an empty argv, an empty env list and port 0, so a default instance can be
     * inserted at once with no null fields.
     */
    public ApplicationConfig() {
        this.argv = new String[0];
        this.env = new ArrayList<EnvironmentVariable>();
        this.listenPort = 0;
    }

    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(this.getFieldNameScope());
        argv = pe.extractStringSequence(ApplicationConfigIds.Field.ID.argv, null);
        // The class argument tells the extractor which record type to build for each element of
        // env.
        env = pe.extractRecordSequence(ApplicationConfigIds.Field.ID.env, null, EnvironmentVariable.class);
        listenPort = pe.extractInt(ApplicationConfigIds.Field.ID.listenPort, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(this.getFieldNameScope());
        pi.insertStringSequence(ApplicationConfigIds.Field.ID.argv, argv);
        pi.insertRecordSequence(ApplicationConfigIds.Field.ID.env, env);
        // The port goes last here and is read last in extractSelf; the two methods must keep the
        // same order.
        pi.insertInt(ApplicationConfigIds.Field.ID.listenPort, listenPort);
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return ApplicationConfigIds.Field.Names;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"argv\" : ");
        if (argv == null) {
            sb.append("null");
        } else {
            sb.append("[");
            // Each argument is escaped through StringUtils.escapeStringToJson, and ", " goes only
            // between arguments, so a single argument prints with no trailing separator.
            for (int i = 0; i < argv.length; i++) {
                sb.append(StringUtils.escapeStringToJson(argv[i]));
                if (i < argv.length - 1)
                    sb.append(", ");
            }
            sb.append("]");
        }
        sb.append(", ");
        sb.append("\"env\" : ");
        // The list is printed by its own toString, which renders each EnvironmentVariable by its
        // toString inside brackets.
        sb.append(env != null ? env.toString() : "null");
        sb.append(", ");
        sb.append("\"listenPort\" : ");
        sb.append("" + listenPort);
        sb.append("}");
        return sb.toString();
    };
}

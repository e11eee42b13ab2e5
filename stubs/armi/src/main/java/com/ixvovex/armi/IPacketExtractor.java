// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import java.util.List;

/** Reads the values of one packet body in the order they were written. */
public interface IPacketExtractor {
    void enterScope(String[] names);

    void leaveScope();

    String extractString(int id, String defaultValue);

    int extractInt(int id, Integer defaultValue);

    long extractLong(int id, Long defaultValue);

    boolean extractBool(int id, Boolean defaultValue);

    double extractDouble(int id, Double defaultValue);

    <T extends IRecord> T extractRecord(int id, T target, Class<T> recordClass);

    <T extends IRecord> List<T> extractRecordSequence(int id, List<T> defaultValue, Class<T> recordClass);

    String[] extractStringSequence(int id, String[] defaultValue);

    int[] extractIntSequence(int id, int[] defaultValue);

    double[] extractDoubleSequence(int id, double[] defaultValue);

    byte[] extractByteSequence(int id, byte[] defaultValue);

    IObject extractObject(int id, IObject defaultValue, IRemoteObjectFactory factory);
}

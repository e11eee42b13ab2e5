// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import java.util.List;

/** Writes the values of one packet body, each at its position in the current scope. */
public interface IPacketInserter {
    void enterScope(String[] names);

    void leaveScope();

    void insertString(int id, String value);

    void insertInt(int id, int value);

    void insertLong(int id, long value);

    void insertBool(int id, boolean value);

    void insertDouble(int id, double value);

    void insertRecord(int id, IRecord record);

    void insertRecordSequence(int id, List<? extends IRecord> records);

    void insertStringSequence(int id, String[] values);

    void insertIntSequence(int id, int[] values);

    void insertDoubleSequence(int id, double[] values);

    void insertByteSequence(int id, byte[] values);

    void insertObject(int id, IObject object);
}

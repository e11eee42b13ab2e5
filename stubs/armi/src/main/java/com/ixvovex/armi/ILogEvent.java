// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import java.util.List;

public interface ILogEvent {
    enum Direction { INPUT, OUTPUT }

    void addString(Direction d, String name, String value);

    void addInt(Direction d, String name, int value);

    void addLong(Direction d, String name, long value);

    void addBool(Direction d, String name, boolean value);

    void addRecord(Direction d, String name, IRecord value);

    void addRecordSequence(Direction d, String name, List<? extends IRecord> value);

    void addStringSequence(Direction d, String name, String[] value);

    void addIntSequence(Direction d, String name, int[] value);

    void addByteSequence(Direction d, String name, byte[] value);

    void addObject(Direction d, String name, IObject value);

    void addError(Throwable error);

    void finish();
}

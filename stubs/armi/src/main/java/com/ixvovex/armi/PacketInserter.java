// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Collects a body as a tree: a scope (and so a record) is a list of values by position. */
final class PacketInserter implements IPacketInserter {
    /** A scope with its names, kept for the JSON form of a record. */
    static final class Scope extends ArrayList<Object> {
        final String[] names;

        Scope(String[] names) {
            this.names = names;
        }
    }

    final List<Object> root = new ArrayList<>();
    private final Deque<List<Object>> open = new ArrayDeque<>();

    PacketInserter() {
        open.push(root);
    }

    public void enterScope(String[] names) {
        Scope scope = new Scope(names);
        open.peek().add(scope);
        open.push(scope);
    }

    public void leaveScope() {
        if (open.size() > 1) {
            open.pop();
        }
    }

    private void add(Object value) {
        open.peek().add(value);
    }

    public void insertString(int id, String value) {
        add(value);
    }

    public void insertInt(int id, int value) {
        add(value);
    }

    public void insertLong(int id, long value) {
        add(value);
    }

    public void insertBool(int id, boolean value) {
        add(value);
    }

    public void insertDouble(int id, double value) {
        add(value);
    }

    public void insertRecord(int id, IRecord record) {
        if (record == null) {
            add(null);
        } else {
            record.insertSelf(this);
        }
    }

    public void insertRecordSequence(int id, List<? extends IRecord> records) {
        if (records == null) {
            add(null);
            return;
        }
        List<Object> sequence = new ArrayList<>();
        add(sequence);
        open.push(sequence);
        for (IRecord record : records) {
            insertRecord(id, record);
        }
        open.pop();
    }

    public void insertStringSequence(int id, String[] values) {
        add(values);
    }

    public void insertIntSequence(int id, int[] values) {
        add(values);
    }

    public void insertDoubleSequence(int id, double[] values) {
        add(values);
    }

    public void insertByteSequence(int id, byte[] values) {
        add(values);
    }

    /** Named when the body is sent (see Connection.reference). */
    public void insertObject(int id, IObject object) {
        add(object);
    }
}

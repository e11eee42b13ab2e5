// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * Reads a body tree by position. A scope read from JSON is a map, read by the scope's names.
 * Reading past the end of a scope gives the default value.
 */
final class PacketExtractor implements IPacketExtractor {
    private static final Object MISSING = new Object();

    private static final class Cursor {
        final Object node;
        final String[] names;
        int pos;

        Cursor(Object node, String[] names) {
            this.node = node;
            this.names = names;
        }
    }

    private final Deque<Cursor> open = new ArrayDeque<>();
    private final Connection connection;

    /** connection is the one the body came in on (null for a stored record). */
    PacketExtractor(List<Object> root, Connection connection) {
        this.connection = connection;
        open.push(new Cursor(root, null));
    }

    private Object peek() {
        Cursor c = open.peek();
        if (c.node instanceof List) {
            List<?> list = (List<?>) c.node;
            return c.pos < list.size() ? list.get(c.pos) : MISSING;
        }
        if (c.node instanceof Map && c.names != null && c.pos < c.names.length) {
            Map<?, ?> map = (Map<?, ?>) c.node;
            return map.containsKey(c.names[c.pos]) ? map.get(c.names[c.pos]) : MISSING;
        }
        return MISSING;
    }

    private Object next() {
        Object value = peek();
        open.peek().pos++;
        return value;
    }

    public void enterScope(String[] names) {
        open.push(new Cursor(next(), names));
    }

    public void leaveScope() {
        if (open.size() > 1) {
            open.pop();
        }
    }

    public String extractString(int id, String defaultValue) {
        Object v = next();
        return v == MISSING ? defaultValue : (String) v;
    }

    public int extractInt(int id, Integer defaultValue) {
        Object v = next();
        return v instanceof Number ? ((Number) v).intValue() : defaultValue == null ? 0 : defaultValue;
    }

    public long extractLong(int id, Long defaultValue) {
        Object v = next();
        return v instanceof Number ? ((Number) v).longValue() : defaultValue == null ? 0 : defaultValue;
    }

    public boolean extractBool(int id, Boolean defaultValue) {
        Object v = next();
        return v instanceof Boolean ? (Boolean) v : defaultValue != null && defaultValue;
    }

    public double extractDouble(int id, Double defaultValue) {
        Object v = next();
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue == null ? 0 : defaultValue;
    }

    public <T extends IRecord> T extractRecord(int id, T target, Class<T> recordClass) {
        Object v = peek();
        if (v == null || v == MISSING) {
            next();
            return v == null ? null : target;
        }
        T record = target;
        if (record == null) {
            try {
                record = recordClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + recordClass.getName(), e);
            }
        }
        record.extractSelf(this);
        return record;
    }

    public <T extends IRecord> List<T> extractRecordSequence(int id, List<T> defaultValue, Class<T> recordClass) {
        Object v = next();
        if (!(v instanceof List)) {
            return v == MISSING ? defaultValue : null;
        }
        int size = ((List<?>) v).size();
        List<T> records = new ArrayList<>(size);
        open.push(new Cursor(v, null));
        for (int i = 0; i < size; i++) {
            records.add(extractRecord(i, null, recordClass));
        }
        open.pop();
        return records;
    }

    public String[] extractStringSequence(int id, String[] defaultValue) {
        Object v = next();
        if (v instanceof List) {
            List<?> list = (List<?>) v;
            String[] values = new String[list.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = (String) list.get(i);
            }
            return values;
        }
        return v == MISSING ? defaultValue : (String[]) v;
    }

    public int[] extractIntSequence(int id, int[] defaultValue) {
        Object v = next();
        if (v instanceof List) {
            List<?> list = (List<?>) v;
            int[] values = new int[list.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = ((Number) list.get(i)).intValue();
            }
            return values;
        }
        return v == MISSING ? defaultValue : (int[]) v;
    }

    public double[] extractDoubleSequence(int id, double[] defaultValue) {
        Object v = next();
        if (v instanceof List) {
            List<?> list = (List<?>) v;
            double[] values = new double[list.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = ((Number) list.get(i)).doubleValue();
            }
            return values;
        }
        return v == MISSING ? defaultValue : (double[]) v;
    }

    public byte[] extractByteSequence(int id, byte[] defaultValue) {
        Object v = next();
        if (v instanceof List) {
            List<?> list = (List<?>) v;
            byte[] values = new byte[list.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = ((Number) list.get(i)).byteValue();
            }
            return values;
        }
        return v == MISSING ? defaultValue : (byte[]) v;
    }

    public IObject extractObject(int id, IObject defaultValue, IRemoteObjectFactory factory) {
        Object v = next();
        if (!(v instanceof Codec.Ref) || connection == null) {
            return v == MISSING ? defaultValue : null;
        }
        Codec.Ref ref = (Codec.Ref) v;
        if (ref.senderOwns) {
            return factory.createInstance(new RemoteRef(connection, ref.id));
        }
        return connection.core.localObject(ref.id);
    }
}

// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The binary form of a body tree (tagged values by position) and the JSON form of a record. */
final class Codec {
    private static final int NULL = 0, STR = 1, INT = 2, LONG = 3, BOOL = 4, DOUBLE = 5, LIST = 6,
            STRS = 7, INTS = 8, BYTES = 9, OBJ = 10, DOUBLES = 11;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An object reference read off the wire: owned by the sender, or by the reader itself. */
    static final class Ref {
        final boolean senderOwns;
        final int id;

        Ref(boolean senderOwns, int id) {
            this.senderOwns = senderOwns;
            this.id = id;
        }
    }

    private Codec() {
    }

    /** Writes the values; object references are written for the connection (none without one). */
    static void write(DataOutputStream out, List<?> values, Connection connection) throws IOException {
        out.writeInt(values.size());
        for (Object v : values) {
            writeValue(out, v, connection);
        }
    }

    private static void writeValue(DataOutputStream out, Object v, Connection connection) throws IOException {
        if (v instanceof String) {
            out.writeByte(STR);
            writeString(out, (String) v);
        } else if (v instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) v);
        } else if (v instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) v);
        } else if (v instanceof Boolean) {
            out.writeByte(BOOL);
            out.writeBoolean((Boolean) v);
        } else if (v instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) v);
        } else if (v instanceof List) {
            out.writeByte(LIST);
            write(out, (List<?>) v, connection);
        } else if (v instanceof String[]) {
            out.writeByte(STRS);
            out.writeInt(((String[]) v).length);
            for (String s : (String[]) v) {
                writeString(out, s);
            }
        } else if (v instanceof int[]) {
            out.writeByte(INTS);
            out.writeInt(((int[]) v).length);
            for (int i : (int[]) v) {
                out.writeInt(i);
            }
        } else if (v instanceof double[]) {
            out.writeByte(DOUBLES);
            out.writeInt(((double[]) v).length);
            for (double d : (double[]) v) {
                out.writeDouble(d);
            }
        } else if (v instanceof byte[]) {
            out.writeByte(BYTES);
            out.writeInt(((byte[]) v).length);
            out.write((byte[]) v);
        } else if (v instanceof IObject && connection != null) {
            Ref ref = connection.reference((IObject) v);
            out.writeByte(OBJ);
            out.writeBoolean(ref.senderOwns);
            out.writeInt(ref.id);
        } else {
            out.writeByte(NULL);
        }
    }

    static List<Object> read(DataInputStream in) throws IOException {
        int size = in.readInt();
        List<Object> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            values.add(readValue(in));
        }
        return values;
    }

    private static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case STR: return readString(in);
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case BOOL: return in.readBoolean();
            case DOUBLE: return in.readDouble();
            case LIST: return read(in);
            case STRS: {
                String[] values = new String[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = readString(in);
                }
                return values;
            }
            case INTS: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                return values;
            }
            case DOUBLES: {
                double[] values = new double[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readDouble();
                }
                return values;
            }
            case BYTES: {
                byte[] values = new byte[in.readInt()];
                in.readFully(values);
                return values;
            }
            case OBJ: return new Ref(in.readBoolean(), in.readInt());
            default: return null;
        }
    }

    static void writeString(DataOutputStream out, String s) throws IOException {
        if (s == null) {
            out.writeInt(-1);
            return;
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static byte[] toBytes(List<Object> values, Connection connection) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), values, connection);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    static List<Object> fromBytes(byte[] bytes) {
        try {
            return read(new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            throw new IllegalArgumentException("not a stored record", e);
        }
    }

    /** A record scope as a JSON object keyed by its field names. */
    static String toJson(Object value) {
        return GSON.toJson(toJsonTree(value));
    }

    private static JsonElement toJsonTree(Object v) {
        if (v instanceof PacketInserter.Scope) {
            PacketInserter.Scope scope = (PacketInserter.Scope) v;
            JsonObject object = new JsonObject();
            for (int i = 0; i < scope.size(); i++) {
                String name = scope.names != null && i < scope.names.length ? scope.names[i] : String.valueOf(i);
                object.add(name, toJsonTree(scope.get(i)));
            }
            return object;
        }
        if (v instanceof List) {
            JsonArray array = new JsonArray();
            for (Object element : (List<?>) v) {
                array.add(toJsonTree(element));
            }
            return array;
        }
        return v instanceof IObject ? null : GSON.toJsonTree(v);
    }

    /** Parses JSON into a body whose single value is the record's object. */
    static List<Object> fromJson(String json) {
        List<Object> root = new ArrayList<>();
        root.add(fromJsonTree(JsonParser.parseString(json)));
        return root;
    }

    private static Object fromJsonTree(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), fromJsonTree(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : e.getAsJsonArray()) {
                list.add(fromJsonTree(element));
            }
            return list;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
    }
}

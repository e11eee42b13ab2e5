package com.ixvovex.pro.ws.configuration;

/**
 * Where one websocket tunnel connects to: the host and port of its TCP destination, and which
 * kind of destination that is.
 */
public class SocketParameters {
    public enum Type {
        BACKEND, LICENSE, TUNNEL
    }

    public final String host;
    public final int port;
    public final Type type;

    public SocketParameters(String host, int port, Type type) {
        this.host = host;
        this.port = port;
        this.type = type;
    }

    public boolean isLicense() {
        return type == Type.LICENSE;
    }

    @Override
    public String toString() {
        return "SocketParameters{" +
                "host='" + host + '\'' +
                ", port=" + port +
                ", type=" + type +
                '}';
    }
}

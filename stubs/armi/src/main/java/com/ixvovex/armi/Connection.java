// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One TCP connection; both ends send requests over it. A frame is its length, a type, a request
 * id and the rest. Its reader thread hands requests to the core and replies to the waiting callers.
 */
final class Connection {
    static final byte CALL = 1, LOOKUP = 2, REPLY = 3;

    interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    final Core core;
    private final Socket socket;
    private final DataOutputStream out;
    private final AtomicInteger lastRequest = new AtomicInteger();
    private final Map<Integer, CompletableFuture<DataInputStream>> pending = new ConcurrentHashMap<>();
    private volatile boolean closed;

    Connection(Core core, Socket socket) throws IOException {
        this.core = core;
        this.socket = socket;
        socket.setTcpNoDelay(true);
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        Thread reader = new Thread(this::readLoop, "armi-reader " + socket.getRemoteSocketAddress());
        reader.setDaemon(true);
        reader.start();
    }

    boolean isClosed() {
        return closed;
    }

    void send(byte type, int requestId, Body body) throws ConnectionException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream frame = new DataOutputStream(bytes);
            frame.writeByte(type);
            frame.writeInt(requestId);
            body.write(frame);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            synchronized (out) {
                out.writeInt(bytes.size());
                bytes.writeTo(out);
                out.flush();
            }
        } catch (IOException e) {
            close();
            throw new ConnectionException("connection to " + socket.getRemoteSocketAddress() + " lost", e);
        }
    }

    /** Sends a request and waits for its reply: ConnectionException when the peer is gone. */
    DataInputStream call(byte type, Body body, int timeoutMs) throws TimeOutException {
        int id = lastRequest.incrementAndGet();
        CompletableFuture<DataInputStream> reply = new CompletableFuture<>();
        pending.put(id, reply);
        try {
            if (closed) {
                throw new ConnectionException("connection to " + socket.getRemoteSocketAddress() + " closed");
            }
            send(type, id, body);
            return reply.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new TimeOutException("no reply within " + timeoutMs + " ms");
        } catch (ExecutionException e) {
            throw (ConnectionException) e.getCause();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new TimeOutException("interrupted while waiting for a reply");
        } finally {
            pending.remove(id);
        }
    }

    /** How an object passed over this connection is named: by its owner and its id there. */
    Codec.Ref reference(IObject object) {
        if (object instanceof ISkeletonObject) {
            core.activate((ISkeletonObject) object);
            return new Codec.Ref(true, object.getLocalObjectId());
        }
        Object remote;
        try {
            remote = object.getClass().getMethod("getRemoteObject").invoke(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot pass " + object.getClass().getName(), e);
        }
        if (!(remote instanceof RemoteRef) || ((RemoteRef) remote).connection != this) {
            throw new IllegalArgumentException("an object of another connection cannot be passed on");
        }
        return new Codec.Ref(false, ((RemoteRef) remote).id);
    }

    private void readLoop() {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                DataInputStream body = new DataInputStream(new ByteArrayInputStream(frame));
                byte type = body.readByte();
                int id = body.readInt();
                if (type == REPLY) {
                    CompletableFuture<DataInputStream> reply = pending.remove(id);
                    if (reply != null) {
                        reply.complete(body);
                    }
                } else {
                    core.received(this, type, id, body);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the peer went away, or the core was shut down
        } finally {
            close();
        }
    }

    void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
        core.closed(this);
        ConnectionException lost = new ConnectionException("connection to " + socket.getRemoteSocketAddress() + " lost");
        for (Integer id : pending.keySet()) {
            CompletableFuture<DataInputStream> reply = pending.remove(id);
            if (reply != null) {
                reply.completeExceptionally(lost);
            }
        }
    }
}

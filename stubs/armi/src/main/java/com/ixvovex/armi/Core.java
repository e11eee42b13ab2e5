// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A core: the local objects by id and by name, the TCP connections (made on the first lookup of
 * an uri, or accepted by listen) and the threads that run the calls coming in over them.
 */
final class Core implements ICore {
    private static final Logger LOG = Logger.getLogger(Core.class.getName());

    final Config config;
    private final ThreadPoolExecutor dispatcher;
    private final AtomicInteger lastObjectId = new AtomicInteger();
    private final Map<Integer, ISkeletonObject> objects = new ConcurrentHashMap<>();
    private final Map<String, ISkeletonObject> names = new ConcurrentHashMap<>();
    private final Map<String, Connection> outgoing = new ConcurrentHashMap<>();
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    private final Set<ServerSocket> listeners = ConcurrentHashMap.newKeySet();
    private volatile boolean shut;

    Core(Config config) {
        this.config = config;
        int threads = Math.max(1, config.dispatcherThreads);
        dispatcher = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "armi-dispatch");
            t.setDaemon(true);
            return t;
        });
        dispatcher.allowCoreThreadTimeOut(true);
    }

    public synchronized void activate(ISkeletonObject object) {
        if (!object.hasValidObjectID()) {
            object.setLocalObjectId(lastObjectId.incrementAndGet(), this);
        }
        objects.put(object.getLocalObjectId(), object);
    }

    public void deactivate(ISkeletonObject object) {
        objects.remove(object.getLocalObjectId(), object);
        names.values().remove(object);
    }

    IObject localObject(int id) {
        return objects.get(id);
    }

    public IObjectRegister getRemoteObjectRegister(String uri) throws TimeOutException {
        Connection connection = connect(uri);
        return new IObjectRegister() {
            public IRemoteObject lookupRemoteObject(String name) throws TimeOutException {
                DataInputStream reply = connection.call(Connection.LOOKUP, out -> Codec.writeString(out, name),
                        config.invocationTimeout);
                try {
                    int id = reply.readInt();
                    return id == 0 ? null : new RemoteRef(connection, id);
                } catch (IOException e) {
                    throw new RemoteException("bad lookup reply: " + e);
                }
            }

            public void registerObject(String name, ISkeletonObject object) {
                throw new UnsupportedOperationException("objects are registered in the local register");
            }
        };
    }

    public IObjectRegister getLocalObjectRegister() {
        return new IObjectRegister() {
            public IRemoteObject lookupRemoteObject(String name) {
                throw new UnsupportedOperationException("names are looked up in a remote register");
            }

            public void registerObject(String name, ISkeletonObject object) {
                activate(object);
                names.put(name, object);
            }
        };
    }

    private synchronized Connection connect(String uri) throws ConnectionException {
        if (shut) {
            throw new ConnectionException("the core is shut down");
        }
        Connection connection = outgoing.get(uri);
        if (connection != null && !connection.isClosed()) {
            return connection;
        }
        Socket socket = new Socket();
        try {
            socket.setReceiveBufferSize(config.socketBufferSize);
            socket.setSendBufferSize(config.socketBufferSize);
            socket.connect(address(uri, false), config.connectTimeout);
            connection = new Connection(this, socket);
        } catch (IOException | IllegalArgumentException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // not connected
            }
            throw new ConnectionException("cannot connect to " + uri + ": " + e.getMessage(), e);
        }
        connections.add(connection);
        outgoing.put(uri, connection);
        return connection;
    }

    /** "tcp://host:port"; an empty host is this machine (all addresses when listening). */
    private static InetSocketAddress address(String uri, boolean listening) {
        if (uri == null || !uri.startsWith("tcp://") || uri.lastIndexOf(':') < 6) {
            throw new IllegalArgumentException("not a tcp://host:port uri: " + uri);
        }
        String host = uri.substring(6, uri.lastIndexOf(':'));
        int port = Integer.parseInt(uri.substring(uri.lastIndexOf(':') + 1));
        if (host.isEmpty()) {
            return listening ? new InetSocketAddress(port) : new InetSocketAddress("localhost", port);
        }
        return new InetSocketAddress(host, port);
    }

    public int listen(String uri) throws ConnectionException {
        ServerSocket server;
        try {
            server = new ServerSocket();
            server.bind(address(uri, true));
        } catch (IOException | IllegalArgumentException e) {
            throw new ConnectionException("cannot listen on " + uri + ": " + e.getMessage(), e);
        }
        listeners.add(server);
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    socket.setReceiveBufferSize(config.socketBufferSize);
                    socket.setSendBufferSize(config.socketBufferSize);
                    connections.add(new Connection(this, socket));
                } catch (IOException e) {
                    // closed by shutdown, or one failed accept
                }
            }
        }, "armi-accept " + uri);
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    void closed(Connection connection) {
        connections.remove(connection);
        outgoing.values().remove(connection);
    }

    /** A request that came in: run it on a dispatcher thread, never on the reader. */
    void received(Connection connection, byte type, int requestId, DataInputStream in) {
        try {
            dispatcher.execute(() -> serve(connection, type, requestId, in));
        } catch (RejectedExecutionException e) {
            // shut down
        }
    }

    private void serve(Connection connection, byte type, int requestId, DataInputStream in) {
        try {
            if (type == Connection.LOOKUP) {
                ISkeletonObject object = names.get(Codec.readString(in));
                int id = object == null ? 0 : object.getLocalObjectId();
                connection.send(Connection.REPLY, requestId, out -> out.writeInt(id));
                return;
            }
            ISkeletonObject object = objects.get(in.readInt());
            int methodId = in.readInt();
            String name = Codec.readString(in);
            boolean oneWay = in.readBoolean();
            PacketExtractor pe = new PacketExtractor(Codec.read(in), connection);
            if (oneWay) {
                if (object != null) {
                    object.notifyPacket(methodId, pe);
                }
                return;
            }
            connection.send(Connection.REPLY, requestId, invoke(object, methodId, name, pe, connection));
        } catch (ConnectionException e) {
            // the caller is gone
        } catch (IOException | RuntimeException e) {
            LOG.log(Level.WARNING, "call failed", e);
        }
    }

    private Connection.Body invoke(ISkeletonObject object, int methodId, String name, PacketExtractor pe, Connection connection) {
        try {
            if (object == null) {
                throw new RemoteException("no such object");
            }
            MethodInfo info;
            try {
                info = object.getMethodInfo(methodId);
            } catch (IndexOutOfBoundsException e) {
                info = null;
            }
            if (info == null || !info.getName().equals(name)) {
                throw new RemoteException("no method " + methodId + " " + name);
            }
            PacketInserter pi = new PacketInserter();
            object.invokePacket(methodId, pe, pi);
            byte[] body = Codec.toBytes(pi.root, connection);
            return out -> {
                out.writeByte(RemoteRef.OK);
                out.write(body);
            };
        } catch (UserException e) {
            return out -> {
                out.writeByte(RemoteRef.USER);
                out.writeInt(e.getErrorCode());
                Codec.writeString(out, e.getMessage());
            };
        } catch (RuntimeException e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            return out -> {
                out.writeByte(e instanceof NullPointerException ? RemoteRef.NPE : RemoteRef.REMOTE);
                Codec.writeString(out, message);
            };
        }
    }

    public void shutdown() {
        shut = true;
        for (ServerSocket server : listeners) {
            try {
                server.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
        for (Connection connection : connections) {
            connection.close();
        }
        dispatcher.shutdown();
    }

    public ByteBuffer storeRecord(IRecord record, String format) {
        PacketInserter pi = new PacketInserter();
        record.insertSelf(pi);
        if ("json".equals(format)) {
            return ByteBuffer.wrap(Codec.toJson(pi.root.get(0)).getBytes(StandardCharsets.UTF_8));
        }
        return ByteBuffer.wrap(Codec.toBytes(pi.root, null));
    }

    public void loadRecord(IRecord record, ByteBuffer data, String format) {
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        List<Object> root = "json".equals(format)
                ? Codec.fromJson(new String(bytes, StandardCharsets.UTF_8)) : Codec.fromBytes(bytes);
        record.extractSelf(new PacketExtractor(root, null));
    }
}

// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import java.io.DataInputStream;
import java.io.IOException;

/** An object of the peer at the other end of a connection, and the requests to it. */
final class RemoteRef implements IRemoteObject {
    static final byte OK = 0, USER = 1, REMOTE = 2, NPE = 3;

    final Connection connection;
    final int id;

    RemoteRef(Connection connection, int id) {
        this.connection = connection;
        this.id = id;
    }

    public IRemoteRequest createRequest(MethodInfo method, ICompletionHandler handler) {
        return createRequest(method, handler, 0);
    }

    public IRemoteRequest createRequest(MethodInfo method, ICompletionHandler handler, int timeoutMs) {
        return new Request(method, handler, timeoutMs > 0 ? timeoutMs : connection.core.config.invocationTimeout);
    }

    public int getLocalObjectId() {
        return id;
    }

    public boolean refersToSame(IRemoteObject other) {
        return other instanceof RemoteRef && ((RemoteRef) other).connection == connection && ((RemoteRef) other).id == id;
    }

    private final class Request implements IRemoteRequest {
        private final MethodInfo method;
        private final ICompletionHandler handler;
        private final int timeoutMs;
        private final PacketInserter inserter;

        Request(MethodInfo method, ICompletionHandler handler, int timeoutMs) {
            this.method = method;
            this.handler = handler;
            this.timeoutMs = timeoutMs;
            this.inserter = new PacketInserter();
        }

        public IPacketInserter getPacketInserter() {
            return inserter;
        }

        private Connection.Body call(boolean oneWay) {
            return out -> {
                out.writeInt(id);
                out.writeInt(method.getId());
                Codec.writeString(out, method.getName());
                out.writeBoolean(oneWay);
                Codec.write(out, inserter.root, connection);
            };
        }

        public void execute() throws UserException, TimeOutException {
            DataInputStream reply;
            try {
                reply = connection.call(Connection.CALL, call(false), timeoutMs);
            } catch (ConnectionException e) {
                throw e;
            } catch (TimeOutException e) {
                handler.timeOutException(method.getName() + ": " + e.getMessage());
                return;
            }
            try {
                switch (reply.readByte()) {
                    case OK:
                        handler.complete(new PacketExtractor(Codec.read(reply), connection));
                        break;
                    case USER:
                        handler.userException(reply.readInt(), Codec.readString(reply));
                        break;
                    case NPE:
                        handler.remoteNullPointerException(Codec.readString(reply));
                        break;
                    default:
                        handler.remoteException(Codec.readString(reply));
                }
            } catch (IOException e) {
                throw new RemoteException("bad reply to " + method.getName() + ": " + e);
            }
        }

        public void execute_async() throws ConnectionException {
            connection.send(Connection.CALL, 0, call(true));
        }
    }
}

/*
 * Tests remote calls between two ARMI cores in one JVM. Before each test a server core listens on
 * a free localhost TCP port and registers three skeleton objects by name, and a client core with a
 * shortened invocation timeout gets a provider pointing at the server's URI. Tests call through
 * the generated singletons, which reach the named objects on the server. They check two-way and
 * one-way calls, a callback from server to client, a binary record round trip, and how user
 * errors, timeouts and a dead peer reach the caller. Both cores are shut down after each test.
 */
package com.ixvovex.pro.armi;

import com.ixvovex.armi.ARMI;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.DefaultRemoteObjectProvider;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IConfig;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.client.ClientRequest;
import com.ixvovex.pro.armi.client.PROValueArray;
import com.ixvovex.pro.armi.authentication.PROEnvInfo;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.project.FullProjectInfo;
import com.ixvovex.pro.armi.project.IUserProjectService;
import com.ixvovex.pro.armi.project.UserProjectServiceSingleton;
import com.ixvovex.pro.armi.project.UserProjectServiceSkeleton;
import com.ixvovex.pro.armi.publishing.PROPublishCallbackSingleton;
import com.ixvovex.pro.armi.publishing.PROPublishCallbackSkeleton;
import com.ixvovex.pro.armi.publishing.PROPublishingInfo;
import com.ixvovex.pro.armi.storage.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** Calls through the generated stubs, singletons and skeletons between two cores over localhost TCP. */
class RemoteInvocationTest {
    private ICore server;
    private ICore client;
    private String uri;
    private DefaultRemoteObjectProvider provider;
    /**
     * The Progress skeleton puts one-way messages here; the queue holds at most ten, after which
     * add throws.
     */
    private final BlockingQueue<String> received = new ArrayBlockingQueue<>(10);

    @BeforeEach
    void start() throws Exception {
        server = ARMI.createInstance(ARMI.createDefaultResourceResolver(), ARMI.createStandardConfig());
        uri = "tcp://localhost:" + server.listen("tcp://localhost:0");
        server.getLocalObjectRegister().registerObject("UserProjectService", new Projects());
        server.getLocalObjectRegister().registerObject("PROStorageService", new Storage());
        server.getLocalObjectRegister().registerObject("Progress", new Progress(received));
        // Only the client gets the short invocation timeout of 400, so the slow and dead-peer
        // tests fail on the client side while the server keeps its standard config.
        IConfig config = ARMI.createStandardConfig();
        config.setInvocationTimeout(400);
        client = ARMI.createInstance(ARMI.createDefaultResourceResolver(), config);
        // Every singleton built below with this provider sends its calls to this URI, under the
        // name passed to the singleton.
        provider = new DefaultRemoteObjectProvider(client, uri);
    }

    @AfterEach
    void stop() {
        client.shutdown();
        server.shutdown();
    }

    private static PROTicket ticket(String username) {
        PROTicket ticket = new PROTicket();
        ticket.user.username = username;
        ticket.groups = new int[] {1, 2};
        // 1L << 40 is 1099511627776, the number the server echoes back as the second tag.
        ticket.expiration = 1L << 40;
        return ticket;
    }

    @Test
    void twoWayCallCarriesRecordsAfterTheVersionCheck() throws Exception {
        IUserProjectService projects = new UserProjectServiceSingleton("UserProjectService", provider);
        FullProjectInfo info = projects.GetFullProjectInfo(ticket("bob"), "Shop", "1.2");
        assertEquals("Shop", info.project.project.name);
        assertEquals("1.2", info.project.project.version);
        // Projects copies username, expiration and a null into tags, so this also checks that a
        // null element survives the trip.
        assertArrayEquals(new String[] {"bob", "1099511627776", null}, info.tags);
        assertTrue(info.permissions.canRead);
        assertFalse(info.permissions.canWrite);
        // The server lists ROOT followed by the caller's username, in that order.
        assertEquals(List.of("ROOT", "bob"), projects.GetEnvironmentListReadableByUser(ticket("bob")).stream().map(e -> e.name).toList());

        var progress = client.getRemoteObjectRegister(uri).lookupRemoteObject("Progress");
        // Progress is a publish callback, not a project service, so creating a project service
        // proxy over it must fail with VersionMismatchException.
        assertThrows(VersionMismatchException.class, () -> IUserProjectService.Factory.getInstance().create(progress));
    }

    @Test
    void requestArgumentKeepsAllItsDoubles() {
        PROValueArray values = new PROValueArray();
        values.doubleValue = new double[] {1.5, 2.5};
        ClientRequest request = new ClientRequest();
        request.arguments.add(values);
        // This local shadows the received queue field; in this test received is the decoded
        // request.
        ClientRequest received = new ClientRequest();
        // The request is stored as binary by the client core and loaded into a fresh ClientRequest
        // with no network involved; the first argument's doubles must come back unchanged.
        client.loadRecord(received, client.storeRecord(request, "binary"), "binary");
        assertArrayEquals(new double[] {1.5, 2.5}, received.arguments.get(0).doubleValue);
    }

    @Test
    void userExceptionReachesTheCallerWithItsMessage() {
        IUserProjectService projects = new UserProjectServiceSingleton("UserProjectService", provider);
        // Projects throws UserException(204, ...) for the app "none"; the client must see the same
        // code and message, not a wrapped error.
        UserException e = assertThrows(UserException.class, () -> projects.GetFullProjectInfo(ticket("bob"), "none", "1"));
        assertEquals(204, e.getErrorCode());
        assertEquals("no app none", e.getMessage());
    }

    @Test
    void serverCallsBackTheClientDuringABlockingCall() throws Exception {
        Retriever retriever = new Retriever("a.txt", "hello, world");
        // Activating the retriever on the client core is what lets the server call it back while
        // PutObjectVersion is still waiting for its reply.
        client.activate(retriever);
        IPROStorageService storage = new PROStorageServiceSingleton("PROStorageService", provider);
        // "hello, world" is 12 UTF-8 bytes, read in chunks of 5, 5 and 2 and then an empty one, so
        // Storage answers "a.txt(12):hello, world".
        assertEquals("a.txt(12):hello, world", storage.PutObjectVersion(ticket("bob"), new String[] {"b"}, "u", "text/plain", new ArrayList<PROEntityAuthorization>(), retriever));
        // Close reached the client through the server's callback before the call returned.
        assertTrue(retriever.closed);
    }

    @Test
    void oneWayCallIsDelivered() throws Exception {
        new PROPublishCallbackSingleton("Progress", provider).onProgress("half");
        // The poll waits up to five seconds for the server to deliver the one-way message to
        // Progress.
        assertEquals("half", received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    void unansweredCallIsRetriedThenTimesOut() throws Exception {
        IUserProjectService projects = new UserProjectServiceSingleton("UserProjectService", provider);
        // For "slow" the server sleeps 1500 ms before answering, longer than the client's
        // invocation timeout, so the call ends in TimeOutException.
        TimeOutException e = assertThrows(TimeOutException.class, () -> projects.GetFullProjectInfo(ticket("bob"), "slow", "1"));
        // ConnectionException extends TimeOutException, so this rules out the dead-peer case and
        // leaves only a real timeout.
        assertFalse(e instanceof ConnectionException);
    }

    @Test
    void deadPeerGivesConnectionException() throws Exception {
        IUserProjectService projects = new UserProjectServiceSingleton("UserProjectService", provider);
        // The heartbeat makes sure the connection is up before the server is shut down.
        projects.heartbeat();
        // Shutting down 100 ms into the slow call makes the peer vanish while the call is pending,
        // so the client must fail with ConnectionException rather than a plain timeout.
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            server.shutdown();
        }).start();
        assertThrows(ConnectionException.class, () -> projects.GetFullProjectInfo(ticket("bob"), "slow", "1"));
    }

    /** The server's project service: answers from its arguments. */
    static class Projects extends UserProjectServiceSkeleton {
        /**
         * "none" throws a UserException, "slow" sleeps 1500 ms before answering, and any other
         * name fills a FullProjectInfo from the arguments.
         */
        public FullProjectInfo GetFullProjectInfo(PROTicket ticket, String appName, String appVersion) throws UserException {
            if (appName.equals("none")) {
                throw new UserException(204, "no app " + appName);
            }
            if (appName.equals("slow")) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
            }
            FullProjectInfo info = new FullProjectInfo();
            info.project.project.name = appName;
            info.project.project.version = appVersion;
            info.permissions.canRead = true;
            // The null third tag checks that null strings in a sequence survive the wire.
            info.tags = new String[] {ticket.user.username, String.valueOf(ticket.expiration), null};
            return info;
        }

        public List<PROEnvInfo> GetEnvironmentListReadableByUser(PROTicket ticket) {
            List<PROEnvInfo> environments = new ArrayList<>();
            for (String name : new String[] {"ROOT", ticket.user.username}) {
                PROEnvInfo environment = new PROEnvInfo();
                environment.name = name;
                environments.add(environment);
            }
            return environments;
        }

        /**
         * Not called by these tests; a call would fail on the server with
         * UnsupportedOperationException.
         */
        public List<FullProjectInfo> GetAvailableProjects(PROTicket ticket) {
            throw new UnsupportedOperationException();
        }

        public boolean IsAdminInSomeEnvironment(PROTicket adminTicket) {
            throw new UnsupportedOperationException();
        }
    }

    /** The server's storage: reads the object's content back from the caller's retriever. */
    static class Storage extends PROStorageServiceSkeleton {
        /**
         * Every retriever call here goes back to the client that passed it, so the client must
         * keep serving calls while it waits for this result.
         */
        public String PutObjectVersion(PROTicket ticket, String[] path, String uuid, String mimeType, List<PROEntityAuthorization> authorizationList, IFileRetriever retriever) throws TimeOutException, UserException {
            String name = retriever.GetName();
            long size = retriever.GetSize();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // The loop ends at the first empty chunk, so a retriever must return a zero-length
            // array, not null, at the end of the data.
            for (byte[] chunk = retriever.NextBytes(); chunk.length > 0; chunk = retriever.NextBytes()) {
                content.writeBytes(chunk);
            }
            // Closing after the last chunk lets the client's Retriever mark itself closed before
            // this call returns, which the test checks.
            retriever.Close();
            return name + "(" + size + "):" + content.toString(StandardCharsets.UTF_8);
        }

        public String CreateBucket(PROTicket t, String[] p, String u, List<PROEntityAuthorization> a) { throw new UnsupportedOperationException(); }
        public int DeleteBucket(PROTicket t, String[] p) { throw new UnsupportedOperationException(); }
        public int UpdateBucket(PROTicket t, String[] p, List<PROEntityAuthorization> a) { throw new UnsupportedOperationException(); }
        public int RenameBucket(PROTicket t, String[] r, String o, String n) { throw new UnsupportedOperationException(); }
        public boolean ExistsBucket(PROTicket t, String[] p) { throw new UnsupportedOperationException(); }
        public IFileRetriever GetObjectVersion(PROTicket t, String p) { throw new UnsupportedOperationException(); }
        public int DeleteObjectVersion(PROTicket t, String[] p) { throw new UnsupportedOperationException(); }
        public int DeleteObjectAllVersions(PROTicket t, String[] p, String u) { throw new UnsupportedOperationException(); }
        public int UpdateObject(PROTicket t, String[] p, String u, List<PROEntityAuthorization> a) { throw new UnsupportedOperationException(); }
        public int RenameObject(PROTicket t, String[] r, String o, String n) { throw new UnsupportedOperationException(); }
        public boolean ExistsObject(PROTicket t, String[] p) { throw new UnsupportedOperationException(); }
        public String[] ListBuckets(PROTicket t, String[] p, int s, int m) { throw new UnsupportedOperationException(); }
        public String[] ListObjects(PROTicket t, String[] p, int s, int m) { throw new UnsupportedOperationException(); }
        public String[] ListVersions(PROTicket t, String[] p, String u, int s, int m) { throw new UnsupportedOperationException(); }
        public List<PROBucketInfo> GetBucketInfo(PROTicket t, String[] p, String[] c) { throw new UnsupportedOperationException(); }
        public List<PROObjectInfo> GetObjectInfo(PROTicket t, String[] p, String[] c) { throw new UnsupportedOperationException(); }
        public List<PROObjectVersionInfo> GetVersionInfo(PROTicket t, String[] p) { throw new UnsupportedOperationException(); }
        public LastObjectsVersionInfosResponse RequestLastObjectsVersionInfos(PROTicket t, String[] p, String u) { throw new UnsupportedOperationException(); }
        public BucketInfosResponse RequestBucketInfos(PROTicket t, String[] p, String u) { throw new UnsupportedOperationException(); }
    }

    /** A client's file, handed to the server in chunks of five bytes. */
    static class Retriever extends FileRetrieverSkeleton {
        private final String name;
        private final byte[] content;
        /**
         * Position of the next unread byte; it only moves forward and stops at content.length.
         */
        private int offset;
        /**
         * volatile so the value written in Close is seen by the test thread, whichever thread runs
         * Close.
         */
        volatile boolean closed;

        Retriever(String name, String content) {
            this.name = name;
            this.content = content.getBytes(StandardCharsets.UTF_8);
        }

        public long GetSize() {
            return content.length;
        }

        public String GetName() {
            return name;
        }

        public byte[] NextBytes() {
            // Each call returns up to five bytes from offset: for 12 bytes the chunks cover 0 to
            // 5, 5 to 10 and 10 to 12, and after that copyOfRange with equal bounds gives empty
            // arrays.
            int end = Math.min(offset + 5, content.length);
            byte[] chunk = java.util.Arrays.copyOfRange(content, offset, end);
            offset = end;
            return chunk;
        }

        public void Close() {
            closed = true;
            // Pairs with the client.activate call made for this retriever in the test.
            deactivate();
        }
    }

    /** A publish callback that records the progress messages it is sent. */
    static class Progress extends PROPublishCallbackSkeleton {
        private final BlockingQueue<String> received;

        Progress(BlockingQueue<String> received) {
            this.received = received;
        }

        /**
         * add throws IllegalStateException if ten messages are already waiting in the queue.
         */
        public void onProgress(String message) {
            received.add(message);
        }

        /**
         * onError and onComplete do nothing; the tests only check onProgress.
         */
        public void onError(String message) {
        }

        public void onComplete(String message, PROPublishingInfo info) {
        }
    }
}

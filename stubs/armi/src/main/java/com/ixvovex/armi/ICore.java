// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

import java.nio.ByteBuffer;

public interface ICore {
    void activate(ISkeletonObject object);

    void deactivate(ISkeletonObject object);

    /** The register of the core listening on the uri; connects when needed. */
    IObjectRegister getRemoteObjectRegister(String uri) throws TimeOutException;

    /** This core's own register, where a server names its objects. */
    IObjectRegister getLocalObjectRegister();

    /** Accepts connections on the uri ("tcp://host:port"); returns the bound port. */
    int listen(String uri) throws ConnectionException;

    void shutdown();

    ByteBuffer storeRecord(IRecord record, String format);

    void loadRecord(IRecord record, ByteBuffer data, String format);
}

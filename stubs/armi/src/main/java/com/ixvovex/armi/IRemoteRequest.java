// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public interface IRemoteRequest {
    IPacketInserter getPacketInserter();

    /** Sends the request and waits for the reply, which goes to the handler. */
    void execute() throws UserException, TimeOutException;

    /** Sends a one-way request without waiting. */
    void execute_async() throws ConnectionException;
}

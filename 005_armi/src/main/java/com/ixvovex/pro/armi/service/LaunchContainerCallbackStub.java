/*
 * Client-side proxy for the launch-container callback that turns each interface method into a
 * remote request on the wrapped IRemoteObject. heartbeat and getVersion create a request with a
 * local Result completion handler, write an empty InArg scope and call execute. getVersion then
 * returns the string the handler extracted from the reply. onSuccess and onError pass a null
 * handler, write their arguments by position inside the method's InArg scope and send with
 * execute_async, so no reply is read. The remoteObject field, set by the package-private
 * constructor, is the only state and is shared by every call.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LaunchContainerCallbackStub implements ILaunchContainerCallback {
    public void heartbeat() throws UserException, TimeOutException {
        // The handler only opens and closes the OutArg scope, because heartbeat has no result to
        // read.
        class Result extends BaseCompletionHandler {
            public void complete(IPacketExtractor pe) {
                pe.enterScope(LaunchContainerCallbackIds.Method.heartbeat.OutArg.Names);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(LaunchContainerCallbackIds.Method.Info.heartbeat, r);
        IPacketInserter pi = rr.getPacketInserter();
        // The scope is entered and left even with no arguments, so the request still carries the
        // method's InArg scope.
        pi.enterScope(LaunchContainerCallbackIds.Method.heartbeat.InArg.Names);
        pi.leaveScope();
        rr.execute();
    }

    public String getVersion() throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            String returnValue;
            public void complete(IPacketExtractor pe) {
                pe.enterScope(LaunchContainerCallbackIds.Method.getVersion.OutArg.Names);
                // Position 0 is the single out-argument, and it is kept on the handler so
                // getVersion can return it once execute is done.
                returnValue = pe.extractString(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(LaunchContainerCallbackIds.Method.Info.getVersion, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(LaunchContainerCallbackIds.Method.getVersion.InArg.Names);
        pi.leaveScope();
        rr.execute();
        // The value is read after execute returns and is whatever complete stored there, or null
        // if complete never ran.
        return r.returnValue;
    }

    public void onSuccess(String serviceId, String listenUri) throws ConnectionException {
        // With a null handler no Result is needed, which fits the execute_async send below.
        IRemoteRequest rr = remoteObject.createRequest(LaunchContainerCallbackIds.Method.Info.onSuccess, null);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(LaunchContainerCallbackIds.Method.onSuccess.InArg.Names);
        // Positions 0 and 1 follow the parameter order serviceId, listenUri.
        pi.insertString(0, serviceId);
        pi.insertString(1, listenUri);
        pi.leaveScope();
        rr.execute_async();
    }

    public void onError(String serviceId, int errorCode, String errorMessage) throws ConnectionException {
        IRemoteRequest rr = remoteObject.createRequest(LaunchContainerCallbackIds.Method.Info.onError, null);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(LaunchContainerCallbackIds.Method.onError.InArg.Names);
        pi.insertString(0, serviceId);
        // errorCode goes at position 1 as an int, between the two strings.
        pi.insertInt(1, errorCode);
        pi.insertString(2, errorMessage);
        pi.leaveScope();
        rr.execute_async();
    }

    LaunchContainerCallbackStub(IRemoteObject remoteObject) {
        this.remoteObject = remoteObject;
    }

    public IRemoteObject getRemoteObject() {
        return remoteObject;
    }

    public int getLocalObjectId() {
        return remoteObject.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject) {
        try {
            // Any IObject that is not this stub class fails the cast and ends in the empty catch,
            // so the method returns false.
            LaunchContainerCallbackStub otherStub = (LaunchContainerCallbackStub) otherObject;
                return remoteObject.refersToSame(otherStub.remoteObject);
        }
        catch (ClassCastException castException) {
        }
        return false;
    }

    IRemoteObject remoteObject;
}

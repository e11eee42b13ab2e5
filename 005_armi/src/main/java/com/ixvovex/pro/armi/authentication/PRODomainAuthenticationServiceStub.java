/*
 * Client-side proxy for the domain authentication interface that turns each method call into a
 * request on the wrapped IRemoteObject. Each method defines a local completion handler, creates a
 * request with the method's info, writes the in-arguments inside the method's in-argument name
 * scope and calls execute. The handler's complete method reads the out-arguments from the reply
 * scope into its own fields, and the stub method then returns those fields. Argument indices and
 * order must match what the skeleton reads and writes for the same method.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class PRODomainAuthenticationServiceStub implements com.ixvovex.pro.armi.authentication.IPRODomainAuthenticationService {
    IRemoteObject remoteObject;

    public void heartbeat() throws UserException, TimeOutException {
        // There are no out-arguments, so complete only enters and leaves the reply scope.
        class Result extends BaseCompletionHandler {

            public void complete(IPacketExtractor pe) {
                pe.enterScope(PRODomainAuthenticationServiceIds.Method.heartbeat.OutArg.Names);

                pe.leaveScope();
                
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PRODomainAuthenticationServiceIds.Method.Info.heartbeat, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PRODomainAuthenticationServiceIds.Method.heartbeat.InArg.Names);

        pi.leaveScope();
        rr.execute();
    }

    public String getVersion() throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            /**
             * Stays null if complete has not run by the time it is read.
             */
            String returnValue;

            public void complete(IPacketExtractor pe) {
                pe.enterScope(PRODomainAuthenticationServiceIds.Method.getVersion.OutArg.Names);

                this.returnValue = pe.extractString(0, null);
                
                pe.leaveScope();
                
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PRODomainAuthenticationServiceIds.Method.Info.getVersion, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PRODomainAuthenticationServiceIds.Method.getVersion.InArg.Names);

        pi.leaveScope();
        rr.execute();
        // Returns whatever complete stored in the Result that was handed to createRequest.
        return r.returnValue;
    }

    public int NegotiateDomainTicket(String dnsName, DomainNegotationData data) throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            /**
             * Set to the caller's data object before the request is created, so that object is the
             * target extractRecord receives for reply record 0.
             */
            DomainNegotationData data;
            int returnValue;

            public void complete(IPacketExtractor pe) {
                pe.enterScope(PRODomainAuthenticationServiceIds.Method.NegotiateDomainTicket.OutArg.Names);

                pe.extractRecord(0, this.data, DomainNegotationData.class);
                
                // Reply index 1 carries the int result, after the record at index 0.
                this.returnValue = pe.extractInt(1, null);
                
                pe.leaveScope();
                
            }
        }
        Result r = new Result();
        r.data = data;
        IRemoteRequest rr = remoteObject.createRequest(PRODomainAuthenticationServiceIds.Method.Info.NegotiateDomainTicket, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PRODomainAuthenticationServiceIds.Method.NegotiateDomainTicket.InArg.Names);

        pi.insertString(0, dnsName);
        
        // The record goes out as in-argument 1 after the DNS name at index 0, which is the order
        // the skeleton extracts them.
        pi.insertRecord(1, data);
        
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }
    

    /**
     * Package-private, so stubs can only be built from inside this package around an existing
     * remote object.
     */
    PRODomainAuthenticationServiceStub(IRemoteObject remoteObject) {
        this.remoteObject = remoteObject;
    }

    public IRemoteObject getRemoteObject() {
        return remoteObject;
    }

    public int getLocalObjectId() {
        // The id is taken from the wrapped remote object; the stub stores none itself.
        return remoteObject.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject) {
        try {
            // Any object that is not this stub type fails the cast and is reported as different;
            // two stubs count as the same when their remote objects refer to the same target.
            PRODomainAuthenticationServiceStub otherStub = (PRODomainAuthenticationServiceStub) otherObject;
            return remoteObject.refersToSame(otherStub.remoteObject);
        }catch (ClassCastException castException) {
            return false;
        }
    }

}

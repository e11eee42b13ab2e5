/*
 * Forwards every IPRORESTSessionService call to a remote service object looked up by name through
 * the given provider. The stub for it is created on first use and cached for later calls. When a
 * call fails with ConnectionException or TimeOutException, the wrapper fetches a fresh stub and
 * repeats the call once. A failure on that second attempt reaches the caller, except for timeouts
 * in the callback-based LaunchRESTSession, LaunchRESTSessionV2 and GetRESTSessionInfo calls, which
 * are dropped. getLocalObjectId and refersToSameObject turn any failure into 0 or false instead of
 * throwing.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.List;

/**
 * One instance shares one cached stub among all callers, so a reset made by one failing call
 * replaces the stub for every other thread as well.
 */
public class PRORESTSessionServiceSingleton implements IPRORESTSessionService {
    private final String name  ;
    private final IRemoteObjectProvider provider  ;
    /**
     * Null until the first lookup succeeds; it is read and replaced only inside the synchronized
     * retrieveStub, so it is guarded by this object's monitor.
     */
    private IPRORESTSessionService stub  ;
    
    public PRORESTSessionServiceSingleton(String name, IRemoteObjectProvider provider) {
        this.name = name;
        this.provider = provider;  
    }

    public IPRORESTSessionService retrieveStub() throws InvalidUseException, TimeOutException {  
        return  retrieveStub(false);
    }
    
    public IPRORESTSessionService resetRetrieveStub() throws InvalidUseException, TimeOutException {  
        return  retrieveStub(true);
    }
    
    /**
     * With bReset false the cached stub is reused, so after the first successful lookup no more
     * provider calls are made; with bReset true a new lookup is always done. Being synchronized,
     * two threads that fail at the same moment each run their own lookup one after the other
     * instead of racing on the field.
     */
    private synchronized IPRORESTSessionService retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException {  
        if (stub == null || bReset) {
            // Clearing first means that if provider.retrieve or create throws, the field stays
            // null and the next call tries the lookup again instead of keeping a stale stub.
            stub = null;
            IRemoteObject ro = provider.retrieve(name); 
            stub = IPRORESTSessionService.Factory.getInstance().create(ro);
        } 
        return  stub;
    }    
    
    @Override
    public int getLocalObjectId() {
        // Any failure, including a failed lookup, yields 0, the same value an object without an id
        // would report.
        try {
            return retrieveStub().getLocalObjectId();
        }
        catch(Exception ex) {
           return 0;
        }
    }

    @Override
    public boolean refersToSameObject(IObject otherObject) {
        try {
            // Any failure, including a failed lookup, yields false.
            return retrieveStub().refersToSameObject(otherObject);
        }
        catch(Exception ex) {
           return false;
        }
    }

    @Override
    public void heartbeat() throws UserException, TimeOutException {
        // A second ConnectionException or TimeOutException from the retried call is not caught
        // here and goes to the caller.
        try {
            retrieveStub().heartbeat();
        }
        catch(ConnectionException ex) {
            // resetRetrieveStub performs a fresh lookup before the retry, so a provider failure at
            // this point is also thrown to the caller.
            resetRetrieveStub().heartbeat();
        }
        catch(TimeOutException ex) {
            resetRetrieveStub().heartbeat();
        }
    }

    @Override
    public String getVersion() throws UserException, TimeOutException {
        try {
            return retrieveStub().getVersion();
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().getVersion();
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().getVersion();
        }
    }
        
    @Override
    public void LaunchRESTSession(PROTicket ticket, PROProject project, String restLicenseProfileName, List<PROEntityAuthorization> auth, String sessionID, IRESTSessionCallback completionCallback) throws ConnectionException {
        // Only ConnectionException is declared here, so timeouts are caught and swallowed. The
        // result comes back through completionCallback, not as a return value.
        try {
           retrieveStub().LaunchRESTSession(ticket, project, restLicenseProfileName, auth, sessionID, completionCallback);
        }
        catch(ConnectionException conEx) {
           try {
             // Retrying can start the same launch a second time on the new stub if the first
             // request reached the server before the connection failed.
             resetRetrieveStub().LaunchRESTSession(ticket, project, restLicenseProfileName, auth, sessionID, completionCallback);
           }
           catch(TimeOutException e) {
             // Ignore any time out here
           }
        }
        catch(TimeOutException e) {
           // Ignore any time out here
        }
    }
    
    @Override
    public int TerminateRESTSession(PROTicket ticket, String sessionID) throws UserException, TimeOutException {
        try {
            // For example, a cached stub whose connection has dropped throws ConnectionException
            // here, and the call is sent once more on a newly looked-up stub.
            return retrieveStub().TerminateRESTSession(ticket, sessionID);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().TerminateRESTSession(ticket, sessionID);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().TerminateRESTSession(ticket, sessionID);
        }
    }
    
    @Override
    public void GetRESTSessionInfo(PROTicket ticket, String sessionID, IRESTSessionCallback completionCallback) throws ConnectionException {
        try {
           // Handled the same way as LaunchRESTSession: one retry on ConnectionException, and
           // timeouts on either attempt are dropped.
           retrieveStub().GetRESTSessionInfo(ticket, sessionID, completionCallback);
        }
        catch(ConnectionException conEx) {
           try {
             resetRetrieveStub().GetRESTSessionInfo(ticket, sessionID, completionCallback);
           }
           catch(TimeOutException e) {
             // Ignore any time out here
           }
        }
        catch(TimeOutException e) {
           // Ignore any time out here
        }
    }
    
    
    @Override
    public int CheckConnectivity() throws UserException, TimeOutException {
        try {
            // All remaining value-returning calls share the same shape: one attempt on the cached
            // stub, then one attempt on a fresh stub.
            return retrieveStub().CheckConnectivity();
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().CheckConnectivity();
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().CheckConnectivity();
        }
    }
    
    @Override
    public int CanLaunchTask(PROTicket ticket, PROProject project) throws UserException, TimeOutException {
        try {
            return retrieveStub().CanLaunchTask(ticket,project);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().CanLaunchTask(ticket,project);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().CanLaunchTask(ticket,project);
        }
    }    
    
    @Override
    public int CanReadTask(PROTicket ticket, PROProject project) throws UserException, TimeOutException {
        try {
            return retrieveStub().CanReadTask(ticket,project);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().CanReadTask(ticket,project);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().CanReadTask(ticket,project);
        }
    } 
    
    @Override
    public PROTicket GetSessionTicketByToken(String dnsName, String token) throws UserException, TimeOutException {
        try {
            return retrieveStub().GetSessionTicketByToken(dnsName,token);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().GetSessionTicketByToken(dnsName,token);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().GetSessionTicketByToken(dnsName,token);
        }
    } 
    
    @Override
    public void LaunchRESTSessionV2(PROTicket ticket, PROProject project, String restLicenseProfileName, List<PROEntityAuthorization> auth, String sessionID, String sessionCallbackURL, int idleSessionTimeout, IRESTSessionCallback completionCallback) throws ConnectionException {
        try {
           // Uses the same retry and timeout handling as LaunchRESTSession, with the callback URL
           // and idle timeout passed through unchanged.
           retrieveStub().LaunchRESTSessionV2(ticket, project, restLicenseProfileName, auth, sessionID, sessionCallbackURL, idleSessionTimeout, completionCallback);
        }
        catch(ConnectionException conEx) {
           try {
             resetRetrieveStub().LaunchRESTSessionV2(ticket, project, restLicenseProfileName, auth, sessionID, sessionCallbackURL, idleSessionTimeout, completionCallback);
           }
           catch(TimeOutException e) {
             // Ignore any time out here
           }
        }
        catch(TimeOutException e) {
           // Ignore any time out here
        }
    }
    
}

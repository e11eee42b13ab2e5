/*
 * Puts a cached remote stub behind the same publishing-service interface. The stub is fetched from
 * the provider by name on first use and then reused. Most forwarding methods call the cached stub,
 * and on a ConnectionException or TimeOutException they fetch a fresh stub and repeat the call
 * once; a second failure goes to the caller. The two publish methods retry only after a
 * ConnectionException and wrap any TimeOutException in a RuntimeException, while the identity
 * methods turn every exception into 0 or false. The cached stub is the only mutable state, and
 * only the synchronized private retrieval method writes it.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.List;

/**
 * Turns the publishing service stub into a singleton: the stub is retrieved
 * lazily and, after a connection failure or time-out, retrieved again and the
 * call retried once.
 */
public class PROPublishingServiceSingleton implements IPROPublishingService{
    /**
     * Lookup key passed to the provider on every fetch, both the first one and each refetch after
     * a failure.
     */
    private final String name;
    private final IRemoteObjectProvider provider;
    /**
     * Cached stub, null until the first fetch and set back to null at the start of every refetch.
     */
    private IPROPublishingService stub = null;

    public PROPublishingServiceSingleton(String name, IRemoteObjectProvider provider) {
        this.name = name;
        this.provider = provider;
    }

    /**
     * Returns the cached stub and goes to the provider only when nothing is cached yet.
     */
    public IPROPublishingService retrieveStub() throws InvalidUseException, TimeOutException {
        return retrieveStub(false);
    }

    /**
     * Always goes to the provider and replaces the cached stub; each retry path calls this after a
     * failed first attempt.
     */
    public IPROPublishingService resetRetrieveStub() throws InvalidUseException, TimeOutException {
        return retrieveStub(true);
    }

    /**
     * Synchronized so the null check and fetch run as one step: if two threads find the cache
     * empty, the second waits and then reuses the stub the first one stored. A reset still fetches
     * again even if another thread has just refreshed the stub.
     */
    synchronized private IPROPublishingService retrieveStub(boolean bReset)  throws InvalidUseException, TimeOutException{
        if (stub == null || bReset) {
            // Cleared before the fetch so that if retrieve or create throws, the cache stays empty
            // and the next call tries again instead of reusing the stub that just failed.
            stub = null;
            IRemoteObject ro = provider.retrieve(name);
            // The raw remote object is turned into a typed stub by the interface's factory, and
            // only a successfully created stub is cached.
            stub = IPROPublishingService.Factory.getInstance().create(ro);
        }
        return stub;
    }

    /* javadoc: see IObject.getLocalObjectId */
    @Override
    public int getLocalObjectId() {
        // Any failure, including a failed fetch of the stub, yields 0 with no retry and no reset
        // of the cache.
        try {
            return retrieveStub().getLocalObjectId();
        }
        catch(Exception ex) {
            return 0;
        }
    }

    /* javadoc: see IObject.refersToSameObject */
    @Override
    public boolean refersToSameObject(IObject otherObject) {
        // No retry here; a failure returns false, which callers cannot tell apart from a real
        // answer that the objects differ.
        try {
            return retrieveStub().refersToSameObject(otherObject);
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Heartbeat ,  keeps connection alive
     */
    @Override
    public void heartbeat() throws UserException, TimeOutException {
        try {
            // First attempt uses the cached stub, so after a dropped connection only this call
            // fails before a fresh stub is fetched.
            retrieveStub().heartbeat();
        }
        catch(ConnectionException ex) {
            // The retry is not guarded, so a second connection failure or time-out, or a failed
            // refetch, goes straight to the caller.
            resetRetrieveStub().heartbeat();
        }
        catch (TimeOutException ex) {
            resetRetrieveStub().heartbeat();
        }
    }
    /**
     * Get the server version.
     * @return The server version.
     */
    @Override
    public String getVersion() throws UserException, TimeOutException {
         try {
            // Same one-retry pattern as the heartbeat: a connection failure or time-out triggers
            // one refetch and repeat.
            return retrieveStub().getVersion();
         }
         catch(ConnectionException ex) {
            return resetRetrieveStub().getVersion();
         }
         catch (TimeOutException ex) {
            return resetRetrieveStub().getVersion();
         }
    }

    @Override
    public void PublishIxvovexVersion(PROTicket ticket, IFileRetriever retriever, IPROPublishCallback progressCallback) throws ConnectionException {
        // Declares only ConnectionException, so a time-out, whether from fetching the stub or from
        // the call itself, is wrapped in a RuntimeException and not retried.
        try {
            retrieveStub().PublishIxvovexVersion(ticket, retriever, progressCallback);
        }
        catch(ConnectionException conEx) {
            try {
                // A connection failure gets one retry with a fresh stub and the same ticket,
                // retriever and callback; a second ConnectionException propagates unwrapped.
                resetRetrieveStub().PublishIxvovexVersion(ticket, retriever, progressCallback);
            } catch (TimeOutException e) { throw new RuntimeException(e); }
        } catch (TimeOutException e) { throw new RuntimeException(e); }
    }

    @Override
    public PROIxvovexEntry UpdateIxvovexVersionInfo(PROTicket ticket, PROIxvovex ixvovex, String description, List<PROEntityAuthorization> auth) throws UserException, TimeOutException {
        // Both failure kinds trigger one refetch, and the update is then sent again with the same
        // arguments.
        try {
            return retrieveStub().UpdateIxvovexVersionInfo(ticket, ixvovex, description, auth);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().UpdateIxvovexVersionInfo(ticket, ixvovex, description, auth);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().UpdateIxvovexVersionInfo(ticket, ixvovex, description, auth);
        }
    }

    @Override
    public PROIxvovexEntry GetIxvovexVersionInfo(PROTicket ticket, PROIxvovex ixvovex) throws UserException, TimeOutException {
        // Read-only lookup with the same single retry after a refetch.
        try {
            return retrieveStub().GetIxvovexVersionInfo(ticket, ixvovex);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().GetIxvovexVersionInfo(ticket, ixvovex);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().GetIxvovexVersionInfo(ticket, ixvovex);
        }
    }

    @Override
    public int DeleteIxvovexVersion(PROTicket ticket, PROIxvovex ixvovex) throws UserException, TimeOutException {
        try {
            // The int comes straight from the server on whichever attempt succeeds; a retry sends
            // the delete a second time.
            return retrieveStub().DeleteIxvovexVersion(ticket, ixvovex);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().DeleteIxvovexVersion(ticket, ixvovex);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().DeleteIxvovexVersion(ticket, ixvovex);
        }
    }

    @Override
    public List<PROIxvovexEntry> RetrieveIxvovexList(PROTicket ticket) throws UserException, TimeOutException {
        try {
            // Passes the remote list through from the stub without copying or filtering it.
            return retrieveStub().RetrieveIxvovexList(ticket);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().RetrieveIxvovexList(ticket);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().RetrieveIxvovexList(ticket);
        }
    }

    @Override
    public int DeleteUnusedIxvovexVersions(PROTicket ticket) throws UserException, TimeOutException {
        // Same single-retry handling as the other delete calls; the count is whatever the
        // succeeding attempt returns.
        try {
            return retrieveStub().DeleteUnusedIxvovexVersions(ticket);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().DeleteUnusedIxvovexVersions(ticket);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().DeleteUnusedIxvovexVersions(ticket);
        }
    }

    @Override
    public void PublishProject(PROTicket ticket, PROProject project, String description, IFileRetriever retriever, String ixvovexVersionId, List<KeyValuePair> attributes, PublishAction action, String categoryId, IPROPublishCallback progressCallback) throws ConnectionException {
        // Same handling as the version publish: only a ConnectionException is retried, and
        // time-outs become RuntimeExceptions.
        try {
            retrieveStub().PublishProject(ticket, project, description, retriever, ixvovexVersionId, attributes, action, categoryId,progressCallback);
        }
        catch(ConnectionException conEx) {
            try {
                // The retry passes the same nine arguments, including the progress callback, so
                // the callback can receive reports from both attempts.
                resetRetrieveStub().PublishProject(ticket, project, description, retriever, ixvovexVersionId, attributes, action, categoryId, progressCallback);
            } catch (TimeOutException e) { throw new RuntimeException(e); }
        } catch (TimeOutException e) { throw new RuntimeException(e); }
    }

    @Override
    public PROProjectEntry UpdateProjectInfo(PROTicket ticket, PROProject project, String description, String ixvovexVersionId, List<KeyValuePair> attributes, List<PROEntityAuthorization> auth, String categoryId) throws UserException, TimeOutException {
        try {
            // All seven arguments are forwarded unchanged to the stub on both the first attempt
            // and the retry.
            return retrieveStub().UpdateProjectInfo(ticket, project, description, ixvovexVersionId, attributes, auth, categoryId);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().UpdateProjectInfo(ticket, project, description, ixvovexVersionId, attributes, auth, categoryId);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().UpdateProjectInfo(ticket, project, description, ixvovexVersionId, attributes, auth, categoryId);
        }
    }

    @Override
    public PROProjectEntry GetProjectInfo(PROTicket ticket, PROProject project) throws UserException, TimeOutException {
        try {
            // Same lookup pattern as the version-info getter, keyed by ticket and project.
            return retrieveStub().GetProjectInfo(ticket, project);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().GetProjectInfo(ticket, project);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().GetProjectInfo(ticket, project);
        }
    }

    @Override
    public int DeleteProject(PROTicket ticket, PROProject project) throws UserException, TimeOutException {
        try {
            // Like the other deletes, a failed first attempt leads to the same delete being sent
            // once more through a fresh stub.
            return retrieveStub().DeleteProject(ticket, project);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().DeleteProject(ticket, project);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().DeleteProject(ticket, project);
        }
    }

    @Override
    public List<PROProjectEntry> RetrieveProjectList(PROTicket ticket) throws UserException, TimeOutException {
        try {
            // Retry repeats the listing call once with a fresh stub; a second failure reaches the
            // caller.
            return retrieveStub().RetrieveProjectList(ticket);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().RetrieveProjectList(ticket);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().RetrieveProjectList(ticket);
        }
    }

    @Override
    public PROWorkerSetup GetRunDetails(PROTicket ticket, PROProject project, String licenseProfile) throws UserException, TimeOutException {
        try {
            // The license profile string is passed through as is on both attempts.
            return retrieveStub().GetRunDetails(ticket, project, licenseProfile);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().GetRunDetails(ticket, project, licenseProfile);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().GetRunDetails(ticket, project, licenseProfile);
        }
    }

    @Override
    public PROClientSetup GetClientRunDetails(PROTicket ticket, PROProject project) throws UserException, TimeOutException {
        try {
            // Same as the run-details call without a license profile argument.
            return retrieveStub().GetClientRunDetails(ticket, project);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().GetClientRunDetails(ticket, project);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().GetClientRunDetails(ticket, project);
        }
    }

    @Override
    public PROVersion GetProVersion(String dnsName) throws UserException, TimeOutException {
        try {
            // Takes a DNS name instead of a ticket, but uses the same one-retry handling.
            return retrieveStub().GetProVersion(dnsName);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().GetProVersion(dnsName);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().GetProVersion(dnsName);
        }
    }

    @Override
    public PROSessionLimits GetLimits(PROTicket ticket, PROProject project, int sessionType) throws UserException, TimeOutException {
        try {
            // The session type int is forwarded unchanged; a second failure after the refetch
            // reaches the caller.
            return retrieveStub().GetLimits(ticket, project, sessionType);
        }
        catch(ConnectionException ex) {
            return resetRetrieveStub().GetLimits(ticket, project, sessionType);
        }
        catch(TimeOutException ex) {
            return resetRetrieveStub().GetLimits(ticket, project, sessionType);
        }
    }
}

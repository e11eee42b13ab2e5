/*
 * Gives callers a project tag service that finds its remote object on demand and recovers from a
 * broken stub. retrieveStub asks the provider for the remote object under this name, wraps it in a
 * stub from the interface factory and caches it. Each service call tries the cached stub and, on
 * ConnectionException or TimeOutException, builds a fresh stub and retries once. A failure on the
 * retry reaches the caller.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class ProjectTagServiceSingleton implements IProjectTagService {

  private final String name;
  private final IRemoteObjectProvider provider;
  private IProjectTagService stub;


  public ProjectTagServiceSingleton(String name, IRemoteObjectProvider provider) {
    this.name = name;
    this.provider = provider;
  }

  public IProjectTagService retrieveStub() throws InvalidUseException, TimeOutException {
    return retrieveStub(false);
  }

  public IProjectTagService resetRetrieveStub() throws InvalidUseException, TimeOutException {
    return retrieveStub(true);
  }

  /**
   * Clearing stub first means a failed retrieve or create leaves it null, so the next call retries
   * retrieval instead of reusing the broken stub; synchronized so concurrent callers share one
   * stub.
   */
  private synchronized IProjectTagService retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException {
    if (stub == null || bReset) {
      stub = null;
      IRemoteObject ro = this.provider.retrieve(this.name);
      stub = IProjectTagService.Factory.getInstance().create(ro);
    }
    return stub;
  }

  /**
   * Any failure, including failing to reach the remote object, returns 0 here.
   */
  public int getLocalObjectId() {
    try {
      return retrieveStub().getLocalObjectId();
    }
    catch (Exception ex) {
      return 0;
    }
  }
  /**
   * Failures return false instead of throwing.
   */
  public boolean refersToSameObject (IObject otherObject) {
    try {
      return retrieveStub().refersToSameObject(otherObject);
    }
    catch (Exception ex) {
      return false;
    }
  }

  /**
   * UserException is not retried; it propagates from the first attempt.
   */
  public void heartbeat() throws UserException, TimeOutException {
    try {
      retrieveStub().heartbeat();
    }
    catch (ConnectionException ex)  {
      resetRetrieveStub().heartbeat();
    }
    catch (TimeOutException     ex)  {
      resetRetrieveStub().heartbeat();
    }
  }

  public String getVersion() throws UserException, TimeOutException {
    try {
      return retrieveStub().getVersion();
    }
    catch (ConnectionException ex)  {
      return resetRetrieveStub().getVersion();
    }
    catch (TimeOutException     ex)  {
      return resetRetrieveStub().getVersion();
    }
  }

  public List<PROProject> findByNameAndTag(PROTicket ticket, String name, String tag) throws UserException, TimeOutException {
    try {
      return retrieveStub().findByNameAndTag(ticket, name, tag);
    }
    catch (ConnectionException ex)  {
      return resetRetrieveStub().findByNameAndTag(ticket, name, tag);
    }
    catch (TimeOutException     ex)  {
      return resetRetrieveStub().findByNameAndTag(ticket, name, tag);
    }
  }

  public PROProject setTags(PROTicket ticket, PROProject project, String[]  tags) throws UserException, TimeOutException {
    try {
      return retrieveStub().setTags(ticket, project, tags);
    }
    catch (ConnectionException ex)  {
      return resetRetrieveStub().setTags(ticket, project, tags);
    }
    catch (TimeOutException     ex)  {
      return resetRetrieveStub().setTags(ticket, project, tags);
    }
  }

}

/*
 * Declares the remote interface for looking up projects by name and tag and for assigning tags to
 * a project, together with its stub factory. Callers get the factory through getInstance(). They
 * then call create, which returns a ProjectTagServiceStub only after the remote getVersion matches
 * generatedVersion(), or createInstance, which skips that check.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public interface IProjectTagService extends IObject
{
  void heartbeat() throws TimeOutException, UserException;
  String getVersion() throws TimeOutException, UserException;

  java.util.List<PROProject> findByNameAndTag( PROTicket pROTicket, String projectName, String tagName ) throws TimeOutException, UserException;
  /**
   * Takes the tags as an array of names and returns a PROProject, the same type that
   * findByNameAndTag returns in its list.
   */
  PROProject setTags( PROTicket pROTicket, PROProject projectId, String[] tagNames ) throws TimeOutException, UserException;
  static class Factory implements com.ixvovex.armi.IRemoteObjectFactory
  {
    private static Factory instance = null;

    public IProjectTagService createInstance( com.ixvovex.armi.IRemoteObject remoteObject )
    {
      return remoteObject == null ? null : new com.ixvovex.pro.armi.publishing.ProjectTagServiceStub( remoteObject );
    }
    public IProjectTagService create( com.ixvovex.armi.IRemoteObject remoteObject ) throws com.ixvovex.armi.VersionMismatchException
    {
      if( remoteObject == null ) return null;
      IProjectTagService stub = new com.ixvovex.pro.armi.publishing.ProjectTagServiceStub( remoteObject );
      try
      {
        // A null remoteObject returns null before this point, so the version call is made only on
        // a real stub.
        if( stub.getVersion().equals( generatedVersion() ) ) return stub;
      }
      catch( com.ixvovex.armi.UserException e )
      {
        throw new com.ixvovex.armi.VersionMismatchException( "IProjectTagService: unable to determine version", e );
      }
      catch( com.ixvovex.armi.TimeOutException e )
      {
        throw new com.ixvovex.armi.VersionMismatchException( "IProjectTagService: unable to determine version", e );
      }
      throw new com.ixvovex.armi.VersionMismatchException( "IProjectTagService: version mismatch" );
    }
    public String generatedVersion() { return "618a94b6e238abb2dfc0129dc394db6261c28cab"; }
    public static Factory getInstance()
    {
      if( instance == null ) instance = new Factory();
      return instance;
    }
  }
}

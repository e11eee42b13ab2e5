/*
 * Declares the remote interface for publishing and managing versions and projects, plus a factory
 * that turns a remote object reference into a typed stub. Every operation except heartbeat,
 * getVersion and GetProVersion takes a PROTicket as its first argument. The two publish operations
 * take an IFileRetriever and a callback and return nothing, while the other operations return
 * entries, lists or counts directly. Clients get the factory through Factory.getInstance() and
 * then call create or createInstance; only create checks the remote version string first.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.armi.storage.IFileRetriever;

public interface IPROPublishingService extends IObject
{
  void heartbeat() throws TimeOutException, UserException;
  String getVersion() throws TimeOutException, UserException;

  /**
   * Declares only ConnectionException and returns void, so any outcome has to come back through
   * proPublishCallback; the file content is pulled through xmlFileRetriever rather than passed as
   * a value.
   */
  void PublishIxvovexVersion( PROTicket pROTicket, IFileRetriever xmlFileRetriever, IPROPublishCallback proPublishCallback ) throws ConnectionException;
  PROIxvovexEntry UpdateIxvovexVersionInfo( PROTicket pROTicket, PROIxvovex pROIxvovex, String ixvovexName, java.util.List<PROEntityAuthorization> authorizations ) throws TimeOutException, UserException;
  PROIxvovexEntry GetIxvovexVersionInfo( PROTicket pROTicket, PROIxvovex id ) throws TimeOutException, UserException;
  int DeleteIxvovexVersion( PROTicket pROTicket, PROIxvovex pROIxvovex ) throws TimeOutException, UserException;
  java.util.List<PROIxvovexEntry> RetrieveIxvovexList( PROTicket pROTicket ) throws TimeOutException, UserException;
  int DeleteUnusedIxvovexVersions( PROTicket pROTicket ) throws TimeOutException, UserException;

  /**
   * Follows the same callback-driven pattern as PublishIxvovexVersion; the IPROPublishingServiceV2
   * variant adds a tag argument between authorizedGroup and the callback.
   */
  void PublishProject( PROTicket pROTicket, PROProject pROProject, String projectfileName, IFileRetriever projectFileRetriever, String ixvovexVersionName, java.util.List<KeyValuePair> initialData, PublishAction publishAction, String authorizedGroup, IPROPublishCallback publishCallback ) throws ConnectionException;
  PROProjectEntry UpdateProjectInfo( PROTicket pROTicket, PROProject pROProject, String projectfileName, String initialDataId, java.util.List<KeyValuePair> initialData, java.util.List<PROEntityAuthorization> authorizations, String authorizedUsers ) throws TimeOutException, UserException;
  PROProjectEntry GetProjectInfo( PROTicket pROTicket, PROProject pROProject ) throws TimeOutException, UserException;
  int DeleteProject( PROTicket pROTicket, PROProject pROProject ) throws TimeOutException, UserException;
  java.util.List<PROProjectEntry> RetrieveProjectList( PROTicket pROTicket ) throws TimeOutException, UserException;
  PROWorkerSetup GetRunDetails( PROTicket pROTicket, PROProject pROProject, String ixvovexVersionName ) throws TimeOutException, UserException;
  PROClientSetup GetClientRunDetails( PROTicket pROTicket, PROProject pROProject ) throws TimeOutException, UserException;

  PROVersion GetProVersion( String ixvovexVersion ) throws TimeOutException, UserException;

  PROSessionLimits GetLimits( PROTicket pROTicket, PROProject pROProject, int clientArchitecture ) throws TimeOutException, UserException;
  static class Factory implements com.ixvovex.armi.IRemoteObjectFactory
  {
    private static Factory instance = null;

    public IPROPublishingService createInstance( com.ixvovex.armi.IRemoteObject remoteObject )
    {
      // Wraps the reference without contacting the remote side, so no version check happens; a
      // null reference yields null rather than a stub.
      return remoteObject == null ? null : new com.ixvovex.pro.armi.publishing.PROPublishingServiceStub( remoteObject );
    }
    public IPROPublishingService create( com.ixvovex.armi.IRemoteObject remoteObject ) throws com.ixvovex.armi.VersionMismatchException
    {
      if( remoteObject == null ) return null;
      IPROPublishingService stub = new com.ixvovex.pro.armi.publishing.PROPublishingServiceStub( remoteObject );
      try
      {
        // Makes one remote getVersion call and compares the answer to generatedVersion(); only an
        // exact string match returns the stub.
        if( stub.getVersion().equals( generatedVersion() ) ) return stub;
      }
      catch( com.ixvovex.armi.UserException e )
      {
        // A failure to fetch the version is rethrown as VersionMismatchException with the cause
        // attached, so callers handle a single exception type.
        throw new com.ixvovex.armi.VersionMismatchException( "IPROPublishingService: unable to determine version", e );
      }
      catch( com.ixvovex.armi.TimeOutException e )
      {
        throw new com.ixvovex.armi.VersionMismatchException( "IPROPublishingService: unable to determine version", e );
      }
      // Reached when the version call succeeded but returned a different string.
      throw new com.ixvovex.armi.VersionMismatchException( "IPROPublishingService: version mismatch" );
    }
    public String generatedVersion() { return "62fa80cde4a078fe846048d55cd5073f6303498f"; }
    public static Factory getInstance()
    {
      // Created on the first call and reused afterwards; the field is never reset.
      if( instance == null ) instance = new Factory();
      return instance;
    }
  }
}

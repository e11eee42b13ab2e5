/*
 * Declares a narrower publishing interface with a tag-carrying PublishProject, and a factory that
 * wraps remote object references in a PROPublishingServiceV2Stub. Creation follows the same
 * pattern as the original publishing service: createInstance wraps unconditionally, while create
 * asks the remote side for its version and accepts it only when it equals generatedVersion().
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.armi.storage.IFileRetriever;

public interface IPROPublishingServiceV2 extends IObject
{
  void heartbeat() throws TimeOutException, UserException;
  String getVersion() throws TimeOutException, UserException;

  /**
   * Parameter order matches IPROPublishingService.PublishProject except for tag, which is inserted
   * before the callback; results come back only through publishCallback because the method returns
   * void.
   */
  void PublishProject( PROTicket pROTicket, PROProject pROProject, String projectfileName, IFileRetriever projectFileRetriever, String ixvovexVersionName, java.util.List<KeyValuePair> initialData, PublishAction publishAction, String authorizedGroup, String tag, IPROPublishCallback publishCallback ) throws ConnectionException;
  static class Factory implements com.ixvovex.armi.IRemoteObjectFactory
  {
    private static Factory instance = null;

    public IPROPublishingServiceV2 createInstance( com.ixvovex.armi.IRemoteObject remoteObject )
    {
      return remoteObject == null ? null : new com.ixvovex.pro.armi.publishing.PROPublishingServiceV2Stub( remoteObject );
    }
    public IPROPublishingServiceV2 create( com.ixvovex.armi.IRemoteObject remoteObject ) throws com.ixvovex.armi.VersionMismatchException
    {
      if( remoteObject == null ) return null;
      IPROPublishingServiceV2 stub = new com.ixvovex.pro.armi.publishing.PROPublishingServiceV2Stub( remoteObject );
      try
      {
        // A mismatch, a timeout or a user error here each ends in VersionMismatchException, so any
        // non-null stub returned has passed the check.
        if( stub.getVersion().equals( generatedVersion() ) ) return stub;
      }
      catch( com.ixvovex.armi.UserException e )
      {
        throw new com.ixvovex.armi.VersionMismatchException( "IPROPublishingServiceV2: unable to determine version", e );
      }
      catch( com.ixvovex.armi.TimeOutException e )
      {
        throw new com.ixvovex.armi.VersionMismatchException( "IPROPublishingServiceV2: unable to determine version", e );
      }
      throw new com.ixvovex.armi.VersionMismatchException( "IPROPublishingServiceV2: version mismatch" );
    }
    /**
     * Compared by exact string equality in create; it differs from the string in
     * IPROPublishingService, so each interface checks against its own value.
     */
    public String generatedVersion() { return "fb4714dd554716320bf6f83b1911c0ab4cfecf50"; }
    public static Factory getInstance()
    {
      if( instance == null ) instance = new Factory();
      return instance;
    }
  }
}

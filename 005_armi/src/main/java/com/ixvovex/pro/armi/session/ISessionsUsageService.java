/*
 * Declares the session-usage remote calls and a Factory that wraps an IRemoteObject in a
 * SessionsUsageServiceStub, following the same pattern as the session-manager interface. create
 * returns the stub only when its remote getVersion equals this interface's own version string. Any
 * other result, or a failure of that call, ends in VersionMismatchException. createInstance
 * returns the stub without asking for its version.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public interface ISessionsUsageService extends IObject
{
  public static class Factory implements IRemoteObjectFactory
  {
    /**
     * Set by the first getInstance call and shared afterwards.
     */
    private static Factory instance = null;

    @Override
    public ISessionsUsageService createInstance( IRemoteObject ro )
    {
      // A null remote object maps to a null service instead of a stub.
      if ( ro == null )
      {
        return null;
      }

      return new SessionsUsageServiceStub( ro );
    }

    public ISessionsUsageService create( IRemoteObject ro ) throws VersionMismatchException
    {
      if ( ro == null )
      {
        return null;
      }

      SessionsUsageServiceStub stub = new SessionsUsageServiceStub( ro );

      try
      {
        // One remote round trip happens here, before the caller receives anything.
        if ( stub.getVersion().equals( generatedVersion() ) )
        {
          return stub;
        }
      }
      catch ( UserException ex )
      {
        // Both failure kinds keep the original exception as the cause, so the underlying error
        // stays visible.
        throw new VersionMismatchException( "ISessionsUsageService: unable to determine version", ex );
      }
      catch ( TimeOutException ex )
      {
        throw new VersionMismatchException( "ISessionsUsageService: unable to determine version", ex );
      }

      throw new VersionMismatchException( "ISessionsUsageService: version mismatch" );
    }

    public String generatedVersion()
    {
      // Differs from the session-manager factory's string, so each stub is checked against its own
      // interface.
      return "9095fabeabc69531511272d2b70a711a6f050226";
    }

    public static Factory getInstance()
    {
      if ( instance == null )
      {
        instance = new Factory();
      }

      return instance;
    }
  }

  // Service methods.
  void heartbeat() throws TimeOutException, UserException;
  String getVersion() throws TimeOutException, UserException;

  SessionUsageResult Retrieve(
    PROTicket Ticket,
    long startDate,
    long stopDate
  ) throws TimeOutException, UserException;

  /**
   * Takes a string token and the ticket instead of the start and stop dates that Retrieve takes,
   * and returns the same SessionUsageResult type.
   */
  SessionUsageResult ContinueRetrieve(
    PROTicket Ticket,
    String ContinuationToken
  ) throws TimeOutException, UserException;

}

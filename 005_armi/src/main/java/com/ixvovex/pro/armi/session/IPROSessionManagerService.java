/*
 * Declares the remote session-manager calls, all of which can fail with TimeOutException or
 * UserException, and most of which take a PROTicket. It also declares a nested Factory that wraps
 * an IRemoteObject in a PROSessionManagerServiceStub. Callers get the shared Factory from
 * getInstance. They then call create, which returns a stub only after its remote getVersion
 * matches the built-in version string, or createInstance, which skips that check.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.List;

public interface IPROSessionManagerService extends IObject
{
  public static class Factory implements IRemoteObjectFactory
  {
    /**
     * Starts out null and is set by the first getInstance call, then reused by every later call.
     */
    private static Factory instance = null;

    @Override
    public IPROSessionManagerService createInstance( IRemoteObject ro )
    {
      // A null remote object gives a null service rather than a stub around nothing.
      if ( ro == null )
      {
        return null;
      }

      return new PROSessionManagerServiceStub( ro );
    }

    /**
     * Makes one remote getVersion call before it hands the stub out. If that call fails with
     * UserException or TimeOutException, the failure is rethrown as VersionMismatchException with
     * the original as its cause. A version string that differs also raises
     * VersionMismatchException, without a cause.
     */
    public IPROSessionManagerService create( IRemoteObject ro ) throws VersionMismatchException
    {
      if ( ro == null )
      {
        return null;
      }

      PROSessionManagerServiceStub stub = new PROSessionManagerServiceStub( ro );

      try
      {
        // The remote string is the receiver of equals, and the comparison is exact and
        // case-sensitive.
        if ( stub.getVersion().equals( generatedVersion() ) )
        {
          return stub;
        }
      }
      catch ( UserException ex )
      {
        throw new VersionMismatchException( "IPROSessionManagerService: unable to determine version", ex );
      }
      catch ( TimeOutException ex )
      {
        throw new VersionMismatchException( "IPROSessionManagerService: unable to determine version", ex );
      }

      // Reached only when getVersion returned normally but its string is not equal to
      // generatedVersion.
      throw new VersionMismatchException( "IPROSessionManagerService: version mismatch" );
    }

    public String generatedVersion()
    {
      // Fixed string that create compares against the version reported by the remote side.
      return "fcc0fc250bab7db9716caffa4d799821361e1a6b";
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
  /**
   * Besides being a service call, this is what Factory.create uses to decide whether a stub is
   * accepted.
   */
  String getVersion() throws TimeOutException, UserException;

  PROSession NewSession(
    PROTicket Ticket,
    PROProject LaunchProject,
    List<PROEntityAuthorization> Authorisations
  ) throws TimeOutException, UserException;

  /**
   * MaxRuntime and MaxIdleTime are plain ints passed with the call; the Timeouts record holds
   * fields of the same kind.
   */
  int StartSession(
    PROTicket Ticket,
    PROSession Session,
    String ClientApplicationDetail,
    int MaxRuntime,
    int MaxIdleTime
  ) throws TimeOutException, UserException;

  int EndSession(
    PROTicket Ticket,
    PROSession Session
  ) throws TimeOutException, UserException;

  int InterruptSession(
    PROTicket Ticket,
    PROSession Session
  ) throws TimeOutException, UserException;

  int CurrentState(
    PROTicket Ticket,
    PROSession Session
  ) throws TimeOutException, UserException;

  int SetCurrentState(
    PROTicket Ticket,
    PROSession Session,
    int NewState,
    String UserErrorMessage
  ) throws TimeOutException, UserException;

  int AckStartedNewTask(
    PROTicket Ticket,
    PROSession Session,
    int TaskId
  ) throws TimeOutException, UserException;

  int AckFinishedAllTasks(
    PROTicket Ticket,
    PROSession Session
  ) throws TimeOutException, UserException;

  PRORequestInfo GetRequestInfo(
    PROTicket Ticket,
    PROSession Session
  ) throws TimeOutException, UserException;

  int SetRequestInfo(
    PROTicket Ticket,
    PROSession Session,
    PRORequestInfo RequestInfo
  ) throws TimeOutException, UserException;

  List<PROSessionListEntry> RetrieveSessionList(
    PROTicket Ticket,
    String[] desiredFields
  ) throws TimeOutException, UserException;

  /**
   * MaxAge is a long, like the startDate and endDate of RetrieveSessionStatistics.
   */
  List<PROSessionListEntry> RetrieveSessionListByDate(
    PROTicket Ticket,
    PROUser User,
    PROProject Project,
    long MaxAge
  ) throws TimeOutException, UserException;

  List<PROSessionListEntry> RetrieveActiveSessionList(
    PROTicket Ticket,
    PROUser User,
    PROProject Project
  ) throws TimeOutException, UserException;

  List<PROSessionListEntry> RetrieveSessionListByStatus(
    PROTicket Ticket,
    PROUser User,
    PROProject Project,
    int StateCategories
  ) throws TimeOutException, UserException;

  List<PROSessionStatisticsEntry> RetrieveSessionStatistics(
    PROTicket Ticket,
    PROUser User,
    PROProject Project,
    long startDate,
    long endDate,
    int period,
    String[] desiredFields
  ) throws TimeOutException, UserException;

  /**
   * Takes the same ticket and desiredFields pair as RetrieveSessionList.
   */
  int ClearSessionDatabase(
    PROTicket Ticket,
    String[] desiredFields
  ) throws TimeOutException, UserException;

}

/*
 * Wraps a remote session manager service behind a lazily fetched, cached stub and forwards each
 * interface call to it. Each session method calls the current stub once. If that attempt throws
 * ConnectionException or TimeOutException, the method fetches a fresh stub from the provider by
 * name and makes the same call a single time more; a failure on that second attempt reaches the
 * caller. The stub field is shared state that only the synchronized retrieveStub(boolean) reads or
 * replaces, so lookups happen one thread at a time while the forwarded calls run outside the lock.
 * The two IObject methods instead swallow any exception and return 0 or false.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.List;

/**
 * Implements the same interface as the stub it wraps, so callers can hold this object in place of
 * the remote service and get reconnection on transport failures.
 */
public class PROSessionManagerServiceSingleton implements IPROSessionManagerService
{
	/**
	 * Key handed to provider.retrieve on every lookup; it never changes after construction.
	 */
	private final String name;
	private final IRemoteObjectProvider provider;
	/**
	 * Null until the first lookup and replaced on each reset; read and written only inside the
	 * synchronized retrieveStub(boolean).
	 */
	private IPROSessionManagerService stub;

	/**
	 * Makes no remote lookup here; the first stub is fetched on the first forwarded call.
	 */
	public PROSessionManagerServiceSingleton(String name, IRemoteObjectProvider provider)
	{
		this.name = name;
		this.provider = provider;
	}

	/**
	 * Returns the cached stub, doing the provider lookup only when none is cached yet.
	 */
	public IPROSessionManagerService retrieveStub() throws InvalidUseException, TimeOutException
	{
		return retrieveStub(false);
	}

	/**
	 * Always does a fresh lookup and replaces the cached stub, even if one is present.
	 */
	public IPROSessionManagerService resetRetrieveStub() throws InvalidUseException, TimeOutException
	{
		return retrieveStub(true);
	}

	/**
	 * Synchronized so two threads that both see a missing or failed stub do the lookup one after
	 * the other, not both at once.
	 */
	private synchronized IPROSessionManagerService retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException
	{
		if (this.stub == null || bReset)
		{
			// Clearing first means that if retrieve or create throws, the field stays null and the
			// next call tries the lookup again rather than reusing the stub it was asked to drop.
			this.stub = null;
			IRemoteObject ro = this.provider.retrieve(this.name);
			this.stub = IPROSessionManagerService.Factory.getInstance().create(ro);
		}
		return this.stub;
	}

	/**
	 * @see com.ixvovex.armi.IObject#getLocalObjectId()
	 */
	public int getLocalObjectId()
	{
		// No retry here: any failure, whether in the lookup or in the remote call, ends in the
		// fallback value.
		try
		{
			return retrieveStub().getLocalObjectId();
		}
		catch (Exception ex)
		{
			// Callers cannot tell a failed lookup from a real id of 0.
			return 0;
		}
	}

	/**
	 * @see com.ixvovex.armi.IObject#refersToSameObject(com.ixvovex.armi.IObject)
	 */
	public boolean refersToSameObject(IObject otherObject)
	{
		try
		{
			return retrieveStub().refersToSameObject(otherObject);
		}
		catch (Exception ex)
		{
			// A failed lookup or remote call reports the objects as different.
			return false;
		}
	}

	public void heartbeat() throws UserException, TimeOutException
	{
		// The try also covers the lookup inside retrieveStub(), so a TimeOutException from the
		// provider itself leads to the reset-and-retry path as well.
		try
		{
			retrieveStub().heartbeat();
		}
		catch (ConnectionException ex)
		{
			// For example, if the first heartbeat times out, the stub is fetched again and
			// heartbeat is sent once more; if that one also times out, the TimeOutException leaves
			// this method.
			retrieveStub(true).heartbeat();
		}
		catch (TimeOutException ex)
		{
			// Same recovery as for ConnectionException; other exception types from the first
			// attempt are not caught and reach the caller unchanged.
			retrieveStub(true).heartbeat();
		}
	}

	public String getVersion() throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().getVersion();
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).getVersion();
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).getVersion();
		}
	}

	/**
	 * The retry passes the same ticket, project and authorization list to the new stub as the
	 * first attempt did.
	 */
	public PROSession NewSession(PROTicket ticket, PROProject project, List<PROEntityAuthorization> auth) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().NewSession(ticket, project, auth);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).NewSession(ticket, project, auth);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).NewSession(ticket, project, auth);
		}
	}

	/**
	 * The five arguments pass through unchanged on both attempts; the returned int comes from
	 * whichever stub answered.
	 */
	public int StartSession(PROTicket ticket, PROSession session, String licenseName, int priorityAdjustment, int scheduledAt) throws UserException,
							TimeOutException
	{
		try
		{
			return retrieveStub().StartSession(ticket, session, licenseName, priorityAdjustment, scheduledAt);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).StartSession(ticket, session, licenseName, priorityAdjustment, scheduledAt);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).StartSession(ticket, session, licenseName, priorityAdjustment, scheduledAt);
		}
	}

	/**
	 * Uses the same pattern: one call on the cached stub, then at most one call on a freshly
	 * looked-up stub.
	 */
	public int EndSession(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().EndSession(ticket, session);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).EndSession(ticket, session);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).EndSession(ticket, session);
		}
	}

	public int InterruptSession(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().InterruptSession(ticket, session);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).InterruptSession(ticket, session);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).InterruptSession(ticket, session);
		}
	}

	public int CurrentState(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().CurrentState(ticket, session);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).CurrentState(ticket, session);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).CurrentState(ticket, session);
		}
	}

	/**
	 * state and message are forwarded as given; any checking of them is done by the remote side.
	 */
	public int SetCurrentState(PROTicket ticket, PROSession session, int state, String message) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().SetCurrentState(ticket, session, state, message);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).SetCurrentState(ticket, session, state, message);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).SetCurrentState(ticket, session, state, message);
		}
	}

	public int AckStartedNewTask(PROTicket ticket, PROSession session, int maxTaskTime) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().AckStartedNewTask(ticket, session, maxTaskTime);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).AckStartedNewTask(ticket, session, maxTaskTime);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).AckStartedNewTask(ticket, session, maxTaskTime);
		}
	}

	public int AckFinishedAllTasks(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().AckFinishedAllTasks(ticket, session);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).AckFinishedAllTasks(ticket, session);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).AckFinishedAllTasks(ticket, session);
		}
	}

	/**
	 * The PRORequestInfo returned is whatever the answering stub produced; this class neither
	 * caches nor changes it.
	 */
	public PRORequestInfo GetRequestInfo(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().GetRequestInfo(ticket, session);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).GetRequestInfo(ticket, session);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).GetRequestInfo(ticket, session);
		}
	}

	public int SetRequestInfo(PROTicket ticket, PROSession session, PRORequestInfo requestInfo) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().SetRequestInfo(ticket, session, requestInfo);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).SetRequestInfo(ticket, session, requestInfo);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).SetRequestInfo(ticket, session, requestInfo);
		}
	}

	/**
	 * The id array is passed to both attempts as given.
	 */
	public List<PROSessionListEntry> RetrieveSessionList(PROTicket ticket, String[] id) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().RetrieveSessionList(ticket, id);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).RetrieveSessionList(ticket, id);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).RetrieveSessionList(ticket, id);
		}
	}

	/**
	 * dateSec is forwarded as a long, unchanged between the first attempt and the retry.
	 */
	public List<PROSessionListEntry> RetrieveSessionListByDate(PROTicket ticket, PROUser user, PROProject project, long dateSec) throws UserException,
							TimeOutException
	{
		try
		{
			return retrieveStub().RetrieveSessionListByDate(ticket, user, project, dateSec);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).RetrieveSessionListByDate(ticket, user, project, dateSec);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).RetrieveSessionListByDate(ticket, user, project, dateSec);
		}
	}

	public List<PROSessionListEntry> RetrieveActiveSessionList(PROTicket ticket, PROUser user, PROProject project) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().RetrieveActiveSessionList(ticket, user, project);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).RetrieveActiveSessionList(ticket, user, project);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).RetrieveActiveSessionList(ticket, user, project);
		}
	}

	public List<PROSessionListEntry> RetrieveSessionListByStatus(PROTicket ticket, PROUser user, PROProject project, int status) throws UserException,
							TimeOutException
	{
		try
		{
			return retrieveStub().RetrieveSessionListByStatus(ticket, user, project, status);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).RetrieveSessionListByStatus(ticket, user, project, status);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).RetrieveSessionListByStatus(ticket, user, project, status);
		}
	}

	/**
	 * All seven arguments, including the begin and end dates, resolution and grouping array, reach
	 * the remote call unchanged on both attempts.
	 */
	public List<PROSessionStatisticsEntry> RetrieveSessionStatistics(PROTicket ticket, PROUser user, PROProject project, long beginDate, long endDate,
							int resolution, String[] grouping) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().RetrieveSessionStatistics(ticket, user, project, beginDate, endDate, resolution, grouping);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).RetrieveSessionStatistics(ticket, user, project, beginDate, endDate, resolution, grouping);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).RetrieveSessionStatistics(ticket, user, project, beginDate, endDate, resolution, grouping);
		}
	}

	/**
	 * Uses the same single retry after a connection failure or timeout; the int result is returned
	 * as the remote side gave it.
	 */
	public int ClearSessionDatabase(PROTicket ticket, String[] id) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().ClearSessionDatabase(ticket, id);
		}
		catch (ConnectionException ex)
		{
			return retrieveStub(true).ClearSessionDatabase(ticket, id);
		}
		catch (TimeOutException ex)
		{
			return retrieveStub(true).ClearSessionDatabase(ticket, id);
		}
	}
}

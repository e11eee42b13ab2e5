/*
 * Implements the messaging service interface as a client-side wrapper. It looks up a remote object
 * by name through an IRemoteObjectProvider, turns it into a stub with the interface's factory, and
 * caches that stub for later calls. Each service method forwards to the cached stub. If that
 * attempt throws ConnectionException or TimeOutException, the wrapper discards the stub, fetches
 * and builds a new one, and repeats the same call once with the same arguments. Exceptions from
 * the retry, and other exceptions from the first attempt, reach the caller. The two IObject
 * methods do not retry and turn any failure into a fixed value.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class PROMessagingServiceSingleton implements IPROMessagingService
{
   private final String name;
   private final IRemoteObjectProvider provider;
   /**
    * The cached stub is null before the first retrieveStub call, during a reset, and after a
    * failed lookup. It is read and written only inside the synchronized retrieveStub(boolean).
    */
   private IPROMessagingService stub;

   public PROMessagingServiceSingleton(String name, IRemoteObjectProvider provider)
   {
      this.name = name;
      this.provider = provider;
   }
   public IPROMessagingService retrieveStub() throws InvalidUseException, TimeOutException
   {
      return retrieveStub(false);
   }

   /**
    * Always performs a fresh lookup, even when a stub is cached. The service methods call this
    * only after an attempt on the cached stub has failed.
    */
   public IPROMessagingService resetRetrieveStub() throws InvalidUseException, TimeOutException
   {
      return retrieveStub(true);
   }

   /**
    * Synchronization on this instance means concurrent callers share one stub and no two threads
    * build stubs at the same moment. Each reset request still does its own lookup, so two threads
    * failing together cause two lookups, one after the other.
    */
   private synchronized IPROMessagingService retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException
   {
      if( stub == null || bReset )
      {
         // Clearing the stub before the lookup means that if provider.retrieve or the factory
         // throws, the failed stub is not kept. The next plain retrieveStub call then tries the
         // lookup again.
         stub = null;
         IRemoteObject ro = provider.retrieve(name);
         stub = IPROMessagingService.Factory.getInstance().create(ro);
      }
      return stub;
   }
   /**
    * Any exception, including one from fetching the stub, yields 0 instead of propagating. No
    * reset or retry is attempted here.
    */
   public int getLocalObjectId()
   {
      try
      {
         return retrieveStub().getLocalObjectId();
      }
      catch(Exception ex)
      {
         return 0;
      }
   }

   /**
    * As in getLocalObjectId, any failure becomes a fixed value, here false, without a retry.
    */
   public boolean refersToSameObject(IObject otherObject)
   {
      try
      {
         return retrieveStub().refersToSameObject(otherObject);
      }
      catch(Exception ex)
      {
         return false;
      }
   }

   /**
    * A TimeOutException raised while fetching the stub inside the try is handled like one from the
    * call itself. A failing first lookup therefore also leads to one reset and retry.
    */
   public void heartbeat() throws UserException, TimeOutException
   {
      try
      {
         retrieveStub().heartbeat();
      }
      catch(ConnectionException ex)
      {
         // The retry runs outside the try, so a second ConnectionException or TimeOutException, or
         // one from the fresh lookup, goes straight to the caller. There is at most one retry per
         // call.
         resetRetrieveStub().heartbeat();
      }
      catch(TimeOutException ex)
      {
         resetRetrieveStub().heartbeat();
      }
   }

   public String getVersion() throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().getVersion();
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().getVersion();
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().getVersion();
      }
   }

   /**
    * The ticket and auth list reach both attempts as the same references the caller supplied.
    */
   public QueueInfo CreateQueue(PROTicket ticket, List<PROEntityAuthorization> auth) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().CreateQueue(ticket,auth);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().CreateQueue(ticket,auth);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().CreateQueue(ticket,auth);
      }
   }

   public QueueInfo GetQueueInfo(PROTicket ticket, String queueId) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().GetQueueInfo(ticket,queueId);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().GetQueueInfo(ticket,queueId);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().GetQueueInfo(ticket,queueId);
      }
   }

   public int TerminateQueue(PROTicket ticket, String queueId) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().TerminateQueue(ticket,queueId);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().TerminateQueue(ticket,queueId);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().TerminateQueue(ticket,queueId);
      }
   }

   public List<PROEntityAuthorization> GetQueueAuthorization(PROTicket ticket, String queueId) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().GetQueueAuthorization(ticket,queueId);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().GetQueueAuthorization(ticket,queueId);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().GetQueueAuthorization(ticket,queueId);
      }
   }

   public int UpdateQueueAuthorization(PROTicket ticket, String queueId, List<PROEntityAuthorization> auth) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().UpdateQueueAuthorization(ticket,queueId,auth);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().UpdateQueueAuthorization(ticket,queueId,auth);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().UpdateQueueAuthorization(ticket,queueId,auth);
      }
   }

   /**
    * The listener is passed as given to both attempts, so after a reset the new stub receives the
    * same listener object.
    */
   public PROConnectionInfo CreateConnection(PROTicket ticket, IMessageListenerService listener) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().CreateConnection(ticket,listener);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().CreateConnection(ticket,listener);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().CreateConnection(ticket,listener);
      }
   }

   public int TerminateConnection(PROTicket ticket, String connectionId) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().TerminateConnection(ticket,connectionId);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().TerminateConnection(ticket,connectionId);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().TerminateConnection(ticket,connectionId);
      }
   }

   public int AddQueueToConnection(PROTicket ticket, String queueId, String connectionId) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().AddQueueToConnection(ticket,queueId,connectionId);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().AddQueueToConnection(ticket,queueId,connectionId);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().AddQueueToConnection(ticket,queueId,connectionId);
      }
   }

   public int RemoveQueueFromConnection(PROTicket ticket, String queueId, String connectionId) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().RemoveQueueFromConnection(ticket,queueId,connectionId);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().RemoveQueueFromConnection(ticket,queueId,connectionId);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().RemoveQueueFromConnection(ticket,queueId,connectionId);
      }
   }

   /**
    * msgList is the same array on both attempts. Nothing here copies or checks it, so a null or
    * empty array reaches the stub unchanged.
    */
   public int MarkAsRead(PROTicket ticket, String[] msgList) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().MarkAsRead(ticket,msgList);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().MarkAsRead(ticket,msgList);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().MarkAsRead(ticket,msgList);
      }
   }

   public int MarkAsUnread(PROTicket ticket, String[] msgList) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().MarkAsUnread(ticket,msgList);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().MarkAsUnread(ticket,msgList);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().MarkAsUnread(ticket,msgList);
      }
   }

   public List<PROMessageInfo> RetrieveUnreadMessageList(PROTicket ticket, String queueId) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().RetrieveUnreadMessageList(ticket,queueId);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().RetrieveUnreadMessageList(ticket,queueId);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().RetrieveUnreadMessageList(ticket,queueId);
      }
   }

   /**
    * throwIfNonExisting is an int that is forwarded without interpretation. Like the other service
    * methods, this one adds nothing beyond the shared reset-and-retry pattern.
    */
   public int ClearMessageDatabase(PROTicket ticket, String[] queueList, int throwIfNonExisting) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().ClearMessageDatabase(ticket,queueList,throwIfNonExisting);
      }
      catch(ConnectionException ex)
      {
         return resetRetrieveStub().ClearMessageDatabase(ticket,queueList,throwIfNonExisting);
      }
      catch(TimeOutException ex)
      {
         return resetRetrieveStub().ClearMessageDatabase(ticket,queueList,throwIfNonExisting);
      }
   }

}

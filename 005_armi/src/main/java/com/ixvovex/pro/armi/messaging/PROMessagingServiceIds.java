/*
 * Defines the call table for the messaging service's remote methods. Each method has one
 * MethodInfo pairing a numeric ID with its name, and a nested class per method repeats that ID and
 * gives the names and positions of its input and output arguments. Methods lists all fifteen
 * MethodInfo entries. getMethodInfo resolves a method name to its entry through a map built from
 * that list on first use. The ID passed to the MethodInfo in Method.Info, the ID field of the
 * matching per-method class and the entry's position in Methods all agree, so adding or reordering
 * a method means changing all three together.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class PROMessagingServiceIds
{
   // Method IDs
   public final static class Method
   {
      /**
       * Each MethodInfo here is built once when the class initialises, with IDs running from 0 to
       * 14 without gaps. Methods and getMethodInfo hand out these same instances rather than new
       * ones.
       */
      public final static class Info
      {
         /**
          * heartbeat and getVersion start with a lower-case letter while the other names are
          * capitalised. The name a caller passes to getMethodInfo must equal the map key exactly,
          * including case.
          */
         public final static MethodInfo heartbeat = new MethodInfo(0,"heartbeat");
         public final static MethodInfo getVersion = new MethodInfo(1,"getVersion");
         public final static MethodInfo CreateQueue = new MethodInfo(2,"CreateQueue");
         public final static MethodInfo GetQueueInfo = new MethodInfo(3,"GetQueueInfo");
         public final static MethodInfo TerminateQueue = new MethodInfo(4,"TerminateQueue");
         public final static MethodInfo GetQueueAuthorization = new MethodInfo(5,"GetQueueAuthorization");
         public final static MethodInfo UpdateQueueAuthorization = new MethodInfo(6,"UpdateQueueAuthorization");
         public final static MethodInfo CreateConnection = new MethodInfo(7,"CreateConnection");
         public final static MethodInfo TerminateConnection = new MethodInfo(8,"TerminateConnection");
         public final static MethodInfo AddQueueToConnection = new MethodInfo(9,"AddQueueToConnection");
         public final static MethodInfo RemoveQueueFromConnection = new MethodInfo(10,"RemoveQueueFromConnection");
         public final static MethodInfo MarkAsRead = new MethodInfo(11,"MarkAsRead");
         public final static MethodInfo MarkAsUnread = new MethodInfo(12,"MarkAsUnread");
         public final static MethodInfo RetrieveUnreadMessageList = new MethodInfo(13,"RetrieveUnreadMessageList");
         public final static MethodInfo ClearMessageDatabase = new MethodInfo(14,"ClearMessageDatabase");
      }
      /**
       * Each per-method class lists argument names in position order in InArg.Names and
       * OutArg.Names, and the ints in the nested ID classes are indexes into those arrays. For
       * example, CreateQueue.InArg.Names[CreateQueue.InArg.ID.auth] is Names[1], which is "auth".
       */
      public final static class heartbeat
      {
         /**
          * Must equal the id given to Method.Info.heartbeat, which is 0, and this method's
          * position in Methods.
          */
         public final static int ID = 0;
         public final static class InArg
         {
            /**
             * heartbeat takes no arguments and returns nothing, so both Names arrays are empty and
             * both nested ID classes have no fields.
             */
            public final static String[] Names = {};
            public final static class ID
            {
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {};
            public final static class ID
            {
            }
         }
      }
      public final static class getVersion
      {
         public final static int ID = 1;
         public final static class InArg
         {
            public final static String[] Names = {};
            public final static class ID
            {
            }
         }
         public final static class OutArg
         {
            /**
             * getVersion has no inputs. Its single output sits at index 0 under the name
             * returnValue, the same result layout every later method uses.
             */
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class CreateQueue
      {
         public final static int ID = 2;
         public final static class InArg
         {
            /**
             * ticket is at position 0 in every method that takes one. The remaining arguments
             * follow in the order the method declares them.
             */
            public final static String[] Names = {"ticket","auth"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int auth = 1;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class GetQueueInfo
      {
         public final static int ID = 3;
         public final static class InArg
         {
            public final static String[] Names = {"ticket","queueId"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int queueId = 1;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class TerminateQueue
      {
         public final static int ID = 4;
         public final static class InArg
         {
            public final static String[] Names = {"ticket","queueId"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int queueId = 1;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class GetQueueAuthorization
      {
         public final static int ID = 5;
         public final static class InArg
         {
            public final static String[] Names = {"ticket","queueId"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int queueId = 1;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class UpdateQueueAuthorization
      {
         public final static int ID = 6;
         public final static class InArg
         {
            /**
             * With three inputs, auth sits at index 2 here, whereas in CreateQueue it is index 1.
             * Code must read the index from this class rather than assume a fixed position for an
             * argument name.
             */
            public final static String[] Names = {"ticket","queueId","auth"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int queueId = 1;
               public final static int auth = 2;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class CreateConnection
      {
         public final static int ID = 7;
         public final static class InArg
         {
            public final static String[] Names = {"ticket","listener"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int listener = 1;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class TerminateConnection
      {
         public final static int ID = 8;
         public final static class InArg
         {
            public final static String[] Names = {"ticket","connectionId"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int connectionId = 1;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class AddQueueToConnection
      {
         public final static int ID = 9;
         public final static class InArg
         {
            /**
             * AddQueueToConnection and RemoveQueueFromConnection share the same layout, with
             * queueId at 1 and connectionId at 2, while TerminateConnection puts connectionId at
             * 1.
             */
            public final static String[] Names = {"ticket","queueId","connectionId"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int queueId = 1;
               public final static int connectionId = 2;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class RemoveQueueFromConnection
      {
         public final static int ID = 10;
         public final static class InArg
         {
            public final static String[] Names = {"ticket","queueId","connectionId"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int queueId = 1;
               public final static int connectionId = 2;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class MarkAsRead
      {
         public final static int ID = 11;
         public final static class InArg
         {
            /**
             * MarkAsRead and MarkAsUnread have identical argument layouts, ticket at 0 and msgList
             * at 1, but distinct IDs, 11 and 12. Only the ID tells the two calls apart.
             */
            public final static String[] Names = {"ticket","msgList"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int msgList = 1;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class MarkAsUnread
      {
         public final static int ID = 12;
         public final static class InArg
         {
            public final static String[] Names = {"ticket","msgList"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int msgList = 1;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class RetrieveUnreadMessageList
      {
         public final static int ID = 13;
         public final static class InArg
         {
            public final static String[] Names = {"ticket","queueId"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int queueId = 1;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
      public final static class ClearMessageDatabase
      {
         /**
          * 14 is the highest ID, so a method appended after this one would take 15 and go at the
          * end of Methods to keep position and ID equal.
          */
         public final static int ID = 14;
         public final static class InArg
         {
            public final static String[] Names = {"ticket","queueList","throwIfNonExisting"};
            public final static class ID
            {
               public final static int ticket = 0;
               public final static int queueList = 1;
               public final static int throwIfNonExisting = 2;
            }
         }
         public final static class OutArg
         {
            public final static String[] Names = {"returnValue"};
            public final static class ID
            {
               public final static int returnValue = 0;
            }
         }
      }
   }

   /**
    * This lazily built name-to-MethodInfo index stays null until the first getMethodInfo call. It
    * is only read or written inside that synchronized method.
    */
   private static Map<String,MethodInfo> mapName2MethodInfo;

   /**
    * Entries are in ID order, so Methods[k] is the entry whose ID is k for every k from 0 to 14;
    * for example, Methods[9] is AddQueueToConnection. getMethodInfo builds its map from this
    * array, so a method left out here cannot be found by name.
    */
   public final static MethodInfo[] Methods =
   {
      Method.Info.heartbeat,
      Method.Info.getVersion,
      Method.Info.CreateQueue,
      Method.Info.GetQueueInfo,
      Method.Info.TerminateQueue,
      Method.Info.GetQueueAuthorization,
      Method.Info.UpdateQueueAuthorization,
      Method.Info.CreateConnection,
      Method.Info.TerminateConnection,
      Method.Info.AddQueueToConnection,
      Method.Info.RemoveQueueFromConnection,
      Method.Info.MarkAsRead,
      Method.Info.MarkAsUnread,
      Method.Info.RetrieveUnreadMessageList,
      Method.Info.ClearMessageDatabase
   };

   /**
    * Synchronization on the class means the one-time map build cannot run twice or be seen
    * half-filled by another thread. Every later call still takes the lock.
    */
   public final static synchronized MethodInfo getMethodInfo(String methodName)
   {
      if( mapName2MethodInfo == null )
      {
         mapName2MethodInfo = new HashMap<String, MethodInfo>();
         for( int i = 0; i < Methods.length; ++i )
         {
            MethodInfo m = Methods[i];
            // Entries are keyed by each one's getName(). If two entries ever returned the same
            // name, the later one in Methods would replace the earlier one.
            mapName2MethodInfo.put(m.getName(),m);
         }
      }
      // Returns null when no entry's name matches exactly, so callers must check the result before
      // using it.
      return mapName2MethodInfo.get(methodName);
   }

}

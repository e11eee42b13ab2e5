/*
 * Describes a service's remote interface as constants. Each nested class under Method gives a
 * method's numeric ID and the index and name of every in-argument and out-argument. Info pairs
 * each ID with its name in a MethodInfo, and Methods lists those objects ordered by ID.
 * getMethodInfo turns a method name into its MethodInfo through a map it builds from Methods on
 * first call. The numbers in the nested ID classes, in the Info constructors and in the array
 * order are each written out separately and never cross-checked, so adding or renumbering a method
 * means editing all three in step.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class CustomerDbServiceIds
{
   /**
    * Holds one nested class per remote method, with IDs 0 to 17 and no gaps; each class's ID
    * equals its position in Methods.
    */
   public static final class Method
   {
      /**
       * ID 0 is the one method with neither in-arguments nor out-arguments, so both of its Names
       * arrays are empty and both ID classes hold no constants.
       */
      public static final class heartbeat
      {
         public static final int ID = 0;
      
         /**
          * InArg names the arguments a caller sends and OutArg those sent back; in both, ID holds
          * the index constants and Names maps an index back to its name.
          */
         public static final class InArg
         {
            public static final class ID
            {
            }
            
            /**
             * The empty array exists rather than being null, so its length reads as zero
             * arguments.
             */
            public static final String[] Names = new String[]
            {
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
            }
            
            public static final String[] Names = new String[]
            {
            };
         }
      }
      
      /**
       * ID 1 takes no arguments but has a single out-argument, returnValue, at index 0.
       */
      public static final class getVersion
      {
         public static final int ID = 1;
      
         public static final class InArg
         {
            public static final class ID
            {
            }
            
            public static final String[] Names = new String[]
            {
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               /**
                * Every method that returns something uses this one out-argument name, returnValue,
                * at index 0.
                */
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 2 and every later method put the same first in-argument at index 0, so the
       * method-specific arguments always start at index 1.
       */
      public static final class CanSetup
      {
         public static final int ID = 2;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 3 has three in-arguments. The Names entry at each position must equal the ID constant
       * of that argument: network is 2 and Names[2] is "network".
       */
      public static final class SetupWithNewNetwork
      {
         public static final int ID = 3;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int customerDbSetupRecord = 1;
               public static final int network = 2;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "customerDbSetupRecord",
               "network"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 4 differs from ID 3 only in its third in-argument, which is networkId at index 2 in
       * place of network.
       */
      public static final class SetupWithExistingNetwork
      {
         public static final int ID = 4;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int customerDbSetupRecord = 1;
               public static final int networkId = 2;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "customerDbSetupRecord",
               "networkId"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 5 takes only the shared first argument and returns one value.
       */
      public static final class GetForCurrentAccount
      {
         public static final int ID = 5;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 6 has the same shape as ID 5: one in-argument and one out-argument.
       */
      public static final class GetNetworksForCurrentAccount
      {
         public static final int ID = 6;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 7 adds id at index 1; GetVpn, DeleteVpn, DeleteNetwork and GetTunnelStatus use the same
       * two-argument in-list.
       */
      public static final class GetNetwork
      {
         public static final int ID = 7;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int id = 1;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "id"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 8 has the same in-list as ID 7 and a single returnValue out-argument.
       */
      public static final class GetVpn
      {
         public static final int ID = 8;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int id = 1;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "id"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 9 takes networkId at index 1 and vpnRecord at index 2, after the shared first argument.
       */
      public static final class CreateVpn
      {
         public static final int ID = 9;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int networkId = 1;
               public static final int vpnRecord = 2;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "networkId",
               "vpnRecord"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 10 returns nothing. Its OutArg class is empty, as it is for heartbeat, DeleteNetwork
       * and CancelDatabaseMigration.
       */
      public static final class DeleteVpn
      {
         public static final int ID = 10;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int id = 1;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "id"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
            }
            
            public static final String[] Names = new String[]
            {
            };
         }
      }
      
      /**
       * ID 11 passes its whole request as one in-argument, createNetworkRecord, at index 1.
       */
      public static final class CreateNetwork
      {
         public static final int ID = 11;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int createNetworkRecord = 1;
            }
            
            /**
             * Names lists the arguments in index order, so Names.length gives the argument count,
             * two here.
             */
            public static final String[] Names = new String[]
            {
               "ticket",
               "createNetworkRecord"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 12 has the same shape as DeleteVpn: two in-arguments and no out-arguments.
       */
      public static final class DeleteNetwork
      {
         public static final int ID = 12;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int id = 1;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "id"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
            }
            
            public static final String[] Names = new String[]
            {
            };
         }
      }
      
      /**
       * ID 13 returns one value for the id given at index 1.
       */
      public static final class GetTunnelStatus
      {
         public static final int ID = 13;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int id = 1;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "id"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 14 takes only the shared first argument and returns one value.
       */
      public static final class GetDeviceDescriptions
      {
         public static final int ID = 14;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 15 is the only method whose in-list names both vpnId and deviceId, at indices 1 and 2.
       */
      public static final class GenerateConfiguration
      {
         public static final int ID = 15;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int vpnId = 1;
               public static final int deviceId = 2;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "vpnId",
               "deviceId"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 16 takes networkId at index 1 and scheduledTime at index 2 and returns one value.
       */
      public static final class MigrateDatabaseToTestNetwork
      {
         public static final int ID = 16;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int networkId = 1;
               public static final int scheduledTime = 2;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "networkId",
               "scheduledTime"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
               public static final int returnValue = 0;
            }
            
            public static final String[] Names = new String[]
            {
               "returnValue"
            };
         }
      }
      
      /**
       * ID 17 is the highest ID; it takes migrationId at index 1 and returns nothing. A further
       * method would take ID 18 and go at the end of Methods so that positions stay equal to IDs.
       */
      public static final class CancelDatabaseMigration
      {
         public static final int ID = 17;
      
         public static final class InArg
         {
            public static final class ID
            {
               public static final int ticket = 0;
               public static final int migrationId = 1;
            }
            
            public static final String[] Names = new String[]
            {
               "ticket",
               "migrationId"
            };
         }
         
         public static final class OutArg
         {
            public static final class ID
            {
            }
            
            public static final String[] Names = new String[]
            {
            };
         }
      }
      
      /**
       * Builds one MethodInfo per method from a literal number and name. The number repeats the
       * matching nested ID constant instead of reading it, so the two drift apart if only one is
       * edited.
       */
      public static final class Info
      {
         /**
          * Each name literal matches its nested class name exactly, case included: heartbeat and
          * getVersion start lower-case while the rest start upper-case.
          */
         public static final MethodInfo heartbeat = new MethodInfo( 0, "heartbeat" );
         public static final MethodInfo getVersion = new MethodInfo( 1, "getVersion" );
         public static final MethodInfo CanSetup = new MethodInfo( 2, "CanSetup" );
         public static final MethodInfo SetupWithNewNetwork = new MethodInfo( 3, "SetupWithNewNetwork" );
         public static final MethodInfo SetupWithExistingNetwork = new MethodInfo( 4, "SetupWithExistingNetwork" );
         public static final MethodInfo GetForCurrentAccount = new MethodInfo( 5, "GetForCurrentAccount" );
         public static final MethodInfo GetNetworksForCurrentAccount = new MethodInfo( 6, "GetNetworksForCurrentAccount" );
         public static final MethodInfo GetNetwork = new MethodInfo( 7, "GetNetwork" );
         public static final MethodInfo GetVpn = new MethodInfo( 8, "GetVpn" );
         public static final MethodInfo CreateVpn = new MethodInfo( 9, "CreateVpn" );
         public static final MethodInfo DeleteVpn = new MethodInfo( 10, "DeleteVpn" );
         public static final MethodInfo CreateNetwork = new MethodInfo( 11, "CreateNetwork" );
         public static final MethodInfo DeleteNetwork = new MethodInfo( 12, "DeleteNetwork" );
         public static final MethodInfo GetTunnelStatus = new MethodInfo( 13, "GetTunnelStatus" );
         public static final MethodInfo GetDeviceDescriptions = new MethodInfo( 14, "GetDeviceDescriptions" );
         public static final MethodInfo GenerateConfiguration = new MethodInfo( 15, "GenerateConfiguration" );
         public static final MethodInfo MigrateDatabaseToTestNetwork = new MethodInfo( 16, "MigrateDatabaseToTestNetwork" );
         public static final MethodInfo CancelDatabaseMigration = new MethodInfo( 17, "CancelDatabaseMigration" );
      }
   }
   
   /**
    * Ordered by ID so that Methods[i] carries ID i; for example, Methods[8] is Info.GetVpn, built
    * with 8. The trailing comma after the last entry is legal Java and adds no element, leaving 18
    * entries.
    */
   public static final MethodInfo[] Methods = new MethodInfo[]
   {
      Method.Info.heartbeat,
      Method.Info.getVersion,
      Method.Info.CanSetup,
      Method.Info.SetupWithNewNetwork,
      Method.Info.SetupWithExistingNetwork,
      Method.Info.GetForCurrentAccount,
      Method.Info.GetNetworksForCurrentAccount,
      Method.Info.GetNetwork,
      Method.Info.GetVpn,
      Method.Info.CreateVpn,
      Method.Info.DeleteVpn,
      Method.Info.CreateNetwork,
      Method.Info.DeleteNetwork,
      Method.Info.GetTunnelStatus,
      Method.Info.GetDeviceDescriptions,
      Method.Info.GenerateConfiguration,
      Method.Info.MigrateDatabaseToTestNetwork,
      Method.Info.CancelDatabaseMigration,
   };
   
   /**
    * Looks a method up by an exact, case-sensitive name and returns null when no entry's getName()
    * equals it. Because the method is static synchronized, every call locks the class. The lazy
    * build below therefore runs once, and no caller reads the map while it is being filled.
    */
   public static final synchronized MethodInfo getMethodInfo( String methodName )
   {
      // A null field means the map has not been built yet; it is built here on the first call
      // rather than in a static initializer.
      if( mapName2MethodInfo == null )
      {
         mapName2MethodInfo = new HashMap<String, MethodInfo>();
         
         // Entries go in in array order. If two entries reported the same name, the later would
         // replace the earlier, though the name literals in Info are all distinct.
         for( int i = 0; i < Methods.length; ++i )
         {
            MethodInfo m = Methods[ i ];
            // The map is keyed by the name each MethodInfo reports, so lookups depend on getName()
            // and not on the nested class names.
            mapName2MethodInfo.put( m.getName(), m );
         }
      }
      
      // HashMap.get returns null for an absent key, and callers receive that null as the not-found
      // result.
      return mapName2MethodInfo.get( methodName );
   }
   
   /**
    * Assigned only inside getMethodInfo under the class lock, and stays null until the first
    * lookup.
    */
   private static Map<String, MethodInfo> mapName2MethodInfo = null;
}

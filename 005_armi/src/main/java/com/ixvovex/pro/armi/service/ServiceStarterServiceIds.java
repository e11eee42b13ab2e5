/*
 * Holds the wire-level description of the service-starter interface: one MethodInfo per method
 * plus, for each method, the ordered names and positions of its inputs and outputs. Stubs and
 * skeletons use the same constants, so a call is encoded and decoded at matching positions.
 * Methods gives lookup by numeric id, and getMethodInfo gives lookup by name through a map built
 * on first use.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class ServiceStarterServiceIds {
  /**
   * Stays null until the first name lookup, which fills it from Methods.
   */
  private static Map<String, MethodInfo>  mapName2MethodInfo;

  public static final class Method {
    /**
     * Each MethodInfo pairs a method id with its name; ids 0 to 3 must equal the position of the
     * same entry in Methods.
     */
    public static final class Info {
      public static final MethodInfo heartbeat   = new MethodInfo(0, "heartbeat");
      public static final MethodInfo getVersion   = new MethodInfo(1, "getVersion");
      public static final MethodInfo obtainServiceUri = new MethodInfo(2, "obtainServiceUri");
      public static final MethodInfo launchContainer = new MethodInfo(3, "launchContainer");
    }
    public static final class heartbeat {
      public static final int ID = 0;
      public static final class InArg {
        /**
         * An empty Names array means the method takes no arguments, yet callers still enter and
         * leave this empty scope.
         */
        public static final String[]  Names = {
        };
        public static final class ID {
        }
      }
      public static final class OutArg {
        public static final String[]  Names = {
        };
        public static final class ID {
        }
      }
    }
    public static final class getVersion {
      public static final int ID = 1;
      public static final class InArg {
        public static final String[]  Names = {
        };
        public static final class ID {
        }
      }
      public static final class OutArg {
        public static final String[]  Names = {
          "returnValue",
        };
        public static final class ID {
          public static final int returnValue = 0;
        }
      }
    }
    public static final class obtainServiceUri {
      public static final int ID = 2;
      public static final class InArg {
        /**
         * The order of Names matches the ID values below, so ticket is at 0, svcRequest at 1 and
         * callback at 2.
         */
        public static final String[]  Names = {
          "ticket", "svcRequest", "callback",
        };
        public static final class ID {
          public static final int ticket   = 0;
          public static final int svcRequest  = 1;
          public static final int callback  = 2;
        }
      }
      public static final class OutArg {
        public static final String[]  Names = {
        };
        public static final class ID {
        }
      }
    }
    public static final class launchContainer {
      public static final int ID = 3;
      public static final class InArg {
        /**
         * Six input positions, 0 through 5, in the same order that ServiceStarterServiceStub
         * inserts them and the skeleton extracts them.
         */
        public static final String[]  Names = {
          "ticket", "spec", "storedApp", "timeouts", "performanceProfile", "callback",
        };
        public static final class ID {
          public static final int ticket   = 0;
          public static final int spec   = 1;
          public static final int storedApp  = 2;
          public static final int timeouts  = 3;
          public static final int performanceProfile  = 4;
          public static final int callback  = 5;
        }
      }
      public static final class OutArg {
        public static final String[]  Names = {
        };
        public static final class ID {
        }
      }
    }
  }

  
  /**
   * getMethodInfo(int) in the skeleton indexes this array directly, so each entry must sit at the
   * index equal to its id; reordering it would break dispatch by id.
   */
  public static final MethodInfo  Methods[] = new MethodInfo[] {
    Method.Info.heartbeat,
    Method.Info.getVersion,
    Method.Info.obtainServiceUri,
    Method.Info.launchContainer,
  };
  
  /**
   * Synchronized so the map is built once even under concurrent first calls; an unknown name
   * returns null from HashMap.get.
   */
  public static final synchronized MethodInfo getMethodInfo(String methodName) {
    if (mapName2MethodInfo == null) {
      mapName2MethodInfo =
        new HashMap<String, MethodInfo>();
      for (int i = 0; i < ServiceStarterServiceIds.Methods.length; ++i) {
        MethodInfo  m;
        m = ServiceStarterServiceIds.Methods[i];
        mapName2MethodInfo.put(m.getName(), m);
      }
    }
    return mapName2MethodInfo.get (methodName);
  }
}

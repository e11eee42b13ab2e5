/*
 * Fixed numbering for the four methods of the remote solver lease service. Each method gets a
 * MethodInfo with an id and a name, plus nested classes that give the names of its in- and
 * out-arguments and the slot index of each. The skeleton and stub pass the Names arrays to
 * enterScope and read or write values by the ID constants, so a name's position in Names must
 * equal its ID. The Methods array is ordered so that an id indexes its own entry, and
 * getMethodInfo(String) builds a name lookup map the first time it is called.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class SolverLeaseServiceIds {
  public final static class Method {

    public final static class Info {
      /**
       * Ids 0 and 1 are the request/reply methods, and ids 2 and 3 are the one-way methods, as the
       * skeleton's two dispatch switches show.
       */
      public final static MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
      public final static MethodInfo getVersion = new MethodInfo(1, "getVersion");
      public final static MethodInfo createSolverLease = new MethodInfo(2, "createSolverLease");
      public final static MethodInfo releaseSolverLease = new MethodInfo(3, "releaseSolverLease");
    }

    public final static class heartbeat {
      public final static int ID = 0;

      public final static class InArg {
        public final static String[] Names = {
        };
        public final static class ID {
        }
      }

      public final static class OutArg {
        public final static String[] Names = {
        };
        public final static class ID {
        }
      }
    }

    public final static class getVersion {
      public final static int ID = 1;

      public final static class InArg {
        public final static String[] Names = {
        };
        public final static class ID {
        }
      }

      public final static class OutArg {
        public final static String[] Names = {
          "returnValue",
        };
        public final static class ID {
          public final static int returnValue = 0;
        }
      }
    }

    public final static class createSolverLease {
      public final static int ID = 2;

      public final static class InArg {
        /**
         * Order matters: ticket is slot 0 and eventHandler is slot 3, matching the ID constants
         * below.
         */
        public final static String[] Names = {
          "ticket",
          "dataSessionId",
          "options",
          "eventHandler",
        };
        public final static class ID {
          public final static int ticket = 0;
          public final static int dataSessionId = 1;
          public final static int options = 2;
          /**
           * This slot carries an object reference, not a record; the skeleton extracts it through
           * the event handler factory.
           */
          public final static int eventHandler = 3;
        }
      }

      public final static class OutArg {
        public final static String[] Names = {
        };
        public final static class ID {
        }
      }
    }

    public final static class releaseSolverLease {
      public final static int ID = 3;

      public final static class InArg {
        /**
         * ticket at 0 and sessionLeaseId at 1, mirrored by the ID constants.
         */
        public final static String[] Names = {
          "ticket",
          "sessionLeaseId",
        };
        public final static class ID {
          public final static int ticket = 0;
          public final static int sessionLeaseId = 1;
        }
      }

      public final static class OutArg {
        public final static String[] Names = {
        };
        public final static class ID {
        }
      }
    }
  }

  /**
   * Must stay in id order, because lookups index the array by id; for example Methods[2] must be
   * createSolverLease.
   */
  public static final MethodInfo[] Methods = {
    Method.Info.heartbeat,
    Method.Info.getVersion,
    Method.Info.createSolverLease,
    Method.Info.releaseSolverLease,
  };

  /**
   * Synchronized so that concurrent first callers build the map only once. An unknown name returns
   * null, because that is what HashMap.get gives for a missing key.
   */
  public static final synchronized MethodInfo getMethodInfo(String methodName) {
    if (mapName2MethodInfo == null) {
      mapName2MethodInfo = new HashMap<String, MethodInfo>();
      for (int i = 0; i < Methods.length; ++i) {
        MethodInfo m = Methods[i];
        mapName2MethodInfo.put(m.getName(), m);
      }
    }
    return (MethodInfo) mapName2MethodInfo.get(methodName);

  }

  /**
   * Stays null until the first name lookup fills it.
   */
  private static Map<String, MethodInfo> mapName2MethodInfo;
}

/*
 * Holds the wire numbering for the service's three calls: a MethodInfo per call with ids 0 to 2,
 * and for each call the slot ids and names of its input and output arguments. Stubs and the
 * skeleton use the same constants, so a request written on one side is read with the same method
 * id and argument slots on the other. Methods is indexed by method id, and getMethodInfo builds a
 * name lookup over it on first use.
 */
package com.ixvovex.pro.armi.license;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class PROLicenseServiceIds {
//======================================== TYPES ======================================
  public final static class Method {
    public final static class Info {
      /**
       * These ids must agree with the ID constants below and with the case labels in the
       * skeleton's invokePacket.
       */
      public final static MethodInfo heartbeat = new MethodInfo(0, "heartbeat");

      public final static MethodInfo getVersion = new MethodInfo(1, "getVersion");

      public final static MethodInfo PROLicenseInfo = new MethodInfo(2, "PROLicenseInfo");
    };

    public final static class heartbeat {
      public final static int ID = 0;

      public final static class InArg {
        public final static class ID {}

        /**
         * An empty array marks a call with no arguments in that direction; stub and skeleton still
         * enter and leave the scope.
         */
        public final static String[] Names = {};
      };

      public final static class OutArg {
        public final static class ID {}

        public final static String[] Names = {};
      };
    }

    public final static class getVersion {
      public final static int ID = 1;

      public final static class InArg {
        public final static class ID {}

        public final static String[] Names = {};
      };

      public final static class OutArg {
        public final static class ID {
          /**
           * Slot 0 is the only output slot, matching the single entry in Names.
           */
          public final static int returnValue = 0;
        }

        public final static String[] Names = {"returnValue"};
      };
    }

    public final static class PROLicenseInfo {
      public final static int ID = 2;

      public final static class InArg {
        public final static class ID {
          /**
           * Index of dnsName in Names, position 0.
           */
          public final static int dnsName = 0;
        }

        public final static String[] Names = {"dnsName"};
      };

      public final static class OutArg {
        public final static class ID {
          public final static int returnValue = 0;
        }

        public final static String[] Names = {"returnValue"};
      };
    }
  };

//===================================== ATTRIBUTES ====================================
  public final static MethodInfo[] Methods = {
    Method.Info.heartbeat, Method.Info.getVersion, Method.Info.PROLicenseInfo
  };

  /**
   * Null until the first lookup; built under the class lock by getMethodInfo.
   */
  private static Map<String, MethodInfo> mapName2MethodInfo;

//====================================== METHODS ======================================
  public final static synchronized MethodInfo getMethodInfo(String methodName) {
    // Synchronized, so the map is built once and never read half filled. Each name maps to its
    // entry in Methods: "getVersion" gives the entry with id 1, and an unknown name gives null.
    if (mapName2MethodInfo == null) {
      mapName2MethodInfo = new HashMap<String, MethodInfo>();

      for (int i = 0; i < Methods.length; i++) {
        MethodInfo m = Methods[i];

        mapName2MethodInfo.put(m.getName(), m);
      }
    }

    return mapName2MethodInfo.get(methodName);
  }
}

/*
 * Describes the SAML authentication service's five remote methods for both the stub and the
 * skeleton. For each method it gives a numeric ID and, for input and output, a Names array that is
 * opened as a packet scope plus ID constants that index into that array. Methods lists the
 * MethodInfo entries in ID order, so an ID can index it directly. getMethodInfo resolves a method
 * name through a map built from that list.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class SamlAuthenticationServiceIds
{
  public static final class Method
  {
    public static final class Info
    {
      /**
       * The number in each MethodInfo must match the ID constant of the same method and its index
       * in Methods: the skeleton's switch uses the constant, and its getMethodInfo(int) uses the
       * index.
       */
      public static final MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
      public static final MethodInfo getVersion = new MethodInfo(1, "getVersion");
      public static final MethodInfo GenerateRequest = new MethodInfo(2, "GenerateRequest");
      public static final MethodInfo HandleResponse = new MethodInfo(3, "HandleResponse");
      public static final MethodInfo SpMetadata = new MethodInfo(4, "SpMetadata");
    }
  
    public static final class heartbeat
    {
      public static final int ID = 0;
  
      public static final class InArg
      {
        /**
         * A method with no arguments still has an empty Names array, because both sides open and
         * close a scope for every call.
         */
        public static final String[] Names =
        {
        };
  
        public static final class ID
        {
        }
      }
  
      public static final class OutArg
      {
        public static final String[] Names =
        {
        };
  
        public static final class ID
        {
        }
      }
    }
  
    public static final class getVersion
    {
      public static final int ID = 1;
  
      public static final class InArg
      {
        public static final String[] Names =
        {
        };
  
        public static final class ID
        {
        }
      }
  
      public static final class OutArg
      {
        /**
         * Every method that returns a value sends it as the single output entry returnValue, at
         * index 0.
         */
        public static final String[] Names =
        {
          "returnValue"
        };
  
        public static final class ID
        {
          public static final int returnValue = 0;
        }
      }
    }
  
    public static final class GenerateRequest
    {
      public static final int ID = 2;
  
      public static final class InArg
      {
        /**
         * This input order is the order the stub inserts and the skeleton extracts: for
         * GenerateRequest, dnsName is index 0 and environment is index 1.
         */
        public static final String[] Names =
        {
          "dnsName", "environment"
        };
  
        public static final class ID
        {
          public static final int dnsName = 0;
          public static final int environment = 1;
        }
      }
  
      public static final class OutArg
      {
        public static final String[] Names =
        {
          "returnValue"
        };
  
        public static final class ID
        {
          public static final int returnValue = 0;
        }
      }
    }
  
    public static final class HandleResponse
    {
      public static final int ID = 3;
  
      public static final class InArg
      {
        public static final String[] Names =
        {
          "dnsName", "environment", "samlResponse"
        };
  
        public static final class ID
        {
          public static final int dnsName = 0;
          public static final int environment = 1;
          public static final int samlResponse = 2;
        }
      }
  
      public static final class OutArg
      {
        public static final String[] Names =
        {
          "returnValue"
        };
  
        public static final class ID
        {
          public static final int returnValue = 0;
        }
      }
    }
  
    public static final class SpMetadata
    {
      public static final int ID = 4;
  
      public static final class InArg
      {
        public static final String[] Names =
        {
          "dnsName"
        };
  
        public static final class ID
        {
          public static final int dnsName = 0;
        }
      }
  
      public static final class OutArg
      {
        public static final String[] Names =
        {
          "returnValue"
        };
  
        public static final class ID
        {
          public static final int returnValue = 0;
        }
      }
    }
  }
  
  public static final MethodInfo Methods[] =
  {
   Method.Info.heartbeat, Method.Info.getVersion, Method.Info.GenerateRequest, Method.Info.HandleResponse, Method.Info.SpMetadata
  };

  /**
   * Built lazily on the first lookup and reused afterwards; it is touched only inside the
   * synchronized getMethodInfo.
   */
  private static Map<String, MethodInfo> mapName2MethodInfo;

  public static final synchronized MethodInfo getMethodInfo(String methodName)
  {
    // The first call fills the map from Methods, keyed by MethodInfo.getName(); the synchronized
    // modifier keeps two first calls from building it at the same time.
    if (mapName2MethodInfo == null)
    {
      mapName2MethodInfo = new HashMap<String, MethodInfo>();

      for(int i = 0; i < Methods.length; i++)
      {
        MethodInfo m = Methods[i];
        mapName2MethodInfo.put(m.getName(), m);
      }
    }

    // An unknown name yields null, as HashMap.get does for a missing key.
    return mapName2MethodInfo.get(methodName);
  }
}

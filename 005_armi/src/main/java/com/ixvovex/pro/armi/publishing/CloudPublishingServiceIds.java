/*
 * Holds the wire numbering for a remote service of five methods. Each method has a numeric id, a
 * MethodInfo that pairs the id with its name, and, for its input and output arguments, a Names
 * array whose positions match the constants in the nested ID class. The stub and the skeleton open
 * a packet scope with a Names array and then read or write each field by its ID, so both sides
 * must use the same tables. Methods maps an id back to its MethodInfo by position, and
 * getMethodInfo does the same lookup by name.
 */
package com.ixvovex.pro.armi.publishing;

public final class CloudPublishingServiceIds
{
  public static final class Method
  {
    public static final class Info
    {
      /**
       * The number passed here must equal the matching Method.*.ID constant and this entry's index
       * in Methods, because the skeleton's switch and its Methods[methodId] lookup both rely on
       * the three agreeing.
       */
      public static final com.ixvovex.armi.MethodInfo heartbeat = new com.ixvovex.armi.MethodInfo(0, "heartbeat");

      public static final com.ixvovex.armi.MethodInfo getVersion = new com.ixvovex.armi.MethodInfo(1, "getVersion");

      public static final com.ixvovex.armi.MethodInfo GetCloudIxvovexVersions = new com.ixvovex.armi.MethodInfo(2, "GetCloudIxvovexVersions");

      public static final com.ixvovex.armi.MethodInfo GetCloudClientArchitectures = new com.ixvovex.armi.MethodInfo(3, "GetCloudClientArchitectures");

      public static final com.ixvovex.armi.MethodInfo PublishIxvovexVersion = new com.ixvovex.armi.MethodInfo(4, "PublishIxvovexVersion");

    }

    /**
     * Both Names arrays for heartbeat are empty, so its request and reply each open and close a
     * scope that holds no fields.
     */
    public static final class heartbeat
    {
      public static final int ID = 0;

      public static final class InArg
      {
        public static final String Names[] = {
        };

        public static final class ID
        {
          
        }

      }

      public static final class OutArg
      {
        public static final String Names[] = {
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
        public static final String Names[] = {
        };

        public static final class ID
        {
          
        }

      }

      public static final class OutArg
      {
        /**
         * Each method that returns a value has a single output field, returnValue, at position 0
         * of this array and with id 0.
         */
        public static final String Names[] = {
          "returnValue"
        };

        public static final class ID
        {
          public static final int returnValue = 0;

        }

      }

    }

    public static final class GetCloudIxvovexVersions
    {
      public static final int ID = 2;

      public static final class InArg
      {
        public static final String Names[] = {
          "ticket"
        };

        public static final class ID
        {
          public static final int ticket = 0;

        }

      }

      public static final class OutArg
      {
        public static final String Names[] = {
          "returnValue"
        };

        public static final class ID
        {
          public static final int returnValue = 0;

        }

      }

    }

    public static final class GetCloudClientArchitectures
    {
      public static final int ID = 3;

      public static final class InArg
      {
        public static final String Names[] = {
          "ticket"
        };

        public static final class ID
        {
          public static final int ticket = 0;

        }

      }

      public static final class OutArg
      {
        public static final String Names[] = {
          "returnValue"
        };

        public static final class ID
        {
          public static final int returnValue = 0;

        }

      }

    }

    public static final class PublishIxvovexVersion
    {
      public static final int ID = 4;

      public static final class InArg
      {
        /**
         * This order fixes the field ids below: ticket 0, ixvovexVersion 1, clientArchitecture 2.
         * Changing one list without the other breaks decoding.
         */
        public static final String Names[] = {
          "ticket",
          "ixvovexVersion",
          "clientArchitecture"
        };

        public static final class ID
        {
          public static final int ticket = 0;

          public static final int ixvovexVersion = 1;

          public static final int clientArchitecture = 2;

        }

      }

      public static final class OutArg
      {
        public static final String Names[] = {
        };

        public static final class ID
        {
          
        }

      }

    }

  }

  /**
   * Position i must hold the MethodInfo whose id is i, because the skeleton indexes this array
   * directly with the id it receives. The trailing comma is legal Java and adds no element.
   */
  public static final com.ixvovex.armi.MethodInfo Methods[] = {
    Method.Info.heartbeat,
    Method.Info.getVersion,
    Method.Info.GetCloudIxvovexVersions,
    Method.Info.GetCloudClientArchitectures,
    Method.Info.PublishIxvovexVersion,
  };

  /**
   * Filled once on first use and never cleared. The fill and every lookup run inside the
   * synchronized getMethodInfo, so no thread sees a half-filled map.
   */
  private static java.util.Map<String, com.ixvovex.armi.MethodInfo> methodInfoByName;

  public static final synchronized com.ixvovex.armi.MethodInfo getMethodInfo(String methodName)
  {
    // The first call keys each Methods entry by getName(); for example, "getVersion" maps to the
    // entry with id 1. Later calls go straight to the lookup.
    if (methodInfoByName == null)
    {
      methodInfoByName = new java.util.HashMap<String, com.ixvovex.armi.MethodInfo>();
      for (int i = 0; i < Methods.length; i++)
      {
        com.ixvovex.armi.MethodInfo m = Methods[i];
        methodInfoByName.put(m.getName(), m);
      }
    }
    // HashMap matches names exactly and case-sensitively, so an unknown name or null returns null
    // instead of throwing.
    return methodInfoByName.get(methodName);
  }

}

/*
 * Holds the wire numbering for the four service calls. Each call has a MethodInfo with its id and
 * name. Per-call nested classes give the call id, the argument names in packet order and the index
 * of each argument. The stub and skeleton use these names and indexes to write and read packets.
 * The skeleton maps an incoming id or name back to its MethodInfo through Methods and
 * getMethodInfo.
 */
package com.ixvovex.pro.armi.resthelper;

public final class RestServerHelperServiceIds
{
  public final static class Method
  {
    public final static class Info
    {
      /**
       * Ids 0 to 3 must match each call's ID constant and its position in Methods, because the
       * skeleton indexes Methods by id.
       */
      public final static com.ixvovex.armi.MethodInfo heartbeat = new com.ixvovex.armi.MethodInfo(0,"heartbeat");
      public final static com.ixvovex.armi.MethodInfo getVersion = new com.ixvovex.armi.MethodInfo(1,"getVersion");
      public final static com.ixvovex.armi.MethodInfo GetObjectVersionUri = new com.ixvovex.armi.MethodInfo(2,"GetObjectVersionUri");
      public final static com.ixvovex.armi.MethodInfo GenerateRequestWithUri = new com.ixvovex.armi.MethodInfo(3,"GenerateRequestWithUri");
    }

    public final static class heartbeat
    {
      public final static int ID=0;

      public final static class InArg
      {
        /**
         * Calls without arguments still carry an empty name list; stub and skeleton enter and
         * leave an empty scope with it.
         */
        public final static String[] Names = new String[]{};

        public static final class ID
        {
        }
      }

      public final static class OutArg
      {
        public final static String[] Names = new String[]{};

        public static final class ID
        {
        }
      }
    }

    public final static class getVersion
    {
      public final static int ID=1;

      public final static class InArg
      {
        public final static String[] Names = new String[]{};

        public static final class ID
        {
        }
      }

      public final static class OutArg
      {
        public final static String[] Names = new String[]{"returnValue"};

        public static final class ID
        {
          /**
           * Index into OutArg.Names; returnValue sits at slot 0 in every call that returns a
           * value.
           */
          public static final int returnValue=0;
        }
      }
    }

    public final static class GetObjectVersionUri
    {
      public final static int ID=2;

      public final static class InArg
      {
        /**
         * Name order matches the ID constants below: ticket is 0 and id is 1.
         */
        public final static String[] Names = new String[]{"ticket","id"};

        public static final class ID
        {
          public static final int ticket=0;
          public static final int id=1;
        }
      }

      public final static class OutArg
      {
        public final static String[] Names = new String[]{"returnValue"};

        public static final class ID
        {
          public static final int returnValue=0;
        }
      }
    }

    public final static class GenerateRequestWithUri
    {
      public final static int ID=3;

      public final static class InArg
      {
        /**
         * Positions 0, 1 and 2 here line up with dnsName, environment and responseUri in the ID
         * class below.
         */
        public final static String[] Names = new String[]{"dnsName","environment","responseUri"};

        public static final class ID
        {
          public static final int dnsName=0;
          public static final int environment=1;
          public static final int responseUri=2;
        }
      }

      public final static class OutArg
      {
        public final static String[] Names = new String[]{"returnValue"};

        public static final class ID
        {
          public static final int returnValue=0;
        }
      }
    }
  }

  /**
   * Array order is id order, so Methods[2] is GetObjectVersionUri and Methods[3] is
   * GenerateRequestWithUri.
   */
  public final static com.ixvovex.armi.MethodInfo[] Methods = new com.ixvovex.armi.MethodInfo[]{
        Method.Info.heartbeat,
        Method.Info.getVersion,
        Method.Info.GetObjectVersionUri,
        Method.Info.GenerateRequestWithUri
    };

  /**
   * Built on the first name lookup and kept for the life of the class.
   */
  private static java.util.Map<String,com.ixvovex.armi.MethodInfo> mapName2MethodInfo = null;
  
  /**
   * Synchronized, so the lazy build runs once even with concurrent callers. All four names are
   * distinct, so each maps to one entry. An unknown name returns null.
   */
  public static synchronized final com.ixvovex.armi.MethodInfo getMethodInfo(String methodName)
  {
    if (mapName2MethodInfo == null) {
      mapName2MethodInfo = new java.util.HashMap<String,com.ixvovex.armi.MethodInfo>();
      for (int i=0; i<Methods.length; i++) {
        com.ixvovex.armi.MethodInfo m = Methods[i];
        mapName2MethodInfo.put(m.getName(),m);
      }
    }
    
    return mapName2MethodInfo.get(methodName);
  }
}

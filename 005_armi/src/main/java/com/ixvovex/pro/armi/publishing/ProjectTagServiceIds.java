/*
 * Describes the remote methods of the project tag service for the call runtime. Each nested method
 * class holds its numeric ID and the input and output argument names that scope its packets. Info
 * wraps each ID and name in a MethodInfo, and Methods lists those in ID order so position equals
 * ID. getMethodInfo resolves a method by name through a map built on first use.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class ProjectTagServiceIds {
  public static final class Method {
    /**
     * Each MethodInfo pairs a method's ID with the name getMethodInfo uses for lookup.
     */
    public static final class Info {
      public static final MethodInfo heartbeat
          = new MethodInfo(Method.heartbeat.ID, "heartbeat");
      public static final MethodInfo getVersion
          = new MethodInfo(Method.getVersion.ID, "getVersion");
      public static final MethodInfo findByNameAndTag
          = new MethodInfo(Method.findByNameAndTag.ID, "findByNameAndTag");
      public static final MethodInfo setTags
          = new MethodInfo(Method.setTags.ID, "setTags");
    }

    /**
     * Empty name arrays still serve as the scopes entered and left when a heartbeat is sent and
     * answered.
     */
    public static final class heartbeat {
      public static final int ID = 0;

      // heartbeat has no input arguments.
      public static final class InArg {
        public static final class ID { }
        public static final String[] Names = { };
      }

      // heartbeat has no output arguments
      public static final class OutArg {
        public static final class ID { }
        public static final String[] Names = { };
      }
    }

    public static final class getVersion {
      public static final int ID = 1;

      // getVersion has no input arguments.
      public static final class InArg {
        public static final class ID { }
        public static final String[] Names = { };
      }

      /**
       * The single result travels in slot 0.
       */
      public static final class OutArg {
        public static final class ID {
          public static final int returnValue = 0;
        }

        public static final String[] Names = {
            // id = 0
            "returnValue",
        };
      }
    }

    public static final class findByNameAndTag {
      public static final int ID = 2;

      /**
       * Arguments travel in slots 0 to 2 in the order of Names: ticket, name, tag.
       */
      public static final class InArg {
        public static final class ID {
          public static final int ticket = 0;
          public static final int name = 1;
          public static final int tag = 2;
        }

        public static final String[] Names = {
            // id = 0
            "ticket",
            // id = 1
            "name",
            // id = 2
            "tag",
        };
      }

      public static final class OutArg {
        public static final class ID {
          public static final int returnValue = 0;
        }

        public static final String[] Names = {
            // id = 0
            "returnValue",
        };
      }
    }

    public static final class setTags {
      public static final int ID = 3;

      /**
       * Same slot layout as findByNameAndTag, with project and tags in slots 1 and 2.
       */
      public static final class InArg {
        public static final class ID {
          public static final int ticket = 0;
          public static final int project = 1;
          public static final int tags = 2;
        }

        public static final String[] Names = {
            // id = 0
            "ticket",
            // id = 1
            "project",
            // id = 2
            "tags",
        };
      }

      public static final class OutArg {
        public static final class ID {
          public static final int returnValue = 0;
        }

        public static final String[] Names = {
            // id = 0
            "returnValue",
        };
      }
    }
  }

  // Array with MethodInfo for each method supported by the ProjectTagService object.
  public static final MethodInfo[] Methods = {
    Method.Info.heartbeat,
    Method.Info.getVersion,
    Method.Info.findByNameAndTag,
    Method.Info.setTags,
  };

  // lazily built by the synchronized getter below
  private static Map<String, MethodInfo> mapName2MethodInfo;
  /**
   * Builds the name map once, on the first call, from Methods; synchronized so two first calls
   * cannot build it at once. Unknown names return null, and a name listed twice keeps the later
   * entry. For example, "setTags" maps to the MethodInfo with ID 3.
   */
  public static final synchronized MethodInfo getMethodInfo(String methodName) {
    if (mapName2MethodInfo == null) {
      mapName2MethodInfo = new HashMap<String, MethodInfo>();
      for (int i=0; i<Methods.length; ++i) {
        MethodInfo m = Methods[i];
        mapName2MethodInfo.put(m.getName(), m);
      }
    }
    return mapName2MethodInfo.get(methodName);
  }
}

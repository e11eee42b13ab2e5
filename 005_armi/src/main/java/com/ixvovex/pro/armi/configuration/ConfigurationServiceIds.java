/*
 * Assigns wire numbers to the 27 remote methods of a configuration service and to each method's
 * input and output arguments. Each method class carries its number in ID, and its InArg and OutArg
 * classes pair integer IDs with a Names array whose positions match those IDs. Info builds one
 * MethodInfo per method from that same number, cast to byte, and that same name, and Methods lists
 * them so that an entry's index equals its ID. getMethodInfo turns a method name back into its
 * MethodInfo through a map it fills from Methods on first use.
 */
package com.ixvovex.pro.armi.configuration;

public final class ConfigurationServiceIds
{
  /**
   * Holds one nested class per remote method, plus Info. Class names keep the casing used by Info
   * and getMethodInfo, so heartbeat, getVersion and getTunnelDestination start in lower case while
   * the rest do not.
   */
  public static final class Method
  {
    /**
     * heartbeat takes no arguments and returns nothing, so both of its ID classes are empty and
     * both Names arrays have length zero.
     */
    public static final class heartbeat
    {
      /**
       * Number 0 matches the (byte)0 in Info.heartbeat and heartbeat's place at the head of
       * Methods.
       */
      public static final int ID = 0;
        
      /**
       * Input side of a method: ID gives each argument's slot, and Names holds that argument's
       * name at the same index.
       */
      public static final class InArg
      {
        public static final class ID
        {
        }

        /**
         * Length zero means a caller sends no input arguments for heartbeat.
         */
        public static final String Names[] =
        {
        };
      }
        
      /**
       * Output side, laid out like InArg; methods that return a result put a single returnValue at
       * slot 0.
       */
      public static final class OutArg
      {
        public static final class ID
        {
        }

        /**
         * Empty, so no output value comes back from heartbeat.
         */
        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * getVersion needs no input but returns one value, so only OutArg is filled.
     */
    public static final class getVersion
    {
      /**
       * Number 1, equal to the byte in Info.getVersion and to its index in Methods.
       */
      public static final int ID = 1;
        
      public static final class InArg
      {
        public static final class ID
        {
        }

        public static final String Names[] =
        {
        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
          /**
           * The only output slot; its name sits at Names[0].
           */
          public static final int returnValue = 0;
        }

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * GetAdSettings takes a ticket and returns one value; SaveAdSettings, number 3, sends settings
     * back the other way.
     */
    public static final class GetAdSettings
    {
      /**
       * Number 2 must stay equal to the byte given to Info.GetAdSettings and to its index in
       * Methods.
       */
      public static final int ID = 2;
        
      public static final class InArg
      {
        public static final class ID
        {
          /**
           * ticket is slot 0 in every method that takes it. The only methods without it are
           * heartbeat, getVersion and the four whose sole input is dnsName.
           */
          public static final int ticket = 0;
        }

        /**
         * Names[i] names the argument whose ID is i. A new argument needs both the next ID and a
         * name appended at that same index.
         */
        public static final String Names[] =
        {
          "ticket"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
          /**
           * One output at slot 0, the same layout every method with a result uses.
           */
          public static final int returnValue = 0;
        }

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * SaveAdSettings sends a ticket and the settings and gets nothing back, so its OutArg is
     * empty.
     */
    public static final class SaveAdSettings
    {
      public static final int ID = 3;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          /**
           * settings follows ticket at slot 1, matching the second entry of Names.
           */
          public static final int settings = 1;
        }

        public static final String Names[] =
        {
          "ticket",
          "settings"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
        }

        /**
         * Empty array: the save returns no value.
         */
        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * GetJobRetentionTime reads one value with only a ticket as input; SaveJobRetentionTime,
     * number 5, writes it back.
     */
    public static final class GetJobRetentionTime
    {
      public static final int ID = 4;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
        }

        public static final String Names[] =
        {
          "ticket"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
          /**
           * The read value comes back in the single output slot 0.
           */
          public static final int returnValue = 0;
        }

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * The write side of the retention time: ticket and newValue in, nothing out.
     */
    public static final class SaveJobRetentionTime
    {
      public static final int ID = 5;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          /**
           * newValue at slot 1 carries the value being stored; SetDefaultQueuePriority reuses the
           * same ticket-then-newValue layout.
           */
          public static final int newValue = 1;
        }

        public static final String Names[] =
        {
          "ticket",
          "newValue"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
        }

        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * GetCustomizationConfig is selected by dnsName alone, with no ticket, so dnsName takes slot
     * 0.
     */
    public static final class GetCustomizationConfig
    {
      public static final int ID = 6;
        
      public static final class InArg
      {
        public static final class ID
        {
          /**
           * dnsName occupies slot 0 here and in GetAllTunnelConfigs, GetAllIPRangeConfigs and
           * RetrieveLoginPageBackground, each of which has no other input.
           */
          public static final int dnsName = 0;
        }

        public static final String Names[] =
        {
          "dnsName"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
          public static final int returnValue = 0;
        }

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * Unlike its getter, SaveCustomizationConfig takes a ticket first and the settings second, and
     * returns nothing.
     */
    public static final class SaveCustomizationConfig
    {
      public static final int ID = 7;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          /**
           * Slot 1, matching "settings" as the second name below.
           */
          public static final int settings = 1;
        }

        public static final String Names[] =
        {
          "ticket",
          "settings"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
        }

        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * GetAllTunnelConfigs takes only dnsName at slot 0 and returns one value, like
     * GetCustomizationConfig.
     */
    public static final class GetAllTunnelConfigs
    {
      public static final int ID = 8;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int dnsName = 0;
        }

        public static final String Names[] =
        {
          "dnsName"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
          public static final int returnValue = 0;
        }

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * GetTunnelConfig picks one entry by id after the ticket; DeleteTunnelConfig, number 11, uses
     * the same ticket, id layout.
     */
    public static final class GetTunnelConfig
    {
      public static final int ID = 9;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          /**
           * id sits at slot 1, after ticket.
           */
          public static final int id = 1;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * SaveTunnelConfig is number 10 and returns nothing.
     */
    public static final class SaveTunnelConfig
    {
      public static final int ID = 10;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          /**
           * config at slot 1 carries the whole entry being saved, where the get and delete methods
           * carry an id.
           */
          public static final int config = 1;
        }

        public static final String Names[] =
        {
          "ticket",
          "config"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
        }

        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * DeleteTunnelConfig matches GetTunnelConfig's inputs but has an empty OutArg.
     */
    public static final class DeleteTunnelConfig
    {
      public static final int ID = 11;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          public static final int id = 1;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * GetAllIPRangeConfigs mirrors GetAllTunnelConfigs: dnsName in, one value out.
     */
    public static final class GetAllIPRangeConfigs
    {
      public static final int ID = 12;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int dnsName = 0;
        }

        public static final String Names[] =
        {
          "dnsName"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
          public static final int returnValue = 0;
        }

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * GetIPRangeConfig, number 13, has the same ticket, id inputs as GetTunnelConfig.
     */
    public static final class GetIPRangeConfig
    {
      public static final int ID = 13;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          public static final int id = 1;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * SaveIPRangeConfig has three inputs, ticket, config and clientIP, at slots 0 to 2, and no
     * output.
     */
    public static final class SaveIPRangeConfig
    {
      public static final int ID = 14;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          public static final int config = 1;
          /**
           * clientIP is the third slot here and in DeleteIPRangeConfig; none of the tunnel methods
           * carries it.
           */
          public static final int clientIP = 2;
        }

        /**
         * Three names in slot order; the array length equals the number of input IDs, here 3.
         */
        public static final String Names[] =
        {
          "ticket",
          "config",
          "clientIP"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
        }

        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * DeleteIPRangeConfig adds clientIP after the ticket and id its tunnel counterpart takes.
     */
    public static final class DeleteIPRangeConfig
    {
      public static final int ID = 15;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          public static final int id = 1;
          /**
           * Slot 2, matching "clientIP" as the third name below.
           */
          public static final int clientIP = 2;
        }

        public static final String Names[] =
        {
          "ticket",
          "id",
          "clientIP"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
        }

        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * getTunnelDestination starts in lower case, so a getMethodInfo lookup must use exactly that
     * spelling. Its inputs are ticket and context.
     */
    public static final class getTunnelDestination
    {
      public static final int ID = 16;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          /**
           * context takes slot 1 after ticket.
           */
          public static final int context = 1;
        }

        public static final String Names[] =
        {
          "ticket",
          "context"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
          public static final int returnValue = 0;
        }

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * GetWorkerProfiles follows the plain pattern of a ticket in and one value out.
     */
    public static final class GetWorkerProfiles
    {
      /**
       * Number 17, equal to the byte in Info.GetWorkerProfiles.
       */
      public static final int ID = 17;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * RetrieveLoginPageBackground takes dnsName with no ticket, like the other methods selected by
     * dnsName.
     */
    public static final class RetrieveLoginPageBackground
    {
      public static final int ID = 18;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int dnsName = 0;
        }

        public static final String Names[] =
        {
          "dnsName"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
          public static final int returnValue = 0;
        }

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * GetClientProfile follows the ticket-in, one-value-out pattern.
     */
    public static final class GetClientProfile
    {
      public static final int ID = 19;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * GetInstance, number 20, uses the same ticket-in, one-value-out layout.
     */
    public static final class GetInstance
    {
      public static final int ID = 20;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * GetAllQueuePriorities takes a ticket, whereas the tunnel and IP range list methods take
     * dnsName.
     */
    public static final class GetAllQueuePriorities
    {
      public static final int ID = 21;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * GetQueuePriority selects one entry by id after the ticket and returns it.
     */
    public static final class GetQueuePriority
    {
      public static final int ID = 22;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          public static final int id = 1;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * SaveQueuePriority takes ticket and priority and returns nothing.
     */
    public static final class SaveQueuePriority
    {
      public static final int ID = 23;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          /**
           * priority at slot 1 plays the part that config plays in the tunnel and IP range saves.
           */
          public static final int priority = 1;
        }

        public static final String Names[] =
        {
          "ticket",
          "priority"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
        }

        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * DeleteQueuePriority takes ticket and id, like the other delete methods, and returns nothing.
     */
    public static final class DeleteQueuePriority
    {
      public static final int ID = 24;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          public static final int id = 1;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * GetDefaultQueuePriority reads one value with only a ticket as input.
     */
    public static final class GetDefaultQueuePriority
    {
      public static final int ID = 25;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
        }

        public static final String Names[] =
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

        public static final String Names[] =
        {
          "returnValue"

        };
      }
        
    }
        
    /**
     * SetDefaultQueuePriority is the last method, number 26. A new method would take 27 and would
     * need a matching Info entry and a Methods entry at index 27.
     */
    public static final class SetDefaultQueuePriority
    {
      public static final int ID = 26;
        
      public static final class InArg
      {
        public static final class ID
        {
          public static final int ticket = 0;
          /**
           * newValue at slot 1, the same layout as SaveJobRetentionTime.
           */
          public static final int newValue = 1;
        }

        public static final String Names[] =
        {
          "ticket",
          "newValue"

        };
      }
        
      public static final class OutArg
      {
        public static final class ID
        {
        }

        public static final String Names[] =
        {
        };
      }
        
    }
        
    /**
     * One MethodInfo per method, built from the method's number cast to byte and its name as a
     * string. The cast keeps numbers up to 127 unchanged, but a number of 128 would become -128.
     */
    public static final class Info
    {
      /**
       * The byte and the name here must match heartbeat.ID and the class name; a mismatch would
       * make the wire number and the lookup name disagree.
       */
      public static final com.ixvovex.armi.MethodInfo heartbeat = new com.ixvovex.armi.MethodInfo((byte)0, "heartbeat");
      public static final com.ixvovex.armi.MethodInfo getVersion = new com.ixvovex.armi.MethodInfo((byte)1, "getVersion");
      public static final com.ixvovex.armi.MethodInfo GetAdSettings = new com.ixvovex.armi.MethodInfo((byte)2, "GetAdSettings");
      public static final com.ixvovex.armi.MethodInfo SaveAdSettings = new com.ixvovex.armi.MethodInfo((byte)3, "SaveAdSettings");
      public static final com.ixvovex.armi.MethodInfo GetJobRetentionTime = new com.ixvovex.armi.MethodInfo((byte)4, "GetJobRetentionTime");
      public static final com.ixvovex.armi.MethodInfo SaveJobRetentionTime = new com.ixvovex.armi.MethodInfo((byte)5, "SaveJobRetentionTime");
      public static final com.ixvovex.armi.MethodInfo GetCustomizationConfig = new com.ixvovex.armi.MethodInfo((byte)6, "GetCustomizationConfig");
      public static final com.ixvovex.armi.MethodInfo SaveCustomizationConfig = new com.ixvovex.armi.MethodInfo((byte)7, "SaveCustomizationConfig");
      public static final com.ixvovex.armi.MethodInfo GetAllTunnelConfigs = new com.ixvovex.armi.MethodInfo((byte)8, "GetAllTunnelConfigs");
      public static final com.ixvovex.armi.MethodInfo GetTunnelConfig = new com.ixvovex.armi.MethodInfo((byte)9, "GetTunnelConfig");
      public static final com.ixvovex.armi.MethodInfo SaveTunnelConfig = new com.ixvovex.armi.MethodInfo((byte)10, "SaveTunnelConfig");
      public static final com.ixvovex.armi.MethodInfo DeleteTunnelConfig = new com.ixvovex.armi.MethodInfo((byte)11, "DeleteTunnelConfig");
      public static final com.ixvovex.armi.MethodInfo GetAllIPRangeConfigs = new com.ixvovex.armi.MethodInfo((byte)12, "GetAllIPRangeConfigs");
      public static final com.ixvovex.armi.MethodInfo GetIPRangeConfig = new com.ixvovex.armi.MethodInfo((byte)13, "GetIPRangeConfig");
      public static final com.ixvovex.armi.MethodInfo SaveIPRangeConfig = new com.ixvovex.armi.MethodInfo((byte)14, "SaveIPRangeConfig");
      public static final com.ixvovex.armi.MethodInfo DeleteIPRangeConfig = new com.ixvovex.armi.MethodInfo((byte)15, "DeleteIPRangeConfig");
      /**
       * Lower-case name kept as in the method class, so lookups by name use
       * "getTunnelDestination".
       */
      public static final com.ixvovex.armi.MethodInfo getTunnelDestination = new com.ixvovex.armi.MethodInfo((byte)16, "getTunnelDestination");
      public static final com.ixvovex.armi.MethodInfo GetWorkerProfiles = new com.ixvovex.armi.MethodInfo((byte)17, "GetWorkerProfiles");
      public static final com.ixvovex.armi.MethodInfo RetrieveLoginPageBackground = new com.ixvovex.armi.MethodInfo((byte)18, "RetrieveLoginPageBackground");
      public static final com.ixvovex.armi.MethodInfo GetClientProfile = new com.ixvovex.armi.MethodInfo((byte)19, "GetClientProfile");
      public static final com.ixvovex.armi.MethodInfo GetInstance = new com.ixvovex.armi.MethodInfo((byte)20, "GetInstance");
      public static final com.ixvovex.armi.MethodInfo GetAllQueuePriorities = new com.ixvovex.armi.MethodInfo((byte)21, "GetAllQueuePriorities");
      public static final com.ixvovex.armi.MethodInfo GetQueuePriority = new com.ixvovex.armi.MethodInfo((byte)22, "GetQueuePriority");
      public static final com.ixvovex.armi.MethodInfo SaveQueuePriority = new com.ixvovex.armi.MethodInfo((byte)23, "SaveQueuePriority");
      public static final com.ixvovex.armi.MethodInfo DeleteQueuePriority = new com.ixvovex.armi.MethodInfo((byte)24, "DeleteQueuePriority");
      public static final com.ixvovex.armi.MethodInfo GetDefaultQueuePriority = new com.ixvovex.armi.MethodInfo((byte)25, "GetDefaultQueuePriority");
      /**
       * Last entry, byte 26, equal to SetDefaultQueuePriority.ID.
       */
      public static final com.ixvovex.armi.MethodInfo SetDefaultQueuePriority = new com.ixvovex.armi.MethodInfo((byte)26, "SetDefaultQueuePriority");
    }
  }

  /**
   * Ordered by method number, so Methods[n] is the entry whose ID is n; for example, Methods[3] is
   * SaveAdSettings. getMethodInfo also builds its map from this array.
   */
  public static final com.ixvovex.armi.MethodInfo[] Methods =
  {
    Method.Info.heartbeat,
    Method.Info.getVersion,
    Method.Info.GetAdSettings,
    Method.Info.SaveAdSettings,
    Method.Info.GetJobRetentionTime,
    Method.Info.SaveJobRetentionTime,
    Method.Info.GetCustomizationConfig,
    Method.Info.SaveCustomizationConfig,
    Method.Info.GetAllTunnelConfigs,
    Method.Info.GetTunnelConfig,
    Method.Info.SaveTunnelConfig,
    Method.Info.DeleteTunnelConfig,
    Method.Info.GetAllIPRangeConfigs,
    Method.Info.GetIPRangeConfig,
    Method.Info.SaveIPRangeConfig,
    Method.Info.DeleteIPRangeConfig,
    Method.Info.getTunnelDestination,
    Method.Info.GetWorkerProfiles,
    Method.Info.RetrieveLoginPageBackground,
    Method.Info.GetClientProfile,
    Method.Info.GetInstance,
    Method.Info.GetAllQueuePriorities,
    Method.Info.GetQueuePriority,
    Method.Info.SaveQueuePriority,
    Method.Info.DeleteQueuePriority,
    Method.Info.GetDefaultQueuePriority,
    Method.Info.SetDefaultQueuePriority

  };
    
  /**
   * Stays null until the first getMethodInfo call fills it; it is only read or written inside that
   * synchronized method.
   */
  private static java.util.Map<String, com.ixvovex.armi.MethodInfo> mapName2MethodInfo = null;
  /**
   * Returns the MethodInfo whose getName() equals methodName, or null when none does, since
   * HashMap.get returns null for an absent key. The match is exact and case-sensitive, so
   * "GetVersion" finds nothing while "getVersion" finds method 1. As a static synchronized method
   * it locks the class, so the map is built once even when several threads call it at the same
   * time.
   */
  public static synchronized final com.ixvovex.armi.MethodInfo getMethodInfo(String methodName)
  {
    // Builds the map on the first call; later calls go straight to the lookup.
    if(mapName2MethodInfo == null)
    {
      mapName2MethodInfo = new java.util.HashMap<String, com.ixvovex.armi.MethodInfo>();
          
      // Walks Methods in ID order. If two entries shared a name, put would keep the later one, but
      // the 27 names listed are all distinct.
      for (int i = 0; i < Methods.length; ++i)
      {
        com.ixvovex.armi.MethodInfo m = Methods[i];
        mapName2MethodInfo.put(m.getName(), m);
      }
    }
        
    // Each lookup costs one hash probe instead of a scan over all 27 entries.
    return mapName2MethodInfo.get(methodName);
  }
}

/*
 * Slot numbers and scope names for the nine PROWorkerSetup fields.
 */
package com.ixvovex.pro.armi.publishing;

public final class PROWorkerSetupIds {
  public static final class Field {
    public static final class ID {
            /**
             * IDs run 0 to 8 in the same order as Names, so each ID indexes its own name; any
             * insertion or reordering must keep both lists aligned.
             */
            public static final int project = 0;
      public static final int ixvovexConfigFolder = 1;
      public static final int ixvovexLicenseProfile = 2;
      public static final int ixvovexServiceDllPath = 3;
      public static final int ixvovexProLibrary = 4;
      public static final int workspace = 5;
      public static final int projectDllPath = 6;
      public static final int projectArguments = 7;
      public static final int webuiResourcePatchId = 8;
    }        public static final String[] Names = {
            "project",
      "ixvovexConfigFolder",
      "ixvovexLicenseProfile",
      "ixvovexServiceDllPath",
      "ixvovexProLibrary",
      "workspace",
      "projectDllPath",
      "projectArguments",
      "webuiResourcePatchId"
    };
  }
}

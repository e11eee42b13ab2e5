/*
 * Holds the wire-level table for the session interface. Each remote method gets a numeric id and a
 * name in a MethodInfo, and each method also has a nested class that repeats the id and lists the
 * ordered names of its input and output arguments along with the position of each name. The
 * Methods array is ordered so that an id indexes its own entry. getMethodInfo turns a name into
 * the same MethodInfo through a map built on first use. The skeleton reads these constants both to
 * route calls and to open argument scopes.
 */
package com.ixvovex.pro.armi.sas;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class IxvovexPROSessionIds {

/**
 * Groups the per-method constants: Info holds the descriptors, and each other nested class mirrors
 * one remote method.
 */
public final static class Method {

//method descriptors by id
public final static class Info {
//method id's
    public static final MethodInfo heartbeat                = new MethodInfo(0, "heartbeat");
    /**
     * Ids 0 and 1 are the base methods, and ids continue from 2 with no gaps, which the Methods
     * array relies on because it is indexed by id.
     */
    public static final MethodInfo getVersion               = new MethodInfo(1, "getVersion");

//additional method id's
    public static final MethodInfo OpenProject = new MethodInfo(2, "OpenProject");
    public static final MethodInfo OpenProjectCommandLine = new MethodInfo(3, "OpenProjectCommandLine");
    public static final MethodInfo CloseProject = new MethodInfo(4, "CloseProject");
    public static final MethodInfo SetScalarValue = new MethodInfo(5, "SetScalarValue");
    public static final MethodInfo GetScalarValue = new MethodInfo(6, "GetScalarValue");
    public static final MethodInfo EmptyIdentifier = new MethodInfo(7, "EmptyIdentifier");
    public static final MethodInfo RunProcedure = new MethodInfo(8, "RunProcedure");
}//end of class Info

//For each method
public final static class heartbeat {    
    /**
     * ID must equal the id in the matching Info descriptor, because the skeleton switches on this
     * constant while getMethodInfo(int) indexes Methods by position; if the two disagree, the
     * lookup by id returns a different descriptor from the one the call is routed to.
     */
    public final static int ID = 0; //same as the id of Method.Info.heartbeat
    public final static class InArg {
        /**
         * An empty names array is still passed to enterScope, so a method with no arguments opens
         * and closes an empty scope.
         */
        public final static String[] Names = {};
        public final static class ID {
        }
    }
     
    public final static class OutArg {
        public final static String[] Names = {};
        public final static class ID {
        }
    }
}

//For each method
public final static class getVersion {    
    public final static int ID = 1; //same as the id of Method.Info.getVersion
    public final static class InArg {
        public final static String[] Names = {};
        public final static class ID {
        }
    }
     
    public final static class OutArg {
        /**
         * The trailing comma adds no element, so this array has exactly one entry.
         */
        public final static String[] Names = {"returnValue",};
        public final static class ID {
        /**
         * Position of returnValue inside OutArg.Names; this is the index the skeleton passes to
         * the packet inserter.
         */
        public final static int returnValue = 0;
        }
    }
}

//For each additional method
public final static class OpenProject {    
    public final static int ID = 2; //same as the id of Method.Info.OpenProject
    public final static class InArg {
        /**
         * projectPath is the only input, at index 0.
         */
        public final static String[] Names = {"projectPath",};
        public final static class ID {
        public final static int projectPath = 0;
        }
    }
     
    public final static class OutArg {
        public final static String[] Names = {"returnValue",};
        public final static class ID {
        public final static int returnValue = 0;
        }
    }
}

//For each additional method
public final static class OpenProjectCommandLine {    
    public final static int ID = 3; //same as the id of Method.Info.OpenProjectCommandLine
    public final static class InArg {
        public final static String[] Names = {"commandLine",};
        public final static class ID {
        public final static int commandLine = 0;
        }
    }
     
    public final static class OutArg {
        public final static String[] Names = {"returnValue",};
        public final static class ID {
        public final static int returnValue = 0;
        }
    }
}

//For each additional method
public final static class CloseProject {    
    public final static int ID = 4; //same as the id of Method.Info.CloseProject
    public final static class InArg {
        public final static String[] Names = {};
        public final static class ID {
        }
    }
     
    public final static class OutArg {
        public final static String[] Names = {"returnValue",};
        public final static class ID {
        public final static int returnValue = 0;
        }
    }
}

//For each additional method
public final static class SetScalarValue {    
    public final static int ID = 5; //same as the id of Method.Info.SetScalarValue
    public final static class InArg {
        /**
         * Order matters: idName at position 0 and val at 1 must match the ID constants below,
         * because the skeleton extracts each argument by those indices.
         */
        public final static String[] Names = {"idName", "val",};
        public final static class ID {
        public final static int idName = 0;
        public final static int val = 1;
        }
    }
     
    public final static class OutArg {
        public final static String[] Names = {"returnValue",};
        public final static class ID {
        public final static int returnValue = 0;
        }
    }
}

//For each additional method
public final static class GetScalarValue {    
    public final static int ID = 6; //same as the id of Method.Info.GetScalarValue
    public final static class InArg {
        public final static String[] Names = {"idName",};
        public final static class ID {
        public final static int idName = 0;
        }
    }
     
    public final static class OutArg {
        public final static String[] Names = {"returnValue",};
        public final static class ID {
        public final static int returnValue = 0;
        }
    }
}

//For each additional method
public final static class EmptyIdentifier {    
    public final static int ID = 7; //same as the id of Method.Info.EmptyIdentifier
    public final static class InArg {
        public final static String[] Names = {"idName",};
        public final static class ID {
        public final static int idName = 0;
        }
    }
     
    public final static class OutArg {
        public final static String[] Names = {"returnValue",};
        public final static class ID {
        public final static int returnValue = 0;
        }
    }
}

//For each additional method
public final static class RunProcedure {    
    public final static int ID = 8; //same as the id of Method.Info.RunProcedure
    public final static class InArg {
        /**
         * procName comes first and timeOut second, so InArg.ID.procName is 0 and timeOut is 1,
         * matching these positions.
         */
        public final static String[] Names = {"procName", "timeOut",};
        public final static class ID {
        public final static int procName = 0;
        public final static int timeOut = 1;
        }
    }
     
    public final static class OutArg {
        public final static String[] Names = {"returnValue",};
        public final static class ID {
        public final static int returnValue = 0;
        }
    }
}

}//end of class Method
    
    // mapping from method IDs to MethodInfo
    public static final MethodInfo[] Methods = {
    //base methods
        Method.Info.heartbeat,
        Method.Info.getVersion,
    
    //additional methods
        Method.Info.OpenProject,
        Method.Info.OpenProjectCommandLine,
        Method.Info.CloseProject,
        Method.Info.SetScalarValue,
        Method.Info.GetScalarValue,
        Method.Info.EmptyIdentifier,
        Method.Info.RunProcedure,
    };
    
    /**
     * Stays null until the first getMethodInfo call builds it; it is only touched inside that
     * synchronized static method, so the class lock guards it.
     */
    private static Map<String, MethodInfo> mapName2MethodInfo = null;
    
    /**
     * Looks up a descriptor by its exact, case-sensitive name. For example,
     * getMethodInfo("RunProcedure") returns the entry with id 8, while an unknown name or null
     * gets null back from the HashMap.
     */
    public final static synchronized MethodInfo getMethodInfo( String methodName )
    {
       // The first call fills the map, and synchronization keeps two threads from building it at
       // the same time.
       if ( mapName2MethodInfo == null )
       {
           mapName2MethodInfo = new HashMap<String, MethodInfo>();
           for ( int i = 0; i < Methods.length; i++ )
           {
               MethodInfo m = Methods[i];
               // The names here are all distinct; if two shared a name, put would keep only the
               // later descriptor.
               mapName2MethodInfo.put( m.getName(), m );
           }
       }
       
       return mapName2MethodInfo.get( methodName );
    }
}

package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Wire ids and names for the UserProjectService methods and for each method's argument slots.
 */
final public class UserProjectServiceIds
{	
	public static final class Method
	{	
		public static final class Info
		{
			/**
			 * Each MethodInfo pairs a method's numeric id with the name that getMethodInfo(String)
			 * looks up.
			 */
			static public final MethodInfo heartbeat      = new MethodInfo(Method.heartbeat.ID,     "heartbeat");
			static public final MethodInfo getVersion      = new MethodInfo(Method.getVersion.ID,     "getVersion");
			static public final MethodInfo GetAvailableProjects      = new MethodInfo(Method.GetAvailableProjects.ID,     "GetAvailableProjects");
			static public final MethodInfo IsAdminInSomeEnvironment      = new MethodInfo(Method.IsAdminInSomeEnvironment.ID,     "IsAdminInSomeEnvironment");
			static public final MethodInfo GetEnvironmentListReadableByUser      = new MethodInfo(Method.GetEnvironmentListReadableByUser.ID,     "GetEnvironmentListReadableByUser");
			static public final MethodInfo GetFullProjectInfo      = new MethodInfo(Method.GetFullProjectInfo.ID,     "GetFullProjectInfo");

		}		
		/**
		 * Method ids start at 0 and run without gaps, 0 to 5, so they can serve as indices into
		 * Methods.
		 */
		public static final class heartbeat
		{		
			/* Public constant for method identification */
			public final static int ID = 0;
		
			/* Arguments collected in new Scope */
			public final static class InArg {
				/* Array with names of input arguments */
				static public final String[] Names = new String[] {};

				/* Constants for identification of input arguments */
				static public final class ID
				{
				}
			}
		
			/* Arguments collected in new Scope */
			public final static class OutArg {
				/* Array with names of output arguments */
				static public final String[] Names = new String[] {};

				/* Constants for identification of output arguments */
				static public final class ID
				{
				}
			}
		}
		public static final class getVersion
		{		
			/* Public constant for method identification */
			public final static int ID = 1;
		
			/* Arguments collected in new Scope */
			public final static class InArg {
				/* Array with names of input arguments */
				static public final String[] Names = new String[] {};

				/* Constants for identification of input arguments */
				static public final class ID
				{
				}
			}
		
			/* Arguments collected in new Scope */
			public final static class OutArg {
				/* Array with names of output arguments */
				static public final String[] Names = new String[] {
					"returnValue" 
				};

				/* Constants for identification of output arguments */
				static public final class ID
				{
					public static final int returnValue = 0;
				}
			}
		}
		public static final class GetAvailableProjects
		{		
			/* Public constant for method identification */
			public final static int ID = 2;
		
			/* Arguments collected in new Scope */
			public final static class InArg {
				/* Array with names of input arguments */
				static public final String[] Names = new String[] {
					"ticket" 
				};

				/* Constants for identification of input arguments */
				static public final class ID
				{
					/**
					 * The ticket is always input slot 0 for every method that takes one.
					 */
					public static final int ticket = 0;
				}
			}
		
			/* Arguments collected in new Scope */
			public final static class OutArg {
				/* Array with names of output arguments */
				static public final String[] Names = new String[] {
					"returnValue" 
				};

				/* Constants for identification of output arguments */
				static public final class ID
				{
					public static final int returnValue = 0;
				}
			}
		}
		public static final class IsAdminInSomeEnvironment
		{		
			/* Public constant for method identification */
			public final static int ID = 3;
		
			/* Arguments collected in new Scope */
			public final static class InArg {
				/* Array with names of input arguments */
				static public final String[] Names = new String[] {
					"ticket" 
				};

				/* Constants for identification of input arguments */
				static public final class ID
				{
					public static final int ticket = 0;
				}
			}
		
			/* Arguments collected in new Scope */
			public final static class OutArg {
				/* Array with names of output arguments */
				static public final String[] Names = new String[] {
					"returnValue" 
				};

				/* Constants for identification of output arguments */
				static public final class ID
				{
					public static final int returnValue = 0;
				}
			}
		}
		public static final class GetEnvironmentListReadableByUser
		{		
			/* Public constant for method identification */
			public final static int ID = 4;
		
			/* Arguments collected in new Scope */
			public final static class InArg {
				/* Array with names of input arguments */
				static public final String[] Names = new String[] {
					"ticket" 
				};

				/* Constants for identification of input arguments */
				static public final class ID
				{
					public static final int ticket = 0;
				}
			}
		
			/* Arguments collected in new Scope */
			public final static class OutArg {
				/* Array with names of output arguments */
				static public final String[] Names = new String[] {
					"returnValue" 
				};

				/* Constants for identification of output arguments */
				static public final class ID
				{
					public static final int returnValue = 0;
				}
			}
		}
		public static final class GetFullProjectInfo
		{		
			/* Public constant for method identification */
			public final static int ID = 5;
		
			/* Arguments collected in new Scope */
			public final static class InArg {
				/* Array with names of input arguments */
				static public final String[] Names = new String[] {
					"ticket" ,
					"appName" ,
					"appVersion" 
				};

				/* Constants for identification of input arguments */
				static public final class ID
				{
					/**
					 * Slots 0 to 2 follow the order of Names above; callers and receivers must use
					 * the same order.
					 */
					public static final int ticket = 0;
					public static final int appName = 1;
					public static final int appVersion = 2;
				}
			}
		
			/* Arguments collected in new Scope */
			public final static class OutArg {
				/* Array with names of output arguments */
				static public final String[] Names = new String[] {
					"returnValue" 
				};

				/* Constants for identification of output arguments */
				static public final class ID
				{
					public static final int returnValue = 0;
				}
			}
		}
	}
	/**
	 * Each entry's position must equal its method ID, because this array is indexed by method id.
	 */
	static public final MethodInfo[] Methods = new MethodInfo[] {
		Method.Info.heartbeat, 
		Method.Info.getVersion, 
		Method.Info.GetAvailableProjects, 
		Method.Info.IsAdminInSomeEnvironment, 
		Method.Info.GetEnvironmentListReadableByUser, 
		Method.Info.GetFullProjectInfo
	};

	/**
	 * Stays null until the first lookup by name.
	 */
	static private Map<String,MethodInfo> mapName2MethodInfo;
	
	/**
	 * synchronized so that only one thread builds the map; later calls only read it, still under
	 * the lock.
	 */
	static public synchronized MethodInfo getMethodInfo(String methodName)
	{
		if (mapName2MethodInfo==null){
			mapName2MethodInfo = new HashMap<String,MethodInfo>();
			for (int i = 0; i< Methods.length; i++)
			{
				MethodInfo m = Methods[i];
				// If two methods shared a name, the later one would replace the earlier; all names
				// here are distinct.
				mapName2MethodInfo.put(m.getName(),m);
			}
		}
		// Returns null for a name that is not in Methods.
		return mapName2MethodInfo.get(methodName);
	}
}

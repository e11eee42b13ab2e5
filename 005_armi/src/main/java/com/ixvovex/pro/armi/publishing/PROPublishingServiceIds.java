/*
 * Holds the wire identifiers for the publishing service: one MethodInfo per remote method, with
 * ids 0 to 16. Each method also has a nested class holding its id and the slot names and slot
 * numbers of its input and output scopes. Callers enter a scope with an InArg or OutArg Names
 * array, then read or write each argument by its ID constant. The Methods array lists the same
 * MethodInfo objects in id order, and getMethodInfo builds a name lookup over it on first use. The
 * id given in Info, in each nested ID constant and by position in Methods must all agree.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class PROPublishingServiceIds 
{
	//
	// Scope of method IDs for interface PROPublishing
	//
	public static final class Method 
	{
		public static final class Info 
		{
			/**
			 * The number given to each MethodInfo must equal both the nested class's ID constant
			 * and the entry's position in Methods; for example, GetLimits is 16 in all three
			 * places.
			 */
			public static final MethodInfo heartbeat = new MethodInfo(0,"heartbeat");
			public static final MethodInfo getVersion = new MethodInfo(1,"getVersion");
			public static final MethodInfo PublishIxvovexVersion = new MethodInfo(2,"PublishIxvovexVersion");
			public static final MethodInfo UpdateIxvovexVersionInfo = new MethodInfo(3,"UpdateIxvovexVersionInfo");
			public static final MethodInfo GetIxvovexVersionInfo = new MethodInfo(4,"GetIxvovexVersionInfo");
			public static final MethodInfo DeleteIxvovexVersion = new MethodInfo(5,"DeleteIxvovexVersion");
			public static final MethodInfo RetrieveIxvovexList = new MethodInfo(6,"RetrieveIxvovexList");
			public static final MethodInfo DeleteUnusedIxvovexVersions = new MethodInfo(7,"DeleteUnusedIxvovexVersions");
			public static final MethodInfo PublishProject = new MethodInfo(8,"PublishProject");
			public static final MethodInfo UpdateProjectInfo = new MethodInfo(9,"UpdateProjectInfo");
			public static final MethodInfo GetProjectInfo = new MethodInfo(10,"GetProjectInfo");
			public static final MethodInfo DeleteProject = new MethodInfo(11,"DeleteProject");
			public static final MethodInfo RetrieveProjectList = new MethodInfo(12,"RetrieveProjectList");
			public static final MethodInfo GetRunDetails = new MethodInfo(13,"GetRunDetails");
			public static final MethodInfo GetClientRunDetails = new MethodInfo(14,"GetClientRunDetails");
			public static final MethodInfo GetProVersion = new MethodInfo(15,"GetProVersion");
			public static final MethodInfo GetLimits = new MethodInfo(16,"GetLimits");
		}//EOF: class Info

		/**
		 * heartbeat has empty in and out scopes, so its calls carry no arguments and its replies
		 * carry no values.
		 */
		public static final class heartbeat {
			public static final int ID = 0;
			public static final class InArg  { public static final String[] Names = { }; public static final class ID {}; } 
			public static final class OutArg { public static final String[] Names = { }; public static final class ID {}; } 
		}

		public static final class getVersion {
			public static final int ID = 1;
			public static final class InArg  { public static final String[] Names = { }; public static final class ID {}; } 
			/**
			 * The single output value sits in slot 0, as in every method here that returns
			 * something; fourteen of the seventeen methods have this returnValue slot.
			 */
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class PublishIxvovexVersion {
			public static final int ID = 2;
			/**
			 * In each Names array an entry's position equals its ID constant, so here ticket,
			 * retriever and progressCallback are slots 0, 1 and 2. The output scope is empty, as
			 * it is only for this method, PublishProject and heartbeat.
			 */
			public static final class InArg  { public static final String[] Names = { "ticket", "retriever", "progressCallback", }; public static final class ID { public static final int ticket = 0; public static final int retriever = 1; public static final int progressCallback = 2; }; } 
			public static final class OutArg { public static final String[] Names = { }; public static final class ID {}; } 
		}

		public static final class UpdateIxvovexVersionInfo {
			public static final int ID = 3;
			/**
			 * auth is slot 3 here but slot 5 in UpdateProjectInfo, because slots are counted
			 * within each method's own list.
			 */
			public static final class InArg  { public static final String[] Names = { "ticket", "ixvovex", "description", "auth", }; public static final class ID { public static final int ticket = 0; public static final int ixvovex = 1; public static final int description = 2; public static final int auth = 3; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class GetIxvovexVersionInfo {
			public static final int ID = 4;
			/**
			 * ticket is slot 0 in every method that takes it, and ixvovex follows at slot 1 in
			 * each of the three methods that take one.
			 */
			public static final class InArg  { public static final String[] Names = { "ticket", "ixvovex", }; public static final class ID { public static final int ticket = 0; public static final int ixvovex = 1; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class DeleteIxvovexVersion {
			public static final int ID = 5;
			public static final class InArg  { public static final String[] Names = { "ticket", "ixvovex", }; public static final class ID { public static final int ticket = 0; public static final int ixvovex = 1; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class RetrieveIxvovexList {
			public static final int ID = 6;
			/**
			 * A lone ticket makes a one-slot input scope; DeleteUnusedIxvovexVersions and
			 * RetrieveProjectList use the same shape.
			 */
			public static final class InArg  { public static final String[] Names = { "ticket", }; public static final class ID { public static final int ticket = 0; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class DeleteUnusedIxvovexVersions {
			public static final int ID = 7;
			public static final class InArg  { public static final String[] Names = { "ticket", }; public static final class ID { public static final int ticket = 0; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class PublishProject {
			public static final int ID = 8;
			/**
			 * Nine arguments use slots 0 to 8. Here progressCallback is slot 8, but in
			 * PublishIxvovexVersion it is slot 2, so slot numbers are per method and not shared.
			 */
			public static final class InArg  { public static final String[] Names = { "ticket", "project", "description", "retriever", "ixvovexVersionId", "attributes", "action", "categoryId", "progressCallback", }; public static final class ID { public static final int ticket = 0; public static final int project = 1; public static final int description = 2; public static final int retriever = 3; public static final int ixvovexVersionId = 4; public static final int attributes = 5; public static final int action = 6; public static final int categoryId = 7; public static final int progressCallback = 8; }; } 
			/**
			 * The Names array is empty, so no output values are defined for this method.
			 */
			public static final class OutArg { public static final String[] Names = { }; public static final class ID {}; } 
		}

		public static final class UpdateProjectInfo {
			public static final int ID = 9;
			/**
			 * Seven inputs fill slots 0 to 6. Compared with PublishProject, ixvovexVersionId moves
			 * from 4 to 3, attributes from 5 to 4 and categoryId from 7 to 6, since retriever and
			 * action are absent and auth is added.
			 */
			public static final class InArg  { public static final String[] Names = { "ticket", "project", "description", "ixvovexVersionId", "attributes", "auth", "categoryId", }; public static final class ID { public static final int ticket = 0; public static final int project = 1; public static final int description = 2; public static final int ixvovexVersionId = 3; public static final int attributes = 4; public static final int auth = 5; public static final int categoryId = 6; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class GetProjectInfo {
			public static final int ID = 10;
			/**
			 * project is slot 1 in every method that takes it, right after ticket.
			 */
			public static final class InArg  { public static final String[] Names = { "ticket", "project", }; public static final class ID { public static final int ticket = 0; public static final int project = 1; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class DeleteProject {
			public static final int ID = 11;
			public static final class InArg  { public static final String[] Names = { "ticket", "project", }; public static final class ID { public static final int ticket = 0; public static final int project = 1; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class RetrieveProjectList {
			public static final int ID = 12;
			public static final class InArg  { public static final String[] Names = { "ticket", }; public static final class ID { public static final int ticket = 0; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class GetRunDetails {
			public static final int ID = 13;
			/**
			 * Three inputs; the third slot, 2, is licenseProfile here and sessionType in
			 * GetLimits.
			 */
			public static final class InArg  { public static final String[] Names = { "ticket", "project", "licenseProfile", }; public static final class ID { public static final int ticket = 0; public static final int project = 1; public static final int licenseProfile = 2; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class GetClientRunDetails {
			public static final int ID = 14;
			public static final class InArg  { public static final String[] Names = { "ticket", "project", }; public static final class ID { public static final int ticket = 0; public static final int project = 1; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class GetProVersion {
			public static final int ID = 15;
			/**
			 * Apart from the argument-free heartbeat and getVersion, this is the only input scope
			 * without a ticket; dnsName takes slot 0.
			 */
			public static final class InArg  { public static final String[] Names = { "dnsName", }; public static final class ID { public static final int dnsName = 0; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

		public static final class GetLimits {
			public static final int ID = 16;
			public static final class InArg  { public static final String[] Names = { "ticket", "project", "sessionType", }; public static final class ID { public static final int ticket = 0; public static final int project = 1; public static final int sessionType = 2; }; } 
			public static final class OutArg { public static final String[] Names = { "returnValue", }; public static final class ID { public static final int returnValue = 0; }; } 
		}

	}//EOF: class Method


	/**
	 * Ordered by id, so Methods[id] is the MethodInfo for that id; for instance, Methods[8] is
	 * PublishProject. A new method's MethodInfo must go at the index equal to its id.
	 */
	public static final MethodInfo[] Methods = {
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.PublishIxvovexVersion,
		Method.Info.UpdateIxvovexVersionInfo,
		Method.Info.GetIxvovexVersionInfo,
		Method.Info.DeleteIxvovexVersion,
		Method.Info.RetrieveIxvovexList,
		Method.Info.DeleteUnusedIxvovexVersions,
		Method.Info.PublishProject,
		Method.Info.UpdateProjectInfo,
		Method.Info.GetProjectInfo,
		Method.Info.DeleteProject,
		Method.Info.RetrieveProjectList,
		Method.Info.GetRunDetails,
		Method.Info.GetClientRunDetails,
		Method.Info.GetProVersion,
		Method.Info.GetLimits,
	};

	/**
	 * Null until the first getMethodInfo call fills it from Methods.
	 */
	private static Map<String,MethodInfo> mapName2MethodInfo;

	/**
	 * Static synchronization locks on the class, so only one thread can build or read the map at a
	 * time, and concurrent first calls cannot both fill it.
	 */
	public static final synchronized MethodInfo getMethodInfo(String methodName) 
	{
		if ( mapName2MethodInfo == null ) {
			mapName2MethodInfo = new HashMap<String,MethodInfo>();
			for (int i = 0; i < Methods.length; i++) {
				MethodInfo m = Methods[i];
				// Keyed by each entry's getName; if two entries shared a name, the later one in
				// Methods would replace the earlier one.
				mapName2MethodInfo.put(m.getName(), m);
			}
		}
		// A name not in the map yields null, so callers must handle that case; the lookup matches
		// names by exact string equality, so case matters.
		return (MethodInfo)mapName2MethodInfo.get(methodName);
	}

}
//EOF: class PROPublishingServiceIds

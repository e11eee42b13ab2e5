/*
 * Server-side dispatch for the publishing service: packets arrive with a numeric method id, and
 * notifyPacket routes the calls that expect no reply (ids 2 and 8) while invokePacket routes the
 * calls that do. Each routed helper opens the method's input-argument scope on the extractor,
 * reads the arguments by position, leaves the scope and calls the service through the impl field.
 * For calls with a reply, the helper then writes the result at position 0 inside the
 * output-argument scope. The impl field points at this object, or at a LoggedPROPublishingService
 * wrapping it once setLogger receives a logger. setLocalObjectId records the object id and core
 * that deactivate and getCore depend on.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract because the publishing operations called through impl have no body here and must come
 * from a subclass; this class only converts between packets and those calls.
 */
public abstract class PROPublishingServiceSkeleton implements ISkeletonObject, IPROPublishingService {

	/**
	 * Lookup by name is delegated to PROPublishingServiceIds; the int overload below indexes its
	 * Methods array directly.
	 */
	public MethodInfo getMethodInfo(String methodName) {
		return PROPublishingServiceIds.getMethodInfo(methodName);
	}

	/**
	 * The id is used as a raw array index, so an id outside the array's bounds throws
	 * ArrayIndexOutOfBoundsException rather than returning null.
	 */
	public MethodInfo getMethodInfo(int methodId) {
		return PROPublishingServiceIds.Methods[methodId];
	}

	/**
	 * Handles calls that expect no reply, which is why no inserter is passed; an id not listed
	 * here is ignored without any error.
	 */
	public void notifyPacket(int methodId, IPacketExtractor pe) {
		try {
			switch (methodId) {
			case 2: // PublishIxvovexVersion
				PublishIxvovexVersionNotify(pe);
				break;
			case 8: // PublishProject
				PublishProjectNotify(pe);
				break;
			}
		} catch (ConnectionException ex) {
			// ConnectionException is checked and notifyPacket declares none, so it is rethrown
			// unchecked with the original as cause.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Handles calls that expect a reply; ids 2 and 8 are not listed here and, like any other
	 * unlisted id, return without writing anything to pi. A UserException raised by the service
	 * passes through to the caller unchanged.
	 */
	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
		throws UserException {
		try {
			switch (methodId) {
			case 0: // heartbeat
				heartbeatInvoke(pe, pi);
				break;
			case 1: // getVersion
				getVersionInvoke(pe, pi);
				break;
			case 3: // UpdateIxvovexVersionInfo
				UpdateIxvovexVersionInfoInvoke(pe, pi);
				break;
			case 4: // GetIxvovexVersionInfo
				GetIxvovexVersionInfoInvoke(pe, pi);
				break;
			case 5: // DeleteIxvovexVersion
				DeleteIxvovexVersionInvoke(pe, pi);
				break;
			case 6: // RetrieveIxvovexList
				RetrieveIxvovexListInvoke(pe, pi);
				break;
			case 7: // DeleteUnusedIxvovexVersions
				DeleteUnusedIxvovexVersionsInvoke(pe, pi);
				break;
			case 9: // UpdateProjectInfo
				UpdateProjectInfoInvoke(pe, pi);
				break;
			case 10: // GetProjectInfo
				GetProjectInfoInvoke(pe, pi);
				break;
			case 11: // DeleteProject
				DeleteProjectInvoke(pe, pi);
				break;
			case 12: // RetrieveProjectList
				RetrieveProjectListInvoke(pe, pi);
				break;
			case 13: // GetRunDetails
				GetRunDetailsInvoke(pe, pi);
				break;
			case 14: // GetClientRunDetails
				GetClientRunDetailsInvoke(pe, pi);
				break;
			case 15: // GetProVersion
				GetProVersionInvoke(pe, pi);
				break;
			case 16: // GetLimits
				GetLimitsInvoke(pe, pi);
				break;
			}
		} catch (TimeOutException ex) {
			// TimeOutException is wrapped unchecked because UserException is the only exception
			// this method declares.
			throw new RuntimeException(ex);
		}
	}

	/*
	 * protocol methods
	 */ 
												
	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		// Even with no arguments the input scope is opened and closed, so the extractor sees the
		// same scope sequence as for every other method.
		pe.enterScope(PROPublishingServiceIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();

		// The call is made on impl, which is the logging wrapper built in setLogger when a logger
		// is set, rather than directly on this object.
		impl.heartbeat(
							);

		// An empty output scope is still written, so the reply has the same enter and leave
		// structure as methods with results.
		pi.enterScope(PROPublishingServiceIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}
												
	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		// Each Invoke helper reads all inputs and leaves the input scope before calling the
		// service, and only afterwards opens the output scope.
		pe.enterScope(PROPublishingServiceIds.Method.getVersion.InArg.Names);
		pe.leaveScope();

		String returnValue = impl.getVersion(
							);

		pi.enterScope(PROPublishingServiceIds.Method.getVersion.OutArg.Names);
		// The version string is the single output value, written at position 0.
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}
												
	/**
	 * Nothing from this call is written back to the caller, since no inserter is available on the
	 * notify path.
	 */
	void PublishIxvovexVersionNotify(IPacketExtractor pe) 
		throws ConnectionException {

		PROTicket ticket = new PROTicket();
		IFileRetriever retriever = null;
		IPROPublishCallback progressCallback = null;

		pe.enterScope(PROPublishingServiceIds.Method.PublishIxvovexVersion.InArg.Names);
		// Positions 0, 1 and 2 follow the parameter order of PublishIxvovexVersion; every extract
		// call in this class passes null as its second argument.
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		// Object arguments are extracted with the interface's Factory instance instead of a class,
		// unlike the record arguments.
		retriever = (IFileRetriever)pe.extractObject(1, null, IFileRetriever.Factory.getInstance());
		progressCallback = (IPROPublishCallback)pe.extractObject(2, null, IPROPublishCallback.Factory.getInstance());
		pe.leaveScope();

		impl.PublishIxvovexVersion(
							ticket, 
							retriever,
							progressCallback);
	}
												
	void UpdateIxvovexVersionInfoInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();
		PROIxvovex ixvovex = new PROIxvovex();
		String description = new String();
		List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();

		pe.enterScope(PROPublishingServiceIds.Method.UpdateIxvovexVersionInfo.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		ixvovex = (PROIxvovex)pe.extractRecord(1, null, PROIxvovex.class);
		description = pe.extractString(2, null);
		// A sequence argument comes back as a List of PROEntityAuthorization records, replacing
		// the empty list created above.
		auth = pe.extractRecordSequence(3, null, PROEntityAuthorization.class);
		pe.leaveScope();

		PROIxvovexEntry returnValue = impl.UpdateIxvovexVersionInfo(
							ticket, 
							ixvovex,
							description,
							auth);

		pi.enterScope(PROPublishingServiceIds.Method.UpdateIxvovexVersionInfo.OutArg.Names);
		// The returned entry is written as a record at output position 0.
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}
												
	void GetIxvovexVersionInfoInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();
		PROIxvovex ixvovex = new PROIxvovex();

		pe.enterScope(PROPublishingServiceIds.Method.GetIxvovexVersionInfo.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		ixvovex = (PROIxvovex)pe.extractRecord(1, null, PROIxvovex.class);
		pe.leaveScope();

		PROIxvovexEntry returnValue = impl.GetIxvovexVersionInfo(
							ticket, 
							ixvovex);

		pi.enterScope(PROPublishingServiceIds.Method.GetIxvovexVersionInfo.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}
												
	void DeleteIxvovexVersionInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();
		PROIxvovex ixvovex = new PROIxvovex();

		pe.enterScope(PROPublishingServiceIds.Method.DeleteIxvovexVersion.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		ixvovex = (PROIxvovex)pe.extractRecord(1, null, PROIxvovex.class);
		pe.leaveScope();

		int returnValue = impl.DeleteIxvovexVersion(
							ticket, 
							ixvovex);

		pi.enterScope(PROPublishingServiceIds.Method.DeleteIxvovexVersion.OutArg.Names);
		// The int result of the delete is sent back as-is; its meaning is set by the service
		// implementation.
		pi.insertInt(0, returnValue);
		pi.leaveScope();
	}
												
	void RetrieveIxvovexListInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();

		pe.enterScope(PROPublishingServiceIds.Method.RetrieveIxvovexList.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		pe.leaveScope();

		List<PROIxvovexEntry> returnValue = impl.RetrieveIxvovexList(
							ticket);

		pi.enterScope(PROPublishingServiceIds.Method.RetrieveIxvovexList.OutArg.Names);
		// The list is written as a record sequence at position 0.
		pi.insertRecordSequence(0, returnValue);
		pi.leaveScope();
	}
												
	void DeleteUnusedIxvovexVersionsInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();

		pe.enterScope(PROPublishingServiceIds.Method.DeleteUnusedIxvovexVersions.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		pe.leaveScope();

		// The ticket is the only input argument for this method.
		int returnValue = impl.DeleteUnusedIxvovexVersions(
							ticket);

		pi.enterScope(PROPublishingServiceIds.Method.DeleteUnusedIxvovexVersions.OutArg.Names);
		pi.insertInt(0, returnValue);
		pi.leaveScope();
	}
												
	/**
	 * The largest argument list handled here, with nine values read at positions 0 through 8; like
	 * the other notify method it writes no reply.
	 */
	void PublishProjectNotify(IPacketExtractor pe) 
		throws ConnectionException {

		PROTicket ticket = new PROTicket();
		PROProject project = new PROProject();
		String description = new String();
		IFileRetriever retriever = null;
		String ixvovexVersionId = new String();
		List<KeyValuePair> attributes = new ArrayList<KeyValuePair>();
		PublishAction action = new PublishAction();
		String categoryId = new String();
		IPROPublishCallback progressCallback = null;

		pe.enterScope(PROPublishingServiceIds.Method.PublishProject.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		project = (PROProject)pe.extractRecord(1, null, PROProject.class);
		description = pe.extractString(2, null);
		retriever = (IFileRetriever)pe.extractObject(3, null, IFileRetriever.Factory.getInstance());
		ixvovexVersionId = pe.extractString(4, null);
		attributes = pe.extractRecordSequence(5, null, KeyValuePair.class);
		// action is read as a record, the same way as ticket and project.
		action = (PublishAction)pe.extractRecord(6, null, PublishAction.class);
		categoryId = pe.extractString(7, null);
		progressCallback = (IPROPublishCallback)pe.extractObject(8, null, IPROPublishCallback.Factory.getInstance());
		pe.leaveScope();

		// Arguments are passed to the service in the same order they were extracted.
		impl.PublishProject(
							ticket, 
							project,
							description,
							retriever,
							ixvovexVersionId,
							attributes,
							action,
							categoryId,
							progressCallback);
	}
												
	void UpdateProjectInfoInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();
		PROProject project = new PROProject();
		String description = new String();
		String ixvovexVersionId = new String();
		List<KeyValuePair> attributes = new ArrayList<KeyValuePair>();
		List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();
		String categoryId = new String();

		pe.enterScope(PROPublishingServiceIds.Method.UpdateProjectInfo.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		project = (PROProject)pe.extractRecord(1, null, PROProject.class);
		description = pe.extractString(2, null);
		ixvovexVersionId = pe.extractString(3, null);
		attributes = pe.extractRecordSequence(4, null, KeyValuePair.class);
		// Positions differ from PublishProject: with no retriever, ixvovexVersionId sits at 3 and
		// categoryId at 6, and auth at 5 has no counterpart there.
		auth = pe.extractRecordSequence(5, null, PROEntityAuthorization.class);
		categoryId = pe.extractString(6, null);
		pe.leaveScope();

		PROProjectEntry returnValue = impl.UpdateProjectInfo(
							ticket, 
							project,
							description,
							ixvovexVersionId,
							attributes,
							auth,
							categoryId);

		pi.enterScope(PROPublishingServiceIds.Method.UpdateProjectInfo.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}
												
	void GetProjectInfoInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();
		PROProject project = new PROProject();

		pe.enterScope(PROPublishingServiceIds.Method.GetProjectInfo.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		project = (PROProject)pe.extractRecord(1, null, PROProject.class);
		pe.leaveScope();

		PROProjectEntry returnValue = impl.GetProjectInfo(
							ticket, 
							project);

		pi.enterScope(PROPublishingServiceIds.Method.GetProjectInfo.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}
												
	void DeleteProjectInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();
		PROProject project = new PROProject();

		pe.enterScope(PROPublishingServiceIds.Method.DeleteProject.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		project = (PROProject)pe.extractRecord(1, null, PROProject.class);
		pe.leaveScope();

		int returnValue = impl.DeleteProject(
							ticket, 
							project);

		pi.enterScope(PROPublishingServiceIds.Method.DeleteProject.OutArg.Names);
		pi.insertInt(0, returnValue);
		pi.leaveScope();
	}
												
	void RetrieveProjectListInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();

		pe.enterScope(PROPublishingServiceIds.Method.RetrieveProjectList.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		pe.leaveScope();

		List<PROProjectEntry> returnValue = impl.RetrieveProjectList(
							ticket);

		pi.enterScope(PROPublishingServiceIds.Method.RetrieveProjectList.OutArg.Names);
		pi.insertRecordSequence(0, returnValue);
		pi.leaveScope();
	}
												
	/**
	 * Takes the same ticket and project inputs as GetClientRunDetails plus a string, and returns a
	 * PROWorkerSetup record instead of PROClientSetup.
	 */
	void GetRunDetailsInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();
		PROProject project = new PROProject();
		String licenseProfile = new String();

		pe.enterScope(PROPublishingServiceIds.Method.GetRunDetails.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		project = (PROProject)pe.extractRecord(1, null, PROProject.class);
		// licenseProfile is the extra string at position 2, after ticket and project.
		licenseProfile = pe.extractString(2, null);
		pe.leaveScope();

		PROWorkerSetup returnValue = impl.GetRunDetails(
							ticket, 
							project,
							licenseProfile);

		pi.enterScope(PROPublishingServiceIds.Method.GetRunDetails.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}
												
	void GetClientRunDetailsInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();
		PROProject project = new PROProject();

		pe.enterScope(PROPublishingServiceIds.Method.GetClientRunDetails.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		project = (PROProject)pe.extractRecord(1, null, PROProject.class);
		pe.leaveScope();

		PROClientSetup returnValue = impl.GetClientRunDetails(
							ticket, 
							project);

		pi.enterScope(PROPublishingServiceIds.Method.GetClientRunDetails.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}
												
	void GetProVersionInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		String dnsName = new String();

		pe.enterScope(PROPublishingServiceIds.Method.GetProVersion.InArg.Names);
		// No ticket is read here, as with heartbeat and getVersion; the only input is the string
		// at position 0.
		dnsName = pe.extractString(0, null);
		pe.leaveScope();

		PROVersion returnValue = impl.GetProVersion(
							dnsName);

		pi.enterScope(PROPublishingServiceIds.Method.GetProVersion.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}
												
	void GetLimitsInvoke(IPacketExtractor pe, IPacketInserter pi) 
		throws UserException, TimeOutException {

		PROTicket ticket = new PROTicket();
		PROProject project = new PROProject();
		int sessionType = 0;

		pe.enterScope(PROPublishingServiceIds.Method.GetLimits.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		project = (PROProject)pe.extractRecord(1, null, PROProject.class);
		// sessionType is read as a plain int at position 2, replacing the local's initial 0.
		sessionType = pe.extractInt(2, null);
		pe.leaveScope();

		PROSessionLimits returnValue = impl.GetLimits(
							ticket, 
							project,
							sessionType);

		pi.enterScope(PROPublishingServiceIds.Method.GetLimits.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	/*
	 * implementation methods
	 */ 

	 // implementation
	 private IPROPublishingService impl = this;

    // ISkeletonObject implementation

	public void setLogger(IEventLogger eventLogger) {
		// A null logger restores direct dispatch to this object; otherwise later calls from the
		// protocol helpers go through a new LoggedPROPublishingService. Each call wraps this
		// object rather than the current impl, so repeated calls never stack wrappers.
		if (eventLogger == null) {
			impl = this;
		} else {
			LoggedPROPublishingService logged = new LoggedPROPublishingService(this, eventLogger);
			impl = logged;
		}
	}

	public void deactivate() {
		// setLocalObjectId must have run first; until then m_Core is null and this call throws
		// NullPointerException.
		m_Core.deactivate(this);
	}

	public ICore getCore() {
		return m_Core;
	}

    // IObject implementation

	private int m_ObjectID = 0;
	/**
	 * m_ObjectID and m_Core are both set only by setLocalObjectId, and an id of 0 counts as
	 * unassigned.
	 */
	private ICore m_Core = null;

	public int getLocalObjectId() {
		return m_ObjectID;
	}

	// PROPublishingService implementation

	public void heartbeat() throws TimeOutException, UserException {
	}

	public String getVersion() throws TimeOutException, UserException {
		// A fixed string constant, sent to remote callers by getVersionInvoke.
		return "62fa80cde4a078fe846048d55cd5073f6303498f";
	}

	public boolean refersToSameObject(IObject skeletonObject) {
		// Uses identity comparison, so only this exact instance matches, not a wrapper built
		// around it.
		return this == skeletonObject;
	}

	// public API
	public boolean hasValidObjectID()  {
		// True once setLocalObjectId has stored a non-zero id; passing 0 there leaves the object
		// reported as having no valid id.
		return m_ObjectID != 0;
	}
	public void setLocalObjectId(int objId, ICore core) {
		// Stores the id and the core together, and a later call overwrites both.
		m_ObjectID = objId;
		m_Core = core;
	}


}

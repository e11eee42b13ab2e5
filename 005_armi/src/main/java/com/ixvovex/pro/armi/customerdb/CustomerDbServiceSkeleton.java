/*
 * Serves the customer database service on the receiving side of a remote call. invokePacket takes
 * a numeric method id and picks a handler. The handler reads the arguments from the packet
 * extractor, calls the matching service method and writes the result to the packet inserter. Each
 * call goes through the impl field, which is this object unless setLogger has put a
 * LoggedCustomerDbService wrapper in its place. Subclasses supply the service methods this
 * abstract class does not define, while heartbeat and getVersion are answered here.
 * setLocalObjectId stores the object id and core that getLocalObjectId, getCore and deactivate
 * later use.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

/**
 * Implements ICustomerDbService itself, so by default the skeleton is also the target of every
 * dispatched call.
 */
public abstract class CustomerDbServiceSkeleton implements ISkeletonObject, ICustomerDbService {

	/**
	 * Passes name lookup to CustomerDbServiceIds, while the int overload below reads its Methods
	 * array directly.
	 */
	public MethodInfo getMethodInfo(String methodName) {
		return CustomerDbServiceIds.getMethodInfo(methodName);
	}

	public MethodInfo getMethodInfo(int methodId) {
		// An id outside the range of the Methods array throws ArrayIndexOutOfBoundsException
		// instead of returning null.
		return CustomerDbServiceIds.Methods[methodId];
	}

	/**
	 * Packets that arrive here are ignored; every method of this service is handled through
	 * invokePacket, which writes a reply.
	 */
	public void notifyPacket(int methodId, IPacketExtractor pe) {
	}

	/**
	 * Dispatches on the method id. An id with no case, such as 18, drops out of the switch and
	 * leaves the inserter untouched. UserException from a handler passes on to the caller, while
	 * TimeOutException is caught below.
	 */
	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException {
		try {
			switch (methodId) {
				case 0: heartbeatInvoke(pe, pi); break;
				case 1: getVersionInvoke(pe, pi); break;
				case 2: CanSetupInvoke(pe, pi); break;
				case 3: SetupWithNewNetworkInvoke(pe, pi); break;
				case 4: SetupWithExistingNetworkInvoke(pe, pi); break;
				case 5: GetForCurrentAccountInvoke(pe, pi); break;
				case 6: GetNetworksForCurrentAccountInvoke(pe, pi); break;
				case 7: GetNetworkInvoke(pe, pi); break;
				case 8: GetVpnInvoke(pe, pi); break;
				case 9: CreateVpnInvoke(pe, pi); break;
				case 10: DeleteVpnInvoke(pe, pi); break;
				case 11: CreateNetworkInvoke(pe, pi); break;
				case 12: DeleteNetworkInvoke(pe, pi); break;
				case 13: GetTunnelStatusInvoke(pe, pi); break;
				case 14: GetDeviceDescriptionsInvoke(pe, pi); break;
				case 15: GenerateConfigurationInvoke(pe, pi); break;
				case 16: MigrateDatabaseToTestNetworkInvoke(pe, pi); break;
				case 17: CancelDatabaseMigrationInvoke(pe, pi); break;
			}
		}
		catch (TimeOutException ex) {
			// Wraps the checked TimeOutException in an unchecked RuntimeException because
			// invokePacket declares only UserException.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Every handler keeps the same order: enter the in-argument scope, extract the arguments by
	 * position, leave it, call through impl, then enter the out-argument scope, insert the result
	 * and leave. Heartbeat has no arguments or result, so both scopes are entered and left empty.
	 */
	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		pe.enterScope(CustomerDbServiceIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();

		// If the call throws, the out-argument scope is never entered, so no reply data is
		// written.
		impl.heartbeat();

		pi.enterScope(CustomerDbServiceIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		pe.enterScope(CustomerDbServiceIds.Method.getVersion.InArg.Names);
		pe.leaveScope();

		String returnValue = impl.getVersion();

		pi.enterScope(CustomerDbServiceIds.Method.getVersion.OutArg.Names);
		// Results always go to position 0, the single output slot of each method here that returns
		// a value.
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}

	void CanSetupInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();

		pe.enterScope(CustomerDbServiceIds.Method.CanSetup.InArg.Names);
		// Arguments are extracted by position. In every handler that takes arguments, the ticket
		// is at position 0 and the rest follow in the order of the method's parameters.
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		pe.leaveScope();

		boolean returnValue = impl.CanSetup(ticket);

		pi.enterScope(CustomerDbServiceIds.Method.CanSetup.OutArg.Names);
		pi.insertBool(0, returnValue);
		pi.leaveScope();
	}

	void SetupWithNewNetworkInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		CustomerDbSetupRecord customerDbSetupRecord = new CustomerDbSetupRecord();
		CreateNetworkRecord network = new CreateNetworkRecord();

		pe.enterScope(CustomerDbServiceIds.Method.SetupWithNewNetwork.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		customerDbSetupRecord = (CustomerDbSetupRecord) pe.extractRecord(1, null, CustomerDbSetupRecord.class);
		network = (CreateNetworkRecord) pe.extractRecord(2, null, CreateNetworkRecord.class);
		pe.leaveScope();

		// All three records, the ticket at 0, the setup record at 1 and the network at 2, are read
		// and the scope is closed before the service call sees any of them.
		CustomerDbStatus returnValue = impl.SetupWithNewNetwork(ticket, customerDbSetupRecord, network);

		pi.enterScope(CustomerDbServiceIds.Method.SetupWithNewNetwork.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void SetupWithExistingNetworkInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		CustomerDbSetupRecord customerDbSetupRecord = new CustomerDbSetupRecord();
		String networkId = new String();

		pe.enterScope(CustomerDbServiceIds.Method.SetupWithExistingNetwork.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		customerDbSetupRecord = (CustomerDbSetupRecord) pe.extractRecord(1, null, CustomerDbSetupRecord.class);
		// The network is named here by a plain string id at position 2, read with extractString,
		// where SetupWithNewNetwork reads a whole record at that position.
		networkId = pe.extractString(2, null);
		pe.leaveScope();

		CustomerDbStatus returnValue = impl.SetupWithExistingNetwork(ticket, customerDbSetupRecord, networkId);

		pi.enterScope(CustomerDbServiceIds.Method.SetupWithExistingNetwork.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void GetForCurrentAccountInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();

		pe.enterScope(CustomerDbServiceIds.Method.GetForCurrentAccount.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		pe.leaveScope();

		CustomerDbStatus returnValue = impl.GetForCurrentAccount(ticket);

		pi.enterScope(CustomerDbServiceIds.Method.GetForCurrentAccount.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void GetNetworksForCurrentAccountInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();

		pe.enterScope(CustomerDbServiceIds.Method.GetNetworksForCurrentAccount.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		pe.leaveScope();

		List<NetworkRecord> returnValue = impl.GetNetworksForCurrentAccount(ticket);

		pi.enterScope(CustomerDbServiceIds.Method.GetNetworksForCurrentAccount.OutArg.Names);
		// A list result goes through insertRecordSequence instead of insertRecord, so all its
		// elements are written into the single output slot.
		pi.insertRecordSequence(0, returnValue);
		pi.leaveScope();
	}

	void GetNetworkInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String id = new String();

		pe.enterScope(CustomerDbServiceIds.Method.GetNetwork.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		id = pe.extractString(1, null);
		pe.leaveScope();

		NetworkRecord returnValue = impl.GetNetwork(ticket, id);

		pi.enterScope(CustomerDbServiceIds.Method.GetNetwork.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void GetVpnInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String id = new String();

		pe.enterScope(CustomerDbServiceIds.Method.GetVpn.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		id = pe.extractString(1, null);
		pe.leaveScope();

		VpnStatus returnValue = impl.GetVpn(ticket, id);

		pi.enterScope(CustomerDbServiceIds.Method.GetVpn.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void CreateVpnInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String networkId = new String();
		VpnRecord vpnRecord = new VpnRecord();

		pe.enterScope(CustomerDbServiceIds.Method.CreateVpn.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		networkId = pe.extractString(1, null);
		vpnRecord = (VpnRecord) pe.extractRecord(2, null, VpnRecord.class);
		pe.leaveScope();

		VpnStatus returnValue = impl.CreateVpn(ticket, networkId, vpnRecord);

		pi.enterScope(CustomerDbServiceIds.Method.CreateVpn.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void DeleteVpnInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String id = new String();

		pe.enterScope(CustomerDbServiceIds.Method.DeleteVpn.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		id = pe.extractString(1, null);
		pe.leaveScope();

		// Delete returns nothing, so the out scope below is opened and closed with no values, as
		// for heartbeat.
		impl.DeleteVpn(ticket, id);

		pi.enterScope(CustomerDbServiceIds.Method.DeleteVpn.OutArg.Names);
		pi.leaveScope();
	}

	void CreateNetworkInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		CreateNetworkRecord createNetworkRecord = new CreateNetworkRecord();

		pe.enterScope(CustomerDbServiceIds.Method.CreateNetwork.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		createNetworkRecord = (CreateNetworkRecord) pe.extractRecord(1, null, CreateNetworkRecord.class);
		pe.leaveScope();

		NetworkRecord returnValue = impl.CreateNetwork(ticket, createNetworkRecord);

		pi.enterScope(CustomerDbServiceIds.Method.CreateNetwork.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void DeleteNetworkInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String id = new String();

		pe.enterScope(CustomerDbServiceIds.Method.DeleteNetwork.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		id = pe.extractString(1, null);
		pe.leaveScope();

		impl.DeleteNetwork(ticket, id);

		pi.enterScope(CustomerDbServiceIds.Method.DeleteNetwork.OutArg.Names);
		pi.leaveScope();
	}

	void GetTunnelStatusInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String id = new String();

		pe.enterScope(CustomerDbServiceIds.Method.GetTunnelStatus.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		id = pe.extractString(1, null);
		pe.leaveScope();

		List<VpnTunnel> returnValue = impl.GetTunnelStatus(ticket, id);

		pi.enterScope(CustomerDbServiceIds.Method.GetTunnelStatus.OutArg.Names);
		// The tunnel list is written as a record sequence, in the same way as the network list.
		pi.insertRecordSequence(0, returnValue);
		pi.leaveScope();
	}

	void GetDeviceDescriptionsInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();

		pe.enterScope(CustomerDbServiceIds.Method.GetDeviceDescriptions.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		pe.leaveScope();

		List<VpnDeviceDescription> returnValue = impl.GetDeviceDescriptions(ticket);

		pi.enterScope(CustomerDbServiceIds.Method.GetDeviceDescriptions.OutArg.Names);
		pi.insertRecordSequence(0, returnValue);
		pi.leaveScope();
	}

	void GenerateConfigurationInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String vpnId = new String();
		String deviceId = new String();

		pe.enterScope(CustomerDbServiceIds.Method.GenerateConfiguration.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		vpnId = pe.extractString(1, null);
		deviceId = pe.extractString(2, null);
		pe.leaveScope();

		// Both ids are passed on exactly as extracted, and the returned string is written back
		// with insertString.
		String returnValue = impl.GenerateConfiguration(ticket, vpnId, deviceId);

		pi.enterScope(CustomerDbServiceIds.Method.GenerateConfiguration.OutArg.Names);
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}

	void MigrateDatabaseToTestNetworkInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String networkId = new String();
		long scheduledTime = 0;

		pe.enterScope(CustomerDbServiceIds.Method.MigrateDatabaseToTestNetwork.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		networkId = pe.extractString(1, null);
		// The scheduled time is passed to the service as the raw long read from position 2, with
		// no conversion.
		scheduledTime = pe.extractLong(2, null);
		pe.leaveScope();

		MigrationStatus returnValue = impl.MigrateDatabaseToTestNetwork(ticket, networkId, scheduledTime);

		pi.enterScope(CustomerDbServiceIds.Method.MigrateDatabaseToTestNetwork.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void CancelDatabaseMigrationInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String migrationId = new String();

		pe.enterScope(CustomerDbServiceIds.Method.CancelDatabaseMigration.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
		migrationId = pe.extractString(1, null);
		pe.leaveScope();

		// Cancelling returns nothing, so only an empty out scope follows once the call returns
		// normally.
		impl.CancelDatabaseMigration(ticket, migrationId);

		pi.enterScope(CustomerDbServiceIds.Method.CancelDatabaseMigration.OutArg.Names);
		pi.leaveScope();
	}

	/**
	 * Target of every dispatched call. It starts as this skeleton, so calls reach the subclass's
	 * methods directly until setLogger replaces it.
	 */
	private ICustomerDbService impl = this;

	/**
	 * Passing null restores direct dispatch. A non-null logger builds a new
	 * LoggedCustomerDbService around this skeleton, not around the current impl, so repeated calls
	 * replace the wrapper and do not stack one on another.
	 */
	public void setLogger(IEventLogger eventLogger) {

		if (eventLogger == null) {
			impl = this;
		}
		else {
			LoggedCustomerDbService logged = new LoggedCustomerDbService(this, eventLogger);
			impl = logged;
		}
	}

	/**
	 * Zero marks an object that has not yet been given an id; hasValidObjectID tests for it.
	 */
	private int m_ObjectID = 0;
	/**
	 * Stays null until setLocalObjectId runs.
	 */
	private ICore m_Core = null;

	public void deactivate() {
		// Calling this before setLocalObjectId throws NullPointerException, because m_Core is
		// still null.
		m_Core.deactivate(this);
	}

	public ICore getCore() {
		return m_Core;
	}

	@Override
	public int getLocalObjectId() {
		return m_ObjectID;
	}

	@Override
	public void heartbeat() throws TimeOutException, UserException {
	}

	@Override
	public String getVersion() throws TimeOutException, UserException {
		// Returned as is; getVersionInvoke writes it into the reply at position 0.
		return "7dad26dda29fad1ab5216324a46f335a70a6445c";
	}

	@Override
	public boolean refersToSameObject(IObject skeletonObject) {
		// Compares references only, so a different object never matches, even one that reports the
		// same id.
		return this == skeletonObject;
	}

	public boolean hasValidObjectID() {
		return m_ObjectID != 0;
	}

	/**
	 * Sets the id and the core together. An objId of 0 leaves hasValidObjectID returning false.
	 */
	public void setLocalObjectId(int objId, ICore core) {
		m_ObjectID = objId;
		m_Core = core;
	}

}

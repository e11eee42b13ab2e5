/*
 * Client-side proxy for ICustomerDbService that turns each interface call into one remote request
 * on the held IRemoteObject and returns the decoded reply. Every method follows the same sequence.
 * It builds a local Result completion handler and creates a request from the method's Info id with
 * that handler. It then writes the arguments into the request's packet inserter inside the
 * method's InArg name scope, calls execute, and returns whatever the handler's complete read from
 * the reply inside the OutArg scope. The only shared state is the remoteObject reference set by
 * the constructor; each call makes its own handler and request, so calls share nothing else.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

/**
* Proxy implementation for interface ICustomerDbService.
*/
public class CustomerDbServiceStub implements ICustomerDbService {
	
	/**
	 * Sends a request with no arguments and reads no result; the call only completes or throws
	 * UserException or TimeOutException.
	 */
	@Override
	public void heartbeat() throws UserException, TimeOutException {
		
		// Handler declared inside the method so each call gets its own instance; complete is given
		// the reply packet and must enter and leave the OutArg scope in pairs even when nothing is
		// read.
		class Result extends BaseCompletionHandler {

			public void complete(IPacketExtractor pe) {
				
				// The OutArg scope is opened and closed with no extraction because heartbeat
				// returns nothing.
				pe.enterScope(CustomerDbServiceIds.Method.heartbeat.OutArg.Names);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		// The handler is bound to the request here, before any arguments are written, so the reply
		// for this request is routed to this Result instance.
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.heartbeat, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		// Arguments must be written between enterScope and leaveScope of the method's InArg names;
		// with no arguments the scope is still opened and closed.
		pi.enterScope(CustomerDbServiceIds.Method.heartbeat.InArg.Names);
		
		pi.leaveScope();
		// The request is sent only here, after the inserter scope is closed; anything written to
		// the inserter afterwards would not be part of this call.
		rr.execute();
		

	}
	
	@Override
	public String getVersion() throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			/**
			 * Holds the decoded reply for the caller; if complete has not run when the method
			 * returns, the caller gets the field's default, null.
			 */
			String returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.getVersion.OutArg.Names);
				
				// Reads the single result from position 0 of the OutArg scope; the null second
				// argument is passed the same way for every extraction in this stub.
				returnValue = pe.extractString(0, null);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.getVersion, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.getVersion.InArg.Names);
		
		pi.leaveScope();
		rr.execute();
		// Reads the value stored by complete on r, so the result depends on the handler having run
		// during execute.
		return r.returnValue;

	}
	
	/**
	 * Checks whether the customer database can be set up for the account of the given ticket.
	 */
	@Override
	public boolean CanSetup(PROTicket ticket) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			boolean returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.CanSetup.OutArg.Names);
				
				// Boolean results are extracted with extractBool; the field defaults to false if
				// complete never assigns it.
				returnValue = pe.extractBool(0, null);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.CanSetup, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.CanSetup.InArg.Names);
		
		// The ticket is always the first argument at index 0 and is written as a record, so its
		// own insertSelf decides how its fields are laid out.
		pi.insertRecord(0, ticket);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Sets up the customer database for the account of the given ticket inside a newly created network.
	 */
	@Override
	public CustomerDbStatus SetupWithNewNetwork(PROTicket ticket, CustomerDbSetupRecord customerDbSetupRecord, CreateNetworkRecord network) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			CustomerDbStatus returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.SetupWithNewNetwork.OutArg.Names);
				
				// extractRecord is given the target class so it can build a CustomerDbStatus and
				// fill it through that class's extractSelf; the cast narrows the returned object
				// to that type.
				returnValue = (CustomerDbStatus) pe.extractRecord(0, null, CustomerDbStatus.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.SetupWithNewNetwork, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.SetupWithNewNetwork.InArg.Names);
		
		// Argument indices follow the parameter order: ticket 0, setup record 1, network 2, and
		// the receiving side must read them at the same positions.
		pi.insertRecord(0, ticket);
		pi.insertRecord(1, customerDbSetupRecord);
		pi.insertRecord(2, network);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Sets up the customer database for the account of the given ticket inside the existing network
	 * with the given id.
	 */
	@Override
	public CustomerDbStatus SetupWithExistingNetwork(PROTicket ticket, CustomerDbSetupRecord customerDbSetupRecord, String networkId) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			CustomerDbStatus returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.SetupWithExistingNetwork.OutArg.Names);
				
				returnValue = (CustomerDbStatus) pe.extractRecord(0, null, CustomerDbStatus.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.SetupWithExistingNetwork, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.SetupWithExistingNetwork.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertRecord(1, customerDbSetupRecord);
		// Unlike SetupWithNewNetwork, the network is passed by id as a plain string at index 2
		// instead of as a record.
		pi.insertString(2, networkId);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Returns the current status of the customer database of the requesting account.
	 */
	@Override
	public CustomerDbStatus GetForCurrentAccount(PROTicket ticket) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			CustomerDbStatus returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.GetForCurrentAccount.OutArg.Names);
				
				returnValue = (CustomerDbStatus) pe.extractRecord(0, null, CustomerDbStatus.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.GetForCurrentAccount, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.GetForCurrentAccount.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Returns the networks available for the current account.
	 */
	@Override
	public java.util.List<NetworkRecord> GetNetworksForCurrentAccount(PROTicket ticket) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			java.util.List<NetworkRecord> returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.GetNetworksForCurrentAccount.OutArg.Names);
				
				// List results are read with extractRecordSequence, which takes the element class
				// so each NetworkRecord in the sequence can be constructed and filled.
				returnValue = pe.extractRecordSequence(0, null, NetworkRecord.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.GetNetworksForCurrentAccount, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.GetNetworksForCurrentAccount.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Returns the network with the given id.
	 */
	@Override
	public NetworkRecord GetNetwork(PROTicket ticket, String id) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			NetworkRecord returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.GetNetwork.OutArg.Names);
				
				returnValue = (NetworkRecord) pe.extractRecord(0, null, NetworkRecord.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.GetNetwork, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.GetNetwork.InArg.Names);
		
		pi.insertRecord(0, ticket);
		// The id string goes at index 1, after the ticket at index 0.
		pi.insertString(1, id);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Returns the VPN with the given id.
	 */
	@Override
	public VpnStatus GetVpn(PROTicket ticket, String id) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			VpnStatus returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.GetVpn.OutArg.Names);
				
				returnValue = (VpnStatus) pe.extractRecord(0, null, VpnStatus.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.GetVpn, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.GetVpn.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertString(1, id);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Creates a VPN to the network with the given id.
	 */
	@Override
	public VpnStatus CreateVpn(PROTicket ticket, String networkId, VpnRecord vpnRecord) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			VpnStatus returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.CreateVpn.OutArg.Names);
				
				returnValue = (VpnStatus) pe.extractRecord(0, null, VpnStatus.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.CreateVpn, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.CreateVpn.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertString(1, networkId);
		// Mixed argument kinds keep their parameter positions: record at 0, string at 1, record at
		// 2.
		pi.insertRecord(2, vpnRecord);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Deletes the VPN with the given id.
	 */
	@Override
	public void DeleteVpn(PROTicket ticket, String id) throws UserException, TimeOutException {
		
		// DeleteVpn returns nothing, so its handler has no returnValue field and only balances the
		// OutArg scope.
		class Result extends BaseCompletionHandler {

			
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.DeleteVpn.OutArg.Names);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.DeleteVpn, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.DeleteVpn.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertString(1, id);
		pi.leaveScope();
		rr.execute();
		

	}
	
	/**
	 * Creates a new customer database network.
	 */
	@Override
	public NetworkRecord CreateNetwork(PROTicket ticket, CreateNetworkRecord createNetworkRecord) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			NetworkRecord returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.CreateNetwork.OutArg.Names);
				
				returnValue = (NetworkRecord) pe.extractRecord(0, null, NetworkRecord.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.CreateNetwork, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.CreateNetwork.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertRecord(1, createNetworkRecord);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Deletes the customer database network with the given id.
	 */
	@Override
	public void DeleteNetwork(PROTicket ticket, String id) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.DeleteNetwork.OutArg.Names);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.DeleteNetwork, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.DeleteNetwork.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertString(1, id);
		pi.leaveScope();
		rr.execute();
		

	}
	
	/**
	 * Returns status information on the tunnels of the VPN with the given id.
	 */
	@Override
	public java.util.List<VpnTunnel> GetTunnelStatus(PROTicket ticket, String id) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			java.util.List<VpnTunnel> returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.GetTunnelStatus.OutArg.Names);
				
				// Each VpnTunnel in the reply sequence is built from the class passed as the third
				// argument.
				returnValue = pe.extractRecordSequence(0, null, VpnTunnel.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.GetTunnelStatus, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.GetTunnelStatus.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertString(1, id);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Returns the available VPN device descriptions.
	 */
	@Override
	public java.util.List<VpnDeviceDescription> GetDeviceDescriptions(PROTicket ticket) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			java.util.List<VpnDeviceDescription> returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.GetDeviceDescriptions.OutArg.Names);
				
				returnValue = pe.extractRecordSequence(0, null, VpnDeviceDescription.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.GetDeviceDescriptions, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.GetDeviceDescriptions.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Returns the configuration for the given vpnId and deviceId.
	 */
	@Override
	public String GenerateConfiguration(PROTicket ticket, String vpnId, String deviceId) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			String returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.GenerateConfiguration.OutArg.Names);
				
				returnValue = pe.extractString(0, null);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.GenerateConfiguration, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.GenerateConfiguration.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertString(1, vpnId);
		// Both ids are strings, written at indices 1 and 2 in parameter order after the ticket.
		pi.insertString(2, deviceId);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Schedules a migration of the database of the given network to the TEST network.
	 */
	@Override
	public MigrationStatus MigrateDatabaseToTestNetwork(PROTicket ticket, String networkId, long scheduledTime) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			MigrationStatus returnValue;
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.MigrateDatabaseToTestNetwork.OutArg.Names);
				
				returnValue = (MigrationStatus) pe.extractRecord(0, null, MigrationStatus.class);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.MigrateDatabaseToTestNetwork, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.MigrateDatabaseToTestNetwork.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertString(1, networkId);
		// scheduledTime is sent as a long with insertLong at index 2, so its full 64-bit value is
		// carried without narrowing.
		pi.insertLong(2, scheduledTime);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;

	}
	
	/**
	 * Cancels the database migration with the given id.
	 */
	@Override
	public void CancelDatabaseMigration(PROTicket ticket, String migrationId) throws UserException, TimeOutException {
		
		class Result extends BaseCompletionHandler {

			
			public void complete(IPacketExtractor pe) {
				
				pe.enterScope(CustomerDbServiceIds.Method.CancelDatabaseMigration.OutArg.Names);
				
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(CustomerDbServiceIds.Method.Info.CancelDatabaseMigration, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(CustomerDbServiceIds.Method.CancelDatabaseMigration.InArg.Names);
		
		pi.insertRecord(0, ticket);
		pi.insertString(1, migrationId);
		pi.leaveScope();
		rr.execute();
		

	}
	
	/**
	 * Package-private, so stubs can only be created by code in this package; every remote call
	 * later uses the reference stored here.
	 */
	CustomerDbServiceStub( IRemoteObject remoteObject ) {
		this.remoteObject = remoteObject;
	}
	
	/**
	 * Exposes the underlying remote object, which every proxied call and the identity checks below
	 * go through.
	 */
	public IRemoteObject getRemoteObject(){
		return this.remoteObject;
	}
	
	/**
	 * Returns the objectId of the local object corresponding to this remote object.
	 */
	@Override
	public int getLocalObjectId() {
		// Delegates to the remote object, which owns the mapping to the local object id.
		return remoteObject.getLocalObjectId();
	}

	/**
	 * Compares two proxy or stub implementations of the same interface and returns 
	 * true or false to indicate whether they ref to the same underlying object.
	 * 
	 * The method will return false if compared object is not of the same type as the
	 * object on which the method is called.
	 */
	@Override
	public boolean refersToSameObject(IObject otherObject) {
	
		try 
		{
			// The cast succeeds for any CustomerDbServiceStub, so identity is then decided by
			// comparing the two underlying remote objects, not the stubs themselves.
			CustomerDbServiceStub otherStub = (CustomerDbServiceStub) otherObject;
			return this.remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch (ClassCastException castException)
		{
			// An object of any other type cannot refer to the same remote object through this
			// stub, so the ClassCastException is turned into false.
			return false;
		}
	}



	/**
	 * Package-visible and not final; it is assigned once in the constructor and read by every
	 * method above.
	 */
	IRemoteObject remoteObject;

}

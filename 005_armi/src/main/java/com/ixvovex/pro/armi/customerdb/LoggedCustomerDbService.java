/*
 * Wraps another ICustomerDbService and records each operation as an event through an IEventLogger,
 * without changing arguments, results or errors. Each operation opens an event named after the
 * method and attaches its inputs. It then calls the wrapped service, attaches the result and
 * returns it. A UserException, TimeOutException or RuntimeException is recorded on the event and
 * rethrown as the same object. The finally block closes the event whether the wrapped call returns
 * or throws, and the two identity methods pass straight through without logging.
 */
package com.ixvovex.pro.armi.customerdb;

public class LoggedCustomerDbService implements ICustomerDbService {
    /**
     * The service every call is forwarded to, with the same arguments in the same order; its
     * results reach the caller unchanged.
     */
    ICustomerDbService actualCustomerDbService;
    /**
     * Source of one ILogEvent per operation call; startEvent runs before any input is attached.
     */
    com.ixvovex.armi.IEventLogger logger;
 
    /**
     * Neither argument is checked here; a null delegate or logger fails with a
     * NullPointerException only when a method first uses it.
     */
    public LoggedCustomerDbService(ICustomerDbService actualCustomerDbService, com.ixvovex.armi.IEventLogger logger) {
	    this.actualCustomerDbService = actualCustomerDbService;
	    this.logger = logger;
    }
    /**
     * Passes through without logging, so this wrapper reports the wrapped service's object id as
     * its own.
     */
    public int getLocalObjectId() {
	    return actualCustomerDbService.getLocalObjectId();
    }
    /**
     * Delegated without logging; the answer is whatever the wrapped service gives for otherObject.
     */
    public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject) {
	    return actualCustomerDbService.refersToSameObject(otherObject);
    }
/**
 * With no arguments and no result, this event carries only its name, any error, and the finish.
 */
public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
com.ixvovex.armi.ILogEvent ev = logger.startEvent("heartbeat");
try {
	 actualCustomerDbService.heartbeat();
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public java.lang.String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("getVersion");
try {
 java.lang.String returnValue = actualCustomerDbService.getVersion();
 // getVersion takes no inputs, so its returned string is the only entry logged before finish.
 ev.addString(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
/**
 * The only method here with a boolean result, so it is the one that logs through addBool.
 */
public boolean CanSetup( com.ixvovex.pro.armi.authentication.PROTicket ticket) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("CanSetup");
// Inputs are attached before the try block, so they are already on the event if the wrapped call
// then fails.
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
try {
 boolean returnValue = actualCustomerDbService.CanSetup( ticket);
 ev.addBool(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public  CustomerDbStatus SetupWithNewNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket,  CustomerDbSetupRecord customerDbSetupRecord,  CreateNetworkRecord network) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("SetupWithNewNetwork");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
// All three inputs are attached under their parameter names in parameter order; the two record
// types both go through addRecord.
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "customerDbSetupRecord", customerDbSetupRecord);
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "network", network);
try {
 CustomerDbStatus returnValue = actualCustomerDbService.SetupWithNewNetwork( ticket,  customerDbSetupRecord,  network);
 // Logged only after the delegate returns; on an exception no OUTPUT entry is added, only the
 // error.
 ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public  CustomerDbStatus SetupWithExistingNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket,  CustomerDbSetupRecord customerDbSetupRecord, java.lang.String networkId) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("SetupWithExistingNetwork");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "customerDbSetupRecord", customerDbSetupRecord);
// networkId is a plain string, so it goes through addString, while the ticket and setup record go
// through addRecord.
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "networkId", networkId);
try {
 CustomerDbStatus returnValue = actualCustomerDbService.SetupWithExistingNetwork( ticket,  customerDbSetupRecord, networkId);
 ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public  CustomerDbStatus GetForCurrentAccount( com.ixvovex.pro.armi.authentication.PROTicket ticket) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetForCurrentAccount");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
try {
 // The same CustomerDbStatus object that is logged as OUTPUT is returned to the caller.
 CustomerDbStatus returnValue = actualCustomerDbService.GetForCurrentAccount( ticket);
 ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public java.util.List<NetworkRecord> GetNetworksForCurrentAccount( com.ixvovex.pro.armi.authentication.PROTicket ticket) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetNetworksForCurrentAccount");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
try {
 java.util.List<NetworkRecord> returnValue = actualCustomerDbService.GetNetworksForCurrentAccount( ticket);
 // List results use addRecordSequence rather than addRecord; the list logged here is the same
 // object that is returned.
 ev.addRecordSequence(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public  NetworkRecord GetNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetNetwork");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
// The id is logged as a string input beside the ticket, the same two inputs GetVpn, DeleteVpn,
// DeleteNetwork and GetTunnelStatus log.
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "id", id);
try {
 NetworkRecord returnValue = actualCustomerDbService.GetNetwork( ticket, id);
 ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public  VpnStatus GetVpn( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetVpn");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "id", id);
try {
 VpnStatus returnValue = actualCustomerDbService.GetVpn( ticket, id);
 // A VpnStatus result is logged as a single record, as it is in CreateVpn.
 ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public  VpnStatus CreateVpn( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String networkId,  VpnRecord vpnRecord) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("CreateVpn");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
// Inputs are attached in argument order: ticket, networkId, then vpnRecord.
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "networkId", networkId);
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "vpnRecord", vpnRecord);
try {
 VpnStatus returnValue = actualCustomerDbService.CreateVpn( ticket, networkId,  vpnRecord);
 ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public void DeleteVpn( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("DeleteVpn");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "id", id);
try {
 // DeleteVpn returns nothing, so a successful call leaves the event with its inputs only.
 actualCustomerDbService.DeleteVpn( ticket, id);
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public  NetworkRecord CreateNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket,  CreateNetworkRecord createNetworkRecord) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("CreateNetwork");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "createNetworkRecord", createNetworkRecord);
try {
 // The returned NetworkRecord is logged as a record, the same way GetNetwork logs its result.
 NetworkRecord returnValue = actualCustomerDbService.CreateNetwork( ticket,  createNetworkRecord);
 ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public void DeleteNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("DeleteNetwork");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "id", id);
try {
 // Like DeleteVpn, a successful call adds no OUTPUT entry.
 actualCustomerDbService.DeleteNetwork( ticket, id);
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public java.util.List<VpnTunnel> GetTunnelStatus( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetTunnelStatus");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "id", id);
try {
 java.util.List<VpnTunnel> returnValue = actualCustomerDbService.GetTunnelStatus( ticket, id);
 // Each VpnTunnel in the returned list is logged through one addRecordSequence call.
 ev.addRecordSequence(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public java.util.List<VpnDeviceDescription> GetDeviceDescriptions( com.ixvovex.pro.armi.authentication.PROTicket ticket) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetDeviceDescriptions");
// The ticket is the only input; the device description list is logged as a record sequence.
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
try {
 java.util.List<VpnDeviceDescription> returnValue = actualCustomerDbService.GetDeviceDescriptions( ticket);
 ev.addRecordSequence(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public java.lang.String GenerateConfiguration( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String vpnId, java.lang.String deviceId) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("GenerateConfiguration");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
// Both ids go in as string inputs, and the string result is logged through addString rather than
// addRecord.
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "vpnId", vpnId);
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "deviceId", deviceId);
try {
 java.lang.String returnValue = actualCustomerDbService.GenerateConfiguration( ticket, vpnId, deviceId);
 ev.addString(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public  MigrationStatus MigrateDatabaseToTestNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String networkId, long scheduledTime) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException

{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("MigrateDatabaseToTestNetwork");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "networkId", networkId);
// scheduledTime is the only long input in this class, so it is the one value logged through
// addLong; it is passed to the delegate as given.
ev.addLong(com.ixvovex.armi.ILogEvent.Direction.INPUT, "scheduledTime", scheduledTime);
try {
 MigrationStatus returnValue = actualCustomerDbService.MigrateDatabaseToTestNetwork( ticket, networkId,  scheduledTime);
 // The MigrationStatus result is logged through addRecord, which relies on it being an IRecord.
 ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
 return returnValue;
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    ev.finish();
}
}
public void CancelDatabaseMigration( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String migrationId) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
{
com.ixvovex.armi.ILogEvent ev = logger.startEvent("CancelDatabaseMigration");
ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "migrationId", migrationId);
try {
 // Void like DeleteVpn: after a successful call the event holds only the ticket and migrationId.
 actualCustomerDbService.CancelDatabaseMigration( ticket, migrationId);
} catch(com.ixvovex.armi.UserException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(com.ixvovex.armi.TimeOutException ex) {
	    ev.addError(ex);
	    throw ex;
} catch(RuntimeException ex) {
	    ev.addError(ex);
	    throw ex;
} finally {
	    // Last step on every path through this method, just as in each method above.
	    ev.finish();
}
}
}

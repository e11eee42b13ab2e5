/*
 * Wraps another IConfigurationService and passes every call on to it, wrapping most calls in one
 * log event from the injected IEventLogger. Each logged method opens an event under its own name
 * and attaches its arguments as INPUT entries before the delegate runs. When the delegate returns
 * normally, its result is attached as an OUTPUT entry. When it throws a UserException,
 * TimeOutException or RuntimeException, that exception is attached with addError and then rethrown
 * as the same object. finish sits in a finally block, so it runs on both the return path and the
 * throw path, while getLocalObjectId and refersToSameObject just delegate without logging.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.List;

/**
 * The wrapper implements the same interface as the object it holds, so callers can use it anywhere
 * the plain service is used; every value returned and every exception thrown is the delegate's own
 * object.
 */
public class LoggedConfigurationService implements IConfigurationService
{
    /**
     * Delegate that receives every call, set once in the constructor without a null check; in
     * logged methods a NullPointerException from it would be caught as a RuntimeException,
     * recorded with addError and rethrown.
     */
    IConfigurationService actualConfigurationService;
    /**
     * startEvent is called on this before any try block in each logged method, so an exception
     * from startEvent propagates before the delegate is reached and without any finish call.
     */
    IEventLogger logger;
    /**
     * Stores both references as given; the fields are package-private and not final, so code in
     * the same package can replace either one after construction.
     */
    public LoggedConfigurationService(IConfigurationService actualConfigurationService, IEventLogger logger) {
        this.actualConfigurationService = actualConfigurationService;
        this.logger = logger;
    }
    /**
     * Not logged: the id comes straight from the delegate, so the wrapper reports the wrapped
     * object's id rather than one of its own.
     */
    public int getLocalObjectId()
    {
        return this.actualConfigurationService.getLocalObjectId();
    }
    /**
     * Also unlogged and answered wholly by the delegate, so the result says whether otherObject
     * matches the wrapped service; the wrapper adds no identity check of its own.
     */
    public boolean refersToSameObject(IObject otherObject)
    {
        return this.actualConfigurationService.refersToSameObject(otherObject);
    }
    /**
     * Takes no arguments and returns nothing, so its event carries only the name and, on failure,
     * the error.
     */
    public void heartbeat() throws UserException, TimeOutException
    {
        // The event is opened outside the try, so finish is only guaranteed once an event object
        // exists.
        ILogEvent ev = this.logger.startEvent("heartbeat");
        try {
            this.actualConfigurationService.heartbeat();
        } catch (UserException ex) {
            // Each catch records the exception and rethrows the same object, so the caller keeps
            // the delegate's type and stack trace. The three catches cover the two declared
            // checked types plus unchecked ones. An Error matches none of them, so it skips
            // addError but still reaches finish.
            ev.addError(ex);
            throw ex;
        } catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            // Runs after addError in a failing path and after the OUTPUT entry in a succeeding
            // one, so finish is always the last thing done to the event.
            ev.finish();
        }
    }
    /**
     * The version is logged only after the delegate returns, so a call that throws leaves an event
     * with no returnValue entry.
     */
    public String getVersion() throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("getVersion");
        try {
                String returnValue = this.actualConfigurationService.getVersion();
                // Example: if the delegate returns a version string, the event gets an OUTPUT
                // string named returnValue holding it, the method returns that same string, and
                // the finally block then finishes the event.
                ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public AdSettings GetAdSettings(PROTicket ticket) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetAdSettings");
        // The ticket is logged before the call, so even a call the delegate rejects with a
        // UserException shows which ticket was sent.
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        try {
                AdSettings returnValue = this.actualConfigurationService.GetAdSettings(ticket);
                // The AdSettings result uses addRecord, the same entry kind as the record inputs,
                // with only the direction set to OUTPUT.
                ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    /**
     * Void call: both arguments are logged as INPUT in parameter order. There is no OUTPUT entry,
     * so success shows only as an event without an error.
     */
    public void SaveAdSettings(PROTicket ticket, AdSettings settings) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("SaveAdSettings");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addRecord(ILogEvent.Direction.INPUT, "settings", settings);
        try {
                this.actualConfigurationService.SaveAdSettings(ticket, settings);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public String GetJobRetentionTime(PROTicket ticket) throws UserException, TimeOutException
    {
        // The retention time travels as a String in both directions, so it is logged with
        // addString rather than a numeric entry.
        ILogEvent ev = this.logger.startEvent("GetJobRetentionTime");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        try {
                String returnValue = this.actualConfigurationService.GetJobRetentionTime(ticket);
                ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public void SaveJobRetentionTime(PROTicket ticket, String newValue) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("SaveJobRetentionTime");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        // newValue is passed through unparsed, so a value the delegate rejects appears in the
        // event both as the INPUT string and as the recorded error.
        ev.addString(ILogEvent.Direction.INPUT, "newValue", newValue);
        try {
                this.actualConfigurationService.SaveJobRetentionTime(ticket, newValue);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    /**
     * Takes only a dnsName string and no ticket, so the event's single INPUT entry is a string.
     */
    public CustomizationConfig GetCustomizationConfig(String dnsName) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetCustomizationConfig");
        ev.addString(ILogEvent.Direction.INPUT, "dnsName", dnsName);
        try {
                CustomizationConfig returnValue = this.actualConfigurationService.GetCustomizationConfig(dnsName);
                ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    /**
     * The argument type is UpdatedCustomizationConfig, not CustomizationConfig, and it is logged
     * with addRecord like the other record-typed inputs.
     */
    public void SaveCustomizationConfig(PROTicket ticket, UpdatedCustomizationConfig settings) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("SaveCustomizationConfig");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addRecord(ILogEvent.Direction.INPUT, "settings", settings);
        try {
                this.actualConfigurationService.SaveCustomizationConfig(ticket, settings);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public List<com.ixvovex.pro.armi.configuration.TunnelConfig> GetAllTunnelConfigs(String dnsName) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetAllTunnelConfigs");
        ev.addString(ILogEvent.Direction.INPUT, "dnsName", dnsName);
        try {
                List<com.ixvovex.pro.armi.configuration.TunnelConfig> returnValue = this.actualConfigurationService.GetAllTunnelConfigs(dnsName);
                // A List result is logged with addRecordSequence. The same list instance that was
                // logged is then returned to the caller.
                ev.addRecordSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public TunnelConfig GetTunnelConfig(PROTicket ticket, long id) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetTunnelConfig");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        // Example trace: GetTunnelConfig(ticket, 7) opens an event named GetTunnelConfig with an
        // INPUT ticket record and an INPUT long id of 7. It then adds either an OUTPUT record
        // returnValue or an error, and finishes in both cases.
        ev.addLong(ILogEvent.Direction.INPUT, "id", id);
        try {
                TunnelConfig returnValue = this.actualConfigurationService.GetTunnelConfig(ticket, id);
                ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public void SaveTunnelConfig(PROTicket ticket, TunnelConfig config) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("SaveTunnelConfig");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        // The config is logged as the caller passed it, before the delegate sees it, so the event
        // shows the input even when the save fails.
        ev.addRecord(ILogEvent.Direction.INPUT, "config", config);
        try {
                this.actualConfigurationService.SaveTunnelConfig(ticket, config);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public void DeleteTunnelConfig(PROTicket ticket, long id) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("DeleteTunnelConfig");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        // Ids are logged with addLong, so the entry holds the same 64-bit value the delegate
        // receives.
        ev.addLong(ILogEvent.Direction.INPUT, "id", id);
        try {
                this.actualConfigurationService.DeleteTunnelConfig(ticket, id);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    /**
     * Same shape as GetAllTunnelConfigs: keyed by dnsName, with the returned list logged as a
     * record sequence.
     */
    public List<com.ixvovex.pro.armi.configuration.IPRangeConfig> GetAllIPRangeConfigs(String dnsName) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetAllIPRangeConfigs");
        ev.addString(ILogEvent.Direction.INPUT, "dnsName", dnsName);
        try {
                List<com.ixvovex.pro.armi.configuration.IPRangeConfig> returnValue = this.actualConfigurationService.GetAllIPRangeConfigs(dnsName);
                ev.addRecordSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public IPRangeConfig GetIPRangeConfig(PROTicket ticket, long id) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetIPRangeConfig");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        // As in GetTunnelConfig, the long id is logged before the lookup, so a failed lookup still
        // records which id was asked for.
        ev.addLong(ILogEvent.Direction.INPUT, "id", id);
        try {
                IPRangeConfig returnValue = this.actualConfigurationService.GetIPRangeConfig(ticket, id);
                ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public void SaveIPRangeConfig(PROTicket ticket, IPRangeConfig config, String clientIP) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("SaveIPRangeConfig");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addRecord(ILogEvent.Direction.INPUT, "config", config);
        // clientIP is a third INPUT entry, so the event lists ticket, config and clientIP in
        // parameter order.
        ev.addString(ILogEvent.Direction.INPUT, "clientIP", clientIP);
        try {
                this.actualConfigurationService.SaveIPRangeConfig(ticket, config, clientIP);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public void DeleteIPRangeConfig(PROTicket ticket, long id, String clientIP) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("DeleteIPRangeConfig");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addLong(ILogEvent.Direction.INPUT, "id", id);
        // All three arguments are logged before the call, so a delete that then fails still
        // records its ticket, id and clientIP.
        ev.addString(ILogEvent.Direction.INPUT, "clientIP", clientIP);
        try {
                this.actualConfigurationService.DeleteIPRangeConfig(ticket, id, clientIP);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public String getTunnelDestination(PROTicket ticket, String context) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("getTunnelDestination");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        // Both context and the returned destination are strings, giving one INPUT and one OUTPUT
        // string entry in the same event.
        ev.addString(ILogEvent.Direction.INPUT, "context", context);
        try {
                String returnValue = this.actualConfigurationService.getTunnelDestination(ticket, context);
                ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public String[] GetWorkerProfiles(PROTicket ticket) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetWorkerProfiles");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        try {
                String[] returnValue = this.actualConfigurationService.GetWorkerProfiles(ticket);
                // A String array result uses addStringSequence, and the same array object that was
                // logged is returned to the caller.
                ev.addStringSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public IFileRetriever RetrieveLoginPageBackground(String dnsName) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("RetrieveLoginPageBackground");
        ev.addString(ILogEvent.Direction.INPUT, "dnsName", dnsName);
        try {
                IFileRetriever returnValue = this.actualConfigurationService.RetrieveLoginPageBackground(dnsName);
                // The result is an IFileRetriever rather than a record, so it is logged with
                // addObject. The wrapper passes the retriever on without reading through it.
                ev.addObject(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public String GetClientProfile(PROTicket ticket) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetClientProfile");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        try {
                String returnValue = this.actualConfigurationService.GetClientProfile(ticket);
                // Ticket in and string out; when the delegate throws, the event holds the ticket
                // and the error but no returnValue.
                ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public String GetInstance(PROTicket ticket) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetInstance");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        try {
                String returnValue = this.actualConfigurationService.GetInstance(ticket);
                // Same ticket-in, string-out shape as GetClientProfile, logged with addString on
                // success only.
                ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public List<com.ixvovex.pro.armi.configuration.QueuePriority> GetAllQueuePriorities(PROTicket ticket) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetAllQueuePriorities");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        try {
                List<com.ixvovex.pro.armi.configuration.QueuePriority> returnValue = this.actualConfigurationService.GetAllQueuePriorities(ticket);
                // Each list element is a QueuePriority, and the list is logged with
                // addRecordSequence as with the other list results.
                ev.addRecordSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public QueuePriority GetQueuePriority(PROTicket ticket, long id) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetQueuePriority");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addLong(ILogEvent.Direction.INPUT, "id", id);
        try {
                // The single QueuePriority result is logged with addRecord under OUTPUT.
                QueuePriority returnValue = this.actualConfigurationService.GetQueuePriority(ticket, id);
                ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public void SaveQueuePriority(PROTicket ticket, QueuePriority priority) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("SaveQueuePriority");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        // The priority record is logged as INPUT before the save, and there is no OUTPUT entry for
        // this void call.
        ev.addRecord(ILogEvent.Direction.INPUT, "priority", priority);
        try {
                this.actualConfigurationService.SaveQueuePriority(ticket, priority);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public void DeleteQueuePriority(PROTicket ticket, long id) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("DeleteQueuePriority");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        // Logged like DeleteTunnelConfig: ticket record, then long id, then the delegate call.
        ev.addLong(ILogEvent.Direction.INPUT, "id", id);
        try {
                this.actualConfigurationService.DeleteQueuePriority(ticket, id);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public int GetDefaultQueuePriority(PROTicket ticket) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("GetDefaultQueuePriority");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        try {
                int returnValue = this.actualConfigurationService.GetDefaultQueuePriority(ticket);
                // The int result is logged with addInt, while ids elsewhere use addLong; each
                // entry kind follows the Java type of the value.
                ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
                return returnValue;
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
    public void SetDefaultQueuePriority(PROTicket ticket, String newValue) throws UserException, TimeOutException
    {
        ILogEvent ev = this.logger.startEvent("SetDefaultQueuePriority");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        // The setter takes the new default as a String while the getter returns an int. The event
        // therefore logs it with addString exactly as given, and this wrapper does no conversion.
        ev.addString(ILogEvent.Direction.INPUT, "newValue", newValue);
        try {
                this.actualConfigurationService.SetDefaultQueuePriority(ticket, newValue);
            } catch (UserException ex) {
                ev.addError(ex);
                throw ex;
            } catch (TimeOutException ex) {
                ev.addError(ex);
                throw ex;
            } catch (RuntimeException ex) {
                ev.addError(ex);
                throw ex;
            } finally {
                ev.finish();
            }
    }
}

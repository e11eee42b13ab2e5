/*
 * Decorator that forwards every IFileRetriever call to a wrapped retriever and records one log
 * event per call. Each logged method opens an event named after itself, then forwards the call. On
 * success it adds any return value as OUTPUT; a UserException, TimeOutException or
 * RuntimeException is added as an error and rethrown unchanged. The event is finished in a finally
 * block, so it is closed on every exit. The two identity methods are forwarded without logging.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedFileRetriever implements IFileRetriever {

    /**
     * The delegate that does the real work; the wrapper keeps no other state besides the logger.
     */
    IFileRetriever actualFileRetriever;
    IEventLogger logger;

    public LoggedFileRetriever(IFileRetriever actualFileRetriever, IEventLogger logger) {
        this.actualFileRetriever = actualFileRetriever;
        this.logger = logger;
    }

    /**
     * Identity is answered by the wrapped retriever, so wrapping does not change the local object
     * id.
     */
    public int getLocalObjectId() {
        return actualFileRetriever.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject) {
        return actualFileRetriever.refersToSameObject(otherObject);
    }

    @Override
    public void heartbeat() throws UserException, TimeOutException {
        // The event is opened before the delegate call, so even a call that fails at once is
        // recorded.
        ILogEvent ev = logger.startEvent("heartbeat");
        try {
            actualFileRetriever.heartbeat();
        } catch (UserException ex) {
            ev.addError(ex);
            // Rethrowing the same exception keeps its type and stack trace for the caller; logging
            // is the only side effect.
            throw ex;
        } catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            // Runs on success, on the three caught exception types and on anything uncaught such
            // as an Error, so every started event is finished.
            ev.finish();
        }
    }

    @Override
    public String getVersion() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("getVersion");
        try {
            String returnValue = actualFileRetriever.getVersion();
            // The value is logged before it is returned, so the event holds exactly what the
            // caller receives.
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

    @Override
    public long GetSize() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("GetSize");
        try {
            long returnValue = actualFileRetriever.GetSize();
            // Sizes are recorded with the long-specific logger method.
            ev.addLong(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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

    @Override
    public String GetName() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("GetName");
        try {
            String returnValue = actualFileRetriever.GetName();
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

    @Override
    public byte[] NextBytes() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("NextBytes");
        try {
            byte[] returnValue = actualFileRetriever.NextBytes();
            // Every chunk returned is handed to the logger as a byte sequence, one event per
            // NextBytes call.
            ev.addByteSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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

    @Override
    public void Close() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("Close");
        try {
            // Close has no return value, so only failures add data to its event.
            actualFileRetriever.Close();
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

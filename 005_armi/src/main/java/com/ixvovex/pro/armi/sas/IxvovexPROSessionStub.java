/*
 * Turns each session method into one blocking remote request on the wrapped remoteObject. Every
 * method follows the same steps. It defines a local Result handler, calls createRequest with that
 * method's Info entry and the handler, and writes the arguments by position inside the method's
 * InArg scope. It then calls execute() and returns whatever the handler's complete() stored. The
 * only shared state is remoteObject, fixed at construction. If complete() has not run by the time
 * execute() returns, the caller gets Java's default value: 0 for int results, null for String and
 * SASValue results.
 */
package com.ixvovex.pro.armi.sas;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

/**
 * Client-side proxy for a remote IIxvovexPROSession. Every call is marshalled into a request on
 * remoteObject and blocks in execute(); UserException and TimeOutException are passed through to
 * the caller unchanged.
 */
public class IxvovexPROSessionStub implements IIxvovexPROSession {
	/**
	 * The field is set only by the package-private constructor, which Factory uses. All requests
	 * and identity checks go through it.
	 */
	IRemoteObject remoteObject;

	@Override
	public void heartbeat() throws UserException, TimeOutException {
		// The handler is a local class so that each call has its own result holder. heartbeat has
		// no output, so complete() only opens and closes the OutArg scope.
		class Result extends BaseCompletionHandler {
			@Override
			public void complete(IPacketExtractor pe) {
				// Enter and leave calls are made in pairs even when the scope is empty, which
				// keeps the extractor's scope nesting balanced.
				pe.enterScope(IxvovexPROSessionIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}
		}
		Result r = new Result();

		// The request is tied to handler r. That is how the reply reaches r once execute runs.
		IRemoteRequest rr = remoteObject.createRequest(IxvovexPROSessionIds.Method.Info.heartbeat, r);
		IPacketInserter pi = rr.getPacketInserter();
		// No arguments are written, but the InArg scope is still opened and closed so that the
		// packet keeps the same structure as the other methods.
		pi.enterScope(IxvovexPROSessionIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();
		rr.execute();

	}

	@Override
	public String getVersion() throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			String returnValue;

			@Override
			public void complete(IPacketExtractor pe) {
				pe.enterScope(IxvovexPROSessionIds.Method.getVersion.OutArg.Names);
				// Position 0 of the OutArg scope holds the single return value. Every method with
				// a result reads it from there.
				returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(IxvovexPROSessionIds.Method.Info.getVersion, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(IxvovexPROSessionIds.Method.getVersion.InArg.Names);
		pi.leaveScope();
		// Blocks until the call finishes, or throws UserException or TimeOutException straight to
		// the caller.
		rr.execute();

		// Returns the value stored by complete(). Factory.create compares this string with
		// generatedVersion().
		return r.returnValue;
	}

	@Override
	public int OpenProject(String projectPath) throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			int returnValue;

			@Override
			public void complete(IPacketExtractor pe) {
				pe.enterScope(IxvovexPROSessionIds.Method.OpenProject.OutArg.Names);
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(IxvovexPROSessionIds.Method.Info.OpenProject, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(IxvovexPROSessionIds.Method.OpenProject.InArg.Names);
		// Arguments are written by position, in declaration order, starting at 0. Reordering these
		// inserts would change which value sits at which position in the request.
		pi.insertString(0, projectPath);
		pi.leaveScope();
		rr.execute();

		return r.returnValue;
	}

	@Override
	public int OpenProjectCommandLine(String commandLine) throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			int returnValue;

			@Override
			public void complete(IPacketExtractor pe) {
				pe.enterScope(IxvovexPROSessionIds.Method.OpenProjectCommandLine.OutArg.Names);
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(IxvovexPROSessionIds.Method.Info.OpenProjectCommandLine, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(IxvovexPROSessionIds.Method.OpenProjectCommandLine.InArg.Names);
		// The whole command line travels as one string at position 0. The stub does not split or
		// parse it.
		pi.insertString(0, commandLine);
		pi.leaveScope();
		rr.execute();

		return r.returnValue;
	}

	@Override
	public int CloseProject() throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			int returnValue;

			@Override
			public void complete(IPacketExtractor pe) {
				pe.enterScope(IxvovexPROSessionIds.Method.CloseProject.OutArg.Names);
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(IxvovexPROSessionIds.Method.Info.CloseProject, r);
		IPacketInserter pi = rr.getPacketInserter();
		// CloseProject takes no arguments, so only the empty InArg scope is sent.
		pi.enterScope(IxvovexPROSessionIds.Method.CloseProject.InArg.Names);
		pi.leaveScope();
		rr.execute();

		return r.returnValue;
	}

	@Override
	public int SetScalarValue(String idName, SASValue val) throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			int returnValue;

			@Override
			public void complete(IPacketExtractor pe) {
				pe.enterScope(IxvovexPROSessionIds.Method.SetScalarValue.OutArg.Names);
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(IxvovexPROSessionIds.Method.Info.SetScalarValue, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(IxvovexPROSessionIds.Method.SetScalarValue.InArg.Names);
		pi.insertString(0, idName);
		// The value travels as a record at position 1, after the identifier name. SASValue
		// implements IRecord and supplies insertSelf for writing its three fields.
		pi.insertRecord(1, val);
		pi.leaveScope();
		rr.execute();

		return r.returnValue;
	}

	@Override
	public SASValue GetScalarValue(String idName) throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			SASValue returnValue;

			@Override
			public void complete(IPacketExtractor pe) {
				pe.enterScope(IxvovexPROSessionIds.Method.GetScalarValue.OutArg.Names);
				// SASValue.class is passed along with the position, and the extracted object is
				// cast back to SASValue. A reply record of another type would throw
				// ClassCastException inside complete().
				returnValue = (SASValue)pe.extractRecord(0, null, SASValue.class);
				pe.leaveScope();
			}
		}
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(IxvovexPROSessionIds.Method.Info.GetScalarValue, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(IxvovexPROSessionIds.Method.GetScalarValue.InArg.Names);
		pi.insertString(0, idName);
		pi.leaveScope();
		rr.execute();

		return r.returnValue;
	}

	@Override
	public int EmptyIdentifier(String idName) throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			int returnValue;

			@Override
			public void complete(IPacketExtractor pe) {
				pe.enterScope(IxvovexPROSessionIds.Method.EmptyIdentifier.OutArg.Names);
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(IxvovexPROSessionIds.Method.Info.EmptyIdentifier, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(IxvovexPROSessionIds.Method.EmptyIdentifier.InArg.Names);
		// Same layout as GetScalarValue: one string at position 0 and an int result at position 0.
		pi.insertString(0, idName);
		pi.leaveScope();
		rr.execute();

		return r.returnValue;
	}

	@Override
	public int RunProcedure(String procName, int timeOut) throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			int returnValue;

			@Override
			public void complete(IPacketExtractor pe) {
				pe.enterScope(IxvovexPROSessionIds.Method.RunProcedure.OutArg.Names);
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(IxvovexPROSessionIds.Method.Info.RunProcedure, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(IxvovexPROSessionIds.Method.RunProcedure.InArg.Names);
		pi.insertString(0, procName);
		// timeOut is only sent to the remote side at position 1. This stub does not use it to
		// limit how long execute() blocks.
		pi.insertInt(1, timeOut);
		pi.leaveScope();
		rr.execute();

		return r.returnValue;
	}

	/*internal*/IxvovexPROSessionStub(IRemoteObject remoteObject) {
		this.remoteObject = remoteObject;
	}

	/**
	 * Exposes the underlying remote object, for example so that another stub can be built on the
	 * same object.
	 */
	public IRemoteObject getRemoteObject() {
		return remoteObject;
	}

	@Override
	public int getLocalObjectId() {
		// The local object id comes straight from the remote object, so two stubs on one remote
		// object report the same id.
		return remoteObject.getLocalObjectId();
	}

	/**
	 * Only another IxvovexPROSessionStub can match. Any other IObject, including a
	 * LoggedIxvovexPROSession that wraps the same stub, gives false through the ClassCastException
	 * path.
	 */
	@Override
	public boolean refersToSameObject(IObject otherObject) {
		try {
			IxvovexPROSessionStub otherStub = (IxvovexPROSessionStub)otherObject;
			// The result comes from comparing the two underlying remote objects, not the two stub
			// instances.
			return remoteObject.refersToSame(otherStub.remoteObject);
		} catch (ClassCastException castException) {
			return false;
		}
	}
}

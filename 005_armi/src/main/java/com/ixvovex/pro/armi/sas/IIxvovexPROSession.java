/*
 * Declares the remote session operations that a client can call. It also provides a Factory that
 * wraps an IRemoteObject in an IxvovexPROSessionStub. Two creation paths exist: createInstance
 * builds the stub without any check. create first makes one getVersion round trip and hands the
 * stub out only when the reply equals generatedVersion() exactly.
 */
package com.ixvovex.pro.armi.sas;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

public interface IIxvovexPROSession extends IObject {

	void heartbeat()
			throws TimeOutException, UserException		;

	String getVersion()
			throws TimeOutException, UserException		;

	int OpenProject(String projectPath)
			throws TimeOutException, UserException		;

	int OpenProjectCommandLine(String commandLine)
			throws TimeOutException, UserException		;

	int CloseProject()
			throws TimeOutException, UserException		;

	int SetScalarValue(String idName, SASValue val)
			throws TimeOutException, UserException		;

	SASValue GetScalarValue(String idName)
			throws TimeOutException, UserException		;

	int EmptyIdentifier(String idName)
			throws TimeOutException, UserException		;

	int RunProcedure(String procName, int timeOut)
			throws TimeOutException, UserException		;

	static class Factory implements IRemoteObjectFactory {
		
		private static Factory instance = null;
		
		@Override
		public IIxvovexPROSession createInstance(IRemoteObject ro) {
			// A null remote object yields a null session rather than an exception, here and in
			// create.
			if( ro == null )
				return null;
			else
				return new IxvovexPROSessionStub(ro);
		}
			
		/**
		 * Costs one blocking remote call. Any UserException or TimeOutException from that call is
		 * rewrapped, so callers only need to handle VersionMismatchException.
		 */
		public IIxvovexPROSession create(IRemoteObject ro) throws VersionMismatchException {
			if( ro == null )
				return null;
			
			IxvovexPROSessionStub stub = new IxvovexPROSessionStub(ro);
			try {
				// String.equals is an exact, case-sensitive match. A null reply from getVersion
				// would throw NullPointerException here, because the method is called on the
				// reply.
				if (stub.getVersion().equals(generatedVersion()))
					return stub;
			} catch (UserException ex) {
				throw new VersionMismatchException("IIxvovexPROSession: unable to determine version", ex);
			} catch (TimeOutException ex) {
				throw new VersionMismatchException("IIxvovexPROSession: unable to determine version", ex);
			}
			
			throw new VersionMismatchException("IIxvovexPROSession: version mismatch");
		}
			
			
		public String generatedVersion()
		{
			// The expected version is a fixed literal, compared verbatim against the remote reply
			// in create.
			return "d4d25c9c3e24941354185e1b89a4e68e3a16701b";
		}
		
		public static Factory getInstance() {
			// The Factory is built on the first call and then reused for every later call.
			if ( instance == null ) {
				instance = new Factory();
			}
			
			return instance;
		}		
	}
}

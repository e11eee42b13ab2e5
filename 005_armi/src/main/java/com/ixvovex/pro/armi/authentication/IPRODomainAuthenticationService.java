/*
 * Declares the remote domain authentication service: heartbeat, getVersion and
 * NegotiateDomainTicket. NegotiateDomainTicket sends a provider string together with a
 * DomainNegotationData record and returns an int. The nested Factory wraps an IRemoteObject in a
 * PRODomainAuthenticationServiceStub. Its create method also requires the remote getVersion result
 * to equal the factory's own version string.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

public interface IPRODomainAuthenticationService extends IObject {

	

	void heartbeat() 
		throws TimeOutException, UserException;

	String getVersion() 
		throws TimeOutException, UserException;

	/**
	 * The negotiation record is passed in as an argument rather than returned, and the logging
	 * wrapper records it both before and after the call.
	 */
	int NegotiateDomainTicket(		
			java.lang.String provider, 		
			DomainNegotationData negotationData) 
		throws TimeOutException, UserException;


	class Factory implements IRemoteObjectFactory {
		private static Factory instance = null;
		public IPRODomainAuthenticationService createInstance(IRemoteObject ro) {
			if (ro == null) {
				return null;
			} else {
				return new PRODomainAuthenticationServiceStub(ro);
			}
		}

		/**
		 * A null handle gives null; otherwise a failed or mismatched version check throws
		 * VersionMismatchException.
		 */
		public IPRODomainAuthenticationService create(IRemoteObject ro) throws VersionMismatchException {
			if (ro == null) {
				return null;
			} else {
				PRODomainAuthenticationServiceStub stub = new PRODomainAuthenticationServiceStub(ro);
				try {
					if (stub.getVersion().equals(generatedVersion())) {
						return stub;
					}
				} catch (UserException ex) {
					throw new VersionMismatchException("IPRODomainAuthenticationService: unable to determine version", ex);
				} catch (TimeOutException ex) {
					throw new VersionMismatchException("IPRODomainAuthenticationService: unable to determine version", ex);
				}
				throw new VersionMismatchException("IPRODomainAuthenticationService: version mismatch");
			}
		}

		public String generatedVersion() {
			return "aaae64b4e7ba691d727ced25ef01e3b8b9b99ba9";
		}

		public static Factory getInstance() {
			if (instance == null) {
				instance = new Factory();
			}
			return instance;
		}
	}

}

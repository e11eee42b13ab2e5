/*
 * Declares the remote SAML authentication service. GenerateRequest and SpMetadata return strings
 * for a DNS name, and GenerateRequest also takes an environment. HandleResponse takes the SAML
 * response for a name and environment and returns a PROTicket. Its Factory creates
 * SamlAuthenticationServiceStub instances and checks the remote version in create, as the other
 * service factories do.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

public interface ISamlAuthenticationService extends IObject {

	

	void heartbeat() 
		throws TimeOutException, UserException;

	String getVersion() 
		throws TimeOutException, UserException;

	String GenerateRequest(		
			java.lang.String dnsName, 		
			java.lang.String environment) 
		throws TimeOutException, UserException;

	/**
	 * HandleResponse is the only call in this interface that returns a PROTicket.
	 */
	PROTicket HandleResponse(		
			java.lang.String dnsName, 		
			java.lang.String environment, 		
			java.lang.String samlResponse) 
		throws TimeOutException, UserException;

	String SpMetadata(		
			java.lang.String dnsName) 
		throws TimeOutException, UserException;


	class Factory implements IRemoteObjectFactory {
		private static Factory instance = null;
		public ISamlAuthenticationService createInstance(IRemoteObject ro) {
			if (ro == null) {
				return null;
			} else {
				return new SamlAuthenticationServiceStub(ro);
			}
		}

		/**
		 * Throws VersionMismatchException when getVersion fails with UserException or
		 * TimeOutException, or returns a string other than generatedVersion(); a null handle
		 * returns null.
		 */
		public ISamlAuthenticationService create(IRemoteObject ro) throws VersionMismatchException {
			if (ro == null) {
				return null;
			} else {
				SamlAuthenticationServiceStub stub = new SamlAuthenticationServiceStub(ro);
				try {
					if (stub.getVersion().equals(generatedVersion())) {
						return stub;
					}
				} catch (UserException ex) {
					throw new VersionMismatchException("ISamlAuthenticationService: unable to determine version", ex);
				} catch (TimeOutException ex) {
					throw new VersionMismatchException("ISamlAuthenticationService: unable to determine version", ex);
				}
				throw new VersionMismatchException("ISamlAuthenticationService: version mismatch");
			}
		}

		public String generatedVersion() {
			return "a6f5ae38e96bc6325e1525adaf6d7d698938b987";
		}

		public static Factory getInstance() {
			if (instance == null) {
				instance = new Factory();
			}
			return instance;
		}
	}

}

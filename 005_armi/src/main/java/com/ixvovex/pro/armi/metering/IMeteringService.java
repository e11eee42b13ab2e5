/*
 * Declares the metering remote interface and a factory that wraps a remote object in a
 * MeteringServiceStub. create calls getVersion on the new stub and accepts it only when the answer
 * equals generatedVersion. It turns a user error, a timeout or a differing version into
 * VersionMismatchException. createInstance skips that check, and both return null for a null
 * remote object.
 */
package com.ixvovex.pro.armi.metering;

public interface IMeteringService extends com.ixvovex.armi.IObject
{
	public void heartbeat()
		throws com.ixvovex.armi.TimeOutException
			, com.ixvovex.armi.UserException
	;
	public String getVersion()
		throws com.ixvovex.armi.TimeOutException
			, com.ixvovex.armi.UserException
	;
	/**
	 * This method declares only ConnectionException, while the other two declare TimeOutException
	 * and UserException.
	 */
	public void onTelemetry( com.ixvovex.pro.armi.authentication.PROTicket /* [in] */ ticket, com.ixvovex.pro.armi.metering.SessionActivity /* [in] */ sessionActivity)
		throws com.ixvovex.armi.ConnectionException
	;

	public static class Factory implements com.ixvovex.armi.IRemoteObjectFactory
	{
		@Override
		public IMeteringService createInstance(com.ixvovex.armi.IRemoteObject ro)
		{
			if (ro == null)
			{
				return null;
			}

			return new MeteringServiceStub(ro);
		}

		public IMeteringService create(com.ixvovex.armi.IRemoteObject ro) throws com.ixvovex.armi.VersionMismatchException
		{
			if (ro == null)
			{
				return null;
			}

			MeteringServiceStub stub = new MeteringServiceStub(ro);
            try {
                // The stub's answer is compared against the local constant. With the string on the
                // left, a null reply from the remote side would throw here rather than count as a
                // mismatch.
                if (stub.getVersion().equals(generatedVersion()))
                {
                    return stub;
                }
            } catch (com.ixvovex.armi.UserException ex) {
                throw new com.ixvovex.armi.VersionMismatchException("IMeteringService: unable to determine version", ex);
            } catch (com.ixvovex.armi.TimeOutException ex) {
                throw new com.ixvovex.armi.VersionMismatchException("IMeteringService: unable to determine version", ex);
            }
            throw new com.ixvovex.armi.VersionMismatchException("IMeteringService: version mismatch");
		}
		
		public String generatedVersion()
		{
			return "5ddb14b53861d1521afc42657ef064f07c8409c3";
		}
		
		// singleton
		private static Factory instance = null;
		/**
		 * Creates the shared Factory on the first call and returns that same instance afterwards.
		 */
		public static Factory getInstance()
		{
			if (instance == null)
			{
				instance = new Factory();
			}
			return instance;
		}
	}
}

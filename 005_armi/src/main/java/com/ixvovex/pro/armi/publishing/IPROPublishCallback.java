package com.ixvovex.pro.armi.publishing;

/**
 * Callback contract for publishing. Unlike heartbeat and getVersion, the three event methods
 * declare only ConnectionException.
 */
public interface IPROPublishCallback
  extends com.ixvovex.armi.IObject
{
  void heartbeat()
    throws com.ixvovex.armi.TimeOutException , com.ixvovex.armi.UserException ;

  String getVersion()
    throws com.ixvovex.armi.TimeOutException , com.ixvovex.armi.UserException ;

  void onProgress(String progressMessage)
    throws com.ixvovex.armi.ConnectionException ;

  void onError(String errorMessage)
    throws com.ixvovex.armi.ConnectionException ;

  void onComplete(String callId, com.ixvovex.pro.armi.publishing.PROPublishingInfo publishingInfo)
    throws com.ixvovex.armi.ConnectionException ;

  // -------------------------------------------------
  // ---- IPROPublishCallback factory class ----------
  // -------------------------------------------------
  public class Factory implements com.ixvovex.armi.IRemoteObjectFactory
  {
    private static Factory instance = null; 

    /**
     * Creates a new IPROPublishCallback stub out of a remote object
     * without checking against the generated stub version.
     * @param ro the remote object reference.
     * @return a new IPROPublishCallback stub.
     */
    public IPROPublishCallback createInstance(com.ixvovex.armi.IRemoteObject ro)
    {
      IPROPublishCallback result = null;
      // A null remote object yields null, and no version check is done.
      if (ro != null)
      {
        result = new com.ixvovex.pro.armi.publishing.PROPublishCallbackStub(ro);
      }
      return result;
    }

    /**
     * Creates a new IPROPublishCallback stub out of a remote object.
     * Verifies if the version of the stub created from the given remote
     * object is compatible with the version of the stub which was generated
     * with this Factory.
     * @param ro the remote object reference.
     * @return a new IPROPublishCallback stub.
     * @throws com.ixvovex.armi.VersionMismatchException if the version of
     *         the stub does not match the version of the stub of this
     *         Factory class.
     */
    public IPROPublishCallback create(com.ixvovex.armi.IRemoteObject ro)
      throws com.ixvovex.armi.VersionMismatchException
    {
      IPROPublishCallback result = null;
      if (ro != null)
      {
        com.ixvovex.pro.armi.publishing.PROPublishCallbackStub stub = new com.ixvovex.pro.armi.publishing.PROPublishCallbackStub(ro);
        try
        {
          // getVersion is a remote call to the callback peer. Failure to get an answer and an
          // unequal answer both end in VersionMismatchException.
          if (stub.getVersion().equals(generatedVersion()))
            result = stub;
        }
        catch (com.ixvovex.armi.UserException ex)
        {
          throw new com.ixvovex.armi.VersionMismatchException("IPROPublishCallback: unable to determine version", ex);
        }
        catch (com.ixvovex.armi.TimeOutException ex)
        {
          throw new com.ixvovex.armi.VersionMismatchException("IPROPublishCallback: unable to determine version", ex);
        }
        if (result == null)
          throw new com.ixvovex.armi.VersionMismatchException("IPROPublishCallback: version mismatch");
      }
      return result;
    }

    public String generatedVersion()
    {
      // Differs from the ICloudPublishingService string. Each interface is checked against its own
      // value, so only a peer reporting exactly this string is accepted.
      return "19e3161659e1c23e4e4e8e660660b2d4613d4f7d";
    }

    /**
     * Creates the shared Factory on first use. It keeps no per-call state.
     */
    public static Factory getInstance()
    {
      if (instance == null)
        instance = new Factory();
      return instance;
    }
  }

}

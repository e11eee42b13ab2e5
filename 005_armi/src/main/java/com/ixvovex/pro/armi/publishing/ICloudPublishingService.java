package com.ixvovex.pro.armi.publishing;

/**
 * Remote contract for cloud publishing. CloudPublishingServiceStub, CloudPublishingServiceSkeleton
 * and CloudPublishingServiceSingleton all implement it.
 */
public interface ICloudPublishingService
  extends com.ixvovex.armi.IObject
{
  void heartbeat()
    throws com.ixvovex.armi.TimeOutException , com.ixvovex.armi.UserException ;

  String getVersion()
    throws com.ixvovex.armi.TimeOutException , com.ixvovex.armi.UserException ;

  String[] GetCloudIxvovexVersions(com.ixvovex.pro.armi.authentication.PROTicket ticket)
    throws com.ixvovex.armi.TimeOutException , com.ixvovex.armi.UserException ;

  String[] GetCloudClientArchitectures(com.ixvovex.pro.armi.authentication.PROTicket ticket)
    throws com.ixvovex.armi.TimeOutException , com.ixvovex.armi.UserException ;

  void PublishIxvovexVersion(com.ixvovex.pro.armi.authentication.PROTicket ticket, String ixvovexVersion, String clientArchitecture)
    throws com.ixvovex.armi.TimeOutException , com.ixvovex.armi.UserException ;

  // -------------------------------------------------
  // ---- ICloudPublishingService factory class ----------
  // -------------------------------------------------
  public class Factory implements com.ixvovex.armi.IRemoteObjectFactory
  {
    private static Factory instance = null; 

    /**
     * Creates a new ICloudPublishingService stub out of a remote object
     * without checking against the generated stub version.
     * @param ro the remote object reference.
     * @return a new ICloudPublishingService stub.
     */
    public ICloudPublishingService createInstance(com.ixvovex.armi.IRemoteObject ro)
    {
      ICloudPublishingService result = null;
      // A null remote object yields null, and no remote call is made.
      if (ro != null)
      {
        result = new com.ixvovex.pro.armi.publishing.CloudPublishingServiceStub(ro);
      }
      return result;
    }

    /**
     * Creates a new ICloudPublishingService stub out of a remote object.
     * Verifies if the version of the stub created from the given remote
     * object is compatible with the version of the stub which was generated
     * with this Factory.
     * @param ro the remote object reference.
     * @return a new ICloudPublishingService stub.
     * @throws com.ixvovex.armi.VersionMismatchException if the version of
     *         the stub does not match the version of the stub of this
     *         Factory class.
     */
    public ICloudPublishingService create(com.ixvovex.armi.IRemoteObject ro)
      throws com.ixvovex.armi.VersionMismatchException
    {
      ICloudPublishingService result = null;
      // A null remote object returns null without a version check.
      if (ro != null)
      {
        com.ixvovex.pro.armi.publishing.CloudPublishingServiceStub stub = new com.ixvovex.pro.armi.publishing.CloudPublishingServiceStub(ro);
        try
        {
          // The version check itself is a remote call. A UserException or TimeOutException from it
          // becomes a VersionMismatchException, and so does an unequal string, so a non-null ro
          // never yields null.
          if (stub.getVersion().equals(generatedVersion()))
            result = stub;
        }
        catch (com.ixvovex.armi.UserException ex)
        {
          throw new com.ixvovex.armi.VersionMismatchException("ICloudPublishingService: unable to determine version", ex);
        }
        catch (com.ixvovex.armi.TimeOutException ex)
        {
          throw new com.ixvovex.armi.VersionMismatchException("ICloudPublishingService: unable to determine version", ex);
        }
        if (result == null)
          throw new com.ixvovex.armi.VersionMismatchException("ICloudPublishingService: version mismatch");
      }
      return result;
    }

    public String generatedVersion()
    {
      // Must equal the string returned by CloudPublishingServiceSkeleton.getVersion().
      return "5c520945b8a319c57655cdc8e433b22c0c39348f";
    }

    /**
     * Creates the shared Factory on first use. A Factory keeps no per-call state, so callers may
     * share it.
     */
    public static Factory getInstance()
    {
      if (instance == null)
        instance = new Factory();
      return instance;
    }
  }

}

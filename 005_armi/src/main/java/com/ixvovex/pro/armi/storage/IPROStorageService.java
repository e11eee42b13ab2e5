/*
 * Remote interface of a storage service that organises buckets and versioned objects addressed by
 * String[] paths. Every operation except heartbeat and getVersion takes a PROTicket first.
 * Authorization lists go with calls that create or update entries. The nested Factory works like
 * IFileRetriever.Factory: createInstance wraps the remote object in a PROStorageServiceStub
 * without checks. create accepts the stub only after its remote getVersion equals
 * generatedVersion. A failed lookup or a differing string becomes a VersionMismatchException.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public interface IPROStorageService extends IObject {
    void heartbeat() throws TimeOutException, UserException;

    String getVersion() throws TimeOutException, UserException;

    /**
     * Takes both a path and a uuid plus the authorizations, and returns a String.
     */
    String CreateBucket(PROTicket ticket, String[] path, String uuid, List<PROEntityAuthorization> authorizationList) throws TimeOutException, UserException;

    int DeleteBucket(PROTicket ticket, String[] path) throws TimeOutException, UserException;

    int UpdateBucket(PROTicket ticket, String[] path, List<PROEntityAuthorization> authorizationList) throws TimeOutException, UserException;
    
    /**
     * Addresses the entry by a root path plus an old and new name instead of a single full path;
     * RenameObject uses the same shape.
     */
    int RenameBucket(PROTicket ticket, String[] root, String oldName, String newName) throws TimeOutException, UserException;

    boolean ExistsBucket(PROTicket ticket, String[] path) throws TimeOutException, UserException;

    /**
     * Content is supplied through an IFileRetriever parameter, the same interface GetObjectVersion
     * returns, so data moves in both directions through that type.
     */
    String PutObjectVersion(PROTicket ticket, String[] path, String uuid, String mimeType, List<PROEntityAuthorization> authorizationList, IFileRetriever retriever) throws TimeOutException, UserException;

    /**
     * Unlike its neighbours, this takes the path as a single String rather than a String[].
     */
    IFileRetriever GetObjectVersion(PROTicket ticket, String path) throws TimeOutException, UserException;

    int DeleteObjectVersion(PROTicket ticket, String[] path) throws TimeOutException, UserException;
    
    /**
     * Differs from DeleteObjectVersion by also taking a uuid.
     */
    int DeleteObjectAllVersions(PROTicket ticket, String[] path, String uuid) throws TimeOutException, UserException;
    
    int UpdateObject(PROTicket ticket, String[] path, String uuid, List<PROEntityAuthorization> authorization) throws TimeOutException, UserException;

    int RenameObject(PROTicket ticket, String[] root, String oldName, String newName) throws TimeOutException, UserException;

    boolean ExistsObject(PROTicket ticket, String[] path) throws TimeOutException, UserException;

    /**
     * The two int arguments, skipSteps and maxSteps, are passed along with the path; the listing
     * comes back as a plain String array, and ListObjects and ListVersions share this shape.
     */
    String[] ListBuckets(PROTicket ticket, String[] path, int skipSteps, int maxSteps) throws TimeOutException, UserException;

    String[] ListObjects(PROTicket ticket, String[] path, int skipSteps, int maxSteps) throws TimeOutException, UserException;

    String[] ListVersions(PROTicket ticket, String[] path, String uuid, int skipSteps, int maxSteps) throws TimeOutException, UserException;

    /**
     * The cols array is passed alongside the path, and the result is a list of PROBucketInfo
     * records; GetObjectInfo has the same signature for objects.
     */
    List<PROBucketInfo> GetBucketInfo(PROTicket ticket, String[] path, String[] cols) throws TimeOutException, UserException;

    List<PROObjectInfo> GetObjectInfo(PROTicket ticket, String[] path, String[] cols) throws TimeOutException, UserException;

    List<PROObjectVersionInfo> GetVersionInfo(PROTicket ticket, String[] path) throws TimeOutException, UserException;

    /**
     * Returns a LastObjectsVersionInfosResponse, which pairs a list of PROLastObjectVersionInfo
     * with a continuationToken string.
     */
    LastObjectsVersionInfosResponse RequestLastObjectsVersionInfos(PROTicket ticket, String[] path, String uuid) throws TimeOutException, UserException;
    
    BucketInfosResponse RequestBucketInfos(PROTicket ticket, String[] path, String uuid) throws TimeOutException, UserException;

    class Factory implements IRemoteObjectFactory {
        public IPROStorageService createInstance(IRemoteObject ro) {
            if (ro == null) {
                return null;
            }
            return new PROStorageServiceStub(ro);
        }

        public IPROStorageService create(IRemoteObject ro) throws VersionMismatchException {
            if (ro == null) {
                return null;
            }
            PROStorageServiceStub stub = new PROStorageServiceStub(ro);
            try {
                // The remote version is fetched first, then compared to the constant; the outcome
                // is the same as in IFileRetriever.Factory.create.
                if (stub.getVersion().equals(this.generatedVersion())) {
                    return stub;
                }
            } catch (UserException ex) {
                throw new VersionMismatchException("IPROStorageService: unable to determine version", ex);
            } catch (TimeOutException ex) {
                throw new VersionMismatchException("IPROStorageService: unable to determine version", ex);
            }
            throw new VersionMismatchException("IPROStorageService: version mismatch");
        }

        public String generatedVersion() {
            return "cf6f088f5bfb4fc05a1c9b1d990501bc55be5ddc";
        }

        /**
         * Created lazily on the first call and reused afterwards.
         */
        public static Factory getInstance() {
            if (instance == null) {
                instance = new Factory();
            }
            return instance;
        }

        private static Factory instance = null;
    }
}

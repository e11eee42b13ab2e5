// Stand-in for the back-end server's storage service (PROStorageService): object versions kept in memory.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.storage.BucketInfosResponse;
import com.ixvovex.pro.armi.storage.IFileRetriever;
import com.ixvovex.pro.armi.storage.LastObjectsVersionInfosResponse;
import com.ixvovex.pro.armi.storage.PROBucketInfo;
import com.ixvovex.pro.armi.storage.PROObjectInfo;
import com.ixvovex.pro.armi.storage.PROObjectVersionInfo;
import com.ixvovex.pro.armi.storage.PROStorageServiceSkeleton;
import com.ixvovex.pro.backend.State.Account;
import com.ixvovex.pro.backend.State.StoredObject;

import java.util.ArrayList;
import java.util.List;

public class StorageService extends PROStorageServiceSkeleton {
    private final State s;

    public StorageService(State state) {
        this.s = state;
    }

    public String CreateBucket(PROTicket ticket, String[] parentPath, String bucketName, List<PROEntityAuthorization> auth) throws UserException {
        throw State.notOffered("CreateBucket");
    }

    public int DeleteBucket(PROTicket ticket, String[] bucketPath) throws UserException {
        throw State.notOffered("DeleteBucket");
    }

    public int UpdateBucket(PROTicket ticket, String[] bucketPath, List<PROEntityAuthorization> auth) throws UserException {
        throw State.notOffered("UpdateBucket");
    }

    public int RenameBucket(PROTicket ticket, String[] parentPath, String oldBucketName, String newBucketName) throws UserException {
        throw State.notOffered("RenameBucket");
    }

    public boolean ExistsBucket(PROTicket ticket, String[] bucketPath) throws UserException {
        throw State.notOffered("ExistsBucket");
    }

    /** Reads the caller's retriever to its end and keeps the bytes as a new version; returns the version id. */
    public String PutObjectVersion(PROTicket ticket, String[] path, String label, String fileName, List<PROEntityAuthorization> auth,
                                   IFileRetriever retriever) throws UserException, TimeOutException {
        byte[] bytes = State.drain(retriever);
        synchronized (s) {
            Account a = s.caller(ticket);
            StoredObject o = s.objects.get(String.join("/", path) + "/" + label);
            if (o != null && (s.rights(a, o) & State.WRITE) == 0) {
                throw State.error(State.ACCESS_DENIED, "No right to write " + label);
            }
            return s.store(a, path, label, fileName, auth, bytes);
        }
    }

    public IFileRetriever GetObjectVersion(PROTicket ticket, String id) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            State.Version v = s.versions.get(id);
            if (v == null) {
                throw State.error(State.NOT_FOUND, "No object version " + id);
            }
            if ((s.rights(a, s.objects.get(v.objectKey)) & State.READ) == 0) {
                throw State.error(State.ACCESS_DENIED, "No right to read " + id);
            }
            return new FileRetriever(s.core, v.fileName, v.bytes);
        }
    }

    public int DeleteObjectVersion(PROTicket ticket, String[] id) throws UserException {
        throw State.notOffered("DeleteObjectVersion");
    }

    public int DeleteObjectAllVersions(PROTicket ticket, String[] path, String label) throws UserException {
        throw State.notOffered("DeleteObjectAllVersions");
    }

    public int UpdateObject(PROTicket ticket, String[] path, String label, List<PROEntityAuthorization> auth) throws UserException {
        throw State.notOffered("UpdateObject");
    }

    public int RenameObject(PROTicket ticket, String[] path, String oldLabel, String newLabel) throws UserException {
        throw State.notOffered("RenameObject");
    }

    public boolean ExistsObject(PROTicket ticket, String[] path) throws UserException {
        throw State.notOffered("ExistsObject");
    }

    public String[] ListBuckets(PROTicket ticket, String[] path, int maxKeys, int offset) throws UserException {
        throw State.notOffered("ListBuckets");
    }

    public String[] ListObjects(PROTicket ticket, String[] path, int maxKeys, int offset) throws UserException {
        throw State.notOffered("ListObjects");
    }

    public String[] ListVersions(PROTicket ticket, String[] path, String label, int maxKeys, int offset) throws UserException {
        throw State.notOffered("ListVersions");
    }

    public List<PROBucketInfo> GetBucketInfo(PROTicket ticket, String[] path, String[] label) throws UserException {
        throw State.notOffered("GetBucketInfo");
    }

    /** The readable objects under path with these labels. */
    public List<PROObjectInfo> GetObjectInfo(PROTicket ticket, String[] path, String[] labels) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            List<PROObjectInfo> list = new ArrayList<>();
            for (String label : labels) {
                StoredObject o = s.objects.get(String.join("/", path) + "/" + label);
                if (o != null && (s.rights(a, o) & State.READ) != 0) {
                    list.add(o.info);
                }
            }
            return list;
        }
    }

    public List<PROObjectVersionInfo> GetVersionInfo(PROTicket ticket, String[] id) throws UserException {
        throw State.notOffered("GetVersionInfo");
    }

    public LastObjectsVersionInfosResponse RequestLastObjectsVersionInfos(PROTicket ticket, String[] path, String continuationToken) throws UserException {
        throw State.notOffered("RequestLastObjectsVersionInfos");
    }

    public BucketInfosResponse RequestBucketInfos(PROTicket ticket, String[] path, String continuationToken) throws UserException {
        throw State.notOffered("RequestBucketInfos");
    }
}

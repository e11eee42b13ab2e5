/*
 * Sets up storage at startup. A static entry point builds a service over one entity manager and
 * account configuration, then ensures a fixed tree of buckets exists and afterwards fills in
 * missing sizes of stored object versions. Buckets are looked up by parent and label, then either
 * created or given a new owner and authorization, so repeated runs converge on the same tree.
 * Sizes are filled in batches whose items run as submitted tasks; each task reads a file length
 * from the storage directory and writes it back through the shared data access object.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.authentication.data.Authorization;
import com.ixvovex.pro.authentication.data.Entity;
import com.ixvovex.pro.authentication.data.EntityAuthorization;
import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.config.StorageConstants;
import com.ixvovex.pro.data.db.dao.GenericDao;
import com.ixvovex.pro.data.entities.PROAuthenticationUser;
import com.ixvovex.pro.data.entities.PROAuthenticationUserPK;
import com.ixvovex.pro.data.entities.PROStorageBucket;
import com.ixvovex.pro.data.entities.PROStorageObjectVersion;

import jakarta.persistence.EntityManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageService {
	private static Logger logger = LoggerFactory.getLogger(StorageService.class);

	/**
	 * Upper bound on object versions fetched per batch, and so on tasks submitted at once.
	 */
	private static final int MAX_ITEMS_TO_PROCESS = 256;

	private final GenericDao dao;
	private final AccountConfig accountConfig;
	private final FileSizeRetriever fileSizeRetriever;
	
	/**
	 * Buckets are created before any size update starts. The service instance is not kept after
	 * this call returns.
	 */
	public static void init(EntityManager em, AccountConfig accountConfig) {
		StorageService service = new StorageService(em, accountConfig);
		service.createAllBuckets();
		service.updateFileSizes();
	}

	private StorageService(EntityManager em, AccountConfig accountConfig) {
		dao = new GenericDao(em);
		this.accountConfig = accountConfig;
		// Sizes are always read from files under the configured storage directory.
		this.fileSizeRetriever = new FileSizeRetrieverOnPremise();
	}

	private void createAllBuckets() {
		logger.info("Creating buckets");
		// Built only to carry its key; createOrUpdateBucket reads nothing from the owner but
		// getPk().getUserEnc().
		PROAuthenticationUser owner = new PROAuthenticationUser();
		PROAuthenticationUserPK pk = new PROAuthenticationUserPK();
		pk.setUserEnc(Entity.USER_ADMIN);
		owner.setPk(pk);
		owner.setId(Entity.USER_ADMIN);
		String fullControlAuth = "87FFFBF8";

		// Create UserData root and ROOT bucket
		PROStorageBucket userDataBucket = createOrUpdateBucket(null, "UserData", fullControlAuth, owner);
		// Lookup is by parent and label, so this ROOT under UserData is a different bucket from
		// any top-level ROOT.
		PROStorageBucket userDataRootBucket = createOrUpdateBucket(userDataBucket, "ROOT", fullControlAuth, owner);
		createOrUpdateBucket(userDataRootBucket, "admin", fullControlAuth, owner);

		// Create PublicData root and ClientIxvovexVersion/ClientIxvovexLibrary/ClientApplication bucket
		PROStorageBucket publicDataBucket = createOrUpdateBucket(null, "PublicData", fullControlAuth, owner);
		createOrUpdateBucket(publicDataBucket, "ClientIxvovexVersion", fullControlAuth, owner);
		createOrUpdateBucket(publicDataBucket, "ClientIxvovexLibrary", fullControlAuth, owner);
		createOrUpdateBucket(publicDataBucket, "ClientApplication", fullControlAuth, owner);
		createOrUpdateBucket(publicDataBucket, "SessionIxvovexVersion", fullControlAuth, owner);
		createOrUpdateBucket(publicDataBucket, "Cases", fullControlAuth, owner);
		createOrUpdateBucket(publicDataBucket, "ServiceApp", fullControlAuth, owner);
		// Unlike the others, Customization and AppIcon get an authorization encoded for the
		// everyone entity instead of the full-control string.
		EntityAuthorization readExecuteForEveryone = new EntityAuthorization(new Entity(Entity.ENTITY_EVERYONE), new Authorization(true, false, true));
		createOrUpdateBucket(publicDataBucket, "Customization", readExecuteForEveryone.encode(), owner);
		EntityAuthorization allForEveryone = new EntityAuthorization(new Entity(Entity.ENTITY_EVERYONE), new Authorization(true, true, true));
		createOrUpdateBucket(publicDataBucket, "AppIcon", allForEveryone.encode(), owner);

		if (accountConfig.getNamedUsersAdmin() != null) {
			// Created only when configured, and owned by the configured admin instead of the
			// built-in one.
			createOrUpdateBucket(userDataBucket, "NamedUsers", fullControlAuth, accountConfig.getNamedUsersAdmin());
		}
	}

	/**
	 * Finds the bucket by parent and label; creates it with a fresh UUID id and a text creation
	 * date when absent, otherwise overwrites only its owner and authorization. Returns the
	 * instance given back by the data access object, so callers can pass it on as a parent.
	 */
	private PROStorageBucket createOrUpdateBucket(PROStorageBucket parent, String name, String authorization, PROAuthenticationUser owner) {
		PROStorageBucket bucket = dao.getBucket(parent, name);
		if (bucket == null) {
			logger.info("Creating bucket: " + name);
			bucket = new PROStorageBucket();
			bucket.setOwnerId(owner.getPk().getUserEnc());
			bucket.setParent(parent);
			bucket.setLabel(name);
			bucket.setAuthorization(authorization);
			// The creation date is stored as text in the default time zone, to the second.
			bucket.setDateCreated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			bucket.setId(UUID.randomUUID().toString());
			bucket = dao.create(bucket);
			logger.info("Created bucket {}", bucket.getId());
		} else {
			// An existing bucket keeps its id, label, parent and creation date.
			bucket.setOwnerId(owner.getPk().getUserEnc());
			// a bucket is special owned by admin, but in case we need to update user id, it should be updated.
			bucket.setAuthorization(authorization);
			// a bucket is created with given entity authorization, but in case we need to update authorization, it should be updated.
			bucket = dao.update(bucket);
			logger.info("Updated bucket {}", bucket.getId());
		}
		return bucket;
	}

	private void updateFileSizes() {
		logger.info("Updating sizes for object versions with batch size {}", MAX_ITEMS_TO_PROCESS);
		int total = 0;
		int updated;
		// At least one batch always runs, and the loop stops at the first empty batch. For
		// example, batches of 256, 256, 40 and 0 give a total of 552.
		do {
			updated = updateNextBatchOfFileSizes();
			logger.info("Update file size for {} object versions", updated);
			total += updated;
		} while (updated > 0);
		logger.info("Updated sizes for {} object versions", total);
	}
	
	private int updateNextBatchOfFileSizes() {
		List<PROStorageObjectVersion> objectVersionsWithoutSize = dao.getObjectVersionsWithoutSize(MAX_ITEMS_TO_PROCESS);

		// Keyed by object version id, so a repeated id would keep only the later task.
		Map<String, Future<Boolean>> tasks = new HashMap<>();
		objectVersionsWithoutSize.forEach(objectVersion -> {
			String taskId = objectVersion.getId();
			tasks.put(taskId, ExecutorServiceWrapper.submit(() -> updateFileSize(objectVersion), taskId));
		});
		
		// Waits for every task in turn. The first false or failed result throws, ending the loop
		// and the whole init call.
		tasks.forEach((id, result) -> {
			try {
				if (!result.get()) {
					throw new IllegalStateException("Could not update size for object version " + id);
				}
			} catch (Exception e) {
				throw new IllegalStateException("Could not update size for object version " + id, e);
			}
		});
		// This is the count fetched, not a count of sizes that differ from SIZE_COULD_NOT_BE_SET.
		return objectVersionsWithoutSize.size();
	}

	private void updateFileSize(PROStorageObjectVersion objectVersion) {
		logger.trace("Updating file size for {}", objectVersion.getId());
		// When no file is found this is SIZE_COULD_NOT_BE_SET, which is stored like any other
		// size.
		long size = fileSizeRetriever.getFileSize(objectVersion);
		objectVersion.setSize(size);
		// Runs inside the submitted task, using the same data access object as every other task.
		dao.update(objectVersion);
		logger.trace("Updated file size for {} to {}", objectVersion.getId(), size);
	}

	private interface FileSizeRetriever {
		long getFileSize(PROStorageObjectVersion objectVersion);
	}

	private class FileSizeRetrieverOnPremise implements FileSizeRetriever {

		@Override
		public long getFileSize(PROStorageObjectVersion objectVersion) {
			String workspace = accountConfig.getStorageDirPath();
			// Tries the sub-folder layout first, then falls back to the older path without it.
			String path = objectVersion.getWorkspacePathWithSubFolder(workspace, File.separator);
			File file = new File(path);
			if (!file.exists()) {

				// Try old directory for backwards compatibility
				String oldPath = objectVersion.getWorkspacePath(workspace, File.separator);
				file = new File(oldPath);

				if (!file.exists()) {
					logger.warn("Could not find file {} for object version {}", file.getAbsolutePath(), objectVersion.getId());
					return StorageConstants.SIZE_COULD_NOT_BE_SET;
				}
			}
			// Length in bytes of whichever path was found.
			return file.length();
		}
	}
}

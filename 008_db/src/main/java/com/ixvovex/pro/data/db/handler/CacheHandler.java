/*
 * Serves cache refresh requests: GET returns a usage hint, while POST reads a required dnsName,
 * optionally rebuilds session resources for a given schema inside a database transaction, and then
 * refreshes the cache for that name. Any failure, including a missing or non-integer parameter, is
 * logged and answered with status 500 through BasicHandler.handleException. One CacheService is
 * created lazily and shared by all requests.
 */
package com.ixvovex.pro.data.db.handler;

import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.service.CacheService;
import com.ixvovex.pro.data.db.service.DbHelper;
import com.ixvovex.pro.data.db.service.SessionResourceService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheHandler {
	private static Logger logger = LoggerFactory.getLogger(CacheHandler.class);
	/**
	 * Volatile so that a thread reading it outside the lock in getCacheService sees a fully built
	 * instance.
	 */
	private static volatile CacheService cacheService = null;
	
	public static void doGet(HttpServletResponse response) throws IOException {
        logger.info("Showing the info");
        String msg = "Call POST method to refresh cache for a specific DNS name";
        BasicHandler.infoMessage(response, msg);
    }
	
	public static void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		logger.info("Performing cache refresh");
        // Kept as a placeholder so the error message still names something when the dnsName
        // parameter is missing.
        String dnsName = "UNKNOWN";
        try {
            dnsName = BasicHandler.get(request, "dnsName");
            logger.info("DNS name is {}", dnsName);
            // Only the exact string "true" enables the update; "TRUE", "yes" or an absent
            // parameter all give false.
            boolean updateResources = BasicHandler.get(request, "updateResources", "false").equals("true");
            if (updateResources) {
	            logger.info("Updating resources for {}", dnsName);
	            AccountConfig accountConfig = new AccountConfig();
	            accountConfig.setSchema(BasicHandler.get(request, "schema"));
	            accountConfig.setAdminPassword(BasicHandler.get(request, "adminPassword", ""));
	            accountConfig.setLicenseServerHost(BasicHandler.get(request, "licenseServerHost"));
	            accountConfig.setLicenseServerPort(BasicHandler.getInt(request, "licenseServerPort"));
	            accountConfig.setStorageDirPath("/data/aimmspro/Data/Storage");
	            accountConfig.setSyncResources(true);
	            logger.info("Got config {}", accountConfig);
	            DbHelper.doInTransaction(entityManager -> {
	                try {
	                    SessionResourceService.init(entityManager, accountConfig);
	                } catch (Exception ex) {
	                    throw new IllegalStateException(ex);
	                }
	            }, accountConfig.getSchema());
            }
            // Runs whether or not resources were updated, and only after that update has
            // succeeded.
            getCacheService().refreshCache(dnsName);
            response.setStatus(HttpServletResponse.SC_OK);
        } catch (Exception e) {
            String msg = "An error while refreshing cache for " + dnsName;
            BasicHandler.handleException(response, e, msg, logger);
        }
    }
	
	static CacheService getCacheService() {
        if (cacheService == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                synchronized(CacheHandler.class) {
                        if (cacheService == null) {
                                cacheService = new CacheService();
                        }
                }
        }
        return cacheService;
	}
}

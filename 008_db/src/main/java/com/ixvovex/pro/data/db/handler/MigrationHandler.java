/*
 * Serves schema migration requests: GET returns a usage hint, and PUT reads the required
 * originalDbName and newSchemaName parameters and passes them to MigrationService.migrate. A
 * missing parameter or a failing migration is logged and answered with status 500, and both names
 * appear in the logged message.
 */
package com.ixvovex.pro.data.db.handler;

import com.ixvovex.pro.data.db.service.MigrationService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MigrationHandler {
	private static Logger logger = LoggerFactory.getLogger(MigrationHandler.class);
	
	public static void doGet(HttpServletResponse response) throws IOException {
        logger.info("Showing the info");
        String msg = "Call PUT method to migrate schema";
        BasicHandler.infoMessage(response, msg);
    }
	
	public static void doPut(HttpServletRequest request, HttpServletResponse response) throws IOException {
		logger.info("Performing migration");
        // Placeholders keep the error message readable when a parameter is missing, e.g. "from DB
        // db1 to schema UNKNOWN" if only newSchemaName is absent.
        String originalDbName = "UNKNOWN";
        String newSchemaName = "UNKNOWN";

        try {
        	originalDbName = BasicHandler.get(request, "originalDbName");
            logger.info("originalDbName is {}", originalDbName);
            newSchemaName = BasicHandler.get(request, "newSchemaName");
            logger.info("newSchemaName is {}", newSchemaName);
            MigrationService.migrate(originalDbName, newSchemaName);
            response.setStatus(HttpServletResponse.SC_OK);
        } catch (Exception e) {
            String msg = "An error while migrating from DB " + originalDbName + " to schema " + newSchemaName;
            BasicHandler.handleException(response, e, msg, logger);
        }
    }
}

/*
 * Creates, updates and deletes account schemas over HTTP: POST and PUT run the same
 * create-or-update path, DELETE cleans up and drops a schema, and GET returns a usage hint. The
 * create-or-update path first parses per-role named-user limits from a JSON body, then builds an
 * AccountConfig from request parameters and submits the schema update plus initialization as a
 * task. DELETE submits cleanup the same way. The execute helper waits for each task and turns a
 * non-empty result string into an exception, which the handlers log and answer with status 500.
 */
package com.ixvovex.pro.data.db.handler;

import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.service.CleanupService;
import com.ixvovex.pro.data.db.service.ExecutorServiceWrapper;
import com.ixvovex.pro.data.db.service.InitService;
import com.ixvovex.pro.data.db.service.SchemaUpdater;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateHandler {
	private static Logger logger = LoggerFactory.getLogger(UpdateHandler.class);

    public static void doGet(HttpServletResponse response) throws IOException {
        logger.info("Showing the info");
        String msg = "Call POST method to create new schema and populate it with data, "
        		+ "PUT to only update existing schema, DELETE to remove schema";
        BasicHandler.infoMessage(response, msg);
    }

    public static void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
    	createOrUpdate(request, response);
    }

    private static void createOrUpdate(HttpServletRequest request, HttpServletResponse response) throws IOException {
    	logger.info("Performing createOrUpdate");
        AccountConfig accountConfig = new AccountConfig();
        
        // Parsed limits are appended to the list returned by the config, before any request
        // parameter is read.
        List<NamedUserRoleLimit> namedUsersLimitsList = accountConfig.getNamedUsersRoleLimitsList();
        // Called outside the try block, so an IOException for a malformed limits entry leaves
        // doPost or doPut directly instead of going through handleException.
        fillNamedUsersLimitsList(namedUsersLimitsList, request);
        
        try {
            accountConfig.setSchema(BasicHandler.get(request, "schema"));
            accountConfig.setAdminPassword(BasicHandler.get(request, "adminPassword", ""));
            accountConfig.setLicenseServerHost(BasicHandler.get(request, "licenseServerHost"));
            accountConfig.setLicenseServerPort(BasicHandler.getInt(request, "licenseServerPort"));
            accountConfig.setStorageDirPath("/data/aimmspro/Data/Storage");
            accountConfig.setSyncResources(true);
   
            logger.info("Got config {}", accountConfig);
            // Blocks until the submitted task has finished, so status 200 is set only after the
            // schema work has completed.
            execute(() -> createOrUpdate(accountConfig), "createOrUpdate " + accountConfig.getSchema());
            logger.info("Success for createOrUpdate for {}", accountConfig);
            response.setStatus(HttpServletResponse.SC_OK);
        } catch (Exception e) {
            String msg = "An error while calling an createOrUpdate on " + accountConfig;
            // A message carrying the DB_TOOL_ERROR marker, as raised by execute, replaces the
            // generic text so the caller sees the tool's own error.
            if (null != e.getMessage()) {
            	if (e.getMessage().contains("DB_TOOL_ERROR"))
            		msg = e.getMessage();
            }
            BasicHandler.handleException(response, e, msg, logger);
        }
    }
    
    private static void fillNamedUsersLimitsList(List<NamedUserRoleLimit> namedUsersLimitsList, HttpServletRequest request) throws IOException {
    	// Expected structure of the request body for createOrUpdate:
    	// {
    	// 	  "limitsArray": [
    	//        {
    	//          "namedUserRole": "user",
    	//          "limit": 5
    	//        },
    	//        {
    	//          "namedUserRole": "admin",
    	//          "limit": 10
    	//        }
    	//     ]
    	// }
    	// Limit is defined for each role.
    	
    	String requestBody = "";
    	try {
    		requestBody = getRequestBody(request);
    		logger.info("fillNamedUsersLimitsList: got request body: " + requestBody);
    	} catch (IOException e) {
    		logger.warn("fillNamedUsersLimitsList: exception while retrieving request body: " + e.getMessage());
    		// A body that cannot be read leaves the list empty and lets the request continue.
    		return;
    	}
        
    	try {
    		// An empty or non-JSON body, or one without limitsArray, throws JSONException and is
    		// caught below, leaving the list as it is.
    		JSONObject jsonObj = new JSONObject(requestBody); 
    		logger.info("fillNamedUsersLimitsList: body is valid json");
    			
    		JSONArray limitsArray = jsonObj.getJSONArray("limitsArray"); 
    		logger.info("fillNamedUsersLimitsList: got limits array of length " + limitsArray.length());
    		for (int i = 0 ; i < limitsArray.length() ; i++) { 
    			String namedUserRole;
    			int limit;
    			try {
    				namedUserRole = limitsArray.getJSONObject(i).getString("namedUserRole");
    				limit = limitsArray.getJSONObject(i).getInt("limit");
    			} catch (JSONException e) {
    				// A bad entry, e.g. limit "abc" at index 1, aborts the whole request with
    				// "Invalid entry 1 in limitsArray", because this IOException is not caught by
    				// the JSONException handler.
    				throw new IOException("Invalid entry " + i + " in limitsArray: " + e.getMessage(), e);
    			}
    			logger.info("fillNamedUsersLimitsList: got named user role " + namedUserRole + " limit: " + limit);
    				
    			NamedUserRoleLimit nurl = new NamedUserRoleLimit(namedUserRole, limit);
    			// Entries are appended in array order, so the sample body gives user 5 and then
    			// admin 10. Duplicate roles are all kept.
    			namedUsersLimitsList.add(nurl);
    		} 
    	} catch (JSONException e) {
    		logger.warn("createOrUpdate: exception while parsing JSON body: " + e.getMessage());
    	}    		
    }
    
    private static String getRequestBody(HttpServletRequest request) throws IOException {
        StringBuilder buffer = new StringBuilder();
        BufferedReader reader = request.getReader();
        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
            // Each line gets the platform separator appended, so the result ends with one
            // separator unless the body is empty.
            buffer.append(System.lineSeparator());
        }
        return buffer.toString();
    }

    /**
     * The schema is updated before initialization, so InitService works on the current schema
     * layout.
     */
    private static void createOrUpdate(AccountConfig accountConfig) throws Exception {
        SchemaUpdater.updateSchema(accountConfig.getSchema());
        InitService.initAll(accountConfig);
    }

    public static void doPut(HttpServletRequest request, HttpServletResponse response) throws IOException {
    	createOrUpdate(request, response);
    }
    
    public static void doDelete(HttpServletRequest request, HttpServletResponse response) throws IOException {
        logger.info("Deleting the schema");
        String schema = "UNKNOWN";
        try {
            schema = BasicHandler.get(request, "schema");
            logger.info("Schema is {}", schema);
            // Effectively final copy for the lambda, since schema itself is reassigned.
            String schemaHolder = schema;
            execute(() -> cleanup(schemaHolder), "delete " + schemaHolder);
            response.setStatus(HttpServletResponse.SC_OK);
        } catch (Exception e) {
            String msg = "An error while deleting schema " + schema;
            BasicHandler.handleException(response, e, msg, logger);
        }
    }

    /**
     * Cleanup runs before the schema is dropped, and a cleanup failure stops the drop.
     */
    private static void cleanup(String schema) throws Exception {
        CleanupService.cleanupAll(schema);
        SchemaUpdater.deleteSchema(schema);
    }
    
    /**
     * Waits for the task and treats an empty result string as success. A result containing
     * DB_TOOL_ERROR is rethrown with its own text. Any other text becomes "Could not execute "
     * plus the task id, e.g. "Could not execute delete acme".
     */
    private static void execute(ExecutorServiceWrapper.Task task, String taskId) throws ExecutionException, InterruptedException {
    	Future<String> errorMessage =  ExecutorServiceWrapper.submitWithStringResult(task, taskId);
    	if (!"".equals(errorMessage.get())) {
    		if (errorMessage.get().contains("DB_TOOL_ERROR")) { // the error is coming from dbtool side
    			throw new IllegalStateException(errorMessage.get());
    		}
    		throw new IllegalStateException("Could not execute " + taskId);
    	}
   }
   
}

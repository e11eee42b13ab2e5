package com.ixvovex.pro.data.db.handler;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class BasicHandler {
    public static void infoMessage(HttpServletResponse response, String msg) throws IOException{
    	response.setContentType("text/html; charset=utf-8");
		response.setStatus(HttpServletResponse.SC_OK);
		PrintWriter out = response.getWriter();
		out.println(msg);
    }

    /**
     * Returns request parameter.
     * @param request The request object
     * @param key Parameter name
     * @return Parameter value from HTTP request
     */

    public static String get(HttpServletRequest request, String key) {
        String result = request.getParameter(key);
        if (StringUtils.isEmpty(result)) {
            throw new IllegalArgumentException("Missing required parameter " + key);
        }
        return result;
    }

    /**
     * Returns request parameter or default value.
     * @param request The request object
     * @param key Parameter name
     * @param defaultValue Default parameter value to return
     * @return Parameter value from HTTP request
     */

    public static String get(HttpServletRequest request, String key, String defaultValue) {
        return Optional.ofNullable(request.getParameter(key)).orElse(defaultValue);
    }

    /**
     * Returns request parameter as integer.
     * @param request The request object
     * @param key Parameter name
     * @return Parameter value from HTTP request
     */

    public static int getInt(HttpServletRequest request, String key) {
        try {
            return Integer.parseInt(get(request, key));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key + " should have an integer value", e);
        }
    }

    /**
     * Returns request parameter as boolean.
     * @param request The request object
     * @param key Parameter name
     * @return Parameter value from HTTP request
     */

    public static boolean getBoolean(HttpServletRequest request, String key) {
        return Boolean.parseBoolean(get(request, key));
    }

    /**
     * Logs the exception and sends an error response with its message to the caller.
     */
    
    public static void handleException(HttpServletResponse response, Exception e, String msg, Logger logger) throws IOException {
    	logger.error(msg, e);
        logger.error("Exception message: {}", e.getMessage());
        String errorMsg = (e.getMessage() != null) ? e.getMessage() : e.getClass().getSimpleName();
        logger.error("Message sent to caller: {}", errorMsg);
    	response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, errorMsg);
    }
}

/*
 * Answers health checks with status 200 and writes no body.
 */
package com.ixvovex.pro.data.db.handler;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public class HealthcheckHandler {
	public static void doGet(HttpServletResponse response) throws IOException {
        response.setStatus(HttpServletResponse.SC_OK);
    }
}

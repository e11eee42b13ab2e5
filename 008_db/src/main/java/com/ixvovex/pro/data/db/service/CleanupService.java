/*
 * Clears session info, session resources and maintenance jobs for one schema, in that order,
 * inside a single doInTransaction call.
 */
package com.ixvovex.pro.data.db.service;

public class CleanupService {
	public static void cleanupAll(String schema) throws Exception {

		DbHelper.doInTransaction(entityManager -> {
			try {
				SessionInfoService.cleanup(entityManager, schema);
				SessionResourceService.cleanup(entityManager, schema);
				MaintenanceJobService.cleanup(entityManager, schema);
			} catch (Exception e) {
				// Checked exceptions from the cleanups are wrapped so they can leave the lambda,
				// with the original kept as the cause.
				throw new IllegalStateException(e);
			}
		}, schema);
	}
}

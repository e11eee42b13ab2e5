/*
 * Seeds an account's store by running each service's init in a fixed order, either inside one
 * transaction on the account schema or through an EntityManager the caller supplies.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.data.db.config.AccountConfig;

import jakarta.persistence.EntityManager;

public class InitService {

    public static void initAll(AccountConfig accountConfig) throws Exception {
        DbHelper.doInTransaction((entityManager) -> {
            try {
                initAll(entityManager, accountConfig);
            } catch (Exception e) {
                // Checked exceptions are rethrown unchecked so they can leave the lambda and reach
                // doInTransaction.
                throw new IllegalStateException(e);
            }
        }, accountConfig.getSchema());
    }

    public static void initAll(EntityManager entityManager, AccountConfig accountConfig) throws Exception {
        ConfigurationService.init(entityManager, accountConfig);
        AuthenticationService.init(entityManager, accountConfig);
        StorageService.init(entityManager, accountConfig);
        // Client account setup runs only when an account name is set; the other services always
        // run.
        if(accountConfig.getAccountName() != null) {
            ClientAccountService.init(entityManager, accountConfig);
        }
        SessionResourceService.init(entityManager, accountConfig);
    }
}

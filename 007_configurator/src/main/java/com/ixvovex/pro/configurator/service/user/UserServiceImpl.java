/*
 * Gives the configurator access to the root administrator account. It reports whether DbHolder
 * holds a valid database connection. It loads the admin user of the root environment through
 * DbHolder's thread-local EntityManager inside a short transaction. It also computes the
 * upper-cased HMAC-SHA256 digest used for that account's password. Because the manager is
 * thread-local, each calling thread works with its own EntityManager.
 */
package com.ixvovex.pro.configurator.service.user;

import com.ixvovex.pro.authentication.data.Entity;
import com.ixvovex.pro.common.TicketTools;
import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.data.entities.PROAuthenticationUser;

import jakarta.annotation.Resource;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;
import jakarta.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UserServiceImpl implements UserService {

    private static final Logger LOG = LoggerFactory.getLogger(UserServiceImpl.class);

    @Resource
    private DbHolder dbHolder;

    @Override
    public boolean isConnectionConfigAvailableAndValid() {
        return dbHolder.isValid();
    }

    @Override
    public PROAuthenticationUser getRootAdmin() {
        EntityManager entityManager = dbHolder.getThreadLocalEntityManager();
        EntityTransaction transaction = entityManager.getTransaction();

        try {
            transaction.begin();

            // The entity name is taken from the class, so the JPQL reads as from
            // PROAuthenticationUser where login and env match the parameters.
            TypedQuery<PROAuthenticationUser> query = entityManager.createQuery(
                    "from " + PROAuthenticationUser.class.getSimpleName() + " where login = :login and env = :env",
                    PROAuthenticationUser.class);
            query.setParameter("login", "admin");
            query.setParameter("env", Entity.ENV_ROOT);

            // getSingleResult throws when no row or more than one row matches; both cases end in
            // the catch block.
            PROAuthenticationUser user = query.getSingleResult();

            transaction.commit();

            return user;
        }
        catch (Exception e) {
            // Every failure, including those from the query, is rolled back through DbHolder,
            // logged and rethrown as IllegalArgumentException with the cause attached.
            dbHolder.rollback(transaction);
            String msg = "Could not get root admin";
            LOG.error(msg, e);
            throw new IllegalArgumentException(msg, e);
        }
    }

    @Override
    public String createRootAdminPasswordDigest(String password) {
        // The extra input ROOT/admin is fixed, so the same password always yields the same digest,
        // and upper-casing makes the result independent of the letter case TicketTools returns.
        return TicketTools.hmacDigest(password, "ROOT/admin", "hmacSHA256").toUpperCase();
    }
}

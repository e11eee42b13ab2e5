package com.ixvovex.pro.data.entities;

import com.ixvovex.pro.authentication.data.Entity;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.query.Query;

/**
 * This class is responsible for the generation of a PROAuthenticationUser's primary key. A login may exist only once
 * per environment; new users get the next free user id within their environment.
 */
public class PROAuthenticationUserPKGenerator extends AbstractPKGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
		PROAuthenticationUser user = (PROAuthenticationUser) object;
		PROAuthenticationUserPK pk = user.getPk();
		boolean pkExists = (pk != null);
		int env = user.getEnv();
		String login = user.getLogin();
		// Pending changes are flushed first so that the count and max queries below also see users
		// added earlier in this session.
		session.flush();
		/* Reject a login that already exists in this environment (case-insensitive) */
		if (exists(env, login, session))
			throw new HibernateException("User exists: " + login);
		/* Get a new user id if necessary */
		if (!pkExists) {
			// Only a user without a key gets a new id; a key that is already set is returned
			// unchanged. The id is taken by next() from the largest id stored for this
			// environment.
			int id = getNextUserId(env, session);
			user.setId(id);
			pk = new PROAuthenticationUserPK(Entity.encode(env, false, id));
		}
		return pk;
	}

	/**
	 * The login is compared in lower case, so "Admin" and "admin" collide within one environment
	 * but not across environments.
	 */
	private boolean exists(int env, String login, SharedSessionContractImplementor session) {
		Query<Long> query = session.createQuery("SELECT COUNT(*) FROM "
				+ PROAuthenticationUser.class.getSimpleName()
				+ " u WHERE u.env = :env AND lower(u.login) = lower(:login)", Long.class);
		query.setParameter("env", env);
		query.setParameter("login", login);
		return exists(query);
	}

	private int getNextUserId(int env, SharedSessionContractImplementor session) {
		Query<Integer> query = session.createNativeQuery(
				"SELECT MAX(id) FROM authentication_users where env = :env", Integer.class);
		query.setParameter("env", env);
		return next(query);
	}

}

/*
 * Hibernate identifier generator for PROAuthenticationEnvironment. On insert it rejects an
 * environment whose name already exists, ignoring case. Otherwise it keeps the entity's key, or
 * builds a new one from an id derived from the largest id in authentication_environments.
 */
package com.ixvovex.pro.data.entities;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.query.Query;

public class PROAuthenticationEnvironmentPKGenerator extends AbstractPKGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
		// check if we got a pk to generate
		PROAuthenticationEnvironment environment = (PROAuthenticationEnvironment)object;
		PROAuthenticationEnvironmentPK environmentPk = environment.getPk();
		boolean existingPk = (environmentPk != null);
		
		// flush session
		session.flush();

		// check for duplicates
		String name = environment.getEnvironment();
		// The session was flushed just before, so the count also sees pending inserts from this
		// session. The check runs even when the entity already has a key.
		if (exists(name, session)) {
			throw new HibernateException("Environment exists: " + name);
		}

		// create pk
		if (!existingPk) {
			// A new key is built only when the entity arrived without one; a key already set is
			// returned unchanged.
			int id = getNextId(session);
			environmentPk = new PROAuthenticationEnvironmentPK(id);
		}
		
		return environmentPk;
	}

	private boolean exists(String name, SharedSessionContractImplementor session) {
		final Query<Long> query = session.createQuery("SELECT COUNT(*) FROM " + PROAuthenticationEnvironment.class.getSimpleName() + " e WHERE lower(e.environment) = lower(:environment)", Long.class);
		query.setParameter("environment", name);
		
		return exists(query);
	}

	private int getNextId(SharedSessionContractImplementor session) {
		final Query<Integer> query = session.createNativeQuery("SELECT MAX(id) FROM authentication_environments", Integer.class);

		return next(query);
	}
}

/*
 * Hibernate identifier generator for PROAuthenticationGroup. After flushing the session, it
 * rejects a group whose name already exists in the same environment, ignoring case. When the group
 * has no key yet, it takes the next id within that environment, stores it on the group, and
 * encodes the environment and id into the grp_enc key.
 */
package com.ixvovex.pro.data.entities;

import com.ixvovex.pro.authentication.data.Entity;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.query.Query;

public class PROAuthenticationGroupPKGenerator extends AbstractPKGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
		// check if we got a pk to generate
		PROAuthenticationGroup group = (PROAuthenticationGroup)object;
		PROAuthenticationGroupPK groupPk = group.getPk();
		boolean existingPk = (groupPk != null);
		
		// flush session
		session.flush();

		// check for duplicates
		String name = group.getUsrgroup();
		int env = group.getEnv();
		// Uniqueness is checked per environment, so the same name may exist in another env. The
		// flush just before makes this session's pending inserts visible to the count.
		if (exists(env, name, session)) {
			throw new HibernateException("Group exists: " + name);
		}

		// create pk
		if (!existingPk) {
			// The id sequence is derived separately for each env, from the largest id among that
			// environment's rows.
			int id = getNextId(env, session);
			
			// get entity encoded id
			group.setId(id);
			// The key is Entity.encode applied to env, the flag true and the per-environment id;
			// the plain id stays in the group's id field.
			int grpEnc = Entity.encode(env, true, id);
			groupPk = new PROAuthenticationGroupPK(grpEnc);
		}
		
		return groupPk;
	}

	private boolean exists(int env, String name, SharedSessionContractImplementor session) {
		final Query<Long> query = session.createQuery("SELECT COUNT(*) FROM " + PROAuthenticationGroup.class.getSimpleName() + " g WHERE g.env = :env AND lower(g.usrgroup) = lower(:name)", Long.class);
		query.setParameter("env", env);
		query.setParameter("name", name);
		
		return exists(query);
	}

	private int getNextId(int env, SharedSessionContractImplementor session) {
		final Query<Integer> query = session.createNativeQuery("SELECT MAX(id) FROM authentication_groups where env = :env", Integer.class);
		query.setParameter("env", env);

		return next(query);
	}
}

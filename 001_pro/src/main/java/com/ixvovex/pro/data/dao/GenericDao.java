/*
 * Generic JPA access to one entity type: the constructor resolves the type from the subclass's
 * type argument, and find, getAll and delete use it. create and update flush right away, so
 * database errors surface inside those calls rather than at commit.
 */
package com.ixvovex.pro.data.dao;

import com.google.common.collect.Iterables;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityNotFoundException;
import jakarta.persistence.TypedQuery;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class GenericDao<T> {
	private static Logger logger = LoggerFactory.getLogger(GenericDao.class);

	@Autowired protected EntityManager em;
	protected Class<T> type;

	@SuppressWarnings("unchecked")
	public GenericDao() {
		// Requires a subclass that fixes T, as in extends GenericDao<Foo>; a plain new
		// GenericDao<Foo>() has Object as its generic superclass, so the cast throws
		// ClassCastException.
		Type t = getClass().getGenericSuperclass();
		ParameterizedType pt = (ParameterizedType) t;
		type = (Class<T>) pt.getActualTypeArguments()[0];
	}

	public T create(T t) {
		em.persist(t);
		em.flush();
		return t;
	}

	public T update(T t) {
		// merge returns a managed copy while the argument stays detached, so callers must keep the
		// returned value.
		T result = em.merge(t);
		em.flush();
		return result;
	}

	public T find(Object id) {
		T result = em.find(type, id);
		if (result == null) {
			throw new IllegalArgumentException("Could not find " + type.getSimpleName() + " by id '" + id + "'");
		}
		return result;
	}

	public Optional<T> findOptional(Object id) { 
    return Optional.ofNullable(em.find(type, id)); 
  }

	public List<T> getAll() {
		// Relies on the entity name being the simple class name, since JPQL names entities, not
		// tables.
		String queryString = "FROM " + type.getSimpleName() + " o ";
		TypedQuery<T> query = em.createQuery(queryString, type);
		return query.getResultList();
	}

	public void delete(Object id) {
		try {
			// An id with no row is treated as already deleted and only logged, not reported as an
			// error.
			em.remove(em.getReference(type, id));
		} catch (EntityNotFoundException ignored) {
			logger.debug("Object with id={} is already gone", id);
		}
	}

	public void setEm(EntityManager em) {
		this.em = em;
	}

  /**
   * Gets the single item.
   * 
   * @param list the list
   * @param criteria nullable, contains criteria for the query
   * @return the single item
   */
  Optional<T> getSingle(List<T> list, String criteria) {
    // An empty list gives Optional.empty(), one element gives it wrapped, and two or more throw.
    if (!list.isEmpty() && list.size() != 1) {
      throw new IllegalStateException("Found several records for " + type.getSimpleName() + " while expected single or none for criteria " + criteria);
    }
    return Optional.ofNullable(Iterables.getOnlyElement(list, null));
  } 
}

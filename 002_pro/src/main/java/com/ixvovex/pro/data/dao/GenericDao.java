/*
 * Base data-access class holding the JPA EntityManager and the entity class resolved from the
 * subclass's type argument. create and update flush at once, so database errors appear inside the
 * call. find throws when a row is missing, while findOptional returns empty. getSingle lets
 * subclasses turn a query result into an Optional.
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

    @Autowired
    protected EntityManager em;
    protected Class<T> type;

    /**
     * Works only when a subclass binds T to a concrete class, such as class XDao extends
     * GenericDao<X>. A raw instance has no parameterized superclass, and the cast throws
     * ClassCastException.
     */
    public GenericDao() {
        Type t = getClass().getGenericSuperclass();
        ParameterizedType pt = (ParameterizedType) t;
        type = (Class) pt.getActualTypeArguments()[0];
    }

    public T create(final T t) {
        this.em.persist(t);
        em.flush();
        return t;
    }

    /**
     * merge returns the managed copy, and callers must use the returned object rather than the
     * argument.
     */
    public T update(final T t) {
        T result = this.em.merge(t);
        em.flush();
        return result;
    }

    public T find(final Object id) {
        T result = this.em.find(type, id);
        if (result == null) {
            throw new IllegalArgumentException("Could not find " + type.getSimpleName() + " by id '" + id + "'");
        }
        return result;
    }

    public Optional<T> findOptional(final Object id) {
        return Optional.ofNullable(this.em.find(type, id));
    }

    public List<T> getAll() {
        // The JPQL uses the class's simple name, so it depends on the entity name matching that
        // name.
        TypedQuery<T> query = em.createQuery("FROM " + this.type.getSimpleName() + " o ", this.type);
        return query.getResultList();
    }

    public void delete(final Object id) {
        try {
            // getReference may throw EntityNotFoundException for a missing id; that is caught so
            // deleting twice does nothing.
            em.remove(em.getReference(type, id));
        }
        catch (EntityNotFoundException ignored) {
            logger.debug("Object with id={} is already gone", id);
        }
    }

    public void setEm(EntityManager em) {
        this.em = em;
    }

    /**
     * Zero rows give an empty Optional and one row gives that row; two or more throw
     * IllegalStateException naming the criteria.
     */
    Optional<T> getSingle(List<T> list, String criteria) {
        if (!list.isEmpty() && list.size() != 1) {
            throw new IllegalStateException("Found several records for " + type.getSimpleName() +
                    " while expected single or none for criteria " + criteria);
        }
        return Optional.ofNullable(Iterables.getOnlyElement(list, null));
    }


}

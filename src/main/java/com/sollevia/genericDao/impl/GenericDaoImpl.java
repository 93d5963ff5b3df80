/*
 * Implements the generic CRUD and query operations for one Hibernate entity type, taken from the
 * concrete subclass's type argument. Writes go through the transaction-bound current session and
 * are flushed and then evicted, so the caller's object leaves the session at once. Reads build
 * Criteria queries. The short overloads delegate to the paged ones with 0, 0, where a maxResult of
 * 0 means no paging. The PropertySet query turns each key into an equality or like restriction, or
 * into paging through the "first:" and "max:" keys, which the paged PropertySet overload writes
 * in.
 */
package com.sollevia.genericDao.impl;

import com.sollevia.genericDao.GenericDao;
import com.sollevia.genericDao.exceptions.DaoException;
import com.sollevia.propertySet.PropertySet;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("genericDao")
public abstract class GenericDaoImpl<T extends Serializable, KeyType extends Serializable> extends HibernateDaoSupport implements GenericDao<T, KeyType> {
	private static final long serialVersionUID = 1L;
	
	public Class<T> getEntityClass() {
		return entityClass;
	}

	private Class<T> entityClass;
	
	@SuppressWarnings("unchecked")
	public GenericDaoImpl() {
		// the entity class is the first type argument of the concrete subclass
		this.entityClass = ((Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
	}
	
	@Autowired
	public void init(SessionFactory factory) {
		setSessionFactory(factory);
	}
	
	@Override
	@Transactional
	public void add(T entity) throws DaoException{
		// getCurrentSession needs a session bound to the running transaction.
		Session session = getSessionFactory().getCurrentSession();
		session.saveOrUpdate(entity);
		// Flush sends the SQL now, inside the transaction, and evict then detaches the object, so
		// later changes to it are no longer tracked by this session.
		session.flush();
		session.evict(entity);
	}
	
	@Override
	public void set(T entity) throws DaoException{
		Session session = getSessionFactory().getCurrentSession();
		session.update(entity);
		session.flush();
		session.evict(entity);
	}
	
	@Override
	public void del(T entity) throws DaoException{
		Session session = getSessionFactory().getCurrentSession();
		session.delete(entity);
		session.flush();
		session.evict(entity);
	}
	
	@Override
	public void deleteAll() {
		Session session = getSessionFactory().getCurrentSession();
		String hqlDelete = "delete " + getEntityClass().getName();
		// An HQL bulk delete runs straight in the database: it skips cascades and leaves any
		// entities already loaded in the session untouched.
		session.createQuery(hqlDelete).executeUpdate();
	}
	
	@Override
	public void deleteById(KeyType id) throws DaoException{
		T entity = get(id);
		// An id with no row is ignored without an error.
		if (entity != null) {
			del(entity);
		}
	}
    
    @Override
    public int count(){
    	Session session = getSessionFactory().getCurrentSession();
    	Criteria criteria = session.createCriteria(getEntityClass());
    	// The row count comes back as one number from uniqueResult.
    	criteria.setProjection(Projections.rowCount());
    	return ((Integer) criteria.uniqueResult()).intValue();
    }
    
	@Override
    @SuppressWarnings("unchecked")
    public T get(KeyType id) throws DaoException{
		Session session = getSessionFactory().getCurrentSession();
		return (T)session.get(getEntityClass(), id);
	}
	
	@Override
	public T getByCodigo(Object codigo) throws DaoException {
		return getUnique("codigo", codigo);
		
		
	}
	
	@Override
	public T getUnique(String campoUnique, Object valorUnique) throws DaoException {
		PropertySet propertySet = new PropertySet();
		propertySet.setProperty(campoUnique, valorUnique);
		// Equality query on the one field; with duplicates, the first row in the query's
		// unspecified order wins, and an empty result gives null.
		List<T> list = getByQuery(propertySet);
		
		T returnObject = null;
		
		if (list != null && list.size() > 0) {
			returnObject = list.get(0);
		}
		
		return returnObject;
	}

    @Override
    public List<T> getAll() throws DaoException{
    	return getAll(0,0);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public List<T> getByQuery(PropertySet propertySet) throws DaoException{
    	Session session = getSessionFactory().getCurrentSession();
    	Criteria criteria = session.createCriteria(getEntityClass());
    	
    	if (propertySet != null) {
    		for(Iterator<String> it = propertySet.getProperties().keySet().iterator(); it.hasNext();){
    			String propertyName = it.next();
    			Object value = propertySet.getProperty(propertyName);
    			// The prefix must open the key, because substring(5) drops exactly five
    			// characters: "like:nombre" becomes "nombre". Wildcards must be in the value
    			// itself.
    			if (propertyName.contains("like:")) {
    				propertyName = propertyName.substring(5);
    				criteria.add(Restrictions.like(propertyName, value));
    			}else if (propertyName.contains("first:")) {
    				// "first:" and "max:" values must be Integer, or the cast throws.
    				criteria.setFirstResult((Integer) value);
    			}else if (propertyName.contains("max:")) {
    				criteria.setMaxResults((Integer) value);
    			}else{
    				criteria.add(Restrictions.eq(propertyName, value));
    			}
    		}
    	}
    	return criteria.list();
    }

    @Override
    public List<T> getByQuery(T entity) throws DaoException{
    	return getByQuery(entity, 0, 0);
    }
    
	@Override
    public List<T> getByCriteria(Criterion... criterion){
    	return getByCriteria(0, 0, criterion);
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public List<T> getAll(int firstRow, int maxResult) throws DaoException {
    	Session session = getSessionFactory().getCurrentSession();
    	Criteria criteria = session.createCriteria(getEntityClass());
    	
    	// The firstRow value is used only when a page size is given.
    	if (maxResult > 0) {
    		criteria.setFirstResult(firstRow);
        	criteria.setMaxResults(maxResult);
    	}
    	// Duplicate root entities from joined rows are removed in memory from the fetched rows.
    	criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
    	return criteria.list();
    }
    
    @Override
    public List<T> getByQuery(PropertySet propertySet, int firstRow, int maxResult) throws DaoException{
    	// Paging applies only when maxResult > 0. These entries are written into the caller's
    	// propertySet and stay there after the call.
    	if (maxResult > 0) {
    		propertySet.setProperty("first:", firstRow);
    		propertySet.setProperty("max:", maxResult);
    	}
    	// The keys written above are picked up by the "first:" and "max:" branches of
    	// getByQuery(PropertySet).
    	return getByQuery(propertySet);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<T> getByQuery(T entity, int firstRow, int maxResult) throws DaoException {
		Criteria criteria = getSessionFactory().getCurrentSession().createCriteria(getEntityClass());
		// Hibernate's Example leaves out null properties and the identifier, so only the example's
		// set values filter the rows.
		criteria.add(Example.create(entity));
		if (maxResult > 0) {
			criteria.setFirstResult(firstRow);
			criteria.setMaxResults(maxResult);
		}
		return criteria.list();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getByCriteria(int firstRow, int maxResult, Criterion... criterion) {
		
		// with no transaction, getSession opens a new session, closed by releaseSession below
		Session session = getSession();
		Criteria criteria = session.createCriteria(getEntityClass());
		
		// The restrictions are joined by AND, and with none given every row is returned.
		for (Criterion c : criterion) {
			criteria.add(c);
		}
		
		if (maxResult > 0) {
			criteria.setFirstResult(firstRow);
			criteria.setMaxResults(maxResult);
		}

		try {
			return criteria.list();
		} finally {
			releaseSession(session);
		}
	}

	@Override
	public T getByQueryUnique(T entity) throws DaoException {
		
		T value = null;
		
		List<T> entities = getByQuery(entity);
		
		// An empty match gives null; otherwise the first match is returned.
		if (entities.size() > 0) {
			value = entities.get(0);
		}
		
		return value;
	}
}

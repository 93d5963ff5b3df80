package com.sollevia.shDao.impl;

import com.sollevia.propertySet.PropertySet;
import com.sollevia.shDao.SHDao;
import com.sollevia.shDao.exceptions.DaoException;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Clase Abstracta genérica para implementaciones DAO para Hibernate <br/>
 *  
 * @see com.sollevia.shDao.SHDao
 * 
 */
@Repository("SHDao")
public abstract class SHDaoImpl<T extends Serializable, KeyType extends Serializable> extends HibernateDaoSupport implements SHDao<T, KeyType> {

	private static final long serialVersionUID = 1L;

	/**
	 * Clase de la entidad, obtenida del tipo generico de la subclase
	 */
	@SuppressWarnings("unchecked")
	private Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

	/**
	 * Devuelve el tipo generico propagado
	 * @return clase del bean pre-seteado
	 * 
	 */
	public Class<T> getEntityClass() {
		// entityClass comes from the direct superclass's type arguments. For example, UserDao
		// extends SHDaoImpl<User, Long> yields User.class. A subclass of UserDao fails at
		// construction, because its superclass is not parameterized.
		return entityClass;
	}

	/**
	 * Guardar una entidad via session de hibernate
	 * @param entity
	 * 					entidad que desea guardar.
	 * @throws DaoException
	 * 					excepcion en caso de problemas entidad.
	 * 
	 */
	@Override
	@Transactional
	public void add(T entity) throws  DaoException {
		// Only add is @Transactional. set and del call getCurrentSession() and so need a session
		// already bound by the caller.
		Session session = getSessionFactory().getCurrentSession();
		session.saveOrUpdate(entity);
		// Flush must come before evict. Evicting first would drop the pending change from the
		// session, so it would never be written.
		session.flush();
		// Once evicted, later changes to the object are not saved automatically; they need another
		// add or set.
		session.evict(entity);
	}

	/**
	 * Actualizar una entidad via session de hibernate
	 * @param entity 
	 * 					entidad que desea actualizar
	 * @throws DaoException
	 * 					excepcion en caso de problemas entidad.
	 * 
	 */
	@Override
	public void set(T entity) throws DaoException {
		Session session = getSessionFactory().getCurrentSession();
		// update fails if another instance with the same id is already attached to this session.
		session.update(entity);
		session.flush();
		session.evict(entity);
	}

	/**
	 * Borrar una entidad via session de hibernate
	 * @param entity 
	 * 					entidad que desea borrar
	 * @throws DaoException
	 * 					excepcion en caso de problemas entidad.
	 * 
	 */
	@Override
	public void del(T entity) throws DaoException {
		Session session = getSessionFactory().getCurrentSession();
		session.delete(entity);
		session.flush();
		session.evict(entity);
	}

	/**
	 * Metodo  para la remocion masiva de registros
	 */
	@Override
	public void deleteAll(){
		//elimino todos los registros que encuentre referidos a la entidad en
		//particular
		Session session = getSessionFactory().getCurrentSession();
		String hqlDelete = "delete " + getEntityClass().getName();
		// A bulk HQL delete such as "delete com.x.User" goes straight to the database. It skips
		// cascades and leaves already loaded instances in the session.
		session.createQuery(hqlDelete).executeUpdate();
	}

	/**
	 * Elimina una entidad segun su id
	 * @param id 
	 * 						id del objeto que desea eliminar
	 * @throws DaoException 
	 * 
	 */
	@Override
	public void deleteById(KeyType id) throws DaoException {
		// An unknown id yields null from get, and then nothing is deleted.
		T entity = get(id);
		if (entity != null) {
			del(entity);
		}
	}

	/**
	 * Devuelve la cantidad total de entidades de esta tabla
	 * Nota: dentro de este comportamiento no se hace afectado el rango de 
	 * first() y max()
	 * 
	 * @return cantidad de entidades en la tabla segun el generico preseteado
	 * 
	 */
	@Override
	public int count() {
		Session session = getSessionFactory().getCurrentSession();
		Criteria criteria = session.createCriteria(getEntityClass());
		criteria.setProjection(Projections.rowCount());
		// The rowCount projection replaces the entity select, so uniqueResult yields a single
		// number.
		return  (Integer) criteria.uniqueResult();

	}

	/**
	 * Devuelve una entidad segun su id
	 * @param id
	 * 				parametro respeable para buscar la entidad
	 * @return entidad encontrada referida con su id
	 * @throws DaoException 
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public T get(KeyType id) throws DaoException {
		Session session = getSessionFactory().getCurrentSession();
		// Returns null when no row has this id.
		return (T) session.get(getEntityClass(), id);
	}

	/**
	 * Este metodo es un alias de getUnique, 
	 * solo que sirve determinar un código como único.
	 * Determinar entonce que se espera una sola entidad como respuesta.
	 * @param codigo
	 * 					o algo similar referido con el codigo de entidad
	 * @return entidad encontrada referida con su codigo
	 * @throws DaoException 
	 */
	@Override
	public T getByCodigo(Object codigo) throws DaoException {
		// The entity must have a property named "codigo", or the query fails when it runs.
		return getUnique("codigo", codigo);
	}

	/**
	 * Devuelve una entidad unica localizada por sus valores distintivos unicos
	 * segun la clave determinada
	 * @param campoUnique 
	 * 					nombre de la columna o campo de sistema
	 * @param valorUnique	
	 * 					valor distintivo u unico valido 	
	 * @return entidad bean referenciada
	 * @throws DaoException 
	 * 
	 */
	@Override
	public T getUnique(String campoUnique, Object valorUnique) throws DaoException {
		PropertySet propertySet = new PropertySet();
		// campoUnique goes through getByQuery's key parsing. getUnique("like:nombre", "A%")
		// therefore runs a like search, not an equality match.
		propertySet.setProperty(campoUnique, valorUnique);
		List<T> list = getByQuery(propertySet);
		T returnObject = null;
		if (list != null && list.size() > 0) {
			// No ordering is added, so with several matches the one returned is not determined.
			returnObject = list.get(0);
		}
		return returnObject;
	}

	/**
	 * Devuelve todos los elementos de la tabla sin ningun criterio (dentro del rango del propagado)
	 * @return lista de entidades referidos a este bean
	 * 
	 */
	@Override
	public List<T> getAll() throws DaoException {
		// A maxResult of 0 means no range is applied.
		return getAll(0, 0);
	}
	
	/**
	 * Busqueda generica universal, usando como clave los nombres de las
	 * columnas dando como objeto su valor de busqueda. 
	 * En este metodo (a diferencia de su hermano) aceptar contener variables de
	 * control especiales:
	 * "like:", "max:", "first:"
	 * @param propertySet
	 * @return lista de entidades encontradas
	 * @throws DaoException 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getByQuery(PropertySet propertySet) throws DaoException {
		Session session = getSessionFactory().getCurrentSession();
		Criteria criteria = session.createCriteria(getEntityClass());
		// A null propertySet adds no restrictions and returns every row.
		if (propertySet != null) {
			String propertyName;
			Object value;
			Iterator<String> it = propertySet.getProperties().keySet().iterator();
			while (it.hasNext()) {
				 propertyName = it.next();
				 value = propertySet.getProperty(propertyName);
				 // Keys are matched with contains, yet substring(5) strips the first five
				 // characters. The "like:" prefix must therefore be at the start, as in
				 // "like:nombre".
				 if (propertyName.contains("like:")) {
					 propertyName = propertyName.substring(5);
					 // The value is used as given, so it must carry its own wildcards, for example
					 // "Ana%".
					 criteria.add(Restrictions.like(propertyName, value));
				 } else if (propertyName.contains("first:")) {
					// The values for "first:" and "max:" must be Integer, or the cast throws
					// ClassCastException.
					criteria.setFirstResult((Integer) value);
				 } else if (propertyName.contains("max:")) {
					criteria.setMaxResults((Integer) value);
				 } else {
					criteria.add(Restrictions.eq(propertyName, value));
				 }
			}
		}
		return criteria.list();
	}
	
	
	/**
	 * Busqueda generica universal, usando como clave los nombres de las
	 * columnas dando como objeto su valor de busqueda. En este caso si setea
	 * algun valor para first dentro del rango, sera descartado automaticamente
	 * @param beanTest
	 * @return lista de entidades referidos al bean pasado como parametro
	 */
	@Override
	public List<T> getByQuery(T beanTest) throws DaoException {
		return getByQuery(beanTest, 0 , 0);
	}

	/**
	 * Busqueda via criteria, traer entidades respeto a un filtro
	 * @return lista de entidades respetados y referidas en el criterio
	 * 					pasado como parametro
	 */
	@Override
	public List<T> getByCriteria(Criterion... criterion) {
		return getByCriteria(0, 0, criterion);
	}

	/**
	 * Permite recuperar todos los elementos aplicando IntervaloResultado y Limite Resultados,
	 * sin aplicar filtros de busqueda.
	 * @param firstRow
	 * 					a partir de la fila
	 * @param maxResult
	 * 					cantidad maxima de elementos
	 * @return lista de entidades referidas con este bean
	 * @throws DaoException 
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getAll(int firstRow, int maxResult) throws DaoException {
		Session session = getSessionFactory().getCurrentSession();
		Criteria criteria = session.createCriteria(getEntityClass());
		if (maxResult > 0) {
			criteria.setFirstResult(firstRow);
			criteria.setMaxResults(maxResult);
		}
		// Duplicates are removed in memory after paging. A page of 10 rows can therefore return
		// fewer than 10 entities.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	/**
	 * Establecer limite de elementos dentro de un rango 
	 * de acuerdo al primer elemento y maximo indicados 
	 * (determinado antes via propertySet) respecto a la lista de resultados
	 * @param propertySet
	 * 				propiedades dentro del campo diccionario que desea filtrar en la tabla
	 * @param firstRow
	 * 				a partir de la fila
	 * @param maxResult
	 * 				maximo resultados que espera obtener
	 * @return listado de entidades referidos con este bean
	 * @throws DaoException 
	 * 
	 */
	@Override
	public List<T> getByQuery(PropertySet propertySet, int firstRow, int maxResult) throws DaoException {
		// propertySet must not be null. With maxResult > 0 the "first:" and "max:" keys are set,
		// and stay in the caller's set afterwards.
		if (maxResult > 0) {
			propertySet.setProperty("first:", firstRow);
			propertySet.setProperty("max:", maxResult);
		}
		return getByQuery(propertySet);
	}
	
	/**
	 * Establecer limite de elementos dentro de un rango 
	 * de acuerdo al primer elemento y maximo indicados 
	 * (determinado antes via un bean test con solo los valores de
	 * filtrado) respecto a la lista de resultados
	 * @param criteriosBeanTest
	 * 						criterios del bean test
	 * @param firstRow
	 * 				a partir de la fila
	 * @param maxResult
	 * 				maximo resultados que espera obtener
	 * @return listado de entidades referidos con este bean
	 * @throws DaoException 
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getByQuery(T criteriosBeanTest, int firstRow, int maxResult) throws DaoException {
		Criteria criteria = getSessionFactory().getCurrentSession().createCriteria(getEntityClass());
		// Example ignores null properties, the identifier and associations. A bean with only its
		// id set matches every row.
		criteria.add(Example.create(criteriosBeanTest));
		if (maxResult > 0) {
			criteria.setFirstResult(firstRow);
			criteria.setMaxResults(maxResult);
		}
		
		return criteria.list();
	}

	/**
	 * Busqueda generica a base de criterios,
	 * establecer rango de resultados en la busqueda
	 * @return lista de entidades referidas por este bean 
	 * 					en base al criterion dentro del rango firstRow
	 * 				
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getByCriteria(int firstRow, int maxResult, Criterion... criterion) {
		// Unlike the other queries, this one gets its session from
		// HibernateDaoSupport.getSession() rather than getCurrentSession(). With no transaction,
		// that session is a new one, closed by releaseSession once the list is read.
		Session session = getSession();
		Criteria criteria = session.createCriteria(getEntityClass());
		// Criterions are combined with AND. An empty argument list returns all rows.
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
	
	/**
	 *  Devolver un valor Único o nulo si no existe, 
	 *  o la primera entidad ocurrida si en la lista encontrada hubiera mas de uno (para los valores distintivos)
	 * @param beanTest
	 * 
	 *  @return entidad bean referenciada
	 */
	@Override
	public T getByQueryUnique(T beanTest) throws DaoException {
		T value = null;
		List<T> entities = getByQuery(beanTest);
		if (entities.size() > 0) {
			value = entities.get(0);
		}
		
		return value;
	}

}

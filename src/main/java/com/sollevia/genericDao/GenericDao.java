package com.sollevia.genericDao;

import com.sollevia.genericDao.exceptions.DaoException;
import com.sollevia.propertySet.PropertySet;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.springframework.transaction.annotation.Transactional;

/**
 * This DAO class provides you with the most common CRUD operations.
 */
@Transactional(readOnly = false)
public interface GenericDao<T extends Serializable, KeyType extends Serializable> extends Serializable {
	/**
	 * Include an entity, the Dao will execute a saveOrUpdate that normally is a save
	 * @param entity Entity to be added (VO)
	 * @throws DaoException 
	 */
	public void add(T entity) throws DaoException;
	
	/**
	 * Modifies an entity, the Dao will execute an update
	 * @param entity Entity to be modified (VO)
	 * @throws DaoException 
	 */
	public void set(T entity) throws DaoException;

	/**
	 * Delete an entity
	 * @param entity Entity to be deleted (VO)
	 * @throws DaoException 
	 */
	public void del(T entity) throws DaoException;
	
	/**
	 * Delete an entity
	 * @param id Id to search a entity to delete
	 * @throws DaoException 
	 */
	public void deleteById(KeyType id) throws DaoException;
	
	/**
	 * Delete all entities
	 * @throws DaoException 
	 */
	public void deleteAll() throws DaoException;
	
	/**
	 * Count all entries of this table (row count)
	 * @return Number of lines in the database
	 * @throws DaoException
	 */
	public int count() throws DaoException;
	
	/**
	 * Load a single entity based on primary key
	 * @param id Id to search
	 * @return Unique entity read or null
	 * @throws DaoException 
	 */
	public T get(KeyType id) throws DaoException;

	/**
	 * Retrieve an entity by the 'codigo' column
	 * @param codigo Code entity
	 * @return Unique entity read or null
	 * @throws DaoException 
	 */
	public T getByCodigo(Object codigo) throws DaoException;
	
	/**
	 * Retrieve an entity using the name of a unique field.
	 * @param campoUnique Campo que es unico y por el que se busca
	 * @param valorUnique Valor del campo
	 * @return T the first match or null
	 * @throws DaoException
	 */
	public T getUnique(String campoUnique, Object valorUnique) throws DaoException;
	
	/**
	 * Retrieve all entities from a table, without a filter or an order
	 * @return Entities in the table
	 * @throws DaoException 
	 */
	public List<T> getAll() throws DaoException;

	/**
	 * Read entities based on a query given by a PropertySet with conditions for columns
	 * 
	 * You can get several fields associated by an operator like this:
	 * 
	 * <pre>
	 * {@code
	 * PropertySet propertySet = new PropertySet();
	 * <br />
	 * propertySet.setProperty("fieldName1", "value");
	 * propertySet.setProperty("fieldName2", "anotherValue");
	 * <br />
	 * List listOfEntities = dao.getByQuery(propertySet);</pre>
	 * 
	 * This will give you all the entities where fieldName1 == value AND fieldName2 == anotherValue.
	 * If you wnat to add a like or first or last

	 * @param propertySet PropertySet with query conditions, and
	 * <ul>
	 * A like in the field can be done placing "like:" before the name of the field that you want.<br />
	 * If you want to set the first result of the query, add the element "first:" with and Integer value<br />
	 * If you want to set the max results of the query, add the element "max:" with and Integer value
	 * </ul>
	 * @return List Return an arrayList with the entities that corresponds to the query 
	 * @throws DaoException 
	 */
	public List<T> getByQuery(PropertySet propertySet) throws DaoException;

	/**
	 * Read entities based on a query defined a similar entity (query by example)
	 * @param entity Entity from where the query is based on
	 * @return List<T> returns a list with all the objects which match the example
	 * @throws DaoException
	 */
	public List<T> getByQuery(T entity) throws DaoException;

	/**
	 * Read a single entity based on a query defined a similar entity (query by example)
	 * @param entity Entity from where the query is based on
	 * @return T the first object which matches the example, or null
	 * @throws DaoException
	 */
	public T getByQueryUnique(T entity) throws DaoException;
	
	/**
	 * Read entities based on a query given by one or several criterion
	 * @param criterion Criterion
	 */
	public List<T> getByCriteria(Criterion... criterion);
	
	/**
	 * Retrieve all entities from a table, without a filter or an order, with a top and a bottom
	 * @param firstRow Number to indicate the first row
	 * @param maxResult Number of resulting rows, 0 to all table
	 * @return Entities from the table
	 * @throws DaoException 
	 */
	public List<T> getAll(int firstRow, int maxResult) throws DaoException;

	/**
	 * Load entities from a query given by a PropertySet.
	 * You can see in the example of getByQuery that it will bring all the rows that match.
	 * But maybe you want to show a grid with pagination so you cannot see more than 20 records.
	 * This function gives you the posibility to do that selecting what record you want to start fist and how many records you want to bring.
	 * 
	 * 
	 * You can get several fields associated by an operator like this:
	 * 
	 * <pre>
	 * {@code
	 * PropertySet propertySet = new PropertySet();
	 * 
	 * propertySet.setProperty("fieldName1", "value");
	 * propertySet.setProperty("fieldName2", "anotherValue");
	 * 
	 * List listOfEntities = dao.getByQuery(propertySet);
	 * </pre>
	 * 
	 * This will give you all the entities where fieldName1 == value AND fieldName2 == anotherValue.
	 * If you wnat to add a like or first or last

	 * @param propertySet PropertySet with query conditions, and
	 * <p>
	 * If you want to set the first result of the query, add the element "first:" with and Integer value<br />
	 * If you want to set the max results of the query, add the element "max:" with and Integer value
	 * </P>
	 * A like in the field can be done placing "like:" before the name of the field that you want.<br />
	 * @param firstRow Number to indicate the first row
	 * @param maxResult 0 means 'all'
	 * @return List Return an arrayList with the entities that corresponds to the query 
	 * @throws DaoException 
	 */
	public List<T> getByQuery(PropertySet propertySet, int firstRow, int maxResult) throws DaoException;
	
	/**
	 * Read entities based on a query defined a similar entity (query by example)
	 * @param entity Entity from where the query is based on
	 * @return List<T> returns a list with all the objects which match the example
	 * @throws DaoException
	 */
	public List<T> getByQuery(T entity, int firstRow, int maxResult) throws DaoException;
	
	/**
	 * Read entities based on a query given by one or several criterion
	 * @param criterion Criterion
	*/
	public List<T> getByCriteria(int firstRow, int maxResult, Criterion... criterion);

}

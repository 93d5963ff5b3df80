package com.sollevia.shDao;

import java.io.Serializable;

import com.sollevia.genericDao.GenericDao;

/**
 * Interfaz DAO generica para Hibernate; su contrato es el de GenericDao.
 * @see com.sollevia.shDao.impl.SHDaoImpl
 */
public interface SHDao<T extends Serializable, KeyType extends Serializable> extends GenericDao<T, KeyType> {
}

/*
 * Binds GenericDaoImpl to Producto entities keyed by Long.
 */
package com.sollevia.example;

import com.sollevia.genericDao.impl.GenericDaoImpl;

public class ProductoGenericDao extends GenericDaoImpl<Producto, Long> {
	private static final long serialVersionUID = 1L;
}

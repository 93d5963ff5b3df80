/*
 * Binds SHDaoImpl to Producto entities keyed by Long.
 */
package com.sollevia.example;

import com.sollevia.shDao.impl.SHDaoImpl;

public class ProductoSHDao extends SHDaoImpl<Producto, Long> {
	private static final long serialVersionUID = 1L;
}

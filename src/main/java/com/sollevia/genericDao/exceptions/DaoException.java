/*
 * Checked exception for DAO failures; the no-argument form carries an empty message.
 */
package com.sollevia.genericDao.exceptions;

public class DaoException extends Exception {
	private static final long serialVersionUID = 1L;

	public DaoException() {
		this("");
	}

	public DaoException(String msg) {
		super(msg);
	}
}

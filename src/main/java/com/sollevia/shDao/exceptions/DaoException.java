package com.sollevia.shDao.exceptions;

/**
 * Clase que determina las excepciones posibles para una clase DAO que permita
 * acceso a datos SQL.
 *
 */
public class DaoException extends com.sollevia.genericDao.exceptions.DaoException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor sin parametros para exception.
	 */
	public DaoException() {
		// Delegates to the message constructor, so getMessage() is not null for this constructor.
		this("");
	}

	/**
	 * Constructor con mensaje para componer en exception.
	 * @param msg
	 * 				mensaje de excepcion
	 */
	public DaoException(String msg) {
		super(msg);
	}
}

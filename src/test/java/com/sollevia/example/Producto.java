/*
 * Plain entity bean with a Long id and nullable code, name and price, used by the DAO tests and
 * the demo.
 */
package com.sollevia.example;

import java.io.Serializable;

/**
 * Entidad de ejemplo, mapeada en Producto.hbm.xml.
 */
public class Producto implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String codigo;
	private String nombre;
	private Integer precio;

	/**
	 * The empty constructor lets Hibernate create instances when it loads rows.
	 */
	public Producto() {
	}

	/**
	 * Any field may be null, which the example queries rely on; id is not set here.
	 */
	public Producto(String codigo, String nombre, Integer precio) {
		this.codigo = codigo;
		this.nombre = nombre;
		this.precio = precio;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Integer getPrecio() {
		return precio;
	}

	public void setPrecio(Integer precio) {
		this.precio = precio;
	}

	@Override
	public String toString() {
		// Null fields print as "null", as an unsaved id does.
		return id + " " + codigo + " " + nombre + " " + precio;
	}
}

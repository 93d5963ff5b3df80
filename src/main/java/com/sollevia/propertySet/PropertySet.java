package com.sollevia.propertySet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Conjunto de propiedades (nombre, valor) con las condiciones de una consulta.
 * Un nombre repetido reemplaza el valor anterior.
 */
public class PropertySet {

	private Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public Map<String, Object> getProperties() {
		return properties;
	}
}

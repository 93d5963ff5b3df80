/*
 * Runs the same script against the two DAO beans of the Spring context and prints each result.
 * main closes the context in a finally block, so it is released even if a run throws. run stores
 * four products and changes one. It then goes through every read, paging and query form, and ends
 * by deleting rows and printing the count.
 */
package com.sollevia.example;

import com.sollevia.genericDao.GenericDao;
import com.sollevia.propertySet.PropertySet;
import com.sollevia.shDao.SHDao;

import org.hibernate.criterion.Restrictions;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Ejemplo: toma los dos DAOs del contexto de Spring y corre con cada uno todas sus operaciones.
 */
public class Example {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
		try {
			run("GenericDaoImpl", (GenericDao<Producto, Long>) context.getBean("productoGenericDao"));
			run("SHDaoImpl", (SHDao<Producto, Long>) context.getBean("productoSHDao"));
		} finally {
			context.close();
		}
	}

	static void run(String name, GenericDao<Producto, Long> dao) throws Exception {
		System.out.println("== " + name);
		Producto mesa = new Producto("A1", "Mesa", 100);
		dao.add(mesa);
		dao.add(new Producto("A2", "Silla", 50));
		dao.add(new Producto("B1", "Mesada", 100));
		Producto sofa = new Producto("C1", "Sofa", 300);
		dao.add(sofa);
		System.out.println("add, count: " + dao.count());

		// From here on mesa is priced 120, so later price-100 queries can match only Mesada.
		mesa.setPrecio(120);
		dao.set(mesa);
		System.out.println("set, get(" + mesa.getId() + "): " + dao.get(mesa.getId()));
		System.out.println("get(-1): " + dao.get(-1L));
		System.out.println("getByCodigo(A2): " + dao.getByCodigo("A2"));
		System.out.println("getUnique(nombre, Mesada): " + dao.getUnique("nombre", "Mesada"));
		System.out.println("getByCodigo(Z9): " + dao.getByCodigo("Z9"));
		System.out.println("getAll: " + dao.getAll());
		System.out.println("getAll(1, 2): " + dao.getAll(1, 2));

		PropertySet propertySet = new PropertySet();
		propertySet.setProperty("like:nombre", "Mes%");
		System.out.println("getByQuery(like:nombre Mes%): " + dao.getByQuery(propertySet));
		// Adding max: to the same set limits the second query to one row.
		propertySet.setProperty("max:", 1);
		System.out.println("getByQuery(like:nombre Mes%, max: 1): " + dao.getByQuery(propertySet));
		PropertySet porPrecio = new PropertySet();
		porPrecio.setProperty("precio", 100);
		System.out.println("getByQuery(precio 100): " + dao.getByQuery(porPrecio));
		// An empty set applies no condition, so only the paging arguments shape these two lists.
		System.out.println("getByQuery(propertySet, 0, 0): " + dao.getByQuery(new PropertySet(), 0, 0));
		System.out.println("getByQuery(propertySet, 1, 2): " + dao.getByQuery(new PropertySet(), 1, 2));

		Producto ejemplo = new Producto(null, "Silla", null);
		System.out.println("getByQuery(ejemplo Silla): " + dao.getByQuery(ejemplo));
		System.out.println("getByQuery(ejemplo precio 100, 0, 1): " + dao.getByQuery(new Producto(null, null, 100), 0, 1));
		System.out.println("getByQueryUnique(ejemplo Silla): " + dao.getByQueryUnique(ejemplo));

		// Mesa at 120, Mesada at 100 and Sofa at 300 pass this filter; Silla at 50 does not.
		System.out.println("getByCriteria(precio > 60): " + dao.getByCriteria(Restrictions.gt("precio", 60)));
		System.out.println("getByCriteria(0, 1, precio > 60): " + dao.getByCriteria(0, 1, Restrictions.gt("precio", 60)));

		dao.del(sofa);
		// Together with del(sofa), this leaves Silla and Mesada for getAll to list.
		dao.deleteById(mesa.getId());
		System.out.println("del, deleteById, getAll: " + dao.getAll());
		dao.deleteAll();
		System.out.println("deleteAll, count: " + dao.count());
	}
}

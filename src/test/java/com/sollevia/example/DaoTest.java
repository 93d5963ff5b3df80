/*
 * Runs every test once for each DAO bean from the shared Spring context, so GenericDaoImpl and
 * SHDaoImpl face the same checks. Each instance takes its DAO in the constructor. Before each
 * test, setUp empties the table and stores three products: two priced 100 and one priced 50. The
 * assertions cover writing, reading, counting, paging and the three query styles. Several compare
 * names joined by nombres, so the order of the result matters to them.
 */
package com.sollevia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sollevia.genericDao.GenericDao;
import com.sollevia.propertySet.PropertySet;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.hibernate.stat.Statistics;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.springframework.aop.framework.Advised;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Cada operacion de GenericDaoImpl y de SHDaoImpl, a traves del contexto del ejemplo.
 */
@RunWith(Parameterized.class)
public class DaoTest {

	/**
	 * Built once and shared by both parameter runs and every test; close releases it after the
	 * class has finished.
	 */
	private static final ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");

	@Parameters(name = "{0}")
	public static Collection<Object[]> beans() {
		// Each row is a bean name; the constructor receives it, and the name pattern uses it to
		// label the run.
		return Arrays.asList(new Object[][] { { "productoGenericDao" }, { "productoSHDao" } });
	}

	@AfterClass
	public static void close() {
		context.close();
	}

	private final GenericDao<Producto, Long> dao;
	private Producto mesa;

	@SuppressWarnings("unchecked")
	public DaoTest(String bean) {
		dao = (GenericDao<Producto, Long>) context.getBean(bean);
	}

	@Before
	public void setUp() throws Exception {
		// Clearing first keeps the counts exact, whatever earlier tests or the other run left in
		// the table.
		dao.deleteAll();
		// mesa keeps the id it has after add, and later tests use it with set, del and get.
		mesa = new Producto("A1", "Mesa", 100);
		dao.add(mesa);
		dao.add(new Producto("A2", "Silla", 50));
		dao.add(new Producto("B1", "Mesada", 100));
	}

	private static String nombres(List<Producto> productos) {
		StringBuilder nombres = new StringBuilder();
		for (Producto producto : productos) {
			nombres.append(producto.getNombre()).append(' ');
		}
		// trim drops the trailing space, so two products read as "Mesa Mesada".
		return nombres.toString().trim();
	}

	@Test
	public void addAndCount() throws Exception {
		Producto sofa = new Producto("C1", "Sofa", 300);
		dao.add(sofa);
		assertEquals(4, dao.count());
		assertEquals("Sofa", dao.get(sofa.getId()).getNombre());
	}

	@Test
	public void set() throws Exception {
		mesa.setPrecio(120);
		dao.set(mesa);
		assertEquals(Integer.valueOf(120), dao.get(mesa.getId()).getPrecio());
	}

	@Test
	public void delAndDeleteById() throws Exception {
		dao.del(mesa);
		assertNull(dao.get(mesa.getId()));
		Long silla = dao.getByCodigo("A2").getId();
		dao.deleteById(silla);
		assertNull(dao.get(silla));
		// After both deletes, only Mesada (code B1) is left of the three rows from setUp.
		assertEquals("Mesada", nombres(dao.getAll()));
	}

	@Test
	public void deleteAll() throws Exception {
		dao.deleteAll();
		assertEquals(0, dao.count());
	}

	@Test
	public void get() throws Exception {
		assertEquals("A1", dao.get(mesa.getId()).getCodigo());
		// An id that no row has is expected to give null rather than throw.
		assertNull(dao.get(-1L));
	}

	@Test
	public void getByCodigoAndGetUnique() throws Exception {
		assertEquals("Silla", dao.getByCodigo("A2").getNombre());
		assertEquals("B1", dao.getUnique("nombre", "Mesada").getCodigo());
		assertNull(dao.getByCodigo("Z9"));
		assertNull(dao.getUnique("nombre", "Sofa"));
	}

	@Test
	public void getAll() throws Exception {
		assertEquals(3, dao.getAll().size());
		assertEquals(2, dao.getAll(1, 2).size());
		// With 3 rows, (1, 2) gives 2, and the zero second argument in (2, 0) is expected to
		// return all 3 whatever the first one is.
		assertEquals(3, dao.getAll(2, 0).size());
	}

	@Test
	public void getByPropertySet() throws Exception {
		PropertySet propertySet = new PropertySet();
		propertySet.setProperty("precio", 100);
		propertySet.setProperty("like:nombre", "Mesa%");
		assertEquals("Mesa Mesada", nombres(dao.getByQuery(propertySet)));
		// Paging can also travel inside the set under the keys first: and max:; skipping 1 and
		// taking 1 leaves one of the two matches.
		propertySet.setProperty("first:", 1);
		propertySet.setProperty("max:", 1);
		assertEquals(1, dao.getByQuery(propertySet).size());

		PropertySet porNombre = new PropertySet();
		porNombre.setProperty("like:nombre", "Mes%");
		assertEquals(2, dao.getByQuery(porNombre).size());
		// The same zero rule holds here: (0, 0) returns both matches, while (1, 5) skips one and
		// leaves one.
		assertEquals(2, dao.getByQuery(porNombre, 0, 0).size());
		assertEquals(1, dao.getByQuery(porNombre, 1, 5).size());
	}

	@Test
	public void getByExample() throws Exception {
		// The test expects null fields to be left out of the match, so this example selects on
		// price alone.
		Producto ejemplo = new Producto(null, null, 100);
		assertEquals("Mesa Mesada", nombres(dao.getByQuery(ejemplo)));
		assertEquals(1, dao.getByQuery(ejemplo, 1, 1).size());
		// Offset 1 with a zero max still returns both price-100 rows.
		assertEquals(2, dao.getByQuery(ejemplo, 1, 0).size());
		assertEquals("A2", dao.getByQueryUnique(new Producto(null, "Silla", null)).getCodigo());
		assertNull(dao.getByQueryUnique(new Producto("Z9", null, null)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void getByCriteria() throws Exception {
		assertEquals("Mesa Mesada", nombres(dao.getByCriteria(Restrictions.eq("precio", 100))));
		assertEquals(1, dao.getByCriteria(0, 1, Restrictions.eq("precio", 100)).size());
		assertEquals("Mesa", nombres(dao.getByCriteria(Restrictions.eq("precio", 100), Restrictions.like("codigo", "A%"))));

		// fuera de una transaccion, la session que abre se cierra al terminar
		Statistics statistics = ((SessionFactory) context.getBean("sessionFactory")).getStatistics();
		statistics.setStatisticsEnabled(true);
		statistics.clear();
		// Unwrapping the Spring proxy calls the DAO with no advice around it. Clearing the
		// statistics just before makes the counts cover this call only.
		GenericDao<Producto, Long> target = (GenericDao<Producto, Long>) ((Advised) dao).getTargetSource().getTarget();
		assertEquals(2, target.getByCriteria(Restrictions.eq("precio", 100)).size());
		// Equal counts mean that every session the call opened was also closed.
		assertEquals(statistics.getSessionOpenCount(), statistics.getSessionCloseCount());
	}

	@Test
	public void emptyQueriesReturnEveryRow() throws Exception {
		// The cast picks the PropertySet overload. A null set, an empty criteria list and (1, 0)
		// paging are each expected to return all three rows.
		assertEquals(3, dao.getByQuery((PropertySet) null).size());
		assertEquals(3, dao.getByCriteria().size());
		assertEquals(3, dao.getByCriteria(1, 0).size());
	}
}

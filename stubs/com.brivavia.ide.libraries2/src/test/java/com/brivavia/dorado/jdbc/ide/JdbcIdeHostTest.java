package com.brivavia.dorado.jdbc.ide;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Runs the JDBC host's services on a local PostgreSQL (PGHOST/PGPORT/PGUSER/PGPASSWORD, default postgres/postgres
 * on localhost:5432, as .ci/run sets it up); the test creates its own database. */
class JdbcIdeHostTest {
	static final String DB = "jdbc_ide_host_test";
	static String server, user, password;
	@TempDir
	static Path home;

	static String env(String key, String def) {
		String v = System.getenv(key);
		return v == null ? def : v;
	}

	@BeforeAll
	static void createDatabase() throws Exception {
		server = "jdbc:postgresql://" + env("PGHOST", "localhost") + ":" + env("PGPORT", "5432") + "/";
		user = env("PGUSER", "postgres");
		password = env("PGPASSWORD", "postgres");
		Connection c;
		try {
			c = DriverManager.getConnection(server + "postgres", user, password);
		} catch (SQLException e) {
			Assumptions.assumeFalse(String.valueOf(e.getSQLState()).startsWith("08"), "no PostgreSQL server: " + e);
			throw e;
		}
		try (Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + DB);
			st.execute("CREATE DATABASE " + DB);
		} finally {
			c.close();
		}
		try (Connection db = DriverManager.getConnection(server + DB, user, password); Statement st = db.createStatement()) {
			st.execute("CREATE SCHEMA shop");
			st.execute("CREATE TABLE shop.customer (id integer PRIMARY KEY, name varchar(40) NOT NULL, born date)");
			st.execute("COMMENT ON TABLE shop.customer IS 'Customers'");
			st.execute("COMMENT ON COLUMN shop.customer.name IS 'Full name'");
			st.execute("CREATE TABLE shop.order_item (order_id integer, line integer, customer_id integer REFERENCES shop.customer,"
					+ " amount numeric(10,2), PRIMARY KEY (order_id, line))");
		}
		Files.writeString(home.resolve(JdbcIdeHost.CONFIGURE_FILE), "ide.dataSources=default,bad\n"
				+ "ide.dataSource.driver=org.postgresql.Driver\nide.dataSource.url=" + server + DB + "\n"
				+ "ide.dataSource.user=" + user + "\nide.dataSource.password=" + password + "\nide.dataSource.namespaces=shop\n"
				+ "ide.dataSource.bad.url=" + server + DB + "\nide.dataSource.bad.user=" + user + "\nide.dataSource.bad.password=wrong\n");
	}

	static Element run(String service, String... nameValues) throws Exception {
		Map<String, String> args = new HashMap<String, String>();
		args.put("home", home.toString());
		for (int i = 0; i < nameValues.length; i += 2) {
			args.put(nameValues[i], nameValues[i + 1]);
		}
		String xml = JdbcIdeHost.execute(service, args);
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	static String columns(Element root) {
		StringBuilder sb = new StringBuilder();
		NodeList list = root.getElementsByTagName("Column");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			sb.append(e.getAttribute("name")).append(':').append(e.getAttribute("jdbcType"));
			if ("true".equals(e.getAttribute("isKey"))) sb.append(":key");
			if (e.hasAttribute("remarks")) sb.append(':').append(e.getAttribute("remarks"));
			sb.append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	void listTablesOfNamespace() throws Exception {
		Element root = run("listTables", "dataSource", "default", "namespace", "shop");
		NodeList tables = root.getElementsByTagName("Table");
		assertEquals(2, tables.getLength());
		Element customer = (Element) tables.item(0);
		assertEquals("shop", customer.getAttribute("namespace"));
		assertEquals("customer", customer.getAttribute("tableName"));
		assertEquals("Customers", customer.getAttribute("remarks"));
		assertEquals("order_item", ((Element) tables.item(1)).getAttribute("tableName"));
		// without a namespace argument the configured namespaces are listed
		assertEquals(2, run("listTables").getElementsByTagName("Table").getLength());
	}

	@Test
	void showTableWithKeysAndRemarks() throws Exception {
		Element root = run("showTable", "namespace", "shop", "tableName", "customer");
		assertEquals("Customers", root.getAttribute("remarks"));
		assertFalse(root.hasAttribute("name"));
		assertEquals("id:INTEGER-Integer:key name:VARCHAR-String:Full name born:DATE-Date", columns(root));
		Element item = run("showTable", "namespace", "shop", "tableName", "order_item", "setName", null);
		assertEquals("OrderItem", item.getAttribute("name"));
		assertEquals("order_id:INTEGER-Integer:key line:INTEGER-Integer:key customer_id:INTEGER-Integer amount:NUMERIC-BigDecimal", columns(item));
		assertThrows(IllegalArgumentException.class, () -> run("showTable", "namespace", "shop", "tableName", "none"));
	}

	@Test
	void listSqlColumnsWithGivenConnection() throws Exception {
		Element root = run("listSqlColumns", "driver", "org.postgresql.Driver", "url", server + DB, "user", user,
				"password", password, "debug", null, "columnsSql",
				"select c.name as customer, sum(i.amount) total from shop.customer c join shop.order_item i on i.customer_id=c.id group by c.name");
		assertEquals("customer:VARCHAR-String total:NUMERIC-BigDecimal", columns(root));
	}

	@Test
	void errors() throws Exception {
		SQLException e = assertThrows(SQLException.class, () -> run("listTables", "dataSource", "bad", "namespace", "shop"));
		assertEquals("28P01", e.getSQLState());
		assertThrows(IllegalStateException.class, () -> run("listTables", "dataSource", "missing"));
		assertThrows(IllegalArgumentException.class, () -> run("dropTables"));
		assertThrows(SQLException.class, () -> run("listSqlColumns", "columnsSql", "select nothing from nowhere"));
	}
}

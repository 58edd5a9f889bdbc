/*
 * Runs the batch-table robots end to end against PostgreSQL. Setup drops and recreates a scratch
 * database with two tables, one with a composite key and a table comment. It writes a
 * configure-debug.properties naming that database as data source "main" and builds one shared
 * InternalContext, whose adapter supplies an empty class loader and the temp home folder. The run
 * helper drives a robot through IRobotOutputCallback, applying the given setup in beforeRun and
 * capturing the Document it outputs. The test lists the tables, then reads one table under two
 * name strategies.
 */
package com.brivavia.ide.addon.jdbc.feature.tableBatch;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.eclipse.core.runtime.IAdaptable;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.brivavia.ide.addon.jdbc.feature.IRobotOutputCallback;
import com.brivavia.ide.addon.jdbc.feature.table.Robot_TableList;
import com.brivavia.ide.classloader.DoradoURLClassLoader;
import com.brivavia.ide.common.editor.model.IDoradoHomeFolder;

/** The batch-table robots read a local PostgreSQL (as .ci/run sets it up) through the JDBC host, with the data
 * source taken from the project's configure-debug.properties. */
class JdbcRobotsTest {
	/**
	 * This database is dropped and recreated on every run, so the name must not belong to real
	 * data.
	 */
	static final String DB = "jdbc_addon_robots_test";
	@TempDir
	static Path home;
	static InternalContext ctx;

	/**
	 * An environment variable wins when present; otherwise the default applies, e.g. an unset
	 * PGPORT gives "5432".
	 */
	static String env(String key, String def) {
		return System.getenv(key) == null ? def : System.getenv(key);
	}

	@BeforeAll
	static void setUp() throws Exception {
		String server = "jdbc:postgresql://" + env("PGHOST", "localhost") + ":" + env("PGPORT", "5432") + "/";
		String user = env("PGUSER", "postgres"), password = env("PGPASSWORD", "postgres");
		// Connects to the postgres database, because PostgreSQL cannot drop or create the database
		// a session is connected to.
		try (Connection c = DriverManager.getConnection(server + "postgres", user, password); Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + DB);
			st.execute("CREATE DATABASE " + DB);
		} catch (SQLException e) {
			// SQLState class 08 is a connection failure, so without a reachable server the class
			// is skipped instead of failed; any other error is rethrown.
			Assumptions.assumeFalse(String.valueOf(e.getSQLState()).startsWith("08"), "no PostgreSQL server: " + e);
			throw e;
		}
		try (Connection c = DriverManager.getConnection(server + DB, user, password); Statement st = c.createStatement()) {
			st.execute("CREATE TABLE public.dept (id integer PRIMARY KEY, title varchar(30))");
			st.execute("CREATE TABLE public.order_item (order_id integer, line integer, dept_id integer, PRIMARY KEY (order_id, line))");
			// This comment is what later appears as the remarks attribute of order_item.
			st.execute("COMMENT ON TABLE public.order_item IS 'Order lines'");
		}
		Files.writeString(home.resolve("configure-debug.properties"), "ide.dataSources=main\n"
				+ "ide.dataSource.main.driver=org.postgresql.Driver\nide.dataSource.main.url=" + server + DB + "\n"
				+ "ide.dataSource.main.user=" + user + "\nide.dataSource.main.password=" + password
				+ "\nide.dataSource.main.namespaces=public\n");
		final DoradoURLClassLoader loader = new DoradoURLClassLoader(new URL[0]);
		final File homeDir = home.toFile();
		ctx = new InternalContext(new IAdaptable() {
			@SuppressWarnings("unchecked")
			public <T> T getAdapter(Class<T> key) {
				return (T) (key == DoradoURLClassLoader.class ? loader : key == IDoradoHomeFolder.class ? homeDir : null);
			}
		}, null);
	}

	static Document run(com.brivavia.ide.addon.jdbc.feature.AbstractJdbcRobot<?> robot, Runnable setUp) {
		// A one-element array lets the anonymous callback store the result, since captured locals
		// must be effectively final.
		final Document[] out = new Document[1];
		robot.run(new IRobotOutputCallback() {
			public boolean beforeRun() {
				setUp.run();
				return true;
			}

			public void setOutput(Object output) {
				out[0] = (Document) output;
			}
		});
		// Stays null if the robot never calls setOutput.
		return out[0];
	}

	@Test
	void listTablesThenShowTablesInBatch() {
		assertEquals("main", ctx.getDataSourceConfigs()[0].getName());
		ctx.setCurrentDataSourceConfig(ctx.getDataSourceConfig("main"));
		Robot_TableList list = new Robot_TableList(ctx);
		Element tables = run(list, () -> list.setNamespace("public")).getDocumentElement();
		assertEquals(2, tables.getElementsByTagName("Table").getLength());
		// item(1) is order_item, which assumes the robot lists tables in name order, with dept
		// before order_item.
		assertEquals("Order lines", ((Element) tables.getElementsByTagName("Table").item(1)).getAttribute("remarks"));

		// Name strategy 2 turns order_item into OrderItem; strategy 0, used below, leaves the name
		// attribute out entirely.
		ctx.setNameStrategy(2);
		Robot_Table robot = ctx.getRobot();
		// The robot comes from the context and is reused for the second run, which changes only
		// the table name and keeps namespace "public".
		Element table = run(robot, () -> { robot.setNamespace("public"); robot.setTableName("order_item"); }).getDocumentElement();
		assertEquals("OrderItem", table.getAttribute("name"));
		Element first = (Element) table.getElementsByTagName("Column").item(0);
		assertEquals("order_id", first.getAttribute("name"));
		// order_id belongs to the composite key, so isKey is "true"; column index 2, dept_id, is
		// outside the key and gives "false".
		assertEquals("true", first.getAttribute("isKey"));
		assertEquals("false", ((Element) table.getElementsByTagName("Column").item(2)).getAttribute("isKey"));

		ctx.setNameStrategy(0);
		assertFalse(run(robot, () -> robot.setTableName("dept")).getDocumentElement().hasAttribute("name"));
	}
}

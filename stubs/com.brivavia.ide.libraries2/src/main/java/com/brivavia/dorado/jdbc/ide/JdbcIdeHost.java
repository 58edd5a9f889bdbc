/* Stand-in for the web framework's runtime: the JDBC robot host that the IDE's JDBC add-on runs on a project's class
 * path. Services listTables, showTable and listSqlColumns read JDBC metadata of the data source that
 * <home>/configure-debug.properties names (or of the driver/url/user/password arguments) and answer in XML. */
package com.brivavia.dorado.jdbc.ide;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JdbcIdeHost {
	public static final String CONFIGURE_FILE = "configure-debug.properties";

	/**
	 * Runs a service. Arguments: home (dorado home folder), dataSource (name, "default" when absent), driver, url,
	 * user, password, debug (override the configured ones), namespace, tableName, setName, columnsSql.
	 */
	public static String execute(String service, Map<String, String> args) throws Exception {
		Properties ds = dataSource(args);
		boolean debug = "true".equalsIgnoreCase(ds.getProperty("debug"));
		if (debug) {
			System.err.println("[JdbcIdeHost] " + service + " on " + ds.getProperty("url"));
		}
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		try (Connection conn = connect(ds)) {
			if ("listTables".equals(service)) {
				listTables(conn, doc, args.get("namespace"), ds.getProperty("namespaces"));
			} else if ("showTable".equals(service)) {
				showTable(conn, doc, args.get("namespace"), args.get("tableName"), args.containsKey("setName"));
			} else if ("listSqlColumns".equals(service)) {
				listSqlColumns(conn, doc, args.get("columnsSql"));
			} else {
				throw new IllegalArgumentException("Unknown JDBC service: " + service);
			}
		}
		StringWriter out = new StringWriter();
		javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}

	/** The data source's settings: configure-debug.properties of the home folder, overridden by the arguments. */
	static Properties dataSource(Map<String, String> args) throws Exception {
		Properties file = new Properties();
		String home = args.get("home");
		if (home != null) {
			File f = new File(home, CONFIGURE_FILE);
			if (f.isFile()) {
				try (InputStream in = new FileInputStream(f)) {
					file.load(in);
				}
			}
		}
		String name = args.get("dataSource");
		String prefix = (name == null || "default".equals(name)) ? "ide.dataSource." : "ide.dataSource." + name + ".";
		Properties ds = new Properties();
		for (String key : new String[] { "driver", "url", "user", "password", "namespaces", "debug" }) {
			String value = args.containsKey(key) ? args.get(key) : file.getProperty(prefix + key);
			if ("debug".equals(key) && args.containsKey(key) && value == null) {
				value = "true";
			}
			if (value != null) {
				ds.setProperty(key, value);
			}
		}
		if (ds.getProperty("url") == null) {
			throw new IllegalStateException("No url for data source \"" + (name == null ? "default" : name) + "\" in "
					+ new File(String.valueOf(home), CONFIGURE_FILE));
		}
		return ds;
	}

	static Connection connect(Properties ds) throws Exception {
		String driver = ds.getProperty("driver");
		if (driver != null && driver.length() > 0) {
			Class.forName(driver);
		}
		Properties info = new Properties();
		if (ds.getProperty("user") != null) info.setProperty("user", ds.getProperty("user"));
		if (ds.getProperty("password") != null) info.setProperty("password", ds.getProperty("password"));
		return DriverManager.getConnection(ds.getProperty("url"), info);
	}

	/** Databases without schemas (MySQL, MariaDB) keep their namespaces as catalogs. */
	private static boolean catalogs(DatabaseMetaData md) throws Exception {
		return !md.supportsSchemasInTableDefinitions();
	}

	static void listTables(Connection conn, Document doc, String namespace, String namespaces) throws Exception {
		Element root = (Element) doc.appendChild(doc.createElement("Tables"));
		DatabaseMetaData md = conn.getMetaData();
		String[] spaces = namespace != null ? new String[] { namespace }
				: namespaces != null ? namespaces.split(",") : new String[] { null };
		for (String ns : spaces) {
			boolean c = catalogs(md);
			try (ResultSet rs = md.getTables(c ? ns : null, c ? null : ns, "%", new String[] { "TABLE", "VIEW" })) {
				while (rs.next()) {
					Element e = (Element) root.appendChild(doc.createElement("Table"));
					String space = rs.getString(c ? "TABLE_CAT" : "TABLE_SCHEM");
					e.setAttribute("namespace", space == null ? "" : space);
					e.setAttribute("tableName", rs.getString("TABLE_NAME"));
					setRemarks(e, rs.getString("REMARKS"));
				}
			}
		}
	}

	static void showTable(Connection conn, Document doc, String namespace, String tableName, boolean setName)
			throws Exception {
		if (tableName == null || tableName.length() == 0) {
			throw new IllegalArgumentException("showTable needs a tableName");
		}
		DatabaseMetaData md = conn.getMetaData();
		boolean c = catalogs(md);
		String cat = c ? namespace : null, schema = c ? null : namespace;
		Element root = (Element) doc.appendChild(doc.createElement("Table"));
		root.setAttribute("namespace", namespace == null ? "" : namespace);
		root.setAttribute("tableName", tableName);
		if (setName) {
			root.setAttribute("name", camelName(tableName));
		}
		try (ResultSet rs = md.getTables(cat, schema, tableName, null)) {
			if (!rs.next()) {
				throw new IllegalArgumentException("No table " + (namespace == null ? "" : namespace + ".") + tableName);
			}
			setRemarks(root, rs.getString("REMARKS"));
		}
		Set<String> keys = new HashSet<String>();
		try (ResultSet rs = md.getPrimaryKeys(cat, schema, tableName)) {
			while (rs.next()) {
				keys.add(rs.getString("COLUMN_NAME"));
			}
		}
		try (ResultSet rs = md.getColumns(cat, schema, tableName, "%")) {
			while (rs.next()) {
				Element e = (Element) root.appendChild(doc.createElement("Column"));
				String name = rs.getString("COLUMN_NAME");
				e.setAttribute("name", name);
				e.setAttribute("jdbcType", typeName(rs.getInt("DATA_TYPE")));
				e.setAttribute("isKey", String.valueOf(keys.contains(name)));
				setRemarks(e, rs.getString("REMARKS"));
			}
		}
	}

	/** Reads the columns of the given query from its metadata; the query runs (one row at most) only when the driver
	 * cannot describe it unexecuted. */
	static void listSqlColumns(Connection conn, Document doc, String sql) throws Exception {
		if (sql == null || sql.trim().length() == 0) {
			throw new IllegalArgumentException("listSqlColumns needs a columnsSql");
		}
		Element root = (Element) doc.appendChild(doc.createElement("Columns"));
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ResultSetMetaData md = ps.getMetaData();
			ResultSet rs = null;
			if (md == null) {
				ps.setMaxRows(1);
				rs = ps.executeQuery();
				md = rs.getMetaData();
			}
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Element e = (Element) root.appendChild(doc.createElement("Column"));
				e.setAttribute("name", md.getColumnLabel(i));
				e.setAttribute("jdbcType", typeName(md.getColumnType(i)));
			}
			if (rs != null) rs.close();
		}
	}

	/** The runtime's jdbcType names: the JDBC type, then the base DataType its values map to (INTEGER-Integer). */
	static String typeName(int type) {
		String name;
		try {
			name = JDBCType.valueOf(type).getName();
		} catch (IllegalArgumentException e) {
			name = "OTHER";
		}
		switch (name) {
		case "BIT": case "BOOLEAN": return name + "-Boolean";
		case "TINYINT": return name + "-Byte";
		case "SMALLINT": return name + "-Short";
		case "INTEGER": return name + "-Integer";
		case "BIGINT": return name + "-Long";
		case "REAL": return name + "-Float";
		case "FLOAT": case "DOUBLE": return name + "-Double";
		case "NUMERIC": case "DECIMAL": return name + "-BigDecimal";
		case "DATE": return name + "-Date";
		case "TIME": case "TIME_WITH_TIMEZONE": return name + "-Time";
		case "TIMESTAMP": case "TIMESTAMP_WITH_TIMEZONE": return name + "-DateTime";
		default: return name + "-String";
		}
	}

	/** order_item gives OrderItem. */
	static String camelName(String tableName) {
		StringBuilder sb = new StringBuilder();
		for (String part : tableName.toLowerCase().split("_")) {
			if (part.length() > 0) sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		}
		return sb.toString();
	}

	private static void setRemarks(Element e, String remarks) {
		if (remarks != null) e.setAttribute("remarks", remarks);
	}
}

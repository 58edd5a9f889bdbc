/*
 * Stand-in for a project's running web application: the "datatype-reflection" robot. Builds a DataType from a
 * Java class on the project's class path (WEB-INF/classes, WEB-INF/lib/*.jar, bin, target/classes): one
 * PropertyDef per bean property, typed with the base DataType its Java type matches. Parameters: the class in
 * matchType (or creationType, type, className), the DataType's name in name (default: the class's simple name).
 * Answer: <Response><DataType name="" matchType=""><PropertyDef name="" dataType=""/>...</DataType></Response>
 */
package com.brivavia.dorado.web.ide;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.brivavia.demo.Test;

class DataTypeReflection {
	static final String NAME = "datatype-reflection";
	private final File projectDir;
	private final File webRoot;

	DataTypeReflection(File projectDir, File webRoot) {
		this.projectDir = projectDir;
		this.webRoot = webRoot;
	}

	byte[] run(Map<String, String> parameters) throws Exception {
		String className = first(parameters, "matchType", "creationType", "type", "className");
		if (className == null) {
			throw new IllegalArgumentException("No class given (matchType)");
		}
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element response = doc.createElement("Response");
		doc.appendChild(response);
		try (URLClassLoader loader = new URLClassLoader(classPath(), ClassLoader.getPlatformClassLoader())) {
			Class<?> type;
			try {
				type = Class.forName(className, false, loader);
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException("Class not found on the project's class path: " + className);
			}
			Element dataType = doc.createElement("DataType");
			String name = parameters.get("name");
			dataType.setAttribute("name", name == null || name.isEmpty() ? type.getSimpleName() : name);
			dataType.setAttribute("matchType", className);
			for (PropertyDescriptor p : Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
				Element def = doc.createElement("PropertyDef");
				def.setAttribute("name", p.getName());
				String base = p.getPropertyType() == null ? null : baseType(p.getPropertyType());
				if (base != null) def.setAttribute("dataType", base);
				dataType.appendChild(def);
			}
			response.appendChild(dataType);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Test.write(doc, out);
		return out.toByteArray();
	}

	/** The name of the base DataType (base-types.xml) matching a Java type, or null. */
	static String baseType(Class<?> c) {
		if (c.isPrimitive()) return c.getName();
		switch (c.getName()) {
		case "java.sql.Timestamp": return "DateTime";
		case "java.sql.Time": return "Time";
		case "java.sql.Date": return "Date";
		}
		String pkg = c.getPackageName();
		if (pkg.equals("java.lang") || pkg.equals("java.math") || c == java.util.Date.class) {
			String simple = c.getSimpleName();
			return simple.equals("Object") ? null : simple;
		}
		return null;
	}

	private URL[] classPath() throws Exception {
		List<URL> urls = new ArrayList<URL>();
		for (File dir : new File[] { new File(webRoot, "WEB-INF/classes"), new File(projectDir, "bin"),
				new File(projectDir, "target/classes"), new File(projectDir, "build/classes") }) {
			if (dir.isDirectory()) urls.add(dir.toURI().toURL());
		}
		File[] jars = new File(webRoot, "WEB-INF/lib").listFiles((d, n) -> n.endsWith(".jar"));
		if (jars != null) {
			for (File jar : jars) urls.add(jar.toURI().toURL());
		}
		return urls.toArray(new URL[0]);
	}

	private static String first(Map<String, String> parameters, String... names) {
		for (String n : names) {
			String v = parameters.get(n);
			if (v != null && !v.trim().isEmpty()) return v.trim();
		}
		return null;
	}
}

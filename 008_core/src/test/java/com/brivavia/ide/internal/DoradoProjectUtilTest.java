/*
 * Tests how DoradoProjectUtil reads the server name, port and context path from a project's
 * persistent properties under the com.brivavia.ide.ui qualifier. It also checks the http url built
 * from those values. A proxy IProject answers getName with "demo", and answers every other call by
 * looking up its first argument in the given map.
 */
package com.brivavia.ide.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.QualifiedName;
import org.junit.jupiter.api.Test;

class DoradoProjectUtilTest {
	/** A project named "demo" with these persistent properties. */
	static IProject project(Map<QualifiedName, String> properties) {
		return (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class[] { IProject.class },
				(p, m, a) -> m.getName().equals("getName") ? "demo" : properties.get(a[0]));
	}

	@Test
	void missingOrEmptyPropertiesGiveTheDefaults() throws Exception {
		Map<QualifiedName, String> properties = new HashMap<QualifiedName, String>();
		// An empty value counts as missing, so the port default is used.
		properties.put(new QualifiedName("com.brivavia.ide.ui", "serverPort"), "");
		// The same local name under another qualifier is not read.
		properties.put(new QualifiedName("other", "serverName"), "elsewhere");
		IProject project = project(properties);

		assertEquals("localhost", DoradoProjectUtil.getPersistentProperty(project, "serverName", "localhost"));
		assertEquals("8080", DoradoProjectUtil.getPersistentProperty(project, "serverPort", "8080"));
		// With nothing usable stored, preferenceStored is false.
		assertFalse(DoradoProjectUtil.preferenceStored(project));
		// The url falls back to localhost, port 8080 and the project name as the context path.
		assertEquals("http://localhost:8080/demo/", DoradoProjectUtil.getProjectHttpUrl(project));
	}

	@Test
	void storedPropertiesWin() throws Exception {
		Map<QualifiedName, String> properties = new HashMap<QualifiedName, String>();
		properties.put(new QualifiedName("com.brivavia.ide.ui", "serverName"), "host1");
		properties.put(new QualifiedName("com.brivavia.ide.ui", "serverPort"), "9090");
		// The context path is stored without slashes; the url adds them around it.
		properties.put(new QualifiedName("com.brivavia.ide.ui", "contextPath"), "app");
		IProject project = project(properties);

		assertTrue(DoradoProjectUtil.preferenceStored(project));
		assertEquals("http://host1:9090/app/", DoradoProjectUtil.getProjectHttpUrl(project));
	}
}

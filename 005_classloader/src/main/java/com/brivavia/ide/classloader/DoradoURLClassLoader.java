/*
 * A plain URLClassLoader over the given URLs with the default parent; findClass only delegates.
 */
package com.brivavia.ide.classloader;

import java.net.URL;
import java.net.URLClassLoader;

public class DoradoURLClassLoader extends URLClassLoader {

	protected Class<?> findClass(String name) throws ClassNotFoundException {
		return super.findClass(name);
	}

	public DoradoURLClassLoader(URL[] urls) {
		super(urls);
	}

}

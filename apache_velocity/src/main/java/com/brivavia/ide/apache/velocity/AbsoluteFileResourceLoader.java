/*
 * Lets Velocity read templates named by an absolute path to an existing file; relative names and
 * paths that are not files raise ResourceNotFoundException before any stream is opened. Change
 * checks compare the file's current modification time with the time the resource recorded.
 */
package com.brivavia.ide.apache.velocity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

/**
 * Velocity resource loader for templates named by their absolute file path.
 */
class AbsoluteFileResourceLoader extends ResourceLoader {
	/**
	 * No settings are read from the configuration.
	 */
	public void init(ExtendedProperties configuration) {
	}

	public InputStream getResourceStream(String source) throws ResourceNotFoundException {
		File file = new File(source);
		if (!file.isAbsolute() || !file.isFile()) {
			throw new ResourceNotFoundException("No template file " + source);
		}
		try {
			return new BufferedInputStream(new FileInputStream(file));
		} catch (IOException e) {
			throw new ResourceNotFoundException("Cannot read template file " + source, e);
		}
	}

	public boolean isSourceModified(Resource resource) {
		// Any difference counts, older or newer; File.lastModified gives 0 for a file that has
		// gone.
		return getLastModified(resource) != resource.getLastModified();
	}

	public long getLastModified(Resource resource) {
		return new File(resource.getName()).lastModified();
	}
}

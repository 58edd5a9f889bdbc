/*
 * Exposes one palette stencil extension element. Simple getters read its attributes, and
 * getStencil creates and caches the "class" object. getTemplates maps each "vmpath" child to a
 * local file path with its "type". getThumbnails turns each "thumbnail" child into an SWT image.
 * Every resource is resolved inside the bundle that declared the extension.
 */
package com.brivavia.ide.extension.provider;

import com.brivavia.ide.core.stencil.IDoradoStencil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.internal.InternalPolicy;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.Policy;
import org.osgi.framework.Bundle;

/**
 * 构件选板扩展点描述类。
 * 
 * 
 */
public class DoradoExtensionStencilProxyProvider implements IDoradoExtensionStentilProvider {
	private static final String FILE_PROTOCOL = "file";
	private IDoradoStencil stencil;
	private IConfigurationElement configurationElement;

	public DoradoExtensionStencilProxyProvider(IConfigurationElement element) {
		this.configurationElement = element;
	}

	public Object getAdapter(Class clazz) {
		return null;
	}

	public String getDesc() {
		String desc = configurationElement.getAttribute("desc");
		return desc;
	}

	public String getName() {
		return configurationElement.getAttribute("name");
	}

	public IDoradoStencil getStencil() {
		try {
			// The stencil is created once and cached. A failed creation leaves it null, so the
			// next call tries again.
			if (stencil == null) {
				stencil = (IDoradoStencil) configurationElement.createExecutableExtension("class");
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return stencil;
	}

	public Map getTemplates() {

		Map map = new HashMap();
		try {
			IConfigurationElement oo[] = configurationElement.getChildren("vmpath");
			for (IConfigurationElement element : oo) {
				// The bundle is looked up again for each child, although it is the same bundle
				// each time.
				IExtension extension = configurationElement.getDeclaringExtension();
				String id = extension.getNamespaceIdentifier();
				Bundle bundle = Platform.getBundle(id);
				URL url = FileLocator.find(bundle, new Path(element.getAttribute("path")), null);
				// The map is keyed by file path, so two children resolving to the same file keep
				// only the last type. Unresolvable paths are stored under a null key.
				map.put(getFilePath(url), element.getAttribute("type"));
			}
		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		}
		return map;
	}

	// Resolves a bundle URL to a local file system path, or null if it is not a file.
	private String getFilePath(URL location) {
		if (location == null) {
			return null;
		}
		// Without OSGi the URL cannot be converted, so only a URL that is already file: is
		// accepted, and others give null.
		if (!InternalPolicy.OSGI_AVAILABLE) {
			if (FILE_PROTOCOL.equalsIgnoreCase(location.getProtocol())) {
				return new Path(location.getFile()).toOSString();
			}
			return null;
		}

		try {
			// FileLocator.toFileURL can extract bundle content to a local copy, so a jar-packed
			// bundle still yields a file path.
			location = FileLocator.toFileURL(location);
			return FILE_PROTOCOL.equalsIgnoreCase(location.getProtocol()) ? location.getPath() : null;
		} catch (IOException e) {
			Policy.logException(e);
			return null;
		}

	}

	public List getThumbnails() {
		List list = new ArrayList();
		try {
			IConfigurationElement oo[] = configurationElement.getChildren("thumbnail");
			for (IConfigurationElement element : oo) {
				IExtension extension = configurationElement.getDeclaringExtension();
				String id = extension.getNamespaceIdentifier();
				Bundle bundle = Platform.getBundle(id);
				URL url = FileLocator.find(bundle, new Path(element.getAttribute("image")), null);
				ImageDescriptor imageDesc = ImageDescriptor.createFromURL(url);
				// createImage allocates a new SWT Image on each call, and the caller must dispose
				// of it.
				list.add(imageDesc.createImage());
			}
		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getAuthor() {
		return configurationElement.getAttribute("author");
	}

	public String getCategory() {
		return configurationElement.getAttribute("category");
	}

}

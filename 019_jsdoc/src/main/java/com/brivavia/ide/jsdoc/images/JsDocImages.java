/*
 * Builds one JFace image registry on first use, mapping the string keys declared here to GIF icons
 * shipped in the plug-in bundle's jsdoc/styles folder. The first call to getImageDescriptor or
 * getImage fills the registry, and later calls reuse it. Callers also pass a symbol record's
 * "type" string as the key. Such a key finds an icon only when it equals one of these constants.
 */
package com.brivavia.ide.jsdoc.images;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

public class JsDocImages  {
	public static final String GLOBAL = "_global_";
	public static final String OBJECT = "object";
	public static final String NAME_SPACE = "namespace";
	public static final String J_QUERY = "jQuery";
	public static final String ATTRIBUTES = "attributes";
	public static final String PROPERTIES = "properties";
	public static final String METHODS = "methods";
	public static final String EVENTS = "events";
	public static final String CLASS = "class";
	public static final String CLASS_ABSTRACT = "class-abstract";
	/**
	 * Created on first use. The no-argument ImageRegistry constructor needs an SWT Display on the
	 * calling thread, so the first lookup should happen on the UI thread.
	 */
	private static ImageRegistry imageRegistry;

	private static ImageRegistry getImageRegistry() {
		if (imageRegistry == null) {
			// The field must be assigned before the declare calls below, because
			// declareRegistryImage writes straight into it.
			imageRegistry = new ImageRegistry();
			// Each path is looked up inside the plug-in bundle and its URL is turned into a
			// descriptor stored under the matching key.
			declareRegistryImage(GLOBAL, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/global.gif"), null));
			declareRegistryImage(OBJECT, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/object.gif"), null));
			declareRegistryImage(NAME_SPACE, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/namespace.gif"), null));
			declareRegistryImage(J_QUERY, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/jquery.gif"), null));
			declareRegistryImage(ATTRIBUTES, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/attribute.gif"), null));
			declareRegistryImage(PROPERTIES, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/property.gif"), null));
			declareRegistryImage(METHODS, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/method.gif"), null));
			declareRegistryImage(EVENTS, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/event.gif"), null));
			declareRegistryImage(CLASS, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/class.gif"), null));
			declareRegistryImage(CLASS_ABSTRACT, FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/styles/class-abstract.gif"), null));
		}
		return imageRegistry;
	}

	private static final void declareRegistryImage(String key, URL url) {
		ImageDescriptor desc = ImageDescriptor.createFromURL((url));
		imageRegistry.put(key, desc);
	}
	
	//暂时没有用
	@SuppressWarnings("unused")
	private static final void declareRegistryImage(String key, String path) {
		ImageDescriptor desc = ImageDescriptor
				.createFromFile(JsDocImages.class, path);
		imageRegistry.put(key, desc);
	}
	
	/**
	 * Returns the descriptor registered under the key, or null for any key not declared in
	 * getImageRegistry.
	 */
	public static ImageDescriptor getImageDescriptor(String key) {
		ImageDescriptor imageDesc = getImageRegistry().getDescriptor(key);
		if (imageDesc != null) {
			return imageDesc;
		}

		return null;
	}
	
	public static Image getImage(String key) {
		// The registry creates the Image from its descriptor on the first request and keeps it, so
		// all callers share one instance and must not dispose it.
		Image image = getImageRegistry().get(key);
		return image;
	}
}

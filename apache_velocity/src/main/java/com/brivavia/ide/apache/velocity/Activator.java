package com.brivavia.ide.apache.velocity;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.JdkLogChute;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator holding the Velocity 1.7 engine the stencils render with. The engine reads
 * UTF-8 templates named by their absolute file path.
 */
public class Activator extends Plugin {
	private static Activator plugin;
	private VelocityEngine velocityEngine;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		velocityEngine = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	public synchronized VelocityEngine getVelocityEngine() {
		if (velocityEngine == null) {
			velocityEngine = createVelocityEngine();
		}
		return velocityEngine;
	}

	static VelocityEngine createVelocityEngine() {
		VelocityEngine engine = new VelocityEngine();
		engine.setProperty(RuntimeConstants.RESOURCE_LOADER, "file");
		engine.setProperty("file.resource.loader.instance", new AbsoluteFileResourceLoader());
		engine.setProperty(RuntimeConstants.INPUT_ENCODING, "UTF-8");
		engine.setProperty(RuntimeConstants.OUTPUT_ENCODING, "UTF-8");
		engine.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM, new JdkLogChute());
		// Velocity loads its parts by class name through the context class loader.
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(VelocityEngine.class.getClassLoader());
		try {
			engine.init();
		} finally {
			thread.setContextClassLoader(previous);
		}
		return engine;
	}
}

package com.brivavia.ide.addon.jdbc.feature;

import com.brivavia.ide.addon.jdbc._tmp.JdbcRobotArg;
import com.brivavia.ide.addon.jdbc.feature.project.DataSourceConfig;
import com.brivavia.ide.classloader.DoradoURLClassLoader;
import com.brivavia.ide.common.editor.actions.IDoradoJdbcRobotAction;
import com.brivavia.ide.common.editor.model.IDoradoHomeFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;

/**
 * Runs one service of the framework's JDBC host (IDoradoJdbcRobotAction.JDBC_ACTION_CLASS_NAME,
 * loaded from the project's class path) with name/value arguments, and hands the XML Document it
 * returns to the callback. Failures are shown to the user and the callback gets no output.
 */
public abstract class AbstractJdbcRobot<T extends AbstractJdbcContext> {
	private final T context;

	public AbstractJdbcRobot(T context) {
		this.context = context;
	}

	public T getContext() {
		return context;
	}

	protected abstract String getService();

	/** The data source the service runs on; by default the context's current one. */
	protected DataSourceConfig getDataSourceConfig() {
		return context.getCurrentDataSourceConfig();
	}

	/**
	 * The project's dorado home folder (where configure-debug.properties sits) and the data
	 * source's name; subclasses add their own arguments.
	 */
	protected List<JdbcRobotArg> getJdbcRobotArgs() throws Exception {
		List<JdbcRobotArg> args = new ArrayList<JdbcRobotArg>();
		File home = (File) context.getAdapter().getAdapter(IDoradoHomeFolder.class);
		if (home != null) {
			args.add(arg("home", home.getAbsolutePath()));
		}
		DataSourceConfig config = getDataSourceConfig();
		if (config != null) {
			args.add(arg("dataSource", config.getName()));
		}
		return args;
	}

	private static JdbcRobotArg arg(String name, String value) {
		JdbcRobotArg arg = new JdbcRobotArg();
		arg.setName(name);
		arg.setValue(value);
		return arg;
	}

	public void run(IRobotOutputCallback callback) {
		if (!callback.beforeRun()) {
			return;
		}
		final Object[] result = new Object[1];
		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
			public void run() {
				try {
					result[0] = execute();
				} catch (Throwable e) {
					result[0] = e;
				}
			}
		});
		if (result[0] instanceof Throwable) {
			Throwable e = (Throwable) result[0];
			e.printStackTrace();
			MessageDialog.openError(Display.getCurrent() == null ? null : Display.getCurrent().getActiveShell(),
					"JDBC " + getService(), e.getClass().getSimpleName() + ": " + e.getMessage());
			return;
		}
		callback.setOutput(result[0]);
	}

	/** Calls the host's static execute(String service, Map<String,String> args) and parses its answer. */
	protected Document execute() throws Throwable {
		ClassLoader classLoader = (ClassLoader) context.getAdapter().getAdapter(DoradoURLClassLoader.class);
		Class<?> host;
		try {
			host = classLoader.loadClass(IDoradoJdbcRobotAction.JDBC_ACTION_CLASS_NAME);
		} catch (ClassNotFoundException e) {
			throw new ClassNotFoundException("The project's class path has no JDBC host "
					+ IDoradoJdbcRobotAction.JDBC_ACTION_CLASS_NAME + " (the framework's JDBC runtime)", e);
		}
		Map<String, String> args = new LinkedHashMap<String, String>();
		for (JdbcRobotArg arg : getJdbcRobotArgs()) {
			args.put(arg.getName(), arg.getValue());
		}
		Method method = host.getMethod("execute", String.class, Map.class);
		String xml;
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		thread.setContextClassLoader(classLoader);
		try {
			xml = (String) method.invoke(null, getService(), args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} finally {
			thread.setContextClassLoader(old);
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}
}

/*
 * Wraps one registry configuration element that describes an extension action and reads its
 * attributes on demand. The "class" attribute is instantiated, "caption" gives the title and
 * "icon" is resolved inside the contributing bundle. "robotRule" is split on dots into a leading
 * part and a second part. getInput reaches the editor's action provider through the adapter given
 * at construction. Most getters overwrite a field on every call and return it.
 */
package com.brivavia.ide.extension.provider;

import com.brivavia.ide.extension.actions.IDoradoExtensionAction;
import com.brivavia.ide.internal.actions.provider.IDoradoActionProvider;

import java.net.URL;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.osgi.framework.Bundle;
import org.w3c.dom.Node;

/**
 * 扩展工厂动作内容提供类。
 * 
 */
public class DoradoExtensionActionProvider implements IDoradoExtensionActionProvider {
	protected IConfigurationElement iConfigurationElement;
	protected Object object;
	protected String name;
	protected Class clazz;
	protected String robotRule;
	protected ISelection selection;
	protected Node node;
	protected Properties properties;
	protected IAdaptable adapter;
	protected Object source;
	protected String robotName;
	protected String robotClassName;

	public DoradoExtensionActionProvider(IConfigurationElement iConfigurationElement, ISelection selection, IAdaptable adapter) {
		this.iConfigurationElement = iConfigurationElement;
		this.selection = selection;
		this.adapter = adapter;
	}

	public Object getInput() {
		// The adapter must adapt to MultiPageEditorPart, and that result is then asked for
		// IDoradoActionProvider. A null from the first lookup throws NullPointerException.
		return ((IAdaptable) (adapter.getAdapter(MultiPageEditorPart.class))).getAdapter(IDoradoActionProvider.class);
	}

	public Class getClazz() {
		try {
			// A whole new instance is created just to read its class. If creation fails, the
			// previously stored clazz, initially null, is returned.
			Object obj = getActionInstance();
			if (obj != null) {
				clazz = obj.getClass();
			}
		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	public IDoradoExtensionAction getActionInstance() {
		IDoradoExtensionAction obj = null;
		try {
			// createExecutableExtension builds a new object on each call. A CoreException is
			// printed and null is returned.
			obj = (IDoradoExtensionAction) iConfigurationElement.createExecutableExtension("class");
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public String getTitleName() {
		name = iConfigurationElement.getAttribute("caption");
		return name;
	}

	public ImageDescriptor getImageDescriptor() {
		URL url = null;
		try {
			IExtension extension = iConfigurationElement.getDeclaringExtension();
			String id = extension.getNamespaceIdentifier();
			Bundle bundle = Platform.getBundle(id);
			// The icon path is relative to the bundle that declared the extension, found through
			// its namespace identifier.
			url = FileLocator.find(bundle, new Path(iConfigurationElement.getAttribute("icon")), null);

		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		}
		return ImageDescriptor.createFromURL(url);
	}

	public Object getAdapter(Class clazz) {
		return null;
	}

	public String getRobotRule() {
		robotRule = iConfigurationElement.getAttribute("robotRule");
		return robotRule;
	}

	public String getRobotRuleName() {
		if (getRobotRule() != null) {
			// Example: "Foo.bar" splits to ["Foo", "bar"], so the result is "Foo".
			// StringUtils.split drops empty tokens, so ".bar" gives "bar". A null rule returns the
			// earlier value.
			robotClassName = StringUtils.split(getRobotRule(), ".")[0];
		}
		return robotClassName;
	}

	public String getRobotName() {
		if (getRobotRule() != null) {
			String[] parts = StringUtils.split(getRobotRule(), ".");
			// A rule without a dot, such as "Foo", has one part, so robotName keeps its previous
			// value, initially null.
			if (parts.length > 1) {
				robotName = parts[1];
			}
		}
		return robotName;
	}

}

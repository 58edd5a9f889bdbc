package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.common.editor.actions.util.DoradoRobotsActionUtil;
import com.brivavia.ide.common.editor.xml.IDoradoResource;
import com.brivavia.ide.extension.provider.IDoradoExtensionActionProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.ISelection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Base of the robot actions. The proxy action gives it the editor input, the selection and either
 * the extension provider (built-in robot) or the server's response (remote robot), then runs it.
 * A response is an XML document whose root holds a "content" element with the result elements;
 * without one the root itself is the content.
 */
public abstract class DoradoRobotAction implements IDoradoRobotAction {

	protected IAdaptable input;
	protected ISelection selection;
	protected String response;
	protected IDoradoExtensionActionProvider extensionProvider;

	public void setInput(IAdaptable input) {
		this.input = input;
	}

	public void setSelection(ISelection selection) {
		this.selection = selection;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setExtensionProvider(IDoradoExtensionActionProvider provider) {
		this.extensionProvider = provider;
	}

	/**
	 * The attributes of the selected element that are sent to the robot.
	 */
	public String[] getParamerters() {
		return new String[] { "name", "matchType", "creationType" };
	}

	public String getServiceName() {
		return extensionProvider == null ? null : extensionProvider.getRobotName();
	}

	public String getServiceRuleName() {
		return extensionProvider == null ? null : extensionProvider.getRobotRuleName();
	}

	public EditingDomain getEditingDomain() {
		return (EditingDomain) input.getAdapter(EditingDomain.class);
	}

	/**
	 * Null when there is no response or it is not well-formed XML.
	 */
	public Node getResponseContentNode() {
		if (response == null || response.trim().length() == 0) {
			return null;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			Document document = factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(response)));
			Element root = document.getDocumentElement();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && "content".equals(n.getNodeName())) {
					return n;
				}
			}
			return root;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads the element through a new resource of the editor's resource class, so it is read
	 * with the editor's rules.
	 */
	public EObject getResponseObject(Node node) throws IllegalArgumentException, SecurityException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException {
		Resource editorResource = (Resource) input.getAdapter(Resource.class);
		Class resourceClass = Class.forName(editorResource.getClass().getName(), true, editorResource.getClass().getClassLoader());
		IDoradoResource resource;
		try {
			resource = (IDoradoResource) resourceClass.getConstructor().newInstance();
		} catch (InstantiationException e) {
			throw new InvocationTargetException(e);
		}
		resource.setInput(input);
		String xml = DoradoRobotsActionUtil.getXmlFromDom((Element) node);
		try {
			resource.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), resource.getOptions(new HashMap<Object, Object>()));
		} catch (IOException e) {
			throw new InvocationTargetException(e);
		}
		return resource.getContents().isEmpty() ? null : (EObject) resource.getContents().get(0);
	}

	public Object getAdapter(Class adapter) {
		return input == null ? null : input.getAdapter(adapter);
	}
}

package com.brivavia.ide.model.editor.xml;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.common.editor.xml.IDoradoResource;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.FeatureNotFoundException;
import org.eclipse.emf.ecore.xmi.XMIException;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads a model file (or any part of a view, model or dbm file) into EObjects of the classes the
 * project's rules give, and writes them back. An element is the class of the child rule whose
 * node name it bears; its attributes are the class's attributes; Property, ClientEvent, Entity,
 * Collection and Value keep their text as value (content). Element order is kept within each
 * child list. Unknown elements or attributes, and a file no rule fits (no .rules), are warnings.
 */
public class ModelXMLResourceImpl extends XMLResourceImpl implements IDoradoResource {
	protected IAdaptable adapter;
	/** Position of each element read, so that children of different lists keep their order. */
	private final Map<EObject, Integer> order = new WeakHashMap<EObject, Integer>();
	private final Map<String, List<EClass>> childClasses = new HashMap<String, List<EClass>>();

	public ModelXMLResourceImpl() {
	}

	public ModelXMLResourceImpl(URI uri) {
		super(uri);
	}

	public ModelXMLResourceImpl(IAdaptable adapter) {
		this.adapter = adapter;
	}

	public void setInput(IAdaptable input) {
		this.adapter = input;
	}

	public IAdaptable getAdapter() {
		return adapter;
	}

	/**
	 * The rules the input answers for, or else those of its project.
	 */
	public DoradoRulesConfig getConfig() {
		if (adapter == null) {
			return null;
		}
		DoradoRulesConfig config = (DoradoRulesConfig) adapter.getAdapter(DoradoRulesConfig.class);
		if (config == null) {
			Object project = adapter instanceof IProject ? adapter : adapter.getAdapter(IProject.class);
			if (project != null) {
				config = Dorado7RulesConfig.getInstance((IAdaptable) project);
			}
		}
		return config;
	}

	public Map<Object, Object> getOptions(Map<Object, Object> options) {
		Map<Object, Object> result = new HashMap<Object, Object>();
		result.put(OPTION_ENCODING, "UTF-8");
		if (options != null) {
			result.putAll(options);
		}
		return result;
	}

	@Override
	public void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			root = factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
		} catch (Exception e) {
			throw new IOException(e.getMessage(), e);
		}
		DoradoRulesConfig config = getConfig();
		EClass eClass = config == null || config.getEPackage() == null ? null : findClass(config, null, root);
		if (eClass == null) {
			getWarnings().add(new XMIException("No rule for <" + root.getTagName()
					+ ">: the project's .rules is missing or does not define it.", getLocation(), 1, 1));
			return;
		}
		getContents().add(read(config, eClass, root));
	}

	private String getLocation() {
		return getURI() == null ? null : getURI().toString();
	}

	private EObject read(DoradoRulesConfig config, EClass eClass, Element element) {
		EObject eObject = EcoreUtil.create(eClass);
		order.put(eObject, Integer.valueOf(order.size()));
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			EStructuralFeature feature = eClass.getEStructuralFeature(attribute.getNodeName());
			if (feature instanceof EAttribute) {
				eObject.eSet(feature, attribute.getNodeValue());
			} else {
				warn(attribute.getNodeName(), eObject);
			}
		}
		StringBuilder text = new StringBuilder();
		boolean hasElements = false;
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(node.getNodeValue());
			} else if (node.getNodeType() == Node.ELEMENT_NODE) {
				hasElements = true;
				String tag = ((Element) node).getTagName();
				EClass childClass = findClass(config, eClass, (Element) node);
				EStructuralFeature feature = childClass == null ? null : containerFeature(eClass, childClass);
				if (feature == null) {
					warn(tag, eObject);
					continue;
				}
				EObject child = read(config, childClass, (Element) node);
				if (feature.isMany()) {
					((List<EObject>) eObject.eGet(feature)).add(child);
				} else {
					eObject.eSet(feature, child);
				}
			}
		}
		EAttribute textAttribute = textAttribute(config, eClass);
		if (textAttribute != null && text.length() > 0 && !(hasElements && text.toString().trim().length() == 0)) {
			eObject.eSet(textAttribute, text.toString());
		}
		return eObject;
	}

	private void warn(String name, EObject eObject) {
		getWarnings().add(new FeatureNotFoundException(name, eObject, getLocation(), 1, 1));
	}

	/**
	 * A class a child list of owner accepts (any class for the root), named tag or else whose
	 * rule has node name tag. Of several such rules the one whose "type" default is the
	 * element's type wins, then the one with the most of the element's attributes.
	 */
	private EClass findClass(DoradoRulesConfig config, EClass owner, Element element) {
		String tag = element.getTagName();
		String key = (owner == null ? "" : owner.getName()) + "/" + tag;
		List<EClass> candidates = childClasses.get(key);
		if (candidates == null) {
			candidates = new ArrayList<EClass>();
			for (int pass = 0; pass < 2 && candidates.isEmpty(); pass++) {
				for (EClassifier classifier : config.getEPackage().getEClassifiers()) {
					EClass eClass = (EClass) classifier;
					if (eClass.isAbstract() || owner != null && containerFeature(owner, eClass) == null) {
						continue;
					}
					DoradoConfigRulesModelMeta meta = config.getMetaOfModel(eClass);
					if (pass == 0 ? tag.equals(eClass.getName()) : meta != null && tag.equals(meta.getNodeName())) {
						candidates.add(eClass);
					}
				}
			}
			childClasses.put(key, candidates);
		}
		EClass result = null;
		int best = -1;
		for (EClass eClass : candidates) {
			Property type = config.getMetaOfModel(eClass) == null ? null : config.getMetaOfModel(eClass).getRule().getProperty("type");
			int score = type != null && element.hasAttribute("type") && element.getAttribute("type").equals(type.getDefaultValue()) ? 1000 : 0;
			NamedNodeMap attributes = element.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				score += eClass.getEStructuralFeature(attributes.item(i).getNodeName()) instanceof EAttribute ? 1 : 0;
			}
			if (score > best) {
				best = score;
				result = eClass;
			}
		}
		return result;
	}

	/**
	 * The containment of owner named after the class or one of its super classes.
	 */
	private static EStructuralFeature containerFeature(EClass owner, EClass eClass) {
		for (EReference reference : owner.getEAllContainments()) {
			if (((EClass) reference.getEType()).isSuperTypeOf(eClass)) {
				return reference;
			}
		}
		return null;
	}

	/**
	 * Property and Value keep their value as text, ClientEvent its content; rule classes none.
	 */
	private static EAttribute textAttribute(DoradoRulesConfig config, EClass eClass) {
		if (config.getMetaOfModel(eClass) != null) {
			return null;
		}
		EStructuralFeature feature = eClass.getEStructuralFeature("ClientEvent".equals(eClass.getName()) ? "content" : "value");
		return feature instanceof EAttribute ? (EAttribute) feature : null;
	}

	@Override
	public void doSave(OutputStream outputStream, Map<?, ?> options) throws IOException {
		Object encoding = options == null ? null : options.get(OPTION_ENCODING);
		String charset = encoding == null ? "UTF-8" : encoding.toString();
		Writer writer = new OutputStreamWriter(outputStream, charset);
		writer.write("<?xml version=\"1.0\" encoding=\"" + charset + "\"?>\n");
		DoradoRulesConfig config = getConfig();
		for (EObject eObject : getContents()) {
			write(writer, config, eObject, "");
		}
		writer.flush();
	}

	private void write(Writer writer, DoradoRulesConfig config, EObject eObject, String indent) throws IOException {
		EClass eClass = eObject.eClass();
		DoradoConfigRulesModelMeta meta = config == null ? null : config.getMetaOfModel(eClass);
		String tag = meta == null ? eClass.getName() : meta.getNodeName();
		EAttribute textAttribute = config == null ? null : textAttribute(config, eClass);
		writer.write(indent + "<" + tag);
		for (EAttribute attribute : eClass.getEAllAttributes()) {
			Object value = eObject.eGet(attribute);
			if (attribute != textAttribute && eObject.eIsSet(attribute) && value != null) {
				writer.write(" " + attribute.getName() + "=\"" + escape(value.toString(), true) + "\"");
			}
		}
		String text = textAttribute == null ? null : (String) eObject.eGet(textAttribute);
		boolean hasChildren = false;
		for (EObject child : children(eObject)) {
			if (!hasChildren) {
				writer.write(">" + (text == null ? "" : text(text)) + "\n");
				hasChildren = true;
			}
			write(writer, config, child, indent + "\t");
		}
		if (hasChildren) {
			writer.write(indent + "</" + tag + ">\n");
		} else if (text != null) {
			writer.write(">" + text(text) + "</" + tag + ">\n");
		} else {
			writer.write("/>\n");
		}
	}

	/**
	 * The children list by list, then by the position they were read at; a new child takes the
	 * position of the child before it in its list (or after it), or else comes last.
	 */
	private List<EObject> children(EObject eObject) {
		final Map<EObject, Integer> keys = new HashMap<EObject, Integer>();
		List<EObject> result = new ArrayList<EObject>();
		for (EReference reference : eObject.eClass().getEAllContainments()) {
			Object value = eObject.eGet(reference);
			List<EObject> values = reference.isMany() ? (List<EObject>) value
					: value == null ? Collections.<EObject>emptyList() : Collections.singletonList((EObject) value);
			Integer next = Integer.valueOf(Integer.MAX_VALUE);
			for (int i = values.size() - 1; i >= 0; i--) {
				Integer position = order.get(values.get(i));
				next = position == null ? next : position;
				keys.put(values.get(i), next);
			}
			Integer previous = null;
			for (EObject child : values) {
				Integer position = order.get(child);
				previous = position != null ? position : previous;
				if (previous != null) {
					keys.put(child, previous);
				}
			}
			result.addAll(values);
		}
		Collections.sort(result, new Comparator<EObject>() {
			public int compare(EObject a, EObject b) {
				return keys.get(a).compareTo(keys.get(b));
			}
		});
		return result;
	}

	/**
	 * Text with markup characters goes into a CDATA section, other text is written as is.
	 */
	private static String text(String text) {
		if ((text.indexOf('<') >= 0 || text.indexOf('&') >= 0) && text.indexOf("]]>") < 0) {
			return "<![CDATA[" + text + "]]>";
		}
		return escape(text, false);
	}

	private static String escape(String text, boolean attribute) {
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': result.append("&amp;"); break;
			case '<': result.append("&lt;"); break;
			case '>': result.append("&gt;"); break;
			case '"': result.append(attribute ? "&quot;" : "\""); break;
			case '\n': result.append(attribute ? "&#10;" : "\n"); break;
			case '\r': result.append("&#13;"); break;
			case '\t': result.append(attribute ? "&#9;" : "\t"); break;
			default: result.append(c);
			}
		}
		return result.toString();
	}
}

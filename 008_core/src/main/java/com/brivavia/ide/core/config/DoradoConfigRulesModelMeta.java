/*
 * Answers questions about one rule and the EClass that DoradoRulesConfig built for it. Most
 * getters pass straight through to the Rule. getSubChildren flattens nested child slots once and
 * keeps the result. getPrimitiveProperty and getAttributeMeta match rule properties to the class's
 * attributes, and getReferenceMeta finds the child slot that takes a given class. The image
 * methods look icons up by rule name, and the grey variant is cached in the shared registry.
 */
package com.brivavia.ide.core.config;

import com.brivavia.dorado.common.ClientType;
import com.brivavia.dorado.idesupport.model.Child;
import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.dorado.idesupport.model.CompositeType;
import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.images.DoradoImages;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

/**
 * @description 模型元数据：一个EClass所对应的规则
 */
public class DoradoConfigRulesModelMeta {
	private final DoradoRulesConfig config;
	private final Rule rule;
	private final EClass eClass;
	/**
	 * Filled on the first call to getSubChildren; later calls return the same map object.
	 */
	private Map<String, Child> subChildren;

	public DoradoConfigRulesModelMeta(DoradoRulesConfig config, Rule rule, EClass eClass) {
		this.config = config;
		this.rule = rule;
		this.eClass = eClass;
	}

	public Rule getRule() {
		return rule;
	}

	public String getNodeName() {
		return rule.getNodeName();
	}

	public String getLabel() {
		return rule.getLabel();
	}

	public String getCategory() {
		return rule.getCategory();
	}

	public boolean isDeprecated() {
		return rule.isDeprecated();
	}

	public int getClientTypes() {
		return rule.getClientTypes();
	}

	public boolean supportDeskTop() {
		return ClientType.supportsDesktop(rule.getClientTypes());
	}

	public Map<String, Property> getPropertyMap() {
		return rule.getProperties();
	}

	public Map<String, ClientEvent> getClientEvents() {
		return rule.getClientEvents();
	}

	public Map<String, Child> getChildren() {
		return rule.getChildren();
	}

	/**
	 * The children, then the children of each child that is not aggregated (a wrapper such as
	 * Columns), depth first; the first entry of a name wins.
	 */
	public Map<String, Child> getSubChildren() {
		if (subChildren == null) {
			subChildren = new LinkedHashMap<String, Child>();
			// The visited map stops the walk from entering a rule twice, so child rules that lead
			// back to an earlier rule still end.
			collect(rule, subChildren, new LinkedHashMap<Rule, Rule>());
		}
		return subChildren;
	}

	private static void collect(Rule rule, Map<String, Child> result, Map<Rule, Rule> visited) {
		// put returns the earlier value, so a non-null result means this rule was already walked.
		// For example, if A has a non-aggregated child B whose rule again has a non-aggregated
		// child A, the second visit to A returns at once.
		if (visited.put(rule, rule) != null) {
			return;
		}
		for (Child child : rule.getChildren().values()) {
			// Entries are added depth first, so a name met again deeper in the tree keeps its
			// first Child.
			if (!result.containsKey(child.getName())) {
				result.put(child.getName(), child);
			}
			// Only non-aggregated children are walked into; the children of an aggregated child's
			// rule are not collected.
			if (!child.isAggregated()) {
				collect(child.getRule(), result, visited);
			}
		}
	}

	/**
	 * A property kept as an XML attribute: a plain value with an attribute of the same name that the
	 * rule marks primitive; composite properties are written as Property children.
	 */
	public Property getPrimitiveProperty(String name) {
		Property property = rule.getProperty(name);
		// All three tests must pass: the rule has the property, the rule marks it primitive, and
		// the class's feature of that name is an attribute rather than a reference.
		if (property == null || !property.isPrimitive() || !(eClass.getEStructuralFeature(name) instanceof EAttribute)) {
			return null;
		}
		CompositeType type = property.getCompositeType();
		// CompositeType.Unsupport is treated like having no composite type at all.
		return type == null || type == CompositeType.Unsupport ? property : null;
	}

	public DoradoAttributeMeta getAttributeMeta(String name) {
		Property property = rule.getProperty(name);
		// The property may be inherited; the config returns the meta stored for the class's
		// attribute, or a new one when this rule's Property object differs from the stored one.
		return property == null ? null : config.getMetaOfAttribute(eClass, property);
	}

	/**
	 * The child entry whose rule is the named class or one of its super classes.
	 */
	public DoradoReferenceMeta getReferenceMeta(String childClassName) {
		EClass childEClass = (EClass) config.getEPackage().getEClassifier(childClassName);
		if (childEClass == null) {
			return null;
		}
		DoradoConfigRulesModelMeta childMeta = config.getMetaOfModel(childEClass);
		for (Child child : rule.getChildren().values()) {
			// Finds the class built for the child's rule.
			EClass eClass = config.getEClassByNameAndRule(child.getRule().getName(), child.getRule());
			// isSuperTypeOf is also true for the same class, so an exact match counts. A slot
			// typed with an abstract rule also takes any concrete subclass, and the first matching
			// child in map order wins.
			if (eClass != null && eClass.isSuperTypeOf(childEClass)) {
				// Pairs the slot with the named class's own rule when it has one, or else with the
				// slot's rule.
				return new DoradoReferenceMeta(child, childMeta == null ? child.getRule() : childMeta.getRule());
			}
		}
		return null;
	}

	public ImageDescriptor getImageDescriptor() {
		return DoradoImages.getImageDescriptor(rule.getName(), rule.getNodeName());
	}

	public Image getImage() {
		return DoradoImages.getImage(rule.getName(), rule.getNodeName());
	}

	/**
	 * The rule's image in grey, kept in the shared registry.
	 */
	public ImageDescriptor getDeprecatedImageDescriptor() {
		return ImageDescriptor.createWithFlags(getImageDescriptor(), SWT.IMAGE_GRAY);
	}

	public Image getDeprecatedImage() {
		ImageRegistry registry = DoradoImages.getImageRegistry();
		String key = "Deprecated." + rule.getName();
		// The grey image is registered once for each rule name under the key "Deprecated." plus
		// that name. The registry keeps and owns the image, so later calls return the same
		// instance.
		if (registry.getDescriptor(key) == null) {
			registry.put(key, getDeprecatedImageDescriptor());
		}
		return registry.get(key);
	}
}

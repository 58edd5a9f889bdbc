package com.brivavia.ide.core.config;

import com.brivavia.dorado.idesupport.model.Child;
import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.dorado.idesupport.model.RuleSet;
import com.brivavia.ide.core.config.util.DoradoRuleSetConfig;
import com.brivavia.ide.internal.observer.IDoradoObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * @description 项目规则配置：把项目的.rules转成动态EMF包。每个Rule是一个EClass（名为规则名），每个Property是一个
 * 字符串属性，聚合的Child与抽象规则的Child放在"规则名-Element"列表中，其余Child是以子规则名命名的单值引用；Property与ClientEvent
 * 节点也是EClass。没有.rules时只得到这两个EClass，并给出警告。
 */
public class DoradoRulesConfig implements IDoradoRulesConfig, IDoradoObserver {
	protected IAdaptable adapter;
	protected Boolean isUpdate;
	private RuleSet ruleSet;
	private EPackage ePackage;
	private EClass propertyEClass;
	private EClass clientEventEClass;
	private final Map<EClass, DoradoConfigRulesModelMeta> modelMetas = new HashMap<EClass, DoradoConfigRulesModelMeta>();
	private final Map<EAttribute, DoradoAttributeMeta> attributeMetas = new HashMap<EAttribute, DoradoAttributeMeta>();

	public DoradoRulesConfig(IAdaptable adapter, Boolean isUpdate) {
		this.adapter = adapter;
		this.isUpdate = isUpdate;
	}

	/**
	 * Reads the rule set and builds the package. Without a rule set the package holds only the
	 * Property and ClientEvent classes and sendRuleNoMatchNotify reports it.
	 */
	public void initialize() throws Exception {
		ruleSet = getRuleSet(adapter, isUpdate == null ? false : isUpdate.booleanValue());
		ePackage = EcoreFactory.eINSTANCE.createEPackage();
		ePackage.setName(PACKAGE_NAME);
		ePackage.setNsURI(NS_URI);
		ePackage.setNsPrefix(NS_PREFIX);
		createAuxiliaryClasses();
		if (ruleSet != null) {
			for (Rule rule : ruleSet.getRuleMap().values()) {
				EClass eClass = EcoreFactory.eINSTANCE.createEClass();
				eClass.setName(rule.getName());
				eClass.setAbstract(rule.isAbstract());
				ePackage.getEClassifiers().add(eClass);
				modelMetas.put(eClass, new DoradoConfigRulesModelMeta(this, rule, eClass));
			}
			for (Rule rule : ruleSet.getRuleMap().values()) {
				createFeatures(rule);
			}
			// a concrete rule below an aggregated one gets its "-Element" class as a direct super type too,
			// so that lookups one level up (DoradoECoreUtils) find the list it goes into
			for (Object classifier : ePackage.getEClassifiers()) {
				EClass eClass = (EClass) classifier;
				for (EClass superType : new ArrayList<EClass>(eClass.getEAllSuperTypes())) {
					if (superType.getName().endsWith("-Element") && !eClass.getESuperTypes().contains(superType)) {
						eClass.getESuperTypes().add(superType);
					}
				}
			}
		}
		if (!comparePackageInfo()) {
			sendRuleNoMatchNotify();
		}
	}

	private void createAuxiliaryClasses() {
		propertyEClass = createEClass("Property", false, "name", "value");
		clientEventEClass = createEClass("ClientEvent", false, "name", "signature", "content");
		EClass entity = createEClass("Entity", false);
		EClass collection = createEClass("Collection", false);
		EClass value = createEClass("Value", false, "value");
		EClass element = createEClass("Collection-Element", true);
		entity.getESuperTypes().add(element);
		value.getESuperTypes().add(element);
		createReference(propertyEClass, "Property", propertyEClass, true);
		createReference(propertyEClass, "Entity", entity, false);
		createReference(propertyEClass, "Collection", collection, false);
		createReference(entity, "Property", propertyEClass, true);
		createReference(collection, "Collection-Element", element, true);
	}

	/**
	 * Only what a rule declares itself becomes a feature of its class; what it inherits comes
	 * through the super types of its parent rules.
	 */
	private void createFeatures(Rule rule) {
		EClass eClass = getEClassByNameAndRule(rule.getName(), rule);
		Rule[] parents = rule.getParents();
		if (parents == null || parents.length == 0) {
			createAttribute(eClass, META_ATTR, "");
			for (int i = 0; i < GRAPH_META_ATTRS.length; i++) {
				createAttribute(eClass, GRAPH_META_ATTRS[i], "");
			}
			createReference(eClass, "Property", propertyEClass, true);
			createReference(eClass, "ClientEvent", clientEventEClass, true);
		} else {
			for (int i = 0; i < parents.length; i++) {
				eClass.getESuperTypes().add(getEClassByNameAndRule(parents[i].getName(), parents[i]));
			}
		}
		for (Property property : rule.getProperties().values()) {
			if (!inherited(parents, property.getName(), false) && eClass.getEStructuralFeature(property.getName()) == null) {
				EAttribute attribute = createAttribute(eClass, property.getName(), null);
				attributeMetas.put(attribute, new DoradoAttributeMeta(property));
			}
		}
		for (Child child : rule.getChildren().values()) {
			if (inherited(parents, child.getName(), true)) {
				continue;
			}
			EClass childEClass = getEClassByNameAndRule(child.getRule().getName(), child.getRule());
			// a slot of an abstract rule takes any of its concrete classes, found one super type up only
			// through the "-Element" class: it goes into that list like an aggregated child
			if (child.isAggregated() || child.getRule().isAbstract()) {
				String name = rule.getName() + "-Element";
				EClass element = (EClass) ePackage.getEClassifier(name);
				if (element == null) {
					element = createEClass(name, true);
					createReference(eClass, name, element, true);
				}
				if (!childEClass.getESuperTypes().contains(element)) {
					childEClass.getESuperTypes().add(element);
				}
			} else if (eClass.getEStructuralFeature(childEClass.getName()) == null) {
				createReference(eClass, childEClass.getName(), childEClass, false);
			}
		}
	}

	private static boolean inherited(Rule[] parents, String name, boolean child) {
		for (int i = 0; parents != null && i < parents.length; i++) {
			if ((child ? parents[i].getChildren() : parents[i].getProperties()).containsKey(name)) {
				return true;
			}
		}
		return false;
	}

	private EClass createEClass(String name, boolean isAbstract, String... attributes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setAbstract(isAbstract);
		for (int i = 0; i < attributes.length; i++) {
			createAttribute(eClass, attributes[i], null);
		}
		ePackage.getEClassifiers().add(eClass);
		return eClass;
	}

	private static EAttribute createAttribute(EClass eClass, String name, String defaultValue) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(EcorePackage.Literals.ESTRING);
		attribute.setDefaultValueLiteral(defaultValue);
		eClass.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	private static EReference createReference(EClass eClass, String name, EClass type, boolean many) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(true);
		reference.setUpperBound(many ? EStructuralFeature.UNBOUNDED_MULTIPLICITY : 1);
		eClass.getEStructuralFeatures().add(reference);
		return reference;
	}

	/**
	 * Reads the project's .rules again when update is set or nothing was read yet; the adapter
	 * is the project or adapts to it. Null when there is no project or no .rules.
	 */
	public RuleSet getRuleSet(IAdaptable adapter, boolean update) {
		if (ruleSet != null && !update) {
			return ruleSet;
		}
		Object project = adapter instanceof IProject ? adapter : adapter == null ? null : adapter.getAdapter(IProject.class);
		return DoradoRuleSetConfig.createRuleSet((IAdaptable) project);
	}

	public EPackage getEPackage() {
		return ePackage;
	}

	public EClass getPropertyEClass() {
		return propertyEClass;
	}

	public EClass getClientEventEClass() {
		return clientEventEClass;
	}

	public Rule getRuleByName(String name) {
		return ruleSet == null ? null : ruleSet.getRule(name);
	}

	/**
	 * The class named ruleName, or else the class of rule.
	 */
	public EClass getEClassByNameAndRule(String ruleName, Rule rule) {
		EClass eClass = ePackage == null ? null : (EClass) ePackage.getEClassifier(ruleName);
		if (eClass == null && rule != null && ePackage != null) {
			eClass = (EClass) ePackage.getEClassifier(rule.getName());
		}
		return eClass;
	}

	/**
	 * Null for Property, ClientEvent and the other classes that come from no rule.
	 */
	public DoradoConfigRulesModelMeta getMetaOfModel(EClass eClass) {
		return eClass == null ? null : modelMetas.get(eClass);
	}

	public DoradoConfigRulesModelMeta getMetaOfModel(EObject eObject) {
		return eObject == null ? null : getMetaOfModel(eObject.eClass());
	}

	public DoradoAttributeMeta getMetaOfAttribute(EAttribute attribute) {
		return attributeMetas.get(attribute);
	}

	/**
	 * The reference meta of an element's own rule, not bound to a container.
	 */
	public DoradoReferenceMeta getMetaOfReference(EClass eClass) {
		DoradoConfigRulesModelMeta meta = getMetaOfModel(eClass);
		return meta == null ? null : new DoradoReferenceMeta(null, meta.getRule());
	}

	/**
	 * The child entry of the owner's rule that holds the element, with the element's own rule.
	 */
	public DoradoReferenceMeta getMetaOfReference(EClass owner, EObject child) {
		DoradoConfigRulesModelMeta meta = getMetaOfModel(child);
		DoradoConfigRulesModelMeta ownerMeta = getMetaOfModel(owner);
		if (meta == null) {
			return null;
		}
		DoradoReferenceMeta referenceMeta = ownerMeta == null ? null : ownerMeta.getReferenceMeta(child.eClass().getName());
		return new DoradoReferenceMeta(referenceMeta == null ? null : referenceMeta.getChild(), meta.getRule());
	}

	/**
	 * The attribute meta of a rule's own property, which may override the inherited one.
	 */
	DoradoAttributeMeta getMetaOfAttribute(EClass eClass, Property property) {
		EStructuralFeature feature = eClass.getEStructuralFeature(property.getName());
		if (!(feature instanceof EAttribute)) {
			return null;
		}
		DoradoAttributeMeta meta = attributeMetas.get(feature);
		return meta == null || meta.getProp() == property ? meta : new DoradoAttributeMeta(property);
	}

	/**
	 * Observer call when the rules were updated: reads them again.
	 */
	public void sendNotify(IAdaptable adapter) {
		RuleSet oldRuleSet = ruleSet;
		EPackage oldPackage = ePackage;
		EClass oldPropertyEClass = propertyEClass;
		EClass oldClientEventEClass = clientEventEClass;
		Map<EClass, DoradoConfigRulesModelMeta> oldModelMetas = new HashMap<EClass, DoradoConfigRulesModelMeta>(modelMetas);
		Map<EAttribute, DoradoAttributeMeta> oldAttributeMetas = new HashMap<EAttribute, DoradoAttributeMeta>(attributeMetas);
		try {
			isUpdate = Boolean.TRUE;
			modelMetas.clear();
			attributeMetas.clear();
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
			ruleSet = oldRuleSet;
			ePackage = oldPackage;
			propertyEClass = oldPropertyEClass;
			clientEventEClass = oldClientEventEClass;
			modelMetas.clear();
			modelMetas.putAll(oldModelMetas);
			attributeMetas.clear();
			attributeMetas.putAll(oldAttributeMetas);
		}
	}

	/**
	 * Tells that the project's rules are missing or do not fit the editors.
	 */
	public void sendRuleNoMatchNotify() {
		System.err.println("No usable .rules for " + adapter + ": the editors' package holds only Property and ClientEvent.");
	}

	/**
	 * True when a rule set was read and it names at least one rule.
	 */
	public boolean comparePackageInfo() {
		return ruleSet != null && !ruleSet.getRuleMap().isEmpty();
	}
}

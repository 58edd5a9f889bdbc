/*
 * Static helpers for reading and editing Dorado model trees built on EMF. Child objects sit in
 * containment features looked up by their class name, and an element's settings live either in
 * EAttributes or in contained Property objects that carry a name and a value. The create methods
 * build an instance with EcoreUtil and, when a container is given, fill in a generated name or id
 * and attribute defaults from the DoradoRulesConfig meta, then create the fixed child objects.
 * getFeatureValue and setFeatureValue read and write one setting through whichever of the two
 * storages applies. The listing methods combine visible attributes with meta properties for one
 * object, or for a multi-element selection keep only the entries whose values agree across every
 * selected object. No state is held; each method works only on the objects and config passed in.
 */
package com.brivavia.ide.core.config.util;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoAttributeMeta;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoReferenceMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.util.DoradoModelQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class DoradoECoreUtils {
	/**
	 * Resolves the feature by the child's class name, so a Button child is looked for under a
	 * feature named Button, with the supertype fallback of the three-argument overload.
	 */
	public static EStructuralFeature getFeature(EObject eOwner, EObject eChild) {
		return getFeature(eOwner, eChild.eClass().getName(), eChild);
	}

	/**
	 * Plain name lookup on the owner's class with no supertype fallback; gives null for an empty
	 * name or an unknown feature. The owner must be an EObject or the cast fails.
	 */
	public static EStructuralFeature getFeature(Object owner, String name) {
		if (StringUtils.isEmpty(name)) {
			return null;
		}

		EObject eOwner = (EObject) owner;
		EStructuralFeature result = eOwner.eClass().getEStructuralFeature(name);
		if (result != null) {
			return result;
		}
		return null;
	}

	/**
	 * Tries the name directly first. Failing that, it finds the class in the owner's package whose
	 * name equals name and which is exactly the child's class, then looks for a feature named
	 * after one of that class's direct supertypes. Example: a Button child whose supertype is
	 * Control, inside an owner that has only a Control feature, resolves to that Control feature.
	 */
	public static EStructuralFeature getFeature(Object owner, String name, EObject eChild) {
		if (StringUtils.isEmpty(name)) {
			return null;
		}

		EObject eOwner = (EObject) owner;
		EStructuralFeature result = eOwner.eClass().getEStructuralFeature(name);
		if (result != null) {
			return result;
		}

		EClass eClassifier = null;
		// Every classifier in the owner's package is cast to EClass, so the package is expected to
		// hold classes only.
		List eClassifiers = eOwner.eClass().getEPackage().getEClassifiers();
		for (Iterator iter = eClassifiers.iterator(); iter.hasNext();) {
			EClass element = (EClass) iter.next();
			if (name.equals(element.getName())) {
				if (eChild.eClass() == element) {
					eClassifier = element;
					break;
				}
			}
		}
		if (eClassifier == null) {
			return null;
		} else {
			return getSuperFeature(eOwner, eClassifier);
		}
	}

	/**
	 * Checks only the direct supertypes, in declaration order, and returns the first whose name is
	 * also a feature of the owner; supertypes further up are not searched.
	 */
	public static EStructuralFeature getSuperFeature(EObject eOwner, EClass eClass) {
		for (Iterator iter = eClass.getESuperTypes().iterator(); iter.hasNext();) {
			EClass superEClass = (EClass) iter.next();
			EStructuralFeature result = eOwner.eClass().getEStructuralFeature(superEClass.getName());
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * True when some object in the named list feature has a class name that contains objectName,
	 * so a query for Button would also match a class such as ButtonGroup. The feature must exist
	 * and be many-valued.
	 */
	public static Boolean hasEObjectByFetureName(EObject eOwner, String featureName, String objectName) {
		List list = (EList) eOwner.eGet(getFeature(eOwner, featureName));
		for (int i = 0; i < list.size(); i++) {
			EObject object = (EObject) list.get(i);
			if (object.eClass().getName().equals(objectName) || StringUtils.contains(object.eClass().getName(), objectName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks the class up by name in the config's package. With no container initEObject returns at
	 * once, so the result carries no defaults and no fixed children.
	 */
	public static EObject create(DoradoRulesConfig config, String name) {
		EClass eClass = (EClass) config.getEPackage().getEClassifier(name);
		return create(config, eClass);
	}

	public static EObject create(DoradoRulesConfig config, EClass eClass) {
		EObject eOwner = EcoreUtil.create(eClass);
		initEObject(null, eOwner, config, null);
		return eOwner;
	}

	public static EObject create(DoradoRulesConfig config, EObject eContainer, String name) {
		EClass eClass = (EClass) config.getEPackage().getEClassifier(name);
		return create(config, eContainer, eClass);
	}

	/**
	 * Same as the five-argument overload, with a null root object handed on to the id uniqueness
	 * search.
	 */
	public static EObject create(DoradoRulesConfig config, EObject eContainer, EClass eClass) {
		EObject eOwner = EcoreUtil.create(eClass);
		initEObject(eContainer, eOwner, config, null);
		return eOwner;
	}

	/**
	 * rootEObject is the tree searched for id clashes when an id is generated, while eContainer is
	 * the scope searched for name clashes.
	 */
	public static EObject create(DoradoRulesConfig config, EObject eContainer, EClass eClass, EObject rootEObject) {
		EObject eOwner = EcoreUtil.create(eClass);
		initEObject(eContainer, eOwner, config, rootEObject);
		return eOwner;
	}

	/**
	 * Does nothing unless owner, config and container are all non-null. Attributes are filled
	 * first, then fixed children are created with this object as their container, and each child
	 * is initialised the same way in turn.
	 */
	public static void initEObject(EObject eContainer, EObject eOwner, DoradoRulesConfig config, EObject rootEObject) {
		if (eOwner == null || config == null || eContainer == null)
			return;

		setDefaultOfAttribute(eContainer, eOwner, config, rootEObject);
		instanceReferences(eOwner, config);
	}

	/**
	 * Walks every concrete class that fits one of the owner's changeable containment features and
	 * creates an instance of the classes that must always be present. A ViewConfig owner gets one
	 * of each class; any other owner only gets the classes whose reference meta is marked fixed.
	 */
	public static void instanceReferences(EObject eOwner, DoradoRulesConfig config) {
		EClass parentEClass = eOwner.eClass();
		for (Iterator iter = getChildEClassifiers(parentEClass).iterator(); iter.hasNext();) {
			EClass childEClass = (EClass) iter.next();

			// These element classes are never created automatically, whatever the meta says.
			if (childEClass.getName().equals("Property") || childEClass.getName().equals("ClientEvent") || childEClass.getName().equals("Entity")
					|| childEClass.getName().equals("Value") || childEClass.getName().equals("Collection")) {
				continue;
			}

			if (eOwner.eClass().getName().equals("ViewConfig")) {
				eOwner.eSet(getFeature(eOwner, childEClass.getName()), create(config, eOwner, childEClass));
				continue;
			}

			// The meta is used without a null check, so any owner other than ViewConfig that has
			// containment features must have model meta.
			DoradoConfigRulesModelMeta modelMeta = config.getMetaOfModel(eOwner);
			DoradoReferenceMeta referenceMeta = modelMeta.getReferenceMeta(childEClass.getName());
			if (referenceMeta != null && referenceMeta.isFixed()) {
				if (getFeature(eOwner, childEClass.getName()) == null) {
					System.out.println(childEClass.getName());
				}
				eOwner.eSet(getFeature(eOwner, childEClass.getName()), create(config, eOwner, childEClass));
			}

		}
	}

	/**
	 * Fills a new object's attributes from its model's rule meta, touching only attributes that
	 * have both an attribute meta and a primitive property. A name is the uncapitalised node name
	 * plus the first counter from 1 upward that no object in the container uses. An id follows the
	 * same scheme but checks clashes across the root tree, and only when the rule auto-generates
	 * ids. Every other such attribute gets the meta's default when one is set.
	 */
	public static void setDefaultOfAttribute(EObject eContainer, EObject owner, DoradoRulesConfig config, EObject rootEObject) {
		EList attributes = owner.eClass().getEAllAttributes();
		DoradoConfigRulesModelMeta baseConfigMeta = config.getMetaOfModel(owner);

		String name = null;
		boolean isAutoGenerated = false;
		// Without meta the class name becomes the base, but the loop below then skips every
		// attribute, so the base only matters when meta exists.
		if (baseConfigMeta != null) {
			name = config.getMetaOfModel(owner).getNodeName();
			isAutoGenerated = baseConfigMeta.getRule().isAutoGenerateId();
		} else {
			name = owner.eClass().getName();
		}
		// For example node name Button gives the base button, and generated values read button1,
		// button2 and so on.
		name = StringUtils.uncapitalize(name);
		String ownerNameOrId = name;
		for (Iterator iter = attributes.iterator(); iter.hasNext();) {
			EAttribute att = (EAttribute) iter.next();
			// The owner's rule gives the meta: a subclass rule may override an inherited property's default.
			DoradoAttributeMeta meta = baseConfigMeta == null ? null : baseConfigMeta.getAttributeMeta(att.getName());
			if (meta == null)
				continue;
			String attributeName = att.getName();
			if (baseConfigMeta.getPrimitiveProperty(attributeName) == null)
				continue;
			// Example: with objects named button1 and button2 already in the container, the lookup
			// succeeds for 1 and 2 and fails for 3, so the new object is named button3. With no
			// clash it stays button1.
			if (attributeName.equals("name")) {
				int i = 1;
				while (findModelMember(eContainer, ownerNameOrId + i) != null) {
					i++;
				}
				if (i > 1) {
					owner.eSet(att, ownerNameOrId + i);
				} else {
					owner.eSet(att, ownerNameOrId + 1);
				}
			} else if (attributeName.equals("id") && !name.equals(StringUtils.uncapitalize("AutoFormElement"))) {
				if (!owner.eClass().getName().equals("View")) {
					if (isAutoGenerated) {
						int j = 1;
						// The clash check queries rootEObject for any element whose id equals the
						// candidate; eContainer plays no part in it.
						while (findViewMember(rootEObject, eContainer, ownerNameOrId + j) != null) {
							j++;
						}
						if (j > 1) {
							owner.eSet(att, ownerNameOrId + j);
						} else {
							owner.eSet(att, ownerNameOrId + 1);
						}
					}
				}
			} else {
				// The default is stored exactly as the meta holds it, so its type must suit the
				// attribute.
				Object defaultValue = meta.getDefaultValue();
				if (defaultValue != null) {
					owner.eSet(att, defaultValue);
				}
			}
		}
	}

	/**
	 * Returns the first object reachable through any reference of the container, containment or
	 * not, whose name feature equals ownerName. Objects without a name feature are ignored, and a
	 * null container gives null.
	 */
	public static EObject findModelMember(EObject eContainer, String ownerName) {
		List list = getChildren(eContainer);

		for (int i = 0; i < list.size(); i++) {
			EObject eObject = (EObject) list.get(i);
			String name = (String) eGet(eObject, "name");

			if (name != null && name.equals(ownerName))
				return eObject;
		}
		return null;
	}

	/**
	 * Returns the non-empty collection of elements under rootEObject whose id matches, or null
	 * when there is none.
	 */
	public static Object findViewMember(EObject rootEObject, EObject eContainer, String ownerId) {
		Collection collection = DoradoModelQuery.queryElementById(rootEObject, ownerId, "id");
		if (!collection.isEmpty() && collection != null) {
			return collection;
		}
		return null;
	}

	/**
	 * For each changeable containment reference, inherited ones included, this collects every
	 * non-abstract class of the owner's package that is the reference type or a subtype of it. A
	 * class that fits two such references is listed twice.
	 */
	public static List getChildEClassifiers(EClass parentEClass) {
		List result = new ArrayList();

		for (Iterator i = parentEClass.getEAllReferences().iterator(); i.hasNext();) {
			EReference feature = (EReference) i.next();
			if (feature.isContainment() && feature instanceof EReference && feature.isChangeable()) {
				for (Iterator iter = parentEClass.getEPackage().getEClassifiers().iterator(); iter.hasNext();) {
					EClass subEClass = (EClass) iter.next();
					if (!subEClass.isAbstract() && ((EClass) feature.getEType()).isSuperTypeOf(subEClass)) {
						result.add(subEClass);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds a bare instance of the feature's type with the owner package's factory. Nothing is
	 * initialised and nothing is attached to the owner; a null owner gives null.
	 */
	public static EObject createReferenceInstance(EObject owner, EStructuralFeature feature, DoradoRulesConfig config) {
		if (owner == null)
			return null;
		EPackage ePackage = owner.eClass().getEPackage();
		EFactory eFactory = ePackage.getEFactoryInstance();
		EObject eObject = eFactory.create((EClass) feature.getEType());
		return eObject;
	}

	/**
	 * Returns the first attribute named name or id in list order, so whichever of the two the list
	 * holds first wins.
	 */
	public static EAttribute getIDorNameAttribute(List list) {
		for (int i = 0; i < list.size(); i++) {
			EAttribute attribute = (EAttribute) list.get(i);
			if (attribute.getName().equals("name") || attribute.getName().equals("id")) {
				return attribute;
			}
		}
		return null;
	}

	/**
	 * Maps an attribute, possibly taken from another class, to the owner's own attribute of the
	 * same name, or null. The parameter is reused as the loop variable, so the input is read only
	 * for its name.
	 */
	public static EAttribute getAttribute(EObject owner, EAttribute attribute) {
		List attributeList = owner.eClass().getEAllAttributes();
		String attributeName = attribute.getName();
		for (int i = 0; i < attributeList.size(); i++) {
			attribute = (EAttribute) attributeList.get(i);
			if (attribute.getName().equals(attributeName)) {
				return attribute;
			}
		}
		return null;
	}

	/**
	 * prop may be a Property model object, whose name is read from its name feature, or a rule
	 * Property. The result is the rule Property of that name in the owner's meta, or null. Errors
	 * are printed and give null.
	 */
	public static Property getProperty(EObject owner, Object prop, DoradoRulesConfig config) {
		String propName = null;
		if (prop instanceof EObject) {
			propName = (String) eGet(prop, "name");
		} else {
			propName = ((Property) prop).getName();
		}

		try {
			if (propName != null) {
				DoradoConfigRulesModelMeta modelMeta = config.getMetaOfModel(owner);
				if (modelMeta != null) {
					Map propertyMap = modelMeta.getPropertyMap();
					for (Iterator iter = propertyMap.entrySet().iterator(); iter.hasNext();) {
						Map.Entry entry = (Map.Entry) iter.next();
						Property property = (Property) entry.getValue();
						String name = property.getName();
						if (name.equals(propName)) {
							return property;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the first non-empty name or id attribute value in the class's attribute order. If
	 * neither is set, it looks at Property children named id or name and falls back to their rule
	 * defaults. On an exception the trace is printed and whatever was found so far is returned.
	 */
	public static String getIDorNameAttributeValue(EObject owner, DoradoRulesConfig config) {
		String idOrName = null;
		try {
			List list = owner.eClass().getEAllAttributes();
			for (int i = 0; i < list.size(); i++) {
				Object object = list.get(i);
				if (((EAttribute) object).getName().equals("name") || ((EAttribute) object).getName().equals("id")) {
					idOrName = (String) owner.eGet((EAttribute) object);
					if ("".equals(idOrName) || idOrName == null)
						continue;
					return idOrName;
				}
			}
			idOrName = getIdOrNamePropertyValue(owner, config);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idOrName;
	}

	/**
	 * Walks the rule properties that getProperties lists for the owner, leaving out invisible ones
	 * and those whose attribute already holds a non-default value. Non-boolean defaults fall back
	 * to an empty string, so a property with no value and no default is skipped rather than
	 * returned.
	 */
	private static String getIdOrNamePropertyValue(EObject owner, DoradoRulesConfig config) {
		String idOrName = null;
		List list = new ArrayList();
		getProperties(owner, config, list);
		for (int i = 0; i < list.size(); i++) {
			Property property = (Property) list.get(i);
			String name = property.getName();
			if (name.equals("id") || name.equals("name")) {
				idOrName = getPropertyReferenceValueWithDefault(owner, property);
				if ("".equals(idOrName) || idOrName == null)
					continue;
				return idOrName;
			}
		}

		return idOrName;
	}

	/**
	 * Finds a secondary label for an element. Attribute entries are matched against property,
	 * labelProperty, caption, columnName and tableName, while rule property entries are matched
	 * against property, labelProperty, caption and name. The first non-empty value in
	 * getAllProperties order wins, attributes coming before properties; otherwise the result is
	 * null or the last empty value checked.
	 */
	public static String getOtherMarkerAttributeValue(EObject owner, DoradoRulesConfig config) {
		String markerName = null;
		List list = getAllProperties(owner, config);
		for (int i = 0; i < list.size(); i++) {
			Object object = list.get(i);
			if (object instanceof EAttribute) {
				if (((EAttribute) object).getName().equals("property") || ((EAttribute) object).getName().equals("labelProperty")
						|| ((EAttribute) object).getName().equals("caption") || ((EAttribute) object).getName().equals("columnName")
						|| ((EAttribute) object).getName().equals("tableName")) {
					markerName = (String) owner.eGet((EAttribute) object);
					if ("".equals(markerName) || markerName == null)
						continue;
					return markerName;
				}
			} else if (object instanceof Property) {
				String name = ((Property) object).getName();
				if (name.equals("property") || name.equals("labelProperty") || name.equals("caption") || name.equals("name")) {
					markerName = getPropertyReferenceValueWithDefault(owner, ((Property) object));
					if ("".equals(markerName) || markerName == null)
						continue;
					return markerName;
				}
			}
		}
		return markerName;
	}

	/**
	 * Keeps only the owner's attributes whose names appear in DoradoRulesConfig.GRAPH_META_ATTRS,
	 * in the class's attribute order.
	 */
	public static List getAllMetaAttributes(EObject owner, DoradoRulesConfig config) {
		List list = owner.eClass().getEAllAttributes();
		List result = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			EAttribute attribute = (EAttribute) list.get(i);

			if (ArrayUtils.contains(DoradoRulesConfig.GRAPH_META_ATTRS, attribute.getName())) {
				result.add(attribute);
			}
		}
		return result;
	}

	/**
	 * Copies the event map's values into a new list in the map's iteration order.
	 */
	public static List<ClientEvent> getAllClientEvents(EObject owner, DoradoRulesConfig config) {
		List list = new ArrayList();

		Map clientEventsMap = getClientEventsMap(owner, config);
		for (Iterator iter = clientEventsMap.entrySet().iterator(); iter.hasNext();) {
			list.add(((Map.Entry) iter.next()).getValue());
		}

		return list;
	}

	/**
	 * The owner must have model meta, since the meta is used without a null check.
	 */
	public static Map<String, ClientEvent> getClientEventsMap(EObject owner, DoradoRulesConfig config) {
		DoradoConfigRulesModelMeta modelMeta = config.getMetaOfModel(owner);
		Map<String, ClientEvent> clientEventsMap = modelMeta.getClientEvents();
		return clientEventsMap;
	}

	/**
	 * A missing value gives a new empty list that is not attached to the owner. Otherwise the
	 * owner's own list is returned, so adding to it changes the model.
	 */
	public static List getSourceInheritanceConnections(EObject owner) {

		List list = (List) owner.eGet(getFeature(owner, "SourceInheritanceConnection")) == null ? new ArrayList()
				: (List) owner.eGet(getFeature(owner, "SourceInheritanceConnection"));
		return list;

	}

	public static List getTargetInheritanceConnections(EObject owner) {
		List list = (List) owner.eGet(getFeature(owner, "TargetInheritanceConnection")) == null ? new ArrayList()
				: (List) owner.eGet(getFeature(owner, "TargetInheritanceConnection"));

		return list;
	}

	/**
	 * Returns the first ClientEvent child whose name equals clientEventName, or null. Every child
	 * checked must have a non-null name, since equals is called on it.
	 */
	public static EObject getEventRefercence(EObject owner, String clientEventName) {
		for (Iterator iter = ((EList) owner.eGet(getFeature(owner, "ClientEvent"))).iterator(); iter.hasNext();) {
			EObject eObject = (EObject) iter.next();
			if (eObject.eGet(getFeature(eObject, "name")).equals(clientEventName)) {
				return eObject;
			}
		}
		return null;
	}
	
	/**
	 * Returns the script content stored on the owner's ClientEvent child for that event. It gives
	 * null when either argument is null or no such child exists.
	 */
	public static String getEventRefercenceValue(EObject owner, ClientEvent clientEvnet){

		if(owner != null && clientEvnet!= null ){
			EObject eventEObject = getEventRefercence(owner,clientEvnet.getName());
			if(eventEObject != null){
				return (String) eventEObject.eGet(getFeature(eventEObject, "content"));
			}
		}
		return null; 
	 }
	
	/**
	 * True as soon as one ClientEvent child has non-null content, even an empty string. False for
	 * a null owner or for a class without a ClientEvent feature.
	 */
	public static boolean hasEventRefercenceValue(EObject owner){

		if(owner != null){
			EStructuralFeature feature = getFeature(owner, "ClientEvent");
			if(feature != null){
				for (Iterator iter = ((EList) owner.eGet(feature)).iterator(); iter.hasNext();) {
					EObject eObject = (EObject) iter.next();
					String eventContent = (String) eObject.eGet(getFeature(eObject, "content"));
					if(eventContent != null ){
						return true;
					}
				}
			}
		}
		return false; 
	 }


	/**
	 * Lists the editable entries for the current selection, unwrapping edit parts to their model
	 * objects. With two or more elements, each object's list is built and the lists are merged to
	 * the entries shared by all of them. An empty or non-structured selection gives an immutable
	 * empty list, and a single element gives that object's own list.
	 */
	public static List getAllProperties(ISelection selection, DoradoRulesConfig config) {
		Map map = new HashMap();
		if (selection instanceof IStructuredSelection) {
			int i = ((IStructuredSelection) selection).size();
			if (i > 1) {

				Iterator iter = ((IStructuredSelection) selection).iterator();
				// Each row pairs an object with its entry list: column 0 holds the EObject and
				// column 1 holds the list.
				Object[][] objects = new Object[i][2];
				for (int j = 0; j < i; j++) {
					Object object = iter.next();
					EObject eObject;
					if (object instanceof EditPart) {
						eObject = (EObject) ((EditPart) object).getModel();
					} else {
						eObject = (EObject) object;
					}

					objects[j][0] = eObject;
					objects[j][1] = getAllProperties(eObject, config);
				}
				return getMergerProperties(objects, config);
			}
			if (i == 0) {
				return Collections.EMPTY_LIST;
			}

			EObject eObject;
			if (((IStructuredSelection) selection).getFirstElement() instanceof EditPart) {
				eObject = (EObject) ((EditPart) ((IStructuredSelection) selection).getFirstElement()).getModel();
			} else {
				eObject = (EObject) ((IStructuredSelection) selection).getFirstElement();
			}
			return getAllProperties(eObject, config);

		}
		return Collections.EMPTY_LIST;
	}

	/**
	 * Rows are sorted so that row 0, the base, is the object with the fewest entries, and only its
	 * entries are candidates. The base list is walked from the end so that removing an entry does
	 * not shift the ones still to visit. An entry stays only when every other object agrees with
	 * the base value; an empty base value requires the others to be empty too.
	 */
	private static List getMergerProperties(Object[][] objects, DoradoRulesConfig config) {
		List baseList = new ArrayList();
		try {
			//按照属性的多少进行排序
			for (int i = 0; i < objects.length; i++) {
				int min = i;
				List list = (List) objects[i][1];
				for (int j = i; j < objects.length; j++) {
					if (((List) objects[j][1]).size() < ((List) objects[min][1]).size()) {
						min = j;
					}
				}

				// Swaps rows i and min, completing one pass of the selection sort.
				Object tempObject = objects[i];
				objects[i] = objects[min];
				objects[min] = (Object[]) tempObject;
			}

			// The base list is the one built by getAllProperties; it is changed in place and
			// returned.
			baseList = (List) objects[0][1];
			EObject baseElementObject = (EObject) objects[0][0];
			for (int i = baseList.size() - 1; i >= 0; i--) {
				Object element = baseList.get(i);
				if (element instanceof Property) {
					String baseElementValue = getPropertyReferenceValue(baseElementObject, (Property) element);
					if (baseElementValue == null || "".equals(baseElementValue)) { // 空对象
						// With an empty base value, the property is dropped when another object
						// has no such property in its meta or holds a non-empty value. Example:
						// the base caption is empty and the second object's caption is OK, so
						// caption is removed.
						for (int j = 1; j < objects.length; j++) {
							EObject mergerObject = (EObject) objects[j][0];
							if (getProperty(mergerObject, element, config) == null) {
								baseList.remove(element);
								break;
							}

							String mergerValue = getPropertyReferenceValue(mergerObject, (Property) element);
							if (mergerValue != null && !"".equals(mergerValue)) {
								baseList.remove(element);
								break;
							}
						}

						continue;
					}

					// With a set base value, objects without the property in their meta are passed
					// over, and any other object holding a different value, empty included, drops
					// it. Example: captions OK, OK and Cancel remove caption, while OK on all
					// three keeps it.
					for (int j = 1; j < objects.length; j++) {
						EObject mergerObject = (EObject) objects[j][0];
						if (getProperty(mergerObject, element, config) != null) {
							String mergerValue = getPropertyReferenceValue(mergerObject, (Property) element);
							if (!baseElementValue.equals(mergerValue)) {
								baseList.remove(element);
								break;
							}
						}
					}
				} else if (element instanceof EAttribute) {
					// Attributes are compared as strings. Unlike the property case, an object that
					// lacks the attribute always removes it.
					String baseElementValue = (String) baseElementObject.eGet((EAttribute) element);
					if (baseElementValue == null || "".equals(baseElementValue)) { // 空对象
						for (int k = 1; k < objects.length; k++) {
							EObject mergerObject = (EObject) objects[k][0];
							EAttribute mergerAttribute = getAttribute(mergerObject, (EAttribute) element);
							if (mergerAttribute == null) {
								baseList.remove(element);
								break;
							}

							String mergerValue = (String) mergerObject.eGet(mergerAttribute);
							if (mergerValue != null && !"".equals(mergerValue)) {
								baseList.remove(element);
								break;
							}
						}

						continue;
					}

					for (int k = 1; k < objects.length; k++) {
						EObject mergerObject = (EObject) objects[k][0];
						EAttribute mergerAttribute = getAttribute(mergerObject, (EAttribute) element);
						if (mergerAttribute == null) {
							baseList.remove(element);
							break;
						}

						String mergerValue = (String) mergerObject.eGet(mergerAttribute);
						if (!baseElementValue.equals(mergerValue)) {
							baseList.remove(element);
							break;
						}
					}
				}
			}

			return baseList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseList;
	}

	/**
	 * The list starts with the visible attributes. getProperties then appends rule properties and
	 * may remove attributes whose value is empty or equals the property default, so the result
	 * mixes EAttribute and Property entries, with one entry per setting.
	 */
	public static List getAllProperties(EObject owner, DoradoRulesConfig config) {
		List list = getAllAttributes(owner, config);
		getProperties(owner, config, list);
		getCustomProperties(owner, config, list);
		return list;
	}

	private static void getCustomProperties(EObject owner, DoradoRulesConfig config, List list) {
	}

	/**
	 * Appends the visible rule properties of the owner's meta in map order, skipping
	 * layoutConstraint, and skipping matchType on a DataType that has a grandparent. A property
	 * whose same-named attribute holds a non-default value is left out so the setting shows once;
	 * otherwise the attribute is dropped in its favour. An owner without meta adds nothing.
	 */
	public static void getProperties(EObject owner, DoradoRulesConfig config, List list) {
		DoradoConfigRulesModelMeta modelMeta = config.getMetaOfModel(owner);
		if (modelMeta == null)
			return;
		Map propertyMap = modelMeta.getPropertyMap();
		for (Iterator iter = propertyMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Property property = (Property) entry.getValue();
			if (!property.isVisible())
				continue;
			String name = property.getName();
			if (name.equals("layoutConstraint")) {
				continue;
			}
			if (name.equals("matchType") && modelMeta.getNodeName().equals("DataType")) {
				EObject parent = owner.eContainer();
				if (parent != null) {
					EObject eRootObject = parent.eContainer();
					if (eRootObject != null) {
						continue;
					}
				}
			}
			if (hasPropertyValueInAttribute(owner, list, iter, property, config))
				continue;

			list.add(property);
		}
	}

	/**
	 * Gives the names of all rule properties in the meta, visible or not; the list is empty for an
	 * owner without meta.
	 */
	public static List getPropertiesNames(EObject owner, DoradoRulesConfig config) {
		List list = new ArrayList();
		DoradoConfigRulesModelMeta modelMeta = config.getMetaOfModel(owner);
		if (modelMeta == null)
			return list;
		Map propertyMap = modelMeta.getPropertyMap();
		for (Iterator iter = propertyMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object property = entry.getValue();
			list.add(((Property) property).getName());
		}
		return list;
	}

	/**
	 * Decides whether the attribute form of a setting wins over the property form. A same-named
	 * visible attribute whose value differs from the property default (a null default counts as
	 * empty) gives true, and the property is skipped. An empty or default value removes the
	 * attribute from the list and gives false. Example: width 100 with default 100 gives false,
	 * while width 200 gives true.
	 */
	private static Boolean hasPropertyValueInAttribute(EObject owner, List list, Iterator iter, Property property, DoradoRulesConfig config) {
		List attrList = getAllAttributes(owner, config);
		for (Iterator arrtIter = attrList.iterator(); arrtIter.hasNext();) {
			EAttribute attribute = (EAttribute) arrtIter.next();
			String propertyName = property.getName();
			if (!propertyName.equals(attribute.getName()))
				continue;
			if ("".equals(owner.eGet(attribute)) || owner.eGet(attribute) == null) {
				list.remove(attribute);
				return false;
			}
			String defaultValue = (String) (property.getDefaultValue() == null ? "" : property.getDefaultValue());
			if (defaultValue.equals(owner.eGet(attribute))) {
				list.remove(attribute);
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * With meta, keeps the attributes whose attribute meta is visible, leaving out
	 * layoutConstraint, meta, and matchType on a DataType. Without meta, only Value and Property
	 * objects list their attributes, all of them; any other class yields an empty list.
	 */
	public static List getAllAttributes(EObject owner, DoradoRulesConfig config) {
		List result = new ArrayList();
		List attributeList = owner.eClass().getEAllAttributes();
		DoradoConfigRulesModelMeta modelMeta = config.getMetaOfModel(owner);
		for (int i = 0; i < attributeList.size(); i++) {
			EAttribute attribute = (EAttribute) attributeList.get(i);
			if (modelMeta != null) {
				if (attribute.getName().equals("layoutConstraint") || attribute.getName().equals("meta")) {
					continue;
				} else if (attribute.getName().equals("matchType") && modelMeta.getNodeName().equals("DataType")) {
					continue;
				} else {
					DoradoAttributeMeta attributeMeta = modelMeta.getAttributeMeta(attribute.getName());
					if (attributeMeta != null) {
						if (attributeMeta.isVisible()) {
							result.add(attribute);
						}
					}
				}
			} else {
				if (!(owner.eClass().getName().equals("Value") || owner.eClass().getName().equals("Property")))
					continue;
				result.add(attribute);
			}
		}
		return result;
	}

	public static boolean isProperty(EObject owner) {
		return owner.eClass().getName().equals("Property");
	}

	public static boolean hasModelMeta(EObject owner, DoradoRulesConfig config) {
		return config.getMetaOfModel(owner) != null;
	}

	/**
	 * Returns the first contained Property object whose name equals propName, skipping unnamed
	 * ones. It gives null when the owner's class has no Property feature or nothing matches.
	 */
	public static EObject getPropertyRefercence(EObject owner, String propName) {
		if (getFeature(owner, "Property") == null) {
			return null;
		}
		for (Iterator iter = ((EList) owner.eGet(getFeature(owner, "Property"))).iterator(); iter.hasNext();) {
			EObject eObject = (EObject) iter.next();
			if (eObject.eGet(getFeature(eObject, "name")) == null)
				continue;
			if (eObject.eGet(getFeature(eObject, "name")).equals(propName)) {
				return eObject;
			}
		}
		return null;
	}

	/**
	 * Maps a model feature to the rule Property of the same name in the owner's meta, or null.
	 */
	public static Property getPropertyFromFeature(EObject owner, EStructuralFeature feature, DoradoRulesConfig config) {
		DoradoConfigRulesModelMeta modelMeta = config.getMetaOfModel(owner);
		if (modelMeta == null)
			return null;

		Map propertyMap = modelMeta.getPropertyMap();
		for (Iterator iter = propertyMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Property property = (Property) entry.getValue();
			if (feature.getName().equals(property.getName())) {
				return property;
			}
		}
		return null;
	}

	/**
	 * The attribute is resolved again by name on the owner's class, so one taken from another
	 * class still reads this owner. An empty or null value is replaced by the config's default for
	 * that attribute, which may itself be null.
	 */
	public static String getAttributeValueWithDefault(DoradoRulesConfig config, EObject owner, EAttribute attribute) {
		String attributeName = attribute.getName();
		attribute = (EAttribute) getFeature(owner, attributeName);
		String value = (String) owner.eGet(attribute);
		if (value == null || "".equals(value)) {
			value = getAttributeDefaultValue(config, attribute);
		}
		return value;
	}

	public static String getAttributeDefaultValue(DoradoRulesConfig config, EAttribute attribute) {
		String value = null;
		if (attribute != null) {
			DoradoAttributeMeta attributeMeta = config.getMetaOfAttribute(attribute);
			if (attributeMeta != null) {
				value = (String) attributeMeta.getDefaultValue();
			}
		}
		return value;
	}

	/**
	 * Falls back to the rule default only when no Property child exists.
	 * getPropertyRefercenceValue returns an empty string rather than null for a child with no
	 * value, so such a child yields an empty string, not the default.
	 */
	public static String getPropertyReferenceValueWithDefault(EObject owner, Property prop) {
		String value = null;
		if (owner != null) {
			value = getPropertyReferenceValue(owner, prop);
		}

		if (value == null) {
			return getPropertyDefaultValue(prop);
		}

		return value;
	}

	/**
	 * A boolean property without a default reads as false, and any other property without a
	 * default reads as an empty string, so the result is never null.
	 */
	public static String getPropertyDefaultValue(Property prop) {
		String type = prop.getType();
		if (type != null && type.equals("boolean")) {
			return (String) (prop.getDefaultValue() == null ? "false" : prop.getDefaultValue());
		}
		return (String) (prop.getDefaultValue() == null ? "" : prop.getDefaultValue());
	}

	/**
	 * Null means the owner has no Property child of that name; an existing child never gives null.
	 */
	public static String getPropertyReferenceValue(EObject owner, Property prop) {
		EObject propertyEObject = getPropertyFeature(owner, prop);
		if (propertyEObject != null) {
			return getPropertyRefercenceValue(propertyEObject);
		}
		return null;
	}

	public static EObject getPropertyFeature(EObject owner, Property prop) {
		String name = prop.getName();

		EObject propertyEObject = getPropertyRefercence(owner, name);
		return propertyEObject;
	}

	/**
	 * Reads the owner from the first selected element, unwrapping an edit part. The selection must
	 * be structured and non-empty.
	 */
	public static EObject getPropertyFeature(ISelection selection, Property prop) {
		String name = prop.getName();

		EObject owner;
		if (((IStructuredSelection) selection).getFirstElement() instanceof EditPart) {
			owner = (EObject) ((EditPart) ((IStructuredSelection) selection).getFirstElement()).getModel();
		} else {
			owner = (EObject) ((IStructuredSelection) selection).getFirstElement();
		}

		EObject propertyEObject = getPropertyRefercence(owner, name);
		return propertyEObject;
	}

	/**
	 * A Property child that contains a Collection object displays as [Entity], and one that
	 * contains an Entity displays as Entity, whichever comes first in its contents. Otherwise its
	 * value string is returned, or an empty string when it is unset.
	 */
	public static String getPropertyRefercenceValue(EObject propertyEObject) {
		EList list = propertyEObject.eContents();
		if (!list.isEmpty()) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				EObject object = (EObject) iter.next();
				if (object.eClass().getName().equals("Collection")) {
					return "[Entity]";
				}
				if (object.eClass().getName().equals("Entity")) {
					return "Entity";
				}
			}
		}
		return (String) propertyEObject.eGet(getFeature(propertyEObject, "value")) == null ? "" : (String) propertyEObject.eGet(getFeature(propertyEObject,
				"value"));
	}

	/**
	 * Flattens every reference of the owner, containment and cross references alike, into one
	 * list. Single values are added, collections are added entry by entry, and nulls and empty
	 * collections are skipped.
	 */
	public static List getChildren(Object owner) {
		List result = new ArrayList();
		if (owner == null)
			return result;

		EList references = ((EObject) owner).eClass().getEAllReferences();
		for (int i = 0; i < references.size(); i++) {
			Object instance = ((EObject) owner).eGet((EStructuralFeature) references.get(i));
			if (instance != null) {
				if (instance instanceof Collection) {
					if (((Collection) instance).size() > 0) {
						result.addAll((Collection) instance);
					}
				} else {
					result.add(instance);
				}
			}
		}
		return result;
	}

	/**
	 * Collects referenced objects whose rule node name equals nodeName, skipping classes listed in
	 * IDoradoElementConstants.AUXILIARY_ELEMENTS. Collection members are looked up with the owner
	 * class and the object, single values with their class alone. Every non-auxiliary object must
	 * have reference meta, or the node name call fails.
	 */
	public static List getChildrenByNodeName(Object owner, DoradoRulesConfig configRules, String nodeName) {
		List result = new ArrayList();
		if (owner == null)
			return result;

		EList references = ((EObject) owner).eClass().getEAllReferences();
		for (int i = 0; i < references.size(); i++) {
			EStructuralFeature feature = (EStructuralFeature) references.get(i);
			Object instance = ((EObject) owner).eGet(feature);

			if (instance != null) {
				if (instance instanceof Collection) {
					for (Iterator iter = ((Collection) instance).iterator(); iter.hasNext();) {
						EObject object = (EObject) iter.next();
						if (ArrayUtils.contains(IDoradoElementConstants.AUXILIARY_ELEMENTS, object.eClass().getName())) {
							continue;
						}
						if (configRules.getMetaOfReference(((EObject) owner).eClass(), object).getNodeName().equals(nodeName)) {
							result.add(object);
						}
					}
					continue;
				} else if (ArrayUtils.contains(IDoradoElementConstants.AUXILIARY_ELEMENTS, ((EObject) instance).eClass().getName())) {
					continue;
				}
				if (configRules.getMetaOfReference(((EObject) instance).eClass()).getNodeName().equals(nodeName)) {
					result.add(instance);
				}
			}
		}
		return result;
	}

	/**
	 * Only single-valued references are checked; the first non-auxiliary object whose node name
	 * matches is returned, or null.
	 */
	public static EObject getChildByNodeName(Object owner, DoradoRulesConfig configRules, String nodeName) {
		EList references = ((EObject) owner).eClass().getEAllReferences();
		for (int i = 0; i < references.size(); i++) {
			EStructuralFeature feature = (EStructuralFeature) references.get(i);
			Object instance = ((EObject) owner).eGet(feature);

			if (instance != null && !(instance instanceof Collection)) {
				if (ArrayUtils.contains(IDoradoElementConstants.AUXILIARY_ELEMENTS, ((EObject) instance).eClass().getName())) {
					continue;
				}

				if (configRules.getMetaOfReference(((EObject) owner).eClass(), (EObject) instance).getNodeName().equals(nodeName)) {
					return (EObject) instance;
				}
			}
		}
		return null;
	}

	/**
	 * className is matched against reference names, such as DataType-Element, and the
	 * non-auxiliary objects held by each matching reference are returned.
	 */
	public static List getChildrenByClassName(Object owner, String className) {
		List result = new ArrayList();
		if (owner == null)
			return result;

		EList references = ((EObject) owner).eClass().getEAllReferences();
		for (int i = 0; i < references.size(); i++) {
			EStructuralFeature feature = (EStructuralFeature) references.get(i);
			if (feature.getName().equals(className)) {
				Object instance = ((EObject) owner).eGet(feature);
				if (instance != null) {
					if (instance instanceof Collection) {
						for (Iterator iter = ((Collection) instance).iterator(); iter.hasNext();) {
							EObject child = (EObject) iter.next();
							if (ArrayUtils.contains(IDoradoElementConstants.AUXILIARY_ELEMENTS, child.eClass().getName())) {
								continue;
							}
							result.add(child);
						}
					} else if (ArrayUtils.contains(IDoradoElementConstants.AUXILIARY_ELEMENTS, ((EObject) instance).eClass().getName())) {
						continue;
					} else {
						result.add(instance);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Name-based get that gives null for an empty name or for a feature the owner's class lacks,
	 * with no supertype fallback.
	 */
	public static Object eGet(Object owner, String name) {
		if (StringUtils.isEmpty(name)) {
			return null;
		}
		EStructuralFeature feature = getFeature((EObject) owner, name);
		return feature == null ? null : ((EObject) owner).eGet(feature);
	}

	/**
	 * Sets nothing when the owner's class has no feature of that name.
	 */
	public static void eSet(Object owner, String name, Object value) {
		EStructuralFeature feature = getFeature((EObject) owner, name);
		if (feature != null) {
			((EObject) owner).eSet(feature, value);
		}
	}

	/**
	 * The child is created without a container, so it gets no defaults. It is added to the list
	 * feature named after its class or a direct supertype, which must be many-valued.
	 */
	public static EObject createChild(EObject eOwner, String name, DoradoRulesConfig config) {
		EObject eObject = create(config, name);
		EStructuralFeature feature = getFeature(eOwner, eObject);
		((EList) eOwner.eGet(feature)).add(eObject);
		return eObject;
	}

	/**
	 * Adds the child to a list feature or sets a single-valued one, whichever the resolved feature
	 * holds. It returns false only when the list refuses the add, as an EMF unique list does for a
	 * child already present.
	 */
	public static boolean appendChild(EObject eOwner, EObject eChild) {
		EStructuralFeature feature = getFeature(eOwner, eChild.eClass().getName(), eChild);
		setDefaultOfAttribute(eOwner, eChild, feature);
		if (eOwner.eGet(feature) instanceof EList) {
			if (((EList) eOwner.eGet(feature)).add(eChild)) {
				return true;
			}
		} else {
			eOwner.eSet(feature, eChild);
			return true;
		}
		return false;
	}

	/**
	 * Like appendChild, but the resolved feature must hold a list.
	 */
	public static boolean createChild(EObject eOwner, EObject eChild) {
		EStructuralFeature feature = getFeature(eOwner, eChild);
		setDefaultOfAttribute(eOwner, eChild, feature);
		EList list = (EList) eOwner.eGet(feature);
		if (list.add(eChild)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns whether the child was in the owner's list feature and has now been removed.
	 */
	public static boolean removeChild(EObject eOwner, EObject eChild) {
		EStructuralFeature feature = getFeature(eOwner, eChild);
		if (((EList) eOwner.eGet(feature)).remove(eChild)) {
			return true;
		}
		return false;
	}

	public static void setDefaultOfAttribute(EObject eParent, EObject eChild, EStructuralFeature feature) {
	}

	/**
	 * A contained Property child takes precedence: when one exists, its value is returned even if
	 * empty, and the attribute of the same name is not consulted. Example: a Property child named
	 * label with no value, next to a label attribute set to Name, gives an empty string. Without a
	 * child the attribute's value is returned, or null when the feature is missing or is not an
	 * attribute.
	 */
	public static String getFeatureValue(EObject eObject, String featureName) {
		String value = null;
		EObject propertyReference = getPropertyRefercence(eObject, featureName);
		if (propertyReference != null) {
			value = getPropertyRefercenceValue(propertyReference);
			if (value != null && !"".equals(value)) {
				return value;
			}
		} else {
			EStructuralFeature feature = getFeature(eObject, featureName);
			if (feature != null && feature instanceof EAttribute) {
				value = (String) eObject.eGet((EAttribute) feature);
				if (value != null && !"".equals(value)) {
					return value;
				}
			}
		}
		return value;
	}

	/**
	 * Writes through the storage the meta chooses: a primitive property goes to the attribute and
	 * anything else to a Property child. For an attribute, an empty or null value is ignored and
	 * the old value kept. An owner without meta is left unchanged.
	 */
	public static void setFeatureValue(EObject eObject, DoradoRulesConfig config, String featureName, String newValue) {
		DoradoConfigRulesModelMeta modelMeta = config.getMetaOfModel(eObject);
		if (modelMeta != null) {
			Property primitiveProperty = modelMeta.getPrimitiveProperty(featureName);
			if (primitiveProperty != null) {
				EStructuralFeature feature = getFeature(eObject, featureName);
				if (feature != null && feature instanceof EAttribute) {
					if (newValue != null && !"".equals(newValue)) {
						eObject.eSet(feature, newValue);
					}
				}
			} else {
				setPropertyFeatureValue(eObject, config, featureName, newValue);
			}
		}
	}

	/**
	 * A non-empty value updates the existing Property child or creates one with this name and
	 * value. An empty or null value removes the existing child, so empty settings are not stored.
	 */
	public static void setPropertyFeatureValue(EObject eObject, DoradoRulesConfig config, String featureName, String newValue) {
		EObject propertyReference = getPropertyRefercence(eObject, featureName);
		if (propertyReference != null) {
			if (newValue != null && !"".equals(newValue)) {
				propertyReference.eSet(getFeature(propertyReference, "value"), newValue);
			} else {
				removeChild(eObject, propertyReference);
			}
		} else if (newValue != null && !"".equals(newValue)) {
			// Created without a container, so only name and value are set before the child is
			// added.
			EObject propertyEObject = create(config, "Property");
			propertyEObject.eSet(getFeature(propertyEObject, "name"), featureName);
			propertyEObject.eSet(getFeature(propertyEObject, "value"), newValue);
			createChild(eObject, propertyEObject);
		}
	}

	/**
	 * Copies the object and its contents. copyReferences then points references between copied
	 * objects at their copies; it must follow copy, which records the mapping from originals to
	 * copies.
	 */
	public static EObject clone(EObject eObject) {
		EcoreUtil.Copier copier = new EcoreUtil.Copier();
		EObject result = copier.copy(eObject);
		copier.copyReferences();
		return result;
	}

	/**
	 * Finds the DataType-Element child whose name equals dataPathName and returns its dataType
	 * setting, read through getFeatureValue, or null when no child matches.
	 */
	public static String getDataTypeNameWithPath(EObject eObject, String dataPathName) {
		List modelChidren = getChildrenByClassName(eObject, "DataType-Element");
		String childName = null;
		for (Iterator iter = modelChidren.iterator(); iter.hasNext();) {
			EObject child = (EObject) iter.next();
			childName = getFeatureValue(child, "name");
			if (childName != null && childName.equals(dataPathName)) {
				return getFeatureValue(child, "dataType");
			}
		}
		return null;
	}

	/**
	 * For dataType, dataProvider and dataResolver, in that order, it adds the owner's Property
	 * child when one exists. Otherwise it adds the EAttribute feature itself when its value is
	 * non-empty, so the list mixes EObjects and EAttributes.
	 */
	public static List getModelFeature(Object owner) {
		String[] modelPropertyNames = new String[] { "dataType", "dataProvider", "dataResolver" };
		List list = new ArrayList();
		for (String featureName : modelPropertyNames) {
			EObject propertyReference = getPropertyRefercence((EObject) owner, featureName);
			if (propertyReference != null) {
				list.add(propertyReference);
			} else {
				EStructuralFeature feature = getFeature(owner, featureName);
				if (feature != null && feature instanceof EAttribute) {
					if (!"".equals((String) ((EObject) owner).eGet((EAttribute) feature)) && (String) ((EObject) owner).eGet((EAttribute) feature) != null) {
						list.add(feature);
					}
				}
			}
		}
		return list;
	}

}

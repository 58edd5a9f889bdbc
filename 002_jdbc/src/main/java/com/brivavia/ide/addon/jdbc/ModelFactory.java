/*
 * Static helpers that read, create, name and edit EMF model objects through feature names looked
 * up at run time. A list feature usually takes two steps: feature "X" holds a collection object,
 * and that object's "X-Element" feature holds the EList. Creation helpers give new objects a name
 * made of a base and a number that no sibling in the target list or container already uses, then
 * attach them. createEObject builds a model by loading an XML string into a resource. The nested
 * Commands class makes its edits through an EMF editing domain's command stack instead of changing
 * the model directly.
 */
package com.brivavia.ide.addon.jdbc;

import com.brivavia.ide.addon.jdbc.feature.project.ProjectDescriptor;
import com.brivavia.ide.common.editor.xml.IDoradoResource;
import com.brivavia.ide.core.config.DoradoAttributeMeta;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.xml.DBModelXMLResourceImpl;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

abstract public class ModelFactory {

	/**
	 * Copies the table's "Wrapper.Columns" list into a new array in list order. If the collection
	 * object is missing, getListValue returns null and this returns an empty array, so callers can
	 * loop without a null check.
	 */
	public static EObject[] getColumns(EObject eTable) {
		EList<EObject> eColumns = ModelFactory.getListValue(eTable, "Wrapper.Columns");
		if (eColumns != null) {
			EObject[] es = new EObject[eColumns.size()];
			for (int i = 0; i < es.length; i++) {
				es[i] = eColumns.get(i);
			}
			return es;
		}
		return new EObject[0];
	}

	/**
	 * Puts a new child of the named EClass into the collection held by listFeatureName. If that
	 * collection object is null, it is created and appended first. Only the collection's allowed
	 * child classes are searched, by simple class name. A match is created, given defaults and
	 * attached. If nothing matches, a RuntimeException is thrown that lists the allowed classes.
	 */
	public static EObject createEChildObject_inList(EObject eTarget, String listFeatureName, String childEClassName,
			DoradoRulesConfig rule) {
		EObject eOwner = (EObject) getAttributeValue(eTarget, listFeatureName);
		if (eOwner == null) {
			eOwner = DoradoECoreUtils.create(rule, eTarget, listFeatureName);
			DoradoECoreUtils.appendChild(eTarget, eOwner);
		}

		List eChildClasses = DoradoECoreUtils.getChildEClassifiers(eOwner.eClass());
		for (int i = 0; i < eChildClasses.size(); i++) {
			EClass eClass = (EClass) eChildClasses.get(i);
			String className = eClass.getName();
			if (className.equals(childEClassName)) {
				EObject eChild = DoradoECoreUtils.create(rule, eClass);
				// Defaults are set before createChild, so the numbered name is checked against the
				// children the owner already has.
				setDefaultValue(eOwner, eChild, rule);
				DoradoECoreUtils.createChild(eOwner, eChild);
				return eChild;
			}
		}
		String msg = new StringBuilder("ChildClass '").append(childEClassName).append("' not in ").append(eChildClasses)
				.toString();
		throw new RuntimeException(msg);
	}

	/**
	 * A missing collection is ignored. EList.remove leaves the list unchanged if eChild is not in
	 * it.
	 */
	public static void removeEChildObject_inList(EObject eTarget, String listFeatureName, EObject eChild) {
		EList list = getListValue(eTarget, listFeatureName);
		if (list != null) {
			list.remove(eChild);
		}
	}

	/**
	 * Sets values only for attributes that have attribute meta and are primitive properties of the
	 * model meta, so nothing is set when the model meta is null. "name" gets the node name with a
	 * lowercase first letter plus the first free number. For example, node "Column" in a container
	 * that already holds column1 and column2 gives column3.
	 */
	public static void setDefaultValue(EObject eContainer, EObject eObject, DoradoRulesConfig config) {
		EList attributes = eObject.eClass().getEAllAttributes();
		DoradoConfigRulesModelMeta baseConfigMeta = config.getMetaOfModel(eObject);
		String name = null;
		if (baseConfigMeta != null) {
			name = config.getMetaOfModel(eObject).getNodeName();
		} else {
			name = eObject.eClass().getName();
		}
		name = StringUtils.uncapitalize(name);
		String ownerNameOrId = name;
		for (Iterator iter = attributes.iterator(); iter.hasNext();) {
			EAttribute att = (EAttribute) iter.next();
			DoradoAttributeMeta meta = config.getMetaOfAttribute(att);
			if (meta == null) {
				continue;
			}

			String attributeName = att.getName();

			if (baseConfigMeta != null && baseConfigMeta.getPrimitiveProperty(attributeName) != null) {
				if (attributeName.equals("name")) {
					// find the first unused numbered name in the container
					int i = 1;
					while (true) {
						EObject finded = DoradoECoreUtils.findModelMember(eContainer,
								new StringBuilder(String.valueOf(ownerNameOrId)).append(i).toString());
						if (finded == null) {
							break;
						}
						i++;
					}
					if (i > 1) {
						eObject.eSet(att, new StringBuilder(String.valueOf(ownerNameOrId)).append(i).toString());
					} else {
						eObject.eSet(att, new StringBuilder(String.valueOf(ownerNameOrId)).append(1).toString());
					}
				} else {
					// Every other qualifying attribute takes its meta default. A null default
					// leaves the attribute's current value as it is.
					Object defaultValue = meta.getDefaultValue();
					if (defaultValue != null) {
						eObject.eSet(att, defaultValue);
					}
				}
			}
		}
	}

	/**
	 * Creates the object, then tries prefix1, prefix2 and so on. It takes the first name that no
	 * list member has in its "name" feature, skipping the new object itself. For example, prefix
	 * "table" with table1 already in the list gives table2. The object is added to the list only
	 * after it is named.
	 */
	public static EObject createAndAddEObject(EList eList, String eClassName, String prefix, DoradoRulesConfig rule) {
		EObject eObject = newEObject(rule, eClassName);
		int i = 0;
		// The pre-increment makes the first candidate suffix 1, not 0.
		while (++i > 0) {
			String testName = new StringBuilder(String.valueOf(prefix)).append(i).toString();

			boolean nameExist = false;
			for (Object obj : eList) {
				EObject eObj = (EObject) obj;
				if (eObj == eObject) {
					continue;
				}
				String eObjName = getValue(eObj, "name");
				if (testName.equals(eObjName)) {
					nameExist = true;
					break;
				}
			}
			if (!nameExist) {
				DoradoECoreUtils.eSet(eObject, "name", testName);
				break;
			}
		}
		eList.add(eObject);
		return eObject;
	}

	public static String getValue(EObject eObject, String propertyName) {
		return DoradoECoreUtils.getFeatureValue(eObject, propertyName);
	}

	/**
	 * Reads the list straight from the feature "<EClass name>-Element" on the object itself. For
	 * example, an object of class "Columns" is read through "Columns-Element".
	 */
	public static EList getListValue(EObject eObject) {
		String featureName = new StringBuilder(String.valueOf(eObject.eClass().getName())).append("-Element").toString();
		EList list = (EList) getAttributeValue(eObject, featureName);
		return list;
	}

	public static EList getListValue(EObject eObject, String featureName) {
		return getListValue(eObject, featureName, null);
	}

	/**
	 * Two-step lookup: featureName gives the collection object, and that object's
	 * "<featureName>-Element" feature gives the list. When a rule config is passed, a missing
	 * collection object is created and appended. With no config, a missing one gives null.
	 */
	public static EList getListValue(EObject eObject, String featureName, DoradoRulesConfig ruleConfig) {
		EObject eCollection = (EObject) getAttributeValue(eObject, featureName);
		if (eCollection == null && ruleConfig != null) {
			eCollection = DoradoECoreUtils.create(ruleConfig, eObject, featureName);
			DoradoECoreUtils.appendChild(eObject, eCollection);
		}
		if (eCollection == null) {
			return null;
		}

		String listFeatureName = new StringBuilder(String.valueOf(featureName)).append("-Element").toString();
		EList eList = (EList) getAttributeValue(eCollection, listFeatureName);
		return eList;
	}

	public static void setValue(EObject eObject, DoradoRulesConfig config, String featureName, String newValue) {
		DoradoECoreUtils.setFeatureValue(eObject, config, featureName, newValue);
	}

	public static EObject newEObject(DoradoRulesConfig config, String eClassName) {
		return DoradoECoreUtils.create(config, eClassName);
	}

	public static <T extends EObject> T eClone(T eObject) {
		return (T) DoradoECoreUtils.clone(eObject);
	}

	/**
	 * An unknown feature name fails Assert.isNotNull with a message naming the feature, so it
	 * never reaches eGet. The generic return lets callers assign the result without a cast. A
	 * wrong type shows up as a ClassCastException at the call site.
	 */
	public static <T> T getAttributeValue(EObject eObject, String featureName) {
		EStructuralFeature eFeature = eObject.eClass().getEStructuralFeature(featureName);
		Assert.isNotNull(eFeature, new StringBuilder("no feature [").append(featureName).append("]").toString());
		return (T) eObject.eGet(eFeature);
	}

	/**
	 * Only for objects whose class has a String "name" feature. Any other class fails the
	 * assertion in getAttributeValue.
	 */
	public static String getName(EObject eObject) {
		String name = (String) getAttributeValue(eObject, "name");
		return name;
	}

	/**
	 * Encodes the XML as UTF-8 bytes and loads them into a new DBModelXMLResourceImpl bound to the
	 * adaptable. It returns the first root object. Any failure during load, including empty
	 * contents at get(0), is printed and gives null, so callers must check for null.
	 */
	public static EObject createEObject(String xmlContent, IAdaptable adaptable) {

		ByteArrayInputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			try {
				inputStream = new ByteArrayInputStream(xmlContent.getBytes("utf8"));
			} catch (final UnsupportedEncodingException e1) {
				throw new RuntimeException(e1);
			}
		}
		IDoradoResource resource = new DBModelXMLResourceImpl();

		Map<Object, Object> options = new HashMap<Object, Object>();
		try {
			resource.setInput(adaptable);
			resource.load(inputStream, resource.getOptions(options));
			return (EObject) resource.getContents().get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The base name is the object's own name, or its class name with a lowercase first letter when
	 * the name is null or empty. The base itself is tried first, then base1, base2 and so on. For
	 * example, "table" in a list holding table and table1 gives table2. The name is set through
	 * setValue with the rule before the object is added.
	 */
	public static void addToList(EList<EObject> eList, EObject eObject, DoradoRulesConfig rule) {
		String objectName = ModelFactory.getName(eObject);
		String rawName = (objectName == null || objectName.length() == 0) ? StringUtils.uncapitalize(eObject.eClass()
				.getName()) : objectName;
		String newName = rawName;
		int newNameIndex = 0;
		while (true) {
			boolean duplicate = false;
			for (EObject c : eList) {
				String cName = getName(c);
				if (newName.equals(cName)) {
					duplicate = true;
					break;
				}
			}

			if (!duplicate) {
				setValue(eObject, rule, "name", newName);
				eList.add(eObject);
				break;
			}

			newName = rawName + (++newNameIndex);
		}
	}

	public static class Commands {
		/**
		 * Replaces oldObject inside its container. The feature is chosen by
		 * DoradoECoreUtils.getFeature from the container and newObject. oldObject must have a
		 * container.
		 */
		public static void replace(EditingDomain domain, EObject oldObject, EObject newObject) {
			EObject containerObject = oldObject.eContainer();
			EStructuralFeature feature = DoradoECoreUtils.getFeature(containerObject, newObject);
			Collection<EObject> collection = new ArrayList<EObject>(1);
			collection.add(newObject);
			Command command = ReplaceCommand.create(domain, containerObject, feature, oldObject, collection);
			domain.getCommandStack().execute(command);
		}

		/**
		 * owner must be an EObject. Its "<EClass name>-Element" feature receives the value. The
		 * editing domain comes from the project descriptor's adapter.
		 */
		public static void add(ProjectDescriptor pd, Object owner, Object value) {
			EObject eObject = (EObject) owner;
			String featureName = new StringBuilder(String.valueOf(eObject.eClass().getName())).append("-Element").toString();
			EStructuralFeature eFeature = eObject.eClass().getEStructuralFeature(featureName);
			EditingDomain domain = (EditingDomain) pd.getAdapter().getAdapter(EditingDomain.class);
			Command command = AddCommand.create(domain, owner, eFeature, value);
			domain.getCommandStack().execute(command);
		}

	}
}

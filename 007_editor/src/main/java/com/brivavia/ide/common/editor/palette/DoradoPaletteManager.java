/*
 * Builds palette content for the children that can be created under one EMF object. It asks the
 * editing domain for new-child descriptors, filters and sorts them by element type and property
 * editor, then groups them into named drawers keyed by the rules-config category. getPaletteRoot
 * also turns those drawers into GEF PaletteDrawers with counts, visibility and open or closed
 * state, while getPaletteMap returns the drawer map as is. Graphical editors get creation-tool
 * entries plus one Inheritance connection tool; other adapters get DoradoPaletteEntry items
 * carrying an extension wizard provider. The filtered list is kept in a field, so a drawer build
 * needs one of the public entry methods to refresh it first.
 */
package com.brivavia.ide.common.editor.palette;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.Activator;
import com.brivavia.ide.common.editor.IDoradoFormEditor;
import com.brivavia.ide.common.editor.part.connection.InheritanceConnection;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.extension.provider.IDoradoExtensionWizardProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.jface.resource.ImageDescriptor;

public class DoradoPaletteManager {

	private EObject object;
	private IAdaptable adapter;
	private DoradoPaletteRoot doradoPaletteRoot;
	/**
	 * Filtered, sorted child templates from the last getPaletteRoot or getPaletteMap call;
	 * getPaletteDrawer iterates it, so it stays null until one of those runs.
	 */
	private Collection newChildObjects;
	private EditingDomain editingDormain;
	/**
	 * Set to the drawer that received the Inheritance tool; once set, later builds by this manager
	 * add no further Inheritance tool.
	 */
	private PaletteDrawer modelPaletteDrawer; // model 级别
	private Property property;

	public DoradoPaletteManager(IAdaptable adapter, Object object) {
		this.adapter = adapter;
		// The object must be an EObject or this cast throws ClassCastException.
		this.object = (EObject) object;
		editingDormain = (EditingDomain) adapter
				.getAdapter(EditingDomain.class);
	}

	/**
	 * The property's editor string steers which children are kept under Property and Collection
	 * objects.
	 */
	public DoradoPaletteManager(IAdaptable editorPart, Object element,
			Property property) {
		this(editorPart, element);
		this.property = property;
	}

	public PaletteRoot getPaletteRoot() throws IllegalArgumentException,
			SecurityException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		newChildObjects = sortAndFilterNewChildDescriptors(editingDormain
				.getNewChildDescriptors(object, null), getConfig());
		// The root is created once and reused; each call appends a freshly built set of drawers
		// with addAll.
		if (doradoPaletteRoot == null) {
			doradoPaletteRoot = new DoradoPaletteRoot();
		}
		doradoPaletteRoot.addAll(createCategories());
		return doradoPaletteRoot;
	}

	public Map getPaletteMap() throws IllegalArgumentException,
			SecurityException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		newChildObjects = sortAndFilterNewChildDescriptors(editingDormain
				.getNewChildDescriptors(object, null), getConfig());

		// Drawers come back keyed by name in first-seen order, without the visibility filtering
		// and counting done in createPalettGroup.
		return getPaletteDrawer();
	}

	/**
	 * 过滤并排序可创建的子模型元素
	 * 
	 * @param newChildDescriptors
	 */
	private Collection sortAndFilterNewChildDescriptors(
			Collection<?> newChildDescriptors, DoradoRulesConfig baseConfig) {
		// Children are taken from each descriptor's CommandParameter value, which must be an
		// EObject.
		List list = new ArrayList<>();
		boolean needSort = false;
		String editor = null;
		if (property != null) {
			editor = property.getEditor();
		}
		for (Object descriptor : newChildDescriptors) {
			EObject childObject = (EObject) ((CommandParameter) descriptor)
					.getValue();
			String childClassName = childObject.eClass().getName();
			// Property 下的非 Property 子元素不排序
			if (object.eClass().getName().equals("Property")
					&& !childClassName.equals("Property")) {

				// Under a Property parent, non-Property children keep descriptor order; with
				// editor "collection[pojo]" or "collection[any]" only Collection children are
				// kept.
				if (editor != null) {
					if (editor.equals("collection[pojo]")
							|| editor.equals("collection[any]")) {
						if (childClassName.equals("Collection")) {
							list.add(childObject);
							continue;
						}
						continue;
					}
				}
				list.add(childObject);
				continue;
			}
			// Any child reaching this point turns sorting on; Property and ClientEvent children
			// are dropped, except Property children of an Entity.
			needSort = true;
			if (childClassName.equals("Property")
					|| childClassName.equals("ClientEvent")) {

				if (childClassName.equals("Property")
						&& object.eClass().getName().equals("Entity")) {
					list.add(childObject);
				}

				continue;
			}

			// indexOf must be above 0, so "collection[pojo]" (where "pojo" starts at index 11)
			// drops Value children of a Collection, but an editor starting with "pojo" does not.
			if (editor != null && StringUtils.indexOf(editor, "pojo") > 0
					&& object.eClass().getName().equals("Collection")
					&& childClassName.equals("Value")) {
				continue;
			}
			list.add(childObject);
		}

		// size() > 1 already implies a non-empty list; the order comes from PaletteChildComparator
		// built on the rules config.
		if (needSort && !list.isEmpty() && list.size() > 1) {
			Collections.sort(list, new PaletteChildComparator(baseConfig));
		}
		return list;
	}

	protected List createCategories() throws IllegalArgumentException,
			SecurityException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {

		Map drawerMap = getPaletteDrawer();
		List categories = createPalettGroup(drawerMap);
		return categories;
	}

	// 转换为drawerMap
	private Map getPaletteDrawer() {
		List entries = new ArrayList();
		Map drawerMap = new LinkedHashMap();
		DoradoPaletteDrawer doradoPaletteDrawer = null;
		for (Object childObject : newChildObjects) {
			String labelName = null;
			String childName;
			String childClassName = ((EObject) childObject).eClass().getName();
			DoradoConfigRulesModelMeta modelMeta = getConfig().getMetaOfModel(
					(EObject) childObject);
			if (modelMeta != null) {
				labelName = modelMeta.getLabel();
			}
			// The meta label wins over the EClass name; this name becomes the entry label and is
			// the key for the drawer test below.
			childName = labelName != null ? labelName : childClassName;
			// 分层
			String drawerName = "Others";
			// Names in ENTITY_ELEEMNTS, "Property", or children without a category land in
			// "Others"; a child whose meta category is "Data" goes to drawer "Data".
			if (!ArrayUtils.contains(IDoradoElementConstants.ENTITY_ELEEMNTS,
					childName)
					&& !childName.equals("Property")) {
				if (modelMeta != null) {
					String category = modelMeta.getCategory();
					if (category != null) {
						drawerName = category;
					}
				}
			}

			// The LinkedHashMap keeps drawers in first-seen order, which follows the sorted child
			// order.
			doradoPaletteDrawer = (DoradoPaletteDrawer) drawerMap
					.get(drawerName);
			if (doradoPaletteDrawer == null) {
				doradoPaletteDrawer = new DoradoPaletteDrawer(drawerName);
				drawerMap.put(drawerName, doradoPaletteDrawer);
			}
			if (adapter instanceof GraphicalEditor) {
				if (modelPaletteDrawer == null) {
					setModelPaletteDrawer(doradoPaletteDrawer);
					// Only the drawer of the first child gets the Inheritance connection tool,
					// placed before that child's own entry.
					doradoPaletteDrawer
							.addEntry(new ConnectionCreationToolEntry(
									"Inheritance",
									"Create a new Inheritance Link",
									new DoradoCreationFactory() {
										public Object getNewObject() {
											return new InheritanceConnection();
										}

										public Object getObjectType() {
											return "SOLID";
										}
									}, DoradoImages
											.getImageDescriptor("inheritance"),
									DoradoImages
											.getImageDescriptor("inheritance")));
				}

				ImageDescriptor imageDesc = null;
				if (modelMeta != null) {
					imageDesc = modelMeta.getImageDescriptor();
				}
				// Without a meta image, only property, entity, validator and Value elements fall
				// back to an image named by their EClass; others get a null image.
				if (imageDesc == null) {
					EClass eClass = ((EObject) childObject).eClass();
					String eClassName = eClass.getName();
					if (DoradoECoreUtils.isProperty((EObject) childObject)
							|| ArrayUtils
									.contains(
											IDoradoElementConstants.ENTITY_ELEEMNTS,
											eClassName)
							|| ArrayUtils
									.contains(
											IDoradoElementConstants.VALIDATOR_ELEMENTS,
											eClassName)
							|| eClassName.equals("Value")) {
						imageDesc = DoradoImages.getImageDescriptor(eClassName);
					}
				}

				doradoPaletteDrawer
						.addEntry(new CombinedTemplateCreationEntry(childName,
								"Create a new " + childName,
								new DoradoCreationFactory(childObject,
										childName), imageDesc, imageDesc));
			} else {
				IDoradoExtensionWizardProvider provider = null;
				ImageDescriptor imageDesc = null;
				if (modelMeta != null) {
					provider = this.getExtensionWizardProvider(modelMeta
							.getRule().getName());
					// Deprecated models show their deprecated image instead of the normal one.
					if (modelMeta.isDeprecated()) {
						imageDesc = modelMeta.getDeprecatedImageDescriptor();
					} else {
						imageDesc = modelMeta.getImageDescriptor();
					}
				}
				if (imageDesc == null) {
					EClass eClass = ((EObject) childObject).eClass();
					String eClassName = eClass.getName();
					// Without a meta image, ordinary elements look up an image by node name and
					// class name, which needs meta; property, entity, validator and Value elements
					// use the class name alone.
					if (!DoradoECoreUtils.isProperty((EObject) childObject)
							&& !ArrayUtils
									.contains(
											IDoradoElementConstants.ENTITY_ELEEMNTS,
											eClassName)
							&& !ArrayUtils
									.contains(
											IDoradoElementConstants.VALIDATOR_ELEMENTS,
											eClassName)
							&& !eClassName.equals("Value")) {
						if (modelMeta != null) {
							imageDesc = DoradoImages
								.getImageDescriptor(modelMeta.getNodeName(),
										eClass.getName());
						}
					} else {
						imageDesc = DoradoImages.getImageDescriptor(eClassName);
					}
				}
				doradoPaletteDrawer.addEntry(
						new DoradoPaletteEntry(adapter, childName,
								(EObject) childObject, imageDesc, provider));
			}
		}
		return drawerMap;
	}

	/**
	 * Each drawer passing isSatisfies becomes a PaletteDrawer labelled "Name (n)", where n counts
	 * all entries before visibility filtering, so it can exceed the visible entries.
	 */
	private List createPalettGroup(Map cateGoryMap) {

		List drawerList = new ArrayList();
		int cateGorySize = cateGoryMap.size();

		Iterator iter = cateGoryMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			if (!isSatisfies(entry)) {
				continue;
			}
			DoradoPaletteDrawer paletteCategory = (DoradoPaletteDrawer) entry
					.getValue();
			List list = paletteCategory.getEntries();
			PaletteDrawer drawer = new PaletteDrawer(paletteCategory.getName()
					+ " (" + list.size() + ")");
			// Under a DataSet the Others drawer is built but hidden.
			if (object.eClass().getName().equals("DataSet")
					&& paletteCategory.getName().equals("Others")) {
				drawer.setVisible(false);
			}
			List entries = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				PaletteEntry paletteEntry = (PaletteEntry) list.get(i);
				// A label recorded in DoradoPaletteEntryTable is consumed here and its drawer
				// label recorded in DoradoPaletteDrawerTable, so that drawer opens in the state
				// step below.
				if (DoradoPaletteEntryTable.getInstance().contain(
						paletteEntry.getLabel())) {
					DoradoPaletteEntryTable.getInstance().remove(
							paletteEntry.getLabel());
					DoradoPaletteDrawerTable.getInstance().add(
							drawer.getLabel());
				}
				if (paletteEntry instanceof DoradoPaletteEntry) {
					setVisible((DoradoPaletteEntry) paletteEntry);
				}
				if (paletteEntry.isVisible()) {
					entries.add(paletteEntry);
				}
			}

			// With fewer than 4 drawers in the map, counting ones isSatisfies skipped, every
			// drawer starts open (0); otherwise a drawer opens only if its label is in the drawer
			// table, which is cleared on that first match, and the rest start closed (1).
			if (cateGorySize < 4) {
				drawer.setInitialState(0);
			} else {
				if (DoradoPaletteDrawerTable.getInstance().contain(
						drawer.getLabel())) {
					DoradoPaletteDrawerTable.getInstance().clear();
					drawer.setInitialState(0);
				} else {
					drawer.setInitialState(1);
				}
			}

			drawer.addAll(entries);

			drawerList.add(drawer);
		}
		return drawerList;
	}

	/**
	 * Entries without model meta stay visible; with meta, visibility follows the rule only when
	 * desktop is supported, otherwise the entry is hidden.
	 */
	public void setVisible(DoradoPaletteEntry paletteEntry) {
		DoradoRulesConfig config = getConfig();
		DoradoConfigRulesModelMeta modelMeta = config
			.getMetaOfModel((EObject) paletteEntry.getTemplate());
		if (modelMeta != null) {
			Rule rule = modelMeta.getRule();
			if (modelMeta.supportDeskTop()) {
				paletteEntry.setVisible(rule.isVisible());
			} else {
				paletteEntry.setVisible(false);
			}
		} else {
			paletteEntry.setVisible(true);
		}
	}

	/**
	 * The "Auxiliary" drawer is dropped unless the adapter is an IDoradoFormEditor.
	 */
	public boolean isSatisfies(Map.Entry entry) {
		if (!(adapter instanceof IDoradoFormEditor)) {
			return !entry.getKey().equals("Auxiliary");
		}
		return true;
	}

	/**
	 * Fetched from the adapter on every call; getPaletteDrawer calls it once per child.
	 */
	public DoradoRulesConfig getConfig() {
		return (DoradoRulesConfig) adapter
				.getAdapter(DoradoRulesConfig.class);
	}

	public DoradoPaletteRoot getDoradoPaletteRoot() {
		return doradoPaletteRoot;
	}

	public void setDoradoPaletteRoot(DoradoPaletteRoot doradoPaletteRoot) {
		this.doradoPaletteRoot = doradoPaletteRoot;
	}

	public PaletteDrawer getModelPaletteDrawer() {
		return modelPaletteDrawer;
	}

	public void setModelPaletteDrawer(PaletteDrawer modelPaletteDrawer) {
		this.modelPaletteDrawer = modelPaletteDrawer;
	}

	/**
	 * The provider is looked up by rule name in the Activator's data-model wizard map.
	 */
	public IDoradoExtensionWizardProvider getExtensionWizardProvider(String ruleName) {
		return (IDoradoExtensionWizardProvider) Activator.getDataModelWizards()
			.get(ruleName);
	}
	
	

}

/*
 * Builds the GEF palette for the model editor. It starts with a control group whose selection tool
 * is the default entry. Only when the editor adapts to a rules config with a package does it add a
 * "Model" drawer and a "DataType" drawer, each filled from the classes that package defines. Any
 * element type the package lacks gets no entry, so the palette offers only what the project's
 * rules support. Both drawers build their entries through the same helper, which picks the label,
 * icon and creation factory.
 */
package com.brivavia.ide.model.editor.factory;

import com.brivavia.ide.common.editor.palette.DoradoCreationFactory;
import com.brivavia.ide.common.editor.palette.DoradoPaletteRoot;
import com.brivavia.ide.common.editor.part.connection.InheritanceConnection;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Palette of the model diagram: selection and marquee tools; the Model's nodes (DataType, data
 * providers and resolvers), created from EObject prototypes; the DataType's elements, created by
 * type name; and the inheritance connection tool.
 */
public class ModelEditorPaletteFactory {

	public static PaletteRoot createPalette(IAdaptable editor, EObject model) {
		DoradoPaletteRoot root = new DoradoPaletteRoot();
		PaletteGroup control = new PaletteGroup("Control Group");
		SelectionToolEntry selection = new SelectionToolEntry();
		control.add(selection);
		control.add(new MarqueeToolEntry());
		root.add(control);
		root.setDefaultEntry(selection);
		// Without a rules config or its package there are no classes to look up, so the palette
		// keeps just the selection and marquee tools.
		DoradoRulesConfig config = (DoradoRulesConfig) editor.getAdapter(DoradoRulesConfig.class);
		if (config == null || config.getEPackage() == null) {
			return root;
		}
		PaletteDrawer nodes = new PaletteDrawer("Model");
		for (String type : IDoradoElementConstants.ALL_MODEL_ELEMENTS) {
			EClass eClass = (EClass) config.getEPackage().getEClassifier(type);
			if (eClass != null) {
				// A node entry carries a prototype object built through the config, so a drop uses
				// a ready-made instance of the class rather than a bare type name.
				nodes.add(entry(config, eClass, DoradoECoreUtils.create(config, eClass), type));
			}
		}
		root.add(nodes);
		PaletteDrawer elements = new PaletteDrawer("DataType");
		for (String type : IDoradoElementConstants.DATATYPE_ELEMENTS) {
			EClass eClass = (EClass) config.getEPackage().getEClassifier(type);
			if (eClass != null) {
				DoradoConfigRulesModelMeta meta = config.getMetaOfModel(eClass);
				// An element entry passes only the type string as template. Its label is the
				// meta's node name when the meta has one, and otherwise the type string itself.
				elements.add(entry(config, eClass, type, meta != null && meta.getNodeName() != null ? meta.getNodeName() : type));
			}
		}
		ImageDescriptor inheritance = DoradoImages.getImageDescriptor("inheritance");
		// The inheritance tool is added to the DataType drawer even when no element class was
		// found. Its factory returns a new InheritanceConnection on each request.
		elements.add(new ConnectionCreationToolEntry("Inheritance", "Create a new Inheritance Link",
				new DoradoCreationFactory() {
					public Object getNewObject() {
						return new InheritanceConnection();
					}
				}, inheritance, inheritance));
		root.add(elements);
		return root;
	}

	/**
	 * The label also forms the tooltip "Create a new <label>". The creation factory receives the
	 * template together with the class name.
	 */
	private static CombinedTemplateCreationEntry entry(DoradoRulesConfig config, EClass eClass, Object template, String label) {
		DoradoConfigRulesModelMeta meta = config.getMetaOfModel(eClass);
		// When the class has a meta, its image descriptor is used. Without a meta, the image is
		// looked up by the class name.
		ImageDescriptor image = meta != null ? meta.getImageDescriptor() : DoradoImages.getImageDescriptor(eClass.getName());
		return new CombinedTemplateCreationEntry(label, "Create a new " + label,
				new DoradoCreationFactory(template, eClass.getName()), image, image);
	}
}

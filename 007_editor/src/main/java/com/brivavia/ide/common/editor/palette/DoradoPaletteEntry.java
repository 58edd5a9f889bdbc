/*
 * Palette template entry whose label and description are both the name and whose small and large
 * icons share one descriptor. The icon is either looked up by name and type or passed in, and the
 * entry can carry a wizard provider.
 */
package com.brivavia.ide.common.editor.palette;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.extension.provider.IDoradoExtensionWizardProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.palette.PaletteTemplateEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public class DoradoPaletteEntry extends PaletteTemplateEntry implements
		IAdaptable {

	IDoradoExtensionWizardProvider wizardProvider;
	IAdaptable adapter;
	public DoradoPaletteEntry(String name, String typeName,EObject entryObject) {
		// The same lookup runs twice, once for the small icon and once for the large one;
		// entryObject becomes the template.
		super(name, name, entryObject, DoradoImages.getImageDescriptor(name, typeName),
				DoradoImages.getImageDescriptor(name, typeName));
	}
	public DoradoPaletteEntry(String name, String typeName,EObject entryObject,IDoradoExtensionWizardProvider wizardProvider) {
		this(name, typeName, entryObject);
		this.wizardProvider = wizardProvider;
	}
	public DoradoPaletteEntry(String name,EObject entryObject, ImageDescriptor imageDesc) {
		super(name, name, entryObject, imageDesc,
				imageDesc);
	}
	public DoradoPaletteEntry(IAdaptable adapter,String name,EObject entryObject, ImageDescriptor imageDesc,
			IDoradoExtensionWizardProvider wizardProvider) {
		this(name, entryObject, imageDesc);
		this.wizardProvider = wizardProvider;
		// Only this constructor sets adapter, and getAdapter needs it non-null.
		this.adapter = adapter;
	}
	public IDoradoExtensionWizardProvider getWizardProvider() {
		return wizardProvider ;
	}
	public Object getAdapter(Class adapter) {
		// Delegates to the wrapped adaptable rather than to the entry itself.
		return this.adapter.getAdapter(adapter);
	}

}

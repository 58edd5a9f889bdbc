/*
 * Routes each page of the multi-page view editor to its own action bar contributor, with one each
 * for the graphical model page, the properties pages and the client-event script page.
 * getActionContributor picks a contributor by the page editor's type and returns null for any
 * other page. Each contributor is created lazily on first request and cached in an inherited
 * field, so later calls return the same instance.
 */
package com.brivavia.ide.view.editor.contributor;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.contributor.DoradoMultiPageEditorActionBarContributor;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.extension.util.DoradoExtensionEventEditorUtil;
import com.brivavia.ide.view.editor.ViewPropertiesEditor;
import com.brivavia.ide.view.editor.ModelGraphicalEditor;
import com.brivavia.ide.view.editor.ViewPropertiesEditor2;

import java.util.Collection;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.EditorActionBarContributor;

public class ViewMultipageActionBarContributor extends DoradoMultiPageEditorActionBarContributor { 

	@Override
	public void init(IActionBars bars, IWorkbenchPage page) {
		super.init(bars, page);
	}
	
	@Override
	public void setActivePage(IEditorPart activeEditor) {
			super.setActivePage(activeEditor);
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	public IEditorActionBarContributor getPropertiesEditorActionBarContributor(){
		if(propertiesEditorActionBarContributor==null){
			propertiesEditorActionBarContributor = new PropertiesEditorActionBarContributor();
		}
		return propertiesEditorActionBarContributor;
	}
	
	public IEditorActionBarContributor getModelEditorActionBarContributor(){
		if(modelEditorActionBarContributor==null){
			modelEditorActionBarContributor = new ModelEditorActionBarContributor();
		}
		return modelEditorActionBarContributor;
	}
	
	public EditorActionBarContributor getActionContributor(IEditorPart activeEditorPart) {
		EditorActionBarContributor contributor=null;
		// ModelGraphicalEditor is tested first, so an editor that would also match a later test
		// still gets the model contributor.
		if(activeEditorPart instanceof ModelGraphicalEditor){
			contributor = (EditorActionBarContributor)getModelEditorActionBarContributor();
		}else if(activeEditorPart instanceof ViewPropertiesEditor2 || activeEditorPart instanceof ViewPropertiesEditor){
			contributor = (EditorActionBarContributor)getPropertiesEditorActionBarContributor();
		}else if(activeEditorPart instanceof IDoradoClientEventEditor){
			contributor = (EditorActionBarContributor)getEventEditorActionBarContributor(activeEditorPart);
		}
		return  contributor;
	}
	
	public IEditorActionBarContributor getEventEditorActionBarContributor(IEditorPart activeEditorPart){
		// Once a contributor exists it is kept even if the preference later changes, while a
		// failed lookup is repeated on every call. The choice depends only on the preference, not
		// on activeEditorPart.
		if(eventEditorActionBarContributor==null){
			Collection eventEditorProvider=DoradoExtensionEventEditorUtil.getEventEditorProvider();
			String type=null;
			try {
			
				// use the first provider whose type matches the preferred event editor type
				for(Object object:eventEditorProvider){
					IConfigurationElement ice=(IConfigurationElement)object;
					type=ice.getAttribute("type");
					String preference_value=Activator.getDefault().getPreferenceStore().getString("radioEventEditorType");
					// The first provider whose type attribute equals the radioEventEditorType
					// preference is used, and later providers are never looked at.
					if(preference_value.equals(type)){
						String contribute_class_name=ice.getAttribute("contributorClass");
						if(contribute_class_name!=null){
							eventEditorActionBarContributor=(IEditorActionBarContributor)ice.createExecutableExtension("contributorClass");
						}
						// The loop stops at the first match even when that match declares no
						// contributorClass, leaving the field null, so null is returned.
						break;
					}
				}
				
			} catch (InvalidRegistryObjectException e) {
				// Registry and creation failures are only printed; the field stays null, so the
				// caller gets no event contributor.
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return eventEditorActionBarContributor;
	}

	@Override
	public void menuAboutToShow(IMenuManager manager) {
		super.menuAboutToShow(manager);
	}
	
	
}

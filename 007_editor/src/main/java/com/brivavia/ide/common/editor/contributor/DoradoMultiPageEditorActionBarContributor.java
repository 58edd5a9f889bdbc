/*
 * Combines the action bar contributors of a multi-page editor's properties, model and event pages.
 * init hands the shared action bars and workbench page to each sub-contributor, then to the
 * superclass. dispose releases each sub-contributor and clears it. Context menus go only to the
 * properties contributor. Subclasses supply the sub-contributors through the three abstract
 * getters, and the model and event getters may return null, in which case they are skipped.
 */
package com.brivavia.ide.common.editor.contributor;

import com.brivavia.ide.core.editor.DoradoLoadingModelPage;
import com.brivavia.ide.core.editor.contributor.AbstractDoradoMultiPageEditorContributor;

import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;

public abstract class DoradoMultiPageEditorActionBarContributor extends AbstractDoradoMultiPageEditorContributor {
	public DoradoPropertiesActionBarContributor propertiesEditorActionBarContributor;
	public ActionBarContributor modelEditorActionBarContributor;
	public IEditorActionBarContributor eventEditorActionBarContributor;
	/**
	 * default constructor
	 */
	public DoradoMultiPageEditorActionBarContributor() {
		super();
	}
	
	public void init(IActionBars bars, IWorkbenchPage page) {
		// The properties getter has no null check here, so unlike the other two it must return a
		// contributor.
		this.getPropertiesEditorActionBarContributor().init(bars, page);
		if(this.getModelEditorActionBarContributor()!=null){
			this.getModelEditorActionBarContributor().init(bars, page);
		}
		// The event contributor is looked up for whichever editor is active when init runs, and
		// the getter is called twice, once to test and once to use.
		if(this.getEventEditorActionBarContributor(page.getActiveEditor())!=null){
			this.getEventEditorActionBarContributor(page.getActiveEditor()).init(bars, page);
		}
		// The superclass is initialised only after every sub-contributor has been given the bars.
		super.init(bars, page);
	}
	
	public void setActivePage(IEditorPart activeEditor) {
		// Loading placeholder pages are never forwarded to the superclass page switch.
		if (!(activeEditor instanceof DoradoLoadingModelPage)) {
			super.setActivePage(activeEditor);
		}
	}
	
	public void dispose() {
		super.dispose();
		// dispose reads the public fields rather than the getters, so only contributors stored in
		// these fields are released; nulling them makes a second dispose skip them.
		if(this.modelEditorActionBarContributor!=null){
			this.modelEditorActionBarContributor.dispose();
			this.modelEditorActionBarContributor=null;
		}
		if(this.propertiesEditorActionBarContributor!=null){
			this.propertiesEditorActionBarContributor.dispose();
			this.propertiesEditorActionBarContributor=null;
		}
		if(this.eventEditorActionBarContributor!=null){
			this.eventEditorActionBarContributor.dispose();
			this.eventEditorActionBarContributor=null;
		}
	}
	public void menuAboutToShow(IMenuManager menuManager) {
		if(this.propertiesEditorActionBarContributor!=null){
			this.propertiesEditorActionBarContributor.menuAboutToShow(menuManager);
		}
	}

	/**
	 * return the properties editor action bar contributor
	 */
	public abstract IEditorActionBarContributor getPropertiesEditorActionBarContributor();

	/**
	 * return the model editor action bar contributor
	 */
	public abstract IEditorActionBarContributor getModelEditorActionBarContributor();

	/**
	 * return the events editor action bar contributor
	 */
	public abstract IEditorActionBarContributor getEventEditorActionBarContributor(IEditorPart editor);

	
}

/*
 * Provides a JavaScript editor for one client event, built on the JSDT compilation unit editor but
 * using ClientEventSourceViewer as its viewer. A host editor part supplies the editing domain and
 * the rules config through getAdapter. Callers set the model element and the client event item,
 * then call refresh, which forwards to the viewer so it reloads from these values. isDirty returns
 * false, so edits land in the host's model through the editing domain rather than marking this
 * editor unsaved.
 */
package com.brivavia.ide.event.editor;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;

import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.wst.jsdt.internal.ui.javaeditor.CompilationUnitEditor;

/**
 * @see org.eclipse.wst.jsdt.internal.ui.javaeditor.CompilationUnitEditor
 *
 */
public class Dorado7CompilationUnitEditor extends CompilationUnitEditor implements IAdaptable,IDoradoClientEventEditor{
	/**
	 * The element whose events are edited, and the event currently shown.
	 */
	protected EObject eObject;
	protected ClientEvent clientEventItem;
	protected Resource resource;
	/**
	 * The host part. It must implement IEditingDomainProvider whenever an EditingDomain adapter is
	 * requested.
	 */
	protected IAdaptable editorPart;

	public Dorado7CompilationUnitEditor() {
		super();
	}

	public Dorado7CompilationUnitEditor(IEditorPart editorPart) {
		super();
		this.editorPart=editorPart;
	}
	
	/**
	 * the source view in here will use own ClientEventSourceViewer.
	 */
	@SuppressWarnings("unchecked")
	protected ISourceViewer createJavaSourceViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler,
			boolean isOverviewRulerVisible, int styles, IPreferenceStore store) {
		// Passes this editor as the adaptable, so the viewer reads the event, the owning element
		// and adapters from here.
		return new ClientEventSourceViewer(this,parent, verticalRuler, overviewRuler, isOverviewRulerVisible, styles, store);
	}
	
	/**
	 * super.init runs first, then the site and input are set again on this editor.
	 */
	public void init(IEditorSite site, IEditorInput input)  throws PartInitException{//注意优先顺序（editor.setInput());
		super.init(site, input);
        setSite(site);
        setInput(input);
	}
	
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object getAdapter(Class adapter) {
		// The editing domain comes from the host, the rules config is forwarded to the host, and
		// any other type is answered by the superclass.
		if (adapter == EditingDomain.class) {
			return ((IEditingDomainProvider)editorPart).getEditingDomain();
		}
		else if(adapter == DoradoRulesConfig.class){
			return editorPart.getAdapter(DoradoRulesConfig.class);
		}
		else{
			return super.getAdapter(adapter);
		}
	}

	public ClientEvent getClientEventItem() {
		return clientEventItem;
	}

	public void setClientEventItem(ClientEvent clientEventItem) {
		this.clientEventItem = clientEventItem;
	}
	
	public EObject getEObject() {
		return eObject;
	}

	public void setEObject(EObject object) {
		eObject = object;
	}
	
	/**
	 * The cast holds because createJavaSourceViewer always builds a ClientEventSourceViewer.
	 */
	public void refresh(){
		((ClientEventSourceViewer)getSourceViewer()).refresh();
	}
	
	/**
	 * The contents of a non-empty collection are not used; they only move the caret to offset 0
	 * with an empty selection. A null or empty collection, or no viewer, changes nothing.
	 */
	public void setSelectionToViewer(Collection<?> collection){
		final Collection<?> theSelection=collection;		
		if(theSelection!=null && !theSelection.isEmpty() && getSourceViewer() != null) {
			((ClientEventSourceViewer)getSourceViewer()).setSelection(new TextSelection(0,0));
		}
	}
	
	/**
	 * Always false, so the editor never asks to be saved on its own.
	 */
	public boolean isDirty() {
		return false;
	}

	public IAdaptable getEditorPart() {
		return editorPart;
	}

	public void setEditorPart(IAdaptable editorPart) {
		this.editorPart = editorPart;
	}

}

/*
 * Base for a properties editor hosted inside another part. It keeps no model of its own and asks
 * the host IAdaptable for the editing domain, adapter factory, rules config and resource on every
 * call. Subclasses call createContextMenu and createDndOperation on their viewer: the menu is
 * refilled through this editor's menuAboutToShow, and drops go through
 * DoradoDomainViewerDropAdapter, which receives the same host. getAdapter answers the same keys,
 * so anything adapting this editor sees the host's objects.
 */
package com.brivavia.ide.core.editor;

import com.brivavia.ide.classloader.DoradoURLClassLoader;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.ui.dnd.LocalTransfer;
import org.eclipse.emf.edit.ui.dnd.ViewerDragAdapter;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.MultiPageEditorPart;

public abstract class AbstractDoradoPropertiesEditor extends EditorPart implements
		IMenuListener,IEditingDomainProvider,ISelectionListener,IDoradoPropertiesSelectionProvider,IDoradoPropertyEditorPageContentProvider,IDoradoLabelProvider{
	
	public IAdaptable editorPart;
	public TreeViewer propertiesViewer;
	
	public TreeViewer getPropertiesViewer() {
		return propertiesViewer;
	}

	public AbstractDoradoPropertiesEditor(IAdaptable editorPart){
		this.editorPart=editorPart;
	}
	
	/**
	 * Only stores site and input; the input is not checked and no PartInitException is raised
	 * here.
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		this.setSite(site);
		setInput(input);
	}
	
	public void createContextMenu(StructuredViewer viewer) {
		MenuManager contextMenu = new MenuManager("#PopUp");
		contextMenu.add(new Separator("additions"));
		// With remove-all-when-shown the menu is emptied before each showing, and menuAboutToShow,
		// which this class leaves to subclasses, refills it.
		contextMenu.setRemoveAllWhenShown(true);
		contextMenu.addMenuListener(this);
		Menu menu = contextMenu.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
	}
	
	public void createDndOperation(StructuredViewer viewer){
		// Drag and drop both accept copy, move and link, and only LocalTransfer, which carries
		// selections inside this process.
		int dndOperations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		Transfer[] transfers = new Transfer[]{
			LocalTransfer.getInstance()
		};

		viewer.addDragSupport(dndOperations, transfers, new ViewerDragAdapter(viewer));
		viewer.addDropSupport(
			dndOperations,
			transfers,
			createDropAdapter(viewer));
	}

	protected DoradoDomainViewerDropAdapter createDropAdapter(StructuredViewer viewer) {
		// The host, not this editor, goes to the drop adapter, so palette drops can reach its
		// Resource and DoradoRulesConfig.
		return new DoradoDomainViewerDropAdapter(editorPart,(EditingDomain) editorPart.getAdapter(EditingDomain.class), viewer);
	}
	
	public EditingDomain getEditingDomain(){
		return (EditingDomain)editorPart.getAdapter(EditingDomain.class);
	}
	
	public AdapterFactory getAdapterFactory(){
		return (AdapterFactory)editorPart.getAdapter(AdapterFactory.class);
	}
	
	protected int getExpandToLevel(){
		return 2;
	}

	public DoradoRulesConfig getConfig(){
		return (DoradoRulesConfig)editorPart.getAdapter(DoradoRulesConfig.class);
	}

	public Resource getResouce(){
		return (Resource)editorPart.getAdapter(Resource.class);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter){
		// MultiPageEditorPart returns the host itself without checking its type. Clipboard and
		// class loader requests go straight to the host, and other keys fall back to EditorPart.
		if(adapter.equals(DoradoRulesConfig.class)){
			return getConfig();
		}else if(adapter.equals(EditingDomain.class)){
			return getEditingDomain();
		}else if(adapter.equals(Resource.class)){
			return getResouce();
		}else if(adapter.equals(MultiPageEditorPart.class)){
			return editorPart;
		}else if(adapter.equals(IDoradoClipboardProvider.class)){
			return editorPart.getAdapter(adapter);
		}else if(adapter.equals(DoradoURLClassLoader.class)){
			return editorPart.getAdapter(adapter);
		}
		
		return super.getAdapter(adapter);
	}
	@Override
	public Object getContent() {
		// Takes the first resource of the domain's resource set; an empty set makes get(0) throw
		// IndexOutOfBoundsException.
		return ((EditingDomain)getEditingDomain()).getResourceSet().getResources().get(0);
	}
}

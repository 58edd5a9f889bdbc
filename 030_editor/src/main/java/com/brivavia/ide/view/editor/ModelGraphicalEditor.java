/*
 * Hosts a GEF diagram page inside an enclosing editor part, using a GEF command stack taken from
 * that part's EMF command stack adapter. configureGraphicalViewer sets up rulers, snapping, the
 * grid, wheel zoom and a DiagramRootEditPart. initializeGraphicalViewer then attaches the template
 * drop listener. setCurrentGraphicalViewer loads the model through a ModelEditPartFactory.
 * selectionChanged updates actions only while this page is the active page of the active editor.
 */
package com.brivavia.ide.view.editor;

import com.brivavia.ide.common.editor.DoradoGraphicalEditor;
import com.brivavia.ide.common.editor.pane.GraphicalEditorFilterBar;
import com.brivavia.ide.core.editor.commands.stack.DoradoBasicCommandStack;
import com.brivavia.ide.model.editor.factory.ModelEditPartFactory;
import com.brivavia.ide.view.editor.diagram.DiagramRootEditPart;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.gef.MouseWheelZoomHandler;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

public final class ModelGraphicalEditor extends DoradoGraphicalEditor {

    private DiagramRootEditPart rootPart;
    public ResourceSet resourceSet;
    private CommandStack gefCommandStack;

    public ModelGraphicalEditor(IEditorPart editorPart) {
        super(editorPart);
        // getCommandStack runs during construction. The editor part must already answer the
        // CommandStack adapter with a DoradoBasicCommandStack, or the cast fails.
        defaultEditDomain = new DefaultEditDomain(this);
        defaultEditDomain.setCommandStack(getCommandStack());
        this.setEditDomain(defaultEditDomain);
    }
    public CommandStack getCommandStack() {
        // The stack is fetched once and then cached, so later calls return the same stack.
        if(gefCommandStack==null){
            gefCommandStack = ((DoradoBasicCommandStack)editorPart.getAdapter(org.eclipse.emf.common.command.CommandStack.class)).getCommandStack4GEF();
        }
        return gefCommandStack;
    }
    public RootEditPart getRootEditPart() {
        return getGraphicalViewer().getRootEditPart();
    }
    @Override
    public SelectionSynchronizer getSelectionSynchronizer() {
        return super.getSelectionSynchronizer();
    }
    @Override
    public ActionRegistry getActionRegistry() {
        return super.getActionRegistry();
    }

    @Override
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();

        // These literal GEF property keys turn on rulers, snap to geometry, and a visible, enabled
        // snap grid spaced 15 by 15.
        getGraphicalViewer().setProperty("ruler$visibility", true);
        getGraphicalViewer().setProperty("SnapToGeometry.isEnabled", true);
        getGraphicalViewer().setProperty("SnapToGrid.GridSpacing", new Dimension(15, 15));
        getGraphicalViewer().setProperty("SnapToGrid.isVisible", true);
        getGraphicalViewer().setProperty("SnapToGrid.isEnabled", true);

        // rootPart is kept because setCurrentGraphicalViewer refreshes it. That method therefore
        // needs this one to have run first, or rootPart is null.
        rootPart = new DiagramRootEditPart();

        getGraphicalViewer().setRootEditPart(rootPart);
        // With no modifier key held, the mouse wheel zooms instead of scrolling.
        getGraphicalViewer().setProperty(MouseWheelHandler.KeyGenerator.getKey(SWT.NONE), MouseWheelZoomHandler.SINGLETON);

    }
    @Override
    protected void initializeGraphicalViewer() {
        getGraphicalViewer().addDropTargetListener(createDropTargetListener());
    }
    @Override
    protected PaletteViewerProvider createPaletteViewerProvider() {
        return new PalettePartProvider(this, getEditDomain());
    }
    private TransferDropTargetListener createDropTargetListener() {
        return new TemplateDropListener(this,getGraphicalViewer());
    }
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        IWorkbenchPartSite site = getSite();
        if (!editorPart.equals(site.getPage().getActiveEditor()))
            return;
        // The cast assumes editorPart is a ViewEditor. Together, the two checks limit action
        // updates and selection tracking to the active diagram page of the active editor.
        if(!this.equals(((ViewEditor)editorPart).getActivePageEditor())) 
            return;
        super.updateActions(super.getSelectionActions());
        setCurrentSelectionToEditor(selection);    
    }
    protected PaletteRoot getPaletteRoot(){
        return PaletteModelLoader.createPalette(this);
    }
    @Override
    public void setCurrentGraphicalViewer(IAdaptable selectedeAdaptable){
       
        // The factory is rebuilt on each call so that its edit parts receive the given adaptable.
        // setContents then rebuilds the edit part tree from model, which must be an EObject.
        getViewer().setEditPartFactory(new ModelEditPartFactory((EObject)model, selectedeAdaptable));
        getViewer().setContents(model);
        rootPart.refresh();
    }
    @Override
    public void doSave(IProgressMonitor monitor) {
    }
    @Override
    public GraphicalEditorFilterBar createGraphicalEditorFilterBar() {
    	return null;
    }
    @Override
    public Object getAdapter(Class type) {
        // The zoom manager is read from the viewer property keyed by ZoomManager's class string.
        // Each outline request builds a new OutlinePage.
        if (type == ZoomManager.class)
            return getGraphicalViewer().getProperty(ZoomManager.class.toString());
        if (type == IContentOutlinePage.class)
            return new OutlinePage(this);
        return super.getAdapter(type);
    }

}

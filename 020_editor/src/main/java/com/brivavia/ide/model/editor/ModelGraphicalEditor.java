/*
 * Shows the first root object of the host editor's EMF resource set as a GEF diagram page and
 * wires it into the host's shared editing state. The GEF command stack is taken from the host's
 * DoradoBasicCommandStack adapter, so undo, redo and the dirty flag follow that stack.
 * createActions registers delete, undo, redo and alignment actions and keeps their IDs in two
 * lists, which updateActions refreshes on each handled selection change. configureGraphicalViewer
 * installs the grid and snap properties, the custom root edit part and the edit part factory
 * before initializeGraphicalViewer sets the contents and a palette drop listener. The outline page
 * draws a thumbnail of the root part's printable layers.
 */
package com.brivavia.ide.model.editor;

import com.brivavia.ide.common.editor.DoradoGraphicalEditor;
import com.brivavia.ide.common.editor.actions.AutomaticLayoutAction;
import com.brivavia.ide.common.editor.pane.GraphicalEditorFilterBar;
import com.brivavia.ide.core.editor.DoradoContextMenuProvider;
import com.brivavia.ide.core.editor.commands.stack.DoradoBasicCommandStack;
import com.brivavia.ide.model.editor.factory.ModelEditPartFactory;
import com.brivavia.ide.model.editor.factory.ModelEditorPaletteFactory;
import com.brivavia.ide.model.editor.pane.ModelGraphicalEditorFilterBar;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.dnd.TemplateTransferDragSourceListener;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.ui.actions.AlignmentAction;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.actions.StackAction;
import org.eclipse.gef.ui.actions.ToggleSnapToGeometryAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

public class ModelGraphicalEditor extends DoradoGraphicalEditor implements IAdaptable {
	public ResourceSet resourceSet;
	private EditingDomain editingDomain;
	/**
	 * Filled lazily by getCommandStack and then reused, so every caller works on the same stack
	 * instance.
	 */
	private CommandStack commandStack;
	/**
	 * IDs of selection-dependent actions (delete, alignment) registered through addEditPartAction;
	 * updateActions re-evaluates them by ID.
	 */
	private List editPartActionIDs=new ArrayList();
	/**
	 * IDs of the undo and redo actions, kept apart so updateActions can refresh them before the
	 * selection actions.
	 */
	List stackActions=new ArrayList();
	private boolean isDirty=false;
	/**
	 * Created in configureGraphicalViewer; setCurrentGraphicalViewer dereferences it, so it must
	 * not run before the viewer is configured.
	 */
	ModelScalableFreeformRootEditPart modelScalableFreeformRootEditPart;

	public ModelGraphicalEditor(IEditorPart editorPart) {
		super(editorPart);
		// The edit domain is built during construction and calls getCommandStack, so the host
		// editorPart must already answer the EMF CommandStack adapter at this point.
		defaultEditDomain =new DefaultEditDomain(this);
		defaultEditDomain.setCommandStack(getCommandStack());
		setEditDomain(defaultEditDomain);
	}

	/**
	 * The host's adapter for the EMF CommandStack class must be a DoradoBasicCommandStack;
	 * otherwise the cast fails, and a null adapter throws on the next call.
	 */
	public CommandStack getCommandStack(){
		if(commandStack==null){
			DoradoBasicCommandStack basicCommandStack=(DoradoBasicCommandStack)editorPart.getAdapter(org.eclipse.emf.common.command.CommandStack.class);
			commandStack =(CommandStack) basicCommandStack.getCommandStack4GEF();
		}
		return commandStack;
	}

	/**
	 * Delegates to the inherited list-based updateActions, which looks each action up by ID in the
	 * action registry.
	 */
	public void updateActions() {
		updateActions(stackActions);
		updateActions(editPartActionIDs);
	}

	/**
	 * Dirty state comes only from the shared command stack; there is no page-local flag to keep in
	 * step.
	 */
	public final boolean isDirty(){
		return getCommandStack().isDirty();
	}
	
	/**
	 * Makes palette entries TemplateTransfer drag sources, which pairs with the
	 * TemplateTransferDropTargetListener added in initializeGraphicalViewer.
	 */
	protected PaletteViewerProvider createPaletteViewerProvider() {
		return new PaletteViewerProvider(getEditDomain()) {
			protected void configurePaletteViewer(PaletteViewer viewer) {
				super.configurePaletteViewer(viewer);
				viewer.addDragSourceListener(new TemplateTransferDragSourceListener(
						viewer));
			}
		};
	}

	protected void createActions() {
		// Superclass actions are registered first, so the registrations below join the same
		// registry.
		super.createActions();

		// Register all the edit actions here
		addEditPartAction(new DeleteAction((IWorkbenchPart) this));
		// Undo and redo are stack actions, tracked in stackActions rather than with the selection
		// actions.
		addStackAction(new UndoAction(this));
		addStackAction(new RedoAction(this));
				
		// Register align actions
		addEditPartAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.LEFT));
		addEditPartAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.RIGHT));
		addEditPartAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.TOP));
		addEditPartAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.BOTTOM));
		addEditPartAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.CENTER));
		addEditPartAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.MIDDLE));
	}

	/**
	 * Adds the given action and updates the action registry.
	 * 
	 * @param action
	 *            the action
	 */
	protected void addEditPartAction(SelectionAction action) {
		getActionRegistry().registerAction(action);
		editPartActionIDs.add(action.getId());
	}

	/**
	 * Stack-based counterpart of addEditPartAction: registers the action and records its ID in
	 * stackActions.
	 */
	protected void addStackAction(StackAction action) {
		getActionRegistry().registerAction(action);
		stackActions.add(action.getId());
	}

	/**
	 * The listener turns a dropped palette template into a creation request on the graphical
	 * viewer; getFactory passes straight through to the default lookup.
	 */
	private TransferDropTargetListener createTransferDropTargetListener() {
		return new TemplateTransferDropTargetListener(getGraphicalViewer()) {
			protected CreationFactory getFactory(Object template) {
				return super.getFactory(template);
			}
		};
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		IWorkbenchPartSite site = getSite();
		// Acts only when the host is the workbench's active editor and this page is the host's
		// active page; the cast requires the host to be a ModelEditor.
		if (editorPart.equals(site.getPage().getActiveEditor()) && this.equals(((ModelEditor) editorPart).getActivePageEditor()))
			{
			updateActions();
			// Toolbar and editor selection are updated only for structured selections. Reflection
			// failures are printed and swallowed, so the page stays usable but may not reflect the
			// selection.
			if (selection instanceof IStructuredSelection) {
				try {
					toolBarAboutToShow(selection);
					setCurrentSelectionToEditor(selection);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		getGraphicalViewer().setProperty("ruler$visibility",
				new Boolean(true));
		getGraphicalViewer().setProperty(
				SnapToGeometry.PROPERTY_SNAP_ENABLED, new Boolean(true));
		// A 15 by 15 pixel grid, shown and enabled, together with geometry snapping and visible
		// rulers.
		getGraphicalViewer().setProperty(
				SnapToGrid.PROPERTY_GRID_SPACING,
				new Dimension(15, 15));
		getGraphicalViewer().setProperty(
				SnapToGrid.PROPERTY_GRID_VISIBLE,
				new Boolean(true));
		getGraphicalViewer().setProperty(
				SnapToGrid.PROPERTY_GRID_ENABLED,
				new Boolean(true));
		getGraphicalViewer().setProperty(
				SnapToGeometry.PROPERTY_SNAP_ENABLED, new Boolean(true));
		getGraphicalViewer().setProperty(
				"ruler$visibility", new Boolean(true));
		//indicate what to displayed for the root editpart
		modelScalableFreeformRootEditPart=new ModelScalableFreeformRootEditPart();
		//register the edit action of the snapAction
		IAction snapAction=new ToggleSnapToGeometryAction(getGraphicalViewer());
		getActionRegistry().registerAction(snapAction);
		// The root edit part is set before the factory and before any contents, so that edit parts
		// built later hang under this root.
		getGraphicalViewer().setRootEditPart(modelScalableFreeformRootEditPart);
		// The factory receives the current model root and the host editor when it is created.
		getViewer().setEditPartFactory(new ModelEditPartFactory((EObject) getModel(),editorPart));
	}

	protected void initializeGraphicalViewer() {
		GraphicalViewer viewer= getGraphicalViewer();
		// setContents makes the factory build edit parts for the object returned by getModel.
		viewer.setContents(getModel());
		viewer.addDropTargetListener(createTransferDropTargetListener());
	}
	
	private EditPart getModelRootPart() {
		getGraphicalViewer().getRootEditPart();
		// The first child of the GEF root is the content edit part for the model; this throws if
		// no contents have been set yet.
		return (EditPart) getGraphicalViewer().getRootEditPart().getChildren().get(0);
	}
	
	/**
	 * Re-reads the model on every call: host editing domain, then its first resource, then that
	 * resource's first content object. The result overwrites the stored model field, and an empty
	 * resource set or resource throws an index error.
	 */
	public Object getModel() {
		editingDomain =((IEditingDomainProvider)editorPart).getEditingDomain();
		model =(EObject) ((Resource)editingDomain.getResourceSet().getResources().get(0)).getContents().get(0);
		return model;
	}
	
	public void setModel(Object model) {
		this.model=model;
	}

	/**
	 * Resets the viewer contents to the stored model, refreshes the custom root and selects it, so
	 * the diagram is rebuilt when this page becomes active.
	 */
	public void setCurrentGraphicalViewer(IAdaptable iadaptable) {
		//在模型编辑器激活的时重新构建RootEditPart
		getViewer().setContents(model);
		modelScalableFreeformRootEditPart.refresh();
		getViewer().select(modelScalableFreeformRootEditPart);
	}
	
	protected PaletteRoot getPaletteRoot() {
		// The palette is built from this editor and the current model root, read afresh through
		// getModel.
		return ModelEditorPaletteFactory.createPalette(this,(EObject)getModel());
	}

	public Object getAdapter(Class type) {
	    if (type == ZoomManager.class)
	      return getGraphicalViewer().getProperty(ZoomManager.class.toString());
	    if (type == IContentOutlinePage.class) 
	    	return new ModelContentOutlinePage();
	    if (type==RootEditPart.class){
	    	return getModelRootPart();
	    }
		return super.getAdapter(type);
	}
	
	/**
	 * Outline page whose control is a vertical sash holding a canvas that shows a scrollable
	 * thumbnail of the diagram.
	 */
	class ModelContentOutlinePage extends ContentOutlinePage
	{
		private SashForm sash;
		private ScrollableThumbnail thumbnail;
		private DisposeListener disposeListener;
		public ModelContentOutlinePage() {
			super(new TreeViewer());
		}

		public void init(IPageSite pageSite) {}

		public void createControl(Composite parent) {
	    	sash = new SashForm(parent, SWT.VERTICAL);
        	Canvas canvas = new Canvas(sash, SWT.BORDER);
        	LightweightSystem lws = new LightweightSystem(canvas);
		    // Both casts require the viewer's root to be a ScalableFreeformRootEditPart, which
		    // ModelScalableFreeformRootEditPart is; the thumbnail mirrors the root's viewport and
		    // draws its "Printable Layers" layer.
		    thumbnail = new ScrollableThumbnail(
		    		(Viewport)((ScalableFreeformRootEditPart)getGraphicalViewer().getRootEditPart()).getFigure());
		    thumbnail.setSource(((ScalableFreeformRootEditPart)getGraphicalViewer().getRootEditPart()).getLayer("Printable Layers"));
		    lws.setContents(thumbnail);
		    // Deactivates the thumbnail if the diagram control is disposed before this page is.
		    disposeListener = new DisposeListener() {
		          public void widgetDisposed(DisposeEvent e) {
		            if(thumbnail != null) {
		            	thumbnail.deactivate();
		            	thumbnail = null;
		            }
		          }
		        };
		    getGraphicalViewer().getControl().addDisposeListener(disposeListener);
		 }
		
		public Control getControl() {
		      return sash;
		}
		
		public void dispose() {
	        getSelectionSynchronizer().removeViewer(getViewer());
	        // The dispose listener is removed only from a live control, and the null check on
	        // thumbnail means whichever of the two dispose paths runs second does nothing.
	        if(getGraphicalViewer().getControl() != null && !getGraphicalViewer().getControl().isDisposed()) 
	            getGraphicalViewer().getControl().removeDisposeListener(disposeListener);
	        if(thumbnail != null) {
	            thumbnail.deactivate();
	            thumbnail = null;
	        }
	        super.dispose();
		}
	}

	public GraphicalEditorFilterBar createGraphicalEditorFilterBar() {
		// The filter bar is attached to the shared form heading.
		return new ModelGraphicalEditorFilterBar(this, formHeading);
	}
	
	public void createGraphicalToolBar() {
		AutomaticLayoutAction automaticLayoutAction=new AutomaticLayoutAction(this);
		ActionContributionItem item=new ActionContributionItem(automaticLayoutAction);
		// Forces the automatic layout button to show its text in the heading toolbar.
		item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
		formHeading.getToolBarManager().add(item);
	}
	
	protected DoradoContextMenuProvider createContextMenuProvider() {
		return new ModelContextMenuProvider(getGraphicalViewer(),getActionRegistry(),this);
	}
}

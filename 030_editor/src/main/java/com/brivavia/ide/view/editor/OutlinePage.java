/*
 * Outline view for the diagram. It shows a scrollable thumbnail of the graphical viewer inside a
 * vertical sash, not the tree viewer the base page is given. createControl builds the thumbnail
 * from the root edit part's viewport and printable layers, and registers an OutlineDisposeListener
 * on the viewer control. dispose removes that listener and deactivates the thumbnail.
 */
package com.brivavia.ide.view.editor;

import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.IPageSite;

final class OutlinePage extends ContentOutlinePage{
    private SashForm sashForm;
    ScrollableThumbnail thumbnail;
    private DisposeListener disposeListener;
    private ModelGraphicalEditor editor;
 
    public OutlinePage(ModelGraphicalEditor editor) {
        super(new TreeViewer());
        this.editor=editor;
    }
 
    /**
     * This is left empty, so the base page's site initialisation does not run.
     */
    public void init(IPageSite pageSite) {
    }
 
    public void createControl(Composite parent) {
        sashForm = new SashForm(parent, SWT.VERTICAL);
 
        Canvas canvas = new Canvas(sashForm, SWT.BORDER);
        LightweightSystem lws = new LightweightSystem(canvas);
 
        // Both casts need the root edit part to be a ScalableFreeformRootEditPart whose figure is
        // a Viewport; otherwise they throw ClassCastException.
        thumbnail = new ScrollableThumbnail((Viewport) ((ScalableFreeformRootEditPart)editor.getGraphicalViewer().
                getRootEditPart()).getFigure());
       
        thumbnail.setSource(((ScalableFreeformRootEditPart)editor.getGraphicalViewer().
                getRootEditPart()).getLayer(LayerConstants.PRINTABLE_LAYERS));
       
        lws.setContents(thumbnail);
       
        disposeListener = new OutlineDisposeListener(this);
        editor.getGraphicalViewer().getControl().addDisposeListener(disposeListener);
    }
 
    public Control getControl() {
        return sashForm;
    }
     
    @Override
    public void dispose() {    
        editor.getSelectionSynchronizer().removeViewer(getViewer());
        // The listener is removed only while the control is alive, because SWT throws on calls
        // made to a disposed widget.
        if (editor.getGraphicalViewer().getControl() != null &&  !editor.getGraphicalViewer().getControl().isDisposed()){
            editor.getGraphicalViewer().getControl().removeDisposeListener(disposeListener);
        }        
        if (thumbnail != null) {
            thumbnail.deactivate();
        }
        super.dispose(); 
     }
}

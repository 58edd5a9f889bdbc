/*
 * Applies automatic graph layout to the diagram when run. It fetches the root edit part from the
 * adapter, installs a GraphLayoutManager on its figure, switches the connection layer to Manhattan
 * routing, and animates the resulting changes.
 */
package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.common.editor.part.IDoradoRootGraphicalEditPart;
import com.brivavia.ide.common.editor.part.layout.GraphLayoutManager;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.Animation;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;

public class AutomaticLayoutAction extends Action {

	private IAdaptable adapter;
	private IDoradoRootGraphicalEditPart rootEditPart;

	public AutomaticLayoutAction(Object adapter){
		setImageDescriptor(DoradoImages.getImageDescriptor("Layout"));
		setId("com.brivavia.ide.common.editor.actions.AutomaticLayoutAction");
		// The cast means the constructor argument must implement IAdaptable, or construction fails
		// with a ClassCastException.
		this.adapter=(IAdaptable)adapter;
	}

	public void run() {
		// The adapter must supply a root edit part implementing IDoradoRootGraphicalEditPart; a
		// null result fails on the next line.
		this.rootEditPart=(IDoradoRootGraphicalEditPart)adapter.getAdapter(RootEditPart.class);
		LayoutManager layout=new GraphLayoutManager(rootEditPart);
		rootEditPart.getFigure().setLayoutManager(layout);

		// Recording begins here, so the layout and routing changes below are the ones animated by
		// Animation.run.
		Animation.markBegin();
		LayerManager lm=(LayerManager) rootEditPart.getViewer().getEditPartRegistry().get(LayerManager.ID);
		
		ConnectionLayer connectionLayer=(ConnectionLayer) lm.getLayer(LayerConstants.CONNECTION_LAYER);
		connectionLayer.setConnectionRouter(new ManhattanConnectionRouter());
		
		int style=rootEditPart.getViewer().getControl().getStyle();
		// Antialiasing is turned on only when the viewer's control lacks the SWT.MIRRORED style
		// bit.
		if((style & (SWT.MIRRORED))==0){
			connectionLayer.setAntialias(SWT.ON);
		}
		// Plays the recorded changes over 400 milliseconds.
		Animation.run(400);
	}

}

/*
 * Drop target for palette template drags on the editor's graphical viewer. getFactory defers to
 * the GEF base class to turn the dragged template into a creation factory.
 */
package com.brivavia.ide.view.editor;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;

final class TemplateDropListener extends TemplateTransferDropTargetListener {
    private ModelGraphicalEditor editor;
		
	TemplateDropListener(ModelGraphicalEditor editor,EditPartViewer viewer) {
        super(viewer);
	}

    @Override
    protected CreationFactory getFactory(Object template) {
        return super.getFactory(template);
    }
}

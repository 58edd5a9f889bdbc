/*
 * Supplies the diagram's palette viewer and adds a template-transfer drag source to it. Palette
 * entries can then be dragged onto the graphical viewer, where TemplateDropListener receives them.
 */
package com.brivavia.ide.view.editor;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.dnd.TemplateTransferDragSourceListener;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;

final class PalettePartProvider extends PaletteViewerProvider {
    private ModelGraphicalEditor editor;

    PalettePartProvider(ModelGraphicalEditor editor, EditDomain domain) {
        super(domain);
    }

    @Override
    protected void configurePaletteViewer(PaletteViewer viewer) {
        super.configurePaletteViewer(viewer);

        viewer.addDragSourceListener(new TemplateTransferDragSourceListener(viewer));
    }

}

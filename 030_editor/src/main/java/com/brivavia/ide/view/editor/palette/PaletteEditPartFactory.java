/*
 * Palette edit-part factory for the view editor that hands every request to the inherited
 * createEditPart unchanged.
 */
package com.brivavia.ide.view.editor.palette;

import com.brivavia.ide.common.editor.palette.DoradoPaletteEditPartFactory;

import org.eclipse.gef.EditPart;

public final class PaletteEditPartFactory extends DoradoPaletteEditPartFactory {
    @Override
    public final EditPart createEditPart(EditPart context, Object model) {
        return super.createEditPart(context, model);
    }
}

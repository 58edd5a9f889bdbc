/*
 * Palette viewer that takes its edit-part factory at construction and installs
 * DoradoSimpleRootEditPart as its root in place of GEF's default root.
 */
package com.brivavia.ide.common.editor.palette;

import com.brivavia.ide.common.editor.palette.part.DoradoSimpleRootEditPart;

import org.eclipse.gef.ui.palette.PaletteViewer;

public class DoradoPaletteViewer extends PaletteViewer {

	public DoradoPaletteViewer(DoradoPaletteEditPartFactory editPartFactory) {
		setEditPartFactory(editPartFactory);
	}

	@Override
	protected void createDefaultRoot() {
		setRootEditPart(new DoradoSimpleRootEditPart());
	}

}

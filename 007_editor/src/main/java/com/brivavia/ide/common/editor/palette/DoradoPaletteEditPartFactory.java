/*
 * Overrides three GEF palette factory hooks so that template entries, the palette root and drawers
 * get Dorado-specific edit parts. Other entry kinds keep the inherited parts.
 */
package com.brivavia.ide.common.editor.palette;

import com.brivavia.ide.common.editor.palette.part.DoradoDrawerEditPart;
import com.brivavia.ide.common.editor.palette.part.DoradoSliderPaletteEditPart;
import com.brivavia.ide.common.editor.palette.part.DoradoTemplateEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteTemplateEntry;
import org.eclipse.gef.ui.palette.PaletteEditPartFactory;

/**
 * palette的part管理类
 */
public class DoradoPaletteEditPartFactory extends PaletteEditPartFactory {
	/**
	 * 返回template editpart对象
	 */
	protected EditPart createTemplateEditPart(EditPart parentEditPart, Object model){
		// parentEditPart is unused here; the part is built from the model alone, and a model of
		// another type would throw ClassCastException.
		return new DoradoTemplateEditPart((PaletteTemplateEntry)model);
	}
	/**
	 * 返回paletteeditpart对象
	 */
	protected EditPart createMainPaletteEditPart(EditPart parentEditPart, Object model) {
		// Wraps the whole palette root in a slider-style palette part.
		return new DoradoSliderPaletteEditPart((PaletteRoot)model);
	}
	/**
	 * 返回paletteDraweredit part
	 */
	protected EditPart createDrawerEditPart(EditPart parentEditPart, Object model) {
		// Each drawer gets its own part built from the drawer model.
		return new DoradoDrawerEditPart((PaletteDrawer)model);
	}
}

/*
 * Palette edit part for template entries that draws a deprecated template with a line through its
 * label. For a Dorado palette entry, the constructor adapts the entry to the rules config, asks it
 * for the meta of the entry's template model and keeps that meta's rule. createFigure picks the
 * deprecated figure only when that rule exists and is marked deprecated, and the plain detailed
 * figure otherwise. Both variants take their tooltip from createToolTip. When selected, both fill
 * a rounded rectangle, computed by the tool entry edit part from the layout setting, with the
 * selection colour.
 */
package com.brivavia.ide.common.editor.palette.part;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.palette.DoradoPaletteEntry;
import com.brivavia.ide.common.editor.palette.figure.DoradoDeprecatedDetailedLabelFigure;
import com.brivavia.ide.common.editor.palette.figure.DoradoDetailedLabelFigure;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.internal.ui.palette.PaletteColorUtil;
import org.eclipse.gef.internal.ui.palette.editparts.DetailedLabelFigure;
import org.eclipse.gef.internal.ui.palette.editparts.TemplateEditPart;
import org.eclipse.gef.palette.PaletteTemplateEntry;

public class DoradoTemplateEditPart extends TemplateEditPart {
	/**
	 * Null when the entry is not a Dorado palette entry or has no meta, and then the label is
	 * drawn normally.
	 */
	Rule rule;
	
	public DoradoTemplateEditPart(PaletteTemplateEntry template) {
		super(template);
		if (template instanceof DoradoPaletteEntry) {
			// The entry must adapt to a rules config, and its template must be an EObject, for
			// these casts to succeed.
			DoradoRulesConfig rulesConfig = (DoradoRulesConfig)((IAdaptable)template).getAdapter(DoradoRulesConfig.class);
			DoradoConfigRulesModelMeta rulesMeta = rulesConfig.getMetaOfModel((EObject) ((DoradoPaletteEntry) template).getTemplate());
			if (rulesMeta != null) {
				rule = rulesMeta.getRule();
			}
		}
	}
	
	 public IFigure createFigure() {
		 DetailedLabelFigure figure;
		 if (rule!=null&&rule.isDeprecated()) {
			 figure = new DoradoDeprecatedDetailedLabelFigure() {
				@Override
				public IFigure getToolTip() {
					return createToolTip();
				}
				@Override
				protected void paintFigure(Graphics graphics) {
					super.paintFigure(graphics);
					if (isSelected()) {
						graphics.setBackgroundColor(PaletteColorUtil
								.getSelectedColor());
						graphics.fillRoundRectangle(
								DoradoToolEntryEditPart.getSelectionRectangle(
										getLayoutSetting(), this), 3, 3);
					}
				}
			 };
		 }else {
			 figure = new DoradoDetailedLabelFigure() {
				 @Override
				 public IFigure getToolTip() {
					 return createToolTip();
				}
				 @Override
				 protected void paintFigure(Graphics graphics) {
					 super.paintFigure(graphics);
					 if (isSelected()) {
						 graphics.setBackgroundColor(PaletteColorUtil
								 .getSelectedColor());
						 graphics.fillRoundRectangle(
								 DoradoToolEntryEditPart.getSelectionRectangle(
										 getLayoutSetting(), this), 3, 3);
					 }
				 }
			 };
		 }
		 // Clicking the figure does not request keyboard focus.
		 figure.setRequestFocusEnabled(false);
		 return figure;
	 }
	 @Override
	public void setSelected(int value) {
		 super.setSelected(value);
	}

}

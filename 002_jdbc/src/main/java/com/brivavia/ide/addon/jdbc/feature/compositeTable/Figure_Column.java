/*
 * Draws one column as a bordered, vertically stacked figure. Inside it, a one-column grid holds a
 * single name label. The label shows the column's "name" value with a key icon when the column's
 * EClass is "TableKeyColumn" and a plain column icon otherwise, using an 8-point font.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.common.editor.figure.NameLabelFigure;
import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.fashion.figure.DoradoLineBorder;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;

public class Figure_Column extends org.eclipse.draw2d.Figure {

	private CompositeFigure columnFigure;
	private CompositeFigure columnNameCompositeFigure;
	private NameLabelFigure columnLabelFigure;
	private EObject eColumn;

	public Figure_Column(EObject eColumn) {
		this.eColumn = eColumn;
		// A one-pixel line border separates stacked column rows from each other.
		this.setBorder(new DoradoLineBorder(1));
		{
			ToolbarLayout layout = new ToolbarLayout();
			layout.setVertical(true);
			layout.setSpacing(0);
			// Stretching the minor axis makes each row as wide as the table, so the rows line up.
			layout.setStretchMinorAxis(true);
			setLayoutManager(layout);
		}
		{
			ToolbarLayout layout = new ToolbarLayout();
			layout.setVertical(true);
			layout.setStretchMinorAxis(true);
			layout.setSpacing(1);
			columnFigure = new CompositeFigure();
			columnFigure.setLayoutManager(layout);

			columnNameCompositeFigure = new CompositeFigure();
			{
				GridLayout gridLayout = new GridLayout();
				gridLayout.numColumns = 1;
				gridLayout.marginHeight = 1;
				gridLayout.marginWidth = 1;
				columnNameCompositeFigure.setLayoutManager(gridLayout);
			}
			columnNameCompositeFigure.setOpaque(true);
			{
				// The icon is chosen by the EClass name, so a key column is told apart by its
				// model type and not by any attribute.
				String columnType = this.eColumn.eClass().getName();
				if ("TableKeyColumn".equals(columnType)) {
					columnLabelFigure = new NameLabelFigure(ModelFactory
							.getValue(this.eColumn, "name"), ImageFactory
							.getImage("Model_Table_KeyColumn"));
				} else {
					columnLabelFigure = new NameLabelFigure(ModelFactory
							.getValue(this.eColumn, "name"), ImageFactory
							.getImage("Model_Column"));
				}
				// The font is fixed at 8 points, normal weight, to match the compact table rows.
				columnLabelFigure.setFont(DoradoEditorFont.getFont(8, SWT.NORMAL));
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				gd.grabExcessHorizontalSpace = true;
				// This assignment overwrites the FILL set two lines above, so the label is
				// left-aligned while still taking the spare width.
				gd.horizontalAlignment = SWT.BEGINNING;
				((GridLayout) columnNameCompositeFigure.getLayoutManager())
						.setConstraint(columnLabelFigure, gd);
			}
			columnNameCompositeFigure.add(columnLabelFigure);
			columnFigure.add(columnNameCompositeFigure);
			{
				GridData gd;
				gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = SWT.END;
			}
			add(columnFigure);
		}
	}
}

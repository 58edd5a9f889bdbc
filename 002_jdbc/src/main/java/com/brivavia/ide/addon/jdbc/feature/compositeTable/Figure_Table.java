/*
 * Builds the box for one table as a vertical stack with a shadowed border. On top is a title row,
 * and below it is an empty columns area that the edit part fills with column figures. The title
 * row is a four-column grid holding the table's name with an icon, then "[", the from-table's
 * "name" value, and "]". The from-table name label and the columns area are exposed so the edit
 * part can use them as the rename target and as the content pane. A fixed pale-yellow background
 * is applied to the title when the figure paints.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.common.editor.figure.NameLabelFigure;
import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.fashion.figure.ShadowedBorder;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

public class Figure_Table extends org.eclipse.draw2d.Figure {
	private ToolbarLayout layout;

	private Label tableNameLabel;
	private Label nameLabel;
	private Figure titileCompositeFigure;
	private Figure nameCompositeFigure;
	private Figure columnsCompositeFigure;
	private EObject eTable;
	private EObject eFromTable;

	/**
	 * Static, so every table figure shares the same colour object for the title background.
	 */
	private static final Color TITLE_BACKGROUND_COLOR = new Color(null, 255, 245, 100);

	public Figure_Table(EObject eTable, EObject eFromTable) {
		this.eTable = eTable;
		this.eFromTable = eFromTable;
		layout = new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);
		layout.setSpacing(1);
		setLayoutManager(layout);
		setOpaque(true);
		setBorder(new ShadowedBorder(3));
		// The add order sets the stacking order in the vertical layout: the title first, then the
		// columns.
		add(createTitleFigure());
		add(createColumsFigure());
	}

	/**
	 * EditPart_Table returns this as its content pane, so this is where column figures are placed.
	 */
	public Figure getColumnsCompositeFigure() {
		return columnsCompositeFigure;
	}

	/**
	 * This is the from-table name label, not the table-name label. The direct edit rewrites it,
	 * and the cell editor is positioned over it.
	 */
	public Label getNameLabel() {
		return nameLabel;
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		// Draw2d paints children after paintFigure, so the title picks up this colour in the same
		// paint pass.
		titileCompositeFigure.setBackgroundColor(TITLE_BACKGROUND_COLOR);
	}

	private Figure createTitleFigure() {
		{
			ToolbarLayout toolBarLayoutManager = new ToolbarLayout();
			toolBarLayoutManager.setVertical(true);
			toolBarLayoutManager.setStretchMinorAxis(true);
			toolBarLayoutManager.setSpacing(1);
			titileCompositeFigure = new CompositeFigure();
			titileCompositeFigure.setLayoutManager(toolBarLayoutManager);
		}
		{
			nameCompositeFigure = new CompositeFigure();
			{
				GridLayout gridLayout = new GridLayout();
				// Four columns hold the four labels added below, which keeps the title on a single
				// row.
				gridLayout.numColumns = 4;
				gridLayout.marginHeight = 1;
				gridLayout.marginWidth = 1;
				gridLayout.verticalSpacing = 0;
				nameCompositeFigure.setLayoutManager(gridLayout);
			}
			nameCompositeFigure.setOpaque(true);
			{
				// The first label shows eTable's own name with the table icon.
				String tabelName = ModelFactory.getName(eTable);
				tableNameLabel = new NameLabelFigure(tabelName, ImageFactory
						.getImage("Model_Table"));
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.RIGHT;
				((GridLayout) nameCompositeFigure.getLayoutManager())
						.setConstraint(tableNameLabel, gd);
			}
			{
				nameCompositeFigure.add(tableNameLabel);
			}
			{
				Label prefixLabel = new Label("[");
				GridData gd = new GridData();
				gd.horizontalAlignment = 16777224;
				((GridLayout) nameCompositeFigure.getLayoutManager())
						.setConstraint(prefixLabel, gd);
				nameCompositeFigure.add(prefixLabel);
			}
			{
				String referenceTableName = ModelFactory.getValue(eFromTable,
						"name");
				// The bracketed label shows eFromTable's "name" attribute, so a rename changes
				// only this label.
				nameLabel = new NameLabelFigure(referenceTableName);
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.CENTER;
				((GridLayout) nameCompositeFigure.getLayoutManager())
						.setConstraint(nameLabel, gd);
			}
			{
				nameCompositeFigure.add(nameLabel);
			}
			{
				Label suffixLabel = new Label("]");
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.BEGINNING;
				((GridLayout) nameCompositeFigure.getLayoutManager())
						.setConstraint(suffixLabel, gd);
				nameCompositeFigure.add(suffixLabel);
			}
			titileCompositeFigure.add(nameCompositeFigure);
		}

		return titileCompositeFigure;
	}

	private IFigure createColumsFigure() {
		columnsCompositeFigure = new CompositeFigure();
		ToolbarLayout toolBarLayoutManager = new ToolbarLayout();
		toolBarLayoutManager.setVertical(true);
		toolBarLayoutManager.setStretchMinorAxis(true);
		// Zero spacing makes the column rows touch. Each column draws its own one-pixel border.
		toolBarLayoutManager.setSpacing(0);
		columnsCompositeFigure.setLayoutManager(toolBarLayoutManager);
		return columnsCompositeFigure;
	}
	
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		return super.getPreferredSize(wHint, hHint);
	}
}

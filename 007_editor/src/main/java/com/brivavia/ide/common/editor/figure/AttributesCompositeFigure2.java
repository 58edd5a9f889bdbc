/*
 * Container figure with a one-pixel line border that holds a centered "Attributes" title. The
 * title label sits in a two-column grid. That grid sits in a vertical toolbar layout, which
 * stretches its children to the container's width.
 */
package com.brivavia.ide.common.editor.figure;

import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;

public class AttributesCompositeFigure2 extends CompositeFigure {
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure nameCompositeFigure;
	private NameLabelFigure nameLabel;

	public AttributesCompositeFigure2() {
		this.setFont(DoradoEditorFont.getFont(8, SWT.BOLD));
	}

	public AttributesCompositeFigure2(EObject eObject) {
		this();
		ToolbarLayout titleLayout = new ToolbarLayout();
		titleLayout.setVertical(true);
		// Stretching the minor axis makes the name row as wide as the title container.
		titleLayout.setStretchMinorAxis(true);
		titleLayout.setSpacing(1);
		titileCompositeFigure = new CompositeFigure();
		titileCompositeFigure.setLayoutManager(titleLayout);
		nameCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		// With two columns, the single label takes the first cell of the first row.
		gridLayout.numColumns = 2;	
		nameCompositeFigure.setLayoutManager(gridLayout);
		nameLabel = new NameLabelFigure("Attributes");
		nameCompositeFigure.add(nameLabel);
		titileCompositeFigure.add(nameCompositeFigure);
		this.add(titileCompositeFigure);
		this.setBorder(new LineBorder(1));
	}
}

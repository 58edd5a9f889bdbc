/*
 * Builds a simpler inner data type node figure as a vertical stack of a title (a type label above
 * a name label), an attributes block holding a "parent:" label, and an elements container. The
 * model object is passed to the attributes and elements containers together with an RGB colour
 * that init derives from figureMeta. init must run before the create methods, since they read both
 * the layout and rgb. paintFigure adds a 20-pixel "plus area" band at the top and an outline in
 * the same colour.
 */
package com.brivavia.ide.model.editor.figures;

import com.brivavia.ide.common.editor.figure.AttributesCompositeFigure;
import com.brivavia.ide.common.editor.figure.DoradoCommonFigure;
import com.brivavia.ide.common.editor.figure.ElementsCompositeFigure;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.figure.NameLabelFigure;
import com.brivavia.ide.core.basefigure.AttributeLabelFigure;
import com.brivavia.ide.core.basefigure.ButtonFigure;
import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.basefigure.TypeLabelFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.fashion.figure.GraphicsFashion;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class InnerDataTypeFigure extends DoradoCommonFigure implements IDoradoFigure {
	public static Image image = DoradoImages.getImage("DataType");
	public static Image collapseImage = DoradoImages
			.getImage("collapse");
	public static Image expandImage = DoradoImages
			.getImage("expand");
	ButtonFigure buttonFigure;
	private ToolbarLayout layout;
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure attributesCompositeFigure;
	private CompositeFigure elementsCompositeFigure;
	private NameLabelFigure nameLabel;
	private AttributeLabelFigure attributeFigure;
	private EObject dataType;
	/**
	 * Computed once in init and shared by the attributes and elements containers and paintFigure,
	 * so a later change to figureMeta's colour does not reach this figure.
	 */
	private RGB rgb;
	int i = 0;


	public InnerDataTypeFigure(EObject dataType) {
		super(dataType);
		this.dataType=dataType;
		init();
		// Has to follow init, which creates the layout.
		layout.setSpacing(4);
	
		add(createTitleFigure());
		add(createAttributesFigure());
		add(createNodesFigure(dataType));	
	}

	public void init() {
		layout = new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);
		this.setLayoutManager(layout);
		this.setOpaque(true);

		// Reads the inherited figureMeta, so this runs only after the superclass constructor; a
		// missing colour falls back to the "255,192,203" RGB string.
		rgb=StringConverter.asRGB((figureMeta.getColor() != null ? figureMeta.getColor() : "255,192,203"));
	}

	private Figure createNodesFigure(EObject propertyDataType) {
		ToolbarLayout elementsLayout = new ToolbarLayout();
		elementsLayout.setVertical(true);
		elementsLayout.setStretchMinorAxis(true);
		elementsLayout.setSpacing(1);
		// The elements container receives the model object, the "Elements" caption and the shared
		// colour, and its vertical layout is replaced right after.
		elementsCompositeFigure = new ElementsCompositeFigure(propertyDataType, "Elements", rgb);
		elementsCompositeFigure.setLayoutManager(elementsLayout);
		return elementsCompositeFigure;
	}


    private Figure createAttributesFigure() {
		
		ToolbarLayout attributesLayout=new ToolbarLayout();
		attributesLayout.setVertical(true);
		attributesLayout.setStretchMinorAxis(true);
		attributesLayout.setSpacing(1);
		attributesCompositeFigure = new AttributesCompositeFigure(dataType,rgb);
		attributesCompositeFigure.setLayoutManager(attributesLayout);
		
		// The parent value is captured once at construction.
		attributeFigure = new AttributeLabelFigure("parent:"
				+ DoradoECoreUtils.eGet(dataType, "parent"));
		
		attributesCompositeFigure.add(attributeFigure);
		
		return attributesCompositeFigure;

	}

	private Figure createTitleFigure() {
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns=1;
		titileCompositeFigure = new CompositeFigure();
		titileCompositeFigure.setLayoutManager(gridLayout);
		
		TypeLabelFigure typeLabel = new TypeLabelFigure("InnerDataType", image);

		titileCompositeFigure.add(typeLabel);
		// The name label is kept in a field so getNameLabelFigure and getNameLabel can return it.
		titileCompositeFigure.add(nameLabel = new NameLabelFigure(dataType));
		// Only the type label gets this constraint; the name label keeps the grid's default
		// placement.
		GridData gridData = new GridData(GridData.FILL_BOTH|GridData.HORIZONTAL_ALIGN_CENTER);
		gridLayout.setConstraint(typeLabel, gridData);

		return titileCompositeFigure;
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {		
		return super.getPreferredSize(wHint, hHint);
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		
		// The band starts at the figure's own location, spans its full width and is fixed at 20
		// pixels high, drawn in the current foreground colour set above.
		Point plusPoint = new Point(getLocation().x, getLocation().y);
		Dimension plusDimension = new Dimension(getBounds().getSize().width, 20);
		GraphicsFashion.paintPlusArea(graphics, plusPoint, plusDimension);
		
		Rectangle bounds = getBounds();
		// The width and height are reduced by one so the outline's right and bottom edges stay
		// inside the figure's bounds.
		graphics.drawRectangle(new Rectangle(bounds.x, bounds.y, bounds.width-1,
				bounds.height-1));
	}
	
   @Override
   public LabelFigure getNameLabelFigure() {
	return nameLabel;
   }

	@Override
	public CompositeFigure getElementsCompositeFigure() {
		return elementsCompositeFigure;
	}

	public void setElementsCompositeFigure(CompositeFigure nodesCompositeFigure) {
		this.elementsCompositeFigure = nodesCompositeFigure;
	}

	public NameLabelFigure getNameLabel() {
		return nameLabel;
	}

	public void setNameLabel(NameLabelFigure nameLabel) {
		this.nameLabel = nameLabel;
	}

	public AttributeLabelFigure getAttributeFigure_2() {
		return attributeFigure;
	}

	public void setAttributeFigure(AttributeLabelFigure attributeFigure) {
		this.attributeFigure = attributeFigure;
	}
}

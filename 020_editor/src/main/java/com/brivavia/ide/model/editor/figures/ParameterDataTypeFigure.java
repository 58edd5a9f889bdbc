/*
 * Builds the diagram box for a parameter data type model object: a vertical stack of a title row,
 * an attributes section and an elements section, each stretched to the full width. The constructor
 * calls init first, which creates the layout and the rgb color, then builds the three sections
 * from parameterDataType and rgb. paintFigure draws a colored header band and an outline over
 * whatever the superclass paints. Getters give outside code the name label and the elements
 * container, while the setters only replace the stored references.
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

/**
 *  ParameterDataTypeModel Figure.
 *
 */
public class ParameterDataTypeFigure extends DoradoCommonFigure implements IDoradoFigure{
	/**
	 * Loaded once per class, so every instance shares the same images.
	 */
	public static Image image = DoradoImages.getImage("ParameterDataType"); 
	public static Image collapseImage = DoradoImages.getImage("collapse"); 
	public static Image expandImage = DoradoImages.getImage("expand");
	ButtonFigure buttonFigure;
	private ToolbarLayout layout;
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure attributesCompositeFigure;
	private CompositeFigure elementsCompositeFigure;
	private CompositeFigure nameCompositeFigure;

	private NameLabelFigure nameLabel;
	private AttributeLabelFigure attributeFigure;
		
	private EObject parameterDataType;
	private RGB rgb;
	int i = 0;

	/**
	 * The order matters: init creates layout before setSpacing is called, and sets rgb before the
	 * create methods pass it to the section figures. Reordering would throw a NullPointerException
	 * or pass a null rgb.
	 */
	public ParameterDataTypeFigure(EObject parameterDataType){
		super(parameterDataType);
		this.parameterDataType=parameterDataType;
		init();
		this.layout.setSpacing(4);		
		add(createTitleFigure());
		add(createAttributesFigure());
		add(createNodesFigure(parameterDataType));
	}
	
	/**
	 * A vertical ToolbarLayout with the minor axis stretched makes every section as wide as the
	 * figure. The color comes from figureMeta when it has one, else from the fixed comma-separated
	 * triple that StringConverter.asRGB parses.
	 */
	public void init(){
		layout = new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);
		this.setLayoutManager(layout);
		this.setOpaque(true);
		rgb = StringConverter.asRGB(figureMeta.getColor() != null ? figureMeta.getColor() : "100,63,113");
		
	}
	
	/**
	 * The elements container gets the same rgb as the outer figure and stacks its children one
	 * pixel apart. It is stored so getElementsCompositeFigure can return it to callers that add
	 * child figures.
	 */
	private org.eclipse.draw2d.Figure createNodesFigure(EObject parameterDataType) {	
		ToolbarLayout elementsLayout = new ToolbarLayout();
		elementsLayout.setVertical(true);
		elementsLayout.setStretchMinorAxis(true);
		elementsLayout.setSpacing(1);
		
		elementsCompositeFigure = new ElementsCompositeFigure(parameterDataType,"Elements",rgb);
		elementsCompositeFigure.setLayoutManager(elementsLayout);		

		return elementsCompositeFigure;
	}

	/**
	 * Holds one attribute label, added here and kept in attributeFigure so getAttributeFigure_2
	 * can reach it.
	 */
	private org.eclipse.draw2d.Figure createAttributesFigure() {
		ToolbarLayout attributesLayout = new ToolbarLayout();
		attributesLayout.setVertical(true);
		attributesLayout.setStretchMinorAxis(true);
		attributesLayout.setSpacing(1);
		attributesCompositeFigure = new AttributesCompositeFigure(parameterDataType,rgb);
		attributesCompositeFigure.setLayoutManager(attributesLayout);
		attributeFigure = new AttributeLabelFigure("parent:Test");
		attributesCompositeFigure.add(attributeFigure);
		
		return attributesCompositeFigure;
	}

	/**
	 * With one column, the type label sits above the name label. Only the type label gets a
	 * constraint, filling both directions.
	 */
	private org.eclipse.draw2d.Figure createTitleFigure() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		titileCompositeFigure = new CompositeFigure();
		titileCompositeFigure.setLayoutManager(gridLayout);
		TypeLabelFigure typeLabel = new TypeLabelFigure("parameterdatatype", image);
		titileCompositeFigure.add(typeLabel);
		titileCompositeFigure.add(nameLabel = new NameLabelFigure(parameterDataType));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL
				| GridData.FILL_VERTICAL | GridData.HORIZONTAL_ALIGN_CENTER);
		gridLayout.setConstraint(typeLabel, gridData);

		return titileCompositeFigure;
	}

	public Dimension getPreferredSize(int wHint, int hHint) {

		return super.getPreferredSize(wHint, hHint);
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
        Point plusPoint=new Point(this.getLocation().x,this.getLocation().y);
        Dimension plusDimension= new Dimension(this.getBounds().getSize().width,20);
        GraphicsFashion.paintPlusArea(graphics, plusPoint, plusDimension);
        Rectangle bounds = this.getBounds();
        graphics.drawRectangle(new Rectangle(bounds.x,bounds.y,bounds.width-1,bounds.height-1));    
	}

	public CompositeFigure getElementsCompositeFigure() {
		return elementsCompositeFigure;
	}

	/**
	 * Only swaps the stored reference; the container added as a child in the constructor stays in
	 * the figure.
	 */
	public void setElementsCompositeFigure(CompositeFigure elementsCompositeFigure) {
		this.elementsCompositeFigure = elementsCompositeFigure;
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
	
	/**
	 * Returns the same object as getNameLabel, typed as LabelFigure.
	 */
	public LabelFigure getNameLabelFigure(){return nameLabel;}
}

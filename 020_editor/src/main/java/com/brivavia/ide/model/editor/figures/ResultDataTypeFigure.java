/*
 * Builds a vertical draw2d node for a result data type model object with three sections: a title,
 * an attributes section and an elements section. The title holds a type label and a
 * NameLabelFigure built from the model. The attributes section is an AttributesCompositeFigure
 * holding a fixed "parent:Test" label. The elements section is an ElementsCompositeFigure titled
 * "Elements" that callers fill through getElementsCompositeFigure. init must run before the
 * sections are created, because it creates the layout and computes rgb from figureMeta, with a
 * fallback of "137,178,60". Both section figures receive rgb, and paintFigure draws its top band
 * and outline with it.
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
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * ResultDataType Figure
 */
public class ResultDataTypeFigure extends DoradoCommonFigure implements IDoradoFigure {

    /**
     * ResultDataType Image
     */
    public static Image image = DoradoImages.getImage("ResultDataType");

    /**
     * Collapse Image
     */
    public static Image collapseImage = DoradoImages.getImage("collapse");

    public static Image expandImage   = DoradoImages.getImage("expand");

    ButtonFigure buttonFigure;
    /**
     * Layout
     */
    private ToolbarLayout layout;
    /**
     * ResultData Type Title Figure
     */
    private CompositeFigure titileCompositeFigure;
    /**
     * Attributes Figure
     */
    private CompositeFigure attributesCompositeFigure;
    /**
     * Elements Figure
     */
    private CompositeFigure elementsCompositeFigure;
    /**
     * Name Label Figure
     */
    private NameLabelFigure nameLabel;
    /**
     * Attribute Figure
     */
    private AttributeLabelFigure attributeFigure;
    /**
     * Result data type model object
     */
    private EObject resultDataType;
    private RGB rgb;
    int i = 0;

    /**
     * super runs first so that figureMeta can be read in init. The sections are then stacked 4
     * pixels apart in the order title, attributes, elements.
     */
    public ResultDataTypeFigure(EObject resultDataType) {
    	super(resultDataType);
    	this.resultDataType = resultDataType;
        this.init();
        this.layout.setSpacing(4);
        /**
         * Title
         */
        this.add(createTitleFigure());

        /**
         * Attributes
         */
        this.add(createAttributesFigure());

        /**
         * Nodes
         */
        this.add(createNodesFigure(resultDataType));


    }

    public void init() {
        this.layout = new ToolbarLayout();
        this.layout.setVertical(true);
        this.layout.setStretchMinorAxis(true);
        this.setLayoutManager(layout);
        this.setOpaque(true);
        
        // rgb is computed once here and reused by the sections and by every paint, so a later
        // figureMeta colour change is not reflected in this figure.
        rgb = StringConverter.asRGB((figureMeta.getColor()!=null)?figureMeta.getColor():"137,178,60"); 
    }

    /**
     * The ElementsCompositeFigure receives the model object, the "Elements" title and rgb. Its
     * layout is then set to a full-width vertical stack with 1-pixel spacing.
     */
    private Figure createNodesFigure(EObject resultDataType) {
        
        ToolbarLayout elementsLayout = new ToolbarLayout();
        elementsLayout.setVertical(true);
        elementsLayout.setStretchMinorAxis(true);
        elementsLayout.setSpacing(1);
        elementsCompositeFigure = new ElementsCompositeFigure(resultDataType,"Elements",rgb);
        elementsCompositeFigure.setLayoutManager(elementsLayout);

        return elementsCompositeFigure;
    }

    private Figure createAttributesFigure() {

        ToolbarLayout attributesLayout = new ToolbarLayout();
        attributesLayout.setVertical(true);
        attributesLayout.setStretchMinorAxis(true);
        attributesLayout.setSpacing(1);

        // The AttributesCompositeFigure is given the model object and the colour computed in init.
        // It holds one label whose text is fixed and not read from the model.
        attributesCompositeFigure = new AttributesCompositeFigure(resultDataType,rgb);
        attributesCompositeFigure.setLayoutManager(attributesLayout);

        attributeFigure = new AttributeLabelFigure("parent:Test");

        attributesCompositeFigure.add(attributeFigure);
        return attributesCompositeFigure;
    }

    /**
     * A single-column grid places the type label above the name label.
     */
    private Figure createTitleFigure() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        titileCompositeFigure = new CompositeFigure();
        titileCompositeFigure.setLayoutManager(gridLayout);

        TypeLabelFigure typeLabel = new TypeLabelFigure("resultdatatype",image);
        titileCompositeFigure.add(typeLabel);
        // nameLabel is assigned inline and shows data from the model object it is given.
        titileCompositeFigure.add(nameLabel = new NameLabelFigure(resultDataType));
        GridData gridData         = new GridData(1872);
        gridLayout.setConstraint(typeLabel, gridData);
        return titileCompositeFigure;
    }

    @Override
    public Dimension getPreferredSize(int wHint, int hHint) {
        return super.getPreferredSize(wHint,hHint);
    }

    @Override
    protected void paintFigure(Graphics graphics) {
        super.paintFigure(graphics);
        /**
         * Color
         */

        graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
        /**
         * Graphic paintPlusArea
         */
        Point  plusPoint     = new Point(getLocation().x,getLocation().y);
        // A 20-pixel-high band is painted across the full width, starting at the figure's own
        // location.
        Dimension plusDimension = new Dimension(getBounds().getSize().width,20);
        GraphicsFashion.paintPlusArea(graphics, plusPoint, plusDimension);

        /**
         * Graphic paintRectangle
         */
         Rectangle bounds = getBounds();
         // Shrinking the width and height by 1 keeps the right and bottom strokes inside the
         // figure bounds.
         graphics.drawRectangle(new Rectangle(bounds.x, bounds.y, bounds.width-1, bounds.height-1));
    }

    @Override
    public CompositeFigure getElementsCompositeFigure() {
        return elementsCompositeFigure;
    }

    /**
     * The setters replace only the fields and do not change which child figures are attached.
     */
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

    @Override
    public LabelFigure getNameLabelFigure() {
        // Returns the same NameLabelFigure as getNameLabel, the one built from the model in
        // createTitleFigure.
        return nameLabel;
    }
}

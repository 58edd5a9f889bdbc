/*
 * Builds a draw2d diagram node for a result data type model object as a vertical stack of four
 * sections. From top to bottom these are a coloured title bar, an attributes section, an elements
 * header and an empty elements container. The title bar holds a type label and an options icon
 * that opens a popup menu. The attributes section has its own header row and a "parent:" label
 * read from the model. The elements header holds a toggle button and the container is filled by
 * callers through getElementsCompositeFigure. The constructor must run super first, then init,
 * then add the sections in order, because paintFigure draws separator lines from the bounds those
 * sections get from the layout.
 */
package com.brivavia.ide.model.editor.figures;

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
import com.brivavia.ide.core.fashion.figure.ListCompositeFigureBorder2;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * ResultDataType Figure
 */
public class ResultDataTypeClassicFigure extends DoradoCommonFigure implements IDoradoFigure {

    /**
     * result DataType Title Image
     */
    public static Image image = DoradoImages.getImage("ResultDataType");

    /**
     * result DataType Collapse Image
     */
    public static Image collapseImage = DoradoImages.getImage("collapse");

    /**
     * result DataType Expand Image
     */
    public static Image expandImage = DoradoImages.getImage("expand");


    /**
     *  Button Figure 
     */
    ButtonFigure buttonFigure;
    
    /**
     * Image Figure
     */
    ImageFigure imageFigure;
    /**
     * Layout
     */
    private ToolbarLayout layout;
    /**
     * Title Composite Figure
     */
    private CompositeFigure titileCompositeFigure;
    /**
     * Attributes Composite Figure
     */
    private CompositeFigure attributesCompositeFigure;
    /**
     * Elements Composite Figure
     */
    private CompositeFigure elementsCompositeFigure;
    /**
     * Type Composite Figure
     */
    private CompositeFigure typeCompositeFigure;
    /**
     * Attributes Title Composite Figure
     */
    private CompositeFigure attributesTitleCompositeFigure;
    /**
     * Elements Title Composite Figure
     */
    private CompositeFigure elementsTitleCompositeFigure;
    
    /**
     * Attribute Figure
     */
    private AttributeLabelFigure attributeFigure;
    /**
     * Result data type model object
     */
    private EObject resultDataType;
    /**
     * Name Label Figure
     */
    private NameLabelFigure nameLabel;
    /**
     * Edit Part
     */
    private EditPart editPart;
    int i = 0;

    /**
     * figureMeta is inherited from DoradoCommonFigure and is read below only after super(editPart,
     * resultDataType) has run.
     */
    public ResultDataTypeClassicFigure(EditPart editPart,EObject resultDataType) {
    	super(editPart,resultDataType);
        this.resultDataType = resultDataType;
        // init must come before the setSpacing call, because init is what creates the layout
        // field; reversing them would throw a NullPointerException.
        this.init();
        this.layout.setSpacing(2);
        this.editPart = editPart;
        
        ListCompositeFigureBorder2 elementsCompositeFigureBorder = new  ListCompositeFigureBorder2();
        // The border colour comes from figureMeta as an "r,g,b" string parsed by
        // StringConverter.asRGB. When figureMeta has no colour, the fallback "137,178,60" yields
        // RGB(137,178,60), the same default paintFigure uses for its lines.
        elementsCompositeFigureBorder.setColor(new org.eclipse.swt.graphics.Color(null, StringConverter.asRGB((figureMeta.getColor()!=null)?figureMeta.getColor():"137,178,60")));
        this.setBorder(elementsCompositeFigureBorder);
        this.setBackgroundColor(ColorConstants.white);
        
        

        // ToolbarLayout stacks children in the order they are added, so the order is title,
        // attributes, elements header, elements container. paintFigure relies on this order when
        // it derives line positions from each section's bounds.
        this.add(createTitleFigure());

        this.add(createAttributesFigure());

        this.add(createElementsTileFigure());

        this.add(createNodesFigure());
    }

    /**
     * A vertical ToolbarLayout with stretchMinorAxis gives every section the full width of the
     * node. Opacity makes the white background set in the constructor get filled.
     */
    public void init() {
        this.layout = new ToolbarLayout();
        this.layout.setVertical(true);
        this.layout.setStretchMinorAxis(true);
        this.setLayoutManager(layout);
        this.setOpaque(true);
    }

    
    /**
     * Create Elements Title Figure
     * @return Elements Title Figure
     */
    private Figure createElementsTileFigure() {
        // The header row is a two-column grid with the toggle button in the first column and the
        // "Elements" label in the second. It has no vertical margin and a 5-pixel horizontal
        // margin.
        elementsTitleCompositeFigure = new CompositeFigure();

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth  = 5;
        elementsTitleCompositeFigure.setLayoutManager(gridLayout);
        elementsTitleCompositeFigure.setOpaque(true);


        
        // Any non-null collapse value in figureMeta selects the collapse image; only a null value
        // selects the expand image.
        Image image = (figureMeta.getCollapse()!=null)? collapseImage : expandImage;
        // This reassigns the buttonFigure field, which createAttributesFigure set earlier. After
        // construction the field refers to this elements-header button.
        buttonFigure   = new ButtonFigure(image);
        buttonFigure.setRolloverEnabled(true);
        buttonFigure.setOpaque(false);
        buttonFigure.setBorder(null);
        
        buttonFigure.addChangeListener(new ChangeListener(){

            public void handleStateChanged(ChangeEvent event) {
            }});
        
        GridData gridData        = new GridData(1);
        gridLayout.setConstraint(buttonFigure, gridData);
        elementsTitleCompositeFigure.add(buttonFigure);

        // nameLabel is reassigned here as well, so after construction it holds the "Elements"
        // label rather than the "Attributes" one.
        nameLabel = new NameLabelFigure("Elements");
        nameLabel.setOpaque(true);
        gridData = new GridData(1);
        gridLayout.setConstraint(nameLabel, gridData);
        elementsTitleCompositeFigure.add(nameLabel);
        
        // ElementsCompositeFigure.getColor turns the RGB(221,221,221) light grey into an SWT Color
        // for the header background.
        elementsTitleCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221,221,221)));
        return elementsTitleCompositeFigure;
	}

	/**
	 * Creates the empty container that element figures are added to. Its children stack vertically
	 * at full width, and CompositeFigure receives a height hint of 40.
	 */
	private Figure createNodesFigure() {
        elementsCompositeFigure = new CompositeFigure();
        elementsCompositeFigure.setHHint(40);
        ToolbarLayout elementsLayout = new ToolbarLayout();
        elementsLayout.setVertical(true);
        elementsLayout.setStretchMinorAxis(true);
        elementsCompositeFigure.setLayoutManager(elementsLayout);
        return elementsCompositeFigure;
    }

    /**
     * create Attributes Figure
     * @return Attributes Figure
     */
    private Figure createAttributesFigure() {
         

        // The attributes section is a vertical stack, 1 pixel apart, of two children: a header row
        // (button plus "Attributes" label) and the parent label.
        ToolbarLayout attributesLayout = new ToolbarLayout();
        attributesLayout.setVertical(true);
        attributesLayout.setSpacing(1);

        attributesCompositeFigure = new CompositeFigure();
        attributesCompositeFigure.setLayoutManager(attributesLayout);
        
        attributesTitleCompositeFigure = new CompositeFigure();
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth  = 5;
        attributesTitleCompositeFigure.setLayoutManager(gridLayout);
        attributesTitleCompositeFigure.setOpaque(true);
        
        
        // Unlike the elements header, this button always starts with the expand image, whatever
        // figureMeta holds.
        Image image = expandImage;
        buttonFigure   = new ButtonFigure(image);
        buttonFigure.setRolloverEnabled(true);
        buttonFigure.setOpaque(false);
        buttonFigure.setBorder(null);
        
        
        GridData gridData        = new GridData(1);
        gridLayout.setConstraint(buttonFigure, gridData);
        attributesTitleCompositeFigure.add(buttonFigure);

        
        nameLabel = new NameLabelFigure("Attributes");
        nameLabel.setOpaque(true);
        gridData = new GridData(1);
        gridLayout.setConstraint(nameLabel, gridData);
        attributesTitleCompositeFigure.add(nameLabel);

        // The text is "parent:" followed by the model's "parent" feature as read by
        // DoradoECoreUtils.eGet. Java string concatenation renders a null value as "null", so an
        // unset parent shows "parent:null".
        attributeFigure = new AttributeLabelFigure("parent:"+DoradoECoreUtils.eGet(resultDataType, "parent"));

        attributesCompositeFigure.add(attributesTitleCompositeFigure);
        
        attributesCompositeFigure.add(attributeFigure);
        attributesCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221,221,221)));
        // Only the "Attributes" header label is forced to black; the parent label keeps its own
        // default colour.
        nameLabel.setForegroundColor(ColorConstants.black);
        return attributesCompositeFigure;
    }
    

    /**
     * create Title Figure
     * @return Title Figure
     */
    private Figure createTitleFigure() {
    
        // The title is a vertical stack holding one row, typeCompositeFigure. That row is a
        // two-column grid with the type label on the left and the options icon pushed to the right
        // end.
        ToolbarLayout titleLayout = new ToolbarLayout();
        titleLayout.setVertical(true);
        titleLayout.setStretchMinorAxis(true);
        titleLayout.setSpacing(1);

        titileCompositeFigure = new CompositeFigure();
        titileCompositeFigure.setLayoutManager(titleLayout);
        

        typeCompositeFigure = new CompositeFigure();
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.marginHeight = 1;
        gridLayout.marginWidth  = 1;
        typeCompositeFigure.setLayoutManager(gridLayout);
        typeCompositeFigure.setOpaque(true);
        
        
        TypeLabelFigure typeLabel = new TypeLabelFigure("ResultDataType",DoradoImages.getImage("ResultDataType"));
        typeLabel.setOpaque(true);
        typeLabel.setForegroundColor(ColorConstants.white);
        // FILL_HORIZONTAL lets the type label take the spare width, and BEGINNING keeps its
        // content left-aligned inside it. This pushes the icon in the second column to the right
        // edge.
        GridData gridData         = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalAlignment = SWT.BEGINNING;
        gridLayout.setConstraint(typeLabel, gridData);
        typeCompositeFigure.add(typeLabel);
        

        Image image = DoradoImages.getImage("Options");
        imageFigure = new ImageFigure(image);
        imageFigure.setOpaque(false);
        imageFigure.setBorder(null);
        
        imageFigure.addMouseListener(new MouseListener(){
            private Menu menu;

            public void mouseDoubleClicked(MouseEvent me) {
                
            }

            // Each press rebuilds the popup menu so that it opens at the current cursor position.
            public void mousePressed(MouseEvent me) {
                // This cast throws ClassCastException if the viewer's control is not a
                // FigureCanvas; the canvas supplies both the shell and the display used below.
                FigureCanvas figureCanvas = (FigureCanvas) editPart.getViewer().getControl();
                // The menu from the previous press is disposed first, so this listener keeps at
                // most one live menu.
                if (menu != null && !menu.isDisposed()) {
                    menu.dispose();
                }
                menu = new Menu(figureCanvas.getShell(), SWT.POP_UP);
                MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
                menuItem.setText("Red");
                // getCursorLocation returns display coordinates, which is what Menu.setLocation
                // expects for a popup.
                Point cursor_location = figureCanvas.getDisplay().getCursorLocation();
                menu.setLocation(cursor_location.x, cursor_location.y);
                menu.setVisible(true);
                
            }

            public void mouseReleased(MouseEvent me) {
            }});
        
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridLayout.setConstraint(imageFigure, gridData);
        typeCompositeFigure.add(imageFigure);
        titileCompositeFigure.add(typeCompositeFigure);
        return titileCompositeFigure;
    }

    
    @Override
    public Dimension getPreferredSize(int wHint, int hHint) {
        return super.getPreferredSize(wHint,hHint);
    }

    @Override
    protected void paintFigure(Graphics graphics) {
        // The superclass paints the background first; the lines below are drawn on top of it.
        super.paintFigure(graphics);
        /**
         * Color
         */
        RGB rgb = StringConverter.asRGB((figureMeta.getColor()!=null)?figureMeta.getColor():"137,178,60");

        graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));

        // The title background is set during painting, so it follows the current figureMeta colour
        // rather than a value fixed at construction.
        this.titileCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(rgb));

        graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
        // The line sits one pixel below the title section. For example, with bounds.y = 100 and a
        // title height of 22, it is drawn at y = 123 across the full width.
        graphics.drawLine(bounds.x,bounds.y+titileCompositeFigure.getBounds().height+1, bounds.x+bounds.width, bounds.y+titileCompositeFigure.getBounds().height+1);
        
        // A two-tone separator under the attributes header: a line in the theme colour at the
        // header's bottom edge, then a (192,200,211) line one pixel lower.
        graphics.drawLine(bounds.x,attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height,bounds.x+bounds.width,attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height);
        graphics.setForegroundColor(ElementsCompositeFigure.getColor(new RGB(192,200,211)));
        graphics.drawLine(bounds.x,attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height+1,bounds.x+bounds.width,attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height+1);
        
        graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
        // This line marks the bottom edge of the whole attributes section, using its own y plus
        // its height.
        graphics.drawLine(bounds.x,attributesCompositeFigure.getBounds().y+attributesCompositeFigure.getBounds().height,bounds.x+bounds.width,attributesCompositeFigure.getBounds().y+attributesCompositeFigure.getBounds().height);
        
        // The same two-tone pair as under the attributes header, placed under the elements header.
        graphics.drawLine(bounds.x,elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height,bounds.x+bounds.width,elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height);
        graphics.setForegroundColor(ElementsCompositeFigure.getColor(new RGB(192,200,211)));
        graphics.drawLine(bounds.x,elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height+1,bounds.x+bounds.width,elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height+1);

        /**
         * Graphic paintRectangle
         */
         graphics.drawRectangle(new Rectangle(bounds.x, bounds.y, bounds.width-1, bounds.height-1));
    }

    @Override
    public CompositeFigure getElementsCompositeFigure() {
        return elementsCompositeFigure;
    }

    /**
     * Only the field is replaced; the container added in the constructor stays a child of this
     * figure.
     */
    public void setElementsCompositeFigure(CompositeFigure nodesCompositeFigure) {
        this.elementsCompositeFigure = nodesCompositeFigure;
    }

    /**
     * Returns the "parent:" label built in createAttributesFigure.
     */
    public AttributeLabelFigure getAttributeFigure_2() {
        return attributeFigure;
    }

    /**
     * Replacing the field does not remove the old label from the attributes section or add the new
     * one.
     */
    public void setAttributeFigure(AttributeLabelFigure attributeFigure) {
        this.attributeFigure = attributeFigure;
    }

    @Override
    public LabelFigure getNameLabelFigure() {
        // Callers of this override always receive null; neither header's nameLabel is exposed
        // through it.
        return null;
    }
}

/*
 * Draws a data provider model object in the graphical editor as one box. The box stacks three
 * blocks from top to bottom: a title block, an attributes block and an elements block. A vertical
 * ToolbarLayout stretches each block to the box's width. The constructor works out the provider's
 * type, then runs init to install the layout and compute the colour, then builds the three blocks
 * in that order. The colour has to exist before the attribute and element blocks are made, because
 * both receive it. paintFigure draws a header band and an outline in that colour on top of the
 * inherited painting, and the getters give other code the element container and the labels.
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
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.fashion.figure.GraphicsFashion;
import com.brivavia.ide.core.fashion.figure.ShadowedBorder;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class DataProviderFigure  extends DoradoCommonFigure implements IDoradoFigure {
	/**
	 * Loaded once when the class initialises and shared by every instance. The collapse or expand
	 * icon is picked from these in createTitleFigure.
	 */
	public static Image collapseImage=DoradoImages.getImage("collapse");
	public static Image expandImage=DoradoImages.getImage("expand");
	ButtonFigure buttonFigure;
	
	private ToolbarLayout layout;
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure attributesCompositeFigure;
	private CompositeFigure elementsCompositeFigure;
	private CompositeFigure nameCompositeFigure;
	private NameLabelFigure nameLabel;
	private AttributeLabelFigure attributeFigure;
	/**
	 * The model object this figure shows. Its "type" attribute and its model metadata are read
	 * while the child blocks are built.
	 */
	private EObject dataProvider;
	/**
	 * The provider's type after the empty-string default has been applied. It is used in both the
	 * title label and the attribute line.
	 */
	private String type;
	/**
	 * Colour parsed in init and passed to the attributes and elements blocks, then reused for the
	 * header band and outline in paintFigure.
	 */
	private RGB rgb;
	int i=0;
	public DataProviderFigure(EditPart editPart,EObject dataProvider){
		super(editPart, dataProvider);
		this.dataProvider=dataProvider;
		// An empty "type" attribute becomes "direct", so the title reads "directdataprovider" and
		// the attribute line reads "type:direct". Any other value is used as it is. A null value
		// is not equal to "" and so passes through unchanged.
		type="".equals((String)DoradoECoreUtils.eGet(dataProvider, "type"))?"direct":(String)DoradoECoreUtils.eGet(dataProvider, "type");
		// init must run before the next line, because it creates the layout that setSpacing is
		// called on, and it sets rgb, which the child builders below read.
		init();
		layout.setSpacing(4);
        setBorder(new ShadowedBorder(4));
        // Order matters here: the vertical ToolbarLayout places children in the order they are
        // added, so the title is on top, then the attributes, then the elements.
        add(createTitleFigure());
        add(createAttributesFigure());
        add(createElementsFigure(dataProvider));
        
	}

	public void init(){
	     layout=new ToolbarLayout();
	     layout.setVertical(true);
	     layout.setStretchMinorAxis(true);
	     setLayoutManager(layout);
	     setOpaque(true);
	     // The colour comes from the figure metadata as a comma-separated triple that
	     // StringConverter.asRGB parses. The fixed triple is used only when the metadata has no
	     // colour. The code relies on figureMeta, inherited, being set by the super constructor.
	     rgb = StringConverter.asRGB(figureMeta.getColor()!=null?figureMeta.getColor():"1,63,113");
	}
	private Figure createElementsFigure(EObject dataProvider){
		ToolbarLayout elementsLayout=new ToolbarLayout();
        elementsLayout.setVertical(true);
        elementsLayout.setStretchMinorAxis(true);
        elementsLayout.setSpacing(2);
        // The element container gets the model object, a "Elements" caption and the shared colour,
        // then its own vertical layout with 2-pixel gaps. getElementsCompositeFigure exposes this
        // instance.
        elementsCompositeFigure=new ElementsCompositeFigure(dataProvider,"Elements",rgb);
        elementsCompositeFigure.setLayoutManager(elementsLayout);
        return elementsCompositeFigure;
	}
	private Figure createAttributesFigure(){
		
		ToolbarLayout attributesLayout=new ToolbarLayout();
        attributesLayout.setVertical(true);
        attributesLayout.setStretchMinorAxis(true);
        attributesLayout.setSpacing(1);
        attributesCompositeFigure=new AttributesCompositeFigure(dataProvider,rgb);
        attributesCompositeFigure.setLayoutManager(attributesLayout);
        // The only attribute line is the resolved type, for example "type:direct" for an empty
        // type attribute.
        attributeFigure=new AttributeLabelFigure("type:"+type);
        attributesCompositeFigure.add(attributeFigure);
		return attributesCompositeFigure;
		
	}
	private Figure createTitleFigure(){
		 ToolbarLayout titleLayout=new ToolbarLayout();
		 titleLayout.setVertical(true);
		 titleLayout.setStretchMinorAxis(true);
		 titleLayout.setSpacing(1);
		 // The type label joins the type and a fixed suffix with no space, for example "direct"
		 // gives "directdataprovider".
		 TypeLabelFigure typeLabel=new TypeLabelFigure(type+"dataprovider");
		 // The icon for the name label comes from the configuration's metadata for this particular
		 // model object.
		 DoradoConfigRulesModelMeta modelMeta=getConfig().getMetaOfModel(dataProvider);
		 Image image=modelMeta.getImage();
		 titileCompositeFigure=new CompositeFigure();
		 titileCompositeFigure.setLayoutManager(titleLayout);
		 titileCompositeFigure.add(typeLabel);
		 
		 nameCompositeFigure=new CompositeFigure();
		 // Two columns: the name label fills the remaining width and the collapse/expand button is
		 // pushed to the right end of the same row.
		 GridLayout gridLayout=new GridLayout();
		 gridLayout.numColumns=2;
		 nameCompositeFigure.setLayoutManager(gridLayout);
		 nameLabel =new NameLabelFigure(dataProvider,image);
		 nameCompositeFigure.add(nameLabel);
		 GridData gridData=new GridData(GridData.FILL_HORIZONTAL);
		 gridLayout.setConstraint(nameLabel, gridData);
		 // The collapse icon is shown whenever the metadata has any collapse value, and the expand
		 // icon is shown when it is null.
		 image=figureMeta.getCollapse()!=null?collapseImage:expandImage;
		 buttonFigure=new ButtonFigure(image);
		 buttonFigure.setRolloverEnabled(true);
		 buttonFigure.setOpaque(false);
		 buttonFigure.setBorder(null);
		 buttonFigure.addChangeListener(new ChangeListener(){
			public void handleStateChanged(ChangeEvent event) {
				
			}});
		 gridData=new GridData(GridData.HORIZONTAL_ALIGN_END);
		 gridLayout.setConstraint(buttonFigure, gridData);
		 nameCompositeFigure.add(buttonFigure);
		 titileCompositeFigure.add(nameCompositeFigure);
		
		 return titileCompositeFigure;
	}
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		return super.getPreferredSize(wHint, hHint);
	}
	
	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		// The band and the outline use the same colour as the child blocks so the box looks like
		// one unit.
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		Point plusPoint=new Point(getLocation().x,getLocation().y);
		// The plus area spans the full width of the figure and is a fixed 20 pixels high, starting
		// at its top-left corner.
		Dimension plusDimension=new Dimension(getBounds().getSize().width, 20);
		GraphicsFashion.paintPlusArea(graphics, plusPoint, plusDimension);
		
		Rectangle bounds = getBounds();
	    // Width and height are reduced by one so the right and bottom edges of the outline stay
	    // inside the bounds. For a 100 by 50 box, the outline covers pixels 0 to 99 across and 0
	    // to 49 down.
	    graphics.drawRectangle(new Rectangle(bounds.x, bounds.y, bounds.width - 1,
	    							 		bounds.height - 1));
	}
	public CompositeFigure getElementsCompositeFigure() {
		return elementsCompositeFigure;
	}
	/**
	 * This only replaces the stored reference. The figure that was added as a child in the
	 * constructor stays in the child list.
	 */
	public void setElementsCompositeFigure(CompositeFigure elementsCompositeFigure) {
		this.elementsCompositeFigure = elementsCompositeFigure;
	}
	/**
	 * Returns the type attribute line built in createAttributesFigure.
	 */
	public AttributeLabelFigure getAttributeFigure_2() {
		return attributeFigure;
	}
	public void setAttributeFigure(AttributeLabelFigure attributeFigure) {
		this.attributeFigure = attributeFigure;
	}
	
	
	public LabelFigure getNameLabelFigure() {
		return nameLabel;
	}
	
}

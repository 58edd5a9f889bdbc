/*
 * Draws a data resolver model object as a box with a coloured header band and an outline. Inside
 * the box is a title block: a fixed type label above the resolver's name label. init installs the
 * vertical ToolbarLayout and computes the colour once from the figure metadata. The constructor
 * must therefore call init before it sets the spacing or builds the title. Every instance uses one
 * shared static icon for the name label.
 */
package com.brivavia.ide.model.editor.figures;

import com.brivavia.ide.common.editor.figure.AttributesCompositeFigure;
import com.brivavia.ide.common.editor.figure.DoradoCommonFigure;
import com.brivavia.ide.common.editor.figure.ElementsCompositeFigure;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.figure.NameLabelFigure;
import com.brivavia.ide.core.basefigure.AttributeLabelFigure;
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
import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class DataResolverFigure  extends DoradoCommonFigure implements IDoradoFigure {
	/**
	 * Loaded once when the class initialises and used as the name label's icon by every instance.
	 */
	public static Image image=DoradoImages.getImage("DirectDataResolver");
	private ToolbarLayout layout;
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure attributesCompositeFigure;
	private CompositeFigure nameCompositeFigure;
	private NameLabelFigure nameLabel;
	private AttributeLabelFigure attributeFigure;
	private EObject dataResolver;
	/**
	 * Computed once in init, then used for the header band and the outline in paintFigure.
	 */
	private RGB rgb;
	public DataResolverFigure(EditPart editPart,EObject dataResolver){
		super(editPart, dataResolver);
		this.dataResolver=dataResolver;
		// init has to run before the next line, because it creates the layout that setSpacing is
		// called on.
		init();
		layout.setSpacing(4);
        add(createTitleFigure());
        
	}
    
	public void init(){
	     layout=new ToolbarLayout();
	     layout.setVertical(true);
	     layout.setStretchMinorAxis(true);
	     setLayoutManager(layout);
	     setOpaque(true);
	     // The colour is parsed from a comma-separated triple in the figure metadata, and the
	     // fixed triple is used only when the metadata has none. The code relies on the inherited
	     // figureMeta being set by the super constructor.
	     rgb = StringConverter.asRGB(figureMeta.getColor()!=null?figureMeta.getColor():"255,165,0");
	}
	
	private Figure createAttributesFigure(){
		ToolbarLayout attributesLayout=new ToolbarLayout();
        attributesLayout.setVertical(true);
        attributesLayout.setStretchMinorAxis(true);
        attributesLayout.setSpacing(1);
        attributesCompositeFigure=new AttributesCompositeFigure(dataResolver,rgb);
        attributesCompositeFigure.setLayoutManager(attributesLayout);
        attributeFigure=new AttributeLabelFigure("impl:"+"impl");
        attributesCompositeFigure.add(attributeFigure);
		return attributesCompositeFigure;
		
	}
	private Figure createTitleFigure(){
		 ToolbarLayout titleLayout=new ToolbarLayout();
		 titleLayout.setVertical(true);
		 titleLayout.setStretchMinorAxis(true);
		 titleLayout.setSpacing(1);
		 // The type label is a fixed text here, unlike the provider figure, which builds its label
		 // from the model's type.
		 TypeLabelFigure typeLabel=new TypeLabelFigure("dataresolver");
		 
		 nameLabel =new NameLabelFigure(dataResolver,image);
		 titileCompositeFigure=new CompositeFigure();
		 
		 titileCompositeFigure.setLayoutManager(titleLayout);
		 titileCompositeFigure.add(typeLabel);
		 
		 nameCompositeFigure=new CompositeFigure();
		 GridLayout gridLayout=new GridLayout();
		 // The grid is set to two columns, but only the name label is added, and FILL_HORIZONTAL
		 // lets it take the whole row's width.
		 gridLayout.numColumns=2;
		 nameCompositeFigure.setLayoutManager(gridLayout);
		 
		 nameCompositeFigure.add(nameLabel);
		 GridData gridData=new GridData(GridData.FILL_HORIZONTAL);
		 gridLayout.setConstraint(nameLabel, gridData);
		 
		 
		 // Inside the title block, the type label sits above the name row, because the vertical
		 // ToolbarLayout stacks children in the order they are added.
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
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		Point plusPoint=new Point(getLocation().x,getLocation().y);
		// The plus area spans the full width of the figure and is a fixed 20 pixels high, starting
		// at its top-left corner.
		Dimension plusDimension=new Dimension(getBounds().getSize().width, 20);
		GraphicsFashion.paintPlusArea(graphics, plusPoint, plusDimension);
		Rectangle bounds = getBounds();
	    // Width and height are reduced by one so the right and bottom edges of the outline fall
	    // inside the bounds.
	    graphics.drawRectangle(new Rectangle(bounds.x, bounds.y, bounds.width - 1,
	    							 		bounds.height - 1));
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
	 * Always returns null, so callers have to expect no label from this method.
	 */
	public LabelFigure getNameLabelFigure() {
		return null;
	}

	/**
	 * Always returns null, because the constructor adds no element container to this figure.
	 */
	public CompositeFigure getElementsCompositeFigure() {
		return null;
	}
	
	
}

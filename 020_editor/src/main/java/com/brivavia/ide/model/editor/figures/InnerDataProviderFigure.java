/*
 * Draws an inner data provider node as three stacked bands: a title with the type label and the
 * provider's name, an attributes section showing its parent attribute, and an elements container
 * for child figures. init computes the theme RGB from figureMeta before any band is built, because
 * the attributes and elements composites receive that RGB in their constructors. paintFigure uses
 * the same stored RGB to draw a top strip through GraphicsFashion and then the outer outline.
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

public class InnerDataProviderFigure extends DoradoCommonFigure implements IDoradoFigure{

	public static Image image = DoradoImages.getImage("DirectDataProvider");
	public static Image collapseImage = DoradoImages.getImage("collapse");
	public static Image expandImage = DoradoImages.getImage("expand");
	
	ButtonFigure buttonFigure;
	private ToolbarLayout layout;
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure attributesCompositeFigure;
	private CompositeFigure elementsCompositeFigure;
	private NameLabelFigure nameLabel;
	private AttributeLabelFigure attributeFigure;
	private EObject dataProvider;
	private RGB rgb;
	int i = 0;
	
	/**
	 * The order of steps matters: init creates both the layout and rgb, the spacing is then set on
	 * that layout, and the bands are added top to bottom.
	 */
	public InnerDataProviderFigure(EObject dataProvider) {
		super(dataProvider);
		this.dataProvider = dataProvider;
		
		init();
		layout.setSpacing(4);

		add(createTitleFigure());
		add(createAttributesFigure());
		add(createNodesFigure(dataProvider));
	}

	public void init() {
		layout = new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);

		setLayoutManager(layout);
		setOpaque(true);	
		// The color is parsed once at construction. Both composites and paintFigure use this
		// stored value instead of reading figureMeta again, and the literal applies when
		// figureMeta has no color.
		rgb = StringConverter.asRGB(figureMeta.getColor() != null ? figureMeta.getColor() : "1,63,113");
    }
	
	/**
	 * ElementsCompositeFigure receives the provider, the "Elements" caption and the theme RGB. Its
	 * layout stacks children vertically at full width with one pixel between them.
	 */
	private Figure createNodesFigure(EObject dataProvider) {
		ToolbarLayout elementsLayout =  new ToolbarLayout();
		elementsLayout.setVertical(true);
		elementsLayout.setStretchMinorAxis(true);
		elementsLayout.setSpacing(1);
		
		elementsCompositeFigure = new ElementsCompositeFigure(dataProvider, "Elements", rgb);
		elementsCompositeFigure.setLayoutManager(elementsLayout);
		return elementsCompositeFigure;
	}

	private Figure createAttributesFigure() {
		ToolbarLayout attributesLayout = new ToolbarLayout();
		
		attributesLayout.setVertical(true);
		attributesLayout.setStretchMinorAxis(true);
		attributesLayout.setSpacing(1);

		attributesCompositeFigure = new AttributesCompositeFigure(dataProvider, rgb);
		attributesCompositeFigure.setLayoutManager(attributesLayout);

		// Shows the provider's parent attribute. If eGet returns null, the label reads
		// "parent:null".
		attributeFigure = new AttributeLabelFigure("parent:" + DoradoECoreUtils.eGet(dataProvider, "parent"));		
		
		attributesCompositeFigure.add(attributeFigure);
		
		return attributesCompositeFigure;
	}

	/**
	 * A one-column grid, so the type label sits above the name label. Only the type label gets a
	 * layout constraint.
	 */
	private Figure createTitleFigure() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		
		titileCompositeFigure = new CompositeFigure();
		titileCompositeFigure.setLayoutManager(gridLayout);

		TypeLabelFigure typeLabel = new TypeLabelFigure("InnerDataProvider", image);

		titileCompositeFigure.add(typeLabel);
		// The name label is built from the model object and kept in nameLabel, which both name
		// getters return.
		titileCompositeFigure.add(nameLabel = new NameLabelFigure(dataProvider));


		GridData gridData = new GridData(1872);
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
		
		Point plusPoint = new Point(getLocation().x,getLocation().y);
		Dimension plusDimension = new Dimension(getBounds().getSize().width, 20);
		GraphicsFashion.paintPlusArea(graphics,plusPoint,plusDimension);		
		
		Rectangle bounds = getBounds();
		graphics.drawRectangle(new Rectangle(bounds.x,bounds.y,bounds.width-1,bounds.height-1));
	}

	public CompositeFigure getElementsCompositeFigure() {
		return elementsCompositeFigure;
	}

	public void setElementsCompositeFigure(
			CompositeFigure nodesCompositeFigure) {
		this.elementsCompositeFigure = nodesCompositeFigure;
	}

	/**
	 * Returns the same title label as getNameLabel, typed as a LabelFigure.
	 */
	public LabelFigure getNameLabelFigure() {
		return nameLabel;
	}

	public NameLabelFigure getNameLabel() {
		return nameLabel;
	}

	public void setNameLabel(NameLabelFigure nameLabel) {
		this.nameLabel = nameLabel;
	}

	public AttributeLabelFigure getAttributeFigure() {
		return attributeFigure;
	}

	public void setAttributeFigure(AttributeLabelFigure attributeFigure) {
		this.attributeFigure = attributeFigure;
	}


}

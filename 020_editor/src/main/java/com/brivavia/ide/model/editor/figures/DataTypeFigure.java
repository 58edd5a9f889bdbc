/*
 * Builds an alternative class-diagram box for one model object. It stacks a title block, with a
 * "class" type label above a row holding the name label and a collapse button, then a Fields block
 * and a Methods block, both built by composite figures that receive the theme colour. init must
 * run first in the constructor, because it creates the layout and resolves the theme colour into
 * rgb, which both blocks and paintFigure use. The colour is read from figureMeta only once, so
 * later changes do not reach an existing figure.
 */
package com.brivavia.ide.model.editor.figures;

import com.brivavia.ide.common.editor.figure.AttributesCompositeFigure;
import com.brivavia.ide.common.editor.figure.DoradoCommonFigure;
import com.brivavia.ide.common.editor.figure.ElementsCompositeFigure;
import com.brivavia.ide.common.editor.figure.IDoradoComplexFigure;
import com.brivavia.ide.common.editor.figure.NameLabelFigure;
import com.brivavia.ide.core.basefigure.AttributeLabelFigure;
import com.brivavia.ide.core.basefigure.ButtonFigure;
import com.brivavia.ide.core.basefigure.CompositeFigure;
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
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class DataTypeFigure extends DoradoCommonFigure implements
		IDoradoComplexFigure {
	/**
	 * Shared by every instance; the title button shows collapseImage when figureMeta has a
	 * collapse setting and expandImage otherwise.
	 */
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
	private EObject dataType;
	/**
	 * Theme colour fixed at construction; it falls back to 6,91,196 when figureMeta has no colour
	 * string.
	 */
	private RGB rgb;
	int i = 0;

	public DataTypeFigure(EditPart editPart, EObject dataType) {
		super(editPart, dataType);
		this.dataType = dataType;
		init();
		// Leaves four-pixel gaps between the three stacked blocks.
		layout.setSpacing(4);
		this.setBorder(new ShadowedBorder(4));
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
		rgb = figureMeta.getColor() == null ? StringConverter
				.asRGB("6,91,196") : StringConverter
				.asRGB(figureMeta.getColor());
	}

	/**
	 * The dataType parameter is the same object as the field. The block receives rgb, so init must
	 * already have run.
	 */
	private org.eclipse.draw2d.Figure createNodesFigure(EObject dataType) {
		ToolbarLayout nodesLayout = new ToolbarLayout();
		nodesLayout.setVertical(true);
		nodesLayout.setStretchMinorAxis(true);

		nodesLayout.setSpacing(0);
		nodesLayout.setMinorAlignment(ToolbarLayout.ALIGN_BOTTOMRIGHT);
		elementsCompositeFigure = new ElementsCompositeFigure(dataType, "Methods",rgb);
		elementsCompositeFigure.setLayoutManager(nodesLayout);
		return elementsCompositeFigure;
	}

	private org.eclipse.draw2d.Figure createAttributesFigure() {
		ToolbarLayout attributesLayout = new ToolbarLayout();
		attributesLayout.setVertical(true);
		attributesLayout.setStretchMinorAxis(true);
		attributesLayout.setSpacing(1);
		// Reuses rgb from init. The parent label is added after whatever the block's own
		// constructor adds, and reads "parent:null" if eGet returns null.
		attributesCompositeFigure = new AttributesCompositeFigure(dataType,rgb);
		attributesCompositeFigure.setLayoutManager(attributesLayout);
		attributeFigure = new AttributeLabelFigure("parent:"
				+ DoradoECoreUtils.eGet(dataType, "parent"));
		attributesCompositeFigure.add(attributeFigure);
		return attributesCompositeFigure;
	}

	/**
	 * Unlike the classic figure, there is no fallback icon, so nameLabel gets whatever image the
	 * model meta holds, possibly null.
	 */
	private Figure createTitleFigure() {
		ToolbarLayout titleLayout = new ToolbarLayout();
		titleLayout.setVertical(true);
		titleLayout.setStretchMinorAxis(true);
		titleLayout.setSpacing(1);

		TypeLabelFigure typeLabel = new TypeLabelFigure("class");
		DoradoConfigRulesModelMeta modelMeta = getConfig()
				.getMetaOfModel(dataType);

		Image image = modelMeta.getImage();
		this.nameLabel = new NameLabelFigure(dataType, image);

		titileCompositeFigure = new CompositeFigure();
		titileCompositeFigure.setLayoutManager(titleLayout);
		titileCompositeFigure.add(typeLabel);

		nameCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		nameCompositeFigure.setLayoutManager(gridLayout);
		nameCompositeFigure.add(nameLabel);
		// The name label takes all spare width, which pushes the end-aligned button to the right
		// edge.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridLayout.setConstraint(nameLabel, gridData);

		image = figureMeta.getCollapse() == null ? DataTypeFigure.expandImage
				: DataTypeFigure.collapseImage;
		buttonFigure = new ButtonFigure(image);
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);

		buttonFigure.addChangeListener(new ChangeListener() {
			@Override
			public void handleStateChanged(ChangeEvent event) {

			}
		});
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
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
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));

		Point plusPoint = new Point(this.getLocation().x, this.getLocation().y);
		// The strip spans the full width and the top 20 pixels, starting at the figure's location.
		Dimension plusDimension = new Dimension(this.getBounds().getSize().width, 20);
		GraphicsFashion.paintPlusArea(graphics, plusPoint, plusDimension);
		
		Rectangle bounds = getBounds();
        // Right-angled triangle with 8-pixel legs in the top-left corner; for bounds at (50,30),
        // its points become (50,30), (58,30) and (50,38). fillPolygon uses the current background
        // colour and drawPolygon the theme colour.
        PointList paraPolygon = new PointList();
        paraPolygon.addPoint(0, 0);// 1
        paraPolygon.addPoint(8, 0);// 2
        paraPolygon.addPoint(0, 8);// 3
        Point point = bounds.getTopLeft();
        paraPolygon.translate(point.x, point.y);
        graphics.fillPolygon(paraPolygon);
        graphics.drawPolygon(paraPolygon);
        
		// Reduced by one so the outline's right and bottom pixels stay inside the bounds.
		graphics.drawRectangle(new Rectangle(bounds.x, bounds.y, bounds.width- 1, bounds.height - 1));
		
	}

	public CompositeFigure getElementsCompositeFigure() {
		return elementsCompositeFigure;
	}

	/**
	 * Only reassigns the field; the block added as a child in the constructor is not removed or
	 * replaced in the figure.
	 */
	public void setElementsCompositeFigure(
			CompositeFigure elementsCompositeFigure) {
		this.elementsCompositeFigure = elementsCompositeFigure;
	}

	@Override
	public AttributeLabelFigure getAttributeFigure() {
		return attributeFigure;
	}

	/**
	 * Replaces only the reference returned by getAttributeFigure; the label already added to the
	 * Fields block stays in place.
	 */
	public void setAttributeFigure(AttributeLabelFigure attributeFigure) {
		this.attributeFigure = attributeFigure;
	}

	@Override
	public NameLabelFigure getNameLabelFigure() {
		return nameLabel;
	}

}

/*
 * Renders a reference model object as a vertically stacked node: a three-column header with the
 * reference's label, a validator marker and a button, followed by an initially empty content
 * container. Everything is built once in the constructor from reference. The label image comes
 * from the model meta that getConfig returns, with a Reference image as fallback. paintFigure
 * shades the whole bounds via GraphicsFashion.paintXPlusArea in a color from figureMeta or a fixed
 * default, and draws a closing bottom line. getElementsCompositeFigure hands out the content
 * container for child figures.
 */
package com.brivavia.ide.model.editor.figures;

import com.brivavia.ide.common.editor.figure.DoradoCommonFigure;
import com.brivavia.ide.common.editor.figure.ElementsCompositeFigure;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.core.basefigure.ButtonFigure;
import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.fashion.figure.GraphicsFashion;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.Clickable;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Reference figure.
 * 
 * 
 */
public class ReferenceFigure extends DoradoCommonFigure implements
		IDoradoFigure {
	/**
	 * Shared across all instances and loaded when the class initializes.
	 */
	public static Image collapseImage = DoradoImages.getImage("collapse");
	public static Image expandImage = DoradoImages.getImage("expand");
	public static Image hasValidatorImage = DoradoImages
			.getImage("HasValidator");
	public static Image blankImage = DoradoImages.getImage("Blank");

	ImageFigure imageFigure;
	CompositeFigure detailHeaderFigure;
	DataTypeElementLabelFigure referenceLabelFigure;
	ButtonFigure buttonFigure;
	CompositeFigure contentFigure;

	private int i = 0;

	EObject reference;

	public ReferenceFigure(EditPart editpart, final EObject reference) {
		super(editpart, reference);
		this.reference = reference;

		// No spacing and a stretched minor axis keep the header and content flush and full width.
		ToolbarLayout layout = new ToolbarLayout();
		this.setLayoutManager(layout);
		layout.setVertical(true);
		layout.setSpacing(0);
		layout.setStretchMinorAxis(true);
		
		//head figure
		detailHeaderFigure = new CompositeFigure();
		// The columns are filled in add order: label, validator image, button.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.numColumns = 3;
		detailHeaderFigure.setLayoutManager(gridLayout);

		// Only the label takes the spare width, which right-aligns the image and the button.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		
		DoradoConfigRulesModelMeta modelMeta = this.getConfig()
				.getMetaOfModel(reference);
		Image image = modelMeta.getImage();
		if (image == null) {
			image = DoradoImages.getImage("Reference");
		}

		referenceLabelFigure = new DataTypeElementLabelFigure(reference, image);
		gridLayout.setConstraint(referenceLabelFigure, gridData);
		detailHeaderFigure.add(referenceLabelFigure);
		
		
		// Picked once: a non-null figureMeta.getCollapse() gives collapseImage, otherwise
		// expandImage.
		if (this.figureMeta.getCollapse() != null)
			image = collapseImage;
		else
			image = expandImage;
		
		buttonFigure = new ButtonFigure(image);
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setStyle(Clickable.STYLE_BUTTON);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
		buttonFigure.addChangeListener(new ChangeListener() {
			
			@Override
			public void handleStateChanged(ChangeEvent event) {
				
			}
		});
		
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		// The validator marker or a blank image is fixed at construction, so the button's column
		// does not shift.
		imageFigure = new ImageFigure(hasValidator(reference) ? hasValidatorImage
				: blankImage);
		gridLayout.setConstraint(imageFigure, gridData);
		detailHeaderFigure.add(imageFigure);
		
		
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridLayout.setConstraint(buttonFigure, gridData);
		detailHeaderFigure.add(buttonFigure);
		
		add(detailHeaderFigure);
		
		//content figure
		contentFigure = new CompositeFigure();
		// Empty at construction; children arrive through getElementsCompositeFigure.
		contentFigure.setLayoutManager(new ToolbarLayout());
		
		add(contentFigure);
		
		
	}

	public ImageFigure getImageFigure() {
		return imageFigure;
	}

	/**
	 * Asks DoradoECoreUtils whether reference holds a Validator under the Reference-Element
	 * feature. Unlike the constructor's use, this method is public.
	 */
	public Boolean hasValidator(EObject reference) {
		return DoradoECoreUtils.hasEObjectByFetureName(reference,
				"Reference-Element", "Validator");
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);

		// The color is re-read on each paint, from figureMeta or from the fixed comma-separated
		// default.
		RGB rgb = StringConverter
				.asRGB(figureMeta.getColor() != null ? figureMeta.getColor()
						: "255,209,169");
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		Point plusPoint = new Point(this.getLocation().x, this.getLocation().y);
		Dimension plusDimension = new Dimension(this.getBounds().getSize().width, 
				this.getBounds().getSize().height);
		GraphicsFashion.paintXPlusArea(graphics, plusPoint,
				plusDimension);
		
		//draw the plus_area's bottom line
		Rectangle bounds = this.getBounds();
		// The line uses the last pixel row inside the bounds, for example y=120 when y=100 and
		// height is 21.
		graphics.drawLine(bounds.x, bounds.y + bounds.getSize().height - 1, 
				bounds.x + bounds.getSize().width, bounds.y + bounds.getSize().height -1);
	}

	public LabelFigure getNameLabelFigure(){return this.referenceLabelFigure;}

	/**
	 * Children belong in the content container below the header, not in the header row.
	 */
	@Override
	public CompositeFigure getElementsCompositeFigure() {
		return this.contentFigure;
	}
}

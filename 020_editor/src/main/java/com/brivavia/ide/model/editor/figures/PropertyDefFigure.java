/*
 * Draws a property definition node as a vertical stack: a header row with the element's label, a
 * validator marker and a button, then a content container that starts empty. The constructor
 * builds everything once from propertyDef. It takes the label image from the model meta that
 * getConfig returns, and the marker and button images from shared static images. paintFigure
 * covers the whole bounds through GraphicsFashion.paintXPlusArea in a color read from figureMeta,
 * then closes it with a bottom line. getElementsCompositeFigure exposes the content container so
 * child figures can be placed there.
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

public class PropertyDefFigure extends DoradoCommonFigure implements
		IDoradoFigure {

	/**
	 * Static images are loaded once and shared by all instances.
	 */
	public static Image collapseImage = DoradoImages.getImage("collapse");
	public static Image expandImage = DoradoImages.getImage("expand");
	public static Image defaultTypeImage = DoradoImages
			.getImage("BasePropertyDef");

	public static Image listTypeImage = DoradoImages.getImage("listpropertydef");

	public static Image hasValidatorImage = DoradoImages
			.getImage("HasValidator");
	public static Image blankImage = DoradoImages.getImage("Blank");

	CompositeFigure propertyDefHeaderFigure;
	DataTypeElementLabelFigure propertyDefLabelFigure;
	ImageFigure imageFigure;
	ButtonFigure buttonFigure;
	CompositeFigure contentFigure;

	private int i = 0;

	EObject propertyDef;

	public PropertyDefFigure(EditPart editpart, final EObject propertyDef) {
		super(editpart, propertyDef);
		this.propertyDef = propertyDef;
		// Spacing 0 keeps the header and the content flush. Stretching the minor axis makes both
		// as wide as the figure.
		ToolbarLayout layout = new ToolbarLayout();
		
		this.setLayoutManager(layout);
		layout.setVertical(true);
		layout.setSpacing(0);
		layout.setStretchMinorAxis(true);

		//head figure
		propertyDefHeaderFigure = new CompositeFigure();
		// The three columns hold, left to right, the label, the validator image and the button, in
		// the order they are added below.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.numColumns = 3;
		propertyDefHeaderFigure.setLayoutManager(gridLayout);
		
		// Only the label fills horizontally, so the other two cells are pushed to the right edge.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		
		DoradoConfigRulesModelMeta modelMeta = this.getConfig()
				.getMetaOfModel(propertyDef);
		Image image = modelMeta.getImage();
		// Falls back to the shared BasePropertyDef image when the model meta gives no image.
		if (image == null) {
			image = DoradoImages.getImage("BasePropertyDef");
		}
		
		propertyDefLabelFigure = new DataTypeElementLabelFigure(propertyDef, image);
		gridLayout.setConstraint(propertyDefLabelFigure, gridData);
		propertyDefHeaderFigure.add(propertyDefLabelFigure);
		
		// Chosen once at construction: any non-null value from figureMeta.getCollapse() gives
		// collapseImage, and null gives expandImage.
		if (this.figureMeta.getCollapse() != null)
			image = collapseImage;
		else
			image = expandImage;
		
		// Not opaque and no border, so only the image is drawn, with rollover feedback.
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
		// The marker is picked once here from hasValidator. A blank image still fills the cell, so
		// the button stays in the third column either way.
		imageFigure = new ImageFigure(hasValidator(propertyDef) ? hasValidatorImage
				: blankImage);
		gridLayout.setConstraint(imageFigure, gridData);
		propertyDefHeaderFigure.add(imageFigure);
		
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridLayout.setConstraint(buttonFigure, gridData);
		propertyDefHeaderFigure.add(buttonFigure);
		
		add(propertyDefHeaderFigure);
		
		
		//content figure
		
		contentFigure = new CompositeFigure();
		// Starts empty; outside code reaches it through getElementsCompositeFigure.
		contentFigure.setLayoutManager(new ToolbarLayout());
		
		add(contentFigure);
		
	}

	
	
	public ImageFigure getImageFigure() {
		return imageFigure;
	}

	/**
	 * Asks DoradoECoreUtils whether propertyDef has a Validator child under the
	 * BasePropertyDef-Element feature.
	 */
	private Boolean hasValidator(EObject propertyDef) {
		return DoradoECoreUtils.hasEObjectByFetureName(propertyDef,
				"BasePropertyDef-Element", "Validator");
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		// The color is parsed on every paint, from figureMeta when set, else from the fixed
		// comma-separated triple.
		RGB rgb = StringConverter
				.asRGB(figureMeta.getColor() != null ? figureMeta.getColor()
						: "152,251,152");
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		Point plusPoint = new Point(this.getLocation().x, this.getLocation().y);
		Dimension plusDimension = new Dimension(this.getBounds().getSize().width, 
				this.getBounds().getSize().height);
		GraphicsFashion.paintXPlusArea(graphics, plusPoint,
				plusDimension);
		
		//draw the plus_area's bottom line
		Rectangle bounds = this.getBounds();
		// The line sits on the last pixel row inside the bounds. For y=50 and height 30 it is
		// drawn at y=79, from x to x+width.
		graphics.drawLine(bounds.x, bounds.y + bounds.getSize().height - 1, 
				bounds.x + bounds.getSize().width, bounds.y + bounds.getSize().height -1);
		
	}



	public DataTypeElementLabelFigure getPropertyDefLabelFigure() {
		return propertyDefLabelFigure;
	}



	public void setPropertyDefLabelFigure(
			DataTypeElementLabelFigure propertyDefLabelFigure) {
		this.propertyDefLabelFigure = propertyDefLabelFigure;
	}


	/**
	 * Gives the header label to callers that expect a LabelFigure for the name.
	 */
	public LabelFigure getNameLabelFigure(){return this.propertyDefLabelFigure;}



	/**
	 * Returns the content container rather than the header, so children are stacked under the
	 * header row.
	 */
	@Override
	public CompositeFigure getElementsCompositeFigure() {
		return this.contentFigure;
	}	
}

/*
 * Builds the draw2d node figure for an inner data type in a GEF editor as a vertical stack of four
 * sections: a coloured title bar with a type label and an options icon, an attributes block
 * showing the model's "parent" value, an "Elements" header with a toggle button, and an empty
 * elements container reached through getElementsCompositeFigure. The constructor calls init before
 * anything else because the outer layout is created there. It then picks a border from the model's
 * container and adds the sections in display order. paintFigure later draws separator lines from
 * the bounds of the section fields captured during construction. The elements toggle writes a
 * "collapse" value back onto the model object.
 */
package com.brivavia.ide.model.editor.figures;

import com.brivavia.ide.common.editor.figure.DoradoCommonFigure;
import com.brivavia.ide.common.editor.figure.ElementsCompositeFigure;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.figure.NameLabelFigure;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.basefigure.AttributeLabelFigure;
import com.brivavia.ide.core.basefigure.ButtonFigure;
import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.basefigure.TypeLabelFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.fashion.figure.ListCompositeFigureBorder2;
import com.brivavia.ide.core.images.DoradoImages;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class InnerDataTypeClassicFigure extends DoradoCommonFigure implements IDoradoFigure {
	public static Image image = DoradoImages.getImage("DataType");
	public static Image collapseImage = DoradoImages
			.getImage("collapse");
	public static Image expandImage = DoradoImages
			.getImage("expand");
	/**
	 * Reassigned by both createAttributesFigure and createElementsTileFigure; after construction
	 * it holds the elements header button, which is the one the change listener reads.
	 */
	ButtonFigure buttonFigure;
	ImageFigure imageFigure;
	private ToolbarLayout layout;
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure attributesCompositeFigure;
	private CompositeFigure elementsCompositeFigure;
	private CompositeFigure typeCompositeFigure;
	private CompositeFigure attributesTitleCompositeFigure;
	private CompositeFigure elementsTitleCompositeFigure;
	private AttributeLabelFigure attributeFigure;
	private EObject innerDataType;
	private NameLabelFigure nameLabel;
	private EditPart editPart;

	public InnerDataTypeClassicFigure(EditPart editPart,EObject innerDataType) {
		super(editPart,innerDataType);
		this.innerDataType=innerDataType;
		init();
		// Must follow init, because layout is null until init creates it.
		layout.setSpacing(2);
		// The options icon's mouse listener reads this field to reach the viewer's control when
		// the icon is pressed.
		this.editPart=editPart;
		// The border depends on where the model sits: if its container's EClass name is one of
		// DATATYPE_ELEMENTS, it gets a list border tinted with the configured colour; otherwise it
		// gets a plain 1-pixel line.
		if (ArrayUtils.contains(IDoradoElementConstants.DATATYPE_ELEMENTS,
				innerDataType.eContainer().eClass().getName())) {
			ListCompositeFigureBorder2 elementsCompositeFigureBorder = new ListCompositeFigureBorder2();
			// An unset colour falls back to the "255,192,203" string, which StringConverter parses
			// as comma-separated RGB components.
			elementsCompositeFigureBorder.setColor(new Color(null, StringConverter.asRGB((figureMeta.getColor() != null ? figureMeta.getColor() : "255,192,203"))));
			this.setBorder(elementsCompositeFigureBorder);
		} else {
			this.setBorder(new LineBorder(1));
		}
		setBackgroundColor(ColorConstants.white);
			
		// The add order fixes the top-to-bottom order in the vertical ToolbarLayout, and
		// paintFigure's separator lines assume this order.
		add(createTitleFigure());
		add(createAttributesFigure());
		add(createElementsTileFigure());
		add(createNodesFigure());
	}

	public void init() {
		layout = new ToolbarLayout();
		layout.setVertical(true);
		// Stretching the minor axis makes every section as wide as the figure, so header
		// backgrounds and separators span the full width.
		layout.setStretchMinorAxis(true);
		this.setLayoutManager(layout);
		this.setOpaque(true);
	}
	private Figure createElementsTileFigure(){
		elementsTitleCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns=2;
		gridLayout.marginHeight=0;
		gridLayout.marginWidth=5;
		elementsTitleCompositeFigure.setLayoutManager(gridLayout);
		elementsTitleCompositeFigure.setOpaque(true);
		// The starting icon reflects the model: any non-null collapse value in figureMeta shows
		// the collapse image, and a missing one shows expand.
		Image image= figureMeta.getCollapse()!=null?collapseImage:expandImage;
		buttonFigure = new ButtonFigure(image);
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
		buttonFigure.addChangeListener(new ChangeListener(){

			@Override
			public void handleStateChanged(ChangeEvent event) {
				// Only "pressed" property changes count, and i advances on each of them. The icon
				// flips only when i reaches an even number, and i then resets. For example, the
				// first event gives i=1 and does nothing, and the second gives i=2 and toggles, so
				// a full press-and-release flips the state once.
				if (event.getPropertyName().equals("pressed"))
				{
					List children = buttonFigure.getChildren();
					i++;
					for (Object object : children) {
						if(object instanceof Label){
							Label label = (Label) object;
							if(i%2==0){
								// The toggle reads the current icon instead of a separate flag. An
								// expand icon becomes collapse and stores "true" in the model's
								// collapse feature; any other icon becomes expand and stores
								// "false".
								if(expandImage.equals(label.getIcon())){
									label.setIcon(collapseImage);
									DoradoECoreUtils.eSet(innerDataType,"collapse","true");
								}else{
									label.setIcon(expandImage);
									DoradoECoreUtils.eSet(innerDataType,"collapse","false");
								}
								// The reset happens only when a Label child was found; without
								// one, i keeps counting.
								i=0;
							}
						}
					}
				}		
			}});
		GridData gridData = new GridData(1);
		gridLayout.setConstraint(buttonFigure, gridData);
		elementsTitleCompositeFigure.add(buttonFigure);
		
		nameLabel=new NameLabelFigure("Elements");
		nameLabel.setOpaque(true);
		gridData = new GridData(1);
		gridLayout.setConstraint(nameLabel, gridData);
		elementsTitleCompositeFigure.add(nameLabel);
		
		elementsTitleCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221, 221, 221)));
		return elementsTitleCompositeFigure;
	}
	private Figure createNodesFigure() {
		elementsCompositeFigure = new CompositeFigure();
		// The container starts with no children; a height hint of 40 is set on it.
		elementsCompositeFigure.setHHint(40);
		ToolbarLayout elementsLayout = new ToolbarLayout();
		elementsLayout.setVertical(true);
		elementsLayout.setStretchMinorAxis(true);
		elementsCompositeFigure.setLayoutManager(elementsLayout);
		
		
		return elementsCompositeFigure;
	}


    private Figure createAttributesFigure() {
		
		ToolbarLayout attributesLayout=new ToolbarLayout();
		attributesLayout.setVertical(true);
		attributesLayout.setSpacing(1);
		attributesCompositeFigure = new CompositeFigure();
		attributesCompositeFigure.setLayoutManager(attributesLayout);
		
		
		attributesTitleCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns=2;
		gridLayout.marginHeight=0;
		gridLayout.marginWidth=5;
		attributesTitleCompositeFigure.setLayoutManager(gridLayout);
		attributesTitleCompositeFigure.setOpaque(true);
		
		
		
		// This header button always starts with the expand icon and has no listener, so pressing
		// it changes nothing in the model.
		Image image= expandImage;
		buttonFigure = new ButtonFigure(image);
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
	
		GridData gridData = new GridData(1);
		gridLayout.setConstraint(buttonFigure, gridData);
		attributesTitleCompositeFigure.add(buttonFigure);
		
		nameLabel=new NameLabelFigure("Attributes");
		nameLabel.setOpaque(true);
		gridData = new GridData(1);
		gridLayout.setConstraint(nameLabel, gridData);
		attributesTitleCompositeFigure.add(nameLabel);
		
		// The parent value is read once, here; Java string concatenation turns a null result into
		// "parent:null".
		attributeFigure = new AttributeLabelFigure("parent:"
				+ DoradoECoreUtils.eGet(innerDataType, "parent"));	
		
		// The header row comes first, then the parent label, both stacked by the vertical
		// attributes layout.
		attributesCompositeFigure.add(attributesTitleCompositeFigure);
		attributesCompositeFigure.add(attributeFigure);	
		
		attributesCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221, 221, 221)));
		nameLabel.setForegroundColor(ColorConstants.black);
		return attributesCompositeFigure;

	}

	private Figure createTitleFigure() {
		
		ToolbarLayout titleLayout = new ToolbarLayout();
		titleLayout.setVertical(true);
		titleLayout.setStretchMinorAxis(true);
		titleLayout.setSpacing(1);
		titileCompositeFigure = new CompositeFigure();
		titileCompositeFigure.setLayoutManager(titleLayout);
		
		typeCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns=2;
		gridLayout.marginHeight=1;
		gridLayout.marginWidth=1;
		typeCompositeFigure.setLayoutManager(gridLayout);
		typeCompositeFigure.setOpaque(true);
		
		TypeLabelFigure typeLabel = new TypeLabelFigure("InnerDataType", DoradoImages.getImage("DataType"));
		typeLabel.setOpaque(true);
		typeLabel.setForegroundColor(ColorConstants.white);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The type label fills the row horizontally, while the options icon is aligned to the end
		// of the second column.
		gridData.horizontalAlignment = 1;
		gridLayout.setConstraint(typeLabel, gridData);
		typeCompositeFigure.add(typeLabel);
		
		Image image = DoradoImages.getImage("Options");
		imageFigure = new ImageFigure(image);
		imageFigure.setOpaque(false);
		imageFigure.setBorder(null);	
		imageFigure.addMouseListener(new MouseListener() {
			@Override
			public void mouseDoubleClicked(MouseEvent me) {

			}
			// The popup menu is built lazily on the first press and reused on later presses. It is
			// rebuilt only if it has been disposed.
			private Menu menu;
			// shows a popup menu at the cursor position
			@Override
			public void mousePressed(MouseEvent me) {
				// The cast assumes the viewer's control is a FigureCanvas, whose shell parents the
				// menu and whose display gives the cursor position.
				FigureCanvas figureCanvas = (FigureCanvas)editPart.getViewer().getControl();
				if (menu == null || menu.isDisposed()) {
					menu = new Menu(figureCanvas.getShell(), SWT.POP_UP);
					MenuItem edit = new MenuItem(menu, SWT.PUSH);
					edit.setText("Red");
				}
				Display display = figureCanvas.getDisplay();
				Point cursorLocation = display.getCursorLocation();
	            // The menu opens at the screen cursor position rather than at the draw2d event
	            // location.
	            menu.setLocation(cursorLocation.x, cursorLocation.y);
				menu.setVisible(true);
			}
		
			@Override
			public void mouseReleased(MouseEvent me) {

			}
		});	
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridLayout.setConstraint(imageFigure, gridData);		
		typeCompositeFigure.add(imageFigure);
		titileCompositeFigure.add(typeCompositeFigure);
		
		return titileCompositeFigure;
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {		
		return super.getPreferredSize(wHint, hHint);
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		// The colour is re-read from figureMeta on every paint, so a changed colour takes effect
		// on the next repaint.
		RGB rgb=StringConverter.asRGB((figureMeta.getColor() != null ? figureMeta.getColor() : "255,192,203"));
		Color figureColor = ElementsCompositeFigure.getColor(rgb);
		Color separatorColor = ElementsCompositeFigure.getColor(new RGB(192, 200, 211));
		graphics.setForegroundColor(figureColor);
		// Setting the title background here keeps the title bar in step with the current figure
		// colour.
		titileCompositeFigure.setBackgroundColor(figureColor);
		graphics.setForegroundColor(figureColor);
		// Draws one pixel below the title section, using the title height measured at the last
		// layout.
		graphics.drawLine(bounds.x, bounds.y+titileCompositeFigure.getBounds().height+1, bounds.x+bounds.width, bounds.y+titileCompositeFigure.getBounds().height+1);
		
		// Under the attributes header, a line in the figure colour is followed one pixel lower by
		// a line in the separator colour, giving a two-tone rule.
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height, bounds.x+bounds.width, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height);
		graphics.setForegroundColor(separatorColor);
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height+1, bounds.x+bounds.width, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height+1);
		graphics.setForegroundColor(figureColor);
		
		// Marks the bottom of the whole attributes block.
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y+attributesCompositeFigure.getBounds().height, bounds.x+bounds.width, attributesCompositeFigure.getBounds().y+attributesCompositeFigure.getBounds().height);
		
		// Repeats the two-tone rule under the elements header.
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height, bounds.x+bounds.width, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height);
		graphics.setForegroundColor(separatorColor);
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height+1, bounds.x+bounds.width, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height+1);
		
		// The width and height are reduced by one so the right and bottom edges land inside the
		// bounds. For example, bounds of 0,0,100,80 draw a rectangle covering x 0..99 and y 0..79.
		// The outline uses the separator colour, because that was the last colour set.
		graphics.drawRectangle(new Rectangle(bounds.x, bounds.y, bounds.width-1,
				bounds.height-1));
	}
	
   @Override
   public LabelFigure getNameLabelFigure() {
	return null;
   }

	@Override
	public CompositeFigure getElementsCompositeFigure() {
		return elementsCompositeFigure;
	}

	public void setElementsCompositeFigure(CompositeFigure nodesCompositeFigure) {
		this.elementsCompositeFigure = nodesCompositeFigure;
	}

	public AttributeLabelFigure getAttributeFigure_2() {
		return attributeFigure;
	}

	public void setAttributeFigure(AttributeLabelFigure attributeFigure) {
		this.attributeFigure = attributeFigure;
	}
	
	
	/**
	 * The counter shared with the elements toggle listener, which uses its parity to act only on
	 * every second "pressed" event.
	 */
	int i = 0;

}

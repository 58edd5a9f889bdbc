/*
 * Draws an inner data provider node in a draw2d/GEF diagram as a vertical stack of four bands: a
 * title bar with a type label and an options icon, an attributes band showing the provider's type,
 * an "Elements" header with a collapse toggle, and an empty container for element child figures.
 * The constructor builds the bands in that order and keeps each one in a field. paintFigure reads
 * those fields to place separator lines at the band edges. The theme color comes from figureMeta,
 * or from a fixed RGB string when figureMeta has none, and it is read again on every paint.
 * Clicking the toggle flips its icon and writes the "collapse" attribute back into the model
 * object.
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
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * The inherited figureMeta supplies both the theme color and the initial collapse state read by
 * this figure.
 */
public class InnerDataProviderClassicFigure extends DoradoCommonFigure implements IDoradoFigure{

	public static Image image = DoradoImages.getImage("DataType");
	/**
	 * The elements toggle compares its label icon against expandImage with equals, so the button
	 * must carry these same shared instances for the toggle to recognize them.
	 */
	public static Image collapseImage = DoradoImages.getImage("collapse");
	public static Image expandImage = DoradoImages.getImage("expand");
	
	
	
	/**
	 * Holds whichever button was created last. The attributes button is built first and the
	 * elements button second, so after construction this field refers to the elements toggle,
	 * which is the button the toggle listener reads.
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
	private EObject dataProvider;
	private NameLabelFigure nameLabel;
	private EditPart editPart;
	/**
	 * Kept so that the popup from the previous press can be disposed before a new one is created.
	 */
	private Menu optionsMenu;
	/**
	 * A lighter line color drawn one pixel below some of the theme-colored separators. It is still
	 * the current foreground when the outer rectangle is drawn.
	 */
	private static final Color SEPARATOR_COLOR = new Color(null, 192,200,211);

	/**
	 * The order of steps matters. init must run first because it creates the layout whose spacing
	 * is set next. The bands are then added top to bottom, and that order also decides which
	 * button and label the shared fields end up holding.
	 */
	public InnerDataProviderClassicFigure(EditPart editPart,EObject dataProvider) {
		super(editPart,dataProvider);
		this.dataProvider = dataProvider;
		
		init();
		layout.setSpacing(2);
		this.editPart = editPart;
		// A list-style border in the theme color is used when the name of the container's eClass
		// is listed in DATATYPE_ELEMENTS; otherwise a 1-pixel line border is used. The provider
		// must have a non-null container.
		if(ArrayUtils.contains(IDoradoElementConstants.DATATYPE_ELEMENTS, dataProvider.eContainer().eClass().getName())){
    		ListCompositeFigureBorder2 elementsCompositeFigureBorder = new ListCompositeFigureBorder2();
    		// StringConverter.asRGB parses a comma-separated "r,g,b" string. The literal is used
    		// only when figureMeta carries no color.
    		elementsCompositeFigureBorder.setColor(new Color(null,StringConverter.asRGB(figureMeta.getColor() != null ? figureMeta.getColor() : "1,63,113")));
    		setBorder(elementsCompositeFigureBorder);
    	}
    	
    	else{
    		setBorder(new LineBorder(1));
    	}
		
		setBackgroundColor(ColorConstants.white);

		add(createTitleFigure());
		add(createAttributesFigure());
		add(createElementsTileFigure());
		add(createNodesFigure());
	}

	/**
	 * A vertical ToolbarLayout that stretches each band to the full width of the figure. The
	 * figure is opaque so that its white background gets filled.
	 */
	public void init() {
		layout = new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);

		setLayoutManager(layout);
		setOpaque(true);	
		
    }
	
	/**
	 * Builds the header row for the elements section: the collapse toggle and an "Elements" label
	 * in a two-column grid on a grey background.
	 */
	private Figure createElementsTileFigure() {
		elementsTitleCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 5;
		elementsTitleCompositeFigure.setLayoutManager(gridLayout);
		elementsTitleCompositeFigure.setOpaque(true);
		
		Image image = null;
		// The toggle starts with collapseImage whenever the model has any collapse value at all,
		// even "false". It starts with expandImage only when that value is null.
		if(figureMeta.getCollapse() != null){
			image = collapseImage; 
		}
		else{
			image = expandImage;
		}
				
		buttonFigure = new ButtonFigure(image);		
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
		
		// Each click changes the "pressed" state twice, once on press and once on release, so the
		// counter i lets only every second event act: i goes to 1 and is ignored, then to 2, which
		// toggles and resets it to 0. Switching to collapseImage stores "true"; switching to
		// expandImage stores "false".
		buttonFigure.addChangeListener(new ChangeListener() {
			@Override
			public void handleStateChanged(ChangeEvent event) {
				if(event.getPropertyName().equals("pressed")){
					// The icon sits on Label children of the button, so the loop searches them for
					// the icon to swap.
					List children = buttonFigure.getChildren();
					i++;
					for (Object object : children) {
						if(object instanceof Label){
							Label label = ((Label)object);							
							
							if( i % 2 == 0 ){
								if(expandImage.equals(label.getIcon())){
									label.setIcon(collapseImage);
									DoradoECoreUtils.eSet(dataProvider, "collapse", "true");
								}
								else{
									label.setIcon(expandImage);
									DoradoECoreUtils.eSet(dataProvider, "collapse", "false");
								}
								i=0;
							}
						}						
					}
				}
			}
		});
		
		
		
		GridData gridData = new GridData(1);
		gridLayout.setConstraint(buttonFigure, gridData);
		elementsTitleCompositeFigure.add(buttonFigure);
		
		nameLabel = new NameLabelFigure("Elements");
		nameLabel.setOpaque(true);
		gridData = new GridData(1);
		gridLayout.setConstraint(nameLabel, gridData);
		
		elementsTitleCompositeFigure.add(nameLabel);
		elementsTitleCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221,221,221)));
		return elementsTitleCompositeFigure;
	}

	/**
	 * Creates an empty vertical container with a height hint of 40. getElementsCompositeFigure
	 * hands it out, and children added to it stack top to bottom at full width.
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
	 * Builds the attributes band: a header row with a button and an "Attributes" label, followed
	 * by a single label showing the provider's type. Both buttonFigure and nameLabel are
	 * overwritten later, when the elements header is built.
	 */
	private Figure createAttributesFigure() {
		ToolbarLayout attributesLayout = new ToolbarLayout();
		attributesLayout.setVertical(true);
		attributesLayout.setSpacing(1);

		attributesCompositeFigure = new CompositeFigure();
		attributesCompositeFigure.setLayoutManager(attributesLayout);

		//attributes上面区域
		attributesTitleCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 5;
		attributesTitleCompositeFigure.setLayoutManager(gridLayout);
		attributesTitleCompositeFigure.setOpaque(true);

		Image image = expandImage;
		buttonFigure = new ButtonFigure(image);		
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
		
		GridData gridData = new GridData(1);
		gridLayout.setConstraint(buttonFigure, gridData);
		
		attributesTitleCompositeFigure.add(buttonFigure);			
		
		//nameLabel	
		nameLabel = new NameLabelFigure("Attributes");
		nameLabel.setOpaque(true);
		gridData = new GridData(1);
		gridLayout.setConstraint(nameLabel, gridData);
		attributesTitleCompositeFigure.add(nameLabel);

		// If eGet returns null, string concatenation makes the label read "type:null".
		attributeFigure = new AttributeLabelFigure("type:" + DoradoECoreUtils.eGet(dataProvider, "type"));		
		
		
		attributesCompositeFigure.add(attributesTitleCompositeFigure);
		attributesCompositeFigure.add(attributeFigure);
		attributesCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221,221,221)));

		nameLabel.setForegroundColor(ColorConstants.black);
		return attributesCompositeFigure;
	}

	/**
	 * Builds the title band: the InnerDataProvider type label on the left and the options icon
	 * aligned to the end of a two-column grid. No background is set here, because paintFigure
	 * assigns the theme color on each paint.
	 */
	private Figure createTitleFigure() {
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
		gridLayout.marginWidth = 1;
		
		typeCompositeFigure.setLayoutManager(gridLayout);
		typeCompositeFigure.setOpaque(true);
		
		TypeLabelFigure typeLabel = new TypeLabelFigure("InnerDataProvider", DoradoImages.getImage("DirectDataProvider"));	
		
		typeLabel.setOpaque(true);
		typeLabel.setForegroundColor(ColorConstants.white);
		
		
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalAlignment = 1;
		gridLayout.setConstraint(typeLabel, gridData);
		typeCompositeFigure.add(typeLabel);
		
		Image image = DoradoImages.getImage("Options");
		imageFigure = new ImageFigure(image);		
		imageFigure.setOpaque(false);
		imageFigure.setBorder(null);
		
		imageFigure.addMouseListener(new MouseListener(){
			@Override
			public void mouseDoubleClicked(MouseEvent me) {}

			@Override
			public void mousePressed(MouseEvent me) {
				// Assumes the viewer's control is a FigureCanvas. Its shell becomes the parent of
				// the popup, and its display supplies the cursor position where the popup opens.
				FigureCanvas figureCanvas = (FigureCanvas)editPart.getViewer().getControl();				
				// Disposing the earlier menu first means at most one options popup exists per
				// figure at a time.
				if(optionsMenu != null && !optionsMenu.isDisposed()){
					optionsMenu.dispose();
				}
				Menu menu = new Menu(figureCanvas.getShell(), SWT.POP_UP);
				optionsMenu = menu;
				MenuItem move = new MenuItem(menu,SWT.PUSH);
				move.setText("Red");
				
				Point cursorLocation = figureCanvas.getDisplay().getCursorLocation();
				
				menu.setLocation(cursorLocation.x, cursorLocation.y);
				menu.setVisible(true);
			}

			@Override
			public void mouseReleased(MouseEvent me) {}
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
		RGB rgb = StringConverter.asRGB(figureMeta.getColor() != null ? figureMeta.getColor() : "1,63,113");
		Color themeColor = ElementsCompositeFigure.getColor(rgb);
		// The title background follows the current color.
		titileCompositeFigure.setBackgroundColor(themeColor);
		graphics.setForegroundColor(themeColor);
		graphics.setForegroundColor(themeColor);
		graphics.drawLine(bounds.x, bounds.y	+ titileCompositeFigure.getBounds().height+1, 
				bounds.x + bounds.width, bounds.y + titileCompositeFigure.getBounds().height+1);
		
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y
				+ attributesTitleCompositeFigure.getBounds().height, 
				bounds.x + bounds.width,
				attributesCompositeFigure.getBounds().y
				+ attributesTitleCompositeFigure.getBounds().height );
		graphics.setForegroundColor(SEPARATOR_COLOR);
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y
				+ attributesTitleCompositeFigure.getBounds().height+1, 
				bounds.x + bounds.width,
				attributesCompositeFigure.getBounds().y
				+ attributesTitleCompositeFigure.getBounds().height+1 );
		
		graphics.setForegroundColor(themeColor);
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y
				+ attributesCompositeFigure.getBounds().height, 
				bounds.x + bounds.width, 
				attributesCompositeFigure.getBounds().y
				+ attributesCompositeFigure.getBounds().height);
		
		
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y
				+ elementsTitleCompositeFigure.getBounds().height, 
				bounds.x + bounds.width,
				elementsTitleCompositeFigure.getBounds().y
				+ elementsTitleCompositeFigure.getBounds().height );
		graphics.setForegroundColor(SEPARATOR_COLOR);
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y
				+ elementsTitleCompositeFigure.getBounds().height+1, 
				bounds.x + bounds.width, 
				elementsTitleCompositeFigure.getBounds().y
				+ elementsTitleCompositeFigure.getBounds().height +1 );
		
		// The last color set was SEPARATOR_COLOR, so the outline uses it. Using width-1 and
		// height-1 keeps the right and bottom edges inside the figure's bounds.
		graphics.drawRectangle(new Rectangle(bounds.x,bounds.y,bounds.width-1,bounds.height-1));
	}

	public CompositeFigure getElementsCompositeFigure() {
		return elementsCompositeFigure;
	}

	public void setElementsCompositeFigure(
			CompositeFigure nodesCompositeFigure) {
		this.elementsCompositeFigure = nodesCompositeFigure;
	}

	public LabelFigure getNameLabelFigure() {
		return null;
	}

	public AttributeLabelFigure getAttributeFigure() {
		return attributeFigure;
	}

	public void setAttributeFigure(AttributeLabelFigure attributeFigure) {
		this.attributeFigure = attributeFigure;
	}


	
	/**
	 * Counts "pressed" state changes on the elements toggle. Only the Label branch of the listener
	 * resets it.
	 */
	int i = 0;

}

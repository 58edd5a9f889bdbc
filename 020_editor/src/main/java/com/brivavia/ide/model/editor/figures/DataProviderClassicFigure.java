/*
 * Draws a data provider node as a boxed, vertically stacked figure with four sections. The first
 * is a coloured title row with the provider's icon, its name and an options icon. Below it come an
 * Attributes block showing the provider type, an Elements header with a collapse or expand button,
 * and an empty elements container exposed through a getter. The constructor adds the sections in
 * that order to a ToolbarLayout, and paintFigure draws separator lines from the bounds of the
 * section fields, so all create methods must run before the first paint. The type attribute,
 * defaulting to direct, is read once and feeds both the title icon fallback and the attribute
 * label.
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
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.ImageFigure;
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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class DataProviderClassicFigure extends DoradoCommonFigure implements IDoradoFigure{
	/**
	 * Shared by all instances and loaded once, when the class initialises.
	 */
	public static Image collapseImage=DoradoImages.getImage("collapse");
	public static Image expandImage=DoradoImages.getImage("expand");
	/**
	 * Reassigned by each header create method; because the elements header is built last, the
	 * field ends up holding that header's button.
	 */
	ButtonFigure buttonFigure;
	private ToolbarLayout layout;
	
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure attributesCompositeFigure;
	private CompositeFigure elementsCompositeFigure;
	
	
	private NameLabelFigure nameLabel;
	
	//attributes
	private CompositeFigure attributesTitleCompositeFigure;
	private CompositeFigure elementsTitleCompositeFigure;
	private  AttributeLabelFigure attributeFigure;
	private NameLabelFigure elementsNameLabel;
	
	private NameLabelFigure attributesNameLabel;
	private CompositeFigure nameCompositeFigure;
	
	private EObject dataProvider;
	ImageFigure imageFigure;
	private EditPart editPart;
	/**
	 * Provider type from the model's type attribute, or direct when the attribute is unset.
	 */
	private String type;
	int i=0;
	
	public DataProviderClassicFigure(EditPart editPart,EObject dataProvider) {
		super(editPart, dataProvider);
		this.dataProvider=dataProvider;
		this.editPart=editPart;
		init();
		// Must follow init, because init is where layout is created; before that call the field is
		// null.
		layout.setSpacing(2);
		
		// Has to be set before createTitleFigure and createAttributesFigure run, since both read
		// it.
		type=(String) DoradoECoreUtils.eGet(dataProvider,"type")==null?"direct":(String) DoradoECoreUtils.eGet(dataProvider,"type");
		
		// Order matters: the ToolbarLayout stacks children in the order they are added, and
		// paintFigure places its lines from the title, attributes and elements header bounds.
		add(createTitleFigure());
		add(createAttributesFigure());
		
		add(createElementsTileFigure());
		add(createElementsFigure());
	}
	public void init(){
		layout=new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);
		setLayoutManager(layout);
		setOpaque(true);
		setBorder(new LineBorder(1));
	}
	private Figure createElementsFigure(){
		elementsCompositeFigure=new CompositeFigure();
		// Gives the empty container a height hint of 40; its vertical layout stretches children to
		// the full width.
		elementsCompositeFigure.setHHint(40);
		ToolbarLayout elementsLayout=new ToolbarLayout();
		elementsLayout.setVertical(true);
		elementsLayout.setStretchMinorAxis(true);
		elementsCompositeFigure.setLayoutManager(elementsLayout);
		return elementsCompositeFigure;
	}
	private Figure createElementsTileFigure(){
		elementsTitleCompositeFigure=new CompositeFigure();
		GridLayout gridLayout=new GridLayout();
		gridLayout.numColumns=2;
		gridLayout.marginHeight=0;
		gridLayout.marginWidth=5;
		elementsTitleCompositeFigure.setLayoutManager(gridLayout);
		elementsTitleCompositeFigure.setOpaque(true);
		// The header shows the collapse image whenever the figure meta has any collapse value, and
		// the expand image when that value is null.
		Image image=figureMeta.getCollapse()!=null? collapseImage:expandImage;
		
		buttonFigure=new ButtonFigure(image);
		
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
		buttonFigure.addChangeListener(new ChangeListener(){
			public void handleStateChanged(ChangeEvent event) {
				
			}
			
		});
			
		
		GridData gridData=new GridData(1);
		gridLayout.setConstraint(buttonFigure, gridData);
		elementsTitleCompositeFigure.add(buttonFigure);
		
		elementsNameLabel=new NameLabelFigure("Elements");
		
		elementsNameLabel.setOpaque(true);
		gridData=new GridData(1);
		gridLayout.setConstraint(elementsNameLabel, gridData);
		elementsTitleCompositeFigure.add(elementsNameLabel);
		// Same light grey, 221,221,221, as the attributes block, so the two headers match.
		elementsTitleCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221,221,221)));
		
		return elementsTitleCompositeFigure;
		
	}

	private Figure createAttributesFigure(){
		ToolbarLayout attributesLayout=new ToolbarLayout();
		attributesLayout.setVertical(true);
		attributesLayout.setSpacing(1);
		attributesCompositeFigure =new CompositeFigure ();
		attributesCompositeFigure.setLayoutManager(attributesLayout);
		attributesTitleCompositeFigure=new CompositeFigure ();
		GridLayout gridLayout=new GridLayout();
		gridLayout.numColumns=2;
		gridLayout.marginHeight=0;
		gridLayout.marginWidth=5;
		attributesTitleCompositeFigure.setLayoutManager(gridLayout);
		attributesTitleCompositeFigure.setOpaque(true);
		// Unlike the elements header, the attributes header always shows the expand image and does
		// not consult the figure meta.
		Image image=expandImage;
		
		buttonFigure=new ButtonFigure(image);
		
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
		
			
		
		GridData gridData=new GridData(1);
		gridLayout.setConstraint(buttonFigure, gridData);
		attributesTitleCompositeFigure.add(buttonFigure);
		
		attributesNameLabel=new NameLabelFigure("Attributes");
		
		attributesNameLabel.setOpaque(true);
		gridData=new GridData(1);
		gridLayout.setConstraint(attributesNameLabel, gridData);
		attributesTitleCompositeFigure.add(attributesNameLabel);
		
		// Example: with no type attribute on the model, this reads type:direct.
		attributeFigure=new AttributeLabelFigure("type:"+type);
		
		
		// Header row first, then the type line, stacked with 1 pixel spacing.
		attributesCompositeFigure .add(attributesTitleCompositeFigure);
		attributesCompositeFigure.add(attributeFigure);
		attributesCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221,221,221)));
		
		return attributesCompositeFigure;
	}
	private Figure createTitleFigure(){
		ToolbarLayout titleLayout=new ToolbarLayout();
		titleLayout.setVertical(true);
		titleLayout.setStretchMinorAxis(true);
		titleLayout.setSpacing(1);
		titileCompositeFigure = new CompositeFigure();
		titileCompositeFigure.setLayoutManager(titleLayout);
		
		nameCompositeFigure=new CompositeFigure();
		GridLayout gridLayout=new GridLayout();
		gridLayout.numColumns=2;
		
		gridLayout.marginHeight=1;
		gridLayout.marginWidth=1;
		nameCompositeFigure.setLayoutManager(gridLayout);
		nameCompositeFigure.setOpaque(true);
		
		
		
		
		// An icon from the rules config meta takes precedence; otherwise one is looked up by type,
		// so type direct is capitalised into the key DirectDataProvider.
		DoradoConfigRulesModelMeta modelMeta=getConfig().getMetaOfModel(dataProvider);
		Image image= modelMeta.getImage();
		
		if(image==null){
			image= DoradoImages.getImage(StringUtils.capitalize(type)+"DataProvider");
			
		}
		nameLabel=new NameLabelFigure(dataProvider,image);
		
		
		
		
		nameLabel.setOpaque(true);
		// White text on the title background, which paintFigure fills with the meta colour.
		nameLabel.setForegroundColor(ColorConstants.white);
		// FILL_HORIZONTAL makes the column grab the spare width; horizontalAlignment is then
		// overridden to BEGINNING, so the label keeps its own width at the left while the
		// END-aligned options icon sits at the right.
		GridData gridData=new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalAlignment=GridData.BEGINNING;
		gridLayout.setConstraint(nameLabel, gridData);
		nameCompositeFigure.add(nameLabel);
		
		//Options
		image=DoradoImages.getImage("Options");
		imageFigure=new ImageFigure(image);
		
		imageFigure.setOpaque(false);
		
		imageFigure.setBorder(null);
		
		imageFigure.addMouseListener(new MouseListener(){
			private Menu menu;
			// Each press disposes the previous popup if it is still alive, then opens a new one at
			// the current cursor position on the canvas shell, with a single Red item.
			public void mousePressed(MouseEvent me) {
				// The viewer control is cast to FigureCanvas; a viewer with any other control type
				// throws here.
				FigureCanvas figureCanvas=(FigureCanvas) editPart.getViewer().getControl();
				if(menu!=null&&!menu.isDisposed()) menu.dispose();
				menu=new Menu(figureCanvas.getShell(), SWT.POP_UP);
				MenuItem item=new MenuItem(menu, SWT.PUSH);
				item.setText("Red");
				Point pt= figureCanvas.getDisplay().getCursorLocation();
				menu.setLocation(pt.x, pt.y);
				menu.setVisible(true);
				
			}
			public void mouseReleased(MouseEvent me) {
				
			}
			public void mouseDoubleClicked(MouseEvent me) {
				
			}
			
		});
		gridData=new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridLayout.setConstraint(imageFigure, gridData);
		nameCompositeFigure.add(imageFigure);
		titileCompositeFigure.add(nameCompositeFigure);
		return titileCompositeFigure;
	}
	
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		return super.getPreferredSize(wHint, hHint);
	}
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		// The colour string is parsed as r,g,b. For example, a meta colour of 255,0,0 paints red,
		// and when none is set the fallback is 1,63,113.
		RGB rgb=StringConverter.asRGB(figureMeta.getColor()!=null?figureMeta.getColor():"1,63,113");
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		// Because the title background is set on every paint, a changed meta colour is picked up
		// here rather than only at construction.
		titileCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(rgb));
		// Full-width line one pixel below the title section, in the main colour.
		graphics.drawLine(bounds.x, bounds.y+titileCompositeFigure.getBounds().height+1, bounds.x+bounds.width, bounds.y+titileCompositeFigure.getBounds().height+1);
		// Under the attributes header row a line goes in the main colour, then a light grey one a
		// pixel lower for a two-tone edge; the elements header gets the same pair below.
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height,
				bounds.x+bounds.width,attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height);
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(new RGB(192, 200, 211)));
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height+1,
				bounds.x+bounds.width,attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height+1);
		
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		// Bottom edge of the attributes block, which is also the top of the elements header.
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y+attributesCompositeFigure.getBounds().height,
				bounds.x+bounds.width,attributesCompositeFigure.getBounds().y+attributesCompositeFigure.getBounds().height);
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height,
				bounds.x+bounds.width,elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height);
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(new RGB(192, 200, 211)));
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height+1,
				bounds.x+bounds.width,elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height+1);
		// The foreground is still the light grey here, so the outline is grey; width and height
		// are reduced by 1 so the right and bottom edges fall inside the bounds.
		graphics.drawRectangle(new Rectangle(bounds.x, bounds.y,bounds.width-1,bounds.height-1));
	}
	/**
	 * Container built empty by createElementsFigure.
	 */
	public CompositeFigure getElementsCompositeFigure() {
		return elementsCompositeFigure;
	}
	public void setElementsCompositeFigure(CompositeFigure elementsCompositeFigure) {
		this.elementsCompositeFigure = elementsCompositeFigure;
	}
	/**
	 * Returns the type label made by createAttributesFigure, or whatever setAttributeFigure last
	 * stored.
	 */
	public AttributeLabelFigure getAttributeFigure_2() {
		return attributeFigure;
	}
	public void setAttributeFigure(AttributeLabelFigure attributeFigure) {
		this.attributeFigure = attributeFigure;
	}

	/**
	 * Title label holding the provider's icon and name.
	 */
	public LabelFigure getNameLabelFigure() {
		return nameLabel;
	}

	
	
}

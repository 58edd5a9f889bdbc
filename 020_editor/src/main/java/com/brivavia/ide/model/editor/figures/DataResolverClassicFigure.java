/*
 * Draws a data resolver model object as a bordered box. As built by the constructor, the box's
 * only child is a title row: the resolver's name label on the left and an options icon on the
 * right. init installs a vertical ToolbarLayout, and the constructor then sets that layout's
 * spacing, so init must run first. Pressing the icon opens an SWT pop-up menu at the mouse cursor,
 * reached through the edit part's viewer control. The title colour is not stored. paintFigure
 * reads it from the figure metadata on every repaint, applies it to the title background, and
 * draws a divider under the title and an outline around the whole box.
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

public class DataResolverClassicFigure  extends DoradoCommonFigure implements IDoradoFigure {
	/**
	 * Loaded once when the class initialises and shared by every instance.
	 */
	public static Image collapseImage=DoradoImages.getImage("collapse");
	public static Image expandImage=DoradoImages.getImage("expand");
	private ToolbarLayout layout;
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure attributesCompositeFigure;
	private CompositeFigure nameCompositeFigure;
	private NameLabelFigure nameLabel;
	private AttributeLabelFigure attributeFigure;
	private CompositeFigure attributesTitleCompositeFigure;
	private EObject dataResolver;
	/**
	 * The options icon in the title row. Its mouse listener opens the pop-up menu.
	 */
	ImageFigure imageFigure;
	ButtonFigure buttonFigure;
	/**
	 * Kept so the mouse listener can reach the viewer's control later, when the icon is pressed.
	 */
	EditPart editPart;
	public DataResolverClassicFigure(EditPart editPart,EObject dataResolver){
		super(editPart, dataResolver);
		this.dataResolver=dataResolver;
		this.editPart=editPart;
		// init must come first, because setSpacing on the next line uses the layout that init
		// creates.
		init();
		layout.setSpacing(2);
        // A 1-pixel line border surrounds the box, and paintFigure then draws its own coloured
        // outline inside the bounds.
        setBorder(new LineBorder(1));
        add(createTitleFigure());
        
	}

	public void init(){
	     layout=new ToolbarLayout();
	     layout.setVertical(true);
	     layout.setStretchMinorAxis(true);
	     setLayoutManager(layout);
	     setOpaque(true);
	}
	
	private Figure createAttributesFigure(){
		ToolbarLayout attributesLayout=new ToolbarLayout();
        attributesLayout.setVertical(true);
        attributesLayout.setSpacing(1);
        attributesCompositeFigure=new CompositeFigure();
        attributesCompositeFigure.setLayoutManager(attributesLayout);
        
        attributesTitleCompositeFigure=new CompositeFigure();
        
		 GridLayout gridLayout=new GridLayout();
		 gridLayout.numColumns=2;
		 gridLayout.marginHeight=0;
		 gridLayout.marginWidth=5;
		 attributesTitleCompositeFigure.setLayoutManager(gridLayout);
		 attributesTitleCompositeFigure.setOpaque(true);
		 Image image=expandImage;
		 buttonFigure=new ButtonFigure(image);
		 buttonFigure.setRolloverEnabled(true);
		 buttonFigure.setOpaque(false);
		 buttonFigure.setBorder(null);
		 
		 GridData gridData=new GridData(GridData.BEGINNING);
		 gridLayout.setConstraint(buttonFigure, gridData);
		 attributesTitleCompositeFigure.add(buttonFigure);
		 
		 nameLabel=new NameLabelFigure("Attributes");
		 nameLabel.setOpaque(true);
		 gridData=new GridData(GridData.BEGINNING);
		 gridLayout.setConstraint(nameLabel, gridData);
		 attributesTitleCompositeFigure.add(nameLabel);
		
        
        attributeFigure=new AttributeLabelFigure("impl:"+DoradoECoreUtils.eGet(dataResolver, "impl"));
        attributesCompositeFigure.add(attributesTitleCompositeFigure);
        attributesCompositeFigure.add(attributeFigure);
        attributesCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221,221,221)));
        nameLabel.setForegroundColor(ColorConstants.black);
		return attributesCompositeFigure;
	}
	private Figure createTitleFigure(){
		 ToolbarLayout titleLayout=new ToolbarLayout();
		 titleLayout.setVertical(true);
		 titleLayout.setStretchMinorAxis(true);
		 titleLayout.setSpacing(1);
		 titileCompositeFigure=new CompositeFigure();
		 titileCompositeFigure.setLayoutManager(titleLayout);
		 
		 nameCompositeFigure=new CompositeFigure();
		 // The grid has two columns: the name label sits on the left and the options icon is
		 // aligned to the right end.
		 GridLayout gridLayout=new GridLayout();
		 gridLayout.numColumns=2;
		 gridLayout.marginHeight=1;
		 gridLayout.marginWidth=1;
		 nameCompositeFigure.setLayoutManager(gridLayout);
		 // Opaque so the background colour that paintFigure gives this row's parent shows behind
		 // the label and the icon.
		 nameCompositeFigure.setOpaque(true);
		 
		 
		 // The icon for the name label comes from the configuration's metadata for this particular
		 // model object.
		 DoradoConfigRulesModelMeta modelMeta=getConfig().getMetaOfModel(dataResolver);
		 Image image=modelMeta.getImage();
		 nameLabel =new NameLabelFigure(dataResolver,image);
		 nameLabel.setOpaque(true);
		 // White text, intended for the coloured title background that is set in paintFigure.
		 nameLabel.setForegroundColor(ColorConstants.white);
		 GridData gridData=new GridData(GridData.FILL_HORIZONTAL);
		 // FILL_HORIZONTAL makes the column take the spare width, and the alignment override keeps
		 // the label itself at the left instead of stretching it. As a result the icon in the
		 // second column ends up at the far right.
		 gridData.horizontalAlignment=GridData.BEGINNING;
		 gridLayout.setConstraint(nameLabel, gridData);
		 nameCompositeFigure.add(nameLabel);
		 
		
		 image=DoradoImages.getImage("Options");
		 imageFigure=new ImageFigure(image);
		 imageFigure.setOpaque(false);
		 imageFigure.setBorder(null);
		 imageFigure.addMouseListener(new MouseListener() {
				public void mouseDoubleClicked(MouseEvent me) {
					
				}

				// One menu per options icon, kept across presses so the previous menu can be
				// disposed before a new one is opened.
				private Menu popUpMenu;
				// Opens a popup menu at the cursor position
				public void mousePressed(MouseEvent me) {
					// The cast assumes the viewer's control is a FigureCanvas. The canvas supplies
					// the shell that owns the menu and the display that reports the cursor
					// position.
					FigureCanvas figureCanvas=(FigureCanvas)editPart.getViewer().getControl();
					// Disposing the earlier menu first means repeated presses do not leave several
					// live menus behind.
					if(popUpMenu!=null&&!popUpMenu.isDisposed()) popUpMenu.dispose();
					popUpMenu=new Menu(figureCanvas.getShell(),SWT.POP_UP);
					final MenuItem item=new MenuItem(popUpMenu,SWT.POP_UP);
					item.setText("Red");
					// The cursor location is in display coordinates, which is the same coordinate
					// system Menu.setLocation expects, so the menu opens right at the pointer.
					Point point=figureCanvas.getDisplay().getCursorLocation();
					popUpMenu.setLocation(point.x,point.y);
					popUpMenu.setVisible(true);
				}

				public void mouseReleased(MouseEvent me) {
					
				}});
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
	
	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		// Recomputed on every repaint, so a colour change in the metadata shows up the next time
		// the box is painted. The fixed triple is used only when the metadata has no colour.
		RGB rgb = StringConverter.asRGB(figureMeta.getColor()!=null?figureMeta.getColor():"255,165,0");
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		// Setting the title background here keeps the title row the same colour as the divider and
		// the outline.
		titileCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(rgb));
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		// This line still uses the inherited bounds field, because the local variable declared on
		// the next line is not yet in scope. The divider lies one pixel below the title's height:
		// with the box at y=10 and a title 20 pixels high, it is drawn at y=31.
		graphics.drawLine(bounds.x, bounds.y+titileCompositeFigure.getBounds().height+1, bounds.x+bounds.width, bounds.y+titileCompositeFigure.getBounds().height+1);
		Rectangle bounds = getBounds();
	    // Width and height are reduced by one so the right and bottom edges of the outline stay
	    // inside the figure's bounds.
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
	 * Always returns null, so code that asks this figure for its name label through this method
	 * gets nothing.
	 */
	public LabelFigure getNameLabelFigure() {
		return null;
	}

	/**
	 * Always returns null, because the constructor builds no element container for this figure.
	 */
	public CompositeFigure getElementsCompositeFigure() {
		return null;
	}
	
}

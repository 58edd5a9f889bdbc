/*
 * Builds a class-diagram box for one model object as a vertical stack of four child figures: a
 * title row with the object's name and an options icon, a grey "Fields" band holding a "parent:"
 * label, a grey "Methods" band, and an empty container for method rows that callers reach through
 * getElementsCompositeFigure. The constructor must call init before building the children, because
 * init creates the layout whose spacing it then sets. On every paint, paintFigure reads the theme
 * colour from figureMeta, tints the title row with it, and draws separator lines placed from the
 * children's bounds after the last layout.
 */
package com.brivavia.ide.model.editor.figures;

import com.brivavia.ide.common.editor.figure.DoradoCommonFigure;
import com.brivavia.ide.common.editor.figure.ElementsCompositeFigure;
import com.brivavia.ide.common.editor.figure.IDoradoComplexFigure;
import com.brivavia.ide.common.editor.figure.NameLabelFigure;
import com.brivavia.ide.core.basefigure.AttributeLabelFigure;
import com.brivavia.ide.core.basefigure.ButtonFigure;
import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;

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
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class DataTypeClassicFigure extends DoradoCommonFigure implements
		IDoradoComplexFigure {
	/**
	 * Shared by every instance. The Methods band button shows collapseImage when figureMeta has a
	 * collapse setting and expandImage otherwise; the Fields band button always shows expandImage.
	 */
	public static Image collapseImage = DoradoImages.getImage("collapse");
	public static Image expandImage = DoradoImages.getImage("expand");
	/**
	 * Created once with no device and shared by all instances; it fills both the Fields and
	 * Methods bands.
	 */
	private static final Color BAND_COLOR = new Color(null, 221, 221, 221);
	/**
	 * Colour of the lighter line drawn one pixel below each dark band separator. It also colours
	 * the outer rectangle, since it is the last foreground set in paintFigure.
	 */
	private static final Color SEPARATOR_COLOR = new Color(null, 192, 200, 211);
	/**
	 * Holds the popup from the last click on the options icon, so the next click can dispose it
	 * before opening a new one.
	 */
	private Menu optionsMenu;
	/**
	 * Assigned twice during construction: first the Fields band button, then the Methods band
	 * button, so after the constructor it refers to the Methods one.
	 */
	ButtonFigure buttonFigure;
	ImageFigure imageFigure;
	private ToolbarLayout layout;
	private CompositeFigure titileCompositeFigure;
	private CompositeFigure optionsCompositeFigure;
	private CompositeFigure attributesCompositeFigure;
	private CompositeFigure nameCompositeFigure;
	private CompositeFigure elementsCompositeFigure;
	private CompositeFigure attributesTitleCompositeFigure;
	private CompositeFigure elementsTitleCompositeFigure;
	private NameLabelFigure nameLabel;
	private NameLabelFigure attributesNameLabel;
	private NameLabelFigure elementsNameLabel;
	private AttributeLabelFigure attributeFigure;
	private EObject dataType;
	/**
	 * Kept so the options icon's mouse handler can reach the viewer's canvas and shell.
	 */
	private EditPart editPart;
	int i = 0;

	public DataTypeClassicFigure(EditPart editPart, EObject dataType) {
		super(editPart, dataType);
		this.dataType = dataType;
		this.editPart = editPart;
		init();
		layout.setSpacing(2);
		// The children are added in this order, and paintFigure relies on it: the title line is
		// measured from the top of the figure, and the Fields block must sit above the Methods
		// header.
		add(createTitleFigure());
		add(createAttributesFigure());
		add(createElementsTileFigure());
		add(createElementsFigure());

	}

	/**
	 * Stacks the children top to bottom and stretches each to the full width. The one-pixel
	 * LineBorder also insets the children by one pixel on each side.
	 */
	public void init() {
		layout = new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);
		this.setLayoutManager(layout);
		this.setOpaque(true);
		this.setBorder(new LineBorder(1));
	}

	/**
	 * Builds the grey Methods header as a two-column grid, with the button in the first cell and
	 * the label in the second, no vertical margin and five pixels at each side.
	 */
	private org.eclipse.draw2d.Figure createElementsTileFigure() {
		elementsTitleCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 5;
		elementsTitleCompositeFigure.setLayoutManager(gridLayout);
		elementsTitleCompositeFigure.setOpaque(true);

		// figureMeta comes from the superclass; any non-null collapse value selects the collapse
		// image.
		Image image = figureMeta.getCollapse() == null ? DataTypeClassicFigure.expandImage
				: DataTypeClassicFigure.collapseImage;
		buttonFigure = new ButtonFigure(image);
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);

		buttonFigure.addChangeListener(new ChangeListener() {
			@Override
			public void handleStateChanged(ChangeEvent event) {
			}
		});

		GridData gridData = new GridData(GridData.BEGINNING);
		gridLayout.setConstraint(buttonFigure, gridData);
		elementsTitleCompositeFigure.add(buttonFigure);

		// Name
		this.elementsNameLabel = new NameLabelFigure("Methods");
		elementsNameLabel.setOpaque(true);
		gridData = new GridData(GridData.BEGINNING);
		gridLayout.setConstraint(elementsNameLabel, gridData);
		elementsTitleCompositeFigure.add(elementsNameLabel);
		elementsTitleCompositeFigure.setBackgroundColor(BAND_COLOR);
		return elementsTitleCompositeFigure;
	}

	/**
	 * Empty vertical container for method rows, stacked with no gap and stretched to full width,
	 * exposed through getElementsCompositeFigure so rows can be added to it.
	 */
	private Figure createElementsFigure() {
		elementsCompositeFigure = new CompositeFigure();
		elementsCompositeFigure.setHHint(40);
		ToolbarLayout elementsLayout = new ToolbarLayout();
		elementsLayout.setVertical(true);
		elementsLayout.setStretchMinorAxis(true);
		elementsLayout.setSpacing(0);
		elementsCompositeFigure.setLayoutManager(elementsLayout);
		return elementsCompositeFigure;

	}
	public CompositeFigure getElementsCompositeFigure(){
		return elementsCompositeFigure;
	}
	/**
	 * Builds the Fields block: a grey header row, laid out like the Methods header, followed by a
	 * label showing the object's parent feature. If eGet returns null, the label reads
	 * "parent:null", and paintFigure then skips the separators around this block.
	 */
	private Figure createAttributesFigure() {
		ToolbarLayout attributesLayout = new ToolbarLayout();
		attributesLayout.setVertical(true);
		attributesLayout.setSpacing(1);
		attributesCompositeFigure = new CompositeFigure();
		attributesCompositeFigure.setLayoutManager(attributesLayout);

		attributesTitleCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 5;
		attributesTitleCompositeFigure.setLayoutManager(gridLayout);
		attributesTitleCompositeFigure.setOpaque(true);

		Image image = DataTypeClassicFigure.expandImage;
		buttonFigure = new ButtonFigure(image);
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);

		GridData gridData = new GridData(GridData.BEGINNING);
		gridLayout.setConstraint(buttonFigure, gridData);
		attributesTitleCompositeFigure.add(buttonFigure);

		// Name
		attributesNameLabel = new NameLabelFigure("Fields");
		attributesNameLabel.setOpaque(true);
		gridData = new GridData(GridData.BEGINNING);
		gridLayout.setConstraint(attributesNameLabel, gridData);
		attributesTitleCompositeFigure.add(attributesNameLabel);
		attributeFigure = new AttributeLabelFigure("parent:"
				+ DoradoECoreUtils.eGet(dataType, "parent"));
		// The header must be added before the label, because paintFigure places the band separator
		// at the block's top plus the header's height.
		attributesCompositeFigure.add(attributesTitleCompositeFigure);
		attributesCompositeFigure.add(attributeFigure);
		attributesCompositeFigure.setBackgroundColor(BAND_COLOR);
		return attributesCompositeFigure;
	}

	/**
	 * Builds the title row as a two-column grid: the name label fills the spare width and the
	 * options icon is pushed to the right end. The row's background is not set here; paintFigure
	 * sets it to the theme colour.
	 */
	private Figure createTitleFigure() {
		ToolbarLayout titleLayout = new ToolbarLayout();
		titleLayout.setVertical(true);
		titleLayout.setStretchMinorAxis(true);
		titleLayout.setSpacing(1);

		titileCompositeFigure = new CompositeFigure();
		titileCompositeFigure.setLayoutManager(titleLayout);

		nameCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		nameCompositeFigure.setLayoutManager(gridLayout);
		nameCompositeFigure.setOpaque(true);

		DoradoConfigRulesModelMeta modelMeta = getConfig()
				.getMetaOfModel(dataType);

		Image image = modelMeta.getImage();
		// Falls back to the generic DataType icon when the model meta has none.
		if (image == null) {
			image = DoradoImages.getImage("DataType");
		}
		this.nameLabel = new NameLabelFigure(dataType, image);
		this.nameLabel.setOpaque(true);
		// White text is drawn over the theme-coloured background that paintFigure gives this row.
		this.nameLabel.setForegroundColor(ColorConstants.white);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridLayout.setConstraint(nameLabel, gridData);
		nameCompositeFigure.add(nameLabel);

		image = DoradoImages.getImage("Options");
		imageFigure = new ImageFigure(image);
		imageFigure.setOpaque(false);
		imageFigure.setBorder(null);
		imageFigure.addMouseListener(new MouseListener(){
			// Opens a one-item popup at the current cursor position. The cast assumes the edit
			// part's viewer control is a FigureCanvas.
			public void mousePressed(MouseEvent me){
				FigureCanvas figureCanvas = (FigureCanvas) editPart.getViewer().getControl();
				// Disposing the previous popup first keeps at most one menu alive per figure.
				if (optionsMenu != null && !optionsMenu.isDisposed()) {
					optionsMenu.dispose();
				}
				Menu menu = new Menu(figureCanvas.getShell(),  SWT.POP_UP);
				optionsMenu = menu;
				MenuItem item = new MenuItem(menu, SWT.PUSH);  
				item.setText("Red"); 
				Point cursor_location = figureCanvas.getDisplay().getCursorLocation();
				menu.setLocation(cursor_location.x, cursor_location.y);
				menu.setVisible(true);
			}
			public void mouseReleased(MouseEvent me){
				
			}
			public void mouseDoubleClicked(MouseEvent me){}
		});
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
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
		// The colour string is parsed as "r,g,b". Without a configured colour, the default
		// 6,91,196 is used for the title row and the dark lines.
		RGB rgb = figureMeta.getColor() != null ? StringConverter
				.asRGB(figureMeta.getColor()) : StringConverter.asRGB("6,91,196");
		Color themeColor = ElementsCompositeFigure.getColor(rgb);
		graphics.setForegroundColor(themeColor);
		// Because the title row's background is set here, a colour change in figureMeta shows on
		// the next paint without rebuilding the figure.
		titileCompositeFigure.setBackgroundColor(themeColor);
		
		// Dark line one pixel below the title row. With bounds.y at 100 and a 20-pixel title row
		// starting at 101 after the border inset, the line is drawn at y 121, inside the two-pixel
		// gap the layout leaves before the Fields block.
		graphics.drawLine(bounds.x, bounds.y+titileCompositeFigure.getBounds().height+ 1, bounds.x
				+ bounds.width, bounds.y+titileCompositeFigure.getBounds().height+ 1);
		String parentName = (String) DoradoECoreUtils.eGet(dataType, "parent");
		// The Fields separators are drawn only when the parent name is neither null nor empty.
		if(!("".equals(parentName)||parentName==null)){
		// Dark line at the bottom edge of the Fields header, at the block's top plus the header's
		// height.
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height, bounds.x
				+ bounds.width, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height);
		// A lighter line one pixel below gives the separator a two-tone edge. The foreground is
		// then reset to the theme colour for the line at the block's bottom.
		graphics.setForegroundColor(SEPARATOR_COLOR);
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height+1, bounds.x
				+ bounds.width, attributesCompositeFigure.getBounds().y+attributesTitleCompositeFigure.getBounds().height+1);
		graphics.setForegroundColor(themeColor);
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y+attributesCompositeFigure.getBounds().height, bounds.x
				+ bounds.width, attributesCompositeFigure.getBounds().y+attributesCompositeFigure.getBounds().height);
		}
		// Dark line under the Methods header. When the Fields lines were skipped, the foreground
		// is still the theme colour set above.
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height, bounds.x
				+ bounds.width, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height);
		// The foreground stays SEPARATOR_COLOR after this, so the outer rectangle below is drawn
		// in it too.
		graphics.setForegroundColor(SEPARATOR_COLOR);
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height+1, bounds.x
				+ bounds.width, elementsTitleCompositeFigure.getBounds().y+elementsTitleCompositeFigure.getBounds().height+1);
		// Width and height are reduced by one because drawRectangle covers one extra pixel on the
		// right and bottom, which would fall outside the bounds.
		graphics.drawRectangle(new Rectangle(bounds.x, bounds.y, bounds.width- 1, bounds.height - 1));
		
	}

	@Override
	public AttributeLabelFigure getAttributeFigure() {
		return attributeFigure;
	}

	/**
	 * Replaces only the reference returned by getAttributeFigure; the label added to the Fields
	 * block in the constructor stays in place.
	 */
	public void setAttributeFigure(AttributeLabelFigure attributeFigure) {
		this.attributeFigure = attributeFigure;
	}

	@Override
	public NameLabelFigure getNameLabelFigure() {
		return nameLabel;
	}

}

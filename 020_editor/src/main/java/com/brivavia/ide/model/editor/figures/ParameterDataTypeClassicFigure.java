/*
 * Draws a ParameterDataType box as four vertically stacked sections. From top to bottom these are
 * a title bar, an attributes section, an elements header and an empty elements container that
 * other code fills through getElementsCompositeFigure. The title bar holds a type label and an
 * options icon; pressing the icon opens a popup menu at the mouse cursor and disposes any menu
 * opened before. The attributes section shows a header and a label with the model's "parent"
 * value, read once at construction. paintFigure colours the title bar and draws separator lines
 * from the children's current bounds, so it depends on layout having placed them.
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
import com.brivavia.ide.core.basefigure.TypeLabelFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.fashion.figure.ListCompositeFigureBorder2;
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
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class ParameterDataTypeClassicFigure extends DoradoCommonFigure implements IDoradoFigure {

	/**
	 * Static image shared by all instances of this figure.
	 */
	public static Image image = DoradoImages.getImage("ParameterDataType");
	/** 展开收缩的图片 */
	public static Image collapseImage = DoradoImages.getImage("collapse");
	public static Image expandImage = DoradoImages.getImage("expand");
	/**
	 * Assigned in both createAttributesFigure and createElementsTileFigure. Since the constructor
	 * calls the elements one last, it ends up holding the elements-header button.
	 */
	ButtonFigure buttonFigure;
	/**
	 * Created by init; the constructor needs init to run before it calls setSpacing on it.
	 */
	private ToolbarLayout layout;

	private CompositeFigure titileCompositeFigure; // 标题组成的图形

	private CompositeFigure attributesCompositeFigure;// 属性组成的容器

	private CompositeFigure elementsCompositeFigure;// 元素集合容器

	private CompositeFigure nameCompositeFigure;

	private CompositeFigure typeCompositeFigure;

	private CompositeFigure attributesTitleCompositeFigure;

	private CompositeFigure elementsTitleCompositeFigure;

	/**
	 * Reassigned by each section builder, so after construction it holds the "Elements" label.
	 */
	private NameLabelFigure nameLabel;

	private AttributeLabelFigure attributeFigure;
	
	private EObject parameterDataType;

	ImageFigure imageFigure;
	
	/**
	 * Used by the options-menu handler to reach the viewer's control and shell.
	 */
	private EditPart editPart;
	int i = 0;

	/**
	 * Most recently opened options popup, kept so the next press can dispose it first.
	 */
	private Menu optionsMenu;

	public ParameterDataTypeClassicFigure(EditPart editPart, EObject parameterDataType) {
		super(editPart, parameterDataType);
		this.parameterDataType=parameterDataType;
		this.editPart=editPart;
		// Must run before layout.setSpacing below, because layout is still null until init assigns
		// it.
		init();
		layout.setSpacing(1);
		ListCompositeFigureBorder2 elementsCompositeFigureBorder = new ListCompositeFigureBorder2();
		// The border colour comes from figureMeta, or defaults to 100,63,113, the same default
		// paintFigure uses.
		elementsCompositeFigureBorder.setColor(new Color(null, StringConverter.asRGB(figureMeta.getColor() != null?figureMeta.getColor(): "100,63,113")));
		this.setBorder(elementsCompositeFigureBorder);
		setBackgroundColor(ColorConstants.white);
		// The order of these four adds fixes the top-to-bottom order that paintFigure's line
		// positions rely on.
		add(createTitleFigure());
		add(createAttributesFigure());
		add(createElementsTileFigure());
		add(createNodesFigure(parameterDataType));

	}

	public void init() {
		this.layout = new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);
		this.setLayoutManager(layout);
		this.setOpaque(true);
	}

	private Figure createNodesFigure(EObject parameterDataType) {
		elementsCompositeFigure = new CompositeFigure();
		elementsCompositeFigure.setHHint(40);
		ToolbarLayout elementsLayout = new ToolbarLayout();
		elementsLayout.setVertical(true);
		elementsLayout.setStretchMinorAxis(true);
		elementsCompositeFigure.setLayoutManager(elementsLayout);
		return elementsCompositeFigure;

	}

	private Figure createElementsTileFigure() {
		elementsTitleCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		// Two columns: the expand/collapse button followed by the section name.
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 5;
		elementsTitleCompositeFigure.setLayoutManager(gridLayout);
		elementsTitleCompositeFigure.setOpaque(true);
		// 展开和收缩的按钮
		Image image=(figureMeta.getCollapse() != null ? collapseImage : expandImage);
		buttonFigure = new ButtonFigure(image);
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
		buttonFigure.addChangeListener(new ChangeListener() {

			public void handleStateChanged(ChangeEvent event) {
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
		elementsTitleCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221, 221, 221)));
		return elementsTitleCompositeFigure;
	}

	private Figure createAttributesFigure() {
		ToolbarLayout attributesLayout = new ToolbarLayout();
		attributesLayout.setVertical(true);
		attributesLayout.setSpacing(1);
		attributesCompositeFigure = new CompositeFigure();
		attributesCompositeFigure.setLayoutManager(attributesLayout);
		//构造属性的标题
		attributesTitleCompositeFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 5;
		attributesTitleCompositeFigure.setLayoutManager(gridLayout);
		attributesTitleCompositeFigure.setOpaque(true);
		// 展开和收缩的按钮
		Image image=expandImage;
		buttonFigure = new ButtonFigure(image);
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
		GridData gridData = new GridData(1);
		gridLayout.setConstraint(buttonFigure, gridData);

		attributesTitleCompositeFigure.add(buttonFigure);
		nameLabel = new NameLabelFigure("Attributes");
		nameLabel.setOpaque(true);
		gridData = new GridData(1);
		gridLayout.setConstraint(nameLabel, gridData);
		attributesTitleCompositeFigure.add(nameLabel);

		// 构造属性标签图形
		attributeFigure = new AttributeLabelFigure("parent:"+DoradoECoreUtils.eGet(parameterDataType,"parent"));

		// The label text is fixed at construction as "parent:" followed by the parent feature's
		// value. By Java string concatenation a null value shows as "parent:null".
		attributesCompositeFigure.add(attributesTitleCompositeFigure);
		attributesCompositeFigure.add(attributeFigure);

		attributesCompositeFigure.setBackgroundColor(ElementsCompositeFigure.getColor(new RGB(221, 221, 221)));
		// Applies to the "Attributes" label, which nameLabel holds at this point.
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
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		typeCompositeFigure.setLayoutManager(gridLayout);
		typeCompositeFigure.setOpaque(true);
		// 构造类型标签图形
		TypeLabelFigure typeLabel = new TypeLabelFigure("ParameterDataType", DoradoImages.getImage("ParameterDataType"));
		typeLabel.setOpaque(true);
		typeLabel.setForegroundColor(ColorConstants.white);
		// 为左边的类型标签布局
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalAlignment = 1;
		gridLayout.setConstraint(typeLabel, gridData);
		typeCompositeFigure.add(typeLabel);
		// Options icon placed in the title bar's second column; pressing it opens the popup menu.
		Image image = DoradoImages.getImage("Options");
		imageFigure = new ImageFigure(image);
		imageFigure.setOpaque(false);
		imageFigure.setBorder(null);
		imageFigure.addMouseListener(new MouseListener() {

			public void mouseDoubleClicked(MouseEvent me) {
				
			}

			public void mousePressed(MouseEvent me) {
				// Assumes the viewer's control is a FigureCanvas; any other control type makes
				// this cast throw.
				FigureCanvas figureCanvas=(FigureCanvas)ParameterDataTypeClassicFigure.this.editPart.getViewer().getControl();
				// Disposing the earlier popup keeps at most one options menu alive per figure.
				if (optionsMenu != null && !optionsMenu.isDisposed()) {
					optionsMenu.dispose();
				}
				Menu menu=new Menu(figureCanvas.getShell(), 8);
				optionsMenu = menu;
				
				MenuItem item=new MenuItem(menu, 8);
				item.setText("Red");
				//get the current position of the mouse in the display.
				Point cursor_location=figureCanvas.getDisplay().getCursorLocation();
				// The cursor location is in display coordinates, which is what Menu.setLocation
				// expects, so the menu opens at the mouse.
				menu.setLocation(cursor_location.x, cursor_location.y);
				menu.setVisible(true);
			
			}

			public void mouseReleased(MouseEvent me) {
				
			}
		});
		// 为右边的图片布局
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridLayout.setConstraint(imageFigure, gridData);
		typeCompositeFigure.add(imageFigure);
		titileCompositeFigure.add(typeCompositeFigure);

		return titileCompositeFigure;
	}

	public Dimension getPreferredSize(int wHint, int hHint) {

		// Adds nothing to the inherited size computation.
		return super.getPreferredSize(wHint, hHint);
	}

	/**
	 * 画图形
	 */
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		// Same colour rule as the border: figureMeta's "r,g,b" value, or 100,63,113 when none is
		// set.
		RGB rgb = StringConverter.asRGB(figureMeta.getColor() != null?figureMeta.getColor(): "100,63,113");
		Color metaColor = ElementsCompositeFigure.getColor(rgb);
		Color separatorColor = ElementsCompositeFigure.getColor(new RGB(192, 200, 211));
		graphics.setForegroundColor(metaColor);

		Rectangle bounds = getBounds();
		// Set on every paint, so a changed metadata colour reaches the title bar on the next
		// repaint.
		titileCompositeFigure.setBackgroundColor(metaColor);

		graphics.setForegroundColor(metaColor);
		// 画类型和名称所在的line
		graphics.drawLine(bounds.x, bounds.y+titileCompositeFigure.getBounds().height +1, bounds.x + bounds.width, bounds.y+titileCompositeFigure.getBounds().height+1);
		// 画属性图形上的Ｌｉｎｅｓ

		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y + attributesTitleCompositeFigure.getBounds().height,
				bounds.x + bounds.width, attributesCompositeFigure.getBounds().y + attributesTitleCompositeFigure.getBounds().height);
		// A second line in separatorColor sits one pixel below the metaColor line under the
		// attributes header, giving a two-tone edge. For example, with attributes at y=130 and a
		// header 18 high, the lines fall at y=148 and y=149.
		graphics.setForegroundColor(separatorColor);
		// 画属性标题的图形下边的ｌｉｎｅ
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y + attributesTitleCompositeFigure.getBounds().height + 1,
				bounds.x + bounds.width, attributesCompositeFigure.getBounds().y + attributesTitleCompositeFigure.getBounds().height + 1);
		// Back to metaColor for the line at the attributes section's bottom and the one under the
		// elements header.
		graphics.setForegroundColor(metaColor);
		// 画属性图形下边的ｌｉｎｅ
		graphics.drawLine(bounds.x, attributesCompositeFigure.getBounds().y + attributesCompositeFigure.getBounds().height, bounds.x
				+ bounds.width, attributesCompositeFigure.getBounds().y + attributesCompositeFigure.getBounds().height);
		// 画元素标题下面的线
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y + elementsTitleCompositeFigure.getBounds().height, bounds.x
				+ bounds.width, elementsTitleCompositeFigure.getBounds().y + elementsTitleCompositeFigure.getBounds().height);
		// 画元素合计标题下边的线
		graphics.setForegroundColor(separatorColor);
		// Pairs with the line above, one pixel lower in separatorColor, as under the attributes
		// header.
		graphics.drawLine(bounds.x, elementsTitleCompositeFigure.getBounds().y + elementsTitleCompositeFigure.getBounds().height + 1, bounds.x
				+ bounds.width, elementsTitleCompositeFigure.getBounds().y + elementsTitleCompositeFigure.getBounds().height + 1);

	}

	/**
	 * 获得元素的容器
	 */
	public CompositeFigure getElementsCompositeFigure() {

		// The container built by createNodesFigure, unless replaced through the setter.
		return elementsCompositeFigure;
	}

	public void setElementsCompositeFigure(CompositeFigure elementsCompositeFigure) {
		// Only replaces the field; the figure tree keeps the container the constructor added.
		this.elementsCompositeFigure = elementsCompositeFigure;
	}

	public NameLabelFigure getNameLabel() {
		// Returns whichever label was assigned last, which is "Elements" right after construction.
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
	 * 获得名称Lable Figure
	 */
	public LabelFigure getNameLabelFigure() {
		// Callers get null from this figure and must not dereference the result.
		return null;
	}

}

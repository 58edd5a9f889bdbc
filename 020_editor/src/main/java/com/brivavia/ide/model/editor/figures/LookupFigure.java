/*
 * Draws a Lookup element as a bordered box with a header row stacked above an empty content
 * container, which other code fills through getElementsCompositeFigure. The header holds, left to
 * right, the element label, a constraint icon, a validator icon and a collapse/expand button. The
 * constructor builds this tree once and picks each icon from the model and figure metadata at that
 * moment. paintFigure then draws the patterned area and a bottom line in the metadata colour.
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
import com.brivavia.ide.core.fashion.figure.DoradoLineBorder;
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
 * 数据类型LookupElement的Figure
 * 
 */
public class LookupFigure extends DoradoCommonFigure implements IDoradoFigure {
	/** 展开收缩的图片 */
	public static Image collapseImage = DoradoImages.getImage("collapse");
	/**
	 * Static, so each image is looked up once per class and shared by every LookupFigure instance.
	 */
	public static Image expandImage = DoradoImages.getImage("expand");
	// 有validator的图片
	public static Image hasValidatorImage = DoradoImages.getImage("HasValidator");
	/**
	 * Stands in for the validator icon when there is none, so the header keeps its fourth child
	 * and the button stays in the last grid column.
	 */
	public static Image blankImage = DoradoImages.getImage("Blank");
	public static Image hasConstraintImage = DoradoImages.getImage("HasConstraint");
	public static Image noConstraintImage=DoradoImages.getImage("NoConstraint");
	CompositeFigure lookupHeaderFigure;

	DataTypeElementLabelFigure lookupLabelFigure;

	ButtonFigure buttonFigure;

	/**
	 * Child container under the header, handed out by getElementsCompositeFigure for element
	 * figures.
	 */
	CompositeFigure contentFigure;
	// 有Validator出现的图标
	ImageFigure validatorImageFigure;
	// 有constraint出现的图标
	ImageFigure constraintImageFigure;
	private int i=0;
	/**
	 * Kept so the model object stays reachable after construction.
	 */
	EObject lookup;
	/**
	 * 一个构造函数
	 * 
	 * @param editPart
	 * @param lookup
	 *            EObject
	 */
	public LookupFigure(EditPart editPart, EObject lookup) {
		super(editPart, lookup);
		this.lookup = lookup;
		
		// Vertical stacking with zero spacing puts the content directly under the header.
		// Stretching the minor axis makes both rows take the figure's full width.
		setBorder(new DoradoLineBorder(1));
		ToolbarLayout layout = new ToolbarLayout();
		setLayoutManager(layout);
		layout.setVertical(true);
		layout.setSpacing(0);
		layout.setStretchMinorAxis(true);
		// 创建头部
		lookupHeaderFigure = new CompositeFigure();
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		// Four columns match the four children added below, in order: label, constraint icon,
		// validator icon, button.
		gridLayout.numColumns = 4;
		lookupHeaderFigure.setLayoutManager(gridLayout);
		// The label takes all spare width, which
		// pushes the three icons to the right edge.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The label image comes from the configuration metadata registered for this model object.
		DoradoConfigRulesModelMeta modelMeta = this.getConfig().getMetaOfModel(lookup);
		Image image =modelMeta.getImage();
		lookupLabelFigure = new DataTypeElementLabelFigure(lookup, image);
		gridLayout.setConstraint(lookupLabelFigure, gridData);
		lookupHeaderFigure.add(lookupLabelFigure);
		// A non-null collapse setting in figureMeta selects collapseImage; a null setting selects
		// expandImage.
		image = figureMeta.getCollapse() != null ? collapseImage : expandImage;
		buttonFigure = new ButtonFigure(image);
		buttonFigure.setRolloverEnabled(true);
		buttonFigure.setStyle(Clickable.STYLE_BUTTON);
		buttonFigure.setOpaque(false);
		buttonFigure.setBorder(null);
		buttonFigure.addChangeListener(new ChangeListener() {

			public void handleStateChanged(ChangeEvent event) {
			}
		});
		// Each icon keeps its natural size at the right of its
		// cell.
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		// The icon reflects the model only at construction, and getConstraintImageFigure exposes
		// the figure so its image can be changed later. The Boolean from hasConstraint is unboxed
		// here, so it must not be null.
		constraintImageFigure = new ImageFigure(hasConstraint(lookup) == true ? hasConstraintImage : noConstraintImage);
		gridLayout.setConstraint(constraintImageFigure, gridData);
		lookupHeaderFigure.add(constraintImageFigure);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		validatorImageFigure = new ImageFigure(hasValidator(lookup) == true ? hasValidatorImage : blankImage);
		gridLayout.setConstraint(validatorImageFigure, gridData);
		lookupHeaderFigure.add(validatorImageFigure);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridLayout.setConstraint(buttonFigure, gridData);
		lookupHeaderFigure.add(buttonFigure);
		// Added before contentFigure, so the ToolbarLayout places the header on top.
		add(lookupHeaderFigure);
		// 创建内容
		contentFigure = new CompositeFigure();
		contentFigure.setLayoutManager(new ToolbarLayout());
		add(contentFigure);

	}

	/**
	 * 判断当前Lookup是否有Validator
	 * 
	 * @param propertyDef
	 *            EObject
	 * @return Boolean
	 */
	public Boolean hasValidator(EObject propertyDef) {

		// Delegates to DoradoECoreUtils with the element name and the feature name; the
		// constructor uses the result to choose the validator icon.
		return DoradoECoreUtils.hasEObjectByFetureName(propertyDef, "Lookup-Element", "Validator");

	}

	/**
	 * 判断当前Lookup是否有约束
	 * 
	 * @param propertyDef
	 *            EObject
	 * @return Boolean
	 */
	public Boolean hasConstraint(EObject propertyDef) {

		return DoradoECoreUtils.hasEObjectByFetureName(propertyDef, "Lookup-Element", "Constraint");

	}

	
	/**
	 * 绘制图形
	 * @param graphics
	 *            Graphics
	 */
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		// The colour string is read as "r,g,b" text; with no colour in figureMeta the default
		// 180,208,218 is used.
		RGB rgb = StringConverter.asRGB(figureMeta.getColor() != null?figureMeta.getColor(): "180,208,218");
		graphics.setForegroundColor(ElementsCompositeFigure.getColor(rgb));
		Point plusPoint = new Point(getLocation().x, getLocation().y);
		Dimension plusDimension = new Dimension(getBounds().getSize().width, getBounds().getSize().height);
		// 画逻辑关系图的X方向的镂空区域
		GraphicsFashion.paintXPlusArea(graphics, plusPoint, plusDimension);
		// The bottom line is drawn one pixel above bounds.y + height, because that coordinate lies
		// just outside the figure. For example, with y=10 and height=30 it lands on y=39.
		Rectangle bounds = getBounds();
		//画一条直线
		graphics.drawLine(bounds.x, bounds.y + bounds.getSize().height - 1, bounds.x + bounds.getSize().width, bounds.y + bounds.getSize().height - 1);

	}

	// 返回可以出现hasValidator图标的Figure
	public ImageFigure getValidatorImageFigure() {
		// Returned so the validator icon can be updated after construction.
		return validatorImageFigure;
	}

	// 返回可以出现hasConstraint图标的Figure
	public ImageFigure getConstraintImageFigure() {
		return constraintImageFigure;
	}

	/**
	 * 获得名称Lable Figure
	 */
	public LabelFigure getNameLabelFigure() {
		return this.lookupLabelFigure;
	}

	/**
	 * 获得元素的容器
	 */
	public CompositeFigure getElementsCompositeFigure() {
		// The same container the constructor added below the header.
		return contentFigure;
	}
}

/*
 * Builds coloured and styled tree labels for EMF model elements from each element's name, its
 * class name and its rules-configuration metadata. The constructor prepares one Styler per element
 * kind from the IDoradoLabelProvider adapter. getStyledText then picks the main text, a decoration
 * suffix and a styler by element kind. It appends a layout suffix and strikes out deprecated
 * elements. Subclasses supply getText and getConfig through IDoradoStyledCellLabelProvider.
 */
package com.brivavia.ide.common.editor.provider;

import com.brivavia.ide.common.editor.util.LayoutUtil;
import com.brivavia.ide.core.IDoradoColorConstants;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoLabelProvider;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.StyledString.Styler;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.TextStyle;

/**
 * 类名：DoradoStyledCellLabelProvider 
 * 作用：Dorado带样式的CelelLabelProvider
 *
 */
@SuppressWarnings("restriction")
public  abstract class DoradoStyledCellLabelProvider extends StyledCellLabelProvider implements IDoradoStyledCellLabelProvider{

	protected IAdaptable adapter;
	
	/**
	 * These stylers stay null unless the constructor's adapter is an IDoradoLabelProvider, because
	 * the constructor returns before creating them.
	 */
	protected Styler constraintElementDecorationStyler;
	
	protected Styler validatorElementsDecorationStyler;
	
	protected Styler boldStyler;
	
	protected Styler italicStyler;
	
	protected Styler innerModelElementsDecorationStyler;
	
	protected Styler auxiliaryElementDecorationStyler;
	
	protected Styler normalElementDecorationStyler;
	
	protected Styler propertyElementDecorationStyler;
	
	protected Styler entityElementDecorationStyler;
	
	protected Styler deprecatedStyler;
	
	
	public DoradoStyledCellLabelProvider(IAdaptable adapter){
		this.adapter=adapter;
		// A non-Dorado adapter is still stored, but no stylers are built, so labels then carry no
		// extra styling.
		if(!(adapter instanceof IDoradoLabelProvider)){
			return;
		}
		final IDoradoLabelProvider doradoLabelProvider=(IDoradoLabelProvider)adapter;
		// Fonts are looked up from the label provider each time a styler is applied, not once
		// here.
		boldStyler = new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.font = doradoLabelProvider.getFont(SWT.BOLD);
			}
		};
		italicStyler = new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.font = doradoLabelProvider.getFont(SWT.ITALIC);
			}
		};
		innerModelElementsDecorationStyler = new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.font = doradoLabelProvider.getFont(SWT.ITALIC);
				textStyle.foreground = IDoradoColorConstants.Orange;
			}
		};
		validatorElementsDecorationStyler = new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.foreground = IDoradoColorConstants.Crimson;
			}
		};
		constraintElementDecorationStyler = new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.foreground = IDoradoColorConstants.Purple;
			}
		};
		auxiliaryElementDecorationStyler = new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.font = doradoLabelProvider.getFont(SWT.BOLD);
				textStyle.foreground = IDoradoColorConstants.DarkRed;
			}
		};
		propertyElementDecorationStyler = new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.foreground = IDoradoColorConstants.Gold;
			}
		};
		entityElementDecorationStyler = new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.foreground = IDoradoColorConstants.BlueViolet;
			}
		};
		deprecatedStyler = new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.strikeout = true;
			}
		};
		// Takes its foreground from the JFace colour registry entry "DECORATIONS_COLOR" and sets
		// no background.
		normalElementDecorationStyler = StyledString.createColorRegistryStyler("DECORATIONS_COLOR", null);
	}
	
	
	/**
	 * 根据元素类型生成带样式的标签文本
	 * @see org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider#getStyledText(java.lang.Object)
	 */
	public StyledString getStyledText(Object element) {
		
		boolean  isDeprecated=false;
		StyledString styledString = null;
		String decoration="";
		Styler decorationStyler=new Styler(){
			@Override
			public void applyStyles(TextStyle textStyle) {
			}
		};
		decorationStyler=normalElementDecorationStyler;
		// Non-EObject elements fall through and get a null label.
		if ( element instanceof EObject ) {
			String idOrName=getText(element);
			String className=((EObject)element).eClass().getName();
			// Metadata may be null; deprecation and the custom label then default to false and the
			// class name.
			DoradoConfigRulesModelMeta modelMeta=getConfig().getMetaOfModel((EObject)element);
			
			if( modelMeta!=null ){
				isDeprecated=modelMeta.isDeprecated();
			}
			String customName="";
			if( modelMeta!=null ){
				// If getLabel throws, the trace is printed and customName stays empty, so the
				// decoration text is empty too.
				try{
					String nodeName=modelMeta.getLabel();
					customName=(nodeName!=null)?nodeName:className;
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				customName=className;
			}
			
			
			// A named element shows its name followed by " - " and the label; an element named
			// "btn1" with label "Button" reads "btn1 - Button".
			if(idOrName != null && !"".equals(idOrName)) {
				//Object Name
				if( isDeprecated ){
					styledString=new StyledString(idOrName,deprecatedStyler);
				}else{
					styledString=new StyledString(idOrName,null);
				}
				decoration=" - "+customName;
				// For named elements the decoration colour is chosen in this order: property
				// elements, then auxiliary children of configured containers, then bold for
				// top-level elements outside Windows. Other named elements keep the normal
				// decoration colour.
				if( DoradoECoreUtils.isProperty((EObject)element) ){//properties
					decorationStyler=propertyElementDecorationStyler;
				}else if( ((EObject)element).eContainer()!=null ){//auxiliary elements
					// The container's metadata is looked up here only to decide auxiliary styling;
					// isDeprecated was already taken from the element itself.
					modelMeta=getConfig().getMetaOfModel((EObject)((EObject)element).eContainer());
					if( modelMeta!=null  ){
						if( ArrayUtils.contains(IDoradoElementConstants.AUXILIARY_ELEMNTS, className) ) {
							decorationStyler=auxiliaryElementDecorationStyler;
						}
					}
				}else if( !Platform.getOS().equals("win32")) {//other elements
					decorationStyler=boldStyler;
				}
			}else if( ArrayUtils.contains(IDoradoElementConstants.ENTITY_ELEEMNTS, className) ){
				styledString=new StyledString("",null);
				decoration=className;
				decorationStyler=entityElementDecorationStyler;
			}else if(ArrayUtils.contains(IDoradoElementConstants.ROOT_ELEMENTS, className)){//root elements
				if( !Platform.getOS ().equals("win32") ){
					styledString=new StyledString(customName,boldStyler);
				}else{
					styledString=new StyledString(customName,normalElementDecorationStyler);
				}
			} else if("Constraint".equals(customName)) {//constraint elements
				styledString=new StyledString("",null);
				decoration=customName;
				decorationStyler=constraintElementDecorationStyler;
			} else if(StringUtils.contains(className, "Validator")){//validator elements
				styledString=new StyledString("",null);
				decoration=className;
				decorationStyler=validatorElementsDecorationStyler;
			} else if(ArrayUtils.contains(IDoradoElementConstants.INNER_MODEL_ELEEMNTS, className) || (((EObject)element).eContainer()!=null && "DataSet".equals(((EObject)element).eContainer().eClass().getName()))) {//Inner model element
				styledString=new StyledString("",null);
				decoration=customName;
				decorationStyler=innerModelElementsDecorationStyler;
			} else {
				if(ArrayUtils.contains(IDoradoElementConstants.AUXILIARY_ELEMNTS, className)) {
					styledString=new StyledString("",null);
					decoration=className;
					decorationStyler=auxiliaryElementDecorationStyler;
				} else {
					if( isDeprecated ){
						styledString=new StyledString(customName,deprecatedStyler);
					}else{
						styledString=new StyledString(customName,null);
					}
				}
			}
			// A known layout type is added in brackets after the decoration, e.g. "btn1 - Button
			// [X]" for layout X.
			StringBuffer  decorationStringBuffer=new StringBuffer();
			decorationStringBuffer.append(decoration);
			if (element instanceof EObject) {
				EObject currentEObject = (EObject) element;
				if (currentEObject != null) {
					String layoutName = LayoutUtil.getLayoutType(currentEObject);
					if (layoutName != null) {
						decorationStringBuffer.append(" [");
						decorationStringBuffer.append(layoutName);
						decorationStringBuffer.append("]");
					}
				}
			}
			// Deprecation overrides the decoration styler chosen above, so the suffix is struck
			// out as well.
			if(isDeprecated){
				decorationStyler=deprecatedStyler;
			}
			// Each EObject branch above assigns styledString, so this append always has a target.
			styledString.append(decorationStringBuffer.toString(), decorationStyler);
		}
		return styledString;
	}
	/**override父类的public void update(ViewerCell cell)
	 *@see org.eclipse.jface.viewers.StyledCellLabelProvider#update(org.eclipse.jface.viewers.ViewerCell)
	 */
	public void update(ViewerCell cell) {
		// The superclass draws the cell using the styled text the viewer obtains for it.
		super.update(cell);
	}


	
	
}

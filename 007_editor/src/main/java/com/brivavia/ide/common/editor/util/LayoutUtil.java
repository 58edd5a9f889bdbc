/*
 * Parses and rebuilds a container's layout string, shaped like "type name:value;name:value", where
 * a missing type means dock. getLayoutInfo turns the string into a Layout, the set, add and remove
 * methods change one style, and getNewLayoutInfo writes it back; each edit first re-reads the
 * string from the object's layout feature. getLayoutStyles(Rule, Layout) fills in the rule
 * properties the string leaves out.
 */
package com.brivavia.ide.common.editor.util;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;

public class LayoutUtil {
	
	/**
	 * Returns the first word when the trimmed string has a space, the whole string when it is one
	 * segment without a colon, and dock otherwise: "hbox padding:2" gives hbox, "vbox" gives vbox,
	 * "padding:2" gives dock, and an empty string comes back empty.
	 */
	public static String getLayoutType(String layoutString) {
		// 布局缺省是dock
		String layout = "dock";
		if (layoutString != null) {
			// 先在字符两边去掉空格
			// 试图解析布局方式，其布局方式应当在字符串当中
			int indxBlank = layoutString.trim().indexOf(" ");
			if (indxBlank > 0) {
				return layoutString.trim().substring(0, indxBlank);
			}
			String[] styleList = layoutString.split(";");
			if (styleList.length > 0) {
				if (styleList.length==1&&styleList[0].indexOf(":") < 0) {
					layout = layoutString;
				}
			}
		}

		return layout;
	}

	/**
	 * AutoForm is always form; other objects without a layout feature get null, which
	 * LayoutConstraintUtil takes as a cue to ask the container.
	 */
	public static String getLayoutType(EObject eObject) {
		// 如果是form，其layout类型除了form无其他
		if (eObject.eClass().getName().equals("AutoForm")) {
			return "form";
		}
		if (getLayoutEAttribute(eObject) != null) {
			return getLayoutType((String)eObject.eGet(getLayoutEAttribute(eObject)));
		}
		return null;
	}
	
	public static EAttribute getLayoutEAttribute(EObject eObject) {
		EAttribute layoutAttribute=(EAttribute)DoradoECoreUtils.getFeature(eObject, "layout");
		if (layoutAttribute != null) {
			return layoutAttribute;
		}
		return null;
	}
	
	public static String[] getStyleNames(List styles) {
		String[] styleNames = new String[styles.size()];
		for(int i=0;i<styles.size();i++){
			styleNames[i]= ((LayoutStyle)styles.get(i)).getName();
		}
		return styleNames;
	}

	public static String[] getRegularStyleNames(Rule rule) {
		Collection parentsPropCollection = rule.getProperties().values();
		String[] styleNames = new String[parentsPropCollection.size()];
		int i = 0;
		for (Iterator iter = parentsPropCollection.iterator(); iter.hasNext();) {
			Property propObject = ((Property) iter.next());
			styleNames[i] = propObject.getName();
			i++;
		}

		return styleNames;
	}

	/**
	 * Appends to the layout's own list and returns that same list, adding one entry for each rule
	 * property not yet named there, with its enum values (when non-empty), default value and
	 * editor type copied over.
	 */
	public static List getLayoutStyles(Rule rule, Layout layout) {
		List list = new ArrayList();
		List styles = layout.getStyles();

		// 1.查看此布局方式在配置文件中的属性
		Collection propCollection = rule.getProperties().values();
		for (Iterator iter = propCollection.iterator(); iter.hasNext();) {
			Property propObject = ((Property) iter.next());
			String propName = propObject.getName();

			if (!ArrayUtils.contains(getStyleNames(layout.getStyles()), propName)) {
				LayoutStyle layoutStyle = new LayoutStyle(propName);
				String[] enumList=propObject.getEnumValues();
				if(enumList!=null&&enumList.length>0)
					layoutStyle.setEnumValues(enumList);

				Object defaultValue=propObject.getDefaultValue();
				if(defaultValue!=null)
					layoutStyle.setDefaultValue(defaultValue);

				String editorType=propObject.getType();
				if(editorType!=null)
					layoutStyle.setType(editorType);

				styles.add(layoutStyle);
			}

		}
		return styles;
	}
	
	/**
	 * Splits like getLayoutType(String): "hbox padding:2;align:center" yields type hbox and two
	 * styles, "padding:2" yields dock with one style, and null yields dock with no styles. A
	 * string of only semicolons splits to nothing and is kept as the type.
	 */
	public static Layout getLayoutInfo(String layoutString) {
		Layout layout = new Layout();
		if (layoutString != null) {
			// 先在字符两边去掉空格
			// 解析出布局方式，布局方式应当在字符串当中
			int indxBlank = layoutString.trim().indexOf(" ");
			if (indxBlank > 0) {
				String type = layoutString.trim().substring(0, indxBlank);
				layout.setType(type);

				// 解析样式
				String[] styleList = StringUtils.split(layoutString.trim()
						.substring(indxBlank+1), ";");
				layout.setStyles(getLayoutStyles(styleList));
			} else {
				String[] styleList = layoutString.split(";");

				if (styleList.length > 0) {
					if (styleList.length==1&&styleList[0].indexOf(":") < 0) {
						layout.setType(layoutString);
					} else {
						layout.setType("dock");
						layout.setStyles(getLayoutStyles(styleList));
					}

				} else {
					layout.setType(layoutString);
				}
			}
		} else {
			layout.setType("dock");
		}

		return layout;
	}

	/**
	 * Segments without a colon after their first character are dropped, unlike the constraint
	 * parser, which turns them into type entries.
	 */
	protected static List getLayoutStyles(String[] styleList) {
		List styles = new ArrayList();
		for (int i = 0; i < styleList.length; i++) {
			// 解析样式名和值
			int indxColon = styleList[i].indexOf(":");
			if (indxColon > 0) {
				String styleValue = styleList[i].substring(indxColon + 1).trim();
				styles.add(new LayoutStyle(styleList[i].substring(0,
						indxColon).trim(), styleValue));
			}
		}
		return styles;
	}

	/**
	 * An existing entry of that name keeps its place and takes the new value; otherwise the given
	 * style object takes it and is appended through addLayoutStyleInfo.
	 */
	public static String setLayoutInfo(EObject eObject,
			LayoutStyle layoutStyle, Object newValue) {
		Layout layout = null;
		layout = getLayoutInfo((String)eObject.eGet(getLayoutEAttribute(eObject)));
		String layoutType = layout.getType();

		// 1.如果当前样式分类属性中不包含样式属性，增加并同时更新后返回此样式
		// 2.如果当前样式分类属性中包含样式属性，直接更新后返回此样式
		List styles = layout.getStyles();
		if (ArrayUtils.contains(getStyleNames(styles), layoutStyle.getName())) {
			for (int i = 0; i < styles.size(); i++) {
				LayoutStyle oldLayoutStyle = (LayoutStyle) styles.get(i);

				if (oldLayoutStyle.getName().equals(layoutStyle.getName())) {
					oldLayoutStyle.setValue((String) newValue);
					break;
				}
			}
			return getNewLayoutInfo(layout);
		}
		layoutStyle.setValue((String) newValue);
		return addLayoutStyleInfo(eObject, layoutStyle);
	}

	public static String addLayoutStyleInfo(EObject eObject, LayoutStyle layoutStyle) {
		Layout layout = null;
		layout = getLayoutInfo((String)eObject.eGet(DoradoECoreUtils.getFeature(eObject, "layout")));
		layout.getStyles().add(layoutStyle);
		return getNewLayoutInfo(layout);
	}
	
	/**
	 * Only the first entry with the name is removed; with no match the string is still rebuilt,
	 * which trims names and values.
	 */
	public static String removeLayoutStyleInfo(EObject eObject, LayoutStyle layoutStyle) {
		Layout layout = null;
		layout = getLayoutInfo((String)eObject.eGet(DoradoECoreUtils.getFeature(eObject, "layout")));
		for (int i = 0; i < layout.getStyles().size(); i++) {
			if (((LayoutStyle) layout.getStyles().get(i)).getName().equals(layoutStyle.getName())) {
				layout.getStyles().remove(layout.getStyles().get(i));
				break;
			}
		}
		return getNewLayoutInfo(layout);
	}

	/**
	 * The dock type is never written, so "dock padding:2" comes back as "padding:2", which still
	 * parses as dock. Styles with blank values are skipped and the last semicolon is cut: hbox
	 * with padding=2 becomes "hbox padding:2", and hbox alone becomes "hbox".
	 */
	public static String getNewLayoutInfo(Layout layout) {
		String layoutType = layout.getType();
		StringBuffer sb = new StringBuffer();
		// 布局方式配置信息
		if (!layoutType.equals("dock"))
			sb.append(new StringBuilder(layoutType).append(" ").toString());

		List styles = layout.getStyles();

		for (int j = 0; j < styles.size(); j++) {
			LayoutStyle layoutStyle = (LayoutStyle) styles.get(j);
			String layoutStyleValue=layoutStyle.getValue();
			//过滤空值
			if(!"".equals(layoutStyleValue.trim())){
				sb.append(new StringBuilder(String.valueOf(layoutStyle.getName())).append(":").toString());
				sb.append(layoutStyleValue);
				sb.append(";");
			}
		}

		return sb.toString().substring(
				0,
				sb.toString().lastIndexOf(";") == -1 ? sb.toString().length()
						: sb.toString().lastIndexOf(";")).trim();
	}

}

/*
 * Reads and rewrites a child control's layout-constraint string against the constraint rule picked
 * by the layout type of its nearest container that has one. getLayoutConstraintInfo splits the
 * string into named LayoutStyle entries, the set and add methods change one entry, and
 * getNewLayoutConstraintInfo joins the list back into a string. For dock, a bare leading word is
 * kept as a style named type and written back first without a name.
 */
package com.brivavia.ide.common.editor.util;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

public class LayoutConstraintUtil {
	/**
	 * The rule name is the capitalized layout type plus LayoutConstraint, so a dock container
	 * looks up DockLayoutConstraint.
	 */
	public static Rule getLayoutConstraintRule(
			EObject containerObject, DoradoRulesConfig config,IAdaptable adapter) {

		String layouttype = getLayoutType(containerObject);		
		Rule layoutConstraintRule = config.getRuleSet(adapter, false).getRule(
				new StringBuilder(StringUtils.capitalize(layouttype)).append(
						"LayoutConstraint").toString());
		return layoutConstraintRule;
	}

	/**
	 * Climbs the eContainer chain until LayoutUtil returns a type, as it does for an AutoForm or
	 * any object with a layout feature.
	 */
	private static String getLayoutType(EObject containerObject) {
		String layoutType = LayoutUtil.getLayoutType(containerObject);
		if (layoutType != null)
			return layoutType;
		// 递归父节点
		return getLayoutType(containerObject.eContainer());
	}

	/**
	 * Returns the parsed styles in their order, then a fresh entry for each rule property the
	 * string leaves out; parsed entries matching a property only receive its enum values.
	 */
	public static List getLayoutConstraintStyle(
			Rule layoutConstraintRule, String layoutConstraintString) {

		// 布局方式的样式
		List styles = getLayoutConstraintInfo(layoutConstraintString, layoutConstraintRule)
				.getStyles();

		// 通用布局方式的样式
		List list = new ArrayList();

		// 查看此布局方式在配置文件中的属性
		Iterator iter = layoutConstraintRule.getProperties().entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Property prop = (Property) entry.getValue();
			String propName = prop.getName();
			// The names array shares the list's indexes, so i addresses styles directly.
			int i = ArrayUtils.indexOf(getStyleNames(styles), propName);
			if (i < 0) {
				LayoutStyle layoutStyle = new LayoutStyle(propName);
				layoutStyle.setEnumValues(prop.getEnumValues());
				list.add(layoutStyle);
			} else {
				((LayoutStyle) styles.get(i)).setEnumValues(prop
						.getEnumValues());
			}
		}

		List layoutConstraintStyles = new ArrayList();
		layoutConstraintStyles.addAll(styles);
		layoutConstraintStyles.addAll(list);

		return layoutConstraintStyles;
	}

	public static String[] getRegularStyleNames(Rule rule) {
		Iterator iter = rule.getProperties().entrySet()
				.iterator();
		String[] styleNames = new String[rule.getProperties().entrySet()
				.size()];
		int i = 0;
		while (iter.hasNext()) {
			styleNames[i] = (String)((Map.Entry) iter.next()).getKey();
			i++;
		}
		return styleNames;
	}
	
	public static String[] getStyleNames(List styles) {
		String[] styleNames = new String[styles.size()];
		for(int i=0;i<styles.size();i++){
			styleNames[i]= ((LayoutStyle)styles.get(i)).getName();
		}
		return styleNames;
	}
	
	/**
	 * A null or empty string yields an empty style list. For a dock rule, a string with no colon
	 * is read as the dock type: "left" becomes type=left, and with a space the first word becomes
	 * the type and the rest goes to the parser below.
	 */
	public static LayoutConstraint getLayoutConstraintInfo(String layoutConstraintString,
			Rule layoutConstraintRule) {
		LayoutConstraint layoutConstraint = new LayoutConstraint();
		LayoutStyle layoutStyle = null;
		List layoutConstraintStyles = new ArrayList();
		if(layoutConstraintString==null)
			layoutConstraintString="";
		if(!"".equals(layoutConstraintString)){
			if (layoutConstraintRule.getName().equals("DockLayoutConstraint")) {
				int i = StringUtils.indexOf(layoutConstraintString, ":");
				if (i < 0) {
					int index = StringUtils.indexOf(layoutConstraintString, " ");
					if (index > 0) {
						layoutStyle = new LayoutStyle("type", StringUtils.substring(
								layoutConstraintString, 0, index));
						layoutConstraintString = StringUtils.substring(
								layoutConstraintString, index);
					} else {
						layoutStyle = new LayoutStyle("type", layoutConstraintString);
						layoutConstraintString = "";
					}
				}
			}
			
			if (!"".equals(layoutConstraintString.trim())) {
				String[] styleList = StringUtils.split(layoutConstraintString, ";");
				layoutConstraintStyles = getLayoutConstraintStyles(styleList);
			}
			
			// The dock type is added last; the serializer finds the type entry by name, not by
			// position.
			if(layoutStyle!=null)
				layoutConstraintStyles.add(layoutStyle);

			layoutConstraint.setStyles(layoutConstraintStyles);
		}
		return layoutConstraint;
	}

	/**
	 * A name part with a space carries a leading type word: "left padding:2" gives type=left and
	 * padding=2. A segment with no colon after its first character becomes a lowercased type
	 * entry.
	 */
	protected static List getLayoutConstraintStyles(String[] styleList) {
		List styles = new ArrayList();
		for (int i = 0; i < styleList.length; i++) {

			int indxColon = styleList[i].indexOf(":");
			if (indxColon > 0) {
				String styleName = styleList[i].substring(0, indxColon);
				if (StringUtils.indexOf(styleName, " ") > 0) {
					styles.add(new LayoutStyle("type",StringUtils.substring(
							styleName, 0,
							styleName.indexOf(" "))));
					styleName = StringUtils.substring(styleName, styleName
							.indexOf(" "));
				}
				String styleValue = styleList[i].substring(indxColon + 1)
						.trim();
				styles.add(new LayoutStyle(styleName.trim(), styleValue));
			} else {
				styles.add(new LayoutStyle("type", styleList[i].toLowerCase()));
			}

		}
		return styles;
	}

	/**
	 * An existing entry of that name keeps its place and takes the new value; otherwise the given
	 * style object takes it and is appended through addLayoutStyleInfo.
	 */
	public static String setLayoutConstraintInfo(EObject controlObject,
			Rule layoutConstraintRule, LayoutStyle layoutStyle, Object newValue) {
		LayoutConstraint layoutConstraint = getLayoutConstraintInfo(
				(String) DoradoECoreUtils.eGet(controlObject,"layoutConstraint")==null?"":
					(String) DoradoECoreUtils.eGet(controlObject,"layoutConstraint"), layoutConstraintRule);
		List styles = layoutConstraint.getStyles();

		if (ArrayUtils.contains(getStyleNames(styles), layoutStyle.getName())) {
			for (int i = 0; i < styles.size(); i++) {
				LayoutStyle oldLayoutStyle = (LayoutStyle) styles.get(i);

				if (oldLayoutStyle.getName().equals(layoutStyle.getName())) {
					oldLayoutStyle.setValue((String) newValue);
					break;
				}
			}
			return getNewLayoutConstraintInfo(layoutConstraintRule, layoutConstraint);
		}
		layoutStyle.setValue((String) newValue);
		return addLayoutStyleInfo(controlObject, layoutStyle, layoutConstraintRule);
	}

	/**
	 * Re-reads the stored string, so the style lands after all current entries; duplicate names
	 * are not checked.
	 */
	public static String addLayoutStyleInfo(EObject controlObject,
			LayoutStyle layoutStyle, Rule layoutConstraintRule) {
		LayoutConstraint layoutConstraint = getLayoutConstraintInfo(
				(String) DoradoECoreUtils.eGet(controlObject,"layoutConstraint"), layoutConstraintRule);
		layoutConstraint.getStyles().add(layoutStyle);
		return getNewLayoutConstraintInfo(layoutConstraintRule, layoutConstraint);
	}

	/**
	 * For a dock rule the first type entry becomes a leading word and is removed from the
	 * constraint's own list. Other entries with non-blank values become name:value; and the last
	 * semicolon is cut, so type=left, padding=2 gives "left padding:2". Other rules write a type
	 * entry like any style.
	 */
	public static String getNewLayoutConstraintInfo(Rule layoutConstraintRule,
			LayoutConstraint layoutConstraint) {
		StringBuffer sb = new StringBuffer();
		List styles=layoutConstraint.getStyles();
		if (layoutConstraintRule.getName().equals("DockLayoutConstraint")) {
			//布局方式配置信息
			for (int i = 0; i < styles.size(); i++) {
				if (((LayoutStyle)styles.get(i)).getName().equals("type")) {
					sb.append(((LayoutStyle)styles.get(i)).getValue());
					sb.append(" ");
					styles.remove(i);
					break;
				}
			}

		}
		int k = styles.size();
		if (k == 0){
			// Only the dock word or nothing remains, so trimming drops the trailing space.
			return sb.toString().trim();
		}
		for (int j = 0; j < k; j++) {
			LayoutStyle layoutStyle = (LayoutStyle) styles.get(j);
			//过滤空值
			if(!"".equals(layoutStyle.getValue().trim())){
				sb.append(new StringBuilder(String.valueOf(layoutStyle.getName())).append(":").toString());
				sb.append(layoutStyle.getValue());
				sb.append(";");
			}
		}
		return sb.toString().substring(
				0,
				sb.toString().lastIndexOf(";") == -1 ? sb.toString().length()
						: sb.toString().lastIndexOf(";"));
	}
}

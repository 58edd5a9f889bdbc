/*
 * Filters tree or property rows against text typed into a filter box. select keeps every element
 * while the stored pattern is null or empty. Otherwise isElementVisible turns the text into a
 * wildcard pattern and keeps an element if the subclass's isParentMatch accepts it or isLeafMatch
 * matches its name. The text lives in a public field set through setPatternString, so it must be
 * set before the viewer applies this filter.
 */
package com.brivavia.ide.common.editor.properties.sections.filter;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.properties.sections.IDoradoTreePropertySectionProvider;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.internal.ui.util.PatternConstructor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * 视图过滤器.
 * 
 */
public abstract class AbstractDoradoViewerFilter extends ViewerFilter {

	/** 过滤器文本框输入的正则表达式 */
	public String patternString;
	/** 属性类 */
	@SuppressWarnings("rawtypes")
	protected Class propertyClass;

	/**
	 * 构造方法.
	 * 
	 */
	public AbstractDoradoViewerFilter() {
	}
	
	/**
	 * 构造方法.
	 * @param page
	 */
	public AbstractDoradoViewerFilter(IDoradoTreePropertySectionProvider page) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// 正则表达式输入框没有输入任何值的话直接放行
		String patternString = getPatternString();
		// An unset or empty pattern keeps every element, so clearing the filter box shows the
		// whole tree.
		if (patternString == null || "".equals(patternString)) {
			return true;
		}

		// 开始判断
		return isElementVisible(viewer, parentElement, element, getPatternString());
	}

	/**
	 * 判断是否过滤出来.
	 * 
	 * @param viewer
	 * @param parentElement
	 * @param element
	 * @param patternString
	 * @return
	 */
	public boolean isElementVisible(Viewer viewer, Object parentElement, Object element, String patternString) {
		if (patternString.equals("") || patternString == null) {
			return true;
		}

		// 判断正则表达式输入框是否输入的是普通的字符串，如果是，则用.*[xxx]*
		boolean isNormalString = (patternString.indexOf("*") < 0) & (patternString.indexOf("?") < 0)
				& (patternString.indexOf(".") < 0);
		// Plain text with no *, ? or . is wrapped on both sides so it can match anywhere in a
		// name: "name" becomes "*name*". Text that already has one of these characters only gets a
		// trailing *: "a*b" becomes "a*b*", and "." becomes ".*".
		String wPatternString = "*";
		if (isNormalString) {
			// 针对普通字符串搜索
			wPatternString = "*" + patternString;
		} else {
			wPatternString = patternString;
		}
		// The trailing * matters because isLeafMatch requires the whole name to match, not just a
		// prefix.
		wPatternString += "*";

		// 处理树结构的父节点是否满足条件
		boolean isParentMatch = isParentMatch(viewer, element, wPatternString);
		// 父不满足时再处理树结构的子节点和集合类型的树结构成员的下一级；父与子满足一个即可
		boolean isMatch = isParentMatch || isLeafMatch(viewer, parentElement, element, wPatternString);
		if (isMatch) {
			// 父或子满足条件
			return true;
		}
		// 父与子不满足条件
		return false;
	}

	/**
	 * 判断树结构父或子是否满足条件.
	 * 
	 * @param viewer
	 * @param element
	 * @param wPatternString
	 * @return
	 */
	public abstract boolean isParentMatch(Viewer viewer, Object element, String wPatternString);

	/**
	 * 判断树结构的子节点和集合类型的//树结构成员的下一级是否满足条件.
	 * 
	 * @param viewer
	 * @param parentElement
	 * @param element
	 * @param wPatternString
	 * @return
	 */
	public boolean isLeafMatch(Viewer viewer, Object parentElement, Object element, String wPatternString) {
		// 父节点为 Fixed 或 Open 复合类型的属性时直接放行
		if (parentElement instanceof com.brivavia.dorado.idesupport.model.Property) { // 属性
			com.brivavia.dorado.idesupport.model.Property parentProperty = (com.brivavia.dorado.idesupport.model.Property) parentElement;
			// The composite type is compared by its enum constant name; a null type falls through
			// to the name match below.
			Enum compositeType = parentProperty.getCompositeType();
			if (compositeType != null) {
				String typeName = compositeType.name();
				if (typeName.equals("Fixed") || typeName.equals("Open")) {
					return true;
				}
			}
		}

		Pattern pattern = null;
		try {
			// The wildcard text is compiled with both flags false; text that cannot be compiled
			// makes the element fail this check instead of throwing.
			pattern = PatternConstructor.createPattern(wPatternString, false, false);
		} catch (PatternSyntaxException pse) {
			return false;
		}
		// 去得名字，用于和文本框的输入进行对比
		String name = null;
		boolean isMatch = false;
		// Only an EObject (through its "name" feature), a Property or a ClientEvent has a name
		// here; any other element, or a null name, gives false.
		if (element instanceof EObject) {
			EObject eObject = (EObject) element;
			name = (String) DoradoECoreUtils.eGet(eObject, "name");
		} else if (element instanceof Property) {
			name = ((Property) element).getName();
		} else if (element instanceof ClientEvent) {
			name = ((ClientEvent) element).getName();
		}

		if (name != null) {
			// matches() needs the whole name to fit the pattern, which is why the pattern was
			// wrapped in * before reaching here.
			isMatch = pattern != null && pattern.matcher(name.subSequence(0, name.length())).matches();
		}
		return isMatch;
	}

	/**
	 * @return the patternString
	 */
	public String getPatternString() {
		return patternString;
	}

	/**
	 * @param patternString
	 *            the patternString to set
	 */
	public void setPatternString(String patternString) {
		this.patternString = patternString;
	}

}

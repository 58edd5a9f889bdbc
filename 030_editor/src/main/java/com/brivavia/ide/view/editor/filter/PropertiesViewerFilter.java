/*
 * Filters the properties tree by search text or by element category. select decides each node: in
 * SHOW_ALL mode it matches the search pattern against the node's label, id or name according to
 * searchTarget, otherwise it applies the category test. In both modes a parent is kept when any
 * child survives, found through ViewerFilter.filter, which calls select again on every child, so
 * each node's decision walks its whole subtree. The search bar writes the pattern and the menu
 * listeners write the target; both take effect on the next viewer refresh.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.view.editor.treeprovider.DecoratingStyledCellLabelProvider;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.internal.ui.util.PatternConstructor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public final class PropertiesViewerFilter extends ViewerFilter {

	/**
	 * Only SHOW_ALL uses the search text; the other modes filter by category alone.
	 */
	private PropertiesFilterType filterType = PropertiesFilterType.SHOW_ALL; // filterType 默认为 SHOW_ALL
	private SearchTarget searchTarget = SearchTarget.NODE; // searchTarget 默认为 NODE

	/**
	 * Null or empty means no text search, so SHOW_ALL lets every element through.
	 */
	public String patternString; // 查询的patternString

	/**
	 * @return 返回 filterType。
	 */
	public final PropertiesFilterType getType() {
		return filterType;
	}

	/**
	 * @param type 设置 filterType。
	 */
	public final void setType(final PropertiesFilterType type) {
		if (this.filterType != type) {
			this.filterType = type;
		}
	}

	/**
	 * @return 返回 searchTarget。
	 */
	public final SearchTarget getSearchTarget() {
		return searchTarget;
	}

	/**
	 * @param searchTarget 设置 searchTarget。
	 */
	public final void setSearchTarget(final SearchTarget searchTarget) {
		if (this.searchTarget != searchTarget) {
			this.searchTarget = searchTarget;
		}
	}

	/**
	 * 筛选
	 */
	@Override
	public final boolean select(final Viewer viewer, final Object parentElement, final Object element) {
		String patternString = null;

		// 判断是否是 显示全部 过滤器
		if (this.filterType == PropertiesFilterType.SHOW_ALL) {
			if (getPatternString() == null || "".equals(getPatternString())) {
				return true;
			}

			patternString = getPatternString();
			if (!patternString.equals("") && patternString != null) {
				// Plain text such as "btn" becomes "*btn*" so it matches anywhere in the label;
				// text already holding *, ? or . keeps its start and becomes for example "btn*",
				// which must match from the first character.
				boolean noSearchPatternChars = patternString.indexOf("*") < 0 && patternString.indexOf("?") < 0
						&& patternString.indexOf(".") < 0;
				if (noSearchPatternChars) {
					patternString = "*" + patternString;
				}
				patternString += "*";

				// 判断是否有子节点 或者 需要显示的节点
				if (this.hasVisibleChildren(viewer, element) || this.matchesLabel(viewer, element, patternString)) {
					return true;
				}
				return false;
			}

			return true;
		} else {
			// 判断是否有子节点
			if (this.hasVisibleChildren(viewer, element)) {
				return true;
			}

			// 判断是否满足类别过滤规则
			return this.matchesModelFilter(element);
		}
	}

	/**
	 * 是否满足查询语句
	 */
	private boolean matchesSearchPattern(final Viewer viewer, final Object element, String patternString) {
		if (!patternString.equals("") && patternString != null) {
			boolean noSearchPatternChars = patternString.indexOf("*") < 0 && patternString.indexOf("?") < 0
					&& patternString.indexOf(".") < 0;
			if (noSearchPatternChars) {
				patternString = "*" + patternString;
			}
			patternString = patternString + "*";
			if (this.hasVisibleChildren(viewer, element)
					|| this.matchesLabel(viewer, element, patternString)) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * 是否满足标签查询
	 */
	private boolean matchesLabel(final Viewer viewer, final Object element, String patternString) {
		Pattern pattern = null;
		try {
			// Text that cannot be turned into a valid regular expression makes every element fail
			// to match instead of throwing.
			pattern = PatternConstructor.createPattern(patternString, false, false);
		} catch (final PatternSyntaxException e) {
			return false;
		}

		if (element instanceof EObject) {
			final EObject elementObject = (EObject) element;
			String labelName = null;
			switch (this.searchTarget) {
			// NODE matching needs an AbstractTreeViewer whose label provider is a
			// DecoratingStyledCellLabelProvider; the match runs against the visible label text.
			case NODE:
				// 标签查询规则
				final AbstractTreeViewer treeViewer = (AbstractTreeViewer) viewer;
				DecoratingStyledCellLabelProvider labelProvider = (DecoratingStyledCellLabelProvider) treeViewer.getLabelProvider();
				labelName = labelProvider.getStyledText(element).toString();
				break;
			case ID:
				// The target's internal name is used as the feature name read from the EMF object,
				// and the value is cast to String; a null value means no match.
				labelName = (String) DoradoECoreUtils.eGet(elementObject, this.searchTarget.getName());
				break;
			case NAME:
				labelName = (String) DoradoECoreUtils.eGet(elementObject, this.searchTarget.getName());
				break;
			}

			boolean matches = false;
			if (labelName != null) {
				matches = pattern != null
						&& pattern.matcher(
								labelName.subSequence(0, labelName.length())).matches();
			}

			return matches;
		}

		return false;
	}

	/**
	 * 是否满足过滤规则
	 */
	private boolean matchesFilter(final Viewer viewer, final Object element) {
		// 检查是否有子节点
		if (this.hasVisibleChildren(viewer, element)) {
			return true;
		}

		// 是否满足类别过滤规则
		return this.matchesModelFilter(element);
	}

	/**
	 * Returns false for non-tree viewers and for leaves; otherwise it asks select about each child
	 * through filter, which recurses down the subtree.
	 */
	private boolean hasVisibleChildren(final Viewer viewer, final Object element) {
		if (viewer instanceof AbstractTreeViewer) {
			final AbstractTreeViewer treeViewer = (AbstractTreeViewer) viewer;

			final ITreeContentProvider contentProvider = (ITreeContentProvider) treeViewer.getContentProvider();
			final Object[] children = contentProvider.getChildren(element);
			if (children == null || children.length <= 0) {
				return false;
			}

			final Object[] filteredChildren = this.filter(viewer, element, children);
			if (filteredChildren.length > 0) {
				return true;
			}

			return false;
		}

		return false;
	}

	/**
	 * 满足类别过滤规则
	 */
	private boolean matchesModelFilter(final Object element) {
		// SHOW_ALL has no case here, so it yields false; select never reaches this method in that
		// mode.
		if (element instanceof EObject) {
			boolean matches = false;
			final EObject eObject = (EObject) element;
			switch (this.filterType) {
			case SHOW_HAS_EVENT:
				matches = DoradoECoreUtils.hasEventRefercenceValue((EObject) element);
				break;
			case SHOW_MODEL:
				// An element counts as a model element when its EClass name is in
				// ALL_MODEL_ELEMENTS.
				matches = ArrayUtils.contains(IDoradoElementConstants.ALL_MODEL_ELEMENTS, eObject.eClass().getName());
				break;
			}
			return matches;
		}

		return false;
	}

	/**
	 * @return the patternString
	 */
	public final String getPatternString() {
		return patternString;
	}

	/**
	 * @param patternString the patternString to set
	 */
	public final void setPatternString(final String patternString) {
		this.patternString = patternString;
	}

}

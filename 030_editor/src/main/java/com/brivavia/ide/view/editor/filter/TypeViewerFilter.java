/*
 * JFace viewer filter that hides tree elements according to the chosen FilterType. With SHOW_ALL
 * every element passes. Otherwise an element passes if it matches itself or if any of its children
 * passes, which is checked recursively through the tree content provider, so the ancestors of a
 * match stay visible. Matching maps the type's ordinal to a case through a lazily built table.
 * SHOW_HAS_EVENT checks for event reference values, and SHOW_DATA_SET looks the EClass name up in
 * the model element list.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public final class TypeViewerFilter extends ViewerFilter {

    /**
     * Starts at SHOW_ALL, so a new filter hides nothing.
     */
    private FilterType type = FilterType.SHOW_ALL;

    public TypeViewerFilter() {
    }

    public final FilterType getType() {
        return type;
    }

    public final void setType(final FilterType type) {
        if (this.type != type) {
            this.type = type;
        }
    }

    public final boolean select(final Viewer viewer, final Object parentElement,
            final Object element) {
        if (type == FilterType.SHOW_ALL) {
            return true;
        }
        final Viewer view = viewer;
        final Object node = element;
        // The child test runs first and recurses through the whole subtree, so each call can cost
        // as much as the subtree's size.
        if (hasMatchingChild(view, node) || matchesElement(node)) {
            return true;
        }
        return false;
    }

    private boolean hasMatchingChild(final Viewer theViewer,
            final Object element) {
        // Outside a tree viewer there are no children to inspect, so only the element itself
        // counts.
        if (theViewer instanceof AbstractTreeViewer) {
            final AbstractTreeViewer treeViewer = (AbstractTreeViewer)theViewer;
            final ITreeContentProvider provider = (ITreeContentProvider)treeViewer
                .getContentProvider();
            final Object[] elements = provider.getChildren(element);
            // filter calls select on each child, which comes back here for the grandchildren; for
            // example, a node whose only grandchild matches passes because its child passes.
            if (elements != null && elements.length > 0 && filter(theViewer,
                element, elements).length > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesElement(final Object element) {
        // Elements that are not EObjects never match on their own, though they can still pass
        // through their children.
        if (element instanceof EObject) {
            final EObject eObject = (EObject)element;
            boolean flag = false;
            // For example, SHOW_HAS_EVENT has ordinal 1, the table maps it to 2, and the event
            // check runs; a type whose entry has no case leaves flag false.
            switch (getSwitchMap()[type.ordinal()]) {
                case 2:
                    flag = DoradoECoreUtils
                        .hasEventRefercenceValue((EObject)element);
                    break;
                case 3:
                    flag = ArrayUtils.contains(
                        IDoradoElementConstants.ALL_MODEL_ELEMENTS, eObject
                            .eClass().getName());
                    break;
            }
            return flag;
        }
        return false;
    }

    // Lazily built lookup from filter type ordinal to switch case label
    private static int[] getSwitchMap() {
        final int switchMap[] = TypeViewerFilter.switchMap;
        if (switchMap != null) {
            return switchMap;
        }
        // Slots start at 0, which matches no case in matchesElement.
        final int ai[] = new int[FilterType.values().length];
        try {
            ai[FilterType.SHOW_ALL.ordinal()] = 1;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            ai[FilterType.SHOW_DATA_SET.ordinal()] = 3;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            ai[FilterType.SHOW_HAS_EVENT.ordinal()] = 2;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            ai[FilterType.SHOW_ID.ordinal()] = 4;
        } catch (NoSuchFieldError _ex) {
        }
        // The cache is stored without locking; concurrent first calls each build an equal table.
        TypeViewerFilter.switchMap = ai;
        return ai;
    }

    /**
     * Cached table, null until getSwitchMap first runs.
     */
    static private int switchMap[];
}

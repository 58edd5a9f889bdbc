/*
 * Decides which nodes of the DB model tree stay visible, either by a text pattern or by an element
 * category. When the type is SHOW_ALL, a non-empty pattern is matched against each EObject's tree
 * label, its id or its name, as chosen by the search target. Any other type matches by category
 * and ignores the pattern. A node also stays visible when any of its children would pass, which is
 * found by running the filter again over that node's children. The setters only store their value,
 * so the viewer must be refreshed before a change shows.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.addon.jdbc.feature.project.ProjectUtils;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.internal.ui.util.PatternConstructor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * @Title 属性面板过滤器
 */
public class DBModelPropertiesEditorViewerFilter extends ViewerFilter {

    /**
     * Defaults: show every element, and match text against the tree label.
     */
    private Type type = Type.SHOW_ALL;
    private SearchTarget searchTarget = SearchTarget.NODE;

    public Type getType() {
        return type;
    }

    /**
     * Stores the type only; the viewer keeps showing the old result until it is refreshed.
     */
    public void setType(Type type) {
        if (this.type != type) {
            this.type = type;
        }
    }

    public SearchTarget getSearchTarget() {
        return searchTarget;
    }

    public void setSearchTarget(SearchTarget searchTarget) {
        if (this.searchTarget != searchTarget) {
            this.searchTarget = searchTarget;
        }

    }

    /**
     * Under SHOW_ALL, a null or empty pattern lets every element through. The other types go to
     * the category check and ignore the pattern entirely.
     */
    @Override
    public boolean select(Viewer viewer, Object parentElement, Object element) {
        if (type == Type.SHOW_ALL) {
            if (getPatternString() != null && !"".equals(getPatternString())) {
                return isElementVisible(viewer, element, getPatternString());
            } else {
                return true;
            }
        } else {
            return isElementVisible(viewer, element);
        }
    }

    private boolean isElementVisible(Viewer viewer, Object element,
            String patternString) {
        // A plain pattern is wrapped so that it can match anywhere in the text: "user" becomes
        // "*user*". A pattern holding '*', '?' or '.' keeps its start and only gets a trailing
        // '*', so "a.b" becomes "a.b*".
        if (patternString != null && !patternString.equals("")) {
            String wPatternString = "*";
            if (patternString.indexOf("*") < 0 & patternString.indexOf("?") < 0
                    & patternString.indexOf(".") < 0) {
                patternString = "*" + patternString;
            }
            wPatternString = patternString + "*";
            // The parent check runs before the leaf check, so a folder stays visible when any
            // descendant matches, even if its own text does not.
            if (!isParentMatch(viewer, element)
                    && !isLeafMatch(viewer, element, wPatternString)) {
                return false;
            }
            return true;
        }
        return true;
    }

    private boolean isLeafMatch(Viewer viewer, Object element,
            String wPatternString) {
        Pattern pattern = null;
        try {
            // Both flags are false, so the pattern is read as wildcards and matched without regard
            // to case. A pattern that still fails to compile hides the element rather than
            // throwing.
            pattern = PatternConstructor.createPattern(wPatternString, false,
                    false);
        } catch (PatternSyntaxException e) {
            return false;
        }
        if (element instanceof EObject) {
            String text = null;
            EObject object = (EObject) element;
            boolean isMatch = false;
            switch (searchTarget) {
            case NODE:
                // NODE search uses the label the tree shows.
                text = ProjectUtils.getText(object);
                break;
            // ID and NAME read the EMF attribute named by the target's getName() value and cast it
            // to String.
            case ID:
            case NAME:
                text = (String) DoradoECoreUtils.eGet(object,
                        searchTarget.getName());
                break;
            }
            if (text != null) {
                // matches() must cover the whole text, which is why the pattern was given leading
                // and trailing '*'.
                isMatch = pattern != null
                        && pattern.matcher(text.subSequence(0, text.length()))
                                .matches();
            }
            return isMatch;
        }
        return false;
    }

    boolean isElementVisible(Viewer viewer, Object element) {
        if (!isParentMatch(viewer, element) && !isLeafMatch(viewer, element)) {
            return false;
        }
        return true;
    }

    private boolean isParentMatch(Viewer viewer, Object element) {
        if (viewer instanceof AbstractTreeViewer) {
            ITreeContentProvider provider = (ITreeContentProvider) ((AbstractTreeViewer) viewer)
                    .getContentProvider();
            Object[] children = provider.getChildren(element);
            if ((children != null) && (children.length > 0)) {
                // ViewerFilter.filter calls select on each child, which can reach isParentMatch
                // again. Visibility is therefore decided by walking the whole subtree below the
                // element.
                Object[] filteredChildren = filter(viewer, element, children);
                if (filteredChildren.length > 0) {
                    return true;
                }

                return false;
            }

        }
        return false;
    }

    /**
     * Category match for the non-SHOW_ALL types. SHOW_ALL has no case here and yields false, as
     * does any element that is not an EObject.
     */
    private boolean isLeafMatch(Viewer viewer, Object element) {
        if (element instanceof EObject) {
            EObject object = (EObject) element;
            boolean isMatch = false;
            switch (type) {
            case SHOW_HAS_EVENT:
                isMatch = DoradoECoreUtils.hasEventRefercenceValue((EObject) element);
                break;
            case SHOW_MODEL:
                isMatch = ArrayUtils.contains(
                        IDoradoElementConstants.ALL_MODEL_ELEMENTS, object
                                .eClass().getName());
                break;
            }
            return isMatch;
        }
        return false;
    }

    /**
     * Filter modes, each holding an action label and a display label from Messages.
     */
    public static enum Type {
        SHOW_ALL(Messages.DBModelPropertiesEditorViewerFilter_Show_All_Elements,
                Messages.DBModelPropertiesEditorViewerFilter_All_Elements),
        SHOW_HAS_EVENT(
                Messages.DBModelPropertiesEditorViewerFilter_Show_Has_Event_Elenents,
                Messages.DBModelPropertiesEditorViewerFilter_Has_Event_Elements),
        SHOW_MODEL(Messages.DBModelPropertiesEditorViewerFilter_Show_Model_Elements,
                Messages.DBModelPropertiesEditorViewerFilter_Model_Elements);
        String actionName;
        String displayName;

        Type(String name, String displayName) {
            actionName = name;
            this.displayName = displayName;
        }

        public String getName() {
            return actionName;
        }

        public String getDisplayName() {
            return displayName;
        }

    }

    public static enum SearchTarget {
        NODE(Messages.DBModelPropertiesEditorViewerFilter_Node_Line,
                Messages.DBModelPropertiesEditorViewerFilter_node_line),
        ID(Messages.DBModelPropertiesEditorViewerFilter_Id,
                Messages.DBModelPropertiesEditorViewerFilter_id),
        NAME(Messages.DBModelPropertiesEditorViewerFilter_Name,
                Messages.DBModelPropertiesEditorViewerFilter_name);

        String serchActionName;
        String displayName;

        /**
         * The arguments arrive as (display, search) while the enum constants list the capitalised
         * message first. getName() returns the second message, which isLeafMatch uses as the
         * attribute name for ID and NAME.
         */
        SearchTarget(String displayName, String serchActionName) {
            this.displayName = displayName;
            this.serchActionName = serchActionName;
        }

        public String getName() {
            return serchActionName;
        }

        public String getDisplayName() {
            return displayName;
        }

    }

    /**
     * Current search text; null or "" turns off text filtering in select.
     */
    public String patternString;

    public String getPatternString() {
        return patternString;
    }

    public void setPatternString(String patternString) {
        this.patternString = patternString;
    }
}

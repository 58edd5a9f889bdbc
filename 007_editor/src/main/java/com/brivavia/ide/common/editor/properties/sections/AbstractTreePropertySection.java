/*
 * Property section laid out as a filter field across the top, an optional extra control, a tree in
 * the middle, and Add and Delete buttons at the bottom. createControls builds these in order
 * because later form attachments refer to earlier controls. Typing in the filter pushes the
 * pattern into the subclass's filter and refreshes the tree, and Escape in either the field or the
 * tree clears it. Selecting a row publishes entity-typed properties to the editor and recomputes
 * which buttons are enabled, while resizes stretch the value column.
 */
package com.brivavia.ide.common.editor.properties.sections;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.properties.sections.filter.AbstractDoradoViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.sorter.DoradoViewerComparator;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetPage;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.DoradoTreeViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.part.IPageSite;

public abstract class AbstractTreePropertySection extends AbstractDoradoPropertySection {
    protected String titleInformation;
    protected String descInformation;
    protected CLabel desclabel;
    protected Tree tree;
    protected TreeViewer treeViewer;
    protected Button addButton;
    protected Button removeButton;
    protected TreeViewerColumn nameTreeViewerColumn;
    protected TreeViewerColumn valueTreeViewerColumn;
    protected DoradoViewerComparator cSorter;
    protected Text filterText;
    protected CLabel filterCLable;
    public Button noConstraintButton;
    public int clientType;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
        // The super call creates composite first; the filter label must exist before the tree's
        // layout attaches to it, and columns come before the buttons, whose method also lays out
        // the tree.
        super.createControls(parent, tabbedPropertySheetPage);
        createFilterComposite();
        createAdditionalComposite();
        tree = tabbedPropertySheetWidgetFactory.createTree(composite, SWT.SINGLE | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        tree.setLinesVisible(true);
        tree.setHeaderVisible(true);
        treeViewer = new DoradoTreeViewer(tree);
        IPageSite site = tabbedPropertySheetPage.getSite();
        // The tree viewer becomes the page site's selection provider, so workbench selection
        // follows the rows chosen here.
        site.setSelectionProvider(treeViewer);
        treeViewer.getControl().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if(e.keyCode == SWT.ESC) {
                    clearQuickSearch(true);
                }
            }

            public void clearQuickSearch(boolean setFocusToTable) {
                // Nothing happens when the field is already empty. Otherwise setText fires the
                // modify listener, which filters with an empty pattern, and the explicit call then
                // filters again with null.
                if(filterText.getText().length() != 0) {
                    filterText.setText("");
                    onQuickSearch(null);
                }
            }
        });

        createTreeColumn();
        createOpertionalButton();
    }
    public Control additionalControl;
    /**
     * Hook returning null here, and createControls ignores its result; an override places a
     * control below the filter by also assigning additionalControl, which the tree's layout reads.
     */
    public Control createAdditionalComposite() {
        return null;
    }

    private void createFilterComposite() {
        filterText = tabbedPropertySheetWidgetFactory.createText(composite, "", SWT.WRAP);
        FormData data = new FormData();
        // The text field starts 100 pixels from the left edge, leaving room for the label attached
        // to its left side.
        data.left = new FormAttachment(0, 100);
        data.right = new FormAttachment(100, 0);

        // Off Windows the field is pushed down 4 pixels; on Windows it sits at the top.
        if(!Platform.getOS().equals(Platform.OS_WIN32)) {
            data.top = new FormAttachment(0, 4);
        }
        else {
            data.top = new FormAttachment(0, 0);
        }
        filterText.setLayoutData(data);
        filterText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                onQuickSearch(filterText.getText());
            }
        });
        filterText.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if(e.keyCode == SWT.ESC) {
                    clearQuickSearch(true);
                }
                // All three kinds of Enter key are swallowed, so the wrapping text field never
                // takes a line break.
                if(e.keyCode == SWT.CR) {
                    e.doit = false;
                }
                if(e.keyCode == SWT.KEYPAD_CR) {
                    e.doit = false;
                }
                if(e.keyCode == SWT.LF) {
                    e.doit = false;
                }
            }

            public void clearQuickSearch(boolean setFocusToTable) {
                if(filterText.getText().length() != 0) {
                    filterText.setText("");
                    onQuickSearch(null);
                }
            }
        });

        filterCLable = tabbedPropertySheetWidgetFactory.createCLabel(composite, "Filter:");
        filterCLable.setImage(DoradoImages.getImage("Filter"));

        data = new FormData();
        data.left = new FormAttachment(0, 0);
        // The label's right edge stops 5 pixels short of the text field.
        data.right = new FormAttachment(filterText, -5);

        data.top = new FormAttachment(0, 0);

        filterCLable.setLayoutData(data);
    }

    /**
     * A null or empty pattern goes to the filter the same way as typed text; after the refresh,
     * expanding to level 2 shows the top rows and their children.
     */
    private void onQuickSearch(String pattern) {
        getFilter().setPatternString(pattern);
        treeViewer.refresh();
        treeViewer.expandToLevel(2);
    }

    /**
     * Supplies the filter that quick search writes its pattern into; called on every change of the
     * filter text.
     */
    public abstract AbstractDoradoViewerFilter getFilter();

    public AbstractDoradoViewerFilter viewerFilter;

    protected void createOpertionalButton() {
        // A temporary shell and GC measure the default font's text height, and both are disposed
        // right away. Button height is that height plus 11, e.g. a 15-pixel line gives 26-pixel
        // buttons.
        Shell dialogShell = new Shell();
        GC gc = new GC(dialogShell);
        gc.setFont(dialogShell.getFont());
        Point buttonSize = gc.textExtent("");
        int buttonHeight = buttonSize.y + 11;
        gc.dispose();
        dialogShell.dispose();

        addButton = tabbedPropertySheetWidgetFactory.createButton(composite, "Add", SWT.PUSH);
        addButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                handleAddModify();
            }
        });

        FormData data = new FormData();
        data.left = new FormAttachment(0, 0);
        data.bottom = new FormAttachment(100, 0);
        // Top is 100% minus buttonHeight and bottom is 100%, so the button is exactly buttonHeight
        // tall and pinned to the bottom edge.
        data.top = new FormAttachment(100, -buttonHeight);
        data.width = 60;
        addButton.setLayoutData(data);

        removeButton = tabbedPropertySheetWidgetFactory.createButton(composite, "Delete", SWT.PUSH);

        data = new FormData();
        data.left = new FormAttachment(addButton, 5, SWT.BOTTOM);
        data.bottom = new FormAttachment(100, 0);
        data.top = new FormAttachment(100, -buttonHeight);
        data.width = 60;
        removeButton.setLayoutData(data);
        removeButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                handleDeleteModify();
            }
        });

        // The tree fills the space between the extra control, or else the filter label, and the
        // buttons, with 4-pixel gaps.
        data = new FormData();
        data.left = new FormAttachment(0, 0);
        data.right = new FormAttachment(100, 0);
        if(additionalControl != null) {
            data.top = new FormAttachment(additionalControl, 4);
        }
        else {
            data.top = new FormAttachment(filterCLable, 4);
        }
        data.bottom = new FormAttachment(addButton, -4);
        // A height hint of 0 keeps the tree's preferred height from growing the section, so the
        // attachments alone size it.
        data.height = 0;

        tree.setLayoutData(data);
        tree.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                // A selected entity-typed property (pojo, any, collections) is what the editor's Entities page opens.
                Object selected = tree.getSelection().length > 0 ? tree.getSelection()[0].getData() : null;
                ((IDoradoEditorSelectionProvider) getPart()).setEditorPropertySheetPageSelection(selected instanceof Property
                        && ArrayUtils.contains(new String[] { "pojo", "any", "collection[pojo]", "collection[any]" }, ((Property) selected).getEditor()) ? selected : null);
                // Button states are recomputed on every selection of a property or model row.
                // Other rows, such as client events, keep the state their own section gave them.
                if(!(selected instanceof Property) && !(selected instanceof EObject)) {
                    return;
                }
                // Both buttons start disabled, and only the rules below turn them back on.
                addButton.setEnabled(false);
                removeButton.setEnabled(false);
                if(tree.getSelection().length > 0) {
                    TreeItem item = tree.getSelection()[0];
                    Object object = item.getData();
                    if(object != null) {
                        if(object instanceof Property) {
                            Property property = (Property) object;
                            Enum type = property.getCompositeType();
                            //Open 则 添加按钮 始终可用
                            if(type != null && type.name().equals("Open")) {
                                addButton.setEnabled(true);
                            }
                        }
                        if(object instanceof EObject) {
                            EObject eObj = (EObject) object;
                            Object parent = eObj.eContainer();
                            // For a model row inside a property container, Delete is allowed only
                            // under an Open composite type, and only for a child name that is not
                            // predefined. Example: a parent named columns looks up rule
                            // CompositeProperty.columns; if its property map has the row's name,
                            // Delete stays off, and if there is no such rule, Delete is on.
                            if(DoradoECoreUtils.isProperty((EObject) parent)) {
                                Property prop = DoradoECoreUtils.getProperty(eObject, parent, getConfig());
                                Enum type = prop.getCompositeType();
                                // Without a composite type both buttons stay disabled.
                                if(type == null) {
                                    return;
                                }
                                Map properties = new HashMap();
                                String theEnum = type.name();
                                if(theEnum.equals("Open")) {
                                    String currentName = (String) DoradoECoreUtils.eGet(object, "name");
                                    String parentName = (String) DoradoECoreUtils.eGet(parent, "name");
                                    Rule rule = getConfig().getRuleByName("CompositeProperty." + parentName);
                                    if(rule == null) {
                                        removeButton.setEnabled(true);
                                    }
                                    else {
                                        properties = rule.getProperties();
                                        if(MapUtils.getObject(properties, currentName) == null) {
                                            removeButton.setEnabled(true);
                                        }
                                    }
                                }
                            }
                            else if(ArrayUtils.contains(IDoradoElementConstants.ENTITY_ELEEMNTS, ((EObject) parent).eClass().getName())) {
                                // A row whose container's EClass name is in the entity element
                                // list can be both added to and deleted.
                                addButton.setEnabled(true);
                                removeButton.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps the filter label's background matching the parent of the tree.
     */
    @Override
    public void refresh() {
        super.refresh();
        if(getComposite() != null) {
            if(getComposite().getParent() != null) {
                filterCLable.setBackground(getComposite().getParent().getBackground());
            }
        }
    }

    public abstract void createTreeColumn();

    /**
     * Returns the tree rather than the inherited composite, so the resize listener's disposal
     * check and refresh's background lookup both work on the tree.
     */
    @Override
    public Composite getComposite() {
        return tree;
    }

    /**
     * Sizes columns from the page control's width and is skipped while that width is 0. With two
     * or more columns only the second changes, to 4/5 of the width minus 160, e.g. 1000 pixels
     * gives 640; a single column gets 3/4 minus 10, e.g. 740.
     */
    @Override
    protected void updateColumnSizes(TabbedPropertySheetPage tabbedPropertySheetPage) {
        Rectangle area = tabbedPropertySheetPage.getControl().getBounds();
        TreeColumn[] columns = tree.getColumns();
        if(area.width > 0) {
            if(columns.length > 1) {
                columns[1].setWidth(area.width * 4 / 5 - 160);
            }
            else {
                columns[0].setWidth(area.width * 3 / 4 - 10);
            }
        }
    }
}

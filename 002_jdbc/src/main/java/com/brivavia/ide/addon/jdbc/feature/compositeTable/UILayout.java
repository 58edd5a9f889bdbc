/*
 * Builds the two-pane layout of a composite-table page. The left pane holds a bordered toolbar
 * above a graphical viewer. The right pane holds Name and PersistTable fields above a tab folder
 * with five tabs. Callers construct it with the context and page, then call layout once on a
 * container, and the widgets it creates are kept in fields. The text fields are prefilled from the
 * context's model object, and the same context is passed to the graphical viewer and to every tab
 * item.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.internal.swt.nebula.NebulaToolbar;
import com.brivavia.ide.internal.swt.nebula.ToolbarItem;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.fieldassist.AutoCompleteField;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

class UILayout {
    public UILayout(InternalContext ICTX, Wizard_CompositeTable_Page1 page) {
        this.ICTX = ICTX;
        this.page = page;
    }

    Wizard_CompositeTable_Page1 page;
    InternalContext ICTX;

    CTabFolder tabFolder;

    GraphicalViewer graphicalViewer;
    ToolbarItem item_addTable, item_deleteTable;

    Text nameText;
    Text persistTableText;
    AutoCompleteField persistTableField;

    CTabItem_Columns CTabItem_Columns;
    CTabItem_Joins CTabItem_Joins;
    CTabItem_Conditions CTabItem_Conditions;
    CTabItem_GroupBys CTabItem_GroupBys;
    CTabItem_OrderBys CTabItem_OrderBys;

    public void layout(Composite container) {
        // The sash gets exactly two children, tableContent and operationalComposite, and both must
        // exist before setWeights at the end, because SashForm expects one weight per child.
        SashForm sashForm = new SashForm(container, SWT.HORIZONTAL);
        sashForm.setLayoutData(UIFactory.createGridData_Fill());
        Composite tableContent = new Composite(sashForm, SWT.NONE);
        tableContent.setLayout(UIFactory.createGridLayout());
        createTableContent(tableContent);
        Composite operationalComposite = new Composite(sashForm, SWT.NONE);
        operationalComposite.setLayout(UIFactory.createGridLayout(1));
        operationalComposite.setLayoutData(UIFactory.createGridData_Fill());
        Composite rightComposite = new Composite(operationalComposite, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        rightComposite.setLayout(gridLayout);
        rightComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        Label nameLabel = new Label(rightComposite, SWT.NONE);
        GridData nameLabelData = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
        nameLabel.setText("Name:");
        nameLabel.setLayoutData(nameLabelData);
        nameText = new Text(rightComposite, SWT.BORDER);
        nameText.setLayoutData(UIFactory.createGridData_Fill());

        Label persistTableLabel = new Label(rightComposite, SWT.NONE);
        GridData persistTableLabelData = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
        persistTableLabel.setText("PersistTable:");
        persistTableLabel.setLayoutData(persistTableLabelData);
        persistTableText = new Text(rightComposite, SWT.BORDER);
        persistTableText.setLayoutData(UIFactory.createGridData_Fill());
        // Auto-completion starts with an empty proposal array, so no suggestions appear until
        // proposals are supplied.
        persistTableField = new AutoCompleteField(persistTableText, new TextContentAdapter(), new String[]{});
        // Model values are copied in only when non-empty, so a null or empty name or persistTable
        // leaves its field blank.
        EObject eQuery = ICTX.getEObject();
        String name = ModelFactory.getValue(eQuery, "name");
        if (name != null && name.length() > 0) {
            nameText.setText(name);
        }

        String persistTable = ModelFactory.getValue(eQuery, "persistTable");
        if (persistTable != null && persistTable.length() > 0) {
            persistTableText.setText(persistTable);
        }
        tabFolder = new CTabFolder(operationalComposite, SWT.BORDER);
        tabFolder.setBorderVisible(true);
        tabFolder.setSimple(true);
        GridLayout tabFolderLayout = UIFactory.createGridLayout();
        // Overrides only the top margin of the factory-made layout, setting it to 10 pixels.
        tabFolderLayout.marginTop = 10;
        tabFolder.setLayout(tabFolderLayout);
        tabFolder.setLayoutData(UIFactory.createGridData_Fill());
        // Tabs appear in construction order, so Columns is index 0 and is the tab setSelection(0)
        // shows first; each tab receives the shared context.
        CTabItem_Columns = new CTabItem_Columns(tabFolder, SWT.NONE, ICTX);
        CTabItem_Joins = new CTabItem_Joins(tabFolder, SWT.NONE, ICTX);
        CTabItem_Conditions = new CTabItem_Conditions(tabFolder, SWT.NONE, ICTX);
        CTabItem_GroupBys = new CTabItem_GroupBys(tabFolder, SWT.NONE, ICTX);
        CTabItem_OrderBys = new CTabItem_OrderBys(tabFolder, SWT.NONE, ICTX);
        tabFolder.setSelection(0);
        // Equal weights split the sash in half: a sash 1000 pixels wide gives about 500 pixels to
        // each pane.
        sashForm.setWeights(new int[]{1, 1});
    }

    private void createTableContent(Composite container) {
        Composite tablesContent = UIFactory.createComposite_Border(container);
        tablesContent.setLayout(UIFactory.createGridLayout(1));
        tablesContent.setLayoutData(UIFactory.createGridData_Fill());
        GridData toolBarData = new GridData();
        // The toolbar gets a fixed height of 29 pixels and fills the full width.
        toolBarData.heightHint = 29;
        toolBarData.grabExcessHorizontalSpace = true;
        toolBarData.horizontalAlignment = GridData.FILL;
        NebulaToolbar toolBar = new NebulaToolbar(tablesContent, SWT.NONE);
        toolBar.setLayout(UIFactory.createGridLayout(5));
        toolBar.setMode(1);
        toolBar.setLayoutData(toolBarData);

        item_addTable = new ToolbarItem(toolBar, SWT.NONE);
        item_addTable.setImage(ImageFactory.getImage("Action_Add"));
        item_addTable.setText("添加Table");
        item_deleteTable = new ToolbarItem(toolBar, SWT.NONE);
        item_deleteTable.setImage(ImageFactory.getImage("Action_Delete"));
        item_deleteTable.setText("删除Table");

        // The viewer is added after the toolbar, so it sits below it in the single-column grid.
        createGraphicalViewer(tablesContent);
    }

    /**
     * Constructs the viewer with the shared context, then creates its control under the bordered
     * composite, makes it fill the remaining space and gives it the display's white system colour
     * as background.
     */
    private void createGraphicalViewer(Composite parent) {
        graphicalViewer = new GraphicalViewer(ICTX);
        graphicalViewer.createControl(parent);
        graphicalViewer.getControl().setLayoutData(UIFactory.createGridData_Fill());
        graphicalViewer.getControl().setBackground(graphicalViewer.getControl().getDisplay().getSystemColor(SWT.COLOR_WHITE));
    }
}

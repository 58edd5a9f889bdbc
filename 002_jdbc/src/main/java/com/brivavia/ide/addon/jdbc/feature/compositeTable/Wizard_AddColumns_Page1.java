/*
 * Wizard page that lets the user pick one of the query's tables and check columns from it. The
 * combo lists the names in the context object's Wrapper.Tables list. Choosing one builds a Table
 * from the referenced table, shows its columns in a checkbox viewer and stores that Table in the
 * context as the temporary table. The page is complete only while at least one column is checked.
 * onComplete then renames the temporary table to the chosen name and keeps only the checked
 * columns.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.TableUtils;
import com.brivavia.ide.addon.jdbc.feature.CheckOperationButtons;
import com.brivavia.ide.addon.jdbc.feature.ICompletable;
import com.brivavia.ide.addon.jdbc.feature.JdbcTableViewer;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.Table;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class Wizard_AddColumns_Page1 extends WizardPage implements ICompletable {
    private final static String PAGE_NAME = Wizard_AddColumns_Page1.class.getName();
    final InternalContext ICTX;

    public Wizard_AddColumns_Page1(InternalContext ICTX) {
        super(PAGE_NAME);
        this.setTitle("添加Column");
        // Starts incomplete so Finish stays disabled until a column is checked.
        setPageComplete(false);

        this.ICTX = ICTX;
    }

    private Combo fromTablecombo;
    private CheckboxTableViewer tableViewer;

    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        this.setControl(container);
        container.setLayout(new GridLayout(2, false));
        Label tableLabel = new Label(container, SWT.NONE);
        GridData gd_tableLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        // Fixed label width of 70 pixels keeps the combo aligned in the second column.
        gd_tableLabel.widthHint = 70;
        tableLabel.setLayoutData(gd_tableLabel);
        tableLabel.setText("Table:");
        fromTablecombo = new Combo(container, SWT.READ_ONLY);
        fromTablecombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        fillTableComposite(fromTablecombo);

        Composite buttonsComposite = new Composite(container, SWT.NONE);
        buttonsComposite.setLayout(new RowLayout(SWT.HORIZONTAL));
        buttonsComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        // getCheckboxTableViewer reads the tableViewer field when called, so it sees the viewer
        // assigned further below even though these buttons are built first; after any button
        // action the completeness check runs again.
        new CheckOperationButtons(buttonsComposite, new CheckOperationButtons.Condition() {
            @Override
            public boolean isCheckable() {
                return true;
            }

            @Override
            public CheckboxTableViewer getCheckboxTableViewer() {
                return tableViewer;
            }

            @Override
            public void onAction(SelectionEvent e) {
                checkPageComplete();
            }
        });
        JdbcTableViewer jdbcTableViewer = new JdbcTableViewer(container, new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1),
                new JdbcTableViewer.Column[]{new JdbcTableViewer.Column_Name().edit(false),
                new JdbcTableViewer.Column_JdbcType().edit(false), new JdbcTableViewer.Column_Remarks()}, ICTX);
        tableViewer = jdbcTableViewer.getCheckboxTableViewer();
        tableViewer.addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent event) {
                checkPageComplete();
            }
        });
    }

    /**
     * One or more checked rows enables Finish, and zero checked rows disables it.
     */
    private void checkPageComplete() {
        if (tableViewer.getCheckedElements().length > 0) {
            setPageComplete(true);
        } else {
            setPageComplete(false);
        }
    }

    private void fillTableComposite(final Combo combo) {
        EObject eQuery = ICTX.getEObject();
        final List<EObject> eTables = ModelFactory.getListValue(eQuery, "Wrapper.Tables");
        // With a null list the combo stays empty and no listener is added, so no table can be
        // selected from it.
        if (eTables != null) {
            String[] names = new String[eTables.size()];
            for (int i = 0; i < names.length; i++) {
                EObject eTable = eTables.get(i);
                String name = ModelFactory.getName(eTable);
                names[i] = name;
            }
            combo.setItems(names);
            combo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    String tableName = combo.getText();
                    // Matches the combo text by name; if two tables share a name, the first in the
                    // list wins.
                    for (int i = 0; i < eTables.size(); i++) {
                        final EObject fromTable = eTables.get(i);
                        String name = ModelFactory.getName(fromTable);
                        if (tableName.equals(name)) {
                            action_selectETable(fromTable);
                            break;
                        }
                    }
                }
            });
        }
    }

    private void action_selectETable(EObject fromTable) {
        // Columns come from the table this entry refers to, resolved through the context, not from
        // the entry itself.
        EObject eTable = ICTX.getReferenceTable(fromTable);
        Table table = TableUtils.createTable(eTable);
        tableViewer.setInput(table);
        tableViewer.refresh();

        ICTX.setTable_TMP(table);
        // A freshly shown table has nothing checked, so the page is marked incomplete until
        // columns are checked again.
        setPageComplete(false);
    }

    @Override
    public void onComplete() {
        // Finish needs checked rows, which exist only after a table was selected, so the temporary
        // table is expected to be set here. Its name becomes the combo text, the name of the
        // chosen entry rather than of the referenced table, and its column list is replaced by
        // exactly the checked columns.
        Table table = ICTX.getTable_TMP();
        String fromTableName = fromTablecombo.getText();
        table.setName(fromTableName);
        table.getColumns().clear();
        Object[] objects = tableViewer.getCheckedElements();
        for (Object obj : objects) {
            JdbcColumn c = (JdbcColumn) obj;
            table.getColumns().add(c);
        }
    }
}

/*
 * Extends the shared property editing support: after every value change it refreshes the attached
 * object tree, and for column-valued properties it offers the columns of a referenced table as
 * choices. The table is found by name through the context. The name is read from the edited
 * object's table field for column, or from leftTable or rightTable for the join column properties.
 * With no table name, or a table without columns, it falls back to the base behaviour.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.properties.DBModelPropertyEditingSupport;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

class CTabItem_EditingSupport extends DBModelPropertyEditingSupport
{
	private final InternalContext ICTX;

	/**
	 * Tree to refresh after edits; it stays null, and no refresh happens, until setObjectViewer is
	 * called.
	 */
	private TreeViewer objectViewer;
	
	public CTabItem_EditingSupport(IAdaptable adaptable,ISelection selection, Viewer propertiesViewer, InternalContext ICTX) {
		super(adaptable,selection,propertiesViewer);
		this.ICTX = ICTX;
	}

	public TreeViewer getObjectViewer() {
		return objectViewer;
	}

	public void setObjectViewer(TreeViewer objectViewer) {
		this.objectViewer = objectViewer;
	}


	protected void setValue(Object element, Object value) {
		super.setValue(element, value);
		if(objectViewer!=null){
			objectViewer.refresh(true);
		}
	}
	protected boolean canEdit(Object element) {
		String name = getEditElementName(element);
		if(name!=null){
			if("column".equals(name)){
				EObject eCondition = eObject;
				String tableName = ModelFactory.getValue(eCondition, "table");
				if(tableName!=null&&tableName.length()>0){
					EObject table = ICTX.getReferenceTable(tableName);
					EObject[] eColumns = ModelFactory.getColumns(table);
					if(eColumns.length>0){
						createEnumCellEditor(element,name,eColumns);
						return true;
					}
				}
			}else if("leftColumns".equals(name)||"rightColumns".equals(name)){
				EObject eJoin = eObject;
				// For example, editing leftColumns looks up the table named in leftTable, and
				// rightColumns the one named in rightTable.
				String featureTable = "leftColumns".equals(name)?"leftTable":"rightTable";
				String tableName = ModelFactory.getValue(eJoin, featureTable);
				if(tableName!=null&&tableName.length()>0){
					EObject table = ICTX.getReferenceTable(tableName);
					EObject[] eColumns = ModelFactory.getColumns(table);
					if(eColumns.length>0){
						createEnumCellEditor(element,name,eColumns);
						return true;
					}
				}
			}
		}
		return super.canEdit(element);

	}
}

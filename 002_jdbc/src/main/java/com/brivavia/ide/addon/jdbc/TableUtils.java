/*
 * Turns a generic table model object into a typed Table with JdbcColumn children. It copies name,
 * nativeTable and remarks from the table, and name, jdbcType, remarks and a key flag from each
 * column.
 */
package com.brivavia.ide.addon.jdbc;

import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.Table;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCFactory;

import org.eclipse.emf.ecore.EObject;

public class TableUtils {

	public static Table createTable(EObject eTable) {
		Table table = JDBCFactory.eINSTANCE.createTable();
		
		String name = ModelFactory.getValue(eTable, "name");
		table.setName(name);
		
		String nativeTable = ModelFactory.getValue(eTable, "nativeTable");
		table.setNativeTable(nativeTable);
		
		String remarks = ModelFactory.getValue(eTable, "remarks");
		table.setRemarks(remarks);
		
		// Columns keep their model order. A table without a column collection gives a Table with
		// no columns.
		EObject[] eColumns = ModelFactory.getColumns(eTable);
		for (EObject eColumn : eColumns) {
			JdbcColumn column = createColumn(eColumn, eTable);
			table.getColumns().add(column);
		}
		return table;
	}

	private static JdbcColumn createColumn(EObject eColumn, EObject eTable) {
		JdbcColumn column = createColumn(eColumn);
		return column;
	}

	private static JdbcColumn createColumn(EObject eColumn) {
		JdbcColumn column = JDBCFactory.eINSTANCE.createJdbcColumn();
		
		String name = ModelFactory.getValue(eColumn, "name");
		column.setColumnName(name);
		
		String jdbcType = ModelFactory.getValue(eColumn, "jdbcType");
		column.setJdbcType(jdbcType);
		
		String remarks = ModelFactory.getValue(eColumn, "remarks");
		column.setRemarks(remarks);
		
		// key columns are recognised by their model class name
		String className = eColumn.eClass().getName();
		// The test ignores case and matches any part of the class name. For example,
		// "PrimaryKeyColumn" sets key to true, while "DataColumn" sets it to false.
		if(className.toLowerCase().indexOf("key")>=0){
			column.setKey(true);
		}else{
			column.setKey(false);
		}
		
		return column;
	}
}

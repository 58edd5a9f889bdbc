/*
 * Holds state shared by the composite-table editing code. This includes the wizard page, two Table
 * slots, a map of selections stored under string keys, and a cache that maps each from-table
 * object to a reference-table object. Reference tables are created lazily on first lookup. The
 * lookup searches for the named JDBC node first in the resource stored on the from-table and then
 * in every DBM resource. When a later resource matches, its path is written back onto the
 * from-table. If no node is found, or building the object fails, a bare "Table" object is used
 * that carries only the referenced name. The reverse lookup and the lookup by name both scan this
 * cache linearly.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcContext;
import com.brivavia.ide.addon.jdbc.feature.project.ProjectUtils;
import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.addon.jdbc.model.Table;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IStructuredSelection;

class InternalContext extends AbstractJdbcContext {
	private Wizard_CompositeTable_Page1 page1;
	private Table tmpTable;
	private Table columnsTable;
	/**
	 * Setting a key again replaces the earlier selection. A missing key reads as null.
	 */
	private Map<String,IStructuredSelection> selectionMap=new HashMap<String, IStructuredSelection>();
	/**
	 * Keys are from-table objects and values are their reference tables. Entries stay until
	 * removeReferenceTable is called.
	 */
	private Map<EObject,EObject> fromTable2Tabel=new HashMap<EObject, EObject>();
	
	public InternalContext(IAdaptable adapter, EObject eObject, boolean newObject) {
		super(adapter, eObject, newObject);
	}
	public void setPage1(Wizard_CompositeTable_Page1 page1) {
		this.page1=page1;
	}
	public Wizard_CompositeTable_Page1 getPage1() {
		return this.page1;
	}
	
	public Table getTable_Columns() {
		return this.columnsTable;
	}
	public void setTable_Columns(Table columnsTable){
		this.columnsTable=columnsTable;
	}
	public Table getTable_TMP() {
		return this.tmpTable;
	}
	public void setTable_TMP(Table tmpTable) {
		this.tmpTable=tmpTable;
	}
	public IStructuredSelection getSelection(String key){
		return this.selectionMap.get(key);
	}
	public void setSelection(String key,IStructuredSelection entity){
		this.selectionMap.put(key, entity);
	}
	public void removeSelection(String key){
		this.selectionMap.remove(key);
	}
	/**
	 * Results are cached even when they are the bare placeholder table, so a later call returns
	 * the same object without looking it up again.
	 */
	public EObject getReferenceTable(EObject fromTable){
		EObject eObject=fromTable2Tabel.get(fromTable);
		if(eObject==null){
			eObject=createReferenceTable(fromTable);
			fromTable2Tabel.put(fromTable, eObject);
		}
		return eObject;
	}
	/**
	 * Only tables already cached are searched. The first key whose name equals the argument wins,
	 * and null is returned when none match.
	 */
	public EObject getReferenceTable(String fromTableName){
		Set<EObject> keySet=fromTable2Tabel.keySet();
		for(Iterator<EObject> itor=keySet.iterator();itor.hasNext();){
			EObject key=itor.next();
			String name=ModelFactory.getName(key);
			if(name.equals(fromTableName)){
				return getReferenceTable(key);
			}
		}
		return null;
	}
	public void removeReferenceTable(EObject fromTable){
		fromTable2Tabel.remove(fromTable);
	}
	/**
	 * Matches by object identity (==), not equals, and returns the first from-table mapped to that
	 * object, or null.
	 */
	public EObject getFromTable(EObject referenceTable) {
		Set<EObject> keySet=fromTable2Tabel.keySet();
		for(Iterator<EObject> itor=keySet.iterator();itor.hasNext();){
			EObject key=itor.next();
			EObject t=fromTable2Tabel.get(key);
			if(t==referenceTable){
				return key;
			}
		}
		return null;
	}
	/**
	 * For example, when "referenceTable" names a table that is not in the stored resource, each
	 * DBM resource is tried in turn. The first one that holds the table has its path saved onto
	 * the from-table, so the next lookup goes straight to it.
	 */
	private EObject createReferenceTable(EObject fromTable) {
		String referenceTableName = ModelFactory.getValue(fromTable, "referenceTable");
		String fromTableResource=JdbcContract.IDEData.getValue(fromTable,"jdbc.resource");

		JdbcNode node=null;
		EObject value=null;
		
		// A null or empty reference name skips every lookup and leads straight to a placeholder
		// table.
		if(referenceTableName!=null&&referenceTableName.length()>0){
			node=getJdbcNode(referenceTableName,fromTableResource);
			if(node==null){
				IResource[] dbmResources=getDbmResources();
				for(IResource resource:dbmResources){
					fromTableResource=resource.getPath();
					node=getJdbcNode(referenceTableName, fromTableResource);
					if(node!=null){
						JdbcContract.IDEData.setValue(fromTable,"jdbc.resource", fromTableResource,getRuleConfig());
						break;
					}
				}
			}
		}
	    if(node!=null){
			try {
				value = ProjectUtils.createEObject(node,getAdapter());
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    // Reached when no node was found or createEObject threw an exception. The placeholder
	    // carries only the name, which may be null or empty.
	    if(value==null){
	    	value=ModelFactory.newEObject(getRuleConfig(), "Table");
	    	ModelFactory.setValue(value, getRuleConfig(),"name", referenceTableName);
	    }
		return value;
	}
	/**
	 * Returns null for an empty or null resource path, an unknown resource, no match, or an
	 * exception while reading nodes. Names are matched exactly, including case.
	 */
	private JdbcNode getJdbcNode(String referenceTableName,String fromTableResource) {
		if(fromTableResource==null||fromTableResource.length()==0){
			return null;
		}
		IResource dbmResource=getDbmResource(fromTableResource);
		if(dbmResource==null){
			return null;
		}
		try {
			List<JdbcNode> jdbcNodes=ProjectUtils.getJdbcNodes(dbmResource);
			for(Iterator<JdbcNode> itor=jdbcNodes.iterator();itor.hasNext();){
				JdbcNode n=itor.next();
				if(referenceTableName.equals(n.getName())){
					return n;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

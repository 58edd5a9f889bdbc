/*
 * Holds the state of one batch-table wizard run: the result document the wizard hands back, the
 * two naming choices, and one robot that is created on demand and read by the open action.
 */
package com.brivavia.ide.addon.jdbc.feature.tableBatch;

import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcContext;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.w3c.dom.Document;

class InternalContext extends AbstractJdbcContext {
	private int namespaceStrategy = 0;
	/**
	 * Name strategy 0 uses the table name, 1 joins namespace and table with an underscore, and 2
	 * makes Robot_Table add a setName argument.
	 */
	private int nameStrategy = 0;
	private Document document;
	private Robot_Table robot;
	
	public InternalContext(IAdaptable adapter, EObject eObject) {
		super(adapter,eObject,true);
	}
	
	public Document getOutput() {
		return document;
	}
	public void setOutput(Document document) {
		this.document = document;
	}
	
	public Robot_Table getRobot() {
		// The robot is created once and reused for every table in the batch.
		if(robot==null){
			robot=new Robot_Table(this);
		}
		return robot;
	}
	public int getNamespaceStrategy() {
		return namespaceStrategy;
	}
	public void setNamespaceStrategy(int namespaceStrategy) {
		this.namespaceStrategy = namespaceStrategy;
	}
	public int getNameStrategy() {
		return nameStrategy;
	}
	public void setNameStrategy(int nameStrategy) {
		this.nameStrategy = nameStrategy;
	}
	
}

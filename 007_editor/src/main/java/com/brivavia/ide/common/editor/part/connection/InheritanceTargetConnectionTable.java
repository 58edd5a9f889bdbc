/*
 * Static shared map from inheritance connections to the EObject passed as source, reached through
 * a lazily created singleton. contains and getValue look up by that source even though their
 * parameter is named target.
 */
package com.brivavia.ide.common.editor.part.connection;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * 继承目标连线表，该连线表的key是继承连线，value是对应的EObject
 * 
 * 
 */
public class InheritanceTargetConnectionTable {

	private Hashtable hs = null;

	private static InheritanceTargetConnectionTable table = null;

	private InheritanceTargetConnectionTable() {
		hs = new Hashtable();
	}

	public static InheritanceTargetConnectionTable getInstance() {
		if (table == null) {
			table = new InheritanceTargetConnectionTable();
		}
		return table;
	}

	/**
	 * 增加InheritanceConnection到连线表
	 * 
	 * @param connection
	 */
	public void add(InheritanceConnection connection, EObject source) {
		// Hashtable throws NullPointerException on a null connection or source, and re-adding a
		// connection overwrites its source. Keys match by identity, because no connection class
		// overrides equals.
		hs.put(connection, source);
	}

	/**
	 * 从连线表中删除当前的InheritanceConnection
	 * 
	 * @param connection
	 */
	public void remove(InheritanceConnection connection) {
		hs.remove(connection);
	}

	/**
	 * 判断是否包含指定的source
	 * 
	 * @param target
	 * @return 是否包含
	 */
	public boolean contains(EObject target) {
		return hs.containsValue(target);
	}

	/**
	 * 获得指定的source所有的InheritanceConnection
	 * 
	 * @param target
	 * @return
	 */
	public List getValue(EObject target) {
		ArrayList result = new ArrayList();
		Enumeration em = hs.keys();
		InheritanceConnection c = null;
		while (em.hasMoreElements()) {
			c = (InheritanceConnection) em.nextElement();
			// Each call walks every entry; a null argument matches nothing, so the result is an
			// empty list.
			if (hs.get(c).equals(target)) {
				result.add(c);
			}
		}
		return result;
	}

	public Hashtable getHs() {
		return hs;
	}

	public void setHs(Hashtable hs) {
		this.hs = hs;
	}

}

/*
 * Static shared map from inheritance connections to the EObject passed as target, reached through
 * a lazily created singleton. contains and getValue look up by that object, and getValue scans
 * every connection once per call.
 */
package com.brivavia.ide.common.editor.part.connection;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * 继承起始连线表，该连线表的key是继承连线，value是对应的EObject
 * 
 */
public class InheritanceSourceConnectionTable {

	private Hashtable hs = null;

	private static InheritanceSourceConnectionTable table = null;

	private InheritanceSourceConnectionTable() {
		hs = new Hashtable();
	}

	public static InheritanceSourceConnectionTable getInstance() {
		if (table == null) {
			table = new InheritanceSourceConnectionTable();
		}
		return table;
	}

	/**
	 * 增加InheritanceConnection到连线表
	 * 
	 * @param connection
	 */
	public void add(InheritanceConnection connection, EObject target) {
		// Hashtable rejects null keys and values with NullPointerException, and re-adding the same
		// connection replaces its object. Connections compare by identity, since neither
		// connection class defines equals.
		hs.put(connection, target);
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
	 * 判断是否包含指定的target
	 * 
	 * @param target
	 * @return 是否包含
	 */
	public boolean contains(EObject target) {
		return hs.containsValue(target);
	}

	/**
	 * 获得指定的target所有的InheritanceConnection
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
			// Stored values are never null, so a null target gives an empty list rather than an
			// error.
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

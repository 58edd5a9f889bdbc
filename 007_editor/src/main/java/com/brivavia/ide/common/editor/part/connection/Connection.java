/*
 * Describes a link from a source EMF object to a target, and names two link kinds as string
 * constants; InheritanceConnection stores one as its type.
 */
package com.brivavia.ide.common.editor.part.connection;

import org.eclipse.emf.ecore.EObject;

public interface Connection
{
	public static final String INHERITANCE_CONNECTION="inheritance";
	
	public static final String ASSOCIATION_CONNECTION="association";
	/**
	 * 连线的起始对象
	 * @return
	 */
	public EObject getSource();
	
	/**
	 * 连线的起始对象设置
	 */
	public void setSource(EObject source);
	/**
	 * 目标对象
	 * @return
	 */
	public EObject getTarget();
	
	/**
	 * 目标对象设置
	 */
	public void setTarget(EObject target);

}

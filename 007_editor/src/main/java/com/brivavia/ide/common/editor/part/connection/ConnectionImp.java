/*
 * Mutable holder for a connection's source and target objects plus a kind string. All three fields
 * are public and start null.
 */
package com.brivavia.ide.common.editor.part.connection;

import org.eclipse.emf.ecore.EObject;

public class ConnectionImp implements Connection
{
	/**
	 * Not set here; subclasses such as InheritanceConnection assign it in their constructors.
	 */
	public String type;
	public EObject source;
	public EObject target;
	/**
	 * 连线的起始对象
	 * @return
	 */
	public EObject getSource()
	{
		return source;
	}
	
	/**
	 * 连线的起始对象设置
	 */
	public void setSource(EObject source)
	{
		this.source=source;
	}
	/**
	 * 目标对象
	 * @return
	 */
	public EObject getTarget()
	{
		return target;
	}
	
	/**
	 * 目标对象设置
	 */
	public void setTarget(EObject target)
	{
		this.target=target;
	}	
}

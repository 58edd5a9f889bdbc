/*
 * A connection whose constructor sets type to the inheritance kind.
 */
package com.brivavia.ide.common.editor.part.connection;

/**
 * 继承连线
 * 
 */
public class InheritanceConnection extends ConnectionImp
{
	
	public InheritanceConnection(){
		this.type=Connection.INHERITANCE_CONNECTION;
	}

}

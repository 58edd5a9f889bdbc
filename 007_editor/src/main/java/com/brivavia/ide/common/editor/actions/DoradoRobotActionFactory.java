/*
 * Maps a robot name to its action class. Only "datatype-reflection" maps to a class; any other
 * name, or a failed class lookup, yields null. The name must be non-null.
 */
package com.brivavia.ide.common.editor.actions;

public class DoradoRobotActionFactory {

	public static Class getRobotAction(String robotActionName){
		Class clazz=null;
		try {
			if(robotActionName.equals("datatype-reflection"))
				clazz=Class.forName("com.brivavia.ide.common.editor.actions.DataTypeReflectionAdvanceAction");		
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}
}

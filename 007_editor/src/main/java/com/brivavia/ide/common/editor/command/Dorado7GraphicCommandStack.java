/*
 * Command stack that drops null commands and commands that report they cannot execute, instead of
 * passing them to GEF.
 */
package com.brivavia.ide.common.editor.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;

/**
 * Dorado编辑组件中控制操作指令栈类
 */
public class Dorado7GraphicCommandStack extends CommandStack {

	public void execute(Command command) {
		//当命令为空或命令不能执行时直接返回
		if (command == null || !command.canExecute())
			return;
		
		super.execute(command);
	}
}

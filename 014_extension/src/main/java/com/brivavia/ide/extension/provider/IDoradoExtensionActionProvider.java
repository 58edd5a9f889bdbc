package com.brivavia.ide.extension.provider;

import com.brivavia.ide.core.actions.provider.IDoradoActionContentProvider;
import com.brivavia.ide.extension.actions.IDoradoExtensionAction;

/**
 * 提供动作扩展点内容。
 * 
 */
public interface IDoradoExtensionActionProvider extends IDoradoActionContentProvider {

	/**
	 * 获取对应动作实例。
	 * 
	 */
	public IDoradoExtensionAction getActionInstance();

	/**
	 * 获取动作名称。
	 * 
	 */
	public String getRobotRuleName();

	/**
	 * 获取动作规则。
	 * 
	 */
	public String getRobotRule();

}

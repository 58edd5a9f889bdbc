/*
 * Wraps one robot rule string, together with the current selection and editor adapter, as an
 * action content provider. The text before the separator names the robot, and that name picks both
 * its action class and its image. The text after the separator is the title.
 */
package com.brivavia.ide.common.editor.actions.provider;

import com.brivavia.ide.common.editor.actions.DoradoRobotActionFactory;
import com.brivavia.ide.core.actions.provider.IDoradoActionContentProvider;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.actions.provider.IDoradoActionProvider;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * 内容机器人提供者
 */
public class DoradoRobotsActionContentProvider implements IDoradoActionContentProvider {

	//机器人规则
	protected String rebotRule;
	//标题名称
	protected String name;
	//机器人名称
	protected String robotRule;
	//action类对象
	protected Class clazz; 
	//当前选择对象
	protected ISelection selection;
	//上下文环境适配器
	protected IAdaptable adapter;
	
	public DoradoRobotsActionContentProvider(String rebotRule, ISelection selection, IAdaptable adapter) {
		this.rebotRule = rebotRule;
		this.selection = selection;
		this.adapter = adapter;
	}

	/**
	 * Looks the action class up again on every call. If the registry lookup fails, the trace is
	 * printed and the class from the last successful call is returned, or null if there was none.
	 */
	public Class getClazz() {
		try {
			clazz = DoradoRobotActionFactory.getRobotAction(getRobotName());
		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	/**
	 * Goes through two adapters: the editor adapter must yield a multi-page editor part, which in
	 * turn yields the action provider used as input.
	 */
	public Object getInput() {
		return ((IAdaptable)adapter.getAdapter(MultiPageEditorPart.class)).getAdapter(IDoradoActionProvider.class);
	}

	public boolean canOffLine() {
		return false;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * split treats both backslash and bar as separators and drops empty pieces, so "robotA|Add
	 * Item" gives the title "Add Item". The rule string must contain a separator, or index 1 does
	 * not exist.
	 */
	public String getTitleName() {
		name = StringUtils.split(rebotRule, "\\|")[1];
		return name;
	}
	
	public String getRobotName() {
		robotRule = StringUtils.split(rebotRule, "\\|")[0];
		return robotRule;
	}
	
	public ImageDescriptor getImageDescriptor() {
		return DoradoImages.getImageDescriptor(getRobotName());
	}

}

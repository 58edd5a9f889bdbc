/*
 * Single page of the composite-table wizard, complete from the start. Its controls are built in
 * three steps: UILayout creates the widgets, UICallback fills them from the model, and UIEvent
 * attaches the listeners.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.UIFactory;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

public class Wizard_CompositeTable_Page1 extends WizardPage {
	/**
	 * Page1的页面名称
	 */
	private static final String PAGE_NAME = Wizard_CompositeTable_Page1.class
			.getName();

	/**
	 * 内部上下文
	 */
	private InternalContext ICTX;

	/**
	 * UI布局
	 */
	private UILayout layout;
	/**
	 * UI事件
	 */
	private UIEvent event;
	/**
	 * UI回调
	 */
	UICallback callback;

	/**
	 * 构造函数
	 * 
	 * @param ICTX
	 *            内部上下文
	 */
	public Wizard_CompositeTable_Page1(InternalContext ICTX) {
		super(PAGE_NAME);
		this.setTitle("创建CompositeTable");
		super.setDescription("首先添加Table，然后配置Joins、Conditions、GroupBys和OrderBys");
		this.setPageComplete(true);
		// Registers this page with the shared context so other components can reach it through the
		// context.
		ICTX.setPage1(this);
		this.ICTX = ICTX;
	}

	public void createControl(Composite parent) {
		//创建容器
		Composite container = UIFactory.createComposite_NULL(parent);
		//设置容器布局GridLayout
		container.setLayout(UIFactory.createGridLayout(1));
		//设置容器网格数据GridData
		container.setLayoutData(UIFactory.createGridData_Fill());
		//设置容器
		this.setControl(container);

		//创建布局UILayout
		layout = new UILayout(ICTX, this);
		//进行布局
		layout.layout(container);

		//创建回调UICallback
		callback = new UICallback(layout);
		//执行模型改变回调
		callback.modelChanged();

		//创建事件UIEvent
		event = new UIEvent(callback);
		//执行添加事件
		event.addEvents();
	}
}

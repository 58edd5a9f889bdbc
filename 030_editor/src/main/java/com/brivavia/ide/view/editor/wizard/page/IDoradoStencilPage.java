package com.brivavia.ide.view.editor.wizard.page;

/**
 * <p>
 * Title: Dorado向导页接口(IDoradoStencilPage.java)
 * </p>
 * <p>
 * Description:Dorado模型Stencil向导页接口
 * </p>
 * 
 */
public interface IDoradoStencilPage {

	/**
	 * 
	 * Description: 设置该向导页可选择结束向导
	 * @param canFinishEarly
	 */
	public void setCanFinishEarly(boolean canFinishEarly);

	/**
	 * 
	 * Description: 当前向导页是否可结束
	 * @return boolean
	 */
	public boolean canFinishEarly();

}

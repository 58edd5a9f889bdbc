package com.brivavia.ide.common.editor.part;

/**
 * 所有支持层次自动布局的类都需要实现本接口
 *
 */
public interface IAutoLayoutDoradoGraphicalEditPart{

}

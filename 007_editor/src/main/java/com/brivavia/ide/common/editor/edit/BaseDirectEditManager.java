/*
 * Opens an in-place text editor on a graphical edit part, fills it with the model's "name" value,
 * selects all of it and shows it in a small font.
 */
package com.brivavia.ide.common.editor.edit;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Text;

public class BaseDirectEditManager extends DirectEditManager {

	/**
	 * The source edit part's model, captured at construction; initCellEditor casts it to EObject,
	 * so the edit part's model must be one.
	 */
	public Object model;
    
	public BaseDirectEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator) {
		super(source, editorType, locator);
		model = source.getModel();
	}

	@Override
	protected void initCellEditor() {
		//获取选中的model文本进行设值
		getCellEditor().setValue(DoradoECoreUtils.eGet((EObject)model, "name"));
		//获取文本框控制器
		Text text = (Text) getCellEditor().getControl();
		// A 7-point font in the default editor font's face; it is a new SWT resource, so the
		// dispose listener below frees it when the text control is disposed.
		final Font font = new Font(null, DoradoEditorFont.getDefaultFont().getFontData()[0].getName(), 7, SWT.NONE);
		text.setFont(font);
		text.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				font.dispose();
			}
		});
		//选中所有文字
		text.selectAll();
	}

	/**
	 * Overridden with an empty body, so value changes while typing get no handling from this
	 * manager.
	 */
	protected void handleValueChanged() {
	}

}

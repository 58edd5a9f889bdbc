package com.brivavia.ide.core.editor.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.internal.forms.widgets.FormHeading;

/**
 * Title bar of an editor page, on the Forms heading (text, image, font, gradient colours,
 * separator and toolbar). It also carries the extension and robot actions of the current
 * selection, which createPropertiesEditorToolBar puts on the toolbar.
 */
public class DoradoEditorHeading extends FormHeading {
	private Collection extensionActions = new ArrayList();
	private Collection rebotActions = new ArrayList();

	public DoradoEditorHeading(Composite parent, int style) {
		super(parent, style);
	}

	public void setExtensionActions(Collection extensionActions) {
		this.extensionActions = extensionActions;
	}

	public void setRebotAtions(Collection rebotActions) {
		this.rebotActions = rebotActions;
	}

	/**
	 * Adds the extension actions, then the robot actions, each group closed by a separator when
	 * it is not empty. The caller clears the toolbar before and calls updateToolBar after.
	 */
	public void createPropertiesEditorToolBar() {
		IToolBarManager toolBarManager = getToolBarManager();
		addActions(toolBarManager, extensionActions);
		addActions(toolBarManager, rebotActions);
	}

	private static void addActions(IToolBarManager toolBarManager, Collection actions) {
		if (actions == null || actions.isEmpty()) {
			return;
		}
		for (Iterator iter = actions.iterator(); iter.hasNext();) {
			toolBarManager.add((IAction) iter.next());
		}
		toolBarManager.add(new Separator());
	}
}

/*
 * Editor part that embeds ClientEventUnifiedViewer inside a host form editor (editorPart), which
 * supplies the rules config, editing domain, site, action contributor and selection handling. It
 * creates the viewer with itself as the adaptable, so the viewer's lookups pass through getAdapter
 * to the host. A caller sets clientEventItem and eObject and then calls refresh(), which reloads
 * the viewer, focuses its text widget and installs undo and redo handlers bound to the viewer's
 * undo context. The operation approvers registered along with those handlers are removed again in
 * dispose.
 */
package com.brivavia.ide.event.editor;

import com.aptana.ide.editor.js.JSEditor;
import com.aptana.ide.editors.unified.IUnifiedEditorContributor;
import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.editor.AbstractDoradoFormEditor;
import com.brivavia.ide.core.editor.IDoradoEditorPageSelectionProvider;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.event.editor.contributor.Dorado7JSContributor;

import java.util.Collection;

import org.eclipse.core.commands.operations.IOperationApprover;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.ITextViewerExtension6;
import org.eclipse.jface.text.IUndoManager;
import org.eclipse.jface.text.IUndoManagerExtension;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.operations.LinearUndoViolationUserApprover;
import org.eclipse.ui.operations.OperationHistoryActionHandler;
import org.eclipse.ui.operations.RedoActionHandler;
import org.eclipse.ui.operations.UndoActionHandler;
import org.eclipse.ui.texteditor.IAbstractTextEditorHelpContextIds;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

/**
 * 事件的ScriptEditor集成Aptana JSEditor
 * 
 */
public class Dorado7JSEditor extends JSEditor implements IAdaptable, ISelectionListener, IDoradoEditorPageSelectionProvider, IDoradoClientEventEditor, IEditingDomainProvider {
	/**
	 * Host editor; it is cast to IEditingDomainProvider and AbstractDoradoFormEditor, so it must
	 * implement both. The no-arg constructor leaves it null until setEditorPart is called.
	 */
	protected IAdaptable editorPart;
	protected Resource resource;
	/**
	 * Set by the caller before refresh; the viewer reads it through IDoradoClientEventEditor.
	 */
	protected ClientEvent clientEventItem;
	protected EObject eObject;
	protected UndoActionHandler undoAction; // 撤销
	protected RedoActionHandler redoAction; // 重做
	/**
	 * Both approvers are registered in switchUndoRedoActions and removed in dispose.
	 */
	protected IOperationApprover fLinearUndoViolationApprover; // 线性的撤销
	protected IOperationApprover fNonLocalOperationApprover; // 防止不在同一上下文中撤销

	public Dorado7JSEditor() {

	}

	public Dorado7JSEditor(IAdaptable editorPart) {
		super();
		this.editorPart = editorPart;
	}

	protected IUnifiedEditorContributor createLocalContributor() {
		// The contributor is built with the host editor, not with this part.
		return new Dorado7JSContributor(this.editorPart);
	}

	@Override
	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {
		// Passing this as the adaptable routes the viewer's config and domain lookups through
		// getAdapter below; the empty Document lets getDocument() work before the first refresh.
		_viewer = new ClientEventUnifiedViewer(this, parent, ruler, getOverviewRuler(), isOverviewRulerVisible(), styles);
		configViewer(_viewer);

		getSite().setSelectionProvider(_viewer);
		_viewer.setDocument(new Document());

		return _viewer;
	}

	/**
	 * Left empty, so no undo or redo handler exists until the first refresh.
	 */
	@Override
	protected void createUndoRedoActions() {// Undo/Redo 在 refresh 时按需创建

	}

	@Override
	public void dispose() {
		// Approvers live in the workbench-wide operation history, so they are removed here and do
		// not stay registered, holding a reference to this part, after the part is disposed.
		IOperationHistory history = OperationHistoryFactory.getOperationHistory();
		if (fNonLocalOperationApprover != null) {
			history.removeOperationApprover(fNonLocalOperationApprover);
			fNonLocalOperationApprover = null;
		}
		if (fLinearUndoViolationApprover != null) {
			history.removeOperationApprover(fLinearUndoViolationApprover);
			fLinearUndoViolationApprover = null;
		}
		super.dispose();
	}

	@Override
	public Object getAdapter(Class adapter) {
		// Config, domain, site and action-bar contributor all come from the host; a FormEditor
		// request returns the host itself, and anything else goes to JSEditor.
		if (adapter == DoradoRulesConfig.class) {
			return this.editorPart.getAdapter(DoradoRulesConfig.class);// 转发给 editorPart
		} else if (adapter == EditingDomain.class) {
			return ((IEditingDomainProvider) this.editorPart).getEditingDomain();
		} else if (adapter == IEditorSite.class) {
			return editorPart.getAdapter(IEditorSite.class);
		} else if (adapter == IEditorActionBarContributor.class) {
			return editorPart.getAdapter(IEditorActionBarContributor.class);
		} else if (adapter == FormEditor.class) {
			return this.editorPart;
		} else
			return super.getAdapter(adapter);
	}

	public ClientEvent getClientEventItem() {
		return clientEventItem;
	}

	public IAdaptable getEditorPart() {
		return this.editorPart;
	}

	public EObject getEObject() {
		return this.eObject;
	}

	/**
	 * Returns null unless the viewer's undo manager exposes an undo context; switchUndoRedoActions
	 * throws in that case.
	 */
	private IUndoContext getUndoContext() {// 为了创建Undo/Redo时

		if (_viewer instanceof ITextViewerExtension6) {
			IUndoManager undoManager = ((ITextViewerExtension6) this._viewer).getUndoManager();
			if (undoManager instanceof IUndoManagerExtension) {
				return ((IUndoManagerExtension) undoManager).getUndoContext();
			}
		}

		return null;
	}

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		setSite(site);
		setInput(input);
	}

	public boolean isDirty() {
		// Always false, so the workbench never marks this part dirty on its own.
		return false;
	}

	@Override
	public void refresh() {
		((ClientEventUnifiedViewer) _viewer).refresh();
		((ClientEventUnifiedViewer) _viewer).getTextWidget().setFocus();
		// Runs after the viewer refresh, so the handlers bind to the undo context of the freshly
		// loaded document.
		switchUndoRedoActions();
	}

	/**
	 * Does nothing if the same handler is already installed; otherwise disposes the previous
	 * history handler, stores the new one as an editor action and, when action bars exist, as the
	 * site's global handler.
	 */
	private void registerUndoRedoAction(String actionId, OperationHistoryActionHandler action) {
		IAction oldAction = getAction(actionId);
		if (oldAction == action)// same
			return;
		if (oldAction instanceof OperationHistoryActionHandler)
			((OperationHistoryActionHandler) oldAction).dispose();
		setAction(actionId, action);
		IActionBars actionBars = getEditorSite().getActionBars();
		if (actionBars != null)
			actionBars.setGlobalActionHandler(actionId, action);

	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		IWorkbenchPartSite site = getSite();

		// Forwards the selection only when the host is the page's active editor and this part is
		// the host's active page.
		if (((Object) editorPart).equals(site.getPage().getActiveEditor()) && ((Object) this).equals(((AbstractDoradoFormEditor) editorPart).getActivePageEditor())) {
			setCurrentSelectionToEditor(selection);
		}
	}

	public void setClientEventItem(ClientEvent clientEventItem) {
		this.clientEventItem = clientEventItem;
	}

	public void setCurrentSelectionToEditor(ISelection selection) {
		((AbstractDoradoFormEditor) editorPart).setEditorSelection(selection);
	}

	public void setEditorPart(IAdaptable editorPart) {
		this.editorPart = editorPart;
	}

	public void setEObject(EObject eObject) {
		this.eObject = eObject;
	}

	/**
	 * Only whether the collection is non-empty matters; its elements are not read.
	 */
	public void setSelectionToViewer(java.util.Collection<?> collection) {
		Collection<?> theSelection = collection;
		// Make sure it's okay.
		//
		if (theSelection != null && !theSelection.isEmpty() && _viewer != null) {
			_viewer.getTextWidget().setFocus();
			// 3 = SWT.MouseDown
			_viewer.getTextWidget().notifyListeners(3, new Event());
		}
	}

	public void setViewer(ClientEventUnifiedViewer _viewer) {
		this._viewer = _viewer;
	}

	/**
	 * Each handler is created once and then reused. The approvers are replaced only when both
	 * handlers are new in the same call, which is normally the first refresh. Throws when the
	 * viewer provides no undo context.
	 */
	private void switchUndoRedoActions() {
		IUndoContext undoContext = getUndoContext();
		if (undoContext != null) {
			boolean undoActionIsNull = false;
			boolean redoActionIsNull = false;
			if (undoAction == null) {
				undoActionIsNull = true;
				undoAction = new UndoActionHandler(getEditorSite(), undoContext);
				PlatformUI.getWorkbench().getHelpSystem().setHelp(undoAction, IAbstractTextEditorHelpContextIds.UNDO_ACTION);
				undoAction.setActionDefinitionId("org.eclipse.ui.edit.undo");
				registerUndoRedoAction(ITextEditorActionConstants.UNDO, undoAction);
			}

			if (redoAction == null) {
				redoActionIsNull = true;
				redoAction = new RedoActionHandler(getEditorSite(), undoContext);
				PlatformUI.getWorkbench().getHelpSystem().setHelp(redoAction, IAbstractTextEditorHelpContextIds.REDO_ACTION);
				redoAction.setActionDefinitionId("org.eclipse.ui.edit.redo");
				registerUndoRedoAction(ITextEditorActionConstants.REDO, redoAction);
			}

			if (undoActionIsNull && redoActionIsNull) { // 仅在两者都是新建时注册 approver
				IOperationHistory history = OperationHistoryFactory.getOperationHistory();
				if (fNonLocalOperationApprover != null)
					history.removeOperationApprover(fNonLocalOperationApprover);
				fNonLocalOperationApprover = getUndoRedoOperationApprover(undoContext);
				history.addOperationApprover(fNonLocalOperationApprover);

				if (fLinearUndoViolationApprover != null)
					history.removeOperationApprover(fLinearUndoViolationApprover);
				// Uses this part as the workbench part for the linear-undo check.
				fLinearUndoViolationApprover = new LinearUndoViolationUserApprover(undoContext, this);
				history.addOperationApprover(fLinearUndoViolationApprover);
			}
		} else
			throw new RuntimeException("createEventUndoRedoActions() method must been used with UndoManager, and only create the Undo(Redo)ActionHandler");
	}

	public EditingDomain getEditingDomain() {
		// Asks the host's adapter, while getAdapter(EditingDomain.class) calls the host's
		// IEditingDomainProvider method; both return the host's domain.
		return (EditingDomain) this.editorPart.getAdapter(EditingDomain.class);
	}
}

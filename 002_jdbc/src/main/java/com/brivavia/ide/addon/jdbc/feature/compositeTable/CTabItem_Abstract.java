/*
 * Provides the shared base for a tab that edits one part of a query object: a toolbar, a
 * navigation tree and a two-column property tree side by side in a sash. The constructor fixes the
 * build order: subclass init, then a private editing domain, then toolbar, content and property
 * provider. The editing domain's command stack listener ties edits back to the page callback and
 * to both viewers. action_CurrentChanged rebuilds the property columns whenever the navigation
 * selection changes. action_remove asks for confirmation, then deletes through doRemove.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.common.editor.dialog.DoradoDeleteConfirmDialog;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertyContentProvider;
import com.brivavia.ide.core.editor.commands.DoradoCopyToClipboardCommand;
import com.brivavia.ide.core.editor.commands.DoradoCutToClipboardCommand;
import com.brivavia.ide.core.editor.commands.DoradoDragAndDropCommand;
import com.brivavia.ide.core.editor.commands.DoradoPasteFromClipboardCommand;
import com.brivavia.ide.core.editor.commands.DoradoSetCommand;
import com.brivavia.ide.core.properties.IDoradoPropertyProvider;

import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.DoradoTreeViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;

public abstract class CTabItem_Abstract extends CTabItem {
	/**
	 * Shared context object; it supplies the edited EObject, rule config, adapter, per-key
	 * selections and the page callback.
	 */
	final InternalContext ICTX;
	
	/**
	 * Created in constructPropertiesViewer, but it gets its columns, content provider and input
	 * only in action_CurrentChanged.
	 */
	protected DoradoTreeViewer propertiesViewer;
	/**
	 * Assigned by constructPropertyProvider, the last constructor step, so it is null while the
	 * toolbar and viewers are being built.
	 */
	protected IDoradoPropertyProvider propertyProvider;
	protected TreeViewer navigationViewer;
	/**
	 * Private to this tab and built in createEditingDomain before any widgets, because subclasses
	 * hand it to their drop adapters.
	 */
	protected EditingDomain editingDomain;

	/**
	 * Runs inside the superclass constructor, before subclass field initializers, so it must not
	 * depend on subclass state.
	 */
	abstract protected void init();

	abstract protected void constructToolBar(Composite container);

	abstract protected void constructNavigationViewer(Composite parent);

	abstract protected void constructPropertyProvider();

	public abstract void action_add(String type);

	/**
	 * Subclass constructors reach their own code only after every build step here has finished.
	 */
	CTabItem_Abstract(CTabFolder parent, int style, InternalContext ictx) {
		super(parent, style);
		ICTX = ictx;
		init();

		// Must come before constructContent, because constructNavigationViewer in subclasses
		// passes editingDomain to its drop adapter.
		this.createEditingDomain();
		// The container is created on the tab folder and then made this tab's control.
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));

		this.setControl(container);
		this.constructToolBar(container);
		this.constructContent(container);
		this.constructPropertyProvider();
	}

	/**
	 * Any executed, undone or redone command fires the listener, which tells the page the model
	 * changed and refreshes both trees. The viewers are captured by field, so they only have to
	 * exist by the time the first command runs.
	 */
	protected void createEditingDomain() {
		BasicCommandStack commandStack = new BasicCommandStack();
		commandStack.addCommandStackListener(new CommandStackListener() {
			@Override
			public void commandStackChanged(EventObject event) {
				ICTX.getPage1().callback.modelChanged();
				navigationViewer.refresh(true);
				propertiesViewer.refresh(true);
			}
		});

		AdapterFactory af = (AdapterFactory) ICTX.getAdapter().getAdapter(AdapterFactory.class);
		// Overrides createCommand so the editor's own clipboard, drag-and-drop and set commands
		// are built from the CommandParameter; any other command class goes to the default EMF
		// factory.
		editingDomain = new AdapterFactoryEditingDomain(af, commandStack, new HashMap<Resource, Boolean>()) {
			public Command createCommand(Class<? extends Command> commandClass, CommandParameter commandParameter) {
				Object feature = commandParameter.getFeature();

				// Paste is the only branch that uses the insert index and the domain's
				// optimize-copy flag rather than a collection.
				if (commandClass == DoradoPasteFromClipboardCommand.class) {
					return new DoradoPasteFromClipboardCommand(this, commandParameter.getOwner(), feature,
							commandParameter.getIndex(), this.getOptimizeCopy());
				} else {
					Collection collection = commandParameter.getCollection();
					Object owner = commandParameter.getOwner();

					if (commandClass == DoradoCopyToClipboardCommand.class) {
						return new DoradoCopyToClipboardCommand(this, collection);
					} else if (commandClass == DoradoCutToClipboardCommand.class) {
						// Cut wraps an EMF RemoveCommand of the collection from the owner's
						// feature, so removal and clipboard capture happen as one command.
						return new DoradoCutToClipboardCommand(this,
								RemoveCommand.create(this, owner, feature, collection));
					} else if (commandClass == DoradoDragAndDropCommand.class) {
						return new DoradoDragAndDropCommand(this, commandParameter.getOwner(), feature, collection);
					} else if (commandClass == DoradoSetCommand.class) {
						return new DoradoSetCommand(this, (EObject) commandParameter.getOwner(),
								(EStructuralFeature) feature, collection);
					} else {
						return super.createCommand(commandClass, commandParameter);
					}
				}
			}
		};
	}

	protected void constructContent(Composite container) {
		SashForm sashForm = new SashForm(container, SWT.HORIZONTAL);
		sashForm.setLayoutData(UIFactory.createGridData_Fill());

		constructNavigationViewer(sashForm);
		constructPropertiesViewer(sashForm);
		// Equal weights split the sash evenly between navigation and properties.
		sashForm.setWeights(new int[] { 1, 1 });
	}

	/**
	 * Builds only the bare tree and viewer; the columns come later, once there is a selection.
	 */
	protected void constructPropertiesViewer(Composite parent) {
		Tree tree = new Tree(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		tree.setLayoutData(UIFactory.createGridData_Fill());
		this.propertiesViewer = new DoradoTreeViewer(tree);
	}

	/**
	 * The navigation viewer is handed to the editing support so that value edits can refresh the
	 * navigation tree as well.
	 */
	protected EditingSupport createEditingSupport(IStructuredSelection selection) {
		CTabItem_EditingSupport editingSupport = new CTabItem_EditingSupport(this.ICTX.getAdapter(), selection,
				propertiesViewer, this.ICTX);
		editingSupport.setObjectViewer(this.navigationViewer);
		return editingSupport;
	}

	/**
	 * Does nothing by default; tabs that accept a column picked from a table override it.
	 */
	public void action_eColumn(EObject eFromTable, EObject eColumn) {
	}

	/**
	 * Rebuilds the property view for a new selection. It disposes every column, records each width
	 * under its header text, then recreates Name and Value with those widths. For example, if the
	 * user dragged Name to 180 pixels, the new Name column also starts at 180.
	 */
	public void action_CurrentChanged(IStructuredSelection selection) {
		Tree tree = (Tree) this.propertiesViewer.getControl();
		tree.setRedraw(false);
		// 先记录原有宽度，避免重刷pro窗口时，宽度恢复到最初设定
		Map<String, Integer> widthMap = new HashMap<String, Integer>(2);
		// These defaults apply only on the first call, when the tree has no columns yet to
		// overwrite them.
		widthMap.put("Name", 130);
		widthMap.put("Value", 200);
		// Always takes index 0, because disposing a column shifts the others down.
		while (tree.getColumnCount() > 0) {
			TreeColumn[] columns = tree.getColumns();
			TreeColumn c = columns[0];
			widthMap.put(c.getText(), c.getWidth());
			c.dispose();
		}
		tree.setRedraw(true);

		// 创建并添加View的ContentProvider
		IContentProvider contentProvider = new PropertyContentProvider(selection, this.ICTX.getRuleConfig());
		this.propertiesViewer.setContentProvider(contentProvider);

		// 创建并添加属性view的第一列
		TreeViewerColumn treeViewerColumn = new TreeViewerColumn(this.propertiesViewer, 0);
		treeViewerColumn.getColumn().setText("Name");
		treeViewerColumn.getColumn().setWidth(widthMap.get("Name"));
		treeViewerColumn.getColumn().setAlignment(SWT.CENTER);
		treeViewerColumn.setLabelProvider((CellLabelProvider) this.propertyProvider.getPropertyNameColumnLabelprovider());

		// 创建并添加属性view的第二列
		treeViewerColumn = new TreeViewerColumn(this.propertiesViewer, 0);
		treeViewerColumn.getColumn().setText("Value");
		treeViewerColumn.getColumn().setWidth(widthMap.get("Value"));
		treeViewerColumn.setLabelProvider((CellLabelProvider) this.propertyProvider.getPropertyValueColumnLabelProvider());
		// Only the Value column is editable; the Name column gets no editing support.
		treeViewerColumn.setEditingSupport(this.createEditingSupport(selection));

		// 设置properties列表中的input元素
		this.propertiesViewer.setInput(this.propertyProvider.getElements());
		this.propertiesViewer.refresh(true);
	}

	public void action_refresh() {
		if (this.navigationViewer != null) {
			this.navigationViewer.refresh(true);
		}
		if (this.propertiesViewer != null) {
			this.propertiesViewer.refresh(true);
		}
	}

	/**
	 * The same key is used to look up the stored selection and, in the default doRemove, as the
	 * list path on the query object.
	 */
	public void action_remove(String key) {
		EObject eQuery = ICTX.getEObject();
		IStructuredSelection selection = ICTX.getSelection(key);
		if (selection != null) {
			EObject eObject2Remove = (EObject) selection.getFirstElement();
			if (eObject2Remove != null) {
				DoradoDeleteConfirmDialog dialog = new DoradoDeleteConfirmDialog(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
				int opened = dialog.open();
				// 0 is the OK code of the confirm dialog; any other result cancels the removal.
				if (opened == 0) {
					doRemove(eQuery, key, eObject2Remove);
					// The stored selection is cleared only after a confirmed removal, so it never
					// points at the deleted object.
					ICTX.removeSelection(key);
				}
			}
		}
	}

	/**
	 * Removes the object from the list that key names under eQuery; subclasses override this when
	 * their list lives elsewhere.
	 */
	protected void doRemove(EObject eQuery, String key, EObject eObject2Remove) {
		ModelFactory.removeEChildObject_inList(eQuery, key, eObject2Remove);
	}
}

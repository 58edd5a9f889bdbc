/*
 * Lets the user pick one database table from a filterable tree and appends it to the composite
 * table being edited. The tree lists each resource from the shared InternalContext, with its nodes
 * of type "Table" as children, and a case-insensitive name filter is reapplied by a background job
 * after each keystroke. Selecting a table node marks the single page complete, which enables
 * Finish and double-click. performFinish then builds a FromTable model object for the chosen node
 * and adds it to the context object's "Wrapper.Tables" list.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.addon.jdbc.feature.JdbcWizardDialog;
import com.brivavia.ide.addon.jdbc.feature.project.ProjectUtils;
import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * 表示添加Table的Wizard
 */
class Wizard_AddTable extends Wizard implements IDoradoDataModelWizard {

	/**
	 * Shared context of the enclosing composite-table wizard; it supplies the rule config, the
	 * target EObject and the resources shown in the tree.
	 */
	private InternalContext ICTX;

	/**
	 * 第一个页面Page，用来配置Table
	 */
	private Page1 page1 = null;
	/**
	 * 当前选中的JdbcNode
	 */
	private JdbcNode jdbcNode;

	Wizard_AddTable(InternalContext ICTX) {
		this.ICTX = ICTX;
	}

	/**
	 * 实现IWizard接口，添加页面
	 */
	public void addPages() {
		page1 = new Page1();
		this.addPage(page1);
	}

	/**
	 * 实现IDoradoDataModelWizard接口
	 */
	@Override
	public void initializeWizard(WizardDialog dialog) {
		// Page size uses the full screen height and half its width, e.g. a 1920x1080 display gives
		// a 960x1080 page.
		int height = Display.getCurrent().getBounds().height;
		int width = Display.getCurrent().getBounds().width / 2;
		dialog.setPageSize(width, height);
		// Lets pages implementing ICurrentable refresh themselves each time they become the shown
		// page.
		dialog.addPageChangedListener(new IPageChangedListener() {
			public void pageChanged(PageChangedEvent event) {
				Object page = event.getSelectedPage();
				if (page instanceof ICurrentable) {
					((ICurrentable) page).onCurrent();
				}
			}
		});

	}

	/**
	 * 实现IDoradoDataModelWizard接口
	 */
	@Override
	public EObject getNewEObject() {
		// This wizard adds into an existing object rather than creating one, so it always throws
		// here.
		throw new UnsupportedOperationException();
	}

	/**
	 * Keeps completeness in step with the selection: a null node makes the page incomplete, which
	 * disables Finish and the double-click shortcut.
	 */
	private void action_setCurrentJdbcNode(JdbcNode node) {
		jdbcNode = node;
		if (jdbcNode == null) {
			page1.setPageComplete(false);
		} else {
			page1.setPageComplete(true);
		}
	}

	/**
	 * 实现IWizard接口
	 */
	public boolean performFinish() {
		// jdbcNode is non-null here because Finish is only enabled when page1 is complete, and
		// that requires a selected JdbcNode.
		String name = jdbcNode.getName();
		IResource resource = jdbcNode.getResource();
		DoradoRulesConfig rule = ICTX.getRuleConfig();
		// Both "name" and "referenceTable" take the table name, and the node's resource path is
		// stored as IDE data under "jdbc.resource".
		EObject fromTable = ModelFactory.newEObject(rule, "FromTable");
		ModelFactory.setValue(fromTable, rule, "name", name);
		ModelFactory.setValue(fromTable, rule, "referenceTable", name);
		Map<String, String> ideData = new HashMap<String, String>(2);
		ideData.put("jdbc.resource", resource.getPath());
		JdbcContract.IDEData.reset(fromTable, ideData, rule);

		EObject compositeTable = ICTX.getEObject();
		EList fromTableList = ModelFactory.getListValue(
				compositeTable, "Wrapper.Tables", rule);
		// The FromTable is fully populated before being added, so the composite table only ever
		// receives a complete entry.
		fromTableList.add(fromTable);

		return true;
	}

	/**
	 * 该类表示Table页面
	 */
	class Page1 extends WizardPage {
		/**
		 * 过滤文本框
		 */
		private Text text_filter;
		/**
		 * 树
		 */
		private TreeViewer treeViewer_jdbc;
		/**
		 * Created in createControl, so the modify listener and FilterJob rely on createControl
		 * having run first.
		 */
		private Filter wildCardFilter;
		private FilterJob job_filter;

		Page1() {
			super(Page1.class.getName());
			this.setTitle("添加Table");
			this.setImageDescriptor(ImageFactory
					.getImageDescriptor("Wizard_JdbcElements"));
			// One job instance is reused; each keystroke cancels any pending run and schedules it
			// again.
			job_filter = new FilterJob();
			// Stays incomplete until a table node is selected in the tree.
			this.setPageComplete(false);
		}

		@Override
		public void createControl(Composite parent) {
			Composite contents = createContainer(parent);
			this.setControl(contents);

			Label label = new Label(contents, SWT.NONE);
			label.setText("Filter:");

			// Add the tree
			text_filter = createText_Filter(contents);
			Tree choiceTree = createChoiceTree(contents);
			treeViewer_jdbc = createTreeViewer_jdbc(choiceTree);
			wildCardFilter = new Filter();
			treeViewer_jdbc.addFilter(wildCardFilter);
			// Expands every resource at once so its tables show without manual expanding.
			treeViewer_jdbc.expandAll();

			text_filter.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					job_filter.cancel();
					if (wildCardFilter != null) {
						job_filter.schedule();
					}
				}
			});

			treeViewer_jdbc
					.addSelectionChangedListener(new ISelectionChangedListener() {
						@Override
						public void selectionChanged(SelectionChangedEvent event) {
							IStructuredSelection selection = (IStructuredSelection) event
									.getSelection();
							// Only the first element counts even though the tree allows
							// multi-select; selecting a resource row clears the current node.
							Object selectObject = selection.getFirstElement();
							if (selectObject instanceof JdbcNode) {
								JdbcNode node = (JdbcNode) selectObject;
								action_setCurrentJdbcNode(node);
							} else {
								action_setCurrentJdbcNode(null);
							}
						}
					});
			treeViewer_jdbc.addDoubleClickListener(new IDoubleClickListener() {
				@Override
				public void doubleClick(DoubleClickEvent event) {
					if (Page1.this.isPageComplete()) {
						// The page must be hosted in a JdbcWizardDialog, since the container is
						// cast to it before finishing.
						JdbcWizardDialog dialog = (JdbcWizardDialog) Page1.this.getWizard().getContainer();
						dialog.closeWithFinish();
					}
				}
			});
		}

		private Text createText_Filter(Composite parent) {
			Text text_filter = new Text(parent, SWT.SINGLE | SWT.BORDER
					| SWT.SEARCH | SWT.ICON_CANCEL);
			text_filter.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			return text_filter;
		}

		private Composite createContainer(Composite parent) {
			Composite contents = new Composite(parent, SWT.NONE);
			GridLayout contentsGridLayout = new GridLayout();
			// Two columns hold the "Filter:" label and the text field; the tree below spans both.
			contentsGridLayout.numColumns = 2;
			contents.setLayout(contentsGridLayout);
			GridData contentsGridData = new GridData();
			contentsGridData.horizontalAlignment = GridData.FILL;
			contentsGridData.verticalAlignment = GridData.FILL;
			contents.setLayoutData(contentsGridData);
			return contents;
		}

		private Tree createChoiceTree(Composite parent) {
			Tree choiceTree = new Tree(parent, SWT.MULTI | SWT.BORDER);

			GridData choiceTableGridData = new GridData();
			choiceTableGridData.verticalAlignment = GridData.FILL;
			choiceTableGridData.horizontalAlignment = GridData.FILL;
			choiceTableGridData.grabExcessHorizontalSpace = true;
			choiceTableGridData.grabExcessVerticalSpace = true;
			choiceTableGridData.horizontalSpan = 2;
			choiceTree.setLayoutData(choiceTableGridData);
			return choiceTree;
		}

		private TreeViewer createTreeViewer_jdbc(Tree choiceTree) {
			TreeViewer treeViewer = new TreeViewer(choiceTree);
			ITreeContentProvider contentProvider = new ITreeContentProvider() {

				@Override
				public Object[] getElements(Object inputElement) {
					// Roots come from the context whatever the viewer input is, so the placeholder
					// input set below is enough to trigger loading.
					return ICTX.getDbmResources();
				}

				@Override
				public Object[] getChildren(Object parentElement) {
					Object[] children = new Object[0];
					// Only resources have children; JdbcNode rows are leaves. A load failure is
					// printed and leaves the resource showing no children.
					if (parentElement instanceof IResource) {
						IResource dbmResource = (IResource) parentElement;
						try {
							List<JdbcNode> nodes = ProjectUtils
									.getJdbcNodes(dbmResource);
							List<JdbcNode> result=new ArrayList<JdbcNode>(nodes.size());
							for(JdbcNode n:nodes){
								// Keeps only nodes whose type is exactly "Table"; other node types
								// never appear.
								if(n.getType().equals("Table")){
									result.add(n);
								}
							}
							
							children = result.toArray();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					return children;
				}

				@Override
				public boolean hasChildren(Object element) {
					// Answers by loading the children in full, so expanding a resource queries its
					// nodes again.
					Object[] children = getChildren(element);
					if (children == null || children.length <= 0) {
						return false;
					} else {
						return true;
					}
				}

				@Override
				public Object getParent(Object element) {
					// Returning null means the viewer cannot find a node's parent on its own.
					return null;
				}

				@Override
				public void dispose() {
				}

				@Override
				public void inputChanged(Viewer viewer, Object oldInput,
						Object newInput) {

				}
			};
			treeViewer.setContentProvider(contentProvider);

			IBaseLabelProvider labelProvider = new CellLabelProvider() {
				public void update(ViewerCell cell) {
					Image image = null;
					String text = "";
					Object element = cell.getElement();
					// Resource rows show their path with a fixed icon; table rows show the node
					// name with the icon for its type; anything else gets empty text and no image.
					if (element instanceof IResource) {
						image = ImageFactory
								.getImage("Root_DBModel");
						IResource resource = (IResource) element;
						text = resource.getPath();
					} else if (element instanceof JdbcNode) {
						JdbcNode node = (JdbcNode) element;
						String eClassName = node.getType();
						image = ProjectUtils.getImage(eClassName);
						text = node.getName();
					}
					cell.setText(text);
					cell.setImage(image);
				}
			};
			treeViewer.setLabelProvider(labelProvider);
			treeViewer.setInput(new Object());
			return treeViewer;
		}

		private class FilterJob extends Job {
			public FilterJob() {
				super("Items filtering");
				// A system job runs without showing up in the progress UI.
				setSystem(true);
			}

			protected IStatus run(IProgressMonitor monitor) {
				// The widgets may only be touched on the UI thread, so the filter update and
				// refresh run through syncExec.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						try {
							String name = text_filter.getText();
							wildCardFilter.setMatchText(name);
							treeViewer_jdbc.refresh();
							treeViewer_jdbc.expandAll();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				return Status.OK_STATUS;
			}
		}

	}

	/**
	 * Hides table nodes whose name lacks the typed text, ignoring case; resource rows always pass.
	 * For example "ord" keeps "ORDERS"; null or empty text keeps every node.
	 */
	class Filter extends ViewerFilter {
		private String wMatch = null;

		public Filter() {

		}

		/**
		 * Written from the filter job's UI-thread runnable and read during viewer refresh.
		 */
		public synchronized void setMatchText(String match) {
			this.wMatch = match;
		}

		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			if (element instanceof JdbcNode) {
				JdbcNode node = (JdbcNode) element;
				return select(node);
			}
			return true;
		}

		private boolean select(JdbcNode node) {
			if (wMatch == null || wMatch.length() == 0) {
				return true;
			} else {
				String name = node.getName();
				if (name.toLowerCase().indexOf(wMatch.toLowerCase()) >= 0) {
					return true;
				} else {
					return false;
				}
			}

		}
	}
}

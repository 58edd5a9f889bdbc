/*
 * Lets the user pick data provider elements from a tree and keeps the picks in the public
 * selectedDataProviders list, which getSelectionObjects hands to the wizard. createControl builds
 * a filter text box over a tree fed by ModelQuery. Depending on singleSelection, it then wires
 * either double-click and selection-change listeners or an Add/Remove pair with a result table.
 * Typing in the filter updates WildcardFilter and refreshes the tree. traverse() then expands the
 * tree, finds the item whose name equals the object's current feature value, and selects it.
 */
package com.brivavia.ide.model.editor.wizard.page;

import com.brivavia.ide.common.editor.wizard.page.IDoradoSelectionWizardPage;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoLabelProvider;
import com.brivavia.ide.core.font.DoradoEditorFont;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.model.BaseDataType;
import com.brivavia.ide.model.editor.model.DoradoModel;
import com.brivavia.ide.model.editor.provider.DataProviderTreeItemLabelProvider;
import com.brivavia.ide.model.editor.provider.DataProviderTreeItemProvider;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.model.editor.wizard.ModelElementSelectWizard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.internal.ui.util.PatternConstructor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 选择DataProvider向导面板
 */
public class DataProviderSelectionPage extends WizardPage implements
		IDoradoLabelProvider, IDoradoSelectionWizardPage {

	/**
	 * Filter input; every edit is pushed into wildCardFilter and the tree is refreshed, and the
	 * Down arrow key hands focus to the tree.
	 */
	private Text fFilterText;
	private Text docText;
	/** 依赖选择的组件树 **/
	private TreeViewer dataProviderTreeViewer;
	/** 选择结果表格 **/
	private TableViewer dataProviderTableViewer;

	/** 父向导 **/
	private ModelElementSelectWizard modelElementSelectWizard;

	/** 过滤器 **/
	public WildcardFilter wildCardFilter;
	/** 适配器 **/
	public IAdaptable adapter;
	/** 选择的dataprovider集合 **/
	public List selectedDataProviders;
	/** object对象 **/
	public EObject object;
	/** 特征名称 **/
	public String featureName;
	/**
	 * Chooses which UI createControl builds: true gives the tree-only page driven by selection and
	 * double-click, false adds the Add/Remove buttons and result table. The constructor sets it to
	 * true, so it must be changed before createControl to get the other layout.
	 */
	public boolean singleSelection = false;
	/**
	 * Set by traverse(TreeItem) to the item whose name matches itemName; traverse() reveals and
	 * selects it when it is non-null.
	 */
	public TreeItem selectedTreeItem;
	/**
	 * Current value of the edited feature on object, read once in the constructor; traverse() uses
	 * it to preselect the matching tree item.
	 */
	public String itemName;

	/**
	 * 构造器
	 * 
	 * @param pageName
	 * @param modelElementSelectWizard
	 * @param adapter
	 * @param object
	 * @param featureName
	 */
	public DataProviderSelectionPage(String pageName,
			ModelElementSelectWizard modelElementSelectWizard,
			IAdaptable adapter, EObject object, String featureName) {
		// The feature name doubles as the page title and is built into the description, for
		// example "Select a new parent.".
		super(pageName);
		this.modelElementSelectWizard = modelElementSelectWizard;
		setTitle(featureName);
		setDescription("Select a new " + featureName + ".");
		setImageDescriptor(DoradoImages.getImageDescriptor("parentWizard"));

		// Created before any control exists, so createControl can attach it to the tree viewer and
		// the filter text can update it.
		wildCardFilter = new WildcardFilter();
		this.object = object;
		this.featureName = featureName;
		this.adapter = adapter;

		// Forces the single-selection layout for every page built through this constructor.
		singleSelection = true;
		selectedDataProviders = new ArrayList();
		// Captures the feature value at construction time; later edits to object do not change
		// itemName.
		itemName = DoradoECoreUtils.getFeatureValue(object, featureName);
	}

	/**
	 * 获取当前项目的DoradoRulesConfig实例
	 * 
	 * @param adapter
	 * @return
	 */
	public DoradoRulesConfig getConfig(IAdaptable adapter) {
		// Asks the adapter for the project's rules config; the IAdaptable contract lets this
		// return null when no adapter is available.
		return (DoradoRulesConfig) adapter.getAdapter(DoradoRulesConfig.class);
	}

	/**
	 * 绘制控件
	 */
	public void createControl(Composite parent) {
		// 最顶层布局组合
		Composite contents = new Composite(parent, SWT.NONE);
		// Three columns: the choice tree, the button column and the result table, with the filter
		// group spanning all three.
		GridLayout contentsGridLayout = new GridLayout();
		contentsGridLayout.numColumns = 3;
		contents.setLayout(contentsGridLayout);
		GridData contentsGridData = new GridData();
		contentsGridData.horizontalAlignment = GridData.FILL;
		contentsGridData.verticalAlignment = GridData.FILL;
		contents.setLayoutData(contentsGridData);

		// 给最顶层组合控件加过滤框
		Group filterGroupComposite = new Group(contents, SWT.NONE);
		filterGroupComposite.setText("Filter available parent");
		filterGroupComposite.setLayout(new GridLayout(2, false));
		// horizontalSpan 3 keeps the filter group on its own full-width row above the tree.
		filterGroupComposite.setLayoutData(new GridData(SWT.FILL, SWT.DEFAULT,
				true, false, 3, 1));
		Label label = new Label(filterGroupComposite, SWT.NONE);
		label.setText(featureName + " filter:");
		fFilterText = new Text(filterGroupComposite, SWT.BORDER);
		fFilterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// 过滤框输入内容后的响应事件
		fFilterText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The raw text is stored unchanged; WildcardFilter.isElementVisible turns it into
				// a wildcard pattern on each check.
				String name = fFilterText.getText();
				wildCardFilter.setMatchText(name);

				// refresh re-runs every viewer filter against the new text, and expandAll then
				// shows matches nested under parents that were collapsed.
				dataProviderTreeViewer.refresh();
				dataProviderTreeViewer.expandAll();
			}
		});

		// 按向下方向键时将焦点移到组件树
		fFilterText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Only the Down arrow moves focus; every other key stays in the text box.
				if (e.keyCode == SWT.ARROW_DOWN) {
					dataProviderTreeViewer.getControl().setFocus();
				}
			}

			public void keyReleased(KeyEvent e) {
			}
		});

		// 选择组件树组合
		Composite choiceComposite = new Composite(contents, SWT.NONE);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.horizontalAlignment = SWT.END;
		choiceComposite.setLayoutData(data);
		GridLayout layout = new GridLayout();
		data.horizontalAlignment = GridData.FILL;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.numColumns = 1;
		choiceComposite.setLayout(layout);

		// 选择组件前面的标题
		Label choiceLabel = new Label(choiceComposite, SWT.NONE);
		choiceLabel.setText("Choice " + this.featureName + ":");
		GridData choiceLabelGridData = new GridData();
		choiceLabelGridData.verticalAlignment = GridData.FILL;
		choiceLabelGridData.horizontalAlignment = GridData.FILL;
		choiceLabel.setLayoutData(choiceLabelGridData);

		// 选择组件树
		Tree choiceTree = new Tree(choiceComposite, SWT.MULTI
				| SWT.BORDER);
		GridData choiceTableGridData = new GridData();
		// The tree is sized from the screen, not the dialog: a 1920x1080 display gives a 384x360
		// pixel hint.
		choiceTableGridData.widthHint = Display.getCurrent().getBounds().width / 5;
		choiceTableGridData.heightHint = Display.getCurrent().getBounds().height / 3;
		choiceTableGridData.verticalAlignment = GridData.FILL;
		choiceTableGridData.horizontalAlignment = GridData.FILL;
		choiceTableGridData.grabExcessHorizontalSpace = true;
		choiceTableGridData.grabExcessVerticalSpace = true;
		choiceTree.setLayoutData(choiceTableGridData);

		// The content and label providers are set before setInput so the viewer can build its rows
		// as soon as the input arrives.
		dataProviderTreeViewer = new TreeViewer(choiceTree);
		dataProviderTreeViewer.setContentProvider(getItemProvider());
		dataProviderTreeViewer.setLabelProvider(getItemLabelProvider());
		dataProviderTreeViewer.setInput(getInput());

		// Both filters must accept an element for it to show; DataTypeFilter accepts everything,
		// so wildCardFilter alone decides.
		dataProviderTreeViewer.addFilter(wildCardFilter);
		dataProviderTreeViewer.addFilter(new DataTypeFilter());
		// 选择组件树双击事件响应
		if (singleSelection) {
			// In single-selection mode a double-click either toggles a branch open or closed, or
			// finishes the wizard on a leaf.
			dataProviderTreeViewer
					.addDoubleClickListener(new IDoubleClickListener() {
						public void doubleClick(DoubleClickEvent event) {
							IStructuredSelection selection = (IStructuredSelection) event.getSelection();
							Object element = selection.getFirstElement();
							// Any expandable node only toggles its expanded state, even when it is
							// itself an EObject, so a finish comes only from a leaf.
							if (dataProviderTreeViewer.isExpandable(element)) {
								dataProviderTreeViewer
										.setExpandedState(
												element,
												!dataProviderTreeViewer
														.getExpandedState(element));
							} else {
								if ((element instanceof EObject)) {
									// performFinish is asked first, and the dialog closes only if
									// it returns true; getContainer is assumed to be a
									// WizardDialog.
									if (getWizard().performFinish()) {
										((WizardDialog) getContainer()).close();
									}
								}
							}
						}
					});
		}

		// Multi-selection layout: an Add/Remove/Up/Down button column and a table showing the
		// chosen providers.
		if (!singleSelection) {
			// 控制按钮面板组件
			Composite controlButtons = new Composite(contents, SWT.NONE);
			GridData controlButtonsGridData = new GridData();
			controlButtonsGridData.verticalAlignment = GridData.FILL;
			controlButtonsGridData.horizontalAlignment = GridData.FILL;
			controlButtons.setLayoutData(controlButtonsGridData);
			GridLayout controlsButtonGridLayout = new GridLayout();
			controlButtons.setLayout(controlsButtonGridLayout);
			// 空Label占位
			new Label(controlButtons, SWT.NONE);
			// Add copies the tree selection into selectedDataProviders, skipping any provider
			// whose name is already in the list.
			Button addButton = new Button(controlButtons, SWT.PUSH);
			addButton.setText("Add");
			GridData addButtonGridData = new GridData();
			addButtonGridData.verticalAlignment = GridData.FILL;
			addButtonGridData.horizontalAlignment = GridData.FILL;
			addButton.setLayoutData(addButtonGridData);
			// 添加按钮响应
			addButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					IStructuredSelection selection = (IStructuredSelection) dataProviderTreeViewer.getSelection();
					List selectedDataProviderNames = new ArrayList();
					Iterator<?> i = selection.iterator();
					while (i.hasNext()) {
						// The name list is rebuilt from selectedDataProviders before each selected
						// element, so a provider added earlier in the same click also counts as a
						// duplicate.
						Iterator iter = selectedDataProviders.iterator();
						while (iter.hasNext()) {
							Object object = iter.next();
							if ((object instanceof EObject)) {
								selectedDataProviderNames.add((String) DoradoECoreUtils.eGet((EObject) object, "name"));
							} else if ((object instanceof DoradoModel)) {
								selectedDataProviderNames.add((String) DoradoECoreUtils.eGet(((DoradoModel) object).getObject(), "name"));
							}
						}
						Object value = i.next();
						// A selected element that is not an EObject ends the whole handler at this
						// point, leaving the table and buttons as they were.
						if (!(value instanceof EObject))
							return;
						String objectName = null;
						if ((value instanceof EObject)) {
							objectName = (String) DoradoECoreUtils.eGet((EObject) value, "name");
						}
						// Deduplication is by the "name" feature, not by identity: if the list
						// holds dpA, selecting dpA and dpB adds only dpB.
						if (!selectedDataProviders.isEmpty()) {
							if (!ArrayUtils.contains(selectedDataProviderNames.toArray(), objectName)) {
								selectedDataProviders.add(value);
							}
						} else {
							selectedDataProviders.add(value);
						}
					}
					// The table is re-bound to the same list, and updateButtons makes the wizard
					// ask again whether it can finish.
					dataProviderTableViewer.setInput(selectedDataProviders);
					dataProviderTableViewer.refresh();
					getWizard().getContainer().updateButtons();
				}
			});
			// 删除按钮
			Button removeButton = new Button(controlButtons, SWT.PUSH);
			removeButton.setText("Remove");
			GridData removeButtonGridData = new GridData();
			removeButtonGridData.verticalAlignment = GridData.FILL;
			removeButtonGridData.horizontalAlignment = GridData.FILL;
			removeButton.setLayoutData(removeButtonGridData);
			// 删除按钮响应
			removeButton.addSelectionListener(new SelectionAdapter() {
				// Remove deletes the table's selected rows from selectedDataProviders by equality.
				public void widgetSelected(SelectionEvent e) {
					IStructuredSelection selection = (IStructuredSelection) dataProviderTableViewer
							.getSelection();
					List selectedDataProviderNames = new ArrayList();
					Iterator<?> i = selection.iterator();
					while (i.hasNext()) {
						Object value = i.next();
						// Only EObject and BaseDataType rows are removed; any other row is
						// skipped.
						if ((!(value instanceof EObject))
								&& (!(value instanceof BaseDataType)))
							continue;
						if (!selectedDataProviders.isEmpty()) {
							selectedDataProviders.remove(value);
						}
					}
					dataProviderTableViewer.setInput(selectedDataProviders);
					dataProviderTableViewer.refresh();
					getWizard().getContainer().updateButtons();
				}
			});
			// 空Label占位
			Label spaceLabel = new Label(controlButtons, SWT.NONE);
			GridData spaceLabelGridData = new GridData();
			// A spacer two rows tall that separates Add/Remove from Up/Down.
			spaceLabelGridData.verticalSpan = 2;
			spaceLabel.setLayoutData(spaceLabelGridData);
			Button upButton = new Button(controlButtons, SWT.PUSH);
			upButton.setText("Up");
			GridData upButtonGridData = new GridData();
			upButtonGridData.verticalAlignment = GridData.FILL;
			upButtonGridData.horizontalAlignment = GridData.FILL;
			upButton.setLayoutData(upButtonGridData);

			Button downButton = new Button(controlButtons, SWT.PUSH);
			downButton.setText("Down");
			GridData downButtonGridData = new GridData();
			downButtonGridData.verticalAlignment = GridData.FILL;
			downButtonGridData.horizontalAlignment = GridData.FILL;
			downButton.setLayoutData(downButtonGridData);

			// 选择的数据表格
			// 作为父组件布局
			Composite parentComposite = new Composite(contents, SWT.NONE);
			GridData data1 = new GridData(SWT.FILL, SWT.FILL, true, true);
			data1.horizontalAlignment = SWT.END;
			parentComposite.setLayoutData(data1);
			GridLayout layout1 = new GridLayout();
			data1.horizontalAlignment = GridData.FILL;
			layout1.marginHeight = 0;
			layout1.marginWidth = 0;
			layout1.numColumns = 1;
			parentComposite.setLayout(layout1);

			// 选择结果表格前面的标题
			Label featureLabel = new Label(parentComposite, SWT.NONE);
			featureLabel.setText("Parent");
			GridData featureLabelGridData = new GridData();
			featureLabelGridData.horizontalSpan = 2;
			featureLabelGridData.horizontalAlignment = GridData.FILL;
			featureLabelGridData.verticalAlignment = GridData.FILL;
			featureLabel.setLayoutData(featureLabelGridData);

			// 选择结果表格
			Table parentTable = new Table(parentComposite, SWT.MULTI
					| SWT.BORDER);

			GridData featureTableGridData = new GridData();
			featureTableGridData.widthHint = Display.getCurrent().getBounds().width / 5;
			featureTableGridData.heightHint = Display.getCurrent().getBounds().height / 3;
			featureTableGridData.verticalAlignment = GridData.FILL;
			featureTableGridData.horizontalAlignment = GridData.FILL;
			featureTableGridData.grabExcessHorizontalSpace = true;
			featureTableGridData.grabExcessVerticalSpace = true;
			parentTable.setLayoutData(featureTableGridData);

			dataProviderTableViewer = new TableViewer(parentTable);
			dataProviderTableViewer
					.setContentProvider(new DataProviderContentProvider());
			dataProviderTableViewer
					.setLabelProvider(new DataProviderLableProvider());

			// 初始化显示父组件
			EObject object = modelElementSelectWizard.getObject();
			// The edited object's "parent" feature holds a comma-separated list of provider names,
			// used to fill the table at start.
			String objectParents = (String) DoradoECoreUtils.eGet(object,
					"parent");
			if ((objectParents != null) && (!"".equals(objectParents))) {
				// For example "dpA,dpB" splits into two names, and each one is looked up and
				// appended in that order.
				String[] parents = StringUtils.split(objectParents, ",");
				for (int i = 0; i < parents.length; i++) {
					// getElementObject returns null for a name with no matching
					// DirectDataProvider, and that null is added to the list as it is.
					this.selectedDataProviders.add(getElementObject(parents[i]));
				}
				this.dataProviderTableViewer
						.setInput(this.selectedDataProviders);
			}
		} else {
			// 添加选择改变监听器
			dataProviderTreeViewer
					.addSelectionChangedListener(new ISelectionChangedListener() {
						// In single-selection mode the list mirrors the current tree selection, so
						// it is rebuilt from scratch on every change.
						public void selectionChanged(SelectionChangedEvent event) {
							// Clearing first drops the previous picks; an empty selection leaves
							// the list empty.
							if (!selectedDataProviders.isEmpty()) {
								selectedDataProviders.clear();
							}

							IStructuredSelection selection = (IStructuredSelection) dataProviderTreeViewer.getSelection();
							Iterator<?> i = selection.iterator();
							while (i.hasNext()) {
								Object value = i.next();
								// EObjects are added once, and contains guards against the same
								// object appearing twice in one selection.
								if ((value instanceof EObject)) {
									if (!selectedDataProviders.contains(value)) {
										selectedDataProviders.add(value);
									}
								} else if ((value instanceof DoradoModel)) {
									// A DoradoModel wrapper is unwrapped, so the list holds its
									// underlying object rather than the wrapper.
									selectedDataProviders
											.add(((DoradoModel) value)
													.getObject());
								}
							}

							// Lets the wizard re-evaluate its Finish button against the new
							// selection.
							getWizard().getContainer().updateButtons();
						}
					});
		}
		// The page's root control must be registered for the wizard dialog to show it.
		setControl(contents);
	}

	/**
	 * 获取选择依赖组件树的标签提供者
	 * 
	 * @return
	 */
	protected IBaseLabelProvider getItemLabelProvider() {
		// The tree label provider gets this page, so it can call back into it, for example
		// getFont.
		return new DataProviderTreeItemLabelProvider(this);
	}

	/**
	 * 获取选择依赖组件树的内容提供者
	 * 
	 * @return
	 */
	protected ITreeContentProvider getItemProvider() {
		// The tree content provider is given the same adapter and object as getInput, so children
		// are resolved in the same project context.
		return new DataProviderTreeItemProvider(this.adapter, this.object);
	}

	/**
	 * 获取输入源
	 * 
	 * @return
	 */
	public Object getInput() {
		// The tree root: every data provider that ModelQuery finds for this adapter and object.
		return ModelQuery.queryAllDataProvider(this.adapter, this.object);
	}

	/**
	 * 按名称查找项目中的DirectDataProvider，找不到时返回null
	 * 
	 * @param parent
	 * @return
	 */
	private Object getElementObject(String parent) {
		// Queries the project's DirectDataProvider elements and returns the first EObject whose
		// "name" equals the given name, or null when none matches.
		List list = new ArrayList();
		Collection collection = ModelQuery.queryModelElementFromProject(
				this.adapter, list, this.object, "DirectDataProvider");
		Iterator iter = collection.iterator();
		while (iter.hasNext()) {
			Object object = iter.next();
			if ((object instanceof EObject)
					&& parent.equals(DoradoECoreUtils.eGet(object, "name"))) {
				return object;
			}
		}
		return null;
	}

	/**
	 * 不过滤任何元素的过滤器
	 */
	class DataTypeFilter extends ViewerFilter {
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			// Accepts every element, so adding it to the viewer does not hide anything.
			return true;
		}
	}

	public class DataProviderContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object parent) {
			// The viewer input must be a Collection; its elements become the table rows in
			// iteration order.
			return ((Collection) parent).toArray();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * 数据表格的标签提供者(模型数据)
	 */
	public class DataProviderLableProvider extends LabelProvider implements
			ITableLabelProvider {
		public Image getImage(Object element) {
			// Every row gets the same DirectDataProvider icon, whatever the element is.
			return DoradoImages.getImage("DirectDataProvider");
		}

		public String getColumnText(Object element, int columnIndex) {
			return getText(element);
		}

		public String getText(Object element) {
			// A row's label is the element's "name" feature; elements are cast to EObject.
			return (String) DoradoECoreUtils.eGet((EObject) element, "name");
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return getImage(element);
		}
	}

	/**
	 * Wildcard过滤器
	 */
	public class WildcardFilter extends ViewerFilter {
		private String wMatch;

		public WildcardFilter() {
		}

		/**
		 * 设置匹配文本
		 * 
		 * @param match
		 */
		public void setMatchText(String match) {
			this.wMatch = match;
		}

		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			// With no text, or an empty one, every element passes and the tree is shown whole.
			if ((this.wMatch == null)
					|| ("".equals(this.wMatch)))
				return true;
			return isElementVisible(viewer, element, this.wMatch);

		}

		/**
		 * 判断元素是否可见
		 * 
		 * @param viewer
		 * @param element
		 * @param patternString
		 * @return
		 */
		public boolean isElementVisible(Viewer viewer, Object element,
				String patternString) {
			// Builds a match-anywhere pattern: text with no wildcard and no dot gets a leading
			// star, and a trailing star is always added. "emp" becomes "*emp*", while "emp.x"
			// becomes "emp.x*" and matches only from the start.
			String wPatternString = "*";
			// Each test yields 1 when its character is absent, and the bitwise AND is non-zero
			// only when none of the three characters occurs.
			if (((patternString.indexOf("*") < 0 ? 1 : 0) & (patternString.indexOf("?") < 0 ? 1 : 0)
					& (patternString.indexOf(".") < 0 ? 1 : 0)) != 0) {
				patternString = "*" + patternString;
			}
			wPatternString = patternString + "*";
			// A node stays visible if any descendant matches, so the path down to a matching leaf
			// is kept even when the parent's own label does not match.
			if (isParentMatch(viewer, element)) {
				return true;
			}

			return isLeafMatch(viewer, element, wPatternString);
		}

		/**
		 * 判断是否叶子节点匹配了
		 * 
		 * @param viewer
		 * @param element
		 * @param wPatternString
		 * @return
		 */
		public boolean isLeafMatch(Viewer viewer, Object element,
				String wPatternString) {

			Pattern pattern = null;
			try {
				// A pattern that cannot be compiled hides the element instead of throwing out of
				// the viewer's filter pass.
				pattern = PatternConstructor.createPattern(wPatternString,
						false, false);
			} catch (PatternSyntaxException e) {
				return false;
			}
			String text = null;
			boolean isMatch = false;
			// List elements (grouping nodes) always pass without any text check.
			if ((element instanceof List)) {
				return true;
			}

			// The text matched is the one shown by the tree label provider; a null label counts as
			// no match.
			text = ((DataProviderTreeItemLabelProvider) dataProviderTreeViewer
					.getLabelProvider()).getText(element);
			if (text != null) {
				isMatch = (pattern != null)
						&& (pattern.matcher(text.subSequence(0, text.length()))
								.matches());
			}

			return isMatch;
		}

		/**
		 * 判断是否父节点匹配了
		 * 
		 * @param viewer
		 * @param element
		 * @return
		 */
		public boolean isParentMatch(Viewer viewer, Object element) {
			// Parent matching needs a tree content provider, so any other viewer falls back to
			// leaf matching only.
			if (!(viewer instanceof AbstractTreeViewer))
				return false;
			ITreeContentProvider provider = (ITreeContentProvider) ((AbstractTreeViewer) viewer)
					.getContentProvider();
			Object[] children = provider.getChildren(element);
			if ((children != null) && (children.length > 0)) {
				// ViewerFilter.filter calls select on each child, and select calls isParentMatch
				// again, so the check recurses down to the leaves; one surviving child is enough.
				if (filter(viewer, element, children).length > 0) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 返回指定风格的Font字体
	 * 
	 * @param style
	 * @return
	 */
	public Font getFont(int style) {
		// Derives font data with the given style from the tree's current font.
		FontData[] boldFontData = DoradoEditorFont.getFontData(
				dataProviderTreeViewer.getTree().getFont().getFontData(), style);
		// A new Font is made on every call; under SWT rules the caller owns it and must dispose
		// it.
		Font boldFont = new Font(Display.getCurrent(), boldFontData);
		return boldFont;
	}

	public List getSelectionObjects() {
		// Returns the live list, not a copy, so later changes on the page show through to the
		// caller.
		return this.selectedDataProviders;
	}

	public String getSelectionObjectsType() {
		return null;
	}

	public String getSelectionText() {
		return null;
	}

	/**
	 * Needs createControl to have run, since it works on the tree viewer.
	 */
	public void traverse() {
		// Expanding everything first makes the viewer create TreeItems for nested nodes, so the
		// recursive walk can reach them.
		dataProviderTreeViewer.expandAll();
		TreeItem[] items = dataProviderTreeViewer.getTree().getItems();
		// The walk visits every item in pre-order, and a later match replaces an earlier one, so
		// the last item whose name matches wins.
		for (int i = 0; i < items.length; i++) {
			traverse(items[i]);
		}
		// selectedTreeItem is not reset at the start of traverse(), so a match found by an earlier
		// call still counts here.
		if (selectedTreeItem != null) {
			dataProviderTreeViewer.reveal(selectedTreeItem.getData());
			dataProviderTreeViewer
					.setSelection(new StructuredSelection(selectedTreeItem
							.getData()));
		} else {
			// With no match found, the tree goes back to fully collapsed rather than staying
			// expanded by the walk.
			dataProviderTreeViewer.collapseAll();
		}
	}

	private void traverse(TreeItem item) {
		Object object = item.getData();
		String name;
		// For model elements the "name" feature is compared; for any other node the displayed item
		// text is used instead.
		if (object instanceof EObject) {
			name = DoradoECoreUtils.getFeatureValue((EObject) object, "name");
		} else {
			name = item.getText();
		}

		// Plain case-sensitive equality with the feature value read in the constructor.
		if (name.equals(itemName)) {
			selectedTreeItem = item;
		}

		// Recurses into the child items, which exist because traverse() expanded the whole tree
		// before the walk.
		TreeItem[] items = item.getItems();
		for (int i = 0; i < items.length; i++) {
			traverse(items[i]);
		}
	}

}

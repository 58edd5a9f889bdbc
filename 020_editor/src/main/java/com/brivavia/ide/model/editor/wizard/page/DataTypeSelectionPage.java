/*
 * Wizard page for choosing data types for one feature of a model object. The constructor reads the
 * feature's current value, and `createControl` then builds one of two layouts. For the "parent"
 * feature it builds a tree plus an ordered table managed with Add, Remove and Up. For any other
 * feature it builds a single-choice tree plus Default/Collection radio buttons. Both layouts write
 * into the shared `selectedDataTypes` list, which `getSelectionObjects` hands to the wizard.
 * Search runs `FilterJob`, which pushes the filter text into `WildCardFilter` on the UI thread.
 * `traverse` needs the controls built first, because it preselects the tree node named by the
 * current value.
 */
package com.brivavia.ide.model.editor.wizard.page;

import com.brivavia.ide.common.editor.wizard.page.IDoradoSelectionWizardPage;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoLabelProvider;
import com.brivavia.ide.core.font.DoradoEditorFont;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.model.BaseDataType;
import com.brivavia.ide.model.editor.model.DoradoModel;
import com.brivavia.ide.model.editor.model.GlobalDataType;
import com.brivavia.ide.model.editor.model.IDoradoModel;
import com.brivavia.ide.model.editor.model.ModelFile;
import com.brivavia.ide.model.editor.model.SelfDataType;
import com.brivavia.ide.model.editor.provider.DataTypeTreeItemLabelProvider;
import com.brivavia.ide.model.editor.provider.DataTypeTreeItemProvider;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.model.editor.wizard.ModelElementSelectWizard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jdt.internal.ui.util.PatternConstructor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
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
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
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
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.part.MultiPageEditorPart;

public class DataTypeSelectionPage extends WizardPage implements
		IDoradoLabelProvider, IDoradoSelectionWizardPage {
	protected Text filterText;
	protected Text docText;
	protected TreeViewer dataTypeTreeViewer;
	protected TableViewer dataTypeTableViewer;
	protected ModelElementSelectWizard modelElementSelectWizard;

	public WildCardFilter wildCardFilter;
	public IAdaptable adapter;
	/**
	 * Live result list returned by getSelectionObjects. It may hold bare EObjects or IDoradoModel
	 * wrappers such as BaseDataType and GlobalDataType. In single mode it is emptied on each tree
	 * selection change; in parent mode it accumulates through Add and is reordered in place by Up.
	 */
	public List selectedDataTypes;
	public List parentDataTypes;

	public Button defaultTypeButton;
	Button listTypeButton;
	/**
	 * Set to true in the constructor for every feature except "parent"; createControl uses it to
	 * choose between the two layouts.
	 */
	public boolean singleSelection = false;
	public EObject object;
	public String featureName;

	public FilterJob filterJob;

	/**
	 * Current feature value with any bracket wrapper stripped; traverse compares tree node names
	 * against it.
	 */
	public String itemName;
	/**
	 * Last tree item whose name equalled itemName during traverse; it is not reset between calls.
	 */
	public TreeItem selectedTreeItem;
	/**
	 * Starts true when the current value is bracketed; in single mode createControl overwrites it
	 * whenever the rules config has meta for the object.
	 */
	public boolean isCollectionDataType;

	public DataTypeSelectionPage(String pageName,
			ModelElementSelectWizard modelElementSelectWizard,
			IAdaptable adapter, EObject object, String featureName) {
		super(pageName);
		this.modelElementSelectWizard = modelElementSelectWizard;
		setTitle(featureName);
		setDescription("Select a new " + featureName + " .");
		setImageDescriptor(DoradoImages.getImageDescriptor("parentWizard"));

		wildCardFilter = new WildCardFilter();
		filterJob = new FilterJob();

		this.object = object;
		this.featureName = featureName;
		// Read before the layout is chosen, so the bracket check below sees the raw stored string.
		itemName = DoradoECoreUtils.getFeatureValue(object, featureName);

		// A value wrapped in brackets marks a collection, and only the inner name is kept.
		// Example: "List[Order]" gives indexStart 4 and indexEnd 10, so substring(5, 10) yields
		// "Order". The commons-lang calls return -1 for a null value, so a null value passes
		// through unchanged.
		int indexStart = StringUtils.indexOf(itemName, "[");
		int indexEnd = StringUtils.lastIndexOf(itemName, "]");
		if ((indexStart != -1) && (indexEnd != -1)) {
			itemName = StringUtils.substring(itemName, indexStart + 1, indexEnd);
			isCollectionDataType = true;
		}

		if (!featureName.equals("parent")) {
			singleSelection = true;
		}

		this.adapter = adapter;
		// Created here rather than in createControl so the parent preload there can add to it
		// straight away.
		selectedDataTypes = new ArrayList();
	}

	public void createControl(Composite parent) {
		Composite contents = new Composite(parent, SWT.NONE);
		GridLayout contentsGridLayout = new GridLayout();
		// Three columns hold the tree, the button column and the parent table; in single mode only
		// the tree column is filled, and the radio group wraps below it.
		contentsGridLayout.numColumns = 3;
		contents.setLayout(contentsGridLayout);
		GridData contentsGridData = new GridData();
		contentsGridData.horizontalAlignment = 4;
		contentsGridData.verticalAlignment = 4;
		contents.setLayoutData(contentsGridData);

		Group filterGroupComposite = new Group(contents, 0);
		filterGroupComposite.setText("Filter available " + featureName);
		filterGroupComposite.setLayout(new GridLayout(3, false));
		filterGroupComposite.setLayoutData(new GridData(4, -1, true, false, 3,
				1));

		Label label = new Label(filterGroupComposite, SWT.NONE);
		label.setText(featureName + " filter:");
		this.filterText = new Text(filterGroupComposite, 2436);
		this.filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		this.filterText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
			}
		});
		// A key press with this key code moves focus from the filter field into the result tree,
		// so the results can be reached from the keyboard.
		this.filterText.addKeyListener(new KeyListener() {
			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == 16777218) {
					dataTypeTreeViewer.getControl().setFocus();
				}
			}
		});
		Button button = new Button(filterGroupComposite, SWT.NONE);
		button.setText("Search");
		// The filter is reapplied on a mouse press of Search; typing alone does not refilter,
		// because the modify listener is empty and the key listener only moves focus.
		button.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				applyFilter();
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});
		Composite choiceComposite = new Composite(contents, SWT.NONE);
		GridData choiceGridData = new GridData(4, 4, true, true);
		choiceGridData.horizontalAlignment = 16777224;
		choiceComposite.setLayoutData(choiceGridData);
		GridLayout choiceLayout = new GridLayout();
		choiceGridData.horizontalAlignment = 4;
		choiceLayout.marginHeight = 0;
		choiceLayout.marginWidth = 0;
		choiceLayout.numColumns = 1;
		choiceComposite.setLayout(choiceLayout);
		Label choiceLabel = new Label(choiceComposite, SWT.NONE);
		choiceLabel.setText("Choice " + featureName + ":");
		GridData choiceLabelGridData = new GridData();
		choiceLabelGridData.verticalAlignment = 4;
		choiceLabelGridData.horizontalAlignment = 4;
		choiceLabel.setLayoutData(choiceLabelGridData);

		Tree choiceTree = new Tree(choiceComposite, 2050);
		GridData choiceTableGridData = new GridData();
		// The size hints are a fifth of the screen width and a third of its height, so 1920x1080
		// gives 384x360. Display.getCurrent() is non-null only on the UI thread, where
		// createControl runs.
		choiceTableGridData.widthHint = (Display.getCurrent().getBounds().width / 5);
		choiceTableGridData.heightHint = (Display.getCurrent().getBounds().height / 3);
		choiceTableGridData.verticalAlignment = 4;
		choiceTableGridData.horizontalAlignment = 4;
		choiceTableGridData.grabExcessHorizontalSpace = true;
		choiceTableGridData.grabExcessVerticalSpace = true;
		choiceTree.setLayoutData(choiceTableGridData);

		dataTypeTreeViewer = new TreeViewer(choiceTree);
		// Content and label providers come from the overridable factory methods below. Any label
		// provider supplied there must be a DataTypeTreeItemLabelProvider, because WildCardFilter
		// casts to that type.
		this.dataTypeTreeViewer.setContentProvider(getItemProvider());
		this.dataTypeTreeViewer.setLabelProvider(getItemLabelProvider());
		this.dataTypeTreeViewer.setInput(getInput());
		// Attaching the filter here is what lets a refresh from FilterJob hide nodes that do not
		// match.
		dataTypeTreeViewer.addFilter(wildCardFilter);
		if (!singleSelection) {
			Composite controlButtons = new Composite(contents, SWT.NONE);
			GridData controlButtonsGridData = new GridData();
			controlButtonsGridData.verticalAlignment = 4;
			controlButtonsGridData.horizontalAlignment = 4;
			controlButtons.setLayoutData(controlButtonsGridData);
			GridLayout controlsButtonGridLayout = new GridLayout();
			controlButtons.setLayout(controlsButtonGridLayout);

			new Label(controlButtons, SWT.NONE);

			Button addButton = new Button(controlButtons, SWT.PUSH);
			addButton.setText("Add");
			GridData addButtonGridData = new GridData();
			addButtonGridData.verticalAlignment = 4;
			addButtonGridData.horizontalAlignment = 4;
			addButton.setLayoutData(addButtonGridData);
			addButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// For each selected tree element, the names already in selectedDataTypes are
					// rebuilt before the check. Rebuilding on every pass means two selected
					// elements with the same name are added only once. A selected node that is
					// neither an EObject nor an IDoradoModel returns at once, which skips the
					// remaining elements and the table refresh below.
					IStructuredSelection selection = (IStructuredSelection) dataTypeTreeViewer
							.getSelection();
					List selectedDataTypeNames = new ArrayList();
					for (Iterator<?> i = selection.iterator(); i.hasNext();) {
						for (Iterator iter = selectedDataTypes.iterator(); iter
								.hasNext();) {
							Object object = iter.next();
							if ((object instanceof EObject)) {
								selectedDataTypeNames.add((String) DoradoECoreUtils.eGet((EObject) object, "name"));
							} else if ((object instanceof IDoradoModel)) {
								selectedDataTypeNames.add((String) DoradoECoreUtils.eGet(((IDoradoModel) object).getObject(),"name"));
							}
						}

						Object value = i.next();
						if ((!(value instanceof EObject))
								&& (!(value instanceof IDoradoModel))) {
							return;
						}

						String objectName;
						if ((value instanceof EObject)) {
							objectName = (String) DoradoECoreUtils.eGet((EObject) value, "name");
						} else {
							objectName = (String) DoradoECoreUtils.eGet(((IDoradoModel) value).getObject(),"name");
						}
						// With an empty list there is nothing to compare against, so the element
						// is added directly.
						if (!selectedDataTypes.isEmpty()) {
							if (!ArrayUtils.contains(
									selectedDataTypeNames.toArray(),
									objectName)) {
								selectedDataTypes.add(value);
							}
						} else {
							selectedDataTypes.add(value);
						}

					}

					// The table is rebound to the same list and the wizard buttons are
					// re-evaluated, so completion state follows the new selection.
					dataTypeTableViewer.setInput(selectedDataTypes);
					dataTypeTableViewer.refresh();
					getWizard().getContainer().updateButtons();
				}
			});
			Button removeButton = new Button(controlButtons, SWT.PUSH);
			removeButton.setText("Remove");
			GridData removeButtonGridData = new GridData();
			removeButtonGridData.verticalAlignment = 4;
			removeButtonGridData.horizontalAlignment = 4;
			removeButton.setLayoutData(removeButtonGridData);

			removeButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Only table elements that are EObjects or BaseDataTypes are removed; elements
					// of any other type stay in the list.
					IStructuredSelection selection = (IStructuredSelection) dataTypeTableViewer
							.getSelection();
					for (Iterator<?> i = selection.iterator(); i.hasNext();) {
						Object value = i.next();
						if (((value instanceof EObject))
								|| ((value instanceof BaseDataType))) {
							if (selectedDataTypes.isEmpty()) {
								continue;
							}

							selectedDataTypes.remove(value);
						} else {
							continue;
						}
					}

					dataTypeTableViewer.setInput(selectedDataTypes);
					dataTypeTableViewer.refresh();
					getWizard().getContainer().updateButtons();
				}
			});
			Label spaceLabel = new Label(controlButtons, SWT.NONE);
			GridData spaceLabelGridData = new GridData();
			spaceLabelGridData.verticalSpan = 2;
			spaceLabel.setLayoutData(spaceLabelGridData);

			Button upButton = new Button(controlButtons, SWT.PUSH);
			upButton.setText("Up");
			GridData upButtonGridData = new GridData();
			upButtonGridData.verticalAlignment = 4;
			upButtonGridData.horizontalAlignment = 4;
			upButton.setLayoutData(upButtonGridData);
			upButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					// Each selected element moves up one place but never above index i, which
					// counts the elements already handled, so a block at the top keeps its order.
					// Example: in [A,B,C,D] with B and C selected, B goes to max(0,0)=0, giving
					// [B,A,C,D], then C goes to max(1,1)=1, giving [B,C,A,D]. The list is the
					// table input, which is selectedDataTypes after Add or the preload, so the
					// reorder changes the order returned by getSelectionObjects.
					IStructuredSelection selection = (IStructuredSelection) dataTypeTableViewer
							.getSelection();
					List list = (List) dataTypeTableViewer.getInput();
					int i = 0;
					for (Iterator<?> iter = selection.iterator(); iter
							.hasNext();) {
						Object value = iter.next();
						int sourcePosition = list.indexOf(value);
						int targetPosition = Math.max(sourcePosition - 1, i++);
						Collections.swap(list, sourcePosition, targetPosition);
					}
					dataTypeTableViewer.setInput(list);
					dataTypeTableViewer.refresh();
				}
			});
			Button downButton = new Button(controlButtons, SWT.PUSH);
			downButton.setText("Down");
			GridData downButtonGridData = new GridData();
			downButtonGridData.verticalAlignment = 4;
			downButtonGridData.horizontalAlignment = 4;
			downButton.setLayoutData(downButtonGridData);

			Composite parentComposite = new Composite(contents, SWT.NONE);
			GridData parentGridData = new GridData(4, 4, true, true);
			parentGridData.horizontalAlignment = 16777224;
			parentComposite.setLayoutData(parentGridData);
			GridLayout parentLayout = new GridLayout();
			parentGridData.horizontalAlignment = 4;
			parentLayout.marginHeight = 0;
			parentLayout.marginWidth = 0;
			parentLayout.numColumns = 1;
			parentComposite.setLayout(parentLayout);

			Label featureLabel = new Label(parentComposite, SWT.NONE);
			featureLabel.setText("Parent");
			GridData featureLabelGridData = new GridData();
			featureLabelGridData.horizontalSpan = 2;
			featureLabelGridData.horizontalAlignment = 4;
			featureLabelGridData.verticalAlignment = 4;
			featureLabel.setLayoutData(featureLabelGridData);

			Table parentTable = new Table(parentComposite, 2050);
			GridData featureTableGridData = new GridData();
			featureTableGridData.widthHint = (Display.getCurrent().getBounds().width / 5);
			featureTableGridData.heightHint = (Display.getCurrent().getBounds().height / 3);
			featureTableGridData.verticalAlignment = 4;
			featureTableGridData.horizontalAlignment = 4;
			featureTableGridData.grabExcessHorizontalSpace = true;
			featureTableGridData.grabExcessVerticalSpace = true;
			parentTable.setLayoutData(featureTableGridData);

			dataTypeTableViewer = new TableViewer(parentTable);
			dataTypeTableViewer.setContentProvider(new DataTypeContentProvider());
			dataTypeTableViewer.setLabelProvider(new DataTypeLableProvider());

			// Existing parents are read from the wizard's object as a comma-separated name list,
			// for example "Base,global:Order". Each name is resolved by getParentObject, and names
			// that resolve to null are skipped.
			EObject object = modelElementSelectWizard.getObject();
			String objectParents = (String) DoradoECoreUtils.eGet(object, "parent");

			if ((objectParents != null) && (!"".equals(objectParents))) {
				String[] parents = StringUtils.split(objectParents, ",");
				for (int i = 0; i < parents.length; i++) {
					Object parentObject = getParentObject(parents[i]);
					if (parentObject == null) {
						continue;
					}
					selectedDataTypes.add(parentObject);
				}
				// The input is set only when parents existed; otherwise the table has no input
				// until the first Add.
				dataTypeTableViewer.setInput(selectedDataTypes);
			}
		} else {
			// Single mode keeps at most one entry. BaseDataType and IDoradoModel values are stored
			// as they are. A plain EObject whose parent path starts at a ModelFile is wrapped in a
			// GlobalDataType; any other EObject is stored bare. An empty selection yields null and
			// leaves the list empty.
			dataTypeTreeViewer
					.addSelectionChangedListener(new ISelectionChangedListener() {
						@Override
						public void selectionChanged(SelectionChangedEvent event) {
							if (!selectedDataTypes.isEmpty()) {
								selectedDataTypes.clear();
							}
							IStructuredSelection selection = (IStructuredSelection) dataTypeTreeViewer
									.getSelection();
							Object value = selection.getFirstElement();

							 if (((value instanceof BaseDataType))
									|| ((value instanceof IDoradoModel))) {
								selectedDataTypes.add(value);
							} else if ((value instanceof EObject)) {
								// For a root node the parent path is empty, so getFirstSegment
								// returns null and the bare EObject branch is taken.
								TreePath treePath = (((TreeSelection) selection).getPaths())[0]
										.getParentPath();
								if ((treePath.getFirstSegment() instanceof ModelFile)) {
									GlobalDataType globalModel = new GlobalDataType();
									globalModel.setObject(value);
									selectedDataTypes.add(globalModel);
								} else {
									selectedDataTypes.add(value);
								}
							}

							getWizard().getContainer().updateButtons();
						}
					});
			Group collectionTypeGroupComposite = new Group(contents, 0);
			collectionTypeGroupComposite.setText("Select object type");
			collectionTypeGroupComposite.setLayout(new GridLayout(3, false));
			collectionTypeGroupComposite.setLayoutData(new GridData(4, -1,
					true, false, 10, 1));

			label = new Label(collectionTypeGroupComposite, SWT.NONE);
			label.setText("Object type:");

			Composite typeComposite = new Composite(collectionTypeGroupComposite, SWT.NONE);
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			gridLayout.horizontalSpacing = 10;
			typeComposite.setLayout(gridLayout);
			GridData typeGridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
			typeComposite.setLayoutData(typeGridData);

			defaultTypeButton = new Button(typeComposite, SWT.RADIO);
			defaultTypeButton.setText("Default");

			listTypeButton = new Button(typeComposite, SWT.RADIO);
			listTypeButton.setText("Collection");

			// The adapter must supply a DoradoRulesConfig, because config is dereferenced without
			// a check.
			DoradoRulesConfig config = (DoradoRulesConfig) adapter.getAdapter(DoradoRulesConfig.class);
			DoradoConfigRulesModelMeta modelMeta = config.getMetaOfModel(this.object);
			if (modelMeta != null) {
				String nodeName = modelMeta.getNodeName();
				// When meta exists, this replaces the constructor's bracket result: the flag is
				// true only for the "dataType" feature on a DataSet or Reference node.
				isCollectionDataType = (featureName.equals("dataType"))
						&& ((nodeName.equals("DataSet")) || (nodeName.equals("Reference")));
			}

			// The radio preselection reflects the collection flag as it stands after the meta
			// check.
			if (!isCollectionDataType)
				defaultTypeButton.setSelection(true);
			else {
				listTypeButton.setSelection(true);
			}
		}
		setControl(contents);
	}

	//item label
	protected IBaseLabelProvider getItemLabelProvider() {
		return new DataTypeTreeItemLabelProvider(this);
	}

	//tree item content
	protected ITreeContentProvider getItemProvider() {
		return new DataTypeTreeItemProvider(adapter, object, this.featureName);
	}

	@Override
	public String getSelectionObjectsType() {
		// Both buttons exist only in single mode, so parent mode always yields the empty string.
		// "Collection" is returned only when the Collection radio is selected.
		if ((defaultTypeButton != null) && (listTypeButton != null)) {
			if (defaultTypeButton.getSelection())
				return "";
			if (listTypeButton.getSelection()) {
				return "Collection";
			}
		}
		return "";
	}

	/**
	 * The candidate list for the tree is built here. "parent" draws on the parent-capable data
	 * types and any other feature on all data types. Both append DataType elements found on the
	 * classpath, and non-parent features also get a synthetic SELF entry. Each query result must
	 * be a List, because of the casts.
	 */
	public Object getInput() {
		List list = new ArrayList();
		if (featureName.equals("parent"))
			list = (List) ModelQuery.queryAllParentDataType(adapter, object);
		else {
			list = (List) ModelQuery.queryAllDataType(adapter, object);
		}

		list.addAll(ModelQuery.queryModelElementByEMFFromClassPath(adapter,
				new String[] { "DataType" }));
		if (featureName.equals("parent")) {
			return list;
		}
		//features other than parent may also refer to the SELF data type
		SelfDataType selfDataType = new SelfDataType();
		selfDataType.setName("SELF");
		list.add(selfDataType);
		return list;
	}

	/**
	 * A parent name is resolved in order of precedence: a base data type with that exact name,
	 * wrapped in a new BaseDataType; then a project-wide DataType search after the "global:"
	 * prefix is stripped; then a search of the current editor's resource. The first EObject whose
	 * name matches is returned, or null if none matches.
	 */
	private Object getParentObject(String parent) {
		Collection baseCollection = ModelQuery.queryBaseDataType(adapter);

		for (Iterator iter = baseCollection.iterator(); iter.hasNext();) {
			EObject object = (EObject) iter.next();
			if (parent.equals(DoradoECoreUtils.eGet(object, "name"))) {
				BaseDataType baseDataType = new BaseDataType();
				baseDataType.setObject(object);

				return baseDataType;
			}
		}

		IFileEditorInput adapter = (IFileEditorInput) this.adapter.getAdapter(IEditorInput.class);

		// Everything up to and including "global:" is dropped, so "global:Order" becomes "Order".
		int index = StringUtils.indexOf(parent, "global:");
		if (index != -1) {
			parent = parent.substring(index + "global:".length());
		}
		Collection collection = ModelQuery.queryModelElementFormProjectByIdOrName(
				this.adapter,
				"name",
				"DataType",
				parent);
		// The editor resource is searched only when the project query returns null; an empty
		// collection skips this fallback and leads to a null result. The fallback needs a resource
		// with at least one root object.
		if (collection == null) {
			Resource r = (Resource) ((IAdaptable) this.adapter.getAdapter(MultiPageEditorPart.class))
					.getAdapter(Resource.class);
			EObject rootEObject = (EObject) r.getContents().get(0);

			collection = ModelQuery.queryModelElementByIdOrName(rootEObject,
					"DataType", parent, "name");
		}

		for (Iterator iter = collection.iterator(); iter.hasNext();) {
			Object object = iter.next();
			if (object instanceof EObject) {
				if (parent.equals(DoradoECoreUtils.eGet(object, "name"))) {
					return object;
				}
			}
		}

		return null;
	}

	/**
	 * Table content: the input must be a Collection, and each refresh shows an array snapshot of
	 * it.
	 */
	public class DataTypeContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object parent) {
			Collection collection = (Collection) parent;
			return collection.toArray();
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * Single-column table labels. BaseDataType is checked before DoradoModel, so it keeps its own
	 * icon even if it also matches the later check.
	 */
	public class DataTypeLableProvider extends LabelProvider implements
			ITableLabelProvider {
		public Image getImage(Object element) {
			if ((element instanceof BaseDataType))
				return DoradoImages.getImage("BaseDataType");
			if ((element instanceof DoradoModel)) {
				return DoradoImages.getImage("JarDataType");
			}
			return DoradoImages.getImage("DataType");
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return getImage(element);
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			return getText(element);
		}

		@Override
		public String getText(Object element) {
			// Wrappers are unwrapped to their EObject; any element that is neither an IDoradoModel
			// nor an EObject fails the cast.
			if ((element instanceof IDoradoModel)) {
				element = ((IDoradoModel) element).getObject();
			}
			return (String) DoradoECoreUtils.eGet((EObject) element, "name");
		}

		@Override
		public void addListener(ILabelProviderListener listener) {
		}

		@Override
		public void dispose() {
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		@Override
		public void removeListener(ILabelProviderListener listener) {
		}
	}

	/**
	 * Passes every element through unchanged.
	 */
	class DataTypeFilter extends ViewerFilter {
		@Override
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			return true;
		}
	}

	/**
	 * Cancelling first folds repeated Search presses into a single pending run.
	 */
	protected void applyFilter() {
		filterJob.cancel();
		if (wildCardFilter != null)
			filterJob.schedule();
	}

	/**
	 * A system job, so it stays out of the progress UI. Its body switches to the UI thread with
	 * syncExec because the text field and the viewer may only be touched there. Exceptions are
	 * printed, and the job still reports OK.
	 */
	private class FilterJob extends Job {
		public FilterJob() {
			super(
					WorkbenchMessages.FilteredItemsSelectionDialog_jobLabel);
			setSystem(true);
		}

		protected IStatus run(IProgressMonitor monitor) {
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					try {
						String name = filterText.getText();
						wildCardFilter.setMatchText(name);
						dataTypeTreeViewer.refresh();
						dataTypeTreeViewer.expandAll();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return Status.OK_STATUS;
		}
	}

	public class WildCardFilter extends ViewerFilter {
		/**
		 * Match text; null or empty means every element is shown.
		 */
		private String wMatch;

		public void setMatchText(String match) {
			wMatch = match;
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			if ((wMatch == null) || ("".equals(wMatch))) {
				return true;
			}

			return isElementVisible(viewer, element, wMatch);
		}

		public boolean isElementVisible(Viewer viewer, Object element,
				String patternString) {
			// The pattern is widened before matching. Text without '*', '?' or '.' gets a leading
			// '*', and a trailing '*' is always added, so "ord" becomes "*ord*" and matches
			// "BigOrder" anywhere. "Emp.x" keeps no leading '*', so it is anchored at the start.
			String wPatternString = "*";

			if ((patternString.indexOf("*") < 0)
					&(patternString.indexOf("?") < 0)
					&(patternString.indexOf(".") < 0)) {
				patternString = "*" + patternString;
			}

			wPatternString = patternString + "*";
			// A node stays visible if any descendant matches or if its own label matches, so
			// branches leading to matches remain expandable.
			if ((!isParentMatch(viewer, element))
					&& (!isLeafMatch(viewer, element, wPatternString))) {
				return false;
			}

			return true;
		}

		public boolean isLeafMatch(Viewer viewer, Object element,
				String wPatternString) {
			Pattern pattern = null;
			try {
				// With both flags false the pattern is a wildcard pattern and case-insensitive; a
				// pattern that cannot be built hides the node.
				pattern = PatternConstructor.createPattern(wPatternString,
						false, false);
			} catch (PatternSyntaxException e) {
				return false;
			}
			String text = null;

			boolean isMatch = false;
			// List nodes always count as matches.
			if ((element instanceof List)) {
				return true;
			}

			// The label comes from the tree's label provider. Only EObject or IDoradoModel nodes
			// with non-null text can match on their own; other nodes are kept only through
			// matching children.
			text = ((DataTypeTreeItemLabelProvider) dataTypeTreeViewer
					.getLabelProvider()).getText(element);
			if ((text != null)
					&& (((element instanceof EObject)) || ((element instanceof IDoradoModel)))) {
				isMatch = (pattern != null)
						&& (pattern.matcher(text.subSequence(0, text.length()))
								.matches());
			}

			return isMatch;
		}

		public boolean isParentMatch(Viewer viewer, Object element) {
			if ((viewer instanceof AbstractTreeViewer)) {
				// The children are run through filter(), which calls select again for each child,
				// so the whole subtree is searched; nodes without children never match here.
				ITreeContentProvider provider = (ITreeContentProvider) ((AbstractTreeViewer) viewer)
						.getContentProvider();
				Object[] children = provider.getChildren(element);
				if ((children != null) && (children.length > 0)) {
					if (filter(viewer, element, children).length > 0) {
						return true;
					}

					return false;
				}
			}

			return false;
		}
	}

	/**
	 * Derives a font in the given style from the tree's current font, so createControl must have
	 * run. A new Font is created on every call, and under SWT's resource rules the caller owns it
	 * and must dispose it.
	 */
	public Font getFont(int style) {
		FontData[] boldFontData = DoradoEditorFont.getFontData(
				dataTypeTreeViewer.getTree().getFont().getFontData(), style);
		Font boldFont = new Font(Display.getCurrent(), boldFontData);

		return boldFont;
	}

	@Override
	public List getSelectionObjects() {
		// Returns the field itself, so the caller sees later changes and its own changes reach
		// this page.
		return selectedDataTypes;
	}

	public String getSelectionText() {
		return null;
	}

	@Override
	public void traverse( ) {
		// expandAll makes the viewer create every TreeItem, so the walk below reaches nested
		// nodes. Matching is depth-first and the last match wins. A match is revealed and
		// selected, which in single mode runs the selection listener and fills selectedDataTypes;
		// with no match the tree is collapsed again.
		dataTypeTreeViewer.expandAll();

		TreeItem[] items = dataTypeTreeViewer.getTree().getItems();
		for (int i = 0; i < items.length; i++) {
			traverse(items[i]);
		}

		if (selectedTreeItem != null) {
			dataTypeTreeViewer.reveal(selectedTreeItem.getData());
			dataTypeTreeViewer.setSelection(new StructuredSelection(
					new Object[] { selectedTreeItem.getData() }));
		} else{
			dataTypeTreeViewer.collapseAll();
		}
	}

	private void traverse(TreeItem item) {
		Object object = item.getData();
		String name;
		// EObject nodes are named by their "name" feature and other nodes by their displayed text.
		// The name must be non-null for the comparison, and a null itemName never matches.
		if ((object instanceof EObject))
			name = DoradoECoreUtils.getFeatureValue((EObject) object, "name");
		else {
			name = item.getText();
		}
		if (name.equals(itemName)) {
			selectedTreeItem = item;
		}
		TreeItem[] items = item.getItems();
		for (int i = 0; i < items.length; i++)
			traverse(items[i]);
	}
}

/*
 * Lets the user choose data resolvers for one feature of a model object, from a tree of the data
 * resolvers that ModelQuery returns for the adapter and object. Typing in the filter box updates a
 * WildcardFilter, then refreshes and expands the tree, so only nodes whose label matches, or that
 * lead to a match, stay visible. Chosen elements collect in selectedDataRelovers, which
 * getSelectionObjects hands to the wizard. The constructor sets singleSelection, so createControl
 * normally adds a listener that replaces the list on each tree selection; if the flag is cleared
 * first, Add and Remove buttons and a table prefilled from the object's comma-separated parent
 * names manage the list instead. traverse, called once the tree exists, selects the node whose
 * name matches the feature's current value.
 */
package com.brivavia.ide.model.editor.wizard.page;

import com.brivavia.ide.common.editor.wizard.page.IDoradoSelectionWizardPage;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoLabelProvider;
import com.brivavia.ide.core.font.DoradoEditorFont;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.model.BaseDataType;
import com.brivavia.ide.model.editor.model.DoradoModel;
import com.brivavia.ide.model.editor.provider.DataResolverTreeItemLabelProvider;
import com.brivavia.ide.model.editor.provider.DataResolverTreeItemProvider;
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
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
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

@SuppressWarnings("unchecked")
public class DataResolverSelectionPage extends WizardPage implements IDoradoLabelProvider, IDoradoSelectionWizardPage{
	
	
	/**
	 * Each edit pushes this text into wildCardFilter and re-filters the tree.
	 */
	private Text fFilterText;
	private Text docText;
	private TreeViewer dataResolverTreeViewer;
	private TableViewer dataResolverTableViewer;
	private ModelElementSelectWizard modelElementSelectWizard;
	/**
	 * Shared by the modify listener, which sets its match text, and the tree viewer, which
	 * consults it on every refresh.
	 */
	public WildcardFilter wildCardFilter;
	public IAdaptable adapter;
	/**
	 * Result list returned by getSelectionObjects. In single mode it is cleared and refilled on
	 * each selection; in multi mode a fresh list replaces it when the controls are built.
	 */
	public List selectedDataRelovers;
	public EObject object;
	public String featureName;
	/**
	 * Starts false but the constructor sets it true; createControl reads it to choose between the
	 * selection listener and the Add/Remove table layout.
	 */
	public boolean singleSelection = false;
	/**
	 * Tree item whose name equals itemName, set by traverse; stays null until a match is seen.
	 */
	public TreeItem selectedTreeItem;
	/**
	 * Current value of featureName on object, read once in the constructor; traverse compares node
	 * names with it to preselect the existing choice.
	 */
	public String itemName;
	
	
	/**
	 * Stores the wizard, model object, feature name and adapter that the providers and queries
	 * use; the feature name also becomes the page title and part of the description.
	 */
	public DataResolverSelectionPage(String pageName, ModelElementSelectWizard modelElementSelectWizard, IAdaptable adapter, EObject object, String featureName) {
		super(pageName);
		this.modelElementSelectWizard = modelElementSelectWizard;
		setTitle(featureName);
		setDescription("Select a new " + featureName + ".");
		setImageDescriptor(DoradoImages.getImageDescriptor("parentWizard"));
		wildCardFilter = new WildcardFilter();
		this.object = object;
		this.featureName = featureName;
		this.adapter = adapter;
		this.singleSelection = true;
		selectedDataRelovers = new ArrayList();
		
		itemName = DoradoECoreUtils.getFeatureValue(object, featureName);
	}
	

	public void createControl(Composite parent) {
		
		Composite contents = new Composite(parent,SWT.NONE);
		GridLayout contentsGridLayout = new GridLayout();
		// Three columns: the tree, an optional button column and an optional chosen-items table;
		// the filter group spans all three.
		contentsGridLayout.numColumns = 3;
		contents.setLayout(contentsGridLayout);
		GridData contentsGridData = new GridData();
		contentsGridData.horizontalAlignment = GridData.FILL;
		contentsGridData.verticalAlignment = GridData.FILL;
		contents.setLayoutData(contentsGridData);
		
		Group filterGroupComposite = new Group(contents, SWT.NONE);
		filterGroupComposite.setText("Filter available " + featureName);
		filterGroupComposite.setLayout(new GridLayout(2, false));
		filterGroupComposite.setLayoutData(new GridData(SWT.FILL, -1, true, false, 3, 1));

		Label label = new Label(filterGroupComposite, SWT.NONE);
		label.setText(featureName + " filter:");
		fFilterText = new Text(filterGroupComposite, SWT.BORDER);
		fFilterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fFilterText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String name = fFilterText.getText();
				wildCardFilter.setMatchText(name);
				// refresh re-runs both filters over the tree, and expandAll follows so matches
				// below collapsed nodes become visible.
				dataResolverTreeViewer.refresh();
				dataResolverTreeViewer.expandAll();
				
			}
			
		});
		fFilterText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Down arrow moves keyboard focus from the filter box into the tree, so a match
				// can be picked without the mouse.
				if (e.keyCode == SWT.ARROW_DOWN) {
					dataResolverTreeViewer.getControl().setFocus();
				}

			}

			public void keyReleased(KeyEvent e) {

			}
			
		});
		
		Composite choiceComposite = new Composite(contents,SWT.NONE);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.horizontalAlignment = SWT.END;
		choiceComposite.setLayoutData(data);
		GridLayout layout = new GridLayout();
		data.horizontalAlignment = GridData.FILL;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.numColumns = 1;
		choiceComposite.setLayout(layout);
		
		// choice label
		Label choiceLabel = new Label(choiceComposite,SWT.NONE);
		choiceLabel.setText("Choice parents:");
		GridData choiceLabelGridData = new GridData();
		choiceLabelGridData.verticalAlignment = GridData.FILL;
		choiceLabelGridData.horizontalAlignment = GridData.FILL;
		choiceLabel.setLayoutData(choiceLabelGridData);
		
		// choice tree
		Tree choiceTree = new Tree(choiceComposite, SWT.BORDER | SWT.MULTI);
		GridData choiceTableGridData = new GridData();
		// Size hints scale with the screen: on a 1920x1080 display the tree asks for 384 by 360
		// pixels.
		choiceTableGridData.widthHint = Display.getCurrent().getBounds().width / 5;
		choiceTableGridData.heightHint = Display.getCurrent().getBounds().height / 3;
		choiceTableGridData.verticalAlignment = GridData.FILL;
		choiceTableGridData.horizontalAlignment = GridData.FILL;
		choiceTableGridData.grabExcessHorizontalSpace = true;
		choiceTableGridData.grabExcessVerticalSpace = true;
		
		choiceTree.setLayoutData(choiceTableGridData);
		
		dataResolverTreeViewer = new TreeViewer(choiceTree);
		// Providers come from overridable factory methods. WildcardFilter casts the label provider
		// back to DataResolverTreeItemLabelProvider, so an override must keep that type.
		dataResolverTreeViewer.setContentProvider(getItemProvider());
		dataResolverTreeViewer.setLabelProvider(getItemLabelProvider());
		dataResolverTreeViewer.setInput(getInput());
		dataResolverTreeViewer.addFilter(wildCardFilter);
		// A node shows only if every filter accepts it; DataResolverFilter accepts everything, so
		// the wildcard filter alone narrows the tree.
		dataResolverTreeViewer.addFilter(new DataResolverFilter());
		
		if (!this.singleSelection) {
			Composite controlButtons = new Composite(contents,SWT.NONE);
			GridData controlButtonsGridData = new GridData();
			controlButtonsGridData.verticalAlignment = GridData.FILL;
			controlButtonsGridData.horizontalAlignment = GridData.FILL;
			controlButtons.setLayoutData(controlButtonsGridData);
			
			GridLayout controlsButtonGridLayout = new GridLayout();
			controlButtons.setLayout(controlsButtonGridLayout);
			
			Label addRemoveLabel = new Label(controlButtons, SWT.NONE);
			Button addButton = new Button(controlButtons, SWT.PUSH);
			addButton.setText("Add");
			GridData addButtonGridData = new GridData();
			addButtonGridData.verticalAlignment = GridData.FILL;
			addButtonGridData.horizontalAlignment = GridData.FILL;
			addButton.setLayoutData(addButtonGridData);
			addButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// For each selected tree node, the names of the chosen elements are rebuilt
					// first, so an element added earlier in this same loop also counts, and a node
					// whose name is already listed is skipped. Example: choosing A and B while A
					// is listed adds only B.
					IStructuredSelection selection = (IStructuredSelection)dataResolverTreeViewer.getSelection();
					List selectedDataResolverNames = new ArrayList();
					for (Iterator<?> i = selection.iterator(); i.hasNext(); ) {
						
						for (Iterator iter = selectedDataRelovers.iterator(); iter.hasNext();) {
							Object object = iter.next();
							if (object instanceof EObject) {
								selectedDataResolverNames.add((String)DoradoECoreUtils.eGet((EObject)object,"name"));
							} else if (object instanceof DoradoModel) {
								selectedDataResolverNames.add((String)DoradoECoreUtils.eGet((EObject)((DoradoModel)object).getObject(),"name"));
							}	
						}
						
						Object value = i.next();
						
						// A node that is not an EObject ends the handler at once: later nodes are
						// not processed and the table and buttons are not refreshed.
						if (!(value instanceof EObject)) {
							return;
						}
						
						String objectName = null;
						if (value instanceof EObject) {
							objectName = (String)DoradoECoreUtils.eGet((EObject)value,"name");
						}
						
						if (!selectedDataRelovers.isEmpty()) {
							if (!ArrayUtils.contains(selectedDataResolverNames.toArray(), objectName)) {
								selectedDataRelovers.add(value);
							}
						
						} else {
							selectedDataRelovers.add(value);
						}
					}
					// Sets the same list as input so the table rebuilds its rows, then lets the
					// wizard recheck its buttons.
					dataResolverTableViewer.setInput(selectedDataRelovers);
					dataResolverTableViewer.refresh();
					getWizard().getContainer().updateButtons();
				}
				
			});
			Button removeButton = new Button(controlButtons, SWT.PUSH);
			removeButton.setText("Remove");
			GridData removeButtonGridData = new GridData();
			removeButtonGridData.verticalAlignment = GridData.FILL;
			removeButtonGridData.horizontalAlignment = GridData.FILL;
			removeButton.setLayoutData(removeButtonGridData);
			removeButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// Removes, by equality, each selected row that is an EObject or BaseDataType
					// from the chosen list; other rows are ignored.
					IStructuredSelection selection = (IStructuredSelection)dataResolverTableViewer.getSelection();
					List selectedDataResolverNames = new ArrayList();
					for (Iterator<?> i = selection.iterator(); i.hasNext(); ) {
						Object value = i.next();
						
						if ((value instanceof EObject) || (value instanceof BaseDataType)) {
							if (!selectedDataRelovers.isEmpty()) {
								selectedDataRelovers.remove(value);
							}
						}
					}
					dataResolverTableViewer.setInput(selectedDataRelovers);
					dataResolverTableViewer.refresh();
				}
				
			});
			Label spaceLabel = new Label(controlButtons, SWT.NONE);
			GridData spaceLabelGridData = new GridData();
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
			
			Composite parentComposite = new Composite(contents,SWT.NONE);
			GridData data1 = new GridData(SWT.FILL, SWT.FILL, true, true);
			data1.horizontalAlignment = SWT.END;
			parentComposite.setLayoutData(data1);
			GridLayout layout1 = new GridLayout();
			data1.horizontalAlignment = GridData.FILL;
			layout1.marginHeight = 0;
			layout1.marginWidth = 0;
			layout1.numColumns = 1;
			parentComposite.setLayout(layout1);
			
			// feature label
			Label featureLabel = new Label(parentComposite,SWT.NONE);
			featureLabel.setText("Parent");
			GridData featureLabelGridData = new GridData();
			featureLabelGridData.horizontalSpan = 2;
			featureLabelGridData.horizontalAlignment = GridData.FILL;
			featureLabelGridData.verticalAlignment = GridData.FILL;
			featureLabel.setLayoutData(featureLabelGridData);
			
			Table parentTable = new Table(parentComposite, SWT.BORDER | SWT.MULTI);
			GridData featureTableGridData = new GridData();
			featureTableGridData.widthHint = Display.getCurrent().getBounds().width / 5;
			featureTableGridData.heightHint = Display.getCurrent().getBounds().height / 3;
			featureTableGridData.verticalAlignment = GridData.FILL;
			featureTableGridData.horizontalAlignment = GridData.FILL;
			featureTableGridData.grabExcessHorizontalSpace = true;
			featureTableGridData.grabExcessVerticalSpace = true;
			
			parentTable.setLayoutData(featureTableGridData);
			
			dataResolverTableViewer = new TableViewer(parentTable);
			dataResolverTableViewer.setContentProvider(new DataResolverContentProvider());
			dataResolverTableViewer.setLabelProvider(new DataResolverLableProvider());
			
			// The prefill reads the wizard's object, not the page's object field; its parent
			// feature holds the chosen names separated by commas.
			EObject object = modelElementSelectWizard.getObject();
			String objectParents = (String) DoradoECoreUtils.eGet(object,"parent");
			// A fresh list replaces the constructor's, so the table holds only the prefilled
			// parents; the table gets its input only when there is at least one name.
			selectedDataRelovers = new ArrayList();
			if (objectParents != null && !"".equals(objectParents)) {
				// StringUtils.split drops empty tokens, so "a,,b" yields a and b. Each name is
				// resolved with getElementObject, which gives null when no data resolver has that
				// name.
				String[] parents = StringUtils.split(objectParents, ",");
				for (int i = 0; i < parents.length; i++) {
					selectedDataRelovers.add(getElementObject(parents[i]));
				}
				dataResolverTableViewer.setInput(selectedDataRelovers);
			}
			
			
		} else {
			// Single mode: the result list mirrors the tree selection and is rebuilt from scratch
			// on every change.
			dataResolverTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

				public void selectionChanged(SelectionChangedEvent event) {
					if (!selectedDataRelovers.isEmpty()) {
						selectedDataRelovers.clear();
					}
					IStructuredSelection selection = (IStructuredSelection)dataResolverTreeViewer.getSelection();
					for (Iterator<?> i = selection.iterator(); i.hasNext(); ) {
						Object value = i.next();
						if (value instanceof EObject) {
							selectedDataRelovers.add(value);
						} else if (value instanceof DoradoModel) {
							// A DoradoModel node contributes its wrapped object rather than
							// itself, so the list holds model objects.
							selectedDataRelovers.add(((DoradoModel)value).getObject());
						}
					
					}
					// Lets the wizard re-evaluate its navigation buttons after the selection
					// changes.
					getWizard().getContainer().updateButtons();
				}
			});
		}
		
		setControl(contents);
	}

	/**
	 * Tree input is whatever ModelQuery returns for the adapter and object;
	 * DataResolverTreeItemProvider interprets its structure.
	 */
	public Object getInput() {
		return ModelQuery.queryAllDataResolver(adapter,object);
	}
	
	/**
	 * Expects the table input to be a Collection and shows its elements in iteration order.
	 */
	public class DataResolverContentProvider implements IStructuredContentProvider {

		public Object[] getElements(Object parent) {
			return ((Collection)parent).toArray();
		}

		public void dispose() {
			
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			
		}
		
	}
	
	/**
	 * Every row gets the same image, and its text is the element's name feature, so each row must
	 * be an EObject.
	 */
	public class DataResolverLableProvider extends LabelProvider implements ITableLabelProvider {

		public Image getImage(Object element) {
			return DoradoImages.getImage("DirectDataResolver");
		}

		public String getColumnText(Object element, int columnIndex) {
			return getText(element);
		}

		public String getText(Object element) {
			return (String)DoradoECoreUtils.eGet((EObject)element,"name");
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
	 * Passes every element, so it never narrows the tree.
	 */
	class DataResolverFilter extends ViewerFilter {

		public boolean select(Viewer viewer, Object parentElement, Object element) {
			return true;
		}
		
	}
	
	/**
	 * Matches tree labels against typed wildcard text; when the text is null or empty, every
	 * element passes.
	 */
	public class WildcardFilter extends ViewerFilter {

		private String wMatch;

		public WildcardFilter() {

		}

		public void setMatchText(String match) {
			wMatch = match;
		}

		public boolean select(Viewer viewer, Object parentElement, Object element) {
			if (wMatch != null && !"".equals(wMatch))
				return isElementVisible(viewer, element, wMatch);
			else
				return true;
		}

		/**
		 * Builds the pattern from the typed text. Text with no '*', '?' or '.' is wrapped in
		 * stars, so "res" becomes "*res*" and matches anywhere; otherwise only a trailing star is
		 * added, so "res?" becomes "res?*" and is anchored at the start. The element stays visible
		 * if a descendant passes or its own label matches.
		 */
		public boolean isElementVisible(Viewer viewer, Object element, String patternString) {
			String wPatternString = "*";
			boolean noStar = (patternString.indexOf("*") < 0);
			boolean noQuest = (patternString.indexOf("?") < 0);
			boolean noDot = (patternString.indexOf(".") < 0);
			if (noStar & noQuest & noDot) {
				patternString = "*" + patternString;
			}
			wPatternString = patternString + wPatternString;

			// The parent check comes first, so a branch whose own label fails still shows when it
			// leads to a match.
			if (isParentMatch(viewer, element)) {
				return true;
			}

			if (isLeafMatch(viewer, element, wPatternString)) {
				return true;
			}
			return false;
		}

		public boolean isLeafMatch(Viewer viewer, Object element, String wPatternString) {
			Pattern pattern = null;
			try {
				// The pattern is rebuilt for every element checked, and a pattern that cannot be
				// compiled hides the element.
				pattern = PatternConstructor.createPattern(wPatternString, false, false);
			} catch (PatternSyntaxException e) {
				return false;
			}
			String text = null;
			boolean match = false;
			// List nodes always pass; only other nodes are matched against their tree label.
			if (element instanceof List) {
				return true;
			} else {
				text = ((DataResolverTreeItemLabelProvider) dataResolverTreeViewer.getLabelProvider()).getText(element);
			}

			if (text != null) {
				// matches() tests the whole label, which is why the pattern always ends with a
				// star.
				match = (pattern != null && pattern.matcher(text.subSequence(0, text.length())).matches());
			}
			return match;
		}

		public boolean isParentMatch(Viewer viewer, Object element) {
			if (viewer instanceof AbstractTreeViewer) {
				ITreeContentProvider provider = (ITreeContentProvider) ((AbstractTreeViewer) viewer).getContentProvider();
				// ViewerFilter.filter applies this filter's own select to the children, so the
				// check recurses down the tree and a node passes when any descendant passes.
				Object[] children = provider.getChildren(element);
				if (children != null && children.length > 0) {
					if (filter(viewer, element, children).length > 0) {
						return true;
					} else {
						return false;
					}
				}
			}
			return false;
		}
	}


	/**
	 * The tree label provider is given this page, which implements IDoradoLabelProvider.
	 */
	protected IBaseLabelProvider getItemLabelProvider() {
		return new DataResolverTreeItemLabelProvider(this);
	}

	protected ITreeContentProvider getItemProvider() {
		return new DataResolverTreeItemProvider(adapter,object);
	}

	/**
	 * Derives a font in the given style from the tree's current font. Each call allocates a new
	 * SWT Font that the caller owns and must dispose; the tree must already exist, so this works
	 * only after createControl.
	 */
	public Font getFont(int style) {
		FontData[] boldFontData = DoradoEditorFont.getFontData(dataResolverTreeViewer.getTree().getFont().getFontData(), style);
		Font boldFont = new Font(Display.getCurrent(), boldFontData);
		return boldFont;
	}
	
	/**
	 * Looks up a project data resolver by its name feature and returns the first match, or null
	 * when none has that name.
	 */
	private Object getElementObject(String moduleName) {
		List list = new ArrayList();
		Collection collection = ModelQuery.queryModelElementFromProject(adapter, list, object, "DataResolver");
		for (Iterator iter = collection.iterator(); iter.hasNext();) {
			Object object = iter.next();
			if (object instanceof EObject) {
				if (moduleName.equals(DoradoECoreUtils.eGet((EObject)object,"name"))) {
					return object;
				}
			}
			
		}
		return null;
	}


	public List getSelectionObjects() {
		return selectedDataRelovers;
	}


	/**
	 * This page gives no type or text, so both this getter and getSelectionText return null.
	 */
	public String getSelectionObjectsType() {
		return null;
	}


	/**
	 * Needs createControl to have run. expandAll makes the viewer create items for every node, so
	 * the recursive walk reaches the whole tree. The matching node is then revealed and selected;
	 * if there is none, the tree is collapsed.
	 */
	public void traverse() {
		dataResolverTreeViewer.expandAll();
		
		TreeItem[] items = dataResolverTreeViewer.getTree().getItems();
		for (int i = 0; i < items.length; i++) {
			traverse(items[i]);
		}
		
		if (selectedTreeItem != null) {
			dataResolverTreeViewer.reveal(selectedTreeItem.getData());
			dataResolverTreeViewer.setSelection(new StructuredSelection(new Object[] {selectedTreeItem.getData()}));
		}
		else
			dataResolverTreeViewer.collapseAll();
	}
	
	/**
	 * Depth-first walk. The name is the element's name feature, or the item text for other nodes.
	 * Later matches overwrite earlier ones, so the last matching item in walk order wins.
	 */
	private void traverse(TreeItem item) {
		Object object = item.getData();
		String name = null;
		if(object instanceof EObject){
			name = DoradoECoreUtils.getFeatureValue((EObject)object, "name");
		} else {
			name = item.getText();
		}
			
		if(name.equals(itemName)){
			selectedTreeItem = item;
		}

		TreeItem tempItem = item.getParentItem();
		while (tempItem != null) {
			tempItem = tempItem.getParentItem();
		}

		TreeItem[] items = item.getItems();
		for (int i = 0; i < items.length; i++) {
			traverse(items[i]);
		}
	}
	
	public String getSelectionText() {
		return null;
	}
	


	
}

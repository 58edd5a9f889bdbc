/*
 * Shows a wizard page for picking one or more values from a string array for a named feature of an
 * EObject. The constructor stores the array and reads the feature's current value. createControl
 * builds a filter box above a TableViewer whose input is the array's non-empty values. Each edit
 * of the filter restarts a system job that, on the UI thread, passes the text to WildCardFilter
 * and refreshes the table. traverse preselects the current value; getSelectionObjects returns the
 * selection and, in multi-selection mode, also writes it comma-joined into a text box that
 * getSelectionText reads back.
 */
package com.brivavia.ide.common.editor.wizard.page;

import com.brivavia.ide.common.editor.wizard.EnumElementSelectWizard;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoLabelProvider;
import com.brivavia.ide.core.font.DoradoEditorFont;
import com.brivavia.ide.core.images.DoradoImages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.internal.ui.util.PatternConstructor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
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
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.WorkbenchMessages;

public class EnumElementSelectionPage extends WizardPage implements
		IDoradoLabelProvider, IDoradoSelectionWizardPage {

	protected Text filterText;
	protected Text docText;
	protected TableViewer emuTableViewer;
	protected EnumElementSelectWizard emuElementSelectWizard;

	/**
	 * Holds the current filter text; FilterJob updates it, and createControl adds it to the table
	 * together with enumFilter.
	 */
	public WildCardFilter wildCardFilter;
	public EnumFilter enumFilter;

	public IAdaptable adapter;
	public EObject object;
	public String featureName;
	/**
	 * Set to true for every feature except itemCodes; it picks the table style and decides whether
	 * selectedText is created.
	 */
	public boolean singleSelection = false;
	public FilterJob filterJob;
	public String[] enumValues;
	/**
	 * The feature's current value, which traverse uses to preselect a row; it stays null when no
	 * object is given.
	 */
	public String itemName;
	/**
	 * Created only in multi-selection mode, so it is null for single selection and
	 * getSelectionText then returns null.
	 */
	public Text selectedText;

	public EnumElementSelectionPage(String pageName,
			EnumElementSelectWizard emuElementSelectWizard,
			IAdaptable adapter, EObject object, String featureName,
			String[] enumValues) {
		super(pageName);
		this.emuElementSelectWizard = emuElementSelectWizard;
		setTitle(featureName);
		setDescription("Select a new " + featureName + " .");
		setImageDescriptor(DoradoImages.getImageDescriptor("parentWizard"));
		wildCardFilter = new WildCardFilter();
		enumFilter = new EnumFilter();
		filterJob = new FilterJob();

		this.object = object;
		this.featureName = featureName;
		this.adapter = adapter;
		this.enumValues = enumValues;

		// Without an object there is no current value to read, so nothing is preselected later.
		if (object != null) {
			itemName = DoradoECoreUtils.getFeatureValue(object,
					featureName);
		}
		// featureName must be non-null here, or equals throws before the page is built.
		if (!featureName.equals("itemCodes")) {
			singleSelection = true;
		}
	}

	@Override
	public void createControl(Composite parent) {
		Composite contents = new Composite(parent, SWT.NONE);
		GridLayout contentsGridLayout = new GridLayout();
		contentsGridLayout.numColumns = 3;
		contents.setLayout(contentsGridLayout);
		GridData contentsGridData = new GridData();
		contentsGridData.horizontalAlignment = GridData.FILL;
		contentsGridData.verticalAlignment = GridData.FILL;
		contents.setLayoutData(contentsGridData);

		Group filterGroupComposite = new Group(contents, SWT.NONE);
		filterGroupComposite.setText("Filter available " + featureName);
		filterGroupComposite.setLayout(new GridLayout(3, false));
		filterGroupComposite.setLayoutData(new GridData(SWT.FILL, -1, true,
				false, 3, 1));

		Label label = new Label(filterGroupComposite, SWT.NONE);
		label.setText(featureName + " filter:");
		filterText = new Text(filterGroupComposite, SWT.SINGLE | SWT.BORDER
				| SWT.SEARCH | SWT.ICON_CANCEL);
		filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Every keystroke in the filter reschedules the filter job rather than refreshing the
		// table directly.
		filterText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				applyFilter();
			}
		});

		filterText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Arrow-down moves focus from the filter box into the list so the user can go on
				// choosing with the keyboard.
				if (e.keyCode == SWT.ARROW_DOWN) {
					emuTableViewer.getControl().setFocus();
				}
			}

			public void keyReleased(KeyEvent e) {

			}
		});

		Composite choiceComposite = new Composite(contents, SWT.NONE);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.horizontalAlignment = GridData.END;
		choiceComposite.setLayoutData(data);
		GridLayout layout = new GridLayout();
		data.horizontalAlignment = GridData.FILL;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.numColumns = 1;

		choiceComposite.setLayout(layout);
		Label choiceLabel = new Label(choiceComposite, SWT.NONE);
		choiceLabel.setText("Choice " + featureName + ":");
		GridData choiceLabelGridData = new GridData();
		choiceLabelGridData.verticalAlignment = GridData.FILL;
		choiceLabelGridData.horizontalAlignment = GridData.FILL;
		choiceLabel.setLayoutData(choiceLabelGridData);
		Table table = null;
		// The two style values differ only by selection mode; the multi-selection one goes with
		// the extra selectedText box below.
		if (!singleSelection) {
			table = new Table(choiceComposite, 67587);
		} else {
			table = new Table(choiceComposite, 2049);
		}
		GridData choiceTableGridData = new GridData();
		// The size hints follow the display size; for example, a 1920x1080 display gives a 384 by
		// 360 pixel hint.
		choiceTableGridData.widthHint = Display.getCurrent().getBounds().width / 5;
		choiceTableGridData.heightHint = Display.getCurrent().getBounds().height / 3;
		choiceTableGridData.verticalAlignment = GridData.FILL;
		choiceTableGridData.horizontalAlignment = GridData.FILL;
		choiceTableGridData.grabExcessHorizontalSpace = true;
		choiceTableGridData.grabExcessVerticalSpace = true;
		table.setLayoutData(choiceTableGridData);
		emuTableViewer = new TableViewer(table);
		emuTableViewer.setContentProvider(new EnumContentProvider());
		emuTableViewer.setLabelProvider(new EnumLableProvider());
		// Both filters are added after the input is set, and their order does not matter because
		// an element must pass both.
		emuTableViewer.setInput(getInput());
		emuTableViewer.addFilter(wildCardFilter);
		emuTableViewer.addFilter(enumFilter);

		emuTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// The wizard's buttons are refreshed on every selection change, so the page's
				// completion state follows the current choice.
				getWizard().getContainer().updateButtons();
			}
		});
		// The text box spans all three grid columns under the table.
		if (!singleSelection) {
			selectedText = new Text(contents, SWT.BORDER);
			GridData gridData = new GridData();
			gridData.horizontalSpan = 3;
			gridData.verticalAlignment = GridData.FILL;
			gridData.horizontalAlignment = GridData.FILL;
			selectedText.setLayoutData(gridData);
		}

		setControl(contents);
	}

	/**
	 * Builds the table input by skipping empty strings: for example, {"", "A", "B"} gives [A, B].
	 * enumValues must be non-null or the loop throws.
	 */
	private Object getInput() {
		List list = new ArrayList();
		for (String value : enumValues) {
			if (!"".equals(value)) {
				list.add(value);
			}
		}
		return list;
	}

	/**
	 * Expects the List built by getInput as its input and returns that list's items as the table
	 * rows.
	 */
	public class EnumContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object parent) {
			return ((List) parent).toArray();
		}

		@Override
		public void dispose() {

		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}
	}

	/**
	 * Each row shows the value string itself, with the same image, looked up by featureName, on
	 * every row.
	 */
	public class EnumLableProvider extends LabelProvider implements ITableLabelProvider {
		public Image getImage(Object element) {
			return DoradoImages.getImage(featureName);
		}

		public String getColumnText(Object element, int columnIndex) {
			return getText(element);
		};

		public String getText(Object element) {
			return (String) element;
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

		public Image getColumnImage(Object element, int columnIndex) {
			return getImage(element);
		}
	}

	/**
	 * Accepts every element, so the only filtering comes from WildCardFilter.
	 */
	class EnumFilter extends ViewerFilter {
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			return true;
		}
	}

	/**
	 * Cancelling first means a fast run of keystrokes leaves one pending job, which reads the
	 * latest text when it runs.
	 */
	protected void applyFilter() {
		filterJob.cancel();
		if (wildCardFilter != null) {
			filterJob.schedule();
		}
	}

	private class FilterJob extends Job {
		public FilterJob() {
			super(WorkbenchMessages.FilteredItemsSelectionDialog_jobLabel);
			// A system job is kept out of the user-facing progress views, so filtering adds no
			// progress entries.
			setSystem(true);
		}

		protected IStatus run(final IProgressMonitor monitor) {
			// Job.run runs off the UI thread, so the widget reads and the refresh are passed to
			// the display thread and wait for it there.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					try {
						String name = filterText.getText();
						wildCardFilter.setMatchText(name);
						emuTableViewer.refresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return Status.OK_STATUS;
		}
	}

	public class WildCardFilter extends ViewerFilter {
		private String wMatch;

		public void setMatchText(String match) {
			this.wMatch = match;
		}

		public boolean select(Viewer viewer, Object parentElement, Object element) {
			// A null or empty match text shows every element.
			if (wMatch != null && !"".equals(wMatch)) {
				return isElementVisible(viewer, element, wMatch);
			} else {
				return true;
			}
		}

		public boolean isElementVisible(Viewer viewer, Object element, String patternString) {
			String wPatternString = "*";
			// Text with no *, ? or . is given a leading *, and a trailing * is always added. So
			// "abc" becomes "*abc*" and matches values containing abc anywhere, while "a.b"
			// becomes "a.b*" and stays anchored at the start.
			if ((patternString.indexOf("*") < 0) 
					& (patternString.indexOf("?") < 0)
					& (patternString.indexOf(".") < 0)) {
				patternString = "*" + patternString;
			}
			wPatternString = patternString + "*";
			// An element is kept if its own label matches or, in a tree, if any child passes this
			// filter.
			if (isParentMatch(viewer, element)
					|| isLeafMatch(viewer, element, wPatternString)) {
				return true;
			} else {
				return false;
			}
		}

		public boolean isLeafMatch(Viewer viewer, Object element, String wPatternString) {
			Pattern pattern = null;
			try {
				// If the pattern cannot be compiled, the element is hidden instead of throwing.
				pattern = PatternConstructor.createPattern(wPatternString, false, false);
			} catch (PatternSyntaxException ex) {
				return false;
			}
			String text = null;
			boolean isMatch = false;
			if (element instanceof List) {
				return true;
			}
			// Reads the label through the table's label provider, so the viewer must still use
			// EnumLableProvider or this cast fails.
			text = ((EnumLableProvider) emuTableViewer.getLabelProvider()).getText(element);
			if (text != null) {
				isMatch = pattern != null
						&& pattern.matcher(text.subSequence(0, text.length()))
								.matches();
			}
			return isMatch;
		}

		/**
		 * Applies only to tree viewers; TableViewer is not an AbstractTreeViewer, so on this page
		 * it always returns false.
		 */
		public boolean isParentMatch(Viewer viewer, Object element) {
			if (viewer instanceof AbstractTreeViewer) {
				ITreeContentProvider provider = (ITreeContentProvider) ((AbstractTreeViewer) viewer)
						.getContentProvider();
				Object[] children = provider.getChildren(element);
				if (children != null && children.length > 0) {
					if (this.filter(viewer, element, children).length > 0) {
						return true;
					} else {
						return false;
					}
				}
			}
			return false;
		}
	}

	@Override
	public Font getFont(int style) {
		// Each call makes a new Font from the table's current font data, changed to the requested
		// style.
		FontData[] boldFontData = DoradoEditorFont.getFontData(emuTableViewer.getTable().getFont()
						.getFontData(), style);
		Font boldFont = new Font(Display.getCurrent(), boldFontData);
		return boldFont;
	}

	/**
	 * Copies the selection into a new list and, as a side effect, writes it to selectedText. For
	 * example, selecting A and B builds "A,B," and writes "A,B"; an empty selection writes an
	 * empty string.
	 */
	@Override
	public List getSelectionObjects() {
		List list = new ArrayList();
		IStructuredSelection selection = (IStructuredSelection) emuTableViewer.getSelection();
		Iterator iter = selection.iterator();
		while (iter.hasNext()) {
			Object enumnObject = iter.next();
			list.add(enumnObject);
		}
		StringBuffer values = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			values.append(list.get(i));
			values.append(",");
		}
		// selectedText is written only in multi-selection mode, so getSelectionText shows this
		// result only after this method has run.
		if (selectedText != null) {
			selectedText.setText(StringUtils.substringBeforeLast(values
					.toString(), ","));
		}
		return list;
	}

	/**
	 * Preselects the row whose text equals the feature's current value and scrolls it to the top;
	 * it needs createControl to have run first.
	 */
	@Override
	public void traverse() {
		if (itemName != null) {
			TableItem[] items = emuTableViewer.getTable().getItems();
			for (int i = 0; i < items.length; i++) {
				String name = items[i].getText();
				// The first matching row wins, and nothing is selected when no row matches or the
				// row is hidden by the filter.
				if (name.equals(itemName)) {
					emuTableViewer.setSelection(new StructuredSelection(
							new Object[] { items[i].getData() }));
					emuTableViewer.getTable().setTopIndex(i);
					break;
				}
			}
		}
	}

	@Override
	public String getSelectionObjectsType() {
		return null;
	}

	/**
	 * Returns whatever selectedText currently holds: the text last written by getSelectionObjects,
	 * or any edits the user made after it.
	 */
	@Override
	public String getSelectionText() {
		if (selectedText != null) {
			return selectedText.getText();
		}
		return null;
	}
}

/*
 * Builds a sash with the element tree on the left and the palette on the right, then adds the
 * heading bars. createControl must run before refresh, filterPalette, clearFilterTxt or
 * setPaletteMenuCreator, because those methods use the widgets it creates. The extension and robot
 * action collections are only stored by their setters; they reach the heading when refresh runs,
 * and refresh also rebuilds every bar. Subclasses change the tree filter, the filter and search
 * bars, the run bar and the palette edit-part factory by overriding the hook methods.
 */
package com.brivavia.ide.common.editor.pane;

import com.brivavia.ide.common.editor.palette.DoradoPaletteEditPartFactory;
import com.brivavia.ide.common.editor.palette.DoradoPaletteViewer;
import com.brivavia.ide.common.editor.pane.menu.DoradoPaletteContextMenuCreator;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;
import com.brivavia.ide.core.images.DoradoImages;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.edit.ui.dnd.LocalTransfer;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.dnd.TemplateTransferDragSourceListener;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteTemplateEntry;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Body of a properties page: a heading with the selection's actions, filter, search and run
 * bars above the element tree, and beside it a palette of the children the selection can take,
 * with a filter field and a drop-down of its drawers. Palette entries are dragged onto the tree.
 * The bars are built in createControl, after the subclass is constructed.
 */
public class PropertiesEditorPane {

	public IWorkbenchPage page;
	public IWorkbenchPart part;
	protected DoradoEditorHeading formHeading;
	protected TreeViewer viewer;
	protected PaletteViewer paletteViewer;
	protected Text filterTxt;
	protected Action paletteMenuAction;
	/**
	 * Nothing in this class reads it; it is held only for its getter and setter.
	 */
	private String searchPatternString;
	/**
	 * Held until refresh passes it to the heading; setting it alone does not change the bars.
	 */
	private Collection extensionActions;
	private Collection rebotActions;

	public PropertiesEditorPane(IWorkbenchPage page, IWorkbenchPart part) {
		this.page = page;
		this.part = part;
	}

	public void createControl(Composite parent) {
		SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
		Composite left = new Composite(sash, SWT.NONE);
		left.setLayout(noMargins(new GridLayout()));
		formHeading = new DoradoEditorHeading(left, SWT.NONE);
		formHeading.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		formHeading.setFont(JFaceResources.getBannerFont());
		formHeading.setSeparatorVisible(true);
		viewer = new TreeViewer(left, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		// Hook method; the default returns null, which adds no filter.
		ViewerFilter filter = getViewerFilter();
		if (filter != null) {
			viewer.addFilter(filter);
		}

		Composite right = new Composite(sash, SWT.NONE);
		right.setLayout(noMargins(new GridLayout(2, false)));
		filterTxt = new Text(right, SWT.BORDER | SWT.SEARCH | SWT.ICON_CANCEL);
		filterTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Refilters the palette on every change, using the field's full text; an empty text shows
		// every entry again.
		filterTxt.addModifyListener(e -> filterPalette(filterTxt.getText()));
		ToolBarManager paletteBar = new ToolBarManager(new ToolBar(right, SWT.FLAT));
		// Has no run body of its own; its drop-down comes from setPaletteMenuCreator, and it stays
		// disabled until a creator is set.
		paletteMenuAction = new Action("", Action.AS_DROP_DOWN_MENU) {
		};
		paletteMenuAction.setImageDescriptor(DoradoImages.getImageDescriptor("PaletteFolder"));
		paletteMenuAction.setEnabled(false);
		paletteBar.add(paletteMenuAction);
		// Forces the toolbar to create the button now.
		paletteBar.update(true);
		paletteViewer = new DoradoPaletteViewer(crateDoradoPaletteEditPartFactory());
		paletteViewer.createControl(right);
		// entries are selected, and so dragged, only through a domain's tools
		paletteViewer.setEditDomain(new EditDomain());
		paletteViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		// Uses EMF's LocalTransfer so the dragged entry object passes to the drop side within the
		// same application.
		paletteViewer.addDragSourceListener(new TemplateTransferDragSourceListener(paletteViewer) {
			public org.eclipse.swt.dnd.Transfer getTransfer() {
				return LocalTransfer.getInstance();
			}

			// the entry pressed on: the palette's selection moves while the pointer is dragged over it
			private Object template;

			public void dragSetData(DragSourceEvent event) {
				event.data = template;
				// Also registers the object with LocalTransfer, which is where the drop side reads
				// it from.
				LocalTransfer.getInstance().javaToNative(event.data, null);
			}

			public void dragStart(DragSourceEvent event) {
				// Captured when the drag starts, because the palette's selection can change while
				// the pointer moves over it.
				template = selectedEntry();
				// Cancels the drag unless exactly one template entry is selected; two selected
				// parts, or a plain tool entry, give null and no drag.
				event.doit = template != null;
			}

			private Object selectedEntry() {
				List selection = paletteViewer.getSelectedEditParts();
				Object model = selection.size() == 1 ? ((EditPart) selection.get(0)).getModel() : null;
				return model instanceof PaletteTemplateEntry ? model : null;
			}
		});
		// The tree takes three quarters of the width and the palette one quarter.
		sash.setWeights(new int[] { 3, 1 });
		// Runs last, because the bars need formHeading and the tree to exist.
		createBars();
	}

	private static GridLayout noMargins(GridLayout layout) {
		// Removes the margins and vertical spacing so the heading and the tree sit flush.
		layout.marginWidth = layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		return layout;
	}

	private void createBars() {
		// Emptying the toolbar first keeps repeated calls from refresh from adding duplicate
		// items; the bars are then added in a fixed order: properties, filter, search, run.
		formHeading.getToolBarManager().removeAll();
		formHeading.createPropertiesEditorToolBar();
		createPropertiesEditorFilterBar();
		createQuickSearchBar();
		createRunToolBar();
		// Updates and lays out once, after all items are added, so the new items appear.
		formHeading.updateToolBar();
		formHeading.layout();
	}

	/**
	 * Shows the object's name and icon in the heading and rebuilds the bars with the actions set
	 * for it.
	 */
	public void refresh(Object object) {
		// Name and icon are set only when the tree has an ILabelProvider; otherwise the heading
		// keeps its earlier text.
		if (viewer.getLabelProvider() instanceof ILabelProvider) {
			ILabelProvider labelProvider = (ILabelProvider) viewer.getLabelProvider();
			formHeading.setText(labelProvider.getText(object));
			formHeading.setImage(labelProvider.getImage(object));
		}
		// Passes on whatever collections were set last, which may be null.
		formHeading.setExtensionActions(extensionActions);
		formHeading.setRebotAtions(rebotActions);
		createBars();
	}

	/**
	 * Shows only palette entries whose label contains the text (ignoring case), and drawers with
	 * at least one such entry.
	 */
	protected void filterPalette(String text) {
		PaletteRoot root = paletteViewer.getPaletteRoot();
		if (root == null) {
			return;
		}
		// Example: " Btn " becomes "btn", so an entry labelled "Button" stays and one labelled
		// "Label" is hidden. An empty pattern matches every non-null label, because contains("")
		// is true.
		String pattern = text.trim().toLowerCase();
		for (Object drawer : root.getChildren()) {
			if (drawer instanceof PaletteContainer) {
				boolean any = false;
				for (Object child : ((PaletteContainer) drawer).getChildren()) {
					PaletteEntry entry = (PaletteEntry) child;
					// An entry with a null label is hidden even when the pattern is empty.
					boolean match = entry.getLabel() != null && entry.getLabel().toLowerCase().contains(pattern);
					entry.setVisible(match);
					any |= match;
				}
				((PaletteContainer) drawer).setVisible(any || pattern.length() == 0);
			}
		}
	}

	public void clearFilterTxt() {
		// setText fires the modify listener, so clearing the field also refilters the palette to
		// show every entry.
		filterTxt.setText("");
	}

	public void setPaletteMenuCreator(DoradoPaletteContextMenuCreator menuCreator) {
		paletteMenuAction.setMenuCreator(menuCreator);
		// A null creator disables the button.
		paletteMenuAction.setEnabled(menuCreator != null);
	}

	public void setExtensionActions(Collection extensionActions) {
		this.extensionActions = extensionActions;
	}

	public void setRebotACollections(Collection rebotActions) {
		this.rebotActions = rebotActions;
	}

	public ViewerFilter getViewerFilter() {
		return null;
	}

	public PropertiesEditorFilterBar createPropertiesEditorFilterBar() {
		// createBars ignores the returned bar.
		return new PropertiesEditorFilterBar(this, formHeading);
	}

	public PropertiesQuickSearchBar createQuickSearchBar() {
		return new PropertiesQuickSearchBar(this, formHeading);
	}

	/**
	 * Empty by default; it is called on every createBars, after the search bar is added.
	 */
	public void createRunToolBar() {
	}

	public DoradoPaletteEditPartFactory crateDoradoPaletteEditPartFactory() {
		// Hook for the factory that makes the palette's edit parts; createControl calls it once.
		return new DoradoPaletteEditPartFactory();
	}

	public IWorkbenchPage getPage() {
		return page;
	}

	public StructuredViewer getViewer() {
		return viewer;
	}

	public PaletteViewer getPaletteViewer() {
		return paletteViewer;
	}

	public String getSearchPatternString() {
		return searchPatternString;
	}

	public void setSearchPatternString(String searchPatternString) {
		this.searchPatternString = searchPatternString;
	}
}

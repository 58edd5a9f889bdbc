/*
 * Builds the first page of the new view file wizard: a checkbox, a tree of stencil providers
 * grouped by category, a preview label and an author label. The page chooses the next wizard
 * through WizardSelectionPage nodes. Unchecked, it offers a no-template node; checked, it offers a
 * node for the provider picked in the tree. Nodes are cached in nodeCache, so picking an entry
 * again reuses its node. The helper classes in this package fill the tree and send its events back
 * here, and selectedProvider is shared with ThumbnailPaintListener.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.core.stencil.IDoradoStencilProvider;
import com.brivavia.ide.extension.provider.IDoradoExtensionStentilProvider;
import com.brivavia.ide.extension.util.DoradoExtensionStencilUtil;
import com.brivavia.ide.view.editor.ViewEditorPlugin;
import com.brivavia.ide.view.editor.wizard.NewStencilViewFileWizard;
import com.brivavia.ide.view.editor.wizard.ViewWizardNode;
import com.brivavia.ide.view.editor.wizard.model.StencilGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public final class StencilTemplatePage extends WizardSelectionPage implements IWizardPage {
	/**
	 * Flag returned by canFinishEarly; createControl resets it to false.
	 */
	private boolean finishEarly;
	private static final int TREE_HEIGHT = 380;
	private static final int TREE_WIDTH = 200;
	/**
	 * Holds the whole extension resource string as a single element; the string is not split at
	 * commas.
	 */
	public static final List FILE_EXTENSIONS = Collections.unmodifiableList(Arrays
			.asList(new String[] { ViewEditorPlugin.INSTANCE.getString("_UI_ViewEditorFilenameExtensions") }));

	/**
	 * The same resource string with the spacing around each comma normalized, so "a ,b" becomes
	 * "a, b".
	 */
	public static final String FORMATTED_FILE_EXTENSIONS = ViewEditorPlugin.INSTANCE.getString(
			"_UI_ViewEditorFilenameExtensions").replaceAll("\\s*,\\s*", ", ");

	private Collection templateCollection = new ArrayList();
	private List templateList = new ArrayList();
	NewStencilViewFileWizard wizard;
	/**
	 * Keys are the string "newViewFile" for the no-template node and each IDoradoStencilProvider
	 * for its template node, so each key gets its node built at most once.
	 */
	Map nodeCache = new HashMap();
	private Composite container;
	Button selectTemplateButton;
	private Label availableLabel;
	private TreeViewer templateViewer;
	Label previewLabel;
	Label authorLabel;
	/**
	 * Workbench selection handed to each ViewWizardNode this page creates.
	 */
	IStructuredSelection initialSelection; 
	/**
	 * Provider last picked in the tree, read by ThumbnailPaintListener on every repaint; selecting
	 * a group does not clear it.
	 */
	IDoradoStencilProvider selectedProvider;

	public StencilTemplatePage(NewStencilViewFileWizard wizard, String pageId, IStructuredSelection selection) {
		super(pageId);
		setTitle("Select Templetes");
		setDescription("Select one of the available templates to generate view file.");
		this.wizard = wizard;
		this.initialSelection = selection;
	}

	public final void createControl(Composite parent) {
		initializeDialogUnits(parent);
		container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout());
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		container.setLayout(layout);

		selectTemplateButton = new Button(container, SWT.CHECK);
		selectTemplateButton.setSelection(false);
		selectTemplateButton.setText("Select template");
		GridData buttonGd = new GridData();
		buttonGd.horizontalAlignment = SWT.FILL;
		buttonGd.horizontalSpan = 2;
		buttonGd.grabExcessHorizontalSpace = true;
		selectTemplateButton.setLayoutData(buttonGd);
		// Each toggle calls toggleTemplateSelection, which enables or disables the tree and swaps
		// the selected node.
		selectTemplateButton.addSelectionListener(new TemplateToggleListener(this));
		addSpacer(container, 2);

		availableLabel = new Label(container, SWT.NONE);
		availableLabel.setText("Available Templates:");
		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 2;
		gd.grabExcessHorizontalSpace = true;
		availableLabel.setLayoutData(gd);
		addSpacer(container, 2);

		gd = new GridData();
		gd.verticalSpan = 2;
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		gd.heightHint = TREE_HEIGHT;
		gd.widthHint = TREE_WIDTH;
		// The content provider expands the grouped list from initTemplateList into groups and
		// providers; selection changes are routed to onSelectionChanged.
		templateViewer = new TreeViewer(container);
		templateViewer.setContentProvider(new TemplateContentProvider(this));
		templateViewer.setLabelProvider(new TemplateLabelProvider(this));
		List groupedList = initTemplateList();
		templateViewer.setInput(groupedList);
		templateViewer.addSelectionChangedListener(new TemplateSelectionListener(this));
		templateViewer.getControl().setLayoutData(gd);
		// The tree starts disabled to match the unchecked checkbox, so a template can only be
		// chosen after checking it.
		templateViewer.getControl().setEnabled(false);


		previewLabel = new Label(container, SWT.BORDER);
		gd = new GridData(); 
		gd.verticalAlignment = SWT.FILL;
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessVerticalSpace = true;

		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = 436;
		gd.heightHint = 420;
		previewLabel.setLayoutData(gd);
		previewLabel.setText("Create a view file using one of the templates");
		// The listener sits on the parent, so each repaint of the parent rescales the selected
		// thumbnail to the preview label's current size.
		parent.addPaintListener(new ThumbnailPaintListener(this));
		
		authorLabel = new Label(container, SWT.NONE);
		gd = new GridData(); 
		gd.verticalAlignment = SWT.FILL;
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		authorLabel.setLayoutData(gd);

		buttonGd.widthHint = templateViewer.getControl().getBounds().width + previewLabel.getBounds().width;
		setControl(container);

		// The no-template node is selected below, so the user can move on without choosing a
		// template; WizardSelectionPage lets the page flip to the next page only while a node is
		// selected.
		setCanFinishEarly(false);
		setPageComplete(false);
		IWizardNode node = (IWizardNode) nodeCache.get("newViewFile");
		if (node == null) {
			node = new ViewWizardNode(wizard.getWorkbench(), initialSelection);
			nodeCache.put("newViewFile", node);
		}
		setSelectedNode(node);
	}

	/**
	 * Checked: the tree is enabled and the node cleared, so the page cannot advance until
	 * onSelectionChanged picks a provider. Unchecked: the cached or new no-template node is
	 * selected again.
	 */
	final void toggleTemplateSelection() {
		boolean toggle = selectTemplateButton.getSelection();
		templateViewer.getControl().setEnabled(toggle);
		if (toggle == false) {
			IWizardNode node = (IWizardNode) nodeCache.get("newViewFile");
			if (node == null) {
				node = new ViewWizardNode(wizard.getWorkbench(), initialSelection);
				nodeCache.put("newViewFile", node);
			}
			setSelectedNode(node);
		} else {
			setSelectedNode(null);
		}
	}

	/**
	 * Events are ignored while the checkbox is unchecked. A StencilGroup only shows its name and
	 * clears the author, leaving the current node as it was. Any other element is treated as a
	 * provider: it is previewed, and its cached or new node is selected.
	 */
	void onSelectionChanged(SelectionChangedEvent event) {
		if (selectTemplateButton.getSelection()) { // 选中模板了
			if (event.getSelection() instanceof IStructuredSelection) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				Object firstElement = selection.getFirstElement();
				if (firstElement instanceof StencilGroup) {
					showCategory((StencilGroup) firstElement);
					authorLabel.setText("");
				} else if (firstElement != null) {
					selectedProvider = (IDoradoStencilProvider)firstElement;
					// Providers in the "BDF1" category raise a warning dialog but are still
					// selected.
					if ("BDF1".equals(selectedProvider.getCategory())) {
						MessageDialog.openWarning(null, "警告", "通过该BDF1模版创建的视图文件已不支持BDF2.");
					}
					
					showThumbnail(selectedProvider);

					showAuthor(selectedProvider);
					IWizardNode node = (IWizardNode) nodeCache.get(selectedProvider);
					if (node == null) {
						node = new ViewWizardNode(wizard.getWorkbench(), initialSelection, selectedProvider);
						nodeCache.put(selectedProvider, node);
					}
					setSelectedNode(node);
				}
			}
		}
	}
	
	private void showCategory(StencilGroup category) {
		previewLabel.setText(category.getName());
	}

	/**
	 * Shows the first thumbnail at its own size until the next repaint rescales it; an empty list
	 * or a null first image leaves the previous preview in place.
	 */
	private void showThumbnail(IDoradoStencilProvider provider) {
		if (provider != null) {
			List thumbnails = provider.getThumbnails();
			if (!thumbnails.isEmpty()) {
				Image img = (Image)thumbnails.get(0);
				if (img != null) {
					previewLabel.setImage(img);
				}
			}
		}
	}
	
	/**
	 * A null author clears the label, so no author text from a previous provider is left behind.
	 */
	private void showAuthor(IDoradoStencilProvider provider) {
		if (provider != null) {
			String stencilAuthor = provider.getAuthor();
			if (stencilAuthor != null) {
				authorLabel.setText("Create by " + stencilAuthor);
			} else {
				authorLabel.setText("");
			}
		}
	}
	
	// Draws the image scaled to the given size and disposes the source image.
	static Image scaleImage(Image image, int boundWidth, int boundHeight) {
		// Stretches the whole source to exactly boundWidth by boundHeight, so the aspect ratio is
		// not kept. Both sizes must be positive because SWT rejects a zero-size Image, and the
		// caller owns and must dispose the result.
		Image result = new Image(Display.getDefault(), boundWidth, boundHeight);
		GC gc = new GC(result);
		gc.setAntialias(SWT.ON);
		gc.setInterpolation(SWT.HIGH);
		gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height, 0, 0, boundWidth, boundHeight);
		gc.dispose();
		image.dispose();

		return result;
	}

	/**
	 * Adds a separator with zero size hints across horizontalSpan columns, so it fills a grid row
	 * as a thin break.
	 */
	private static void addSpacer(Composite parent, int horizontalSpan) {
		Label spacer = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = horizontalSpan;
		gd.horizontalIndent = 0;
		gd.widthHint = 0;
		gd.heightHint = 0;
		spacer.setLayoutData(gd);
	}

	public final List initTemplateList() {
		List stencilProviderList = DoradoExtensionStencilUtil.getStencilProvider();
		return groupByCategory(stencilProviderList);
	}

	/**
	 * Groups providers by category in order of first appearance: [A(X), B(null), C(X)] becomes
	 * [group X{A, C}, B]. Every element must be an IDoradoExtensionStentilProvider or the cast
	 * fails.
	 */
	private static List groupByCategory(List sourceList) {
		Map map = new HashMap();
		List rt = new ArrayList();
		for (int i = 0; i < sourceList.size(); i++) {
			IDoradoExtensionStentilProvider provider = (IDoradoExtensionStentilProvider) sourceList.get(i);
			String category = provider.getCategory();
			// Providers with a null category stay at the top level as leaves.
			if (category != null) {
				StencilGroup stencilGroup = (StencilGroup) map.get(category);
				if (stencilGroup == null) {
					stencilGroup = new StencilGroup(category);
					map.put(category, stencilGroup);
				}
				
				stencilGroup.getStencilList().add(provider);
				// A group is added to the result only when first used, so it keeps the position of
				// its first provider.
				if (!rt.contains(stencilGroup)) {
					rt.add(stencilGroup);
				}
				continue;
			}
			rt.add(provider);
		}
		return rt;
	}

	public final void setCanFinishEarly(boolean canFinishEarly) {
		finishEarly = canFinishEarly;
	}

	public final boolean canFinishEarly() {
		return finishEarly;
	}

}

/*
 * Shows a workbench view with a tree of JSDoc packages read from JsDocModelFactory, and opens or
 * activates a JsDocEditor for the package the user selects. Selections made in this view reach
 * selectionChanged, which hands them to openJsDocEditor. Part open and close events keep
 * openEditors in step with the JsDocEditor instances that exist. currentEditor remembers the last
 * editor opened or activated, so selecting the same package again does nothing. Both listeners are
 * added in createPartControl and removed in dispose.
 */
package com.brivavia.ide.jsdoc.views;

import com.brivavia.ide.jsdoc.editors.JsDocEditor;
import com.brivavia.ide.jsdoc.editors.JsDocEditorInput;
import com.brivavia.ide.jsdoc.model.JsDocModelFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.MapUtils;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;

public class JsDocPackageViewPart extends ViewPart implements
		ISelectionListener, IPartListener {

	public static final String ID = "com.brivavia.ide.jsdoc.views.JsDocPackageView";

	private TreeViewer packageTreeViewer;

	/**
	 * The "packages" array of the model, sorted in place and used as tree input; it stays null
	 * when that value is not a JSONArray.
	 */
	private List list;

	/**
	 * Maps a package JSON object to the JsDocEditor part showing it.
	 */
	private Map openEditors = new HashMap();

	private FormToolkit toolkit;

	private ScrolledForm form;

	/**
	 * Last editor opened or activated from this view; partClosed resets it to null when that
	 * editor closes.
	 */
	JsDocEditor currentEditor;

	/**
	 * Key under which the title font is stored in the shared JFace font registry.
	 */
	private static final String TITLE_FONT = "org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyTitle";

	public void createPartControl(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		comp.setLayout(layout);
		toolkit = new FormToolkit(new FormColors(comp.getDisplay()));

		form = toolkit.createScrolledForm(comp);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		form.setLayoutData(gd);
		layout = new GridLayout(1, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		form.getBody().setLayout(layout);

		// 设置标题
		if (!JFaceResources.getFontRegistry().hasValueFor(TITLE_FONT)) {
			FontData[] fontData = JFaceResources.getFontRegistry()
					.getBold(JFaceResources.DEFAULT_FONT).getFontData();
			fontData[0].setHeight(fontData[0].getHeight() + 3);
			JFaceResources.getFontRegistry().put(TITLE_FONT, fontData);
		}
		Font font = JFaceResources.getFont(TITLE_FONT);
		form.setFont(font);
		form.setText("Dorado JSDoc");
		toolkit.decorateFormHeading(form.getForm());
		form.getToolBarManager().update(true);

		// form内容区域的复合控件
		Composite contentComposite = toolkit.createComposite(form.getBody(),
				SWT.WRAP);
		layout = new GridLayout(1, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		contentComposite.setLayout(layout);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		contentComposite.setLayoutData(gd);

		// Must run before setInput below, because it fills list.
		initializePackage();

		// 创建树视图
		packageTreeViewer = new TreeViewer(contentComposite, SWT.MULTI
				| SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, true)
				.applyTo(packageTreeViewer.getControl());
		// Publishing the tree as selection provider is what makes its clicks reach
		// selectionChanged, since the listener is registered under this view's ID.
		getSite().setSelectionProvider(packageTreeViewer);
		packageTreeViewer.setContentProvider(new BaseWorkbenchContentProvider());
		packageTreeViewer.setLabelProvider(new WorkbenchLabelProvider());
		packageTreeViewer.setInput(list);

		// 添加选择监听器
		getSite().getWorkbenchWindow().getSelectionService()
				.addSelectionListener(ID, this);

		// 增加一个part的监听，用来判断editor的创建和销毁
		getViewSite().getWorkbenchWindow().getPartService()
				.addPartListener(this);
	}

	public void dispose() {
		super.dispose();
		if (toolkit != null) {
			toolkit.dispose();
		}
		// The listeners are removed so the workbench stops calling back into a disposed view.
		getSite().getWorkbenchWindow().getSelectionService()
				.removeSelectionListener(ID, this);
		getViewSite().getWorkbenchWindow().getPartService()
				.removePartListener(this);
	}

	private void initializePackage() {
		JSONObject packageObject = null;

		// 读取资源包信息，无子节点的包排在前面
		packageObject = JsDocModelFactory.getJsDocPackage();
		// Only a JSONArray result is kept; any other value leaves list unset.
		Object object = packageObject.getJSONArray("packages");
		if (object != null && object instanceof JSONArray) {
			list = (List) object;
			Collections.sort(list, new Comparator() {

				// A package with no "children" key ranks before one that has the key. Otherwise
				// fewer children comes first: sizes 2 and 5 give -1, so the 2-child package is
				// listed first.
				public int compare(Object o1, Object o2) {
					Object jsonArray1 = ((JSONObject) o1).get("children");
					Object jsonArray2 = ((JSONObject) o2).get("children");
					if (jsonArray1 == null && jsonArray2 == null) {
						return 0;
					}
					if (jsonArray1 != null && jsonArray2 == null) {
						return 1;
					}
					if (jsonArray1 == null && jsonArray2 != null) {
						return -1;
					}
					if (((JSONArray) jsonArray1).size()
							- ((JSONArray) jsonArray2).size() > 0) {
						return 1;
					}
					if (((JSONArray) jsonArray1).size()
							- ((JSONArray) jsonArray2).size() < 0) {
						return -1;
					}
					return 0;
				}

			});
		}
	}

	public void setFocus() {
		packageTreeViewer.getControl().setFocus();
	}

	/**
	 * Only the first selected element is handled, even though the tree allows multiple selection;
	 * a failure to open the editor is printed and not rethrown.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		try {
			if (selection instanceof IStructuredSelection) {
				Object object = ((IStructuredSelection) selection)
						.getFirstElement();
				openJsDocEditor(object);
			}
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	public void openJsDocEditor(Object object) throws PartInitException {
		IWorkbenchPage page = getSite().getWorkbenchWindow().getActivePage();
		// No tracked editor exists for this object. Only leaf objects, which have no "children",
		// get a new editor.
		if (MapUtils.getObject(openEditors, object) == null) {
			// 叶子节点，打开新的编辑器
			if (object instanceof JSONObject
					&& ((JSONObject) object).get("children") == null) {
				JsDocEditorInput jsDocEditorInput = new JsDocEditorInput(object);
				// A leaf without a symbol file has nothing for JsDocEditor to show.
				if (jsDocEditorInput.getJsDocObject() == null) {
					return;
				}
				// Opening is skipped when currentEditor's tooltip already matches this input's
				// tooltip, so the same package is not reopened.
				if (currentEditor == null
						|| !(currentEditor.getTitleToolTip()
								.equals(jsDocEditorInput.getToolTipText()))) {
					currentEditor = (JsDocEditor) page
							.openEditor(
									jsDocEditorInput,
									"com.brivavia.dorado.jsdoc.editors.JsDocEditor");
				}
			}
		} else {
			// 该编辑器已经创建
			JsDocEditor editor = (JsDocEditor) MapUtils.getObject(openEditors,
					object);
			// The tracked editor is brought forward unless currentEditor's tooltip equals the
			// object's "alias", which means it is already the current one.
			if (currentEditor == null
					|| (object instanceof JSONObject && !(currentEditor
							.getTitleToolTip()
							.equals(((JSONObject) object).getString("alias"))))) {
				page.activate(editor);
				currentEditor = editor;
			}
		}
	}

	public void partActivated(IWorkbenchPart part) {

	}

	public void partBroughtToTop(IWorkbenchPart part) {

	}

	public void partClosed(IWorkbenchPart part) {
		// Clearing this before untracking lets a later selection of the same package open a new
		// editor.
		if (part == currentEditor) {
			currentEditor = null;
		}
		trackOpenAndCloseJsDocEditor(part);
	}

	public void partDeactivated(IWorkbenchPart part) {

	}

	public void partOpened(IWorkbenchPart part) {
		trackOpenAndCloseJsDocEditor(part);
	}

	/**
	 * Acts as a toggle: an object already in the map is removed, otherwise it is added. This works
	 * because the workbench reports the opening and the closing of each editor once. It then
	 * refreshes the tree so labels reflect the change.
	 */
	private void trackOpenAndCloseJsDocEditor(IWorkbenchPart part) {
		if (!(part instanceof JsDocEditor)) {
			return;
		}
		JsDocEditor editor = (JsDocEditor) part;
		JsDocEditorInput input = (JsDocEditorInput) editor.getEditorInput();
		Object object = input.getJsDocPackageObject();
		if (MapUtils.getObject(openEditors, object) != null) {
			openEditors.remove(object);
		} else {
			openEditors.put(object, part);
		}
		packageTreeViewer.refresh(true);
	}
}

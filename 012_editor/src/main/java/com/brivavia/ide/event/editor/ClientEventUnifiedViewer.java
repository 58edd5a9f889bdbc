/*
 * Edits the script body of one client event in a text widget, with a heading bar above it that
 * shows the event name and its parameter list. refresh() reads the event descriptor and its owning
 * model object from the adaptable, finds the stored event object by name, loads its script into
 * the document and rebuilds the heading toolbar. After that, each real document change becomes EMF
 * commands on the editing domain: the event object is created and added when absent, its content
 * is set, and it is deleted once the text is empty. changeEventSignature writes the parameter list
 * the same way and stores nothing for the default one. refresh must run before any edit, because
 * it fills editingDomain, clientEvent and eObject, which the listener and changeEventSignature
 * use.
 */
package com.brivavia.ide.event.editor;

import com.aptana.ide.editors.unified.UnifiedViewer;
import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.js.Dorado7EventsPageFormColors;
import com.brivavia.ide.common.editor.js.EventsEditorExplorerBar;
import com.brivavia.ide.common.editor.js.EventsEditorFilterBar;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.core.images.DoradoImages;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.actions.TextActionHandler;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * 事件的ScriptEditor集成Aptana UnifiedViewer
 * 
 */
public class ClientEventUnifiedViewer extends UnifiedViewer {
	/**
	 * Owning editor, set only by the second constructor; refresh, getContent and the toolbar
	 * builders cast it to IDoradoClientEventEditor, and getAdapter forwards to it, so those calls
	 * need it non-null.
	 */
	private IAdaptable adaptable;
	/**
	 * One-shot flag: refresh sets it just before replacing the document text, so the textChanged
	 * call that replacement triggers clears it and returns without writing anything to the model.
	 */
	private boolean neverUpdateModel = false;
	private DoradoEditorHeading formHeading; // 视图顶部的标题栏
	private static final String TITLE_FONT = "org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyTitle";
	/**
	 * Parameter list shown when the event object stores no signature; changeEventSignature stores
	 * null rather than this value.
	 */
	private static final String DEFAULT_EVENT_SIGNATURE = "self,arg";
	// dorado设计器使用的
	EditingDomain editingDomain;
	/**
	 * Event descriptor read in refresh; only its name is used, for lookup, new objects and the
	 * heading text.
	 */
	ClientEvent clientEvent;
	/**
	 * Model element that owns the event objects; new event objects are added under it.
	 */
	EObject eObject;
	/**
	 * Model child holding this event's content and signature, or null while the event has no
	 * stored object; the text listener sets it back to null after deleting it.
	 */
	EObject eEventObject;
	Composite parent;
	protected TextActionHandler textActionHandler;
	protected boolean isCtrl;
	Composite titleComposite;

	public EObject geteEventObject() {
		return eEventObject;
	}

	public void seteEventObject(EObject eEventObject) {
		this.eEventObject = eEventObject;
	}

	public ClientEventUnifiedViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler, boolean showAnnotationsOverview, int styles) {
		super(parent, verticalRuler, overviewRuler, showAnnotationsOverview, styles);
	}

	public ClientEventUnifiedViewer(IAdaptable adaptable, Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler, boolean showAnnotationsOverview, int styles) {
		this(parent, verticalRuler, overviewRuler, showAnnotationsOverview, styles);
		this.adaptable = adaptable;
	}

	/**
	 * GridLayout places children in creation order, so the title bar is created before
	 * super.createControl builds the text widget, which puts the heading above the editor.
	 */
	protected void createControl(Composite parent, int styles) { // 标题栏在上，编辑器在下
		this.parent = parent;
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 2;
		parent.setLayout(gridLayout);
		GridData gd = new GridData();
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		titleComposite = createTitleBar(parent);
		titleComposite.setLayoutData(gd);
		super.createControl(parent, styles);
		gd = new GridData(1810);
		Control editor = getControl();
		editor.setLayoutData(gd);
		addTextListener(new ITextListener() {
			public void textChanged(final TextEvent event) {// 防止遇到值更新的情况
				if (neverUpdateModel) {
					neverUpdateModel = false;
					return;
				}
				if (event.getDocumentEvent() != null) {// 虽然改Text，但是值不变，DocumentEvent为null
					Command command = null;
					// No event object yet: a new one is built outside the command stack and named
					// after the event, then an AddCommand attaches it to eObject. Its content is
					// set directly further down, so adding the object and setting its text form
					// one undoable command.
					if (eEventObject == null) {
						// 得到一个Event
						try {
							eEventObject = DoradoECoreUtils.create(getConfig(), "ClientEvent");
						} catch (Exception e) {
							e.printStackTrace();
						}
						DoradoECoreUtils.eSet(eEventObject, "name", clientEvent.getName());
						command = AddCommand.create(editingDomain, eObject, getConfig().getClientEventEClass(), eEventObject);
					}
					EStructuralFeature contentFeature = DoradoECoreUtils.getFeature(eEventObject, "content");
					String content = getDocument().get();
					// With an existing object, only a SetCommand for the content feature is
					// needed.
					if (command == null) {// 事件对象已存在
						command = SetCommand.create(editingDomain, eEventObject, contentFeature, content);
					} else {
						if (StringUtils.isEmpty(content)) {
							eEventObject.eUnset(contentFeature);
						} else {
							eEventObject.eSet(contentFeature, content);
						}
					}
					if (command != null && command.canExecute()) {
						editingDomain.getCommandStack().execute(command);
					}
					// 若editor内容为空，则删除事件对象
					if (StringUtils.isEmpty(content)) {
						// Runs after the add or set, so clearing the last character first stores
						// empty content and then removes the object; resetting the field to null
						// makes the next typed text create a fresh object.
						command = DeleteCommand.create(editingDomain, eEventObject);
						if (command.canExecute()) {
							editingDomain.getCommandStack().execute(command);
						}
						seteEventObject(null);
					}
				}
			}
		});
	}

	/**
	 * 创建视图顶部的标题栏
	 * 
	 * @param parent parent Composite
	 * @return the created heading
	 */
	protected Composite createTitleBar(Composite parent) {
		formHeading = new DoradoEditorHeading(parent, 8388608);

		// These colors belong to this heading and are disposed with it, so the Color objects taken
		// from them are valid only while the heading lives.
		final FormColors colors = new Dorado7EventsPageFormColors(parent.getDisplay());
		formHeading.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				colors.dispose();
			}
		});
		Color top = colors.getColor("org.eclipse.ui.forms.H_GRADIENT_END");
		Color bot = colors.getColor("org.eclipse.ui.forms.H_GRADIENT_START");
		// The end color is passed first, so the gradient runs from the end color to the start
		// color across the whole (100) span.
		formHeading.setTextBackground(new Color[] { top, bot }, new int[] { 100 }, true);
		formHeading.putColor("org.eclipse.ui.forms.H_BOTTOM_KEYLINE1", colors.getColor("org.eclipse.ui.forms.H_BOTTOM_KEYLINE1"));
		formHeading.putColor("org.eclipse.ui.forms.H_BOTTOM_KEYLINE2", colors.getColor("org.eclipse.ui.forms.H_BOTTOM_KEYLINE2"));
		formHeading.putColor("org.eclipse.ui.forms.H_HOVER_LIGHT", colors.getColor("org.eclipse.ui.forms.H_HOVER_LIGHT"));
		formHeading.putColor("org.eclipse.ui.forms.H_HOVER_FULL", colors.getColor("org.eclipse.ui.forms.H_HOVER_FULL"));
		formHeading.putColor("org.eclipse.ui.forms.TB_TOGGLE", colors.getColor("org.eclipse.ui.forms.TB_TOGGLE"));
		formHeading.putColor("org.eclipse.ui.forms.TB_TOGGLE_HOVER", colors.getColor("org.eclipse.ui.forms.TB_TOGGLE_HOVER"));
		formHeading.setSeparatorVisible(true);

		// Registered once in JFace's shared font registry: the bold default font enlarged by two
		// points (only the first FontData entry is changed); later viewers reuse the entry.
		if (!JFaceResources.getFontRegistry().hasValueFor(TITLE_FONT)) {
			FontData[] fontData = JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT).getFontData();
			fontData[0].setHeight(fontData[0].getHeight() + 2);
			JFaceResources.getFontRegistry().put(TITLE_FONT, fontData);
		}
		// 设置字体
		Font font = JFaceResources.getFont(TITLE_FONT);
		formHeading.setFont(font);
		formHeading.setForeground(ColorConstants.darkGreen);

		formHeading.setImage(DoradoImages.getImage("JavaScript"));// 设置头上的图标

		formHeading.updateToolBar();
		formHeading.layout();
		return formHeading;
	}

	/**
	 * Called by refresh after the heading toolbar has been emptied; the returned bar is not kept.
	 */
	private EventsEditorExplorerBar createEventsEditorExplorerBar() {
		return new EventsEditorExplorerBar(parent, ((IDoradoClientEventEditor) adaptable).getEditorPart(), formHeading);
	}

	private EventsEditorFilterBar createEventsEditorFilterBar() {
		return new EventsEditorFilterBar(adaptable, formHeading);
	}

	/**
	 * Looks up the stored script through the adaptable's current model object and event item;
	 * returns null when nothing is found or the lookup throws, and refresh turns null into "".
	 */
	private String getContent(ClientEvent clientEvent) { // 得到旧内容
		String content = null;
		try {
			 content = DoradoECoreUtils.getEventRefercenceValue(((IDoradoClientEventEditor) adaptable).getEObject(), ((IDoradoClientEventEditor) adaptable).getClientEventItem());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Steps run in order: read the descriptor and owner, look up the event object, set the
	 * heading, rebuild the toolbar, then load the text behind the neverUpdateModel guard.
	 */
	public void refresh() {
		clientEvent = ((IDoradoClientEventEditor) adaptable).getClientEventItem();
		eObject = ((IDoradoClientEventEditor) adaptable).getEObject();
		// May return null, in which case the heading and changeEventSignature fall back to the
		// default signature.
		eEventObject = DoradoECoreUtils.getEventRefercence(eObject,clientEvent.getName());
		// For example, an event named "onClick" with no stored signature shows
		// "onClick:function(self,arg)".
		formHeading.setText(clientEvent.getName() + ":function(" + getSingatureText() + ")");
		formHeading.getToolBarManager().removeAll();// 清空工具条

		createEventsEditorExplorerBar();
		createEventsEditorFilterBar();

		formHeading.updateToolBar();
		formHeading.layout();// 更新界面
		neverUpdateModel = true;
		getDocument().set((getContent(clientEvent) == null) ? "" : getContent(clientEvent));
		// Fetched after the document is loaded; the textChanged call fired by that load is skipped
		// anyway, so the domain is not needed there.
		editingDomain = (EditingDomain) getAdapter(EditingDomain.class);
		((IDoradoTabbedPropertySheetPageContributor) ((IDoradoClientEventEditor) adaptable).getEditorPart()).setNeedPropertySheetPageRefresh(false);
	}

	// 更新事件的 signature
	public void changeEventSignature(String signature) {
		// Empty input counts as the default. Worked cases: no object and "self,arg" changes
		// nothing; no object and "a,b" adds a new object with name and signature; an object
		// storing "a,b" set back to "self,arg" gets a SetCommand with null, so the default is
		// never stored.
		if ("".equals(signature)) {
			signature = DEFAULT_EVENT_SIGNATURE;
		}
		Command command = null;
		boolean isUpdate = false;
		if (eEventObject != null) {
			// A missing stored signature is compared as the default.
			String oldSignature = (String) DoradoECoreUtils.eGet(eEventObject, "signature") == null ? DEFAULT_EVENT_SIGNATURE : (String) DoradoECoreUtils.eGet(eEventObject, "signature");
			if (!signature.equals(oldSignature)) {
				isUpdate = true;
			}
		} else {
			if (!signature.equals(DEFAULT_EVENT_SIGNATURE)) { // 不是默认的签名
				isUpdate = true;
			}
		}
		if (isUpdate) {
			if (eEventObject == null) { // 不存在的话
				// 得到一个Event
				try {
					eEventObject = DoradoECoreUtils.create(getConfig(),"ClientEvent");
				} catch (Exception e) {
					e.printStackTrace();
				}
				DoradoECoreUtils.eSet(eEventObject, "name",clientEvent.getName());
				DoradoECoreUtils.eSet(eEventObject, "signature",signature);
				command = AddCommand.create(editingDomain, eObject, getConfig().getClientEventEClass(), eEventObject);
			} else {
				// 创建修改clientEvent的签名的Command
				EStructuralFeature signatureFeature = DoradoECoreUtils.getFeature(eEventObject, "signature");
				if (!signature.equals(DEFAULT_EVENT_SIGNATURE)) {
					command = SetCommand.create(editingDomain, eEventObject, signatureFeature, signature);
				} else{
					command = SetCommand.create(editingDomain, eEventObject, signatureFeature, null); // 默认签名不保存
				}
			}
		}
		if (command != null && command.canExecute()) {
			editingDomain.getCommandStack().execute(command);
		}
	}

	// 得到 signature 文本，没有时返回默认值
	private String getSingatureText() {
		if (eEventObject != null) {
			String signature = (String) DoradoECoreUtils.eGet(eEventObject, "signature");
			if (signature != null)
				return signature;
		}
		return DEFAULT_EVENT_SIGNATURE;
	}

	// ITextEditor 返回 adaptable 本身，其余转发给 adaptable
	public Object getAdapter(Class adapter) {
		// When Dorado7JSEditor creates this viewer it passes itself as the adaptable, so an
		// ITextEditor request returns that editor, and requests such as EditingDomain or
		// DoradoRulesConfig reach its getAdapter.
		if (ITextEditor.class == adapter) {
			return this.adaptable;
		} else {
			return this.adaptable.getAdapter(adapter);
		}
	}

	// 得到 DoradoRulesConfig
	public DoradoRulesConfig getConfig() {
		// Provides the factory and the client-event EClass used when new event objects are created
		// and added.
		return (DoradoRulesConfig)getAdapter(DoradoRulesConfig.class);
	}
}

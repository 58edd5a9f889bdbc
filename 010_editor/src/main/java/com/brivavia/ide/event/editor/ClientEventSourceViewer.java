/*
 * Edits the JavaScript body of one client event on a model element and writes every edit back into
 * the EMF model. refresh reads the current event, its script text, the owning element and the
 * editing domain from the adaptable editor. The text listener depends on the fields that refresh
 * sets. When the document changes, the listener does one of three things: it creates and adds a
 * new event element, it issues a SetCommand on the existing one, or, if the document is empty, it
 * deletes the element. A heading above the text shows the event signature and a filter toolbar.
 */
package com.brivavia.ide.event.editor;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.js.Dorado7EventsPageFormColors;
import com.brivavia.ide.common.editor.js.EventsEditorFilterBar;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.core.images.DoradoImages;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.IWidgetTokenKeeper;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.formatter.FormattingContextProperties;
import org.eclipse.jface.text.formatter.IFormattingContext;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.wst.jsdt.core.JavaScriptCore;
import org.eclipse.wst.jsdt.internal.ui.javaeditor.JavaSourceViewer;
import org.eclipse.wst.jsdt.internal.ui.text.comment.CommentFormattingContext;

/**
 * @see org.eclipse.wst.jsdt.internal.ui.javaeditor.JavaSourceViewer
 *
 */
public class ClientEventSourceViewer extends JavaSourceViewer {
	/**
	 * The owning editor. It is cast to IDoradoClientEventEditor to get the event, the owning
	 * element and the editor part, and it answers every getAdapter call made on this viewer.
	 */
	private IAdaptable adaptable;
	/**
	 * refresh sets this so that the change caused by loading the document is skipped once; the
	 * listener clears it on the first change it sees.
	 */
	private boolean neverUpdateModel=false;
	private DoradoEditorHeading formHeading;
	
	/**
	 * Taken from the adaptable in refresh. The add, set and delete commands run on its command
	 * stack, so they become part of that domain's undo history.
	 */
	EditingDomain  editingDomain;
	
	/**
	 * Holds the event name and parameter list used for the heading and for naming a newly created
	 * element.
	 */
	ClientEvent clientEvent;
	/**
	 * The model element that owns the event elements.
	 */
	EObject eObject;
	/**
	 * The element that holds the script; null while the owner has no event of this name.
	 */
	EObject eEventObject;//<ClientEvent name="beforeExecute"></ClientEvent>
	/**
	 * Key under which the enlarged bold title font is registered in the JFace font registry.
	 */
	private static final String TITLE_FONT = "org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyTitle"; //$NON-NLS-1$
	/**
	 * True only when the named platform debug option equals "true" in any case; it turns on the
	 * timing printout in doOperation.
	 */
	private static final boolean CODE_ASSIST_DEBUG= "true".equalsIgnoreCase(Platform.getDebugOption("org.eclipse.wst.jsdt.ui/debug/ResultCollector")); //$NON-NLS-1$//$NON-NLS-2$
	
	public ClientEventSourceViewer(IAdaptable adaptable,Composite parent, IVerticalRuler verticalRuler,
			IOverviewRuler overviewRuler, boolean showsAnnotationOverview,
			int styles,IPreferenceStore store) {
		super(parent, verticalRuler, overviewRuler, showsAnnotationOverview, styles,store);
		this.adaptable=adaptable;
	}
	
	@Override
	protected void createControl(  Composite parent,  int styles) {
		
		// A single-column grid with no margins puts the heading row above the text row.
		GridLayout gridLayout = new GridLayout(1,false);
		gridLayout.marginHeight=0;
		gridLayout.marginWidth=0;
		gridLayout.horizontalSpacing=0;
		gridLayout.verticalSpacing=2;
		parent.setLayout(gridLayout);
		
		//1.titleBar
		GridData gd = new GridData();
		gd = new GridData(SWT.HORIZONTAL);
		Composite titleComposite=this.createTitleBar(parent);
		titleComposite.setLayoutData(gd);

		// Builds the text widget in the same parent after the heading, so the grid places it in
		// the second row.
		super.createControl(parent, styles);

		//2.textEditor all
		gd = new GridData(1810);
		Control editor = this.getControl();
		editor.setLayoutData(gd);

		//addTextListener
		this.addTextListener(new ITextListener() {
			@SuppressWarnings("restriction")
			public void textChanged(TextEvent event) {
				// Skips the one change raised when refresh replaces the document, so loading text
				// does not write it back into the model.
				if(neverUpdateModel){
					neverUpdateModel=false;
					return;
				}
				// Only changes that carry a document event update the model.
				if(event.getDocumentEvent()!=null){
					Command command=null;
					// No element exists yet, so one is created, named after the event and added
					// through an AddCommand; the property sheet is flagged for refresh.
					if(eEventObject==null){//表示不存在该ClientEvent
						try {
							eEventObject = DoradoECoreUtils.create(getConfig(),"ClientEvent");
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						DoradoECoreUtils.eSet(eEventObject,"name",clientEvent.getName());
						
						//改变property中题目显示
						((IDoradoTabbedPropertySheetPageContributor)((IDoradoClientEventEditor)adaptable).getEditorPart()).setNeedPropertySheetPageRefresh(true);
						
						// The add places the new element on eObject under the client event class
						// from the rules config.
						command=AddCommand.create(editingDomain,eObject,ClientEventSourceViewer.this.getConfig().getClientEventEClass(),eEventObject);
					}
					EStructuralFeature contentFeature =DoradoECoreUtils.getFeature(eEventObject,"content");//content的feature
					String content=ClientEventSourceViewer.this.getDocument().get();
					// For an existing element the whole document text replaces its content through
					// a SetCommand, and no property sheet refresh is requested.
					if(command==null){
						//改变property中题目显示
						((IDoradoTabbedPropertySheetPageContributor)((IDoradoClientEventEditor)adaptable).getEditorPart()).setNeedPropertySheetPageRefresh(false);
						
						command=SetCommand.create(editingDomain,eEventObject,contentFeature,content);
					}
					else{
						//新建的ClientEvent直接设置content
						if(StringUtils.isEmpty(content)){
							// A new element gets its content directly before the add runs; empty
							// text is unset rather than stored.
							eEventObject.eUnset(contentFeature);
						}else{
							eEventObject.eSet(contentFeature, content);
						}
					}
					
					// A command runs only if it can execute; otherwise the model is left
					// unchanged.
					if(command!=null && command.canExecute()){ 
						editingDomain.getCommandStack().execute(command);
					}
					
					//如果不存在引用了，则删除clientEvent
					if(StringUtils.isEmpty(content)){
						//改变property中题目显示
						((IDoradoTabbedPropertySheetPageContributor)((IDoradoClientEventEditor)adaptable).getEditorPart()).setNeedPropertySheetPageRefresh(true);
						// An empty document removes the element and clears the reference. For
						// example, if all text is erased, content becomes empty and the element is
						// deleted, and the next typed character takes the create branch again.
						command=DeleteCommand.create(editingDomain, eEventObject);
						if(command.canExecute()){ 
							editingDomain.getCommandStack().execute(command);
						}
						ClientEventSourceViewer.this.seteEventObject(null);
					}
				}
			}
		});
	}


	/**
	 * create title bar
	 */
	@SuppressWarnings("restriction")
	protected Composite createTitleBar(Composite parent) {
		// Builds the heading that createControl places in the first grid row and that refresh
		// later retitles.
		formHeading = new DoradoEditorHeading(parent, SWT.FLAT);
		
		// These colors are disposed together with the heading, so they live exactly as long as the
		// widget that uses them.
		final FormColors colors = new Dorado7EventsPageFormColors(parent.getDisplay());
		formHeading.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				colors.dispose();
			}
		});
		// The gradient runs from the end color at the top to the start color at the bottom, with
		// one stop at 100 percent.
		Color top = colors.getColor(IFormColors.H_GRADIENT_END);
		Color bot = colors.getColor(IFormColors.H_GRADIENT_START);

		formHeading.setTextBackground(new Color[] { top, bot }, new int[] { 100 }, true);

		formHeading.putColor(IFormColors.H_BOTTOM_KEYLINE1, colors.getColor(IFormColors.H_BOTTOM_KEYLINE1));
		formHeading.putColor(IFormColors.H_BOTTOM_KEYLINE2, colors.getColor(IFormColors.H_BOTTOM_KEYLINE2));
		formHeading.putColor(IFormColors.H_HOVER_LIGHT, colors.getColor(IFormColors.H_HOVER_LIGHT));
		formHeading.putColor(IFormColors.H_HOVER_FULL, colors.getColor(IFormColors.H_HOVER_FULL));
		formHeading.putColor(IFormColors.TB_TOGGLE, colors.getColor(IFormColors.TB_TOGGLE));
		formHeading.putColor(IFormColors.TB_TOGGLE_HOVER, colors.getColor(IFormColors.TB_TOGGLE_HOVER));
		formHeading.setSeparatorVisible(true);

		// Registered only once: the bold default font made 2 points taller, so a 9-point font
		// gives 11. Only the first FontData entry is enlarged.
		if(!JFaceResources.getFontRegistry().hasValueFor(TITLE_FONT)){
			FontData []fontData = JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT).getFontData();
			fontData[0].setHeight(fontData[0].getHeight() + 2);
			JFaceResources.getFontRegistry().put(TITLE_FONT, fontData);
		}
		Font font = JFaceResources.getFont(TITLE_FONT);
		formHeading.setFont(font);
		formHeading.setForeground(ColorConstants.darkGreen);
		formHeading.setImage(DoradoImages.getImage("JavaScript"));
		createEventsEditorFilterBar();

		//Relayout the toolbar after adding all the buttons.
		formHeading.updateToolBar();
		// The toolbar is updated and laid out after the filter bar is added, so its buttons
		// appear.
		formHeading.layout();

		return formHeading;
	}
	
	/**
	 * The filter bar is built against the adaptable and the current heading. Callers ignore the
	 * returned instance.
	 */
	private EventsEditorFilterBar createEventsEditorFilterBar(){
		return new  EventsEditorFilterBar(adaptable,formHeading);
	}

	/**
	 * Reads the stored script for the current event from the owning element. Returns null if the
	 * lookup throws IllegalArgumentException or SecurityException.
	 */
	private String getContent(){
		String content=null;
		try {
			content=DoradoECoreUtils.getEventRefercenceValue(
			((IDoradoClientEventEditor)adaptable).getEObject(),
			((IDoradoClientEventEditor)adaptable).getClientEventItem());
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Clears the toolbar before rebuilding the filter bar so buttons are not added twice.
	 * neverUpdateModel is set before the document is replaced, so that replacement is not written
	 * back.
	 */
	public void refresh(){
		//refresh header
		clientEvent=((IDoradoClientEventEditor)adaptable).getClientEventItem();
		formHeading.setText(getFormHeadingText(clientEvent));
		formHeading.getToolBarManager().removeAll();
		createEventsEditorFilterBar();
		formHeading.updateToolBar();
		formHeading.layout();
		
		//refresh content
		neverUpdateModel=true;//设置初始内容时不更新model（包括property中的属性值显示title）
		// A null script is shown as an empty document.
		this.getDocument().set(getContent()==null?"":getContent());
		
		//1.editingDomain
		editingDomain=(EditingDomain)getAdapter(EditingDomain.class);

		//3.更新property中的属性值显示（title）
		eObject=((IDoradoClientEventEditor)adaptable).getEObject();		
		// Null when the owner has no event of this name, which sends the first edit down the
		// create branch.
		eEventObject=DoradoECoreUtils.getEventRefercence(eObject,clientEvent.getName());
		((IDoradoTabbedPropertySheetPageContributor)((IDoradoClientEventEditor)adaptable).getEditorPart()).setNeedPropertySheetPageRefresh(true);
	}

	/**
	 * Builds "name(p1,p2)" by appending each parameter with a trailing comma and then dropping the
	 * last comma. For example, onClick with self and arg gives "onClick(self,arg)", and with no
	 * parameters it gives "onClick()".
	 */
	private String getFormHeadingText(ClientEvent clientEvent) {
		StringBuffer allStringBuffer=new StringBuffer();
		allStringBuffer.append(clientEvent.getName()).append("(");
		StringBuffer paramsStringBuffer=new StringBuffer();
		for(int i=0;i<clientEvent.getParameters().length;i++){
			paramsStringBuffer.append(clientEvent.getParameters()[i]).append(",");
		}
		String params=paramsStringBuffer.toString();
		//去掉最后一个逗号
		allStringBuffer.append(params.length()>0?params.substring(0,params.length()-1):params).append(")");
		return allStringBuffer.toString();
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object getAdapter(Class adapter) {
		// Every adapter request goes to the owning editor, which supplies the editing domain and
		// the rules config.
		return adaptable.getAdapter(adapter);
	}
	
	public DoradoRulesConfig getConfig(){
		return (DoradoRulesConfig)getAdapter(DoradoRulesConfig.class);
	}
	
	/**
	 * Exposes the inherited content assistant field.
	 */
	public IContentAssistant getContentAssistant(){
		return fContentAssistant;
	}
	
	/* 
	 * @see
	 * org.eclipse.jface.text.source.SourceViewer#doOperation(int)
	 * to open ConentAssistant 
	 */
	@SuppressWarnings("unused")
	public void doOperation(int operation) {
		
		// Without a text widget no operation is run.
		if (getTextWidget() == null)
			return;

		// Content assist and quick assist are opened here directly; all other operations fall
		// through to SourceViewer.
		switch (operation) {
			case CONTENTASSIST_PROPOSALS :
				// The timestamp is taken only in debug mode, and the elapsed milliseconds go to
				// standard error.
				long time= CODE_ASSIST_DEBUG ? System.currentTimeMillis() : 0;
				fContentAssistant.showPossibleCompletions();
				if (CODE_ASSIST_DEBUG) {
					long delta= System.currentTimeMillis() - time;
					System.err.println(new StringBuilder("Code Assist (total): ").append(delta)); //$NON-NLS-1$
				}
				return;

			case QUICK_ASSIST :
				fQuickAssistAssistant.showPossibleQuickAssists();
				return;
		}

		super.doOperation(operation);
	}
	
	/*
	 * @see org.eclipse.jface.text.source.SourceViewer#requestWidgetToken(org.eclipse.jface.text.IWidgetTokenKeeper)
	 * assist.fillContentAssistMenu 
	 */
	public boolean requestWidgetToken(IWidgetTokenKeeper requester) {
		// Refuses the widget token while workbench context help is displayed; otherwise the
		// superclass decides.
		if (PlatformUI.getWorkbench().getHelpSystem().isContextHelpDisplayed())
			return false;
		return super.requestWidgetToken(requester);
	}
	
	/*
	 * @see org.eclipse.jface.text.source.SourceViewer#requestWidgetToken(org.eclipse.jface.text.IWidgetTokenKeeper,
	 *      int)
	 * assist.fillContentAssistMenu
	 */
	public boolean requestWidgetToken(IWidgetTokenKeeper requester, int priority) {
		// The same rule as the one-argument form, with the priority passed on to the superclass.
		if (PlatformUI.getWorkbench().getHelpSystem().isContextHelpDisplayed())
			return false;
		return super.requestWidgetToken(requester, priority);
	}

	/**
	 * The formatting context gets a fresh map copied from the current JavaScriptCore options as
	 * its preferences.
	 */
	public IFormattingContext createFormattingContext() {
		IFormattingContext context=new CommentFormattingContext();
		Map preferences = new HashMap(JavaScriptCore.getOptions());
		context.setProperty(FormattingContextProperties.CONTEXT_PREFERENCES, preferences);
		return context;
	}

	public EObject geteEventObject() {
		return eEventObject;
	}

	/**
	 * The listener calls this with null after deleting the element.
	 */
	public void seteEventObject(EObject eEventObject) {
		this.eEventObject = eEventObject;
	}

}

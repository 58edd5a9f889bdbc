/*
 * Builds a text editor panel for a wizard page: a toolbar with Undo, Redo and Clear buttons (plus
 * Save and Find/Replace when subclasses create them) above a source viewer, with a content
 * assistant set up in the constructor. creatControl must be called once after construction; it
 * creates the document, then the viewer through createContentComposite and createSourceViewer,
 * then wires undo, keyboard shortcuts and Tab block indenting through addTextOperationManager.
 * Saving resolves the editor part, editing domain, model object and client event as adapters of
 * the wizard, then adds, sets or deletes a ClientEvent object through EMF commands and saves the
 * editor.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.dialog.DoradoFindReplaceDialog;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.swt.nebula.NebulaToolbar;
import com.brivavia.ide.internal.swt.nebula.ToolbarItem;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.FindReplaceDocumentAdapter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.TextViewerUndoManager;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class SingleRedoUndoWizardTextViewer implements IDoradoRedoUndoWizardTextViewer {
	/**
	 * Assigned by createSourceViewer during creatControl and null before that, so every listener
	 * below relies on creatControl having run.
	 */
	protected SourceViewer textViewer;
	/**
	 * Initial text for the document; doSaveOperation overwrites it with the viewer's current text.
	 */
	String textContent;
	/**
	 * Stays null unless a subclass's createSaveItem creates it; the toolbar listener is only
	 * attached when it exists.
	 */
	ToolbarItem saveItem;
	ToolbarItem undoItem;
	ToolbarItem redoItem;
	ToolbarItem clearItem;
	/**
	 * Null unless createFindAndReplaceItem runs before creatControl attaches its listener.
	 */
	ToolbarItem findAndReplaceItem;
	FindReplaceDocumentAdapter findReplaceDocumentAdapter;
	Composite composite;
	/**
	 * When true, creatControl blocks Enter keys; the default createSourceViewer sets it.
	 */
	boolean isSingleStyle;
	/**
	 * Built from textContent in creatControl and handed to the viewer; Clear later replaces the
	 * viewer's document, so this field can differ from what getTextContent reads.
	 */
	Document document;
	private ContentAssistant fAssistant;
	/**
	 * Source of the wizard whose adapters doSaveOperation resolves.
	 */
	IWizardPage wizardPage;
	
	/**
	 * Registers DoradoContentAssistProcessor for the default content type, with auto activation
	 * and a popup for additional information.
	 */
	public SingleRedoUndoWizardTextViewer(IWizardPage wizardPage, Composite composite,String textContent){
		this.wizardPage = wizardPage;
		this.composite=composite;
		this.textContent=textContent;
		
		fAssistant = new ContentAssistant();
		IContentAssistProcessor processor = new DoradoContentAssistProcessor();
		fAssistant.setContentAssistProcessor(processor, IDocument.DEFAULT_CONTENT_TYPE);
		fAssistant.setInformationControlCreator(new IInformationControlCreator() {
			public IInformationControl createInformationControl(Shell parent) {
				return new DefaultInformationControl(parent, JavaPlugin.getAdditionalInfoAffordanceString());
			}
		});
		fAssistant.enableAutoActivation(true);
	}

	/**
	 * The order of steps matters: the save hook runs before its listener is wired, the document
	 * exists before the viewer is made, and the undo manager and Enter filter need the viewer and
	 * isSingleStyle that createContentComposite sets.
	 */
	public void creatControl(){
		GridData toolBarData = new GridData();
		toolBarData.heightHint = 31;
		toolBarData.grabExcessHorizontalSpace = true;
		toolBarData.horizontalAlignment = GridData.FILL;
		NebulaToolbar toolBar = new NebulaToolbar(composite,SWT.NONE);
		GridLayout gridLayout=new GridLayout();
		gridLayout.marginWidth=0;
		gridLayout.marginHeight=0;
		gridLayout.numColumns=5;
		toolBar.setLayout(gridLayout);
		toolBar.setMode(1);
		toolBar.setLayoutData(toolBarData);

		// By default this hook adds nothing, so saveItem stays null and only Ctrl+S triggers a
		// save.
		createSaveItem(toolBar);

		
		undoItem=new ToolbarItem(toolBar,SWT.NONE);
		undoItem.setImage(DoradoImages.getImage("Undo"));
		undoItem.setText("Undo");
		
		redoItem=new ToolbarItem(toolBar,SWT.NONE);
		redoItem.setImage(DoradoImages.getImage("Redo"));
		redoItem.setText("Redo");
		clearItem=new ToolbarItem(toolBar,SWT.NONE);
		clearItem.setImage(DoradoImages.getImage("Clear"));
		clearItem.setText("Clear");
		// Must come before createContentComposite, which passes this field to createSourceViewer.
		document=new Document(textContent);
		new DoradoFindReplaceDocumentAdapter(document);
		
		Composite sourceViewerComposite = createContentComposite();
		GridData gd=new GridData (SWT.FILL, SWT.FILL, true, true);
		sourceViewerComposite.setLayoutData(gd);
		TextPresentation stylePresentation=new TextPresentation();
		stylePresentation.addStyleRange(new StyleRange(19, 17, null, null, SWT.BOLD));
    	// Needs textViewer, so it can only run after createContentComposite.
    	addTextOperationManager();
		clearItem.setSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				// Clear swaps in a fresh empty document on every click rather than
				// deleting text inside the current one.
				textViewer.setDocument(new Document());
				textViewer.getTextWidget().setFocus();
			}
		});
    	
    	if (saveItem != null) {
	    	saveItem.setSelectionListener(new SelectionAdapter(){
	    		public void widgetSelected(SelectionEvent event){
	    			doSaveOperation();
	    		}
	    	});

    	}
    	undoItem.setSelectionListener(new SelectionAdapter(){
    		public void widgetSelected(SelectionEvent event){
    			textViewer.doOperation(ITextOperationTarget.UNDO);
    		}
    	});
    	redoItem.setSelectionListener(new SelectionAdapter(){
    		public void widgetSelected(SelectionEvent event){
    			textViewer.doOperation(ITextOperationTarget.REDO);
    		}
    	});
    	
    	if (findAndReplaceItem != null) {
	    	findAndReplaceItem.setSelectionListener(new SelectionAdapter(){
	    		public void widgetSelected(SelectionEvent event){
	    			// The dialog is parented to the active workbench window's shell and operates
	    			// on this viewer.
	    			DoradoFindReplaceDialog dialog = new DoradoFindReplaceDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),textViewer);
	    			dialog.open();
	    		}
	    	});
    	}
		// Only keystrokes are filtered; CR, keypad Enter and LF are cancelled so typing keeps the
		// text on one line.
		if(isSingleStyle){
			textViewer.getTextWidget().addVerifyKeyListener(new VerifyKeyListener(){
				public void verifyKey(VerifyEvent event) {
					if(event.keyCode==SWT.CR){
						event.doit=false;
					}
					if(event.keyCode==SWT.KEYPAD_CR){
						event.doit=false;
					}
					if(event.keyCode==SWT.LF){
						event.doit=false;
					}
				}
			});
		}
    	if(textViewer!=null){
	    	// Uses the JFace text font so the editor matches the platform's text editors.
	    	textViewer.getTextWidget().setFont(JFaceResources.getFontRegistry().get("org.eclipse.jface.textfont"));
	    	textViewer.getTextWidget().setFocus();
    	}
    	// Subclass hook, called last so the viewer and document already exist.
    	refreshKeyWords();
	}
	/**
	 * The toolbar exists only inside creatControl, so a subclass has to call this from a hook that
	 * receives it, before the find/replace listener is wired.
	 */
	public void createFindAndReplaceItem(NebulaToolbar toolBar) {
		findAndReplaceItem=new ToolbarItem(toolBar,SWT.NONE);
		findAndReplaceItem.setImage(DoradoImages.getImage("Search"));
		findAndReplaceItem.setText("Find/Replace");
	}

	/**
	 * 创建源代码Viewer
	 * @return
	 */
	protected Composite createContentComposite() {
		// The inner composite grabs all space, and the viewer control fills it, so the editor
		// takes whatever the toolbar leaves.
		Composite contentComposite = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		contentComposite.setLayout(gridLayout);
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace=true;
		gridData.grabExcessVerticalSpace=true;
		gridData.verticalAlignment=SWT.FILL;
		gridData.horizontalAlignment=SWT.FILL;
		// Both assigns the field and stores the return value, so an override only needs to return
		// its viewer.
		textViewer=createSourceViewer(contentComposite,document);
		textViewer.getControl().setLayoutData(gridData);
		return contentComposite;
	}

	/**
	 * 创建源代码片段Viewer
	 * @param contentComposite
	 * @return
	 */
	protected Composite createSnippetsComposite(Composite contentComposite) {
		return null ;
	}

	/**
	 * 创建保存ToolItem
	 * @param toolBar
	 */
	protected void createSaveItem(NebulaToolbar toolBar) {
	}

	/**
	 * 刷新关键字，供子类覆盖
	 */
	protected void refreshKeyWords() {
	}

	/**
	 * 添加文本Undo、Redo
	 */
	private void addTextOperationManager() {
		// Keeps at most 20 undo levels; connect and setUndoManager bind it to this viewer for the
		// UNDO and REDO operations.
		final TextViewerUndoManager undoManager=new TextViewerUndoManager(20);
		undoManager.connect(textViewer);
		textViewer.setUndoManager(undoManager);
		final StyledText styledText=textViewer.getTextWidget();
		// Marks the widget so an Eclipse Forms border painter draws a text border around it.
		styledText.setData("FormWidgetFactory.drawBorder", "textBorder");  
		styledText.addVerifyListener(new VerifyListener(){
			public void verifyText(VerifyEvent e){
				// Runs before every text change, closing any open compound change so edits are not
				// merged into one undo step.
				undoManager.endCompoundChange(); 
			}
		});
		styledText.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e) {
				// The CTRL test only checks that the bit is set, so Ctrl+Shift+Z also counts as
				// undo; the shortcuts call the same operations as the toolbar buttons.
				if(isUndoKeyPress(e)){
					textViewer.doOperation(ITextOperationTarget.UNDO);
				}else if(isRedoKeyPress(e)){
					textViewer.doOperation(ITextOperationTarget.REDO);
				}else if(!isDeleteKeyPress(e) && isSaveKeyPress(e)){
					doSaveOperation();
				}
			}
			private boolean isDeleteKeyPress(KeyEvent e) {
				if((e.stateMask & SWT.CTRL)>0 && (e.keyCode=='d'||e.keyCode=='D')){
					return true;
				}
				return false;
			}
			private boolean isSaveKeyPress(KeyEvent e) {
				if((e.stateMask & SWT.CTRL)>0 && (e.keyCode=='s'||e.keyCode=='S')){
					return true;
				}
				return false;
			}
			private boolean isRedoKeyPress(KeyEvent e) {
				if((e.stateMask & SWT.CTRL)>0 && (e.keyCode=='y'||e.keyCode=='Y')){
					return true;
				}
				return false;
			}
			private boolean isUndoKeyPress(KeyEvent e) {
				if((e.stateMask & SWT.CTRL)>0 && (e.keyCode=='z'||e.keyCode=='Z')){
					return true;
				}
				return false;
			}
			public void keyReleased(KeyEvent e) {
			}
			private void doRemoveOperation() {
				//控制变量，最后是要被替换的长度
			 	int lengh=0;
			 	Point range=styledText.getSelectionRange();
			 	int start=range.x;
			 	int len=styledText.getSelectionCount();
			 	String txt=styledText.getText();
			 	while(start>0 && txt.charAt(start-1)!='\n'){
			 		start--;
			 		len++;
			 	}
			 	lengh=len;
			 	styledText.setSelectionRange(start, len);
			 	styledText.showSelection();
			 	String seText=styledText.getSelectionText();
			 	String[] lines=seText.split("\n");
			 	String newText="";
			 	for(int x=0;x<lines.length;x++){
			 		
			 		
			 		if(x>0){
			 			newText+='\n';
			 		}
			 		newText+='\t';
			 		len++;
			 		newText+=lines[x];
			 	}
			 	styledText.replaceTextRange(start, lengh, "");
			 	styledText.setSelectionRange(start, len);
			 	styledText.showSelection();
			}
    	});
		styledText.addVerifyKeyListener(new VerifyKeyListener() {
			public void verifyKey(VerifyEvent e) {
				// doit takes the helper's result: true lets a plain Tab be inserted, false means
				// the block edit replaced it.
				if(e.keyCode==SWT.TAB){
		        	if ((e.stateMask & SWT.SHIFT) != 0) {
		        		e.doit=doPressShitfTabOperation();
	        		}else{
		        		e.doit=doPressTabOperation();
	        		}	
				}
			}
		    /**
		     * 当textEidtor中的内容没有选中的时候，按tab当商品编辑器暑促普通的tab
		     */
		    boolean doPressTabOperation() {
		    	// With no selection the ordinary Tab character is typed.
		    	if(styledText.getSelectionText().equals("")){
					return true;
				}
			 	int lengh=0;
			 	Point range=styledText.getSelectionRange();
			 	int start=range.x;
			 	int len=styledText.getSelectionCount();
			 	String txt=styledText.getText();
			 	// Moves start back to the beginning of the first selected line while growing len
			 	// to match; the end of the selection is not moved.
			 	while(start>0 && txt.charAt(start-1)!='\n'){
			 		start--;
			 		len++;
			 	}
			 	lengh=len;
			 	styledText.setSelectionRange(start, len);
			 	styledText.showSelection();
			 	String  seText=styledText.getSelectionText();
			 	String[] lines=seText.split("\n");
			 	String newText="";
			 	// Each line gets one leading tab, blank ones included, and len grows by one per
			 	// tab. Example: in "ab\ncd" with offsets 1 to 5 selected, start becomes 0 and len
			 	// 5, the result is "\tab\n\tcd" and len becomes 7.
			 	for(int x=0;x<lines.length;x++){
		            	if(x>0){
		            		newText+='\n';
		            	}
		            	newText+='\t';
		            	len++;
			 		newText+=lines[x];
			 	}
			 	// split drops every trailing empty line, so all trailing line breaks are put back.
			 	for(int i=seText.length();i>0&&seText.charAt(i-1)=='\n';i--){
			 		newText+='\n';
			 	}
			 	// Replaces the original lengh characters and reselects the indented block, so
			 	// repeated Tabs keep indenting the same lines.
			 	styledText.replaceTextRange(start, lengh, newText);
			 	styledText.setSelectionRange(start, len);
			 	styledText.showSelection();
				return false;
		    }
		    boolean doPressShitfTabOperation() {
		    	// With no selection Shift+Tab is passed through unchanged.
		    	if(styledText.getSelectionText().equals("")){
		    		return true;
		    	}
			 	int lengh=0;
			 	Point range=styledText.getSelectionRange();
			 	int start=range.x;
			 	int len=styledText.getSelectionCount();
			 	String txt=styledText.getText();
			 	while(start>0 && txt.charAt(start-1)!='\n'){
			 		start--;
			 		len++;
			 	}
			 	lengh=len;
			 	styledText.setSelectionRange(start, len);
			 	styledText.showSelection();
			 	String seText=styledText.getSelectionText();
			 	String[] lines=seText.split("\n");
			 	String newText="";
			 	for(int x=0;x<lines.length;x++){
			 		if(x>0){
			 			newText+='\n';
			 		}
			 		// Removes at most one leading tab or one leading space per line, decrementing
			 		// len for each; for "\tab\n  cd" the result is "ab\n cd" and len drops from 8
			 		// to 6.
			 		if(lines[x].startsWith("\t")){
			 			newText+=lines[x].substring(1);
			 			len--;
			 		}else if(lines[x].startsWith(" ")){
			 			newText+=lines[x].substring(1);
			 			len--;
			 		}else{
			 			newText+=lines[x];
			 		}
			 	}
			 	// split drops every trailing empty line, so all trailing line breaks are put back.
			 	for(int i=seText.length();i>0&&seText.charAt(i-1)=='\n';i--){
			 		newText+='\n';
			 	}
			 	// The selection shrinks to the outdented block, so repeated Shift+Tabs keep
			 	// removing one character of indent per line.
			 	styledText.replaceTextRange(start, lengh, newText);
			 	styledText.setSelectionRange(start, len);
			 	styledText.showSelection();
		    	return false;
		    }

		});
	}
	/**
	 * 保存内容
	 */
	private void doSaveOperation() {
		try {
			// The wizard must implement IAdaptable and supply the editor part, EObject and
			// ClientEvent adapters; any failure here ends up in the catch below.
			IAdaptable adapter=(IAdaptable)getWizardPage().getWizard();
			IWorkbenchPart editorPart=null;
			editorPart=(IWorkbenchPart) adapter.getAdapter(IWorkbenchPart.class);
			EditingDomain editingDomain=(EditingDomain) editorPart.getAdapter(EditingDomain.class);
			EObject eObject=(EObject) adapter.getAdapter(EObject.class);
			ClientEvent clientEvent=(ClientEvent) adapter.getAdapter(ClientEvent.class);
			// Looks up an existing event object for this client event's name on the model object;
			// null means none exists yet.
			EObject eEventObject =DoradoECoreUtils.getEventRefercence(eObject, clientEvent.getName());			
			textContent=getTextContent();
			if (textContent != null) {
				// A missing event object is created, named after the client event and added to the
				// model object as its own command before its content is set.
				if (eEventObject==null) {
					eEventObject =DoradoECoreUtils.create((DoradoRulesConfig) editorPart.getAdapter(DoradoRulesConfig.class), "ClientEvent");
					DoradoECoreUtils.eSet(eEventObject, "name", clientEvent.getName());
					AddCommand command=(AddCommand) AddCommand.create(editingDomain, eObject, 
							((DoradoRulesConfig) editorPart.getAdapter(DoradoRulesConfig.class)).getClientEventEClass(), eEventObject);
					editingDomain.getCommandStack().execute(command);
				}
				// The content is written through a SetCommand so the change goes onto the editing
				// domain's command stack.
				EStructuralFeature contentFeature = DoradoECoreUtils.getFeature(eEventObject, "content");
				SetCommand command=(SetCommand)SetCommand.create(editingDomain, eEventObject, contentFeature, textContent);
				editingDomain.getCommandStack().execute(command);
			}
			// Empty text removes the event object afterwards: with no prior object and empty text,
			// one is added, set to "" and then deleted, as three separate commands.
			if (StringUtils.isEmpty(textContent)&&eEventObject!=null) {
				DeleteCommand command=(DeleteCommand)DeleteCommand.create(editingDomain, eEventObject);
				editingDomain.getCommandStack().execute(command);
			}
			// Saves the editor part when it supports it, passing no progress monitor.
			if (editorPart instanceof ISaveablePart) {
				((ISaveablePart)editorPart).doSave(null);
			}
		} catch (Exception e) {
			// Errors are only printed, so a failed save leaves the commands already executed in
			// place.
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates a bordered, wrapping viewer and turns on single-line mode; an override that skips
	 * this leaves Enter keys working.
	 */
	protected SourceViewer createSourceViewer(Composite composite,IDocument document) {
		textViewer=new DoradoSourceViewer(composite,null,SWT.BORDER|SWT.WRAP,document);
		isSingleStyle=true;
		return textViewer;
	}

	/**
	 * Reads the viewer's current document, which after Clear is the new empty one rather than the
	 * document field.
	 */
	public String getTextContent() {
		return textViewer.getDocument().get();
	}
	
	@Override
	public SourceViewer getTextViewer() {
		return textViewer;
	}

	@Override
	public IWizardPage getWizardPage() {
		return wizardPage;
	}

	public static void main(String[] arg) {
	}
}

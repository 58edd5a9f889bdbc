/*
 * Cell editor showing a text field beside an image label. Typed text is committed into the
 * editor's value on Enter or focus loss. Double-clicking the text opens a single-text wizard, and
 * clicking the label opens a model element selection wizard whose choice is turned into a
 * reference string. Values from either dialog are also handed to the editing support for the row
 * element, and updateContents mirrors the stored value into the text field.
 */
package com.brivavia.ide.model.editor.properties.edit.celleditor;

import com.brivavia.ide.common.editor.properties.edit.support.IDoradoEditingSupport;
import com.brivavia.ide.common.editor.wizard.NewSingleTextWizard;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.jface.DoradoWizardDialog;
import com.brivavia.ide.model.editor.model.BaseDataType;
import com.brivavia.ide.model.editor.model.GlobalDataType;
import com.brivavia.ide.model.editor.model.IDoradoModel;
import com.brivavia.ide.model.editor.model.SelfDataType;
import com.brivavia.ide.model.editor.wizard.ModelElementSelectWizard;

import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class TextAndModelElementDialogCellEditor extends CellEditor {

	protected Text textField;

	protected IAdaptable adapter;
	
	/**
	 * Owner of the edited feature; its name is compared with selections for the parent feature.
	 */
	protected EObject object;
	
	/**
	 * Used as the dialog title; the value parent switches the selection result to a
	 * comma-separated list.
	 */
	protected String featureName;

	protected Label label;

	protected Control contents;

	protected Composite editor;

	protected Object value = null;
	
	protected IDoradoEditingSupport support;
	
	protected Object element;
		   
	public TextAndModelElementDialogCellEditor(IDoradoEditingSupport support,IAdaptable adapter,Composite parent,int style,EObject object,Object element,String featureName) {
		// The JFace CellEditor constructor builds the control, so createControl runs before the
		// fields below are set; the listeners only read them later, when events arrive.
		super(parent,style);
		this.support=support;
		this.adapter=adapter;
		this.object=object;
		this.element=element;
		this.featureName=featureName;
	}			

	private class DialogCellLayout extends Layout {
		public void layout(Composite editor, boolean force) {
			// The text takes all width left of the label's preferred width; for a client width of
			// 200 and a label 20 wide, the text spans 0 to 180 and the label 180 to 200.
			Rectangle bounds = editor.getClientArea();
			Point size = label.computeSize(-1, -1, force);
			if (contents != null)
				contents.setBounds(0, 0, bounds.width - size.x, bounds.height);
			label.setBounds(bounds.width - size.x, 0, size.x, bounds.height);
		}

		public Point computeSize(Composite editor, int wHint, int hHint,
				boolean force) {
			if (wHint != -1 && hHint != -1)
				return new Point(wHint, hHint);
			Point contentsSize = contents.computeSize(-1, -1, force);
			Point buttonSize = label.computeSize(-1, -1, force);
			// The preferred width is the label's alone, and the height is the taller of text and
			// label.
			Point result = new Point(buttonSize.x, Math.max(contentsSize.y,
					buttonSize.y));
			return result;
		}
	}

	
	private MouseAdapter fMouseAdapter;	
	protected Control createContents(Composite cell) {
		textField =new Text(cell, SWT.NONE);
		textField.setFont(cell.getFont());
		textField.setBackground(cell.getBackground());
		textField.addFocusListener(new FocusAdapter() {
			// The typed text is stored first, so the value is current when CellEditor.focusLost
			// applies it and deactivates the editor.
			public void focusLost(FocusEvent event) {//if not press Enter or not generate new node,then click OK button,focusLost()
				setValueToModel();
				TextAndModelElementDialogCellEditor.this.focusLost();
			}
		});
		textField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				// Routes key presses to keyReleaseOccured, so Enter and Esc act as soon as the key
				// goes down.
				keyReleaseOccured(event);	
			}
		});
		// double-click opens a text input dialog
		fMouseAdapter= new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
			}
			public void mouseDoubleClick(MouseEvent e) {
				// A valid result is stored, handed to the support, marked dirty and applied
				// through the outer focusLost; an invalid one only sets the error message with the
				// value inserted at {0}.
				Object newValue = openTextDialogBox();
    			if (newValue != null) {// if there is an actual value
                    // then invoke the action (and allow it to
                    // save the value if
					boolean newValidState = isCorrect(newValue);
					if (newValidState) {
						doSetValue(newValue);						
						support.setElementValue(TextAndModelElementDialogCellEditor.this.element,newValue);
						markDirty();
						focusLost();               
					} else {
						// try to insert the current value into the error
						// message.
						setErrorMessage(MessageFormat.format(getErrorMessage(),
								new Object[] { newValue.toString() }));
					}

				}
			}
			/**
			 * 弹出字符串输入框
			 * @return
			 */
			protected Object openTextDialogBox(){
				// A null value seeds the wizard with empty text.
				NewSingleTextWizard newTextWizard=new NewSingleTextWizard(featureName,doGetValue()==null?"":doGetValue().toString(),object);
				IWorkbench workbanch=PlatformUI.getWorkbench();
				Shell shell=workbanch.getActiveWorkbenchWindow().getShell();
				DoradoWizardDialog dialog=new DoradoWizardDialog(shell,newTextWizard);
				dialog.setTitle(featureName);
				int result=dialog.open();			
				if(result!=0){//cancel,then return null			
					return null;
				}		
		        
				return newTextWizard.getTextContent();
			}
		};
		textField.addMouseListener(fMouseAdapter);
		return textField;
	}

	protected Control createControl(Composite parent) {
		Font font = parent.getFont();
		Color bg = parent.getBackground();
		editor = new Composite(parent, getStyle());
		editor.setFont(font);
		editor.setBackground(bg);
		editor.setLayout(new DialogCellLayout());
		// The text field must exist before updateContents, which does nothing without it; during
		// construction value is still null, so the field starts empty.
		contents = createContents(editor);
		
		updateContents(value);

		label = createLabel(editor);
		label.setFont(font);
		label.addKeyListener(new KeyAdapter() { 
			public void keyReleased(KeyEvent e) {
				
				if (e.character == '\u001b') { // [Esc] Pressed
					fireCancelEditor();
				}
			}
		});
		label.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
			}

			public void mouseDown(MouseEvent e) {
				// Unlike the double-click path, this neither marks dirty nor calls focusLost, and
				// it fires apply whenever the dialog returned a value, valid or not.
				Object newValue = openDialogBox(editor);
				if (newValue != null) {// if there is an actual value then invoke the action (and allow it to save the value if
					boolean newValidState = isCorrect(newValue);
					if (newValidState) {
						doSetValue(newValue);
						support.setElementValue(element,newValue);
					} else {
						// try to insert the current value into the error message.
						setErrorMessage(MessageFormat.format(getErrorMessage(),
								new Object[] { newValue.toString() }));
					}
					fireApplyEditorValue();
				}
			}

			public void mouseDoubleClick(MouseEvent e) {
				// do nothing
			}
		});
		// The editor starts valid, so applying without edits is accepted.
		setValueValid(true);
		return editor;
	}
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		//if press Enter key or click the 小键盘的回车键
		if(keyEvent.keyCode==SWT.CR || keyEvent.keyCode==SWT.KEYPAD_CR){
			setValueToModel();
		}
		super.keyReleaseOccured(keyEvent);		
	}	
	
	protected void setValueToModel(){
		// Checked by isCorrect: a valid text becomes the value and marks the editor dirty, an
		// invalid one only sets the error message. Unlike the dialog paths, the text is not passed
		// to the support here.
		String newValue = textField.getText();
		
		boolean newValidState = isCorrect(newValue);
		if (newValidState) {
			markDirty();
			doSetValue(newValue);
		} else {
			setErrorMessage(MessageFormat.format(getErrorMessage(),
					new Object[] { newValue.toString() }));
		}
	}

	protected void updateContents(Object value) {
		if (textField == null){
			return;			
		}
		String text = "";//empty if value is null
		if (value != null){
			text = value.toString();
		}
		textField.setText(text);
	}

	protected void doSetFocus() {
		textField.setFocus();
		// Selecting everything lets typing replace the shown value.
		textField.selectAll();
	}

	/**
	 * Opens the model element selection dialog and builds the text of the selected elements.
	 * 
	 * @param cellEditorWindow
	 * 
	 * @return the selected element names or <code>null</code> if nothing has been selected
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		
		ModelElementSelectWizard modelElementSelectionWizard= new ModelElementSelectWizard(adapter,this.object,featureName);
		
		// Read before the dialog so that a parent selection naming the owner itself can be
		// detected.
		String ownerEObjectName=(String)DoradoECoreUtils.eGet(this.object,"name");
		
		IWorkbench workbanch=PlatformUI.getWorkbench();
		Shell shell=workbanch.getActiveWorkbenchWindow().getShell();
		DoradoWizardDialog dialog=new DoradoWizardDialog(shell,modelElementSelectionWizard);
		dialog.setTitle("Select "+featureName);
		int result=dialog.open();			
		if(result!=0){//cancel,then return null			
			return null;
		}			
		StringBuffer sb=new StringBuffer();		
		List modelElements =(List)modelElementSelectionWizard.getSelectionModelElements();
		String modelElementsType=modelElementSelectionWizard.getSelectionModelElmentsType();
		if (modelElements!= null) {				
			for(int i=0;i<modelElements.size();i++){
				Object element=modelElements.get(i);
				// Tree nodes wrap the data type they stand for; the wrapped object supplies the
				// name.
				if(element instanceof BaseDataType){//属性类类型的数据模型树节点
					element=((BaseDataType)element).getObject();
				}else if(element instanceof GlobalDataType){//GlobalDataType是全局数据类型(即自定义数据类型)节点
					element=((GlobalDataType)element).getObject();
				}								
				if(!"".equals(modelElementsType) && modelElementsType!=null){
					sb.append("[");
				}
				if(featureName.equals("parent")){//数据表对应实体(or继承实体)属性-结果遮罩选择属性的特殊处理
					String selectedElementName=(String)DoradoECoreUtils.eGet((EObject)element,"name");					
					// The prefix goes inside any brackets: owner A selecting A with a type set
					// gives [global:A], without a type global:A.
					if(selectedElementName.equals(ownerEObjectName)){
						sb.append("global:");//该实体的上层(继承)实体是自己的情况
					}
				}			
				// Name source in order: SELF for the own data type, getName for IDoradoModel,
				// otherwise the EMF name attribute.
				if(element instanceof SelfDataType){//自身数据模型
					sb.append("SELF");
				}else if(element instanceof IDoradoModel){//DoradoModelImpl类型
					sb.append(((IDoradoModel)element).getName());
				}else{
					sb.append((String)DoradoECoreUtils.eGet((EObject)element,"name"));
				}
				if(!"".equals(modelElementsType) && modelElementsType!=null){
					sb.append("]");
				}
				// For parent every selection is appended with a trailing comma; for any other
				// feature the first selection is returned at once. Selecting B and C for parent
				// with a type set yields [B],[C], before trimming.
				if(featureName.equals("parent")){//数据表对应实体的上层(继承)实体属性的特殊处理
					sb.append(",");
				}else{
					return sb.toString();
				}
			}			
			// Drops the trailing comma, giving [B],[C]; an empty selection gives an empty string,
			// not null, because StringUtils.substring counts the negative end from the end and
			// clamps it.
			return StringUtils.substring(sb.toString(),0,sb.toString().length()-1);
		}
		// Null only when the wizard returns no list.
		return null;		
	}

	/**
	 * Returns the initial value of the dialog.
	 * This implementation returns the current value of this cell editor as text.
	 * Subclasses may reimplement.
	 * 
	 * @return the initial value of the dialog
	 */
	protected String getDialogInitialValue() {
		Object value = getValue();
		if (value == null){
			return null;			
		}
		return value.toString();
	}

	/**
	 * Creates the controls used to show the value and invoke the dialog.
	 * 
	 * @param parent
	 *            the parent control
	 * @return the label control
	 */
	protected Label createLabel(Composite parent) {
		// INHERIT_DEFAULT makes the text field and label draw with the composite's background.
		parent.setBackgroundMode(SWT.INHERIT_DEFAULT);
		Label result = new Label(parent, 8388616);
		// The image is the clickable part that opens the selection dialog.
		result.setImage(DoradoImages.getImage("AddModel"));

		return result;
	}

	protected Object doGetValue() {
		return value;
	}

	protected void doSetValue(Object value) {
		// Also refreshes the text field once it exists.
		this.value = value;
		updateContents(value);
	}
}

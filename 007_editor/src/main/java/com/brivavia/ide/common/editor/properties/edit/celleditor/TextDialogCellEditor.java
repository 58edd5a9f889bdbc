/*
 * A JFace cell editor that pairs a multi-line text field with an image label at its right edge;
 * pressing the mouse on the label opens a wizard dialog for longer text. The superclass
 * constructor calls createControl, which builds the composite, sets DialogCellLayout and creates
 * the text field and label, so that step runs before this class's constructor assigns support,
 * element, featureName and value. Typed text is committed to the value field by setValueToModel on
 * the handled keys or on focus loss. A dialog result is also written straight to the element
 * through the IDoradoEditingSupport.
 */
package com.brivavia.ide.common.editor.properties.edit.celleditor;

import com.brivavia.ide.common.editor.properties.edit.support.IDoradoEditingSupport;
import com.brivavia.ide.common.editor.wizard.NewMultiLinesTextWizard;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.jface.DoradoWizardDialog;

import java.text.MessageFormat;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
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

public class TextDialogCellEditor extends CellEditor {
	protected Text textField;
	/**
	 * Passed to the multi-line text wizard; stays null when the five-argument constructor is used.
	 */
	protected EObject object;
	protected String featureName;
	protected Label label;
	protected Control contents;
	protected Composite editor;
	/**
	 * Current edit value, read from the element through support in the constructor; the text field
	 * mirrors it via updateContents.
	 */
	protected Object value=null;
	protected IDoradoEditingSupport support;
	protected Object element;

	public TextDialogCellEditor(IDoradoEditingSupport support,Composite parent, int style,EObject object,Object element,String featureName) {
		this(support,parent, style,element,featureName);
		this.object=object;
	}
	public TextDialogCellEditor(IDoradoEditingSupport support,Composite parent, int style,Object element,String featureName) {
		super(parent, style);
		this.support=support;
		this.element=element;
		this.featureName=featureName;
		this.value = support.getElementValue(element);
	}

	/**
	 * Places the text field to the left of the label and gives the label its preferred width. For
	 * a 200-pixel client area and a 16-pixel label, the text covers x 0 to 184 and the label
	 * starts at 184 with width 16.
	 */
	private class DialogCellLayout extends Layout {
		public void layout(Composite editor, boolean force) {
			Rectangle bounds = editor.getClientArea();
			Point size = label.computeSize(SWT.DEFAULT, SWT.DEFAULT, force);
			if (contents != null)
				contents.setBounds(0, 0, bounds.width - size.x, bounds.height);
			label.setBounds(bounds.width - size.x, 0, size.x, bounds.height);
		}

		public Point computeSize(Composite editor, int wHint,
				int hHint, boolean force) {
			// When both hints are given they are used as is. Otherwise the width is only the
			// label's and the height is the taller of text and label, so a 16x18 label and a text
			// 15 high give 16x18.
			if (wHint != SWT.DEFAULT && hHint != SWT.DEFAULT)
				return new Point(wHint, hHint);
			Point contentsSize = contents.computeSize(SWT.DEFAULT,
					SWT.DEFAULT, force);
			Point buttonSize = label.computeSize(SWT.DEFAULT,
					SWT.DEFAULT, force);
			Point result = new Point(buttonSize.x, Math.max(contentsSize.y,
					buttonSize.y));
			return result;
		}
	}

	protected Control createContents(Composite cell) {
		textField = new Text(cell, SWT.MULTI);
		textField.setFont(cell.getFont());
		textField.setBackground(cell.getBackground());

		// On focus loss the text is written back only when it differs from the current value. With
		// a null value the text is written back only when it is not empty.
		textField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				String newValue = textField.getText();
				if(value == null){
					if(newValue.length() > 0){
						setValueToModel();
					}
					TextDialogCellEditor.this.focusLost();
				}else if(newValue.equals(value)){
					TextDialogCellEditor.this.focusLost();
				}else if(!((String)value).equals(newValue)){
					setValueToModel();
					TextDialogCellEditor.this.focusLost();
				}
			}
		});

		// Forwards key presses rather than releases, so the commit keys in keyReleaseOccured act
		// as soon as the key goes down.
		textField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				keyReleaseOccured(event);
			}
		});

		return textField;
	}

	protected Control createControl(Composite parent) {

		Font font = parent.getFont();
		Color bg = parent.getBackground();

		editor = new Composite(parent, getStyle());
		editor.setFont(font);
		editor.setBackground(bg);
		editor.setLayout(new DialogCellLayout());

		contents = createContents(editor);
		// Because this runs inside the superclass constructor, value is still null here and the
		// field starts empty.
		updateContents(value);

		label = createLabel(editor);
		label.setFont(font);

		label.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.character == '\u001b') { // Escape
					fireCancelEditor();
				}
			}
		});

		// Pressing on the label opens the dialog; a null result means it was not confirmed, and
		// nothing changes.
		label.addMouseListener(new MouseListener(){

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				Object newValue = openDialogBox(editor);
				if (newValue != null) {
					boolean newValidState = isCorrect(newValue);
					if (newValidState) {
						// A valid dialog result updates the editor and is written to the element
						// through support at once, and then focusLost ends the edit.
						doSetValue(newValue);
						support.setElementValue(element, newValue);
						markDirty();
						focusLost();
					} else {
					// The error pattern receives the rejected text as its {0} argument.
					setErrorMessage(MessageFormat.format(getErrorMessage(),
							new Object[] { newValue.toString() }));
					}
				}
			}

			@Override
			public void mouseUp(MouseEvent e) {
			}});

		// The editor starts out valid so that the initial value can be applied.
		setValueValid(true);

		return editor;
	}

	@Override
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		// Commits the typed text before the superclass handling runs, so any value that handling
		// applies is already the new one.
		if (keyEvent.keyCode == 13 || keyEvent.keyCode == 16777296) {
			setValueToModel();
		}
		super.keyReleaseOccured(keyEvent);
	}

	/**
	 * Validates the current text with isCorrect. Only a valid string marks the editor dirty and
	 * becomes the new value; otherwise the value is kept and an error message is set. It does not
	 * write to the element through support.
	 */
	protected void setValueToModel() {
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
		// Called from createControl and doSetValue; it returns quietly until the text field
		// exists. A null value is shown as empty text.
		if (textField == null) {
			return;
		}

		String text = "";//$NON-NLS-1$
		if (value != null) {
			text = value.toString();
		}
		textField.setText(text);
	}

	protected void doSetFocus() {
		textField.setFocus();
		textField.selectAll();
	}

	/**
	 * Seeds the wizard with the current value, or with an empty string for null. It returns the
	 * wizard's text only when open returns 0, JFace's OK code; any other result yields null, which
	 * the label handler treats as a cancel.
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		Object currentValue = this.doGetValue();
		NewMultiLinesTextWizard newMultiLinesTextWizard = new NewMultiLinesTextWizard(featureName,currentValue == null ? "" : currentValue.toString(),object);
		IWorkbench workbanch = PlatformUI.getWorkbench();
		Shell shell = workbanch.getActiveWorkbenchWindow().getShell();
		DoradoWizardDialog  dialog = new DoradoWizardDialog  (shell, newMultiLinesTextWizard);
		dialog.setTitle(featureName);
		int result = dialog.open();
		if (result != 0) {
			return null;
		}
		return newMultiLinesTextWizard.getTextContent();
	}

	/**
	 * Text form of getValue, or null when there is no value.
	 */
	protected String getDialogInitialValue() {
		Object value = getValue();
		if (value == null) {
			return null;
		}
		return value.toString();
	}

	protected Label createLabel(Composite parent) {
		// Inheriting the background lets the label take the editor's background colour.
		parent.setBackgroundMode(SWT.INHERIT_DEFAULT);
		Label result = new Label(parent, 8388616);
		result.setImage(DoradoImages.getImage("AddMultiLines"));
		return result;
	}

	protected Object doGetValue() {
		return value;
	}

	/**
	 * Keeps the field and the displayed text in step; both setValueToModel and the dialog path go
	 * through here.
	 */
	protected void doSetValue(Object value) {
		this.value = value;
		updateContents(value);
	}
}

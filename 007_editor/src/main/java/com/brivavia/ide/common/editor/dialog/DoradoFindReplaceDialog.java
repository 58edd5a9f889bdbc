package com.brivavia.ide.common.editor.dialog;

import com.brivavia.ide.common.editor.properties.edit.viewer.DoradoFindReplaceDocumentAdapter;

import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows a dialog to search for a text and replace it if found. This class
 * supports backward and forward search, case-sensitivity, Java style regular
 * expressions, and whole-words. You can't search on Whole Words and Regular
 * Expressions at once.
 */
public class DoradoFindReplaceDialog extends Dialog {

	/**
	 * The FindReplaceDocumentAdapter to use.
	 */
	private DoradoFindReplaceDocumentAdapter frda;

	/**
	 * Caret and selection are read from and written to this viewer. frda wraps the document this
	 * viewer had at construction.
	 */
	private ITextViewer viewer;
	private Button doFind;

	private Button doReplace;
	private Button doReplaceFind;

	public DoradoFindReplaceDialog(Shell shell, ITextViewer viewer) {
		super(shell, SWT.DIALOG_TRIM);
		frda = new DoradoFindReplaceDocumentAdapter(viewer.getDocument());
		this.viewer = viewer;
	}

	/**
	 * Opens the Find & Replace Dialog.
	 */
	public void open() {
		// Runs its own event loop and returns only once the shell is disposed, so the caller
		// blocks until the dialog closes.
		Shell shell = new Shell(getParent(), getStyle());
		shell.setText("Find/Replace");
		createContents(shell);
		shell.pack();
		shell.open();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Performs a search and enables/disables the buttons accordingly. Shows an
	 * error dialog, if an error occurs (e.g. an invalid regular expression is
	 * passed).
	 * 
	 * @param code
	 *            one of Find-Code
	 * @param find
	 *            the search term
	 * @param replace
	 *            the replace term
	 * @param forward
	 *            whether to do a forward search
	 * @param matchCase
	 *            whether to search case sensitively
	 * @param wholeWord
	 *            whether to search only for whole words
	 * @param regexp
	 *            whether the search term is a regular expression
	 */
	protected void doFind(
			DoradoFindReplaceDocumentAdapter.DoradoFindReplaceOperationCode code,
			String find, String replace, boolean forward, boolean matchCase,
			boolean wholeWord, boolean regexp) {
		// Whole-word and regular-expression search are rejected together before any search runs.
		if (wholeWord && regexp)
			showError("You can't search on both Whole Words and Regular Expressions");
		else {
			IRegion region = null;
			try {
				int offset = viewer.getTextWidget().getCaretOffset();
				// For a 10-character document, a caret at 10 is clamped to 9. An empty document
				// yields -1.
				if (offset >= frda.length()) {
					offset = frda.length() - 1;
				}
				// The search starts at the current caret position.
				region = frda.findReplace(code, offset, find, replace, forward, matchCase,
						wholeWord, regexp);
				if (region != null) {
					// The match becomes the viewer's selection.
					viewer.setSelectedRange(region.getOffset(), region
							.getLength());
				}

				// A match from any operation except a plain REPLACE switches Find to FIND_NEXT and
				// enables the replace buttons. A miss or a plain REPLACE resets Find to FIND_FIRST
				// and disables them until a new match.
				boolean succeeded = region != null
						&& code != DoradoFindReplaceDocumentAdapter.REPLACE;
				doFind
						.setData(succeeded ? DoradoFindReplaceDocumentAdapter.FIND_NEXT
								: DoradoFindReplaceDocumentAdapter.FIND_FIRST);
				enableReplaceButtons(succeeded);
			} catch (PatternSyntaxException e) {
				// The regular-expression error text is shown to the user, and the button state
				// stays as it was.
				showError(e.getMessage());
			} catch (BadLocationException e) {
				// Only printed. Button state stays as it was.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Creates the contents of the Find & Replace Dialog.
	 * 
	 * @param shell
	 *            the 'parent' shell.
	 */
	protected void createContents(final Shell shell) {
		shell.setLayout(new GridLayout(2, false));

		// The left column holds the inputs in three equal-width columns. The right column holds
		// the action buttons.
		Composite text = new Composite(shell, SWT.NULL);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setLayout(new GridLayout(3, true));

		Label label = new Label(text, SWT.LEFT);
		label.setText("&Find:");

		final Text findText = new Text(text, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning 2 lets the label and field fill one three-column row.
		data.horizontalSpan = 2;
		findText.setLayoutData(data);

		label = new Label(text, SWT.LEFT);
		label.setText("R&eplace With:");

		final Text replaceText = new Text(text, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		replaceText.setLayoutData(data);

		final Button match = new Button(text, SWT.CHECK);
		match.setText("&Match Case");

		final Button wholeWord = new Button(text, SWT.CHECK);
		wholeWord.setText("&Whole Word");

		final Button regexp = new Button(text, SWT.CHECK);
		regexp.setText("RegE&xp");

		final Button down = new Button(text, SWT.RADIO);
		down.setText("D&own");

		final Button up = new Button(text, SWT.RADIO);
		up.setText("&Up");

		Composite buttons = new Composite(shell, SWT.NULL);
		buttons.setLayout(new GridLayout(1, false));

		doFind = new Button(buttons, SWT.PUSH);
		doFind.setText("Fi&nd");
		doFind.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Find's listener passes whatever code is stored here, so changing this data changes what
		// Find does.
		doFind.setData(DoradoFindReplaceDocumentAdapter.FIND_FIRST);

		doReplace = new Button(buttons, SWT.PUSH);
		doReplace.setText("&Replace");
		doReplace.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		doReplaceFind = new Button(buttons, SWT.PUSH);
		doReplaceFind.setText("Replace/Fin&d");
		doReplaceFind.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		doReplaceFind.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The search runs forward when Down is selected.
				doFind(DoradoFindReplaceDocumentAdapter.REPLACE_FIND_NEXT,
						findText.getText(), replaceText.getText(), down
								.getSelection(), match.getSelection(),
						wholeWord.getSelection(), regexp.getSelection());
			}
		});

		Button close = new Button(buttons, SWT.PUSH);
		close.setText("Close");
		close.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		close.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				shell.close();
			}
		});

		findText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				// Editing the search term restarts from FIND_FIRST and disables replacing until a
				// new match is found.
				doFind
						.setData(DoradoFindReplaceDocumentAdapter.FIND_FIRST);
				enableReplaceButtons(false);
			}
		});

		doFind.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doFind(
						(DoradoFindReplaceDocumentAdapter.DoradoFindReplaceOperationCode) event.widget
								.getData(), findText.getText(), replaceText
								.getText(), down.getSelection(), match
								.getSelection(), wholeWord.getSelection(),
						regexp.getSelection());
			}
		});

		doReplace.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doFind(DoradoFindReplaceDocumentAdapter.REPLACE, findText
						.getText(), replaceText.getText(), down.getSelection(),
						match.getSelection(), wholeWord.getSelection(), regexp
								.getSelection());
			}
		});

		// Down is preselected, so the first search runs forward.
		down.setSelection(true);
		findText.setFocus();

		// The replace buttons start disabled. Only a successful find enables them.
		doReplace.setEnabled(false);
		doReplaceFind.setEnabled(false);
		// Pressing Enter triggers Find.
		shell.setDefaultButton(doFind);
	}

	/**
	 * Enables the Replace Buttons.
	 * 
	 * @param enable
	 *            whether to enable or disable them.
	 */
	protected void enableReplaceButtons(boolean enable) {
		doReplace.setEnabled(enable);
		doReplaceFind.setEnabled(enable);
	}

	/**
	 * Show an error message in a Dialog.
	 * 
	 * @param message
	 *            the error message.
	 */
	protected void showError(String message) {
		MessageDialog.openError(getParent(), "Error", message);
	}
}

package com.brivavia.ide.ui.dialog;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.DoradoProjectUtil;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DoradoAboutDialog extends Dialog {

	public DoradoAboutDialog(Shell parentShell) {
		super(parentShell);
	}
	
	/**
	 * Reuses the composite from Dialog.createDialogArea, whose grid layout stacks the labels in
	 * creation order, so moving a block here moves its row.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite dialogComposite = (Composite)super.createDialogArea(parent);
		Label logoLabel = new Label(dialogComposite, SWT.NONE);
		logoLabel.setImage( DoradoImages.getImage("About"));
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		logoLabel.setLayoutData(gridData);
	
		Label textLabel = new Label(dialogComposite, SWT.NONE);
		// Only the first FontData entry is changed and used; any further entries are ignored.
		FontData[] fontData = textLabel.getFont().getFontData();
		fontData[0].setStyle(SWT.BOLD);
		final Font boldFont = new Font(getParentShell().getDisplay(), fontData[0]);
		textLabel.setFont(boldFont);
		// The Font is an operating-system resource that the label does not free, so disposing it
		// with the label avoids leaking one font per opening.
		textLabel.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				boldFont.dispose();
			}
		});
		textLabel.setText("Eclipse Dorado Plugin");
		// Each label gets its own GridData because SWT layout data must not be shared between
		// controls; all four grab spare space, so extra height is split among the rows.
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		textLabel.setLayoutData(gridData);
		Label versionLabel = new Label(dialogComposite, SWT.NONE);
		// A version string of 1.2 yields the text "v. 1.2".
		versionLabel.setText("v. "+ DoradoProjectUtil.getVersionStr());
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		versionLabel.setLayoutData(gridData);
		Label copyRightLabel = new Label(dialogComposite, SWT.NONE);
		copyRightLabel.setText("Copyright (c) 2020,Acme,Inc.");
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		copyRightLabel.setLayoutData(gridData);
		return dialogComposite;
	}
	
}

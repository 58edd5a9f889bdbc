/*
 * Modal dialog titled "Add Property" that asks for a name and a value in two labelled text fields.
 * createDialogArea builds the fields when the dialog opens. buttonPressed copies their text into
 * the name and value fields when OK is pressed. After open returns, callers read the result via
 * getName and getValue; Cancel leaves the fields as they were.
 */
package com.brivavia.ide.view.editor.b;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public final class PropertyDialog extends TitleAreaDialog {
   private Text nameText;
   private Text valueText;
   /**
    * Null until OK is pressed or setName is called; after OK it is the Name text as typed, which
    * can be empty.
    */
   private String name;
   private String value;

   @Override
   protected final Point getInitialSize() {
      // The superclass width stays, while the height is set to 250 pixels, taller than the other
      // entry dialogs' 210.
      Point initialSize = super.getInitialSize();
      initialSize.y = 250;
      return initialSize;
   }

   @Override
   protected final void buttonPressed(int buttonId) {
      // The texts are read before super closes the dialog, because
      // its widgets are disposed after that.
      if (buttonId == IDialogConstants.OK_ID) {
         this.name = this.nameText.getText();
         this.value = this.valueText.getText();
      }

      super.buttonPressed(buttonId);
   }

   public PropertyDialog(Shell shell) {
      super(shell);
   }

   @Override
   protected final int getShellStyle() {
      return super.getShellStyle();
   }

   protected final Control createDialogArea(Composite parent) {
      this.setTitle("Add Property");
      // With no severity on the message and no check on the fields, OK may return an empty name.
      this.setMessage("You must specify a valid Property name.", IMessageProvider.NONE);
      this.setTitleImage(DoradoImages.getImage("propertyWizard"));
      Composite composite = new Composite(parent, SWT.NONE);
      GridLayout layout;
      (layout = new GridLayout()).numColumns = 2;
      // Both text fields share this GridData, so each fills the second column of the two-column
      // grid horizontally.
      GridData data = new GridData(GridData.FILL_HORIZONTAL);
      composite.setLayout(layout);
      composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      (new Label(composite, SWT.NONE)).setText("Name:");
      this.nameText = new Text(composite, SWT.BORDER);
      this.nameText.setLayoutData(data);
      (new Label(composite, SWT.NONE)).setText("Value:");
      this.valueText = new Text(composite, SWT.BORDER);
      this.valueText.setLayoutData(data);
      return composite;
   }

   public final String getName() {
      return this.name;
   }

   /**
    * Stores the value only; it is not shown in the text field, and OK overwrites it with the
    * field's text.
    */
   public final void setName(String name) {
      this.name = name;
   }

   public final String getValue() {
      return this.value;
   }

   public final void setValue(String value) {
      this.value = value;
   }
}

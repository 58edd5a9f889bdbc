/*
 * Lets the user pick a Java type and spreads that choice through the wizard page. It opens the JDT
 * type selection dialog and writes the chosen type's fully qualified name into the text widget.
 * When that widget's data is a FieldEntryGroup, it also stores the name on the page's table info
 * through a reflected setter. Each widget registered for the group's fields is then refilled from
 * the type's column fields: a Combo gets their names, and a TableViewer gets new providers with
 * the list as input.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.internal.reflect.DoradoBeanUtil;
import com.brivavia.ide.view.editor.wizard.model.FieldEntryGroup;
import com.brivavia.ide.view.editor.wizard.model.IColumnField;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jdt.internal.ui.JavaUIMessages;
import org.eclipse.jdt.internal.ui.dialogs.OpenTypeSelectionDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

final class OpenTypeRunnable implements Runnable {
	private StencilFieldWizardPage page;
	private final Text typeText;
	
	OpenTypeRunnable(StencilFieldWizardPage page,Text typeText) {
		this.page = page;
		this.typeText = typeText;
	}

	@Override
	public final void run() {
		try {
			Shell shell = JavaPlugin.getActiveWorkbenchShell();
			OpenTypeSelectionDialog dialog = new OpenTypeSelectionDialog(shell, false, PlatformUI.getWorkbench().getProgressService(), null, IJavaSearchConstants.TYPE);
			dialog.setTitle(JavaUIMessages.OpenTypeAction_dialogTitle); 
			dialog.setMessage(JavaUIMessages.OpenTypeAction_dialogMessage); 
			int result = dialog.open();
			// Zero is Window.OK, so a cancel or close leaves the text and the page unchanged.
			if(result != 0) {				
				return;
			}
			Object[] objects = dialog.getResult();
			
			if(null != objects && objects.length>0) {
				// The dialog was opened for single selection, so only the first result is used.
				IType iType = (IType)objects[0];
				typeText.setText(iType.getFullyQualifiedName());
				Object object = typeText.getData();
				if(object instanceof FieldEntryGroup) {
					FieldEntryGroup group = (FieldEntryGroup)object;
					Map.Entry entry = group.getFieldEntry();
					Field field = (Field)entry.getKey();
					entry.getValue();
					// The setter name comes from the reflected field: a field named "entityType"
					// gives "setEntityType", which is called with the text as its one String
					// argument.
					DoradoBeanUtil.dSet(page.getTableInfo(), "set"+StringUtils.capitalize(field.getName()), new Object[][]{{String.class,typeText.getText()}});
					List<?> entries = group.getFields();
					for(int i = 0;i < entries.size(); i++) {
						Object e = entries.get(i);
						// Group fields with no registered widget are skipped.
						Object fields = page.fieldWidgets.get(e);
						if(null != fields) {
							if(fields instanceof Combo) {
								List<IColumnField> clmFields = page.getColumnFields(iType);
								String[] items  = new String[clmFields.size()];
								// j and k advance together, so items has the same length and order
								// as clmFields.
								for(int j = 0,k=0; j < clmFields.size(); j++,k++) {
									IColumnField fld = clmFields.get(j);
									items[k] = fld.getField().getElementName();
								}
								((Combo) fields).setItems(items);
							}else if(fields instanceof TableViewer) {
								TableViewer viewer = (TableViewer)fields;
								viewer.setContentProvider(new ColumnContentProvider(page));
								viewer.setLabelProvider(new ColumnLabelProvider2(page));
								viewer.setInput(page.getColumnFields(iType));
								viewer.refresh();
							}
						}
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}		
	}

}

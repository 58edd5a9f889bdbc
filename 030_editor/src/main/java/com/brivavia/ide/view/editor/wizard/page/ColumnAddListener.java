/*
 * Turns the unchecked rows of a column table into new element objects and appends them to a
 * collection field of the wizard page's info object. The table input is a list of IColumnField
 * rows, and the FieldEntry key is the reflected collection field. That field's generic element
 * type is instantiated once per row. Element fields marked with StencilFieldAnnotation are filled
 * by their label: "name" from the source field's element name, "label" from its PropertyDef
 * annotation, and "type" from its converted class type. Each added row is marked checked, and only
 * ColumnClearListener's reset makes rows addable again.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.internal.reflect.DoradoBeanUtil;
import com.brivavia.ide.model.editor.util.DoradoSignatureTypeConvert;
import com.brivavia.ide.view.editor.wizard.model.FieldEntry;
import com.brivavia.ide.view.editor.wizard.model.IColumnField;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IMemberValuePair;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class ColumnAddListener implements SelectionListener {
	private StencilFieldWizardPage page;
	private final TableViewer viewer;
	private final FieldEntry entry;
	ColumnAddListener(StencilFieldWizardPage page,TableViewer viewer,FieldEntry entry) {
		this.page = page;
		this.viewer = viewer;
		this.entry = entry;
	}
	@Override
	public final void widgetDefaultSelected(SelectionEvent e) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void widgetSelected(SelectionEvent e) {
		List<IColumnField> fields = (List<IColumnField>)viewer.getInput();
		try {
			Field field = (Field)entry.getFieldEntry().getKey();
			field.setAccessible(true);
			Type type = field.getGenericType();
			for(int i = 0; i < fields.size(); i++) {
				Object object = fields.get(i);
				if(object instanceof IColumnField) {
					IColumnField f = (IColumnField)object;
					// Checked rows were already added, so skipping them keeps a second press from
					// adding duplicates.
					if(f.isChecked()) {
						continue;
					}
					// Only a parameterized field type such as List<X> yields an element class;
					// otherwise the row is left untouched. The first type argument must be a
					// concrete class with a no-argument constructor for newInstance.
					if(type instanceof ParameterizedType) {
						ParameterizedType pt = (ParameterizedType)type;
						Class<?> elementClass = (Class<?>)pt.getActualTypeArguments()[0];
						Object newObject = elementClass.newInstance();
						Field[] _fields = elementClass.getDeclaredFields();
						for(int j = 0; j < _fields.length; j ++) {
							StencilFieldAnnotation ann = _fields[j].getAnnotation(StencilFieldAnnotation.class);
							if(null != ann) {
								_fields[j].setAccessible(true);
								if(ann.label().equals("name")) {
									_fields[j].set(newObject, f.getField().getElementName());
								}else if(ann.label().equals("label")) {
									IAnnotation[] anns = f.getField().getAnnotations();
									for(int k = 0; k < anns.length; k++) {
										if(anns[k].getElementName().equals("PropertyDef")) {
											IMemberValuePair[] pairs = anns[k].getMemberValuePairs();
											for(int l = 0; l < pairs.length; l++) {
												if(pairs[l].getMemberName().equals("label")) {
													_fields[j].set(newObject, (String)pairs[l].getValue());
													// This break leaves only the pair loop, so later
													// annotations named PropertyDef are still scanned.
													break;
												}
											}
										}
									}
								}else if(ann.label().equals("type")) {
									Class<?> fieldType = _fields[j].getType();	
									Object fieldValue = null;
									// When the element field's type declares no field called
									// "name", fieldValue stays null and null is assigned.
									Field[] fds = fieldType.getDeclaredFields();
									for(int m = 0;m < fds.length; m++) {
										if(fds[m].getName().equals("name")) {
											fds[m].setAccessible(true);
											fieldValue = DoradoBeanUtil.getInstance(fieldType, new Object[][]{{String.class,DoradoSignatureTypeConvert.convertClassType(f.getField())}});
											break;
										}
									}
									_fields[j].set(newObject, fieldValue);
								}
								
							}
						}
						Object columns = field.get(page.info);
						// A null collection is replaced by a fresh ArrayList, which is how the
						// list comes back after ColumnClearListener sets it to null.
						if(null == columns) {
							field.set(page.info, new ArrayList<Object>());
						}
						columns = field.get(page.info);
						if(null != columns && columns instanceof Collection<?>) {
							((Collection<Object>)columns).add(newObject);
							f.setChecked(true);	
						}
						viewer.update(f, null);
					}
				}
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
			showError(e1);
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			showError(e1);
		} catch (InstantiationException e1) {
			e1.printStackTrace();
			showError(e1);
		} catch (JavaModelException e1) {
			e1.printStackTrace();
			showError(e1);
		}
	}

	private void showError(Exception cause) {
		MessageDialog.openError(viewer.getControl().getShell(), "Add Column",
				"Some columns could not be added: " + cause);
	}

}

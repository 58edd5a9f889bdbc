package com.brivavia.ide.core.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.core.IDoradoColorConstants;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.internal.platform.DoradoPlatformUtil;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;

/**
 * Base label provider for property table columns. The constructor resolves the selection to one
 * EObject. isBold compares a row's current value on that object with its default, and
 * getForeground gives changed rows the highlight colour, but only under the dark theme. Subclasses
 * read eObject for their own styling.
 */
public class DoradoColumnLabelProvider extends ColumnLabelProvider {

	public ISelection selection;
	public DoradoRulesConfig config;
	public EObject eObject;

	
	public DoradoColumnLabelProvider(ISelection selection,DoradoRulesConfig config) {
		this.selection=selection;
		this.config=config;
		// Only the first selected element is used, and an EditPart is replaced by its model. The
		// selection must therefore be an IStructuredSelection whose first element is, or wraps, an
		// EObject, or a cast throws ClassCastException.
		if(((IStructuredSelection) selection).getFirstElement() instanceof EditPart){
			eObject= (EObject) ((EditPart) ((IStructuredSelection) selection).getFirstElement()).getModel();			
		}else{
			eObject=(EObject) ((IStructuredSelection) selection).getFirstElement();
		}
	}
	
	@Override
	public void update(ViewerCell cell) {
		super.update(cell);
	}
	
	public DoradoRulesConfig getConfig() {
		return config;
	}

	public ISelection getSelection() {
		return selection;
	}
	
	/**
	 * A row counts as changed only when both its default and its current value are known and
	 * differ. For example, value "10" against default "0" is bold, while a missing value or a
	 * missing default never is.
	 */
	protected boolean isBold(Object element) {
		if(element instanceof EAttribute){
			String attributeName = ((EAttribute) element).getName();
			String value = (String) DoradoECoreUtils.eGet(eObject, attributeName);
			EAttribute feature = (EAttribute) DoradoECoreUtils.getFeature(eObject, attributeName);
			
			String defaultValue = DoradoECoreUtils.getAttributeDefaultValue(
					config, feature);
			
			
			if(defaultValue!=null&&value!=null&&!value.equals(defaultValue)){
				return true;
			}
			
		}else if(element instanceof Property){
			String defaultValue = DoradoECoreUtils.getPropertyDefaultValue((Property)element);
			String value = DoradoECoreUtils.getPropertyReferenceValue(eObject, (Property)element);
			
			if(defaultValue!=null&&value!=null&&!value.equals(defaultValue)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public Color getForeground(Object element) {
		if(isBold(element)){
			// Under a light theme, changed rows keep the default foreground.
			if(DoradoPlatformUtil.isDoradoDarkTheme()){
				return IDoradoColorConstants.Property_Forground_Highlight_Dark;
			}
		}
		return super.getForeground(element);
	}
	

}

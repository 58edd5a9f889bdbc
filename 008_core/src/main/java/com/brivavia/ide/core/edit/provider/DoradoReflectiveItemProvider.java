/*
 * Labels and images for model objects in the editor's trees. A subclass supplies the rules config,
 * and its meta for an object gives the node name and the image. Without a config or meta, the
 * EClass name and the reflective default image are used.
 */
package com.brivavia.ide.core.edit.provider;

import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;

/**
 * Reflective item provider that labels elements by their rule: node name, then id or name.
 */
public abstract class DoradoReflectiveItemProvider extends ReflectiveItemProvider {

	public DoradoReflectiveItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	public abstract DoradoRulesConfig getConfig();

	@Override
	public String getText(Object object) {
		EObject eObject = (EObject) object;
		// getConfig() is called twice, so a subclass must return the same config, or null, on both
		// calls.
		DoradoConfigRulesModelMeta meta = getConfig() == null ? null : getConfig().getMetaOfModel(eObject);
		String text = meta != null ? meta.getNodeName() : eObject.eClass().getName();
		// "id" is checked before "name", and the first non-null, non-empty value is appended. For
		// example, node name "Button" with id "save" gives "Button save". An empty id with name
		// "ok" gives "Button ok".
		for (String name : new String[] { "id", "name" }) {
			EStructuralFeature feature = eObject.eClass().getEStructuralFeature(name);
			Object value = feature == null ? null : eObject.eGet(feature);
			if (value != null && !"".equals(value)) {
				return text + " " + value;
			}
		}
		return text;
	}

	@Override
	public Object getImage(Object object) {
		DoradoConfigRulesModelMeta meta = getConfig() == null ? null : getConfig().getMetaOfModel((EObject) object);
		return meta != null ? meta.getImage() : super.getImage(object);
	}
}

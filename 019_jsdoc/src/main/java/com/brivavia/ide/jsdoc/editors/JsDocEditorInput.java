/*
 * Wraps one JSDoc tree node as workbench editor input, pairing the node with the full symbol
 * record the plug-in activator's map holds under the node's alias. The constructor does the lookup
 * once, and the name and tooltip read that record. The icon methods query the map again on each
 * call, after first deciding from the node's own shape. The input reports that it does not exist
 * and gives no persistable element, so it is not saved or restored with the workbench.
 */
package com.brivavia.ide.jsdoc.editors;

import com.brivavia.ide.jsdoc.Activator;
import com.brivavia.ide.jsdoc.images.JsDocImages;

import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class JsDocEditorInput implements IEditorInput {
	/**
	 * Full symbol record from the activator map; stays null when the alias has no entry or the
	 * entry is not a JSONObject.
	 */
	Object jsDocObject;
	/**
	 * The tree node passed in; it holds an "alias" and, for namespaces, a "children" array.
	 */
	Object jsDocPackageObject;
	public JsDocEditorInput(){
	}
	public JsDocEditorInput(Object jsDocObject){
		// The parameter is stored as the node before it is reassigned to the lookup result, which
		// reaches the field only if it is a JSONObject.
		this.jsDocPackageObject = jsDocObject;
		String alias = (String)((JSONObject)jsDocObject).get("alias");
		Map jsDocMap = Activator.getDefault().getJsDocMap();
		jsDocObject = MapUtils.getObject(jsDocMap, alias);
		if(jsDocObject!=null && jsDocObject instanceof JSONObject){
			this.jsDocObject = jsDocObject;
		}
	}
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class adapter) {
		// Callers can adapt to JSONObject for the symbol record or to Image for the icon; any
		// other type gets null.
		if(adapter==JSONObject.class){
			return getJsDocObject();
		}
		if(adapter==Image.class){
			return getImage();
		}
		return null;
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		// Picks an icon in this order: a node with a children array is a namespace, then the
		// aliases "_global_" and "jQuery" get their own icons, and otherwise the record's "type"
		// string is the registry key, so type "class" selects the class icon. Returns null when
		// the alias is not in the map.
		Object children = ((JSONObject)jsDocPackageObject).get("children");
		if(children!=null && children instanceof JSONArray){
			return JsDocImages.getImageDescriptor(JsDocImages.NAME_SPACE);
		}
		String name = ((JSONObject)jsDocPackageObject).getString("alias");
		if(name.equals("_global_")){
			return JsDocImages.getImageDescriptor(JsDocImages.GLOBAL);
		}
		if(name.equals(JsDocImages.J_QUERY)){
			return JsDocImages.getImageDescriptor(JsDocImages.J_QUERY);
		}
		String alias = (String)((JSONObject)jsDocPackageObject).get("alias");
		Map jsDocMap = Activator.getDefault().getJsDocMap();
		JSONObject jsDocObject = (JSONObject)MapUtils.getObject(jsDocMap, alias);
		if(jsDocObject!=null && jsDocObject instanceof JSONObject){
			return JsDocImages.getImageDescriptor((String)jsDocObject.get("type"));
		}
		return null;
	}

	@SuppressWarnings("unused")
	public Image getImage() {
		// Makes the same choice as getImageDescriptor but returns the registry's shared Image,
		// which callers must not dispose.
		Object children = ((JSONObject)jsDocPackageObject).get("children");
		if(children!=null && children instanceof JSONArray){
			return JsDocImages.getImage(JsDocImages.NAME_SPACE);
		}
		String name = ((JSONObject)jsDocPackageObject).getString("alias");
		if(name.equals("_global_")){
			return JsDocImages.getImage(JsDocImages.GLOBAL);
		}
		if(name.equals(JsDocImages.J_QUERY)){
			return JsDocImages.getImage(JsDocImages.J_QUERY);
		}		
		String alias = (String)((JSONObject)jsDocPackageObject).get("alias");
		Map jsDocMap = Activator.getDefault().getJsDocMap();
		JSONObject jsDocObject = (JSONObject)MapUtils.getObject(jsDocMap, alias);
		if(jsDocObject!=null && jsDocObject instanceof JSONObject){
			return JsDocImages.getImage((String)jsDocObject.get("type"));
		}
		return null;
	}

	public String getName() {
		String alias = (String)((JSONObject)jsDocObject).get("name");
		// Keeps the text after the last dot, so "a.b.C" gives "C"; in a name like ".x" the only
		// dot is at index 0, so it stays whole.
		if(alias.lastIndexOf(".")>0){
			alias = StringUtils.substringAfterLast(alias, ".");
		}
		return alias;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return (String)((JSONObject)jsDocObject).get("alias");
	}

	public Object getJsDocObject() {
		return jsDocObject;
	}

	public Object getJsDocPackageObject() {
		return jsDocPackageObject;
	}
}

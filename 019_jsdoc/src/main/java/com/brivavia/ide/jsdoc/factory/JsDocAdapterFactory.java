/*
 * Lets Eclipse workbench viewers show JSDoc JSON data by returning one shared IWorkbenchAdapter
 * for JSONObject nodes and another for JSONArray nodes. Object nodes expose their "children"
 * array, sorted so that entries with more children come first. They take an icon from their own
 * shape or from the symbol record that the activator map holds under their alias. Array nodes just
 * list their elements. Neither adapter reports a parent, so the tree can only be walked downward.
 */
package com.brivavia.ide.jsdoc.factory;

import com.brivavia.ide.jsdoc.Activator;
import com.brivavia.ide.jsdoc.images.JsDocImages;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class JsDocAdapterFactory implements IAdapterFactory{
	private IWorkbenchAdapter jsonObjectAdapter = new IWorkbenchAdapter() {
		public Object[] getChildren(Object o) {
			Object children = ((JSONObject) o).get("children");
			if (children != null && children instanceof JSONArray) {
				// Sorts the stored array in place on every call. Entries with children come before
				// leaf entries, and larger child arrays come first: for sizes 3 and 5 the
				// difference is 3-5 = -2, so the comparator returns 1 and the 5-child entry leads.
				// The sort is stable, so ties keep their order.
				Collections.sort((List)children, new Comparator(){
					@Override
					public int compare(Object o1, Object o2) {
						Object jsonArray1 = ((JSONObject)o1).get("children");
						Object jsonArray2 = ((JSONObject)o2).get("children");
						if(jsonArray1==null && jsonArray2==null){
							return 0;
						}
						if(jsonArray1!=null && jsonArray2==null){
							return -1;
						}
						if(jsonArray1==null && jsonArray2!=null){
							return 1;
						}
						if(((JSONArray)jsonArray1).size()- ((JSONArray)jsonArray2).size()>0){
							return -1;
						}
						if(((JSONArray)jsonArray1).size()- ((JSONArray)jsonArray2).size()<0){
							return 1;
						}
						return 0;
					}
					
				});
				return ((JSONArray) children).toArray(new Object[0]);
			}
			return new Object[0];
		}

		public ImageDescriptor getImageDescriptor(Object object) {
			Object children = ((JSONObject) object).get("children");
			if (children != null && children instanceof JSONArray) {
				return JsDocImages.getImageDescriptor(JsDocImages.NAME_SPACE);
			}
			String name = ((JSONObject) object).getString("alias");
			if (name.equals(JsDocImages.GLOBAL)) {
				return JsDocImages.getImageDescriptor(JsDocImages.GLOBAL);
			}
			if (name.equals(JsDocImages.J_QUERY)) {
				return JsDocImages.getImageDescriptor(JsDocImages.J_QUERY);
			}
			String alias = (String) ((JSONObject) object).get("alias");
			Map jsDocMap = Activator.getDefault().getJsDocMap();
			JSONObject jsDocObject = (JSONObject) MapUtils.getObject(jsDocMap, alias);
			if (jsDocObject != null && jsDocObject instanceof JSONObject) {
				// Abstract classes get their own icon. Otherwise the record's "type" string is the
				// image key, and a missing record gives no icon.
				object = jsDocObject.get("isAbstract");
				if(object!=null && (Boolean)object){
					return JsDocImages.getImageDescriptor(JsDocImages.CLASS_ABSTRACT);
				}
				return JsDocImages.getImageDescriptor((String) jsDocObject.get("type"));
			}
			return null;
		}

		public String getLabel(Object o) {
			String alias = (String) ((JSONObject) o).get("alias");
			// Shows only the last dotted segment, so "a.b.C" becomes "C"; an alias whose only dot
			// is at index 0 is kept whole.
			if (alias.lastIndexOf(".") > 0) {
				alias = StringUtils.substringAfterLast(alias, ".");
			}
			return alias;
		}

		public Object getParent(Object o) {
			return null;
		}
	};

	private IWorkbenchAdapter jsonArrayAdapter = new IWorkbenchAdapter() {
		public Object[] getChildren(Object o) {
			// Array nodes are unlabeled groups whose children are their elements in stored order.
			return ((JSONArray) o).toArray(new Object[0]);
		}

		public ImageDescriptor getImageDescriptor(Object object) {
			return JsDocImages.getImageDescriptor(JsDocImages.NAME_SPACE);
		}

		public String getLabel(Object o) {
			return "";
		}

		public Object getParent(Object o) {
			return null;
		}
	};	
	
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// Any other adapter type or object class gets null, which matches the single type that
		// getAdapterList declares.
		if (adapterType == IWorkbenchAdapter.class && adaptableObject instanceof JSONObject){
			return jsonObjectAdapter;
		}
		if (adapterType == IWorkbenchAdapter.class && adaptableObject instanceof JSONArray){
			return jsonArrayAdapter;
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	public Class[] getAdapterList() {
		return new Class[] { IWorkbenchAdapter.class };
	}
}

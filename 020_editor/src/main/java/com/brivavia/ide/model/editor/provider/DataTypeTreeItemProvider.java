/*
 * Supplies a data-type tree for the EObject and feature name given at construction. getElements
 * asks ModelQuery for parent data types when the feature is "parent" and for all data types
 * otherwise. It then may append a SELF entry and always appends the DataType elements found on the
 * class path. Folders expand into subfolders, model files and elements, and model files expand
 * into their elements. featureName must be non-null, since equals is called on it.
 */
package com.brivavia.ide.model.editor.provider;

import com.brivavia.ide.model.editor.model.Folder;
import com.brivavia.ide.model.editor.model.ModelFile;
import com.brivavia.ide.model.editor.model.SelfDataType;
import com.brivavia.ide.model.editor.util.ModelQuery;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class DataTypeTreeItemProvider implements ITreeContentProvider {
	protected IAdaptable adapter;
	protected EObject object;
	protected String featureName;

	public DataTypeTreeItemProvider(IAdaptable adapter,EObject object,String featureName) {
		this.adapter=adapter;
		this.object=object;
		this.featureName=featureName;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/**
	 * The list from ModelQuery replaces the empty one created here and is then appended to, so it
	 * must accept add. The resulting order is queried types, then SELF, then class-path types. For
	 * example, feature "dataType" on an object whose EClass is "Entity" gets SELF; feature
	 * "parent", or any DataSet object, does not.
	 */
	public Object[] getElements(Object object) {
		List<Object> list=new ArrayList<Object>();
		if(featureName.equals("parent")){
			list=(List) ModelQuery.queryAllParentDataType(adapter,this.object);
		}else{
			list=(List) ModelQuery.queryAllDataType(adapter,this.object);
		}
		//该行的作用是:本身的实体是可以做为本身的数据类型的。比如;date,array,entity等
		if(!featureName.equals("parent") && !this.object.eClass().getName().equals("DataSet")){
			SelfDataType selfDataType=new SelfDataType();
			selfDataType.setName("SELF");
			list.add(selfDataType);
		}
		
		list.addAll(ModelQuery.queryModelElementByEMFFromClassPath(adapter, new String[]{"DataType"}));
		return list.toArray();
	}
	
	
	/**
	 * Null folder lists are skipped. Any other element kind returns null, which hasChildren treats
	 * as a leaf.
	 */
	@Override
	public Object[] getChildren(Object parentElement) {

		if (parentElement instanceof Folder) {
			List<Object> list = new ArrayList<Object>();
			List<Folder> folderList = ((Folder) parentElement).getFolders();
			List<ModelFile> fileList = ((Folder) parentElement).getFiles();
			List<EObject> dataTypeList = ((Folder) parentElement).getElements();
			if (folderList != null) {
				list.addAll(folderList);
			}
			if (fileList != null) {
				list.addAll(fileList);
			}
			if (dataTypeList != null) {
				list.addAll(dataTypeList);
			}
			return list.toArray();
		} else if (parentElement instanceof ModelFile) {
			return ((ModelFile) parentElement).getElements().toArray();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {

		Object[] objs = this.getChildren(element);
		if (objs != null && objs.length > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}
}

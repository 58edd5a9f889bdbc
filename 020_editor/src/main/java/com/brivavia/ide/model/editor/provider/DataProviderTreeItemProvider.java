/*
 * Supplies the content of a data-provider tree to a JFace viewer. The roots come from
 * ModelQuery.queryAllDataProvider, called with the adaptable and EObject given at construction, so
 * the input passed by the viewer has no effect. Folders expand into their subfolders, then their
 * model files, then the elements they hold. Model files expand into their elements. No parent
 * links are kept and nothing is cached between calls.
 */
package com.brivavia.ide.model.editor.provider;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.model.editor.model.Folder;
import com.brivavia.ide.model.editor.model.ModelFile;
import com.brivavia.ide.model.editor.util.ModelQuery;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class DataProviderTreeItemProvider implements ITreeContentProvider{
	protected IAdaptable adapter;
	protected EObject object;

	public DataProviderTreeItemProvider(IAdaptable adapter,EObject object) {
		this.adapter=adapter;
		
		this.object = object;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public Object[] getElements(Object object) {
		return ModelQuery.queryAllDataProvider(adapter,this.object).toArray();
	}
	
	
	/**
	 * A null list from a folder is skipped rather than added. An element that is neither a folder
	 * nor a model file returns null, which hasChildren treats as a leaf.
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

	/**
	 * Builds the whole child array only to test its length, so each call costs as much as
	 * getChildren.
	 */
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
	
	/**
	 * Reads the rules configuration from the adaptable passed as an argument, not from the field.
	 */
	public DoradoRulesConfig getConfig(IAdaptable adapter) {
		return (DoradoRulesConfig) adapter.getAdapter(DoradoRulesConfig.class);
	}
}

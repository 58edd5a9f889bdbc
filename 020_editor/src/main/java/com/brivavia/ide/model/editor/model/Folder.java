package com.brivavia.ide.model.editor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree item for a folder under the model root: a ModelFile-like node (name, elements) that also
 * holds its sub-folders and model files.
 */
public class Folder extends ModelFile {
	private List folders = new ArrayList();
	private List files = new ArrayList();

	public List getFolders() {
		return folders;
	}

	public void setFolders(List folders) {
		this.folders = folders;
	}

	public List getFiles() {
		return files;
	}

	public void setFiles(List files) {
		this.files = files;
	}
}

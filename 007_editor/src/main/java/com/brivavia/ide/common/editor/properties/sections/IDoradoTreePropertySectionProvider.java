/*
 * Adds a tree content provider to the section provider contract, for sections that show properties
 * as a tree.
 */
package com.brivavia.ide.common.editor.properties.sections;

import org.eclipse.jface.viewers.ITreeContentProvider;

public interface IDoradoTreePropertySectionProvider extends
		IDoradoPropertySectionProvider {

	public ITreeContentProvider getPropertyContentProvider();
}

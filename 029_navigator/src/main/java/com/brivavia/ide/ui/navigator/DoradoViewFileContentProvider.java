/*
 * Feeds a navigator tree from view files. A file expands to the document element of its XML model,
 * read through the shared structured model manager, and each element expands to its element
 * children. getElements and hasChildren go through getChildren. getParent climbs only between
 * elements, so a root element reports no parent.
 */
package com.brivavia.ide.ui.navigator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Navigator content of view files: a view file's child is its root element (ViewConfig), an
 * element's children are its child elements in document order.
 */
public class DoradoViewFileContentProvider implements ITreeContentProvider {
	/**
	 * One shared empty result, returned for leaves, non-XML files and unknown objects.
	 */
	private static final Object[] NONE = new Object[0];

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof IFile) {
			Element root = getRootElement((IFile) parentElement);
			return root == null ? NONE : new Object[] { root };
		}
		if (parentElement instanceof Element) {
			List<Element> children = new ArrayList<Element>();
			// Text, comment and other non-element nodes are skipped.
			for (Node n = ((Element) parentElement).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					children.add((Element) n);
				}
			}
			return children.toArray();
		}
		return NONE;
	}

	public Object getParent(Object element) {
		if (element instanceof Element && ((Element) element).getParentNode() instanceof Element) {
			return ((Element) element).getParentNode();
		}
		return null;
	}

	public boolean hasChildren(Object element) {
		// Files report children without loading a model, so a file that turns out not to be XML
		// expands to nothing.
		return element instanceof IFile || getChildren(element).length > 0;
	}

	/** The document element of the file's XML model, or null when the file is no XML. */
	static Element getRootElement(IFile file) {
		IStructuredModel model = null;
		try {
			// Obtaining a model for read must be paired with releaseFromRead, done in finally even
			// when reading the document fails.
			model = StructuredModelManager.getModelManager().getModelForRead(file);
			return model instanceof IDOMModel ? ((IDOMModel) model).getDocument().getDocumentElement() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (model != null) {
				model.releaseFromRead();
			}
		}
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}
}

/*
 * creatControl builds a single-selection tree viewer that fills its container. It shows the root
 * element's model elements as a flat list, labelled by name and remarks. getStructuredViewer
 * returns null until creatControl has run.
 */
package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc._tmp.IDoradoStructuredViewer;
import com.brivavia.ide.addon.jdbc._tmp.IJdbcElement;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.model.IJdbcModelWithNodeElement;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.model.JdbcModelRootElement;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The database table list of the Table wizard's first page: a tree whose input is a
 * JdbcModelRootElement holding one entry per table (or the pending entry while loading).
 */
class TableListWizardPageViewer implements IDoradoStructuredViewer {
	private final Wizard_Table_Page1 page;
	private final InternalContext ICTX;
	private final Composite container;
	private TreeViewer treeViewer;

	public TableListWizardPageViewer(Wizard_Table_Page1 page, InternalContext ICTX, Composite container) {
		this.page = page;
		this.ICTX = ICTX;
		this.container = container;
	}

	public void creatControl() {
		treeViewer = new TreeViewer(container, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Every entry is a leaf, so the tree shows one level only.
		treeViewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object inputElement) {
				// Any input other than a JdbcModelRootElement shows an empty list.
				return inputElement instanceof JdbcModelRootElement
						? ((JdbcModelRootElement) inputElement).getModelElements().toArray() : new Object[0];
			}

			public Object[] getChildren(Object parentElement) {
				return new Object[0];
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return false;
			}

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}

			public void dispose() {
			}
		});
		treeViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// Entries that are not IJdbcElement fall back to String.valueOf, so a null shows
				// as "null".
				String text = element instanceof IJdbcElement ? ((IJdbcElement) element).getName() : String.valueOf(element);
				if (element instanceof IJdbcModelWithNodeElement) {
					// The node must be a DOM Element. getAttribute returns "" for a missing
					// attribute, so the suffix is added only when remarks has text. For example,
					// table ORDERS with remarks "customer orders" reads "ORDERS - customer
					// orders".
					String remarks = ((Element) ((IJdbcModelWithNodeElement) element).getNode()).getAttribute("remarks");
					if (remarks.length() > 0) {
						text += " - " + remarks;
					}
				}
				return text;
			}

			@Override
			public Image getImage(Object element) {
				// Only node-backed entries get the table icon; other entries get no image.
				return element instanceof IJdbcModelWithNodeElement ? ImageFactory.getImage(ImageFactory.Model_Table) : null;
			}
		});
		// Each call builds a fresh root from the context's adapter, and that root's model elements
		// become the rows.
		treeViewer.setInput(new JdbcModelRootElement("Tables", ICTX.getAdapter()));
	}

	public StructuredViewer getStructuredViewer() {
		return treeViewer;
	}
}

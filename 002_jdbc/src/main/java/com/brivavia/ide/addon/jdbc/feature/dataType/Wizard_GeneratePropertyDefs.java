/*
 * Runs the wizard that generates property definitions for a data type. addPages first tries to
 * restore the JdbcNode from the model name and resource path stored on the data type. It then adds
 * page1, plus page2 when the data type has no elements yet or page3 otherwise. When a node was
 * restored, the wizard starts on that second page instead of page1. Pages take part through
 * ICurrentable, notified on each page change, and ICompletable, run in page order on finish.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.ICompletable;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.addon.jdbc.feature.project.ProjectUtils;
import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class Wizard_GeneratePropertyDefs extends Wizard implements IDoradoDataModelWizard {

	private InternalContext ICTX;

	private Wizard_GeneratePropertyDefs_Page2 page2 = null;
	private Wizard_GeneratePropertyDefs_Page3 page3 = null;

	public Wizard_GeneratePropertyDefs(IAdaptable adapter, InternalContext ICTX) {
		this.setWindowTitle("生成PropertyDefs");
		this.ICTX = ICTX;
	}

	@Override
	public void addPages() {
		EObject eDataType = ICTX.getEObject();

		String model = JdbcContract.MetaData.get(eDataType, "jdbc.model");
		String resourcePath = (String) JdbcContract.IDEData.getAll(eDataType).get("jdbc.resource");

		// Both stored values must be non-empty. If either is empty, no node has that name, or
		// loading fails, no node is set here and the wizard starts on page1.
		if (model != null && model.length() > 0 && resourcePath != null && resourcePath.length() > 0) {
			IResource resource = ICTX.getDbmResource(resourcePath);
			if (resource != null) {
				try {
					List<JdbcNode> nodes = ProjectUtils.getJdbcNodes(resource);

					for (JdbcNode n : nodes) {
						if (model.equals(n.getName())) {
							ICTX.setNode(n);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		Wizard_GeneratePropertyDefs_Page1 page1 = new Wizard_GeneratePropertyDefs_Page1(ICTX);
		addPage(page1);

		@SuppressWarnings("unchecked")
		EList<EObject> eProperties = (EList<EObject>) ModelFactory.getAttributeValue(eDataType, "DataType-Element");
		// Exactly one of page2 and page3 is created, and getStartingPage relies on that.
		if (eProperties.size() == 0) {
			page2 = new Wizard_GeneratePropertyDefs_Page2(ICTX);
			addPage(page2);
		} else {
			page3 = new Wizard_GeneratePropertyDefs_Page3(ICTX);
			addPage(page3);
		}
	}

	@Override
	public IWizardPage getStartingPage() {
		if (ICTX.getNode() != null) {
			if (page2 != null) {
				return page2;
			}
			if (page3 != null) {
				return page3;
			}
		}

		return super.getStartingPage();
	}

	@Override
	public void initializeWizard(WizardDialog dialog) {
		// The page fills the screen height and half the screen width.
		int height = Display.getCurrent().getBounds().height;
		int width = Display.getCurrent().getBounds().width / 2;
		dialog.setPageSize(width, height);
		dialog.addPageChangedListener(new IPageChangedListener() {
			@Override
			public void pageChanged(final PageChangedEvent event) {
				Object page = event.getSelectedPage();
				if (page instanceof ICurrentable) {
					((ICurrentable) page).onCurrent();
				}
			}
		});
	}

	@Override
	public boolean performFinish() {
		IWizardPage[] pages = getPages();
		for (IWizardPage page : pages) {
			if (page instanceof ICompletable) {
				((ICompletable) page).onComplete();
			}
		}

		// Returning true lets the dialog close after every ICompletable page has run onComplete.
		return true;// 必须true
	}

	@Override
	public EObject getNewEObject() {
		throw new UnsupportedOperationException();
	}

}

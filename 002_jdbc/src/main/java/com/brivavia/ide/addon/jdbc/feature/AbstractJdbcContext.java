package com.brivavia.ide.addon.jdbc.feature;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.project.DataSourceConfig;
import com.brivavia.ide.addon.jdbc.feature.project.ProjectDescriptor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Context shared by a JDBC wizard and its pages: the project, the model object the wizard works
 * on and the data source currently chosen. A new object is worked on directly; an existing one
 * through a copy, so that cancelling leaves the model untouched and finishing replaces it
 * undoably.
 */
public abstract class AbstractJdbcContext extends ProjectDescriptor {
	private final EObject rawEObject;
	private final EObject eObject;
	private final boolean newObject;
	private DataSourceConfig currentDataSourceConfig;

	public AbstractJdbcContext(IAdaptable adapter, EObject eObject, boolean isNewObject) {
		super(adapter);
		this.rawEObject = eObject;
		this.newObject = isNewObject;
		this.eObject = isNewObject || eObject == null ? eObject : EcoreUtil.copy(eObject);
	}

	/** The object the wizard edits: the new object itself, or the working copy of an existing one. */
	public EObject getEObject() {
		return eObject;
	}

	/** The object the wizard was opened on. */
	public EObject getRawEObject() {
		return rawEObject;
	}

	public boolean isNewObject() {
		return newObject;
	}

	/** Puts the working copy in place of the raw object through the editing domain's command stack. */
	public void replaceModel() {
		if (eObject != rawEObject) {
			EditingDomain domain = (EditingDomain) getAdapter().getAdapter(EditingDomain.class);
			ModelFactory.Commands.replace(domain, rawEObject, eObject);
		}
	}

	public DataSourceConfig getCurrentDataSourceConfig() {
		return currentDataSourceConfig;
	}

	public void setCurrentDataSourceConfig(DataSourceConfig currentDataSourceConfig) {
		this.currentDataSourceConfig = currentDataSourceConfig;
	}
}

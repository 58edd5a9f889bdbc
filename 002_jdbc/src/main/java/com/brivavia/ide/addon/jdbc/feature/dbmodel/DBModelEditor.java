/*
 * Multi-page form editor for a database model file that loads its EMF model in a background job
 * and builds its pages only after that. addPages first shows a placeholder loading page and
 * schedules a job that refreshes the project. When the project holds a .rules file, the job loads
 * the resource through action_loadModel, and then action_addPages, run on the UI thread, swaps the
 * placeholder for a Properties page and a Source page. The editing domain's resource set, the
 * diagnostics map and the page indexes are state inherited from the base editor. getAdapter
 * answers the project's rules configuration, the selection as a DOM element, the input path and a
 * lazily made class loader, and the outline borrows the Properties page's providers.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.contributor.DBModelMultipageActionBarContributor;
import com.brivavia.ide.classloader.DoradoProjectResourceLoader;
import com.brivavia.ide.classloader.DoradoURLClassLoader;
import com.brivavia.ide.common.editor.DoradoFormEditor;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.editor.DoradoLoadingModelPage;
import com.brivavia.ide.core.editor.contributor.AbstractDoradoMultiPageEditorContributor;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.model.editor.properties.ModelPropertySheetPage;
import com.brivavia.ide.model.editor.xml.DBModelResourceFactoryImpl;
import com.brivavia.ide.model.editor.xml.DBModelXMLResourceImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.util.EditUIUtil;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DBModelEditor extends DoradoFormEditor {
	/**
	 * Identifier returned by getContributorId for this editor's tabbed property contributions.
	 */
	private static final String contributorId = "com.brivavia.ide.addon.jdbc.dbmodel.tabbed.properties";
	public int fOldPageIndex = -1;
	public Job loadModelJob;
	public DoradoLoadingModelPage loadingModelPage;

	public static final String DBMODEL_EDITOR_ID = DBModelEditor.class.getName();
	/**
	 * Created on the first request for the DoradoURLClassLoader adapter and reused afterwards.
	 */
	protected DoradoURLClassLoader classLoader;
	
	@Override
	public void addPages() {
		((CTabFolder) getContainer()).setSimple(true);
		((CTabFolder) getContainer()).setSelectionForeground(
				ColorConstants.darkBlue);
		
		// Placeholder page shown while the job loads the model; action_addPages removes it.
		loadingModelPage = new DoradoLoadingModelPage( this, "LoadingModel", "LoadingModel");
		try {
			loadingModelPageIndex = addPage( loadingModelPage, getEditorInput());
			setPageText(loadingModelPageIndex, "LoadModel");
		} catch (PartInitException e1) {
			// The null reference tells action_addPages that there is no placeholder page to
			// remove.
			loadingModelPage = null;
		}
		
		// Loading runs off the UI thread; the pages are created back on the UI thread once loading
		// ends.
		Job job = new Job("Loading Model...") {
			protected IStatus run(IProgressMonitor monitor) {
				IProject project = (IProject) DBModelEditor.this.getAdapter(IProject.class);
				try {
					// Refreshes the whole project from disk so the existence check below sees the
					// current file system.
					project.refreshLocal(IResource.DEPTH_INFINITE, null);
					IFile file = project.getFile(".rules");
					// Without a .rules file the model is not loaded and no pages are added, so the
					// loading page stays after the warning.
					if (file.exists()) {
						action_loadModel();
						// A cancelled job still loads the model but skips page creation.
						if (monitor.isCanceled()) {
						} else {
							// Pages are SWT widgets, so they are added through asyncExec on the
							// workbench display.
							PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
								public void run() {
									action_addPages();
								}
							});
							
						}
					} else {
						// syncExec blocks the job until the user dismisses the warning asking them
						// to update the project's configuration rules.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								MessageDialog.openWarning(null, "警告", "请更新Dorado配置规则\n\n" +
										"操作提示：在当前Dorado项目上，单击右键，在弹出菜单中选择[更新Dorado配置规则]");
							}
						});
					}
				} catch (CoreException e) {
					e.printStackTrace();
					return e.getStatus();
				}
				// A CoreException is reported through the job's result status.
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}
	
	/**
	 * Models Load
	 *  
	 */
	void action_loadModel() {
		/*
		 * URI处理
		 */
		File dbmFile = (File) getAdapter(File.class);
		// The model file comes from the File adapter, and its absolute path becomes a file URI.
		URI resourceURI = URI.createFileURI(dbmFile.getAbsolutePath());
		ResourceSet resourceSet = editingDomain.getResourceSet();
		// Registering the editor's own factory for the xml extension makes the resource set parse
		// the file with DBModelResourceFactoryImpl.
		resourceSet.getResourceFactoryRegistry() .getExtensionToFactoryMap().put( "xml", getResourceFactory());
		Exception exception = null;
		Resource resource = null;
		try {
			resource = resourceSet.getResource( resourceURI, true);
		} catch (Exception e) {
			exception = e;
			// A failed demand load still leaves a resource in the set; fetching it without loading
			// keeps the partial result for diagnosis.
			resource = resourceSet.getResource( resourceURI, false);
		}
		
		Diagnostic diagnostic = analyzeResourceProblems( resource,exception);
		// Only resources whose diagnostic is not OK get an entry in resourceToDiagnosticMap.
		if (diagnostic.getSeverity() != Diagnostic.OK) {
			resourceToDiagnosticMap.put( resource, analyzeResourceProblems( resource, exception));
		}
		resourceSet.eAdapters().add(problemIndicationAdapter);

	}
	
	void action_addPages() {
		// loadingModelPageIndex is meaningful only when the placeholder page was actually added.
		if (loadingModelPage != null && loadingModelPageIndex >= 0)
			removePage(loadingModelPageIndex);
		createPropertiesPage();
		createSourcePage();
		isLoadCompleted = true;
		// hideTabs can resize the container itself; the guard stops that resize from calling
		// hideTabs again recursively.
		getContainer().addControlListener(new ControlAdapter() {
			boolean guard = false;
			public void controlResized(ControlEvent event) {
				if (!guard) {
					guard = true;
					hideTabs();
					guard = false;
				}
			}
		});

		Display display = getSite().getShell().getDisplay();
		// Deferred so activation, the outline and problem display run after the new pages are in place.
		display.asyncExec(new Runnable() {
			public void run() {
				setActivePageEditor(0);
				updateContentOutline(getActiveEditor());
				updateProblemIndication();
			}
		});
	}
	
	protected Resource.Factory getResourceFactory() {
		return new DBModelResourceFactoryImpl(this);
	}
	
	public void createPropertiesPage() {
		try {
			propertiesEditor = new DBModelPropertiesEditor(this);
			// On PartInitException the trace is printed and the editor continues without a
			// Properties page.
			propertiesPageIndex = addPage(propertiesEditor, getEditorInput());
			setPageText(propertiesPageIndex, "Properties");
			setPageImage(propertiesPageIndex, ImageFactory
					.getDoradoImage("Properties"));
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void createSourcePage() {
		super.createSourcePage();
		setPageImage(sourcePageIndex,
				ImageFactory.getDoradoImage("Source"));
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	public Object getAdapter(Class key) {
		// The rules configuration is looked up through this same editor's IProject adapter.
		if (key.equals(DoradoRulesConfig.class)) {
			IAdaptable ad = (IAdaptable) getAdapter(IProject.class);
			return Dorado7RulesConfig.getInstance(ad);
		} else if (key.equals(Element.class)) {
			// Null unless the first selected element is an EObject that serializes and parses
			// successfully.
			ISelection selection = getEditorSelection();
			return getNodeElement(selection);
		} else if (key.equals(URI.class)) {
			IEditorInput input = getEditorInput();
			// Answers with the path string of the editor input's URI, not a URI object.
			final String uri = EditUIUtil.getURI(input).path();
			return uri;
		} else if (key == IEditorReference.class) {
			return DBMODEL_EDITOR_ID;
		} else if (key.equals(DoradoURLClassLoader.class)) {
			if (classLoader == null) {
				classLoader = DoradoProjectResourceLoader.createURLClassLoader(getProject());
			}
			return classLoader;
		}
		return super.getAdapter(key);
	}
	
	/**
	 * Serializes a copy of the selected EObject to a UTF-8 XML string through a fresh
	 * DBModelXMLResourceImpl and parses it back with DOM. Returns the root element, or null if any
	 * step throws.
	 */
	private Node getNodeElement(ISelection selection) {
		Node node = null;
		if (selection instanceof IStructuredSelection) {
			Object element = ((IStructuredSelection) selection).getFirstElement();
			if (element != null && element instanceof EObject) {
				DBModelXMLResourceImpl resourceImpl = new DBModelXMLResourceImpl(this);
				// A copy is added because putting the original into another resource's contents
				// would detach it from the editor's model.
				resourceImpl.getContents().add(EcoreUtil.copy((EObject) element));
				String xml = null;
				Map<Object, Object> options = new HashMap<Object, Object>();
				options.put(XMLResource.OPTION_ENCODING, "UTF-8");
				try {
					xml = new XMLProcessor() {
						// Returning null leaves the processor without extended metadata for this
						// save.
						protected ExtendedMetaData createExtendedMetaData() {
							return null;
						}
					}.saveToString(resourceImpl, resourceImpl.getOptions(options));
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					// The bytes use UTF-8 to match the encoding option given to the save.
					ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
					Document document = builder.parse(inputStream);
					node = document.getDocumentElement();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return node;
	}
	@Override
	public ReflectiveItemProviderAdapterFactory getReflectiveItemProviderAdapterFactory() {
		return new DBModelReflectiveItemProviderAdapterFactory(this);
	}

	@Override
	public IPropertySheetPage getPropertySheetPage() {
		// The sheet page is rebuilt when none exists or when its control has been disposed.
		if (propertySheetPage == null) {
			propertySheetPage = new ModelPropertySheetPage(this);
		} else {
			if (propertySheetPage.getControl().isDisposed()) {
				propertySheetPage = new ModelPropertySheetPage(this);
			}
		}
		return propertySheetPage;
	}

	// action
	@Override
	public AbstractDoradoMultiPageEditorContributor getActionBarContributor() {
		return ((DBModelMultipageActionBarContributor) getEditorSite().getActionBarContributor());
	}
	
	@Override
	public String getContributorId() {
		return contributorId;
	}

	@Override
	public void setEditorPageSelection(Collection<?> collection) {
		// Selections are passed on only when they are non-empty and the Properties page is the
		// active page.
		if (!collection.isEmpty() && getActivePageEditor() instanceof DBModelPropertiesEditor) {
			propertiesEditor.setSelectionToViewer(collection);
		}
	}
	
	/**
	 * This editor has no entity, model, graph or events pages, so these overrides do nothing or
	 * return null; the outline takes the providers of the Properties page.
	 */
	@Override
	protected void createEntityPage() {
	}
	@Override
	public void entityPageChange(Object oldPage, Object newPage) {
	}
	
	
	// js
	public IDoradoClientEventEditor getEventsPage() {
		return null;
	}
	// graph
	@Override
	public void graphPageChange(Object selectedPage) {
	}

	@Override
	public void createModelPage() {
	}

	@Override
	public AdapterFactoryContentProvider getAdapterFactoryContentProvider() {
		// Both delegates need propertiesEditor, which is set only after createPropertiesPage has
		// run; each call yields a new provider object.
		return propertiesEditor.getAdapterFactoryContentProvider();
	}

	@Override
	public IBaseLabelProvider getLabelProvider() {
		return propertiesEditor.getLabelProvider();
	}
}

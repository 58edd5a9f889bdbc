/*
 * Hosts the model pages, an XML source page and a problem page in one multi-page form editor that
 * shares one EMF editing domain. init builds the domain once. Its command stack reports each
 * change asynchronously to handleCommandStackChanged, which updates the dirty flag, the action
 * bars, the tree selection and the property sheet. The domain's createCommand routes this
 * plug-in's clipboard, drag-and-drop, set and remove commands to their classes. getAdapter hands
 * pages and actions the project, file, domain, stacks, clipboard, class loader and selections.
 * Resource errors and warnings gathered in resourceToDiagnosticMap drive a problem page kept last,
 * and doSave holds that update back until every resource is written.
 */
package com.brivavia.ide.core.editor;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.classloader.DoradoProjectResourceLoader;
import com.brivavia.ide.classloader.DoradoURLClassLoader;
import com.brivavia.ide.core.actions.provider.DoradoEditorActionProvider;
import com.brivavia.ide.core.editor.commands.DoradoCopyToClipboardCommand;
import com.brivavia.ide.core.editor.commands.DoradoCutToClipboardCommand;
import com.brivavia.ide.core.editor.commands.DoradoDeleteCommand;
import com.brivavia.ide.core.editor.commands.DoradoDragAndDropCommand;
import com.brivavia.ide.core.editor.commands.DoradoPasteFromClipboardCommand;
import com.brivavia.ide.core.editor.commands.DoradoRemoveCommand;
import com.brivavia.ide.core.editor.commands.DoradoSetCommand;
import com.brivavia.ide.core.editor.commands.stack.DoradoBasicCommandStack;
import com.brivavia.ide.core.editor.contributor.AbstractDoradoMultiPageEditorContributor;
import com.brivavia.ide.core.editor.xml.DoradoXMLElement;
import com.brivavia.ide.core.properties.model.SectionProperty;
import com.brivavia.ide.internal.actions.provider.IDoradoActionProvider;
import com.brivavia.ide.internal.platform.DoradoPlatformUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.ui.editor.ProblemEditorPart;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.util.EditUIMarkerHelper;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/**
 * Multi-page form editor of the model files. It owns the EMF editing domain (one command stack
 * for all pages, whose GEF view serves the graphical page), the page indexes, the source page,
 * the selections the pages share, the property sheet and outline pages and the problem
 * indication of the loaded resources. Subclasses create the pages and the item providers.
 */
public abstract class AbstractDoradoFormEditor extends FormEditor implements IEditingDomainProvider,
		IDoradoEditorSelectionProvider, IDoradoTabbedPropertySheetPageContributor {
	/**
	 * Used as the source of every diagnostic built here.
	 */
	private static final String PLUGIN_ID = "com.brivavia.ide.core";
	private static final String TAG_POSITIONS = "__tag_positions";

	/**
	 * An index stays -1 while its page does not exist. handleCommandStackChanged compares the
	 * active page against the properties and entities indexes.
	 */
	public int loadingModelPageIndex = -1;
	public int graphPageIndex = -1;
	public int propertiesPageIndex = -1;
	public int entitiesPageIndex = -1;
	public int eventsPageIndex = -1;
	public int sourcePageIndex = -1;

	public AdapterFactoryEditingDomain editingDomain;
	protected ComposedAdapterFactory adapterFactory;
	public StructuredTextEditor sourceEditor;
	/** Element tree of the source text; null until the source page parses it. */
	public DoradoXMLElement rootElement;

	protected IContentOutlinePage contentOutlinePage;
	protected TreeViewer contentOutlineViewer;
	protected IStatusLineManager contentOutlineStatusLineManager;
	protected IPropertySheetPage propertySheetPage;

	public boolean isLatestEclipseVesion = DoradoPlatformUtil.isLatestEclipseVersion();

	/** Problems of the resources, shown on a problem page while there are any. */
	public Map<Resource, Diagnostic> resourceToDiagnosticMap = new LinkedHashMap<Resource, Diagnostic>();
	/** Off while saving, so the problems are shown once at the end. */
	public boolean updateProblemIndication = true;
	/**
	 * Each load, error or warning change of a resource recomputes its diagnostic. A non-OK result
	 * is stored and an OK result removes the entry, so the map holds only resources with problems.
	 */
	public EContentAdapter problemIndicationAdapter = new EContentAdapter() {
		public void notifyChanged(Notification notification) {
			if (notification.getNotifier() instanceof Resource) {
				switch (notification.getFeatureID(Resource.class)) {
				case Resource.RESOURCE__IS_LOADED:
				case Resource.RESOURCE__ERRORS:
				case Resource.RESOURCE__WARNINGS:
					Resource resource = (Resource) notification.getNotifier();
					Diagnostic diagnostic = analyzeResourceProblems(resource, null);
					if (diagnostic.getSeverity() != Diagnostic.OK) {
						resourceToDiagnosticMap.put(resource, diagnostic);
					} else {
						resourceToDiagnosticMap.remove(resource);
					}
					if (updateProblemIndication) {
						// The page update is posted to the UI thread and runs after the
						// notification has finished. It is skipped while updateProblemIndication
						// is off, which is the case during doSave.
						getSite().getShell().getDisplay().asyncExec(new Runnable() {
							public void run() {
								updateProblemIndication();
							}
						});
					}
					break;
				}
			} else {
				// Notifications from non-resource notifiers get the adapter's default handling.
				super.notifyChanged(notification);
			}
		}

		/** Only the resource set and its resources are watched, not every model object. */
		protected void setTarget(Resource target) {
			// basicSetTarget records the resource as a target without walking its contents.
			basicSetTarget(target);
		}

		protected void unsetTarget(Resource target) {
			basicUnsetTarget(target);
		}
	};

	private ISelection editorSelection = StructuredSelection.EMPTY;
	private Object editorPropertySheetPageSelection;
	private Object entityEditorPagePropertySheetPageSelection;
	private ClientEvent eventEditorPagePropertySheetSelection;
	/**
	 * Reset to true after every command stack change, so a page's request to skip covers exactly
	 * one refresh.
	 */
	private boolean needPropertySheetPageRefresh = true;
	private final EditorClipboard clipboard = new EditorClipboard();
	/**
	 * Created on first request through getAdapter and closed in dispose.
	 */
	private DoradoURLClassLoader classLoader;

	private final IPartListener partListener = new IPartListener() {
		public void partActivated(IWorkbenchPart part) {
			// Only activation of this editor matters; it leads to the read-only recheck in
			// handleActivate.
			if (part == AbstractDoradoFormEditor.this) {
				handleActivate();
			}
		}

		public void partBroughtToTop(IWorkbenchPart part) {
		}

		public void partClosed(IWorkbenchPart part) {
		}

		public void partDeactivated(IWorkbenchPart part) {
		}

		public void partOpened(IWorkbenchPart part) {
		}
	};

	public void init(IEditorSite site, IEditorInput input) {
		try {
			// A PartInitException is only printed, and initialisation continues with the name,
			// listener and domain.
			super.init(site, input);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
		setPartName(input.getName());
		site.getPage().addPartListener(partListener);
		// The domain is built only once, even if init runs again.
		if (editingDomain == null) {
			initializeEditingDomain();
		}
	}

	/**
	 * Item providers: the resource ones for the resource set and the subclass's reflective
	 * factory for the model objects. The domain builds the editors' own commands.
	 */
	protected void initializeEditingDomain() {
		adapterFactory = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
		adapterFactory.addAdapterFactory(new ResourceItemProviderAdapterFactory());
		adapterFactory.addAdapterFactory(getReflectiveItemProviderAdapterFactory());
		// DoradoBasicCommandStack is required here, because getAdapter casts the stack to it to
		// reach the GEF view.
		DoradoBasicCommandStack commandStack = new DoradoBasicCommandStack();
		commandStack.addCommandStackListener(new CommandStackListener() {
			public void commandStackChanged(final EventObject event) {
				// The handler is posted to the default display, so it may run after the editor has
				// closed; handleCommandStackChanged checks for that.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						handleCommandStackChanged((CommandStack) event.getSource());
					}
				});
			}
		});
		editingDomain = new DoradoEditingDomain(adapterFactory, commandStack);
	}

	/**
	 * Builds the command classes of this plug-in that it is asked for; other classes get EMF's
	 * commands.
	 */
	private class DoradoEditingDomain extends AdapterFactoryEditingDomain {
		DoradoEditingDomain(ComposedAdapterFactory adapterFactory, CommandStack commandStack) {
			// The empty map turns on per-resource caching of read-only state, which handleActivate
			// clears.
			super(adapterFactory, commandStack, new HashMap<Resource, Boolean>());
		}

		public Command createCommand(Class<? extends Command> commandClass, CommandParameter parameter) {
			Object owner = parameter.getOwner();
			Object feature = parameter.getFeature();
			Collection<?> collection = parameter.getCollection();
			IAdaptable editor = AbstractDoradoFormEditor.this;
			// The class is matched by identity, so subclasses of these command classes go to EMF's
			// default creation.
			if (commandClass == DoradoPasteFromClipboardCommand.class) {
				return new DoradoPasteFromClipboardCommand(editor, this, owner, feature, parameter.getIndex());
			} else if (commandClass == DoradoCopyToClipboardCommand.class) {
				return new DoradoCopyToClipboardCommand(editor, this, collection);
			} else if (commandClass == DoradoCutToClipboardCommand.class) {
				return DoradoCutToClipboardCommand.create(editor, this, collection);
			} else if (commandClass == DoradoDragAndDropCommand.class) {
				return new DoradoDragAndDropCommand(this, owner, feature, collection);
			} else if (commandClass == DoradoSetCommand.class) {
				return new DoradoSetCommand(this, (EObject) owner, (EStructuralFeature) feature, parameter.getValue());
			} else if (commandClass == DoradoRemoveCommand.class) {
				// Removals go through createRemoveCommand, which can split them by container when
				// there is no owner.
				return createRemoveCommand(this, (EObject) owner, (EStructuralFeature) feature, collection);
			}
			return super.createCommand(commandClass, parameter);
		}
	}

	/**
	 * Without an owner, the objects are grouped by their container and containment feature;
	 * one group gives one remove command, so its neighbour becomes the selection after a delete.
	 */
	private Command createRemoveCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
			Collection<?> collection) {
		if (owner != null) {
			return new DoradoRemoveCommand(domain, owner, feature, collection);
		}
		// The key is a two-element list [container, feature]. List equality is element-wise, so
		// objects with the same container and the same containment feature land in the same group,
		// kept in first-seen order.
		Map<List<Object>, List<Object>> groups = new LinkedHashMap<List<Object>, List<Object>>();
		for (Object object : collection) {
			EObject eObject = (EObject) object;
			List<Object> key = new ArrayList<Object>();
			key.add(eObject.eContainer());
			key.add(eObject.eContainingFeature());
			if (!groups.containsKey(key)) {
				groups.put(key, new ArrayList<Object>());
			}
			groups.get(key).add(eObject);
		}
		// MERGE_COMMAND_ALL merges the affected objects of all appended commands. Example:
		// removing A1 and A2 from P.children and B from Q.items gives two commands, and all three
		// objects are affected.
		CompoundCommand compound = new CompoundCommand(
				CompoundCommand.MERGE_COMMAND_ALL);
		for (Map.Entry<List<Object>, List<Object>> group : groups.entrySet()) {
			EObject container = (EObject) group.getKey().get(0);
			if (container == null) {
				// A null container means a resource's root object, which EMF's
				// RemoveCommand.create resolves by itself.
				compound.append(RemoveCommand.create(domain, group.getValue()));
			} else {
				compound.append(new DoradoRemoveCommand(domain, container, (EStructuralFeature) group.getKey().get(1),
						group.getValue()));
			}
		}
		// unwrap returns the single command directly when there was only one group.
		return compound.unwrap();
	}

	/**
	 * After a change of the command stack: the dirty state, the action bars, the selection of a new or replacing
	 * object or a deleted object's neighbour in the tree pages, and the property sheet unless a page asked to skip
	 * this one refresh.
	 */
	protected void handleCommandStackChanged(CommandStack commandStack) {
		// The asynchronous call may arrive after the editor's container has been disposed.
		if (getContainer() == null || getContainer().isDisposed()) {
			return;
		}
		firePropertyChange(IEditorPart.PROP_DIRTY);
		// the page contributors listen to their page, not to this editor: undo, redo and paste follow here
		getActionBarContributor().updateActionBars();
		Command mostRecentCommand = commandStack.getMostRecentCommand();
		// The selection follows the last command only on the properties and entities tree pages,
		// and only for delete, create-child or replace.
		if ((mostRecentCommand instanceof DoradoDeleteCommand || mostRecentCommand instanceof CreateChildCommand
				|| mostRecentCommand instanceof ReplaceCommand)
				&& (getActivePage() == propertiesPageIndex || getActivePage() == entitiesPageIndex)) {
			setEditorPageSelection(mostRecentCommand.getAffectedObjects());
		}
		if (needPropertySheetPageRefresh && propertySheetPage instanceof TabbedPropertySheetPage) {
			TabbedPropertySheetPage page = (TabbedPropertySheetPage) propertySheetPage;
			// The sheet's control may not exist yet or may already be disposed.
			if (page.getControl() != null && !page.getControl().isDisposed()) {
				page.refresh();
			}
		}
		needPropertySheetPageRefresh = true;
	}

	public abstract ReflectiveItemProviderAdapterFactory getReflectiveItemProviderAdapterFactory();

	public abstract void createModelPage();

	public abstract AbstractDoradoMultiPageEditorContributor getActionBarContributor();

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	/**
	 * The source page: the document as text in the XML source editor.
	 */
	public void createSourcePage() {
		try {
			sourceEditor = new DoradoStructuredTextEditor(this, getEditorInput());
			sourcePageIndex = addPage(sourceEditor, getEditorInput());
			setPageText(sourcePageIndex, "Source");
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a single page, its tab is hidden and the page gets the room.
	 */
	public void hideTabs() {
		// Example: with a tab height of 24, the tab shrinks to 1 and the folder grows by 23
		// pixels, so the lone page keeps the room.
		if (getPageCount() <= 1 && getContainer() instanceof CTabFolder) {
			setPageText(0, "");
			CTabFolder folder = (CTabFolder) getContainer();
			int oldTabHeight = folder.getTabHeight();
			folder.setTabHeight(1);
			Point size = folder.getSize();
			folder.setSize(size.x, size.y + oldTabHeight - 1);
		}
	}

	public void setActivePageEditor(int pageIndex) {
		setActivePage(pageIndex);
	}

	public IEditorPart getActivePageEditor() {
		return getActiveEditor();
	}

	/**
	 * Overridden to make the inherited method public for pages and actions.
	 */
	public IEditorPart getActiveEditor() {
		return super.getActiveEditor();
	}

	/**
	 * Made public so pages can report dirty or other property changes through the editor.
	 */
	public void firePropertyChange(int propertyId) {
		super.firePropertyChange(propertyId);
	}

	public IEditorPart getPageEditor(int pageIndex) {
		return getEditor(pageIndex);
	}

	public int getActivePageIndex() {
		return getActivePage();
	}

	public int getEntitiesPageIndex() {
		return entitiesPageIndex;
	}

	public int getEventsPageIndex() {
		return eventsPageIndex;
	}

	public int getPropertiesPageIndex() {
		return propertiesPageIndex;
	}

	public IProject getProject() {
		// The editor input must be an IFileEditorInput, otherwise the cast in getFile throws.
		return getFile().getProject();
	}

	private IFile getFile() {
		return ((IFileEditorInput) getEditorInput()).getFile();
	}

	public void setEditorSelection(ISelection selection) {
		editorSelection = selection;
	}

	public ISelection getEditorSelection() {
		return editorSelection;
	}

	public void setEditorPropertySheetPageSelection(Object object) {
		editorPropertySheetPageSelection = object;
	}

	public Object getEditorPropertySheetPageSelection() {
		return editorPropertySheetPageSelection;
	}

	public void setEntityEditorPagePropertySheetPageSelection(Object object) {
		entityEditorPagePropertySheetPageSelection = object;
	}

	public Object getEntityEditorPagePropertySheetPageSelection() {
		return entityEditorPagePropertySheetPageSelection;
	}

	public void setEventEditorPagePropertySheetSelection(ClientEvent event) {
		eventEditorPagePropertySheetSelection = event;
	}

	public ClientEvent getEventEditorPagePropertySheetSelection() {
		return eventEditorPagePropertySheetSelection;
	}

	public void setNeedPropertySheetPageRefresh(boolean needPropertySheetPageRefresh) {
		this.needPropertySheetPageRefresh = needPropertySheetPageRefresh;
	}

	public IPropertySheetPage getPropertySheetPage() {
		return propertySheetPage;
	}

	public IContentOutlinePage getContentOutlinePage() {
		return contentOutlinePage;
	}

	/**
	 * The first selected model object; a diagram part stands for its model.
	 */
	private Object getSelectedObject() {
		if (editorSelection instanceof IStructuredSelection) {
			Object object = ((IStructuredSelection) editorSelection).getFirstElement();
			if (object instanceof EditPart) {
				object = ((EditPart) object).getModel();
			}
			// An empty selection or a non-EObject first element gives null.
			return object instanceof EObject ? object : null;
		}
		return null;
	}

	public Object getAdapter(Class key) {
		if (key.equals(IProject.class)) {
			return getProject();
		} else if (key.equals(File.class)) {
			return getFile().getLocation().toFile();
		} else if (key.equals(Resource.class)) {
			// The first resource of the set stands for the edited document; with no resources the
			// result is null.
			List<Resource> resources = editingDomain.getResourceSet().getResources();
			return resources.isEmpty() ? null : resources.get(0);
		} else if (key.equals(EditingDomain.class)) {
			return editingDomain;
		} else if (key.equals(CommandStack.class)) {
			return editingDomain.getCommandStack();
		} else if (key.equals(org.eclipse.gef.commands.CommandStack.class)) {
			// Undo and redo in the graphical page share the EMF stack through this GEF view.
			return ((DoradoBasicCommandStack) editingDomain.getCommandStack()).getCommandStack4GEF();
		} else if (key.equals(org.eclipse.emf.common.notify.AdapterFactory.class)) {
			return adapterFactory;
		} else if (key.equals(DefaultEditDomain.class)) {
			// The edit domain of the first graphical page is returned, or null if there is no such
			// page.
			for (int i = 0; i < getPageCount(); i++) {
				if (getEditor(i) instanceof AbstractDoradoGraphicalEditor) {
					return getEditor(i).getAdapter(DefaultEditDomain.class);
				}
			}
			return null;
		} else if (key.equals(EObject.class)) {
			return getSelectedObject();
		} else if (key.equals(MultiPageEditorPart.class)) {
			return this;
		} else if (key.equals(IEditorInput.class)) {
			return getEditorInput();
		} else if (key.equals(ISelection.class)) {
			return getEditorSelection();
		} else if (key.equals(SectionProperty.class)) {
			return getEditorPropertySheetPageSelection();
		} else if (key.equals(DoradoURLClassLoader.class)) {
			if (classLoader == null) {
				// Built once per editor for the project's classes and resources.
				classLoader = DoradoProjectResourceLoader.createURLClassLoader(getProject());
			}
			return classLoader;
		} else if (key.equals(IDoradoClipboardProvider.class)) {
			return clipboard;
		} else if (key.equals(IDoradoActionProvider.class)) {
			// A fresh action provider is built on every request.
			return new DoradoEditorActionProvider(this);
		} else if (key.equals(IEditorSite.class)) {
			return getEditorSite();
		} else if (key.equals(IEditorActionBarContributor.class)) {
			return getEditorSite().getActionBarContributor();
		} else if (key.equals(IContentOutlinePage.class)) {
			return getContentOutlinePage();
		} else if (key.equals(IPropertySheetPage.class)) {
			return getPropertySheetPage();
		}
		return super.getAdapter(key);
	}

	/**
	 * When the editor is activated the resources may have become read-only or writable.
	 */
	protected void handleActivate() {
		// Clearing the cache makes the domain recompute each resource's read-only state the next
		// time it is asked.
		if (editingDomain.getResourceToReadOnlyMap() != null) {
			editingDomain.getResourceToReadOnlyMap().clear();
		}
	}

	public Diagnostic analyzeResourceProblems(Resource resource, Exception exception) {
		// With a null resource, the message ends at "file ".
		String message = "Problems encountered in file " + (resource == null ? "" : resource.getURI());
		if (resource != null && (!resource.getErrors().isEmpty() || !resource.getWarnings().isEmpty())) {
			// Errors give ERROR and warnings alone give WARNING; the exception, if there is one,
			// is the data in place of the resource. With no errors or warnings, an exception gives
			// an ERROR, and otherwise the result is OK.
			BasicDiagnostic diagnostic = new BasicDiagnostic(resource.getErrors().isEmpty() ? Diagnostic.WARNING
					: Diagnostic.ERROR, PLUGIN_ID, 0, message, new Object[] { exception == null ? (Object) resource
					: exception });
			// Adds the resource's own errors and warnings as children.
			diagnostic.merge(EcoreUtil.computeDiagnostic(resource, true));
			return diagnostic;
		} else if (exception != null) {
			return new BasicDiagnostic(Diagnostic.ERROR, PLUGIN_ID, 0, message, new Object[] { exception });
		}
		return Diagnostic.OK_INSTANCE;
	}

	/**
	 * Shows the problems of all resources on a problem page after the editor's pages, and
	 * removes that page once there are none.
	 */
	public void updateProblemIndication() {
		if (!updateProblemIndication || getContainer() == null || getContainer().isDisposed()) {
			return;
		}
		// The root starts at OK, and each added child raises it to the worst child severity. For
		// example, one WARNING entry makes the root a WARNING.
		BasicDiagnostic diagnostic = new BasicDiagnostic(Diagnostic.OK, PLUGIN_ID, 0, null,
				new Object[] { editingDomain.getResourceSet() });
		for (Diagnostic childDiagnostic : resourceToDiagnosticMap.values()) {
			if (childDiagnostic.getSeverity() != Diagnostic.OK) {
				diagnostic.add(childDiagnostic);
			}
		}
		int lastPage = getPageCount() - 1;
		// The problem page is expected to be the last page; a problem page anywhere else is not
		// found.
		boolean hasProblemPage = lastPage >= 0 && getEditor(lastPage) instanceof ProblemEditorPart;
		if (hasProblemPage) {
			if (diagnostic.getSeverity() == Diagnostic.OK) {
				removePage(lastPage);
			} else {
				((ProblemEditorPart) getEditor(lastPage)).setDiagnostic(diagnostic);
			}
		} else if (diagnostic.getSeverity() != Diagnostic.OK) {
			ProblemEditorPart problemEditorPart = new ProblemEditorPart();
			problemEditorPart.setDiagnostic(diagnostic);
			problemEditorPart.setMarkerHelper(new EditUIMarkerHelper());
			try {
				int index = addPage(problemEditorPart, getEditorInput());
				setPageText(index, problemEditorPart.getPartName());
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Whether the resource exists in its storage.
	 */
	public boolean isPersisted(Resource resource) {
		try {
			// A stream opened at the URI means the resource exists; an IOException means it does
			// not.
			InputStream stream = editingDomain.getResourceSet().getURIConverter().createInputStream(resource.getURI());
			if (stream != null) {
				stream.close();
				return true;
			}
		} catch (IOException e) {
			// not there
		}
		return false;
	}

	public boolean isDirty() {
		// Dirty when the command stack has changes since the last save, or when a page reports
		// itself dirty.
		return ((BasicCommandStack) editingDomain.getCommandStack()).isSaveNeeded() || super.isDirty();
	}

	/**
	 * Saves the changed resources, lets the source page take up the written file and marks the
	 * command stack saved. A resource that cannot be saved is reported as a problem.
	 */
	public void doSave(IProgressMonitor monitor) {
		final Map<Object, Object> saveOptions = new HashMap<Object, Object>();
		// The resource is serialized to memory and written only if that differs from the stored
		// content.
		saveOptions.put(Resource.OPTION_SAVE_ONLY_IF_CHANGED, Resource.OPTION_SAVE_ONLY_IF_CHANGED_MEMORY_BUFFER);
		WorkspaceModifyOperation operation = new WorkspaceModifyOperation() {
			protected void execute(IProgressMonitor progressMonitor) {
				for (Resource resource : editingDomain.getResourceSet().getResources()) {
					// Resources that are empty and were never stored are skipped, as are read-only
					// resources.
					if ((!resource.getContents().isEmpty() || isPersisted(resource)) && !editingDomain.isReadOnly(resource)) {
						try {
							resource.save(saveOptions);
						} catch (Exception e) {
							// A failed save is recorded as a problem and shown by the single
							// update at the end.
							resourceToDiagnosticMap.put(resource, analyzeResourceProblems(resource, e));
						}
					}
				}
			}
		};
		// Notifications raised while saving update the map but not the page.
		updateProblemIndication = false;
		try {
			operation.run(monitor);
			// Refreshes the workspace view of the file that EMF wrote outside the workspace API.
			getFile().refreshLocal(IResource.DEPTH_ONE, monitor);
			if (sourceEditor != null) {
				sourceEditor.doSave(monitor);
				// The source page parses the saved text again when it is shown next.
				rootElement = null;
			}
			((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
			firePropertyChange(IEditorPart.PROP_DIRTY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Restored even after a failure, then the gathered problems are shown once.
		updateProblemIndication = true;
		updateProblemIndication();
	}

	public void doSaveAs() {
	}

	/**
	 * Save As is not offered.
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	public void dispose() {
		getSite().getPage().removePartListener(partListener);
		if (editingDomain != null) {
			// The adapter is detached so the resource set no longer calls back into a closed
			// editor.
			editingDomain.getResourceSet().eAdapters().remove(problemIndicationAdapter);
		}
		clipboard.dispose();
		if (classLoader != null) {
			try {
				classLoader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			classLoader = null;
		}
		super.dispose();
		// Disposed after super.dispose, which disposes the pages.
		if (adapterFactory != null) {
			adapterFactory.dispose();
		}
	}

	/**
	 * The editor's clipboard: the copied model objects (and the ones before them, for undo) and
	 * the system clipboard that gets their id or name as text.
	 */
	private static class EditorClipboard implements IDoradoClipboardProvider {
		/**
		 * Both model clipboards hold references to the collections passed in, not copies.
		 */
		private Collection emfClipboard;
		private Collection oldEmfClipboard;
		private Clipboard globalClipboard;

		public void setEmfClipboard(Collection clipBoard) {
			emfClipboard = clipBoard;
		}

		public Collection getEmfClipboard() {
			return emfClipboard;
		}

		public Collection getOldEmfClipboard() {
			return oldEmfClipboard;
		}

		public Clipboard getGlobalClipboard() {
			if (globalClipboard == null) {
				// Created on the default display the first time it is needed; dispose frees it
				// only if it was created.
				globalClipboard = new Clipboard(Display.getDefault());
			}
			return globalClipboard;
		}

		public Clipboard getOldGlobalClipboard() {
			// The old and current system clipboards are the same object.
			return getGlobalClipboard();
		}

		public void updateOldEmfClipboard() {
			// Keeps a reference to the current collection as the previous one.
			oldEmfClipboard = emfClipboard;
		}

		void dispose() {
			if (globalClipboard != null) {
				globalClipboard.dispose();
			}
		}
	}
}

/*
 * Stencil-driven wizard. The provider's template map pairs each template key with a file kind,
 * "java", "view" or "js", and that map decides which file pages addPages adds after the stencil
 * info pages. performFinish creates one file per entry through the matching page. It then runs the
 * stencil on that file with a Velocity context built from the stencil infos and the class page.
 * The view file, if one was created, is selected in the active part and opened in the view editor.
 * canFinish lets stencil pages end early, and lets the view page finish when no class page exists.
 */
package com.brivavia.ide.view.editor.wizard;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.core.stencil.IDoradoStencilProvider;
import com.brivavia.ide.core.stencil.base.IDoradoStencilInfo;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.extension.provider.IDoradoExtensionStentilProvider;
import com.brivavia.ide.view.editor.ViewEditorPlugin;
import com.brivavia.ide.view.editor.wizard.page.IDoradoStencilPage;
import com.brivavia.ide.view.editor.wizard.page.NewViewFilePage;
import com.brivavia.ide.view.editor.wizard.page.StencilFieldWizardPage;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.VelocityContext;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public final class ViewWizard extends Wizard {
	protected IStructuredSelection selection;
	protected IWorkbench workbench;
	protected IDoradoStencilProvider stencilContentProvider;
	protected NewViewFilePage newViewFileCreationPage;
	protected WizardNewFileCreationPage newJSFileWizardPage;
	protected NewClassWizardPage newClassWizardPage;
	protected VelocityContext context;
	protected Collection stencilInfos;

	public ViewWizard(IWorkbench workbench, IStructuredSelection selection, IDoradoStencilProvider provider) {
		// 拿到上下文容器对象
		this.workbench = workbench;
		// 拿到选择类
		this.selection = selection;
		// 模板的内容提供者
		stencilContentProvider = provider;
		setWindowTitle("Stencil");
		// Shows Next and Back buttons even when only one page exists.
		setForcePreviousAndNextButtons(true);
	}

	/**
	 * Built once and cached, so page edits made after the first call are not reflected.
	 * stencilInfos is null when the provider has no infos.
	 */
	public final VelocityContext getContext() {
		if (context == null) {
			// 存放资源的容器
			context = new VelocityContext();
			// Each stencil info is put into the context under its own variable name, so a template
			// can read that info's fields.
			for (final Iterator i = stencilInfos == null ? null : stencilInfos.iterator(); i != null && i.hasNext();) {
				final StencilInfo info = (StencilInfo) i.next();
				context.put(info.getContextVariableName(), info);
			}
			// Class values exist only when a java template added the class page; classFileName
			// drops the last extension, e.g. Foo.java becomes Foo.
			if (newClassWizardPage != null) {
				context.put("packageName", newClassWizardPage.getPackageText());
				String className = newClassWizardPage.getModifiedResource().getName();
				className = StringUtils.substringBeforeLast(className, ".");
				context.put("classFileName", className);
			}
		}
		return context;
	}

	/**
	 * The order of templates follows the provider's map. Each "java", "view" and "js" template
	 * writes its own new file; the view file, if any, is opened at the end.
	 */
	public final boolean performFinish() {
		IFile viewFile = null;
		try {
			// 拿到模板对应的key-->模板路径 value-->模板类型
			Map templates = stencilContentProvider.getTemplates();
			IResource resource = null;
			// 拿到Map的键值对
			Set entrySet = templates.entrySet();
			for (Iterator i = entrySet.iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				if (entry.getValue().equals("java")) {
					try {
						// createType(null) writes the class from the class page's inputs without a
						// progress monitor; the compilation unit it creates becomes the template's
						// target.
						newClassWizardPage.createType(null);
						// 创建java文件
						resource = newClassWizardPage.getModifiedResource();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if (entry.getValue().equals("view")) {
					// 创建要给view视图文件
					resource = viewFile = newViewFileCreationPage.createNewFile();
				} else if (entry.getValue().equals("js")) {
					// Creates the script file using the folder and name entered on the script
					// page.
					resource = newJSFileWizardPage.createNewFile();
				}
				// A failing template only prints its stack trace, and the loop moves on to the
				// next entry.
				try {
					// 执行模板
					stencilContentProvider.getStencil().execute(getContext(), resource, (String) entry.getKey());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// A failure while creating the files is reported, and the wizard stays open.
			e.printStackTrace();
			MessageDialog.openError(getShell(), getWindowTitle(), e.getMessage());
			return false;
		}
		// 打开新创建的文件
		// 拿到当前活动的工作环境窗口
		final IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
		// 拿到当前活动环境的页面
		final IWorkbenchPage page = workbenchWindow.getActivePage();
		// 拿到工作台的活动部分
		final IWorkbenchPart activePart = page.getActivePart();
		// Without a view template there is nothing to reveal or open, and the wizard closes.
		if (viewFile == null) {
			return true;
		}
		if (activePart instanceof ISetSelectionTarget) {
			final StructuredSelection targetSelection = new StructuredSelection(viewFile);
			// 异步重新显示页面
			getShell().getDisplay().asyncExec(new ViewWizardSelectRevealTask(this, activePart, targetSelection));
		}
		try {
			// Template failures above still end in true. False is returned here only when the
			// editor cannot be opened.
			page.openEditor(new FileEditorInput(viewFile), getEditorID());
			return true;
		} catch (PartInitException exception) {
			MessageDialog.openError(workbenchWindow.getShell(), ViewEditorPlugin.INSTANCE.getString("_UI_OpenEditorError_label"), exception.getMessage());
			return false;
		}
	}

	/**
	 * 返回编辑器ID
	 */
	public final String getEditorID() {
		return "com.brivavia.ide.view.editor.ViewEditor";
	}

	/**
	 * 在活动页面中异步打开给定文件的编辑器
	 */
	protected final void openResource(IFile resource) {
		// 得到工作台活动环境的页面
		final IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
		// When there is no active page or display, nothing is opened; otherwise the editor opens
		// later on the UI thread.
		if (page != null) {
			// 得到任意关联Shell的显示;如果没有这样的关系，则返回null
			final Display display = getShell().getDisplay();
			if (display != null) {
				display.asyncExec(new OpenFileEditorTask(this, page, resource));
			}
		}
	}

	/**
	 * 在活动窗口中选中并显示新创建的资源
	 */
	protected final void selectAndReveal(IResource newResource) {
		// Delegates to the platform helper, which selects the resource in the active window's
		// views.
		BasicNewResourceWizard.selectAndReveal(newResource, workbench.getActiveWorkbenchWindow());
	}

	/**
	 * 添加模板信息页面以及模板对应的文件创建页面
	 */
	public final void addPages() {
		// 添加模板信息页面
		getStencilContentPages(stencilContentProvider);

		Set entrySet;
		// 得到模板文件,key->模板路径,value->文件类型
		Map contents = stencilContentProvider.getTemplates();
		// 类型是view文件类型
		Map.Entry entry;
		// First pass: each view entry creates the view file page. Using the selected resource, or
		// its parent when it is a file, it presets the target folder and a free default name.
		for (Iterator i = (entrySet = contents.entrySet()).iterator(); i.hasNext();) {
			if ((entry = (Map.Entry) i.next()).getValue().equals("view")) {
				newViewFileCreationPage = new NewViewFilePage("newViewFile", selection);
				newViewFileCreationPage.setTitle(ViewEditorPlugin.INSTANCE.getString("_UI_ViewModelWizard_label"));
				newViewFileCreationPage.setDescription(ViewEditorPlugin.INSTANCE.getString("_UI_ViewModelWizard_description"));
				addPage(newViewFileCreationPage);
				// 显示选中的资源,将该文件信息显示到表单页面
				Object object;
				if (selection != null && !selection.isEmpty() && (object = selection.iterator().next()) instanceof IResource) {
					if (((IResource) object).getType() == IResource.FILE) {
						object = ((IResource) object).getParent();
					}
					if (object instanceof IFolder || object instanceof IProject) {
						newViewFileCreationPage.setContainerFullPath(((IResource) object).getFullPath());
						String baseName = ViewEditorPlugin.INSTANCE.getString("_UI_ViewEditorFilenameDefaultBase");
						String extension = "view.xml";
						String fileName = baseName + "." + extension;
						// Counts up until the name is free, e.g. with base.view.xml present, it
						// proposes base1.view.xml.
						for (int j = 1; ((IContainer) object).findMember(fileName) != null; ++j) {
							fileName = baseName + j + "." + extension;
						}
						newViewFileCreationPage.setFileName(fileName);
					}
				}
			}
		}
		// key-->文件路径
		// value-->文件类型
		// A separate pass, so the view page always comes before class and script pages whatever
		// the map order.
		for (Iterator i = entrySet.iterator(); i.hasNext();) {
			if ((entry = (Map.Entry) i.next()).getValue().equals("java")) {
				newClassWizardPage = new NewClassWizardPage();
				// The class and script pages start from the selection given to the constructor.
				newClassWizardPage.init(getSelection());
				addPage(newClassWizardPage);
			} else if (entry.getValue().equals("js")) {
				newJSFileWizardPage = new WizardNewFileCreationPage("New JavaScript File", getSelection());
				addPage(newJSFileWizardPage);
			}
		}
	}
	
	/**
	 * 添加模板对应的文件创建页面
	 */
	private void addTemplatePages() {
		// 得到模板文件,key->模板路径,value->文件类型
		Map contents = stencilContentProvider.getTemplates();
		// 类型是view文件类型
		Map.Entry entry;
		// The same two passes as addPages, without the stencil info pages, and the entry set is
		// fetched again for each pass.
		for (Iterator i = contents.entrySet().iterator(); i.hasNext();) {
			if ((entry = (Map.Entry) i.next()).getValue().equals("view")) {
				newViewFileCreationPage = new NewViewFilePage("newViewFile", selection);
				newViewFileCreationPage.setTitle(ViewEditorPlugin.INSTANCE.getString("_UI_ViewModelWizard_label"));
				newViewFileCreationPage.setDescription(ViewEditorPlugin.INSTANCE.getString("_UI_ViewModelWizard_description"));
				addPage(newViewFileCreationPage);
				// 显示选中的资源,将该文件信息显示到表单页面
				Object object;
				if (selection != null && !selection.isEmpty() && (object = selection.iterator().next()) instanceof IResource) {
					if (((IResource) object).getType() == IResource.FILE) {
						object = ((IResource) object).getParent();
					}
					if (object instanceof IFolder || object instanceof IProject) {
						newViewFileCreationPage.setContainerFullPath(((IResource) object).getFullPath());
						String baseName = ViewEditorPlugin.INSTANCE.getString("_UI_ViewEditorFilenameDefaultBase");
						String extension = "view.xml";
						String fileName = baseName + "." + extension;
						for (int j = 1; ((IContainer) object).findMember(fileName) != null; ++j) {
							fileName = baseName + j + "." + extension;
						}
						newViewFileCreationPage.setFileName(fileName);
					}
				}
			}
		}
		for (Iterator i = contents.entrySet().iterator(); i.hasNext();) {
			if ((entry = (Map.Entry) i.next()).getValue().equals("java")) {
				newClassWizardPage = new NewClassWizardPage();
				newClassWizardPage.init(getSelection());
				addPage(newClassWizardPage);
			} else if (entry.getValue().equals("js")) {
				newJSFileWizardPage = new WizardNewFileCreationPage("New JavaScript File", getSelection());
				addPage(newJSFileWizardPage);
			}
		}
	}

	/**
	 * 得到内容页面上的模板
	 * @param contentProvider
	 * 内容提供者
	 */
	public final void getStencilContentPages(IDoradoStencilProvider contentProvider) {
		// Only extension stencil providers contribute info pages; for any other provider
		// stencilInfos is left untouched.
		if (contentProvider instanceof IDoradoExtensionStentilProvider) {
			// 拿到Stencil的数据列类
			stencilInfos = contentProvider.getStencil().getStencilInfos();
			if (stencilInfos == null) {
				return;
			}
			for (final Iterator i = stencilInfos.iterator(); i.hasNext();) {
				Object stencilInfo = i.next();
				// Each element of the stencil info type gets its own field page, described by that
				// info's title; other elements add no page.
				if (stencilInfo instanceof IDoradoStencilInfo) {
					final StencilFieldWizardPage page = new StencilFieldWizardPage("tableInfoPage", (IDoradoStencilInfo) stencilInfo);
					page.setTitle("Stencil Information");
					page.setDescription(((IDoradoStencilInfo) stencilInfo).getTitle());
					page.setImageDescriptor(DoradoImages.getImageDescriptor("dataproviderWizard"));
					addPage(page);
				}
			}
		}
	}

	/**
	 * 判断当前页面是否可以完成向导
	 */
	@Override
	public final boolean canFinish() {
		// On a stencil page, that page's canFinishEarly alone decides, whatever state the other
		// pages are in.
		if (getContainer().getCurrentPage() instanceof IDoradoStencilPage) {
			if (((IDoradoStencilPage) getContainer().getCurrentPage()).canFinishEarly()) {
				return true;
			}
			return false;
		} else if (getContainer().getCurrentPage() == newViewFileCreationPage) {
			if (newClassWizardPage != null)
				return false;
			return true;
		} else {
			return super.canFinish();
		}
	}

	/**
	 * Also supplies the initial selection for the class and script pages.
	 */
	public final IStructuredSelection getSelection() {
		return selection;
	}
}

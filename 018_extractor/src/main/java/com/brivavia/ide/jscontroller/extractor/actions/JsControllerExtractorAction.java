/*
 * Runs a workbench action that extracts JavaScript controllers from the file or folder selected in
 * a view. run turns the selection into a resource and may ask the user to confirm. It then closes
 * the open view editors on files under that resource, once the user agrees, and remembers their
 * inputs and editor ids. A background job passes the project and the file to
 * DoradoJsControllerExtractorUtil.launch. When the job finishes, a UI-thread callback refreshes
 * the resource and reopens the remembered editors. The fields resource and formEditorInputs carry
 * state from isClosedAllEditor into the job, so that method must run before the job is scheduled.
 */
package com.brivavia.ide.jscontroller.extractor.actions;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.jscontroller.extractor.util.DoradoJsControllerExtractorUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class JsControllerExtractorAction implements IWorkbenchWindowActionDelegate {

	/**
	 * Set by selectionChanged. run casts it to StructuredSelection and uses only its first
	 * element.
	 */
	private ISelection selection;
	/**
	 * Resolved in run, then read by isClosedAllEditor, by the job and by its done listener, so
	 * every later step works on the same resource.
	 */
	private IResource resource;
	@SuppressWarnings("unused")
	private HashMap jobs=new HashMap();
    /**
     * Inputs of the closed view editors, mapped to their editor ids. isClosedAllEditor fills it
     * and reopenEditor reads it after extraction.
     */
    Map<IEditorInput, String> formEditorInputs;
    
    /**
     * The closed editor parts, mapped to their ids; only the keys are used, to close each editor.
     */
    Map<IEditorPart, String> formEditors;
	
    public static final String VIEW_EDITOR_ID="com.brivavia.ide.view.editor.ViewEditor";
    
	public void run(IAction action) {
		try{
			Object object=((StructuredSelection)selection).getFirstElement();
			// The selected element as a workspace resource: a package or source folder gives its
			// folder. An element without one gives null and nothing is extracted.
			resource = Adapters.adapt(object, IResource.class);
	        if(resource==null){
	        	return;
	        }
	        String location=resource.getLocation().toOSString();
	        final File extractFile=new File(location);
	        // A resource whose local path does not exist on disk ends the action without any
	        // message.
	        if(!extractFile.exists()){
	        	return;
	        }
	        
	        final Display display = Display.getDefault ();

	        boolean confirmExtract=true;
	        // When this preference is false, confirmExtract stays true and no confirmation dialog
	        // is shown.
	        boolean confirm=Activator.getDefault().getPreferenceStore().getBoolean("booleanJSControllerExtractorConfirm");
	        if(confirm){
	        	confirmExtract=confirmRun(display);
	        }
	        
	        if(!confirmExtract){
	        	return;
	        }
	        // False means the user cancelled the close-editors dialog, so nothing is extracted.
	        boolean flag=isClosedAllEditor(display);
	        if(!flag){
	        	return;
	        }
	        // Runs outside the UI thread. A CoreException from launch is returned as the job's
	        // status.
	        final Job jsControllerExtractorJob=new Job("JavaScript Controller Extract..."){
	            protected IStatus run(IProgressMonitor monitor) {
	                monitor.subTask("JavaScript Controller Extract");
	                IProject project=resource.getProject();
	                try {
		                DoradoJsControllerExtractorUtil.launch(project, extractFile);
					} catch (CoreException e) {
						e.printStackTrace();
						return e.getStatus();
					}
					// Cancellation is checked only after launch returns, so cancelling cannot stop
					// an extraction that is already running.
					monitor.worked(1);
	                monitor.done();
	                if(monitor.isCanceled()){ 
	                    return Status.CANCEL_STATUS; 
	                }
	                return Status.OK_STATUS;
	            }           
	        };
	        jsControllerExtractorJob.setPriority(Job.LONG);
	        PlatformUI.getWorkbench().getProgressService().showInDialog(display.getActiveShell(), jsControllerExtractorJob);
	        // done arrives outside the UI thread. The workbench calls in reopenEditor are
	        // therefore run through syncExec. The refresh makes the files written by the extractor
	        // visible in the workspace.
	        jsControllerExtractorJob.addJobChangeListener(new JobChangeAdapter(){
	            public void done(IJobChangeEvent event) {
	                Display.getDefault().syncExec(new Runnable(){
	                    public void run(){
	                		try {
	                			resource.refreshLocal(IResource.DEPTH_INFINITE, null);
	                			reopenEditor();
	        				} catch (CoreException e) {
	        					e.printStackTrace();
	        				}
	                    }
	                });
	            }
	        });
	        // The listener is added before scheduling, so the done notification cannot be missed.
	        jsControllerExtractorJob.schedule();
	        
		}catch(CoreException e){
			e.printStackTrace();
		}


	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.selection=selection;
	}

	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {

	}
	
	/**
	 * Reopens each remembered input with its editor id on the active page, in HashMap order rather
	 * than the original tab order. If there is no active page, nothing is reopened.
	 */
	private void reopenEditor() throws PartInitException{
		IWorkbenchPage page = PlatformUI.getWorkbench()
		                        .getActiveWorkbenchWindow()
		                        .getActivePage();
		if(page != null){
			for(IEditorInput input : formEditorInputs.keySet()){				
				page.openEditor(input, formEditorInputs.get(input));
			}
		}else{
			return;
		}
	}
	
	private boolean isClosedAllEditor(Display display) throws PartInitException{
        IWorkbenchPage page = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow()
                .getActivePage();
        try{
			// Both maps are recreated on each call, so editors closed by an earlier run are not
			// reopened again.
			formEditors = new HashMap<IEditorPart, String>();
			formEditorInputs = new HashMap<IEditorInput, String>();

			IEditorReference[] editors = page.getEditorReferences();

			for(IEditorReference editor : editors){
				String idStr = editor.getId();
				// Only editors with VIEW_EDITOR_ID are considered, and their input is cast on the
				// assumption that it is file-based.
				if(idStr.equals(VIEW_EDITOR_ID)){
			    	IFileEditorInput ei=(IFileEditorInput)editor.getEditorInput();
			    	// open view editors on files inside the selected resource
			    	if(resource.getFullPath().isPrefixOf(ei.getFile().getFullPath())){
						// getEditor(true) restores an editor that has not been loaded yet, so the
						// page can close it.
						formEditors.put(editor.getEditor(true),editor.getId());
						formEditorInputs.put(editor.getEditorInput(),editor.getId());
			    	}
				}
			}
			// With no matching editors, no dialog is shown and extraction proceeds.
			if(!formEditors.isEmpty()){
				TitleAreaDialog updateConfigRulesConfirmDialog=new TitleAreaDialog(display.getActiveShell()){
					protected Control createContents(Composite parent) {
					    Control contents = super.createContents(parent);

					    setTitle(Messages.JsControllerExtractorAction_Extract_JavaScript_Controller);
					    setTitleImage(DoradoImages.getImage("extractJsControllerWizard"));
					    return contents;
					}
					@Override
					public Control createDialogArea(Composite parent) {
						Composite topCom = new Composite(parent, SWT.NONE);
						GridLayout gl = new GridLayout();
						gl.numColumns = 1;
						gl.marginHeight=20;
						gl.marginWidth=10;
						GridData data=new GridData(GridData.FILL_HORIZONTAL);

						topCom.setLayout(gl);
						topCom.setLayoutData(data);
						
						
						Label message=new Label(topCom, SWT.NONE);
						message.setText(Messages.JsControllerExtractorAction_Message);
						
						return topCom;
					}
					@Override
					protected Point getInitialSize() {
						Point p=super.getInitialSize();
						// Keeps the default width but fixes the height at 205 pixels; confirmRun
						// does the same.
						p.y=205;
						return p;
					}
				};

				// Any return code other than CANCEL counts as agreement to close the editors.
				if(updateConfigRulesConfirmDialog.open()!=TitleAreaDialog.CANCEL){
					
					Iterator iter = formEditors.entrySet().iterator();
					while (iter.hasNext()) {
						Entry entry = (Entry)iter.next();
						IEditorPart editorPart=(IEditorPart)entry.getKey();
						// Passing true asks the page to save unsaved changes before closing.
						page.closeEditor(editorPart,true);
					}
				}else{
					return false;
					
				}

			}else{
				return true;
			}
			
        }catch(Exception e){
        	e.printStackTrace();
        }
		return true;
        
	}

	/**
	 * Returns false only when the dialog ends with CANCEL. It returns true otherwise, including
	 * when building or opening the dialog throws.
	 */
	private boolean confirmRun(Display display) throws PartInitException{
			try{
				TitleAreaDialog dialog=new TitleAreaDialog(display.getActiveShell()){
					protected Control createContents(Composite parent) {
					    Control contents = super.createContents(parent);

					    setTitle(Messages.JsControllerExtractorAction_Extract_JavaScript_Controller);
					    setTitleImage(DoradoImages.getImage("ConfirmWizard"));
					    return contents;
					}
					@Override
					public Control createDialogArea(Composite parent) {
						Composite topCom = new Composite(parent, SWT.NONE);
						GridLayout gl = new GridLayout();
						gl.numColumns = 1;
						gl.marginHeight=20;
						gl.marginWidth=10;
						GridData data=new GridData(GridData.FILL_HORIZONTAL);

						topCom.setLayout(gl);
						topCom.setLayoutData(data);
						
						
						Label message=new Label(topCom, SWT.NONE);
						message.setText(Messages.JsControllerExtractorAction_Confirm);
						
						return topCom;
					}
					@Override
					protected Point getInitialSize() {
						Point p=super.getInitialSize();
						p.y=205;
						return p;
					}
				};

				if(dialog.open()==TitleAreaDialog.CANCEL){
					return false;
				}else{
					return true;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		return true;
	}
}

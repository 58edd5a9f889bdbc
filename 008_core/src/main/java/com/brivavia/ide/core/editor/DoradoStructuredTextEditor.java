package com.brivavia.ide.core.editor;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.sse.ui.internal.ExtendedConfigurationBuilder;
import org.eclipse.wst.sse.ui.internal.contentoutline.ConfigurableContentOutlinePage;
import org.eclipse.wst.sse.ui.internal.provisional.extensions.ConfigurationPointCalculator;
import org.eclipse.wst.sse.ui.views.contentoutline.ContentOutlineConfiguration;

/**
 * Structured text editor whose dirty state also reflects the EMF editing
 * domain's command stack, and which supplies a configurable outline page.
 */
public class DoradoStructuredTextEditor extends StructuredTextEditor implements ITextEditor{
	private IAdaptable adaptable;
	private IContentOutlinePage fOutlinePage;
	private IStructuredModel fStructuredModel;
	private IEditorInput editorInput;
	
    public DoradoStructuredTextEditor(IAdaptable adaptable,IEditorInput input) {
        super();
        this.adaptable=adaptable;
        editorInput=input;
    }

    /**
     * The model is read once and cached; later calls return it even if the input changes. Gives
     * null when there is no document provider.
     */
    private IStructuredModel getStructuredModel() {
		IStructuredModel model = null;
		if (fStructuredModel != null) {
			model = fStructuredModel;
		} else {
			IDocumentProvider provider = getDocumentProvider();
			if (provider != null) {
				IDocument document = provider.getDocument(getEditorInput());
				fStructuredModel = StructuredModelManager.getModelManager().getExistingModelForRead(document);
				model = fStructuredModel;
			}
		}
		return model;
	}
      
    /**
     * Text typed on this page is what gets saved, over the file the editor's save of the model may
     * have just written. The editing domain then reads the saved file again (a file it cannot read
     * is reported as a problem of the editor), the commands made on the old model are dropped, the
     * new model becomes the editor's selection and the page on show, if not this one, is shown again
     * with it once its viewers have taken the reloaded model (EMF posts their refresh to the display,
     * and a viewer losing its old selection there clears the editor's).
     */
    @Override
    public void doSave(IProgressMonitor progressMonitor) {
    	boolean edited = super.isDirty();
    	performSave(true, progressMonitor);
    	if (edited && !super.isDirty()) {
    		AbstractDoradoFormEditor editor = (AbstractDoradoFormEditor) adaptable;
    		ResourceSet resourceSet = getEditingDomain().getResourceSet();
    		for (Resource resource : resourceSet.getResources()) {
    			resource.unload();
    			try {
    				resource.load(resourceSet.getLoadOptions());
    				editor.setEditorSelection(new StructuredSelection(resource.getContents()));
    			} catch (IOException e) {
    				editor.resourceToDiagnosticMap.put(resource, editor.analyzeResourceProblems(resource, e));
    			}
    		}
    		getEditingDomain().getCommandStack().flush();
    		if (editor.getActivePageEditor() != this) {
    			ISelection selection = editor.getEditorSelection();
    			getSite().getShell().getDisplay().asyncExec(() -> {
    				editor.setEditorSelection(selection);
    				editor.setActivePageEditor(editor.getActivePageIndex());
    			});
    		}
    	}
    }

    public EditingDomain getEditingDomain(){
		return (EditingDomain)adaptable.getAdapter(EditingDomain.class);
	}
	
    @Override
    public boolean isDirty() {
   		// Dirty if the text buffer changed or the EMF command stack has unsaved commands. The
   		// domain's stack must be a BasicCommandStack.
   		if(super.isDirty()||((BasicCommandStack)getEditingDomain().getCommandStack()).isSaveNeeded()){
   			return true;
   		}
    	return false;
    }

    @Override
    protected void doSetInput(IEditorInput input) throws CoreException {
		super.doSetInput(input);
	}

    @Override
    public void dispose() {
		super.dispose();
		if (fStructuredModel != null) {
			fStructuredModel.releaseFromRead();
			fStructuredModel = null;
		}
	}

	@Override
	public Object getAdapter(Class required) {
		if (IContentOutlinePage.class.equals(required)) {
			// The outline page is built once and cached. If no configuration is found it stays
			// null and is tried again on the next call.
			if (fOutlinePage == null) {
				ContentOutlineConfiguration cfg = createContentOutlineConfiguration();
				if (cfg != null) {
					ConfigurableContentOutlinePage outlinePage = new ConfigurableContentOutlinePage();
					outlinePage.setConfiguration(cfg);
					// Relies on createContentOutlineConfiguration having run getStructuredModel,
					// which fills fStructuredModel.
					outlinePage.setInputContentTypeIdentifier(fStructuredModel.getContentTypeIdentifier());
					outlinePage.setInput(fStructuredModel);
					fOutlinePage = outlinePage;
				}
			}
			return fOutlinePage;
		}
		return super.getAdapter(required);
    }
    
	private ContentOutlineConfiguration createContentOutlineConfiguration() {
		ContentOutlineConfiguration cfg = null;
		ExtendedConfigurationBuilder builder = ExtendedConfigurationBuilder.getInstance();
		String[] ids = getConfigurationPoints();
		// The first configuration point with a registered contentOutlineConfiguration wins.
		for (int i = 0; cfg == null && i < ids.length; i++)
			cfg = (ContentOutlineConfiguration)builder.getConfiguration("contentOutlineConfiguration", ids[i]);
		return cfg;
	}
	
	private String[] getConfigurationPoints(){
		String contentTypeIdentifierID = null;
		if(getStructuredModel()!=null){
			contentTypeIdentifierID = getStructuredModel().getContentTypeIdentifier();
		}
		// Passes a null content type when no structured model is available.
		return ConfigurationPointCalculator.getConfigurationPoints(this,contentTypeIdentifierID,".source",StructuredTextEditor.class);
	}
}

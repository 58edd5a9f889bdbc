/*
 * A client-event code editor that splits its document into ClientEventRegion partitions and uses
 * them to control editing, folding and selection. The constructor installs the document provider
 * and the viewer configuration. The base createPartControl then calls createSourceViewer, which
 * builds the projection viewer and a key filter, and afterwards this class's createPartControl
 * adds folding support and the selection listeners. On each caret move, checkForRegionChange finds
 * the partition at the model offset, stores it as currentRegion, sets the widget's editability
 * from the document's read-only rule and publishes the region's ClientEvent as a structured
 * selection. updateFoldingRegions rebuilds fold annotations from name/content partition pairs, and
 * dispose removes the workbench listener added in createPartControl.
 */
package com.brivavia.ide.event.editor;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.editor.js.IDoradoClientEventsEditor;
import com.brivavia.ide.event.editor.actions.ClientEventCodeFormatAction;
import com.brivavia.ide.event.editor.actions.ClientEventDeleteLineAction;
import com.brivavia.ide.event.editor.document.ClientEventsDocument;
import com.brivavia.ide.event.editor.listener.ClientEventPaintListener;
import com.brivavia.ide.event.editor.provider.ClientEventsDocumentProvider;
import com.brivavia.ide.event.editor.region.ClientEventAnnotation;
import com.brivavia.ide.event.editor.region.ClientEventRegion;
import com.brivavia.ide.event.editor.resource.ClientEventResourceActionResources;
import com.brivavia.ide.event.editor.util.ClientEventManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.ISelectionValidator;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.AnnotationModelEvent;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModelListener;
import org.eclipse.jface.text.source.IAnnotationModelListenerExtension;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.jface.text.source.projection.ProjectionSupport;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditor;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.texteditor.TextOperationAction;

/**
 * Listens to workbench post-selections so that text selections update the region and event shown
 * in the toolbar.
 */
public class DoradoDecoratedTextEditor extends AbstractDecoratedTextEditor
		implements IDoradoClientEventsEditor, ISelectionListener {
	private ClientEventCodeFormatAction clientEventCodeFormatAction;
	/**
	 * Assigned in createSourceViewer; most methods dereference it without a null check, so they
	 * need the part control to exist.
	 */
	private ProjectionViewer viewer;
    /**
     * getAdapter casts this to IEditingDomainProvider and asks it for DoradoRulesConfig, so it
     * must be set before those adapters are requested.
     */
    private IAdaptable editorPart;
    private EObject eObject;
    /**
     * Cached right after the base part control is created; until then getClientEventsDocument asks
     * the provider for the document of a null input.
     */
    private IEditorInput input;
	private ProjectionAnnotationModel annotationModel;		
	private ProjectionSupport projectionSupport;
	private Dorado7DecoratedTextEditorAnnotationListener annotationModelListener;

	private class Dorado7DecoratedTextEditorAnnotationListener implements IAnnotationModelListener,
			IAnnotationModelListenerExtension {
		public void modelChanged(IAnnotationModel model) {
			modelChanged(new AnnotationModelEvent(model));
		}

		/**
		 * Only removals trigger a redraw; asyncExec defers it to the display thread after the
		 * current model change has finished.
		 */
		public void modelChanged(AnnotationModelEvent event) {
			// 有注解被移除时刷新文本显示
			if (event.getRemovedAnnotations().length > 0) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						viewer.invalidateTextPresentation();
					}
				});
			}
		}
	}

	/**
	 * Replaced by a fresh instance in createPartControl; setCurrentRegion publishes through
	 * whichever instance is current.
	 */
	private ISelectionProvider selectionProvider = new SelectionProvider();
	private ClientEvent clientEventItem;
    /**
     * Partition under the last workbench text selection; getAdapter returns it for ITypedRegion.
     */
    private ClientEventRegion clientEventRegion;
    /**
     * Partition under the caret; checkForRegionChange compares it by identity, so only a different
     * partition object counts as a change.
     */
    private ClientEventRegion currentRegion;
    private ISelectionChangedListener selectionChangedListener;
	/**
	 * Records the latest post-selection and forgets it on any document edit;
	 * SelectionProvider.isValid relies on it.
	 */
	private SelectionListener selectionListener;

    public ClientEventRegion getClientEventRegion() {
        return clientEventRegion;
    }

    public void setClientEventRegion(ClientEventRegion clientEventRegion) {
        this.clientEventRegion = clientEventRegion;
    }

    /**
     * 构造编辑器
     */
    public DoradoDecoratedTextEditor() {
        super();
        // Both objects receive this editor so they can call back into it, and they must be set
        // before the base class builds the part control.
        setDocumentProvider( new ClientEventsDocumentProvider(this) );
        setSourceViewerConfiguration(new DoradoClientEventsSourceViewerConfiguration(this));
    }

    
    @Override
	protected void editorContextMenuAboutToShow(IMenuManager menu) {
		super.editorContextMenuAboutToShow(menu);
	}

	/**
     * 构造编辑器
     * @param editorPart 所属的编辑器部件
     */
    public DoradoDecoratedTextEditor(IAdaptable editorPart) {

        // this() runs first, so the provider and configuration are installed before the owning
        // part is stored.
        this();
        this.editorPart = editorPart;
    }

    /**
     * 创建控制板，加载文档
     * @param parent 父组件
     */
    public void createPartControl(Composite parent) {
    	// 设置全局热键
		IContextService contextService = (IContextService) getSite()
				.getService(IContextService.class);
		// Activating this context scope lets key bindings declared for it reach the editor;
		// without the service the bindings stay inactive.
		if (contextService != null) {
			contextService
					.activateContext("com.brivavia.ide.clientEventEditorScope"); //$NON-NLS-1$
		}

        // The base call invokes createSourceViewer, which assigns viewer, so the code below can
        // use it.
        super.createPartControl( parent );
        input = getEditorInput();
        
        viewer.getTextWidget().addPaintListener(new ClientEventPaintListener(this));
                
		// The null check keeps folding support from being installed twice if this method runs
		// again.
		if( projectionSupport == null ){
        	projectionSupport = new ProjectionSupport( viewer, getAnnotationAccess(), getSharedColors() );
	        projectionSupport.install();
        }	 
		
		selectionChangedListener = new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {

            	StyledText widget = viewer.getTextWidget();
            	
            	// Only allow editing when the selection stays within one partition.
            	if (event.getSelection() instanceof TextSelection
            			&& widget.getEditable()) {
            		boolean editable = false;
            		TextSelection selection = (TextSelection) event.getSelection();
            		// Empty selections leave editability unchanged. For offset 40 and length 5,
            		// the partitions at 40 and 44 must be the same object for editing to stay
            		// allowed.
            		if (selection.getLength() > 0) {
            			int selStart = selection.getOffset();
            			// selEnd is inclusive: the last selected character, not the offset after
            			// it.
            			int selEnd = selStart + selection.getLength() - 1;
            			ClientEventsDocument clientEventsDocument = getClientEventsDocument();
            			if (clientEventsDocument != null) {
            				editable = clientEventsDocument.getPartition(selStart) == clientEventsDocument
            						.getPartition(selEnd);
            			}
            			widget.setEditable(editable);
            		}
            	}
            	
                updateSelectionDependentActions();
                IAction action = getAction("Format");	
        		// Format is re-enabled after the selection-dependent update, whatever the
        		// selection.
        		getAction("Format").setEnabled(true);
            }
        };
        
        // Turns projection mode on so the fold annotations from updateFoldingRegions take effect;
        // it needs the ProjectionSupport installed above.
        viewer.doOperation(ProjectionViewer.TOGGLE);
        
        selectionProvider = new SelectionProvider();
        // getSelectionProvider() is the base editor's own provider, not the selectionProvider
        // field.
        getSelectionProvider().addSelectionChangedListener(selectionChangedListener);        
		// Routes every workbench post-selection to selectionChanged(IWorkbenchPart, ISelection);
		// dispose removes it.
		getSite().getWorkbenchWindow().getSelectionService().addPostSelectionListener(this);
		// Other parts read this editor's selection through the custom provider, which delegates to
		// doGetSelection and doSetSelection.
		getSite().setSelectionProvider(selectionProvider);
		
		selectionListener = new SelectionListener();
		selectionListener.install( getSelectionProvider() );
		
		// The listener must also watch the document so that an edit invalidates the post-selection
		// it has recorded.
		selectionListener.setDocument( 
				getDocumentProvider().getDocument( getEditorInput() ) ); 
    }

    public void updateArgsAnnotation(){
    }

    /**
     * Forwards listener registration to the viewer; while viewer is null, adding and removing
     * listeners does nothing.
     */
    protected class SelectionProvider implements IPostSelectionProvider, ISelectionValidator  {
		
        public void addSelectionChangedListener( ISelectionChangedListener listener) {
          if(viewer != null ){
                viewer.addSelectionChangedListener(listener);
          }
        }

        public ISelection getSelection() {
          return doGetSelection();
        }

        public void removeSelectionChangedListener( ISelectionChangedListener listener) {
          if( viewer != null )
              viewer.getSelectionProvider().removeSelectionChangedListener(listener);
        }
        public void setSelection(ISelection selection) {
          doSetSelection(selection);
        }
        
        // IPostSelectionProvider interface
        
		public void addPostSelectionChangedListener(ISelectionChangedListener listener) {
			// Post-selection listeners are forwarded only when the viewer's provider supports post
			// selection; otherwise they are silently dropped.
			if( viewer != null && viewer.getSelectionProvider() instanceof IPostSelectionProvider ){
				IPostSelectionProvider provider = (IPostSelectionProvider)viewer.getSelectionProvider();
				provider.addPostSelectionChangedListener( listener);
			}
		}

		public void removePostSelectionChangedListener(ISelectionChangedListener listener) {
			if( viewer != null && viewer.getSelectionProvider() instanceof IPostSelectionProvider ){
				IPostSelectionProvider provider = (IPostSelectionProvider)viewer.getSelectionProvider();
				provider.removePostSelectionChangedListener( listener);
			}
		}

		// ISelectionValidator interface

		public boolean isValid(ISelection postSelection) {
			// True only when the given selection is the very object last reported and no document
			// edit has happened since.
			if( selectionListener != null && selectionListener.isValid( postSelection )) 
				return true;
			return false;
		}

      }

      private class SelectionListener extends AbstractTextEditor.AbstractSelectionChangedListener
		implements IDocumentListener {
		private IDocument document;
				
		private SelectionListener() {
			super();
		}
				
		/**
		 * Sentinel object: identity comparison guarantees no real selection can match it.
		 */
		private final Object INVALID_SELECTION= new Object();
		private Object postSelection= INVALID_SELECTION;

		/**
		 * Synchronized because selection and document callbacks both write postSelection.
		 */
		public synchronized void selectionChanged(SelectionChangedEvent event) {
			postSelection= event.getSelection();
		}
		
		public synchronized void documentAboutToBeChanged(DocumentEvent event) {
			// Any pending edit discards the recorded selection, so a selection taken before the
			// edit is never reported as valid.
			postSelection= INVALID_SELECTION;
		}
		public void documentChanged(DocumentEvent event) {
		}

		public synchronized boolean isValid(ISelection selection) {
			// Compared by identity, not equals, so an equal but newer selection object is
			// rejected.
			if (postSelection != INVALID_SELECTION && postSelection == selection)
				return true;
			return false;
		}
		
		/**
		 * 当前编辑器更改的文档
		 */
		public void setDocument(IDocument document) {
			if (this.document != null)
				this.document.removeDocumentListener(this);
			this.document= document;
			if (document != null)
				document.addDocumentListener(this);
		}
		
		/**
		 * 注册选择监听器
		 */
		public void install(ISelectionProvider selectionProvider) {
			super.install(selectionProvider);
			if (selectionProvider != null)
				selectionProvider.addSelectionChangedListener(this);
		}
		/**
		 * 注销选择监听器和文档监听器
		 */
		public void uninstall(ISelectionProvider selectionProvider) {
			if (selectionProvider != null)
				selectionProvider.removeSelectionChangedListener(this);
			if (document != null) {
				document.removeDocumentListener(this);
				document= null;
			}
			super.uninstall(selectionProvider);
		}
	}
  
	/**
	 * 支持的action
	 */
	@Override
	protected void createActions() {
		super.createActions();
		ResourceBundle bundle = ClientEventResourceActionResources.getBundle();
        IAction action= new TextOperationAction(bundle,"editor.action.delete.", this, ITextOperationTarget.DELETE); //$NON-NLS-1$
        action.setActionDefinitionId("org.eclipse.ui.edit.delete");
        setAction(ITextEditorActionConstants.DELETE, action);
        
        action = new ClientEventDeleteLineAction(bundle, null, this, 0, false);
        action.setActionDefinitionId("org.eclipse.ui.edit.text.delete.line");
        setAction("DeleteLine", action);
        // Being selection- and state-dependent, DeleteLine has its enablement refreshed by the
        // base class on selection and state changes.
        markAsSelectionDependentAction("DeleteLine", true);
        markAsStateDependentAction("DeleteLine", true);

        action = new TextOperationAction(bundle,"editor.action.format.", this, ISourceViewer.FORMAT, false); //$NON-NLS-1$
		action.setActionDefinitionId("com.brivavia.ide.event.editor3.format");
		setAction("Format", action);  
		markAsStateDependentAction("Format", true);
		markAsSelectionDependentAction( "Format", true);
        
		// Runs the same FORMAT operation as Format; only its command id and bundle labels differ.
		action = new TextOperationAction(bundle,"editor.action.formatElement.", this, ISourceViewer.FORMAT, false); //$NON-NLS-1$
		action.setActionDefinitionId("com.brivavia.ide.event.editor3.formatElement");
		setAction("FormatElement", action);  
		markAsStateDependentAction("FormatElement", true);
		markAsSelectionDependentAction( "FormatElement", true);
	}
 
    /**
     * 光标位置改变时，检查当前区域并更新action
     */
    protected void handleCursorPositionChanged() {
    	super.handleCursorPositionChanged();
    	// The region is checked before the actions are updated, so their enablement reflects the
    	// new region's editability.
    	checkForRegionChange( getCurrentOffset() );
    	
    	updateSelectionDependentActions();
    	
    }
    
    /**
     * 当前编辑区域更改时
     * 
     */
    private void checkForRegionChange(int currentOffset) {
    	
    	ClientEventsDocument clientEventsDocument = getClientEventsDocument();
	  	ClientEventRegion newRegion = null;
	  	
	  	if (clientEventsDocument != null) {
	  		newRegion = (ClientEventRegion) clientEventsDocument.getPartition(currentOffset);
	  	}
	  	
		if (newRegion != null && newRegion != currentRegion) {
	  		setCurrentRegion(newRegion);
	  		// clientEventsDocument is non-null here because newRegion could only be found through
	  		// it.
	  		viewer.getTextWidget().setEditable( ! clientEventsDocument.isReadOnlyRegion(newRegion, currentOffset));
			updateStateDependentActions();
		}	    	
    }

    
    /**
     * 返回编辑器输入是否可修改
     * @return 允许修改
     */
    public boolean isEditorInputModifiable() {
    	
      boolean ret = super.isEditorInputModifiable();
      return ret;
    }
    
    /**
     * 设置当前区域
     * 
     * @param region 当前区域
     */
    public void setCurrentRegion(ClientEventRegion region) {
    	currentRegion = region;
    	// Publishes only when the widget exists and is visible; a region without a ClientEvent
    	// publishes an empty selection.
    	if (viewer != null && viewer.getTextWidget() != null && viewer.getTextWidget().isVisible() && currentRegion != null) {
        	if (currentRegion.getClientEvent() == null) {
        		selectionProvider.setSelection(new StructuredSelection());
        		
        	} else {
	    		selectionProvider.setSelection(new StructuredSelection(currentRegion.getClientEvent()));
        	}
    	}
    }
    
    /**
     * 返回当前offset
     * @return offset offset
     * 
     */
    protected int getCurrentOffset() {
		if (viewer.getTextWidget() == null) return 0;
		
        int offset = viewer.getTextWidget().getCaretOffset();
        offset = widgetOffset2ModelOffset(viewer, offset );
        return offset;
    }
    
    /**
	 * @see AbstractDecoratedTextEditor#createSourceViewer(Composite, IVerticalRuler, int)
	 */
	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {
		// Decoration support must be configured for the new viewer before the key listener is
		// added.
		viewer= new DoradoProjectionViewer( this, parent, ruler, getOverviewRuler(), isOverviewRulerVisible(), styles);

		//ensure decoration support has been created and configured.
		getSourceViewerDecorationSupport(viewer);

		// Blocks every key other than navigation while the caret is in a read-only region: a
		// letter is rejected, ARROW_LEFT passes. Backspace is also rejected when the caret sits
		// exactly at the start of currentRegion, so it cannot delete into the previous partition.
		viewer.getTextWidget().addVerifyKeyListener( new VerifyKeyListener(){
			public void verifyKey(VerifyEvent e) {
		        int offset =widgetOffset2ModelOffset( viewer.getTextWidget().getCaretOffset());
		        if(  currentRegion != null &&
		        		getClientEventsDocument().isReadOnlyRegion(offset) && 
		        		 e.keyCode != SWT.ARROW_UP && 
		        		e.keyCode != SWT.ARROW_LEFT && 
		        		e.keyCode != SWT.ARROW_RIGHT &&
		        		e.keyCode != SWT.ARROW_DOWN && 
		        		e.keyCode != SWT.PAGE_DOWN && 
		        		e.keyCode != SWT.PAGE_UP && 
		        		e.keyCode != SWT.HOME &&
		        		e.keyCode != SWT.END ){
		    	  e.doit = false;
		        }

		        if( e.character == '\b' && currentRegion != null ){
	        		if( currentRegion.getOffset() != getCurrentOffset() ){
	        			// Returning only skips the backspace check; it does not undo a rejection
	        			// made by the read-only test above.
	        			return;
	        		}else{
	        			e.doit = false;
	        		}
		        }
		      }
		    });
		
		return viewer;
	}	 
	
	 /**
	  * Line numbers are always shown, whatever the user preference.
	  */
	 protected boolean isLineNumberRulerVisible(){
		 return true;
	 }

	public void updatePartControl(IEditorInput input) {
		super.updatePartControl(input);
	}	    
	  
	  /**
	   * Replaces every ClientEventAnnotation in the projection model. Each CLIENT_EVENT_CONTENT
	   * partition closes a fold that starts at the most recent CLIENT_EVENT_NAME partition: a name
	   * at 10 and content at 30 with length 50 give Position(10, 70). Content before any name
	   * folds from 0 with a null name region.
	   */
	  public void updateFoldingRegions(){
		  annotationModel = viewer.getProjectionAnnotationModel();
		  if (annotationModel != null) {
			  List toRemove = new ArrayList();
			  for (Iterator it = annotationModel.getAnnotationIterator(); it.hasNext();) {
				  Object annotation = it.next();
				  if (annotation instanceof ClientEventAnnotation) {
					  toRemove.add((ClientEventAnnotation) annotation);
				  }
			  }
			  Annotation[] removeArray = new Annotation[toRemove.size()];
			  removeArray = (Annotation[]) toRemove.toArray(removeArray);
			  
			  
		      ClientEventsDocument clientEventsDocument = getClientEventsDocument();
		      if (clientEventsDocument == null) {
		    	  // Without a document the old annotations are left in place.
		    	  return;
		      }
		      
		      int start = 0;
		      int end = 0;
		      ClientEventRegion nameRegion = null;
		      Map newAnnotations = new HashMap();				
		      for( Iterator iter = clientEventsDocument.getPartitions().iterator();iter.hasNext(); ){
		    	  ClientEventRegion region = (ClientEventRegion)iter.next();			    	  
			      if( region.getType() == "CLIENT_EVENT_NAME" )	{			    	  
					  start = region.getOffset();
					  nameRegion = region;
				  }			      
			      if( region.getType() == "CLIENT_EVENT_CONTENT" ){
					 end = ((ClientEventRegion)region).getOffset() + ((ClientEventRegion)region).getLength();
					 Position position = new Position(start, end - start);	
					 ClientEventAnnotation newAnnotation = new ClientEventAnnotation(nameRegion);						
					 newAnnotations.put(  newAnnotation, position);									
					}
		      }			
			  // Removal and insertion happen in one call, so listeners see a single model change.
			  annotationModel.replaceAnnotations(removeArray, newAnnotations);	
			  
		  }
	  }
	  
	  public void refresh(){
		  ((ProjectionViewer)getSourceViewer()).refresh();
	  }
	
	@SuppressWarnings("unchecked")
	public void setEObject(EObject eObject) {
		this.eObject = eObject;		
	}

	
    public EObject getEObject() {
        return eObject;
    }

	
	public IAdaptable getEditorPart() {
        return editorPart;
    }

    public void setEditorPart(IAdaptable editorPart) {
        this.editorPart = editorPart;
    }
    
    /**
     * 得到适配器
     * @param adapter 类
     * @return 返回适配
     */
    public Object getAdapter(Class adapter) {

        if (adapter == ITypedRegion.class) {
            return getClientEventRegion();
        }
        if (adapter == EditingDomain.class) {
            IEditingDomainProvider  provider = (IEditingDomainProvider) editorPart;
            return provider.getEditingDomain();
        }
        if (adapter == DoradoRulesConfig.class) {
            DoradoRulesConfig config = (DoradoRulesConfig) editorPart
                    .getAdapter(adapter);
            return config;
        }        
        return super.getAdapter(adapter);
    }


	@SuppressWarnings("unchecked")
	public List getClientEventItems() {
		
		return ClientEventManager.getClientEvents(getEObject(), 
                (DoradoRulesConfig) getAdapter(DoradoRulesConfig.class));
	}

	public ClientEventsDocument getClientEventsDocument() {
	    
        // The cast assumes the provider set in the constructor has not been replaced; without a
        // provider the result is null.
        ClientEventsDocumentProvider provider = (ClientEventsDocumentProvider) getDocumentProvider();
        if (provider != null) {
            return (ClientEventsDocument) provider.getDocument(input);
        }
        return null;
    }

	public int widgetOffset2ModelOffset(int widgetOffset) {
		return widgetOffset2ModelOffset( viewer, widgetOffset );
	}
	
	public int modelOffset2WidgetOffset(int modelOffset) {
		return modelOffset2WidgetOffset( viewer, modelOffset );
	}
	
	/**
	 * Always false, so the editor never reports unsaved changes of its own.
	 */
	public boolean isDirty() {
		return false;
	}

	public void setSelectionToViewer(Collection<?> collection) {
		
	}

	public ClientEvent getClientEventItem() {
		return clientEventItem;
	}

	public void setClientEventItem(ClientEvent clientEvent) {
		this.clientEventItem = clientEvent;
	}	

	/**
	 * 更改选择事件时
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection ) {
		if (selection instanceof TextSelection) {
			int offset = ((TextSelection) selection).getOffset();
			ClientEventsDocument document = (ClientEventsDocument)viewer.getDocument();
			if (document != null) {
				clientEventRegion = (ClientEventRegion)document
						.getDocumentPartitioner().getPartition(offset);
				if (clientEventRegion != null) {
					ClientEvent clientEvent = clientEventRegion.getClientEvent();
					if (clientEvent != null) {						
						setClientEventItem(clientEvent);	
						toolBarAboutToShow();
					}
				}
			}
		}
	}
	
	// refresh toolbar
	public void toolBarAboutToShow() {
		(( DoradoProjectionViewer )viewer).refreshToolbar();
	}
	
	
    /**
     * Writes each partition's type, range and text to standard output; an empty document prints
     * nothing, and a failing partition is reported and skipped.
     */
    public void printPartitions(IDocument document) throws BadLocationException 
    {
    	StringBuffer buffer = new StringBuffer();
    	
		if( document.getLength() == 0 ) return;		
		ITypedRegion partitions[] = 
			((ClientEventsDocument)document).computePartitioning( 0, document.getLength() );
		 
		 for( int i = 0;i < partitions.length; i++){
			 try {
				 buffer.append("Partition type: " + partitions[i].getType() + ", offset: " + partitions[i].getOffset() + ", length: " + partitions[i].getLength() );
				 buffer.append("\n");
				 buffer.append("Text:\n");
				 buffer.append( document.get( partitions[i].getOffset(),
				 partitions[i].getLength() ));
				 buffer.append("\n---------------------------\n\n\n");
			 } catch (BadLocationException e) {
				 e.printStackTrace();
			 }
		 } 
		 System.out.print( buffer );
    }
    
	public void dispose() {
		// The post-selection listener is removed before the base dispose tears down the site.
		getSite().getWorkbenchWindow().getSelectionService().removePostSelectionListener(this);
		super.dispose();
	}

	public ISourceViewer getViewer(){
		return viewer;
	}
}

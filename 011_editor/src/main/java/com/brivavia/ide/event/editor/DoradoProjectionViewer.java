/*
 * Hosts a text viewer that shows an element's client event scripts as partitions of one document
 * and writes each edit back into the EMF model. A form heading above the text shows the current
 * event's name and signature, and carries a delete action and a filter bar. After each text
 * change, the listener finds the event region at the edit offset and adds, sets or deletes the
 * matching event reference through the editing domain. refresh() should run before edits are
 * mapped, because it loads the document, editing domain and host object the listener reads, and it
 * suppresses the change event caused by reloading the text.
 */
package com.brivavia.ide.event.editor;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.js.Dorado7EventsPageFormColors;
import com.brivavia.ide.common.editor.js.EventsEditorFilterBar;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.core.editor.js.IDoradoClientEventsEditor;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.event.editor.document.ClientEventsDocument;
import com.brivavia.ide.event.editor.region.ClientEventRegion;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.text.source.AnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModelExtension;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.jface.text.source.projection.ProjectionSupport;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.texteditor.AnnotationPreference;
import org.eclipse.ui.texteditor.DefaultMarkerAnnotationAccess;
import org.eclipse.ui.texteditor.MarkerAnnotationPreferences;
import org.eclipse.ui.texteditor.SourceViewerDecorationSupport;

public class DoradoProjectionViewer extends ProjectionViewer implements IDoradoProjectionViewer {
	private Composite parent;
	private Composite titleComposite;
	private DoradoEditorHeading formHeading;
	
	/**
	 * Assigned only in refresh(), so the text listener and the delete action rely on refresh()
	 * having run first.
	 */
	private ClientEventsDocument document;
     
	private IAdaptable adaptable; // editor instance, can be added more
                                    // adapters in the adaptable object
	
	private EditingDomain editingDomain;
	/**
	 * Host model object whose event references the listener and the delete action look up by event
	 * name; reloaded by refreshToolbar().
	 */
	private EObject eObject;
    /**
     * Set just before refresh() reloads the text so that the resulting change event is not pushed
     * back into the model; the listener clears it on the first event it sees.
     */
    private boolean neverUpdateModel = false;
    private static final String DEFAULT_EVENT_SIGNATURE = "self,arg";
    private static final String TITLE_FONT = "org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyTitle"; //$NON-NLS-1$
    private SourceViewerDecorationSupport decorationSupport;
    
    /**
     * The adaptable is later cast to the client event editor interfaces, so it has to implement
     * them for the listener, the toolbar and refreshToolbar() to work.
     */
    public DoradoProjectionViewer(IAdaptable adaptable, Composite parent, 
			IVerticalRuler verticalRuler, IOverviewRuler overviewRuler, 
			boolean showsAnnotationOverview, int styles) {
		super(parent, verticalRuler, overviewRuler, showsAnnotationOverview, styles);
		this.adaptable = adaptable;
    }

	
	/**
	 * Lays out the parent as one column, with the title bar first and the text control under it,
	 * then installs the listener that maps text edits to model commands.
	 */
	protected void createControl(Composite parent, int styles) { 
		this.parent = parent;
		
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 2;
		parent.setLayout(gridLayout);
		 
		GridData gd = new GridData();
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		titleComposite = createTitleBar(parent);

		titleComposite.setLayoutData(gd);
		 
	    // The superclass creates the text control inside the same parent, so it becomes the second
	    // row of the grid.
	    super.createControl(parent, styles);
	    // the text control fills the remaining space below the title bar
	    gd = new GridData(1810);
		Control editor = this.getControl();
		editor.setLayoutData(gd);
	    
	    addTextListener(new ITextListener(){
			public void textChanged(TextEvent event) {
				// Skips exactly one change event after a refresh, which is the one caused by
				// reloading the document.
				if (neverUpdateModel) {
					neverUpdateModel = false;
					return;
				}
				
				// Changes without a document event, such as presentation-only updates, are not
				// model edits.
				if (event.getDocumentEvent() == null) return;
				
				int offset = event.getOffset();
				event.getLength();
				
				ClientEvent clientEvent = null;
				ClientEventRegion region = null;
				// An edit that starts at offset 0 is never mapped to an event, so the listener
				// returns early for it.
				if (offset != 0) {
					region = (ClientEventRegion) document.getDocumentPartitioner().getPartition(offset);
					if (region != null) {
						clientEvent = region.getClientEvent();
					}
				}
				// When clientEvent is non-null, region is non-null too, which the
				// region.getOffset() call further down depends on.
				if (clientEvent == null) return;
				
				// get current event reference model
				EObject eEventObject = DoradoECoreUtils.getEventRefercence(eObject, clientEvent.getName());
				Command command = null;
				// No reference exists yet for this event name: a new ClientEvent object is built
				// and queued for adding to eObject, and a property sheet refresh is requested.
				if (eEventObject == null) {
					try {
						eEventObject = DoradoECoreUtils.create(
								getConfig(),
								"ClientEvent");
					} catch (Exception e) {
						e.printStackTrace();
					}
					DoradoECoreUtils.eSet(eEventObject, "name", clientEvent.getName());

					IDoradoTabbedPropertySheetPageContributor contributor = (IDoradoTabbedPropertySheetPageContributor) ((IDoradoClientEventEditor) adaptable).getEditorPart();
					contributor.setNeedPropertySheetPageRefresh(true);

					command = AddCommand.create(
							editingDomain, 
							eObject, 
							getConfig().getClientEventEClass(), 
							eEventObject);
				}
				
				EStructuralFeature contentFeature = DoradoECoreUtils.getFeature(
						eEventObject, "content");
				String content = "";
				try {
					// The whole region's text becomes the script content, not just the changed
					// range.
					content = getDocument().get(region.getOffset(), region.getLength());
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
				
				// Existing reference: the content is changed through a SetCommand, so the change
				// goes through the command stack and no property sheet refresh is needed.
				if (command == null) {
					IDoradoTabbedPropertySheetPageContributor contributor = (IDoradoTabbedPropertySheetPageContributor) ((IDoradoClientEventEditor) adaptable).getEditorPart();
					contributor.setNeedPropertySheetPageRefresh(false);
					
					command = SetCommand.create(
							editingDomain, 
							eEventObject, 
							contentFeature, 
							content);
				} else {
					// A new object is not in the model yet, so its content is set directly before
					// the AddCommand adds it.
					if (StringUtils.isEmpty(content)) {
						eEventObject.eUnset(contentFeature);
					} else {
						eEventObject.eSet(contentFeature, content);
					}
				}

				if (command != null && command.canExecute()) {
					editingDomain.getCommandStack().execute(command);
				}
				
				// Empty content removes the reference entirely, so clearing an event's text
				// deletes the event from the model instead of storing an empty script.
				if (StringUtils.isEmpty(content)) {
					IDoradoTabbedPropertySheetPageContributor contributor = (IDoradoTabbedPropertySheetPageContributor) ((IDoradoClientEventEditor) adaptable).getEditorPart();
					contributor.setNeedPropertySheetPageRefresh(true);
	
					command = DeleteCommand.create(editingDomain, eEventObject);
					if (command.canExecute()) {
						editingDomain.getCommandStack().execute(command);
					}
				}
			}
	    });
	}
	
	/**
	 * Debug helper that prints each partition's type, offset, length and text to standard output;
	 * it does nothing for an empty document and expects a ClientEventsDocument.
	 */
	public void printPartitions(IDocument doc) throws BadLocationException {
		StringBuffer buffer = new StringBuffer();
		if (doc.getLength() == 0)
			return;
		ClientEventsDocument document = (ClientEventsDocument) doc;
		ITypedRegion[] partitions = document.computePartitioning(0, doc.getLength());
		for (int i = 0; i < partitions.length; i++) {
			try {
				buffer.append("Partition type: " + partitions[i].getType() + ", offset: " + partitions[i].getOffset()
						+ ", length: " + partitions[i].getLength());
				buffer.append("\n");
				buffer.append("Text:\n");
				buffer.append(doc.get(partitions[i].getOffset(), partitions[i].getLength()));
				buffer.append("\n---------------------------\n");
			} catch (BadLocationException x) {
				x.printStackTrace();
			}
		}
		System.out.print(buffer);
	}
	
	/**
	 * Builds the heading used as the title bar. Its colours come from a FormColors instance that
	 * is disposed along with the heading.
	 */
	protected Composite createTitleBar(Composite parent) { 
		formHeading = new DoradoEditorHeading (parent, 8388608);
		final FormColors colors = new Dorado7EventsPageFormColors (parent.getDisplay());
		formHeading.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				colors.dispose();
			}
		});
		Color top = colors.getColor(IFormColors.H_GRADIENT_END);
		Color bot = colors.getColor(IFormColors.H_GRADIENT_START);

		// The background is a vertical gradient running from the gradient-end colour at the top to
		// the gradient-start colour at the bottom.
		formHeading.setTextBackground(new Color[] {top, bot }, new int[] {100}, true);
		
		formHeading.putColor(IFormColors.H_BOTTOM_KEYLINE1, colors.getColor(IFormColors.H_BOTTOM_KEYLINE1));
		formHeading.putColor(IFormColors.H_BOTTOM_KEYLINE2, colors.getColor(IFormColors.H_BOTTOM_KEYLINE2));
		formHeading.putColor(IFormColors.H_HOVER_LIGHT, colors.getColor(IFormColors.H_HOVER_LIGHT));
		formHeading.putColor(IFormColors.H_HOVER_FULL, colors.getColor(IFormColors.H_HOVER_FULL));
		formHeading.putColor(IFormColors.TB_TOGGLE, colors.getColor(IFormColors.TB_TOGGLE));
		formHeading.putColor(IFormColors.TB_TOGGLE_HOVER, colors.getColor(IFormColors.TB_TOGGLE_HOVER));

		formHeading.setSeparatorVisible(true);
		// create bold font
		if (!JFaceResources.getFontRegistry().hasValueFor(TITLE_FONT)) {
			FontData[] fontData = JFaceResources.getFontRegistry().getBold(
					JFaceResources.DEFAULT_FONT).getFontData();
			fontData[0].setHeight(fontData[0].getHeight() + 2);
			JFaceResources.getFontRegistry().put(TITLE_FONT, fontData);
		}
		Font font = JFaceResources.getFont(TITLE_FONT);
		formHeading.setFont(font);
		formHeading.setForeground(ColorConstants.darkGreen);
		formHeading.setImage(DoradoImages.getImage("JavaScript"));
		
		// The toolbar items have to exist before updateToolBar() and layout(), so that the
		// heading's size includes them.
		createDeleteToolBar();
		createEventsEditorFilterBar();
		
		formHeading.updateToolBar();
		formHeading.layout();

		return formHeading;
	}

	/**
	 * Adds a "Delete Event" toolbar action, shown with its text, that empties the current event's
	 * content in the model and removes its text from the document.
	 */
	private void createDeleteToolBar(){
		/* event delete action*/
		IAction deleteAction = new Action() {
			@Override
			public void run() {
				ClientEvent clientEvent = ((IDoradoClientEventsEditor) adaptable).getClientEventItem();
				// The region of the current event comes from the editor's adapter, not from the
				// document partitioner.
				ClientEventRegion clientEventRegion = (ClientEventRegion) adaptable.getAdapter(ITypedRegion.class);
				if (clientEvent == null) return;
				try {
					EObject eEventObject = DoradoECoreUtils.getEventRefercence(
							eObject, clientEvent.getName());
					if (eEventObject != null) {
						// This eSet writes to the model directly and does not go through the
						// command stack.
						DoradoECoreUtils.eSet(
								eEventObject, "content", "");
					}

					// Removes all but the final character of the region. For example, with offset
					// 10 and length 25, the 24 characters from 10 to 33 are replaced, which
					// triggers the text listener.
					document.replace(clientEventRegion.getOffset(), clientEventRegion.getLength() - 1, "");
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
			}

			@Override
			public ImageDescriptor getImageDescriptor() {
				return DoradoImages.getImageDescriptor("Delete");
			}

			@Override
			public String getText() {
				return "Delete Event";
			}
		};
		
		ActionContributionItem item = new ActionContributionItem(
				deleteAction);
		deleteAction.setId("com.brivavia.ide.event.editor.Dorado7DecoratedTextEditor.DeleteAction");
		item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
		formHeading.getToolBarManager().add(item);

	}
	
	private EventsEditorFilterBar createEventsEditorFilterBar() {
		return new EventsEditorFilterBar(adaptable, formHeading);
	}


	/**
	 * Reloads the document with a fresh annotation model, blocks the model update from the reload,
	 * regenerates the text, and then rebuilds the heading.
	 */
	public void refresh() {
		document = (ClientEventsDocument) getDocument();
		setDocument(document, new AnnotationModel());
		neverUpdateModel = true;
		document.update();
		refreshToolbar();
	}
	  
	/**
	 * Rereads the editing domain and host object, which the listener uses, then clears and
	 * rebuilds the toolbar so that items are not added twice.
	 */
	public void refreshToolbar() {
		// get event eObject
		editingDomain = (EditingDomain) getAdapter(EditingDomain.class);
		eObject = ((IDoradoClientEventEditor) adaptable).getEObject();

		formHeading.getToolBarManager().removeAll();
		
		createDeleteToolBar();
		createEventsEditorFilterBar();
		
		formHeading.setText(getFormHeadingText(((IDoradoClientEventEditor) adaptable).getClientEventItem()));
		formHeading.updateToolBar();
		formHeading.layout();
	}
	  
  	/**
  	 * Produces, for example, "onClick:function(self,arg)"; when no event is selected, the result
  	 * is an empty string.
  	 */
  	private String getFormHeadingText(ClientEvent clientEvent) {
		StringBuffer allStringBuffer = new StringBuffer();
  		if (clientEvent != null) {
   			allStringBuffer.append(
   					clientEvent.getName() + ":function(" + getSingatureText() + ")");
   		}
    	return allStringBuffer.toString();
  	}
  	
  	/**
  	 * Uses the host object's "signature" attribute when it is set; otherwise it falls back to
  	 * "self,arg".
  	 */
  	private String getSingatureText() {
		if (eObject != null) {
			String signature = (String)DoradoECoreUtils.eGet(eObject, "signature");
			if (signature != null) {
				return signature;
			}
		}
  		return DEFAULT_EVENT_SIGNATURE;
  	}
  	
	/**
	 * All adapter lookups, including the editing domain and rules config, go to the editor
	 * instance passed to the constructor.
	 */
	public Object getAdapter(Class adapter) {
		return adaptable.getAdapter(adapter);
	}
	
	public DoradoRulesConfig getConfig() {
		return (DoradoRulesConfig) getAdapter(DoradoRulesConfig.class);
	}
	
	public void setDocument(IDocument document,	IAnnotationModel annotationModel, int modelRangeOffset, int modelRangeLength) {
		super.setDocument(document, annotationModel, modelRangeOffset, modelRangeLength);
	}
	
	/**
	 * Returns null when the visual annotation model does not support attached models, so callers
	 * must handle a missing projection model.
	 */
	public ProjectionAnnotationModel getProjectionAnnotationModel() {
		IAnnotationModel model= getVisualAnnotationModel();
		if (model instanceof IAnnotationModelExtension) {
			IAnnotationModelExtension extension = (IAnnotationModelExtension) model;
			return (ProjectionAnnotationModel) extension.getAnnotationModel(ProjectionSupport.PROJECTION);
		}
		return null;
	}
	
	/**
	 * Decoration support is set up after the superclass configuration, once the viewer is
	 * configured.
	 */
	public void configure(SourceViewerConfiguration configuration)
	{
		super.configure(configuration);
		configureDecorationSupport();
	}
	
	/**
	 * Initialises default annotation values in the plugin's preference store, registers every
	 * marker annotation preference, and installs the support against that store.
	 */
	protected void configureDecorationSupport() {
		decorationSupport = new SourceViewerDecorationSupport(this, null, new DefaultMarkerAnnotationAccess(), EditorsPlugin.getDefault().getSharedTextColors());
		
		MarkerAnnotationPreferences prefs = new MarkerAnnotationPreferences();
		MarkerAnnotationPreferences.initializeDefaultValues(Activator.getDefault().getPreferenceStore());
		Iterator<AnnotationPreference> e = prefs.getAnnotationPreferences().iterator();
		while (e.hasNext()) {
			decorationSupport.setAnnotationPreference(e.next());
		}
		
		decorationSupport.install(Activator.getDefault().getPreferenceStore());
	}
	
	/**
	 * Formatting an event is offered only when the configuration has supplied a content formatter;
	 * every other operation is decided by the superclass.
	 */
	public boolean canDoOperation(int operation) {
		if (operation == CLIENT_EVENT_FORMAT) {
			if (fContentFormatter != null) {
				return true;
			}
			return false;
		}
		return super.canDoOperation(operation);
	}

	
}

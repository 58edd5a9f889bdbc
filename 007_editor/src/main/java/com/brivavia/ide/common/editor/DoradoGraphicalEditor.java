/*
 * Embeds a graphical viewer in a multi-page form editor and places a heading bar above it.
 * createPartControl stacks the heading and the superclass splitter in a one-column grid.
 * createTitleBar builds that heading, with form colors and a bold title font that is registered
 * once. On a selection change, the selection is passed to the owning editor part, and the heading
 * shows the type name of the selected model. toolBarAboutToShow rebuilds the heading toolbar from
 * extension and robot actions. Saving and several adapter lookups go to the owning editor part,
 * and formHeading must exist before the selection or toolbar methods run.
 */
package com.brivavia.ide.common.editor;

import com.brivavia.ide.common.editor.actions.util.DoradoExtensionActionUtil;
import com.brivavia.ide.common.editor.actions.util.DoradoRobotsActionUtil;
import com.brivavia.ide.common.editor.pane.GraphicalEditorFilterBar;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.common.editor.viewer.DoradoScrollingGraphicalViewer;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.editor.AbstractDoradoFormEditor;
import com.brivavia.ide.core.editor.AbstractDoradoGraphicalEditor;
import com.brivavia.ide.core.editor.DoradoContextMenuProvider;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;
import com.brivavia.ide.core.images.DoradoImages;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.part.MultiPageEditorPart;

public class DoradoGraphicalEditor extends AbstractDoradoGraphicalEditor {
	public DefaultEditDomain defaultEditDomain;
	public Object model;
	public GraphicalViewer viewer;
	public IEditorPart editorPart;
	public DoradoEditorHeading formHeading;


	@Override
	protected void createGraphicalViewer(Composite parent) {
		// The control is created before the viewer is registered, because hooking then adds that
		// registered viewer to the selection synchronizer and the site.
		GraphicalViewer viewer = new DoradoScrollingGraphicalViewer();
		viewer.createControl(parent);
		setGraphicalViewer(viewer);
		configureGraphicalViewer();
		hookGraphicalViewer();
		initializeGraphicalViewer();
	}

	@Override
	protected void hookGraphicalViewer() {
        // Selections made in the viewer become the site's selection, so other workbench parts
        // receive them.
        getSelectionSynchronizer().addViewer(getGraphicalViewer());
        getSite().setSelectionProvider(getGraphicalViewer());
	}

	/**
	 * Other methods cast this part to AbstractDoradoFormEditor or IEditingDomainProvider, so the
	 * part passed in must implement both.
	 */
	public DoradoGraphicalEditor(IEditorPart editorPart){
		this.editorPart=editorPart;
	}
	
	 /**
	  * getAdapter(DefaultEditDomain.class) also answers with this field, which this class itself
	  * never assigns.
	  */
	 public  DefaultEditDomain getEditDomain(){
		return defaultEditDomain;
	 }
	
	 public  Object getModel(){
		return model;
	 }
	
	 public  void setModel(Object model){
		 this.model=model;
	 }
	
	 /**
	  * Returns the viewer registered through setGraphicalViewer, not the public viewer field.
	  */
	 public  GraphicalViewer getViewer(){
		return getGraphicalViewer();
	 }

	
	public void setCurrentSelectionToEditor(ISelection editorSelection){
       // An empty selection is ignored, so the owning editor and the heading keep their previous
       // state; a non-empty one must be an IStructuredSelection.
       if (!editorSelection.isEmpty()){
            ((AbstractDoradoFormEditor)this.editorPart).setEditorSelection(editorSelection);//设置当前选中的组件
            // Only the first element counts, and its model must be an EObject; the heading shows
            // that object's EClass name.
            if(((IStructuredSelection)editorSelection).getFirstElement() instanceof DoradoGraphicalEditPart){
            	 EditPart editPart=(EditPart) ((IStructuredSelection)editorSelection).getFirstElement();
	             formHeading.setText(((EObject)editPart.getModel()).eClass().getName());
	             formHeading.layout();
            }
      }
	}
	
	public void setCurrentGraphicalViewer(IAdaptable adaptable){
		
	}
	
	@Override
	protected PaletteRoot getPaletteRoot() {
		// Supplies no palette root.
		return null;
	}
	
	public void doSave(IProgressMonitor monitor) {
		editorPart.doSave(monitor);
	}
	
	public Object getAdapter(Class adapter) {
		// Each adapter type is matched to its owner; any other type falls through to the
		// superclass.
		if (adapter == DefaultEditDomain.class){
			return getEditDomain();
		}else if (adapter == DoradoRulesConfig.class){
			return editorPart.getAdapter(DoradoRulesConfig.class);
		}else if (adapter == EditingDomain.class) {
			return ((IEditingDomainProvider)this.editorPart).getEditingDomain();
		}else if (adapter.equals(MultiPageEditorPart.class)){
			return editorPart;
		}else{
			return super.getAdapter(adapter);
		}
	}
  
  @Override
  public void createPartControl(Composite parent) {
	  // A single column with no margins holds the heading on top and the splitter below, 1 pixel
	  // apart.
	  GridLayout gridLayout=new GridLayout(1, false);
      gridLayout.marginHeight=0;
      gridLayout.marginWidth=0;
      gridLayout.horizontalSpacing=0;
      gridLayout.verticalSpacing=1;
      parent.setLayout(gridLayout);
      GridData gd=new GridData();
      // The heading fills the width, and its height comes from its preferred size.
      gd=new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      Composite titleComposite=createTitleBar(parent);
      titleComposite.setLayoutData(gd);
	  // The superclass adds its splitter to the same parent after the heading, so the splitter
	  // becomes the second grid row.
	  super.createPartControl(parent);
      gd=new GridData(1810);
      Control editor=getSplitter();
      editor.setLayoutData(gd);
  }
  
  public void toolBarAboutToShow(ISelection selection)
  		throws IllegalArgumentException, SecurityException,
  		IllegalAccessException, InvocationTargetException,
  		NoSuchMethodException {
	  // A selection that is not structured leaves the toolbar unchanged.
	  if (selection instanceof IStructuredSelection){
		//动态生成扩展的Action
		 Collection extensionActions=DoradoExtensionActionUtil.getExtensionActions(selection, this);
		 formHeading.setExtensionActions(extensionActions);
		 Collection rebotActions=DoradoRobotsActionUtil.getRebotActions(selection, this);
		 formHeading.setRebotAtions(rebotActions);
		 // The toolbar is emptied before it is rebuilt, so repeated calls don't pile up duplicate
		 // items; the two hooks below then add their contributions before the update.
		 formHeading.getToolBarManager().removeAll();
		 formHeading.createPropertiesEditorToolBar();
		 createGraphicalEditorFilterBar();
		 createGraphicalToolBar();
		 formHeading.updateToolBar();
		 formHeading.layout();
	  }
  }
  
  
  /**
   * The registry key under which the heading font is stored and shared.
   */
  private static final String TITLE_FONT="org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyTitle";
  protected Composite createTitleBar(Composite parent) {
	    formHeading = new DoradoEditorHeading(parent, 8388608);
	    // FormColors allocates colors, and they are released when the heading is disposed.
	    final FormColors colors = new DoradoGraphicalPageFormColors(parent.getDisplay());
	    formHeading.addDisposeListener(new DisposeListener() {
	        public void widgetDisposed(DisposeEvent e) {
	            colors.dispose();
	        }
	    });
	    Color top = colors.getColor(IFormColors.H_GRADIENT_END);
	    Color bot = colors.getColor(IFormColors.H_GRADIENT_START);
	    // A vertical gradient runs from the gradient-end color at the top to the start color at
	    // the bottom, across the full height (100 percent).
	    formHeading.setTextBackground(new Color[]{top,bot}, new int[] {100}, true);
	    formHeading.putColor(IFormColors.H_BOTTOM_KEYLINE1, colors.getColor(IFormColors.H_BOTTOM_KEYLINE1));
	    formHeading.putColor(IFormColors.H_BOTTOM_KEYLINE2, colors.getColor(IFormColors.H_BOTTOM_KEYLINE2));
	    formHeading.putColor(IFormColors.H_HOVER_LIGHT, colors.getColor(IFormColors.H_HOVER_LIGHT));
	    formHeading.putColor(IFormColors.H_HOVER_FULL, colors.getColor(IFormColors.H_HOVER_FULL));
	    formHeading.putColor(IFormColors.TB_TOGGLE, colors.getColor(IFormColors.TB_TOGGLE));
	    formHeading.putColor(IFormColors.TB_TOGGLE_HOVER, colors.getColor(IFormColors.TB_TOGGLE_HOVER));
	    formHeading.setSeparatorVisible(true);
	    // The font is created only once per registry, as the bold default font one point larger,
	    // for example 9 becoming 10; later headings reuse it.
	    if (!JFaceResources.getFontRegistry().hasValueFor(TITLE_FONT)) {
	        FontData[] fontData = JFaceResources.getFontRegistry().getBold(
	                JFaceResources.DEFAULT_FONT).getFontData();
	        fontData[0].setHeight(fontData[0].getHeight() + 1);
	        JFaceResources.getFontRegistry().put(TITLE_FONT, fontData);
	    }
	    Font font = JFaceResources.getFont(TITLE_FONT);
	    formHeading.setFont(font);
	    formHeading.setForeground(ColorConstants.darkBlue);
	    formHeading.setImage(DoradoImages.getImage("DataSet"));
	    //添加过滤和工具栏
	    createGraphicalEditorFilterBar();
	    createGraphicalToolBar();
	    formHeading.updateToolBar();
	    return formHeading;
  }
  
  public GraphicalEditorFilterBar createGraphicalEditorFilterBar(){
        // Returns null, and the callers here discard the result.
        return null;
  }
  
  public void createGraphicalToolBar(){
	  
  }
  protected DoradoContextMenuProvider createContextMenuProvider() {
		// The menu works on this viewer's actions and gets the editor as its context.
		return new DoradoContextMenuProvider(getGraphicalViewer(),getActionRegistry(),this);
  }
}

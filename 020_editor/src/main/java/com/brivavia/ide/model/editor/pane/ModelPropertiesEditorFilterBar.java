/*
 * Fills the properties pane's toolbar with a drop-down filter button bound to the pane's
 * ModelPropertiesEditorViewerFilter. The button's text and icon are read from the filter's current
 * type. The menu offers one radio item per type. Choosing a new type goes through onFilter, which
 * updates the filter, then the button, then the heading, then the tree. createControl must run
 * before onFilter, because onFilter looks up the button by FILTER_ACTION.
 */
package com.brivavia.ide.model.editor.pane;

import com.brivavia.ide.common.editor.pane.PropertiesEditorFilterBar;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;
import com.brivavia.ide.core.editor.menu.AbstractDoradoContextMenuCreator;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.pane.ModelPropertiesEditorViewerFilter.Type;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

public class ModelPropertiesEditorFilterBar extends PropertiesEditorFilterBar {

	private static final String FILTER_ACTION = "com.brivavia.ide.common.editor2.FilterAction";

	private static final String LAYOUT_FILTER_ACTION = "com.brivavia.ide.common.editor2.LayoutFilterAction";
	
	public ModelPropertiesEditorFilterBar(
			PropertiesEditorPane doradoEditorPane, DoradoEditorHeading formHeading) {
		super(doradoEditorPane, formHeading);
	}
	
	public void createControl(){
		// The cast depends on the pane returning a ModelPropertiesEditorViewerFilter, as
		// ModePropertiesEditorPane does. This one instance is captured by every closure below.
		final ModelPropertiesEditorViewerFilter filter = (ModelPropertiesEditorViewerFilter) doradoEditorPane.getViewerFilter();
		final IAction filterAction = new Action("Filter Items",IAction.AS_DROP_DOWN_MENU){
			
			public void run() {
				// The main button toggles: while a filter is active, a click resets to SHOW_ALL,
				// and only in the SHOW_ALL state does it open the menu.
				if(filter.getType() != Type.SHOW_ALL){
					onFilter(Type.SHOW_ALL);
				}else{
					final Menu menu  = this.getMenuCreator().getMenu(toolBar.getControl());
					if(menu != null){									
						// show the drop-down menu right below the tool item
						final IContributionItem contributionItem = toolBar.find(this.getId());
						if(contributionItem != null && contributionItem instanceof ActionContributionItem){
							Widget widget = ((ActionContributionItem) contributionItem).getWidget();
							if(widget != null && widget instanceof ToolItem){
								ToolItem item = (ToolItem) widget;
								Rectangle rect = item.getBounds();
								Point pt = new Point(rect.x,rect.y+rect.height);
								pt = toolBar.getControl().toDisplay(pt);
								menu.setLocation(pt.x,pt.y);
							}					
						}										
						menu.setVisible(true);
					}
				}
			}
						
			// Text and icon are computed on each call, so item.update() in onFilter picks up the
			// new type. With SHOW_DATA_SET the button reads "DataType Elements".
			public String getText() {
				return filter.getType().getDisplayName();
			}				
			
			public ImageDescriptor getImageDescriptor() {				
				if(filter.getType() != Type.SHOW_ALL){
					return DoradoImages.getImageDescriptor("FilterActive");
				}else{
					return DoradoImages.getImageDescriptor("Filter");	
				}				
			}
		};
		filterAction.setId(FILTER_ACTION);
		// Each radio item's checked state reflects the filter type at the moment createMenu runs.
		filterAction.setMenuCreator(new AbstractDoradoContextMenuCreator() {			
			public Menu createMenu(final Control parent) {
				final Menu menu = new Menu(parent);
				final MenuItem showAll = new MenuItem(menu,SWT.RADIO);
				showAll.setText(Type.SHOW_ALL.getName());
				showAll.setSelection(Type.SHOW_ALL == filter.getType());
				showAll.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// SWT sends widgetSelected to the radio item being unchecked as well as
						// the one being checked, so this check skips the uncheck event.
						if(showAll.getSelection()){
							// Choosing the type that is already active does nothing, which avoids
							// a needless tree refresh.
							if(filter.getType() != Type.SHOW_ALL){
								onFilter(Type.SHOW_ALL);
							}
						}												
					}					
				});
				// The default item is drawn emphasised in the menu.
				menu.setDefaultItem(showAll);							
				
								
				// Menu items use the longer action names (for example "Show DataType Elements"),
				// while the button uses the short display names.
				final MenuItem showDataSetEvnet = new MenuItem(menu,SWT.RADIO);
				showDataSetEvnet.setText(Type.SHOW_DATA_SET.getName());
				showDataSetEvnet.setSelection(Type.SHOW_DATA_SET == filter.getType());
				showDataSetEvnet.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if(showDataSetEvnet.getSelection()){
							if(filter.getType() != Type.SHOW_DATA_SET){
								onFilter(Type.SHOW_DATA_SET);
							}
						}												
					}					
				});										
				
				final MenuItem showHasEvnet = new MenuItem(menu,SWT.RADIO);
				showHasEvnet.setText(Type.SHOW_HAS_EVENT.getName());
				showHasEvnet.setSelection(Type.SHOW_HAS_EVENT == filter.getType());
				showHasEvnet.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if(showHasEvnet.getSelection()){
							if(filter.getType() != Type.SHOW_HAS_EVENT){
								onFilter(Type.SHOW_HAS_EVENT);
							}
						}												
					}					
				});										
				
				return menu;
			}
		});
		ActionContributionItem filterItem = new ActionContributionItem(filterAction);
		filterItem.setMode(ActionContributionItem.MODE_FORCE_TEXT);
		toolBar.add(filterItem);		
	}
	
	/**
	 * The order matters. The type changes first so that the button update and the viewer refresh
	 * both see the new state. The heading is re-laid out because the button text changes width.
	 */
	private void onFilter(Type type){
		ModelPropertiesEditorViewerFilter filter = (ModelPropertiesEditorViewerFilter) doradoEditorPane.getViewerFilter();
		filter.setType(type);
		// FILTER_ACTION must match the id set in createControl, and that item must already be on
		// the toolbar.
		IContributionItem item = toolBar.find(FILTER_ACTION);			
		item.update();
		formHeading.layout();
		
		// Refreshing makes the viewer call select() again for each element under the new type.
		doradoEditorPane.getViewer().refresh();
		((TreeViewer) doradoEditorPane.getViewer()).expandToLevel(3);
		// When no element passes the filter, the tree is empty and nothing is selected.
		if(((TreeViewer) doradoEditorPane.getViewer()).getTree().getItemCount() > 0){
			((TreeViewer) doradoEditorPane.getViewer()).setSelection(new StructuredSelection(new Object[]{((TreeViewer) doradoEditorPane.getViewer()).getTree().getItem(0).getData()}));
		}
	}
}

/*
 * Adds one drop-down "Filter Items" action to the inherited toolbar. Clicking it opens the
 * creator's menu right under the tool item. Its label always reads "All Elements" and its icon
 * always shows FilterActive. The menu holds one radio item with no text and no listener.
 */
package com.brivavia.ide.model.editor.pane;

import com.brivavia.ide.common.editor.pane.GraphicalEditorFilterBar;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;
import com.brivavia.ide.core.editor.menu.AbstractDoradoContextMenuCreator;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

public class ModelGraphicalEditorFilterBar extends GraphicalEditorFilterBar {

	private static final String FILTER_ACTION = "com.brivavia.ide.model.editor.ModelFilterAction";
	private static final String LAYOUT_FILTER_ACTION = "com.brivavia.ide.model.editor.ModelLayoutAction";	
	
	public ModelGraphicalEditorFilterBar(IAdaptable adapter,
			DoradoEditorHeading formHeading) {
		super(adapter,formHeading);
	}	
	
	@Override
	public void createControl() {
		// AS_DROP_DOWN_MENU gives the tool item a drop-down arrow, and run() handles clicks on the
		// main button.
		IAction filterAction = new Action("Filter Items",IAction.AS_DROP_DOWN_MENU){
			
			@Override
			public void run() {
				// The creator builds the menu as a child of the toolbar control, and nothing is
				// shown when it returns null.
				Menu menu  = this.getMenuCreator().getMenu(toolBar.getControl());
				if(menu != null){									
					// show the drop-down menu right below the tool item
					IContributionItem contributionItem = toolBar.find(this.getId());
					if(contributionItem != null && contributionItem instanceof ActionContributionItem){
						Widget widget = ((ActionContributionItem) contributionItem).getWidget();
						if(widget != null && widget instanceof ToolItem){
							ToolItem item = (ToolItem) widget;
							Rectangle rect = item.getBounds();
							// Item bounds are relative to the toolbar, so the bottom-left corner
							// (for example x=40, y=2, height=22 gives 40,24) must be converted to
							// display coordinates, which Menu.setLocation expects.
							Point pt = new Point(rect.x,rect.y+rect.height);
							pt = toolBar.getControl().toDisplay(pt);
							menu.setLocation(pt.x,pt.y);
						}					
					}										
					// If no ToolItem widget is found, the menu still opens, just without a set
					// location.
					menu.setVisible(true);
				}				
			}
						
			@Override
			public String getText() {
				return "All Elements";
			}				
			
			@Override
			public ImageDescriptor getImageDescriptor() {				
				return DoradoImages.getImageDescriptor("FilterActive");
			}
		};
		filterAction.setMenuCreator(new AbstractDoradoContextMenuCreator() {			
			@Override
			public Menu createMenu(final Control parent) {
				final Menu menu = new Menu(parent);
				new MenuItem(menu,SWT.RADIO);							
				return menu;
			}
		});
		// run() finds its own contribution item through this id.
		filterAction.setId(FILTER_ACTION);
		ActionContributionItem item = new ActionContributionItem(filterAction);
		// Forces the label to show next to the icon on the tool item.
		item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
		toolBar.add(item);				
	}
}

/*
 * Builds a right-click menu for a GEF palette with one item per top-level palette container,
 * labelled with that container's label. Choosing an item hides every other top-level palette
 * entry, shows the chosen one, expands its drawer figure and hands the same palette root back to
 * the viewer. All items share the palette root and viewer held by this creator and read them only
 * when an item is chosen.
 */
package com.brivavia.ide.common.editor.pane.menu;

import com.brivavia.ide.common.editor.palette.part.DoradoDrawerEditPart;
import com.brivavia.ide.core.editor.menu.AbstractDoradoContextMenuCreator;
import com.brivavia.ide.core.images.DoradoImages;

import java.util.List;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class DoradoPaletteContextMenuCreator extends  AbstractDoradoContextMenuCreator{
	PaletteRoot paletteRoot;
	PaletteViewer paletteViewer;
	public DoradoPaletteContextMenuCreator(){
		
	}
	/**
	 * Only this constructor sets paletteRoot, and createMenu dereferences it, so an instance made
	 * with the no-argument constructor cannot build a menu unless the field is set elsewhere in
	 * the package.
	 */
	public DoradoPaletteContextMenuCreator(PaletteRoot paletteRoot,PaletteViewer paletteViewer){
		this.paletteRoot=paletteRoot;
		this.paletteViewer=paletteViewer;
	}
	
	public PaletteViewer getPaletteViewer() {
		return paletteViewer;
	}
	public void setPaletteViewer(PaletteViewer paletteViewer) {
		this.paletteViewer = paletteViewer;
	}
	
	public Menu createMenu(Control parent) {
		Menu menu=new Menu(parent);
		List list=paletteRoot.getChildren();
		for(int i=0;i<list.size();i++){
			PaletteEntry entry=(PaletteEntry) list.get(i);
			// Top-level entries that are not containers get no menu item, yet the selection
			// handler below still hides them.
			if(entry instanceof PaletteContainer){
					
					MenuItem menuItem=new MenuItem(menu,SWT.NONE);
					menuItem.setText(entry.getLabel());
					menuItem.setImage(DoradoImages.getImage("PaletteFolder"));
					
					menuItem.addSelectionListener(new SelectionListener() {
						
						public void widgetSelected(SelectionEvent e) {
							
							MenuItem selectMenuItem=(MenuItem) e.getSource();
							// Children are re-read when an item is chosen, and entries are matched
							// by label text. With drawers labelled A and B, picking B hides A; if
							// two entries share label B, both stay visible and expanded.
							List list=paletteRoot.getChildren();
							for(int j=0;j<list.size();j++){
								PaletteEntry entry=(PaletteEntry) list.get(j);
								if(!entry.getLabel().equals(selectMenuItem.getText())){
									entry.setVisible(false);
								}else{
									if(!entry.isVisible()){
										entry.setVisible(true);
									}
									// The matched entry's registered edit part must be a
									// DoradoDrawerEditPart, or this cast fails.
									DoradoDrawerEditPart dep=(DoradoDrawerEditPart) paletteViewer.getEditPartRegistry().get(entry);
									dep.getDrawerFigure().setExpanded(true);
								}
							}
							getPaletteViewer().setPaletteRoot(paletteRoot);
						}
						
						public void widgetDefaultSelected(SelectionEvent e) {
						}
					});
				
			}
			
		}
		
		return menu;
	}


}

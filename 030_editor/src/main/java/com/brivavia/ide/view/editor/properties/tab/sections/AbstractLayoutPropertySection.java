/*
 * Builds a property-sheet section that edits one EMF attribute holding a layout description. A
 * read-only combo picks the layout type, a two-column tree lists the layout's style entries, and
 * Add/Delete buttons append or remove one entry. Each edit is sent as a SetCommand on the editor's
 * editing domain and replaces the attribute's whole value. createControls builds the widgets once,
 * and refresh must run afterwards: it fills layoutMap and the combo, selects the current type and
 * loads the tree rows. Subclasses supply the tree viewer and columns through
 * createLayoutTreeColumn, and the edited attribute through getEAttribute.
 */
package com.brivavia.ide.view.editor.properties.tab.sections;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.properties.sections.AbstractDoradoPropertySection;
import com.brivavia.ide.common.editor.util.Layout;
import com.brivavia.ide.common.editor.util.LayoutStyle;
import com.brivavia.ide.common.editor.util.LayoutUtil;
import com.brivavia.ide.core.config.util.DoradoLayoutUtils;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.core.properties.TextChangeHelper;
import com.brivavia.ide.internal.platform.DoradoPlatformUtil;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetPage;
import com.brivavia.ide.view.editor.ViewEditor;
import com.brivavia.ide.view.editor.b.AttributeEntryDialog;
import com.brivavia.ide.view.editor.properties.layout.LayoutInfoEditingSupport;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Section;

public abstract class AbstractLayoutPropertySection extends AbstractDoradoPropertySection {
	CLabel desclabel;
	Text columnsText;
	CLabel columnsLabel;
	
//	parent
	Text parentText;
	CLabel parentLabel;
	Button parentButton;
	
	Section layoutSection;
	Section layoutConstraintSection;
	Section propertiesSection;
	TextChangeHelper columnsTextListener;
	TextChangeHelper propertyValueTextListener;
	// layout
	CLabel layoutTypeLabel;
	CCombo layoutTypeCombo;
	Tree layoutTree;
	TreeViewer layoutTreeViewer;
	TreeViewerColumn layoutValueTreeColumn;
	TreeViewerColumn layoutNameTreeColumn;
	protected Button addButton;
	protected Button removeButton;
	/**
	 * Created in createLayoutSection for this section's tree and released by the tree's dispose
	 * listener, so it lives exactly as long as the tree.
	 */
	private Color oddRowColor;
	
	/**
	 * Filled by refresh with Integer keys that match the combo item indexes, and read by the combo
	 * listener. It stays null until the first refresh.
	 */
	Map layoutMap;
	
	
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		createLayoutSection();
	}
	
	public void createLayoutSection() {
		// The combo is attached 100 pixels from the form's left edge. The label below takes the
		// space in front of it, minus a 5 pixel gap.
		layoutTypeCombo=this.tabbedPropertySheetWidgetFactory.createCCombo(composite,  SWT.SIMPLE | SWT.READ_ONLY);
		FormData layoutTypeComboLayoutData = new FormData();
		layoutTypeComboLayoutData.left = new FormAttachment(0, 100);
		layoutTypeComboLayoutData.right = new FormAttachment(100, 0);
		layoutTypeComboLayoutData.top = new FormAttachment(0, 0);
		layoutTypeCombo.setLayoutData(layoutTypeComboLayoutData); 
		layoutTypeCombo.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent arg0) {
				// The selection index is boxed to an Integer key, the same key refresh used when
				// it added the combo item at that index.
				Rule layout=(Rule)layoutMap.get(layoutTypeCombo.getSelectionIndex());
				String layoutName=layout.getNodeName();
				EditingDomain editingDomain=((ViewEditor) getPart()).getEditingDomain();
				CompoundCommand compoundCommand=new CompoundCommand();
				// The attribute's new value is just the chosen rule's node name. It goes through
				// the command stack, so the change can be undone like any other edit.
				compoundCommand.append(SetCommand.create(editingDomain, eObject, getEAttribute(),layoutName));
				editingDomain.getCommandStack().execute(compoundCommand);
			}

			
		});

		layoutTypeLabel=this.tabbedPropertySheetWidgetFactory.createCLabel(composite,"Layout:");
		Image image=DoradoImages.getImage("Layout") ;
		this.layoutTypeLabel.setImage(image);
		FormData layoutTypeLabelLayoutData = new FormData();
		layoutTypeLabelLayoutData.left = new FormAttachment(0, 0);
		layoutTypeLabelLayoutData.right = new FormAttachment(layoutTypeCombo, -5);
		layoutTypeLabelLayoutData.top = new FormAttachment(0, 0);
		this.layoutTypeLabel.setLayoutData(layoutTypeLabelLayoutData); 
		
		
		layoutTree=this.tabbedPropertySheetWidgetFactory.createTree(composite, SWT.MULTI | SWT.SINGLE
				| SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		layoutTree.setLinesVisible(true);
		layoutTree.setHeaderVisible(true);
		// This is the tint for odd rows when refresh bands the rows.
		oddRowColor=new Color(layoutTree.getDisplay(),243, 247, 251);
		layoutTree.addDisposeListener(new DisposeListener(){

			public void widgetDisposed(DisposeEvent e) {
				oddRowColor.dispose();
			}
			
		});
		// Selecting any row enables Delete. refreshLayoutProperties disables it again, so Delete
		// is enabled only after a selection made since the last reload.
		layoutTree.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e) {
				removeButton.setEnabled(true);
			}
			
		});
		createLayoutTreeColumn();
		// A temporary shell and GC measure the default font's text height. The button height is
		// that height plus 11 pixels; for example, an extent of 15 gives 26. Both are disposed
		// right away because they hold native resources.
		Shell shell = new Shell();
		GC gc = new GC(shell);
		gc.setFont(shell.getFont());
		
		Point size = gc.textExtent("");
		int height = size.y + 11;
		gc.dispose();
		shell.dispose();
		
		addButton=this.tabbedPropertySheetWidgetFactory.createButton(composite,"Add", SWT.PUSH);
		FormData addButtonLayoutData = new FormData();
		addButtonLayoutData.left = new FormAttachment(0, 0);
		addButtonLayoutData.bottom = new FormAttachment(100, 0);
		// With top at 100% minus height and bottom at 100%, each button fills a strip exactly
		// height pixels tall at the bottom of the form.
		addButtonLayoutData.top = new FormAttachment(100, -height);
		addButtonLayoutData.width=60;
		addButton.setLayoutData(addButtonLayoutData); 
		addButton.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e) {
				AttributeEntryDialog dialog=new AttributeEntryDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
				int result=dialog.open();
				if(result==IDialogConstants.OK_ID){
					LayoutStyle layoutStyle=new LayoutStyle(dialog.getName(),dialog.getValue());
					EditingDomain editingDomain=((ViewEditor) getPart()).getEditingDomain();
					// LayoutUtil.addLayoutStyleInfo builds the attribute's full new value from
					// eObject plus the entered name/value pair. The SetCommand replaces the old
					// value with it.
					SetCommand command=(SetCommand)SetCommand.create(editingDomain, eObject, getEAttribute(), LayoutUtil.addLayoutStyleInfo(eObject, layoutStyle));
					editingDomain.getCommandStack().execute(command);
					
				}
				
			}
			
		});
		
		removeButton=this.tabbedPropertySheetWidgetFactory.createButton(composite,"Delete", SWT.PUSH);
		FormData removeButtonLayoutData = new FormData();
		// Places Delete 5 pixels beside the Add button, in the same bottom strip.
		removeButtonLayoutData.left = new FormAttachment(addButton, 5,SWT.BOTTOM);
		removeButtonLayoutData.bottom = new FormAttachment(100, 0);
		removeButtonLayoutData.top = new FormAttachment(100, -height);
		removeButtonLayoutData.width=60;
		removeButton.setLayoutData(removeButtonLayoutData); 
		removeButton.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e) {
				// Only the first selected row is removed. This handler is reached once a row
				// selection has enabled the button.
				TreeItem treeItem=layoutTree.getSelection()[0];
				LayoutStyle layoutStyle=(LayoutStyle)treeItem.getData();
				EditingDomain editingDomain=((ViewEditor) getPart()).getEditingDomain();
				SetCommand command=(SetCommand)SetCommand.create(editingDomain, eObject, getEAttribute(), LayoutUtil.removeLayoutStyleInfo(eObject, layoutStyle));
				editingDomain.getCommandStack().execute(command);
			}
			
		});
		FormData layoutTreeLayoutData = new FormData();
		// The tree stretches between a point 4 pixels below the type label and a point 4 pixels
		// above the buttons, so it absorbs all the remaining height.
		layoutTreeLayoutData.top = new FormAttachment(layoutTypeLabel, 4);
		layoutTreeLayoutData.bottom = new FormAttachment(addButton, -4);
		layoutTreeLayoutData.left = new FormAttachment(0, 0);
		layoutTreeLayoutData.right = new FormAttachment(100, 0);
		layoutTree.setLayoutData(layoutTreeLayoutData); 
		
	}
	/**
	 * Implementations must create layoutTreeViewer, layoutNameTreeColumn and layoutValueTreeColumn
	 * over layoutTree. refreshLayoutProperties and the editing support dereference all three.
	 */
	public abstract void createLayoutTreeColumn();
	
	public void refresh() {
		try{
		
			// The combo is cleared first so repeated refreshes do not stack duplicate entries.
			layoutTypeCombo.removeAll();
			// The loop below reads entries with get(i) for i from 0 to size minus 1, so the map is
			// expected to use consecutive Integer keys starting at 0.
			layoutMap=DoradoLayoutUtils.getLayout(getConfig(),(IAdaptable)getPart().getAdapter(IProject.class));
			for(int i=0;i<layoutMap.size();i++){
				Rule layout=(Rule)layoutMap.get(i);
				layoutTypeCombo.add(layout.getNodeName(),i);
			}
			String layoutTypeClassName=(String)eObject.eGet(getEAttribute());
			Layout layout=LayoutUtil.getLayoutInfo(layoutTypeClassName);
			Rule currentLayoutRule=null;
			// A rule matches when its node name equals the parsed layout type, ignoring case, and
			// the scan stops at the first match. If nothing matches, the combo stays unselected
			// and currentLayoutRule holds the last entry visited, or null for an empty map. That
			// value is still passed on below.
			for(Iterator iterator=layoutMap.entrySet().iterator();iterator.hasNext();){
				Map.Entry entry=(Map.Entry)iterator.next();
				 currentLayoutRule=(Rule)entry.getValue();
				if(currentLayoutRule.getNodeName().equalsIgnoreCase(layout.getType())){
					layoutTypeCombo.select(((Integer)entry.getKey()).intValue());
					break;
				}
			}
			
			refreshLayoutProperties(currentLayoutRule,layout);
			// Rows are banded only outside the dark theme. Odd indexes get the tint and even ones
			// get white, so rows 0 to 3 come out white, tinted, white, tinted. Only top-level
			// items are coloured.
			if(!DoradoPlatformUtil.isDoradoDarkTheme()){
				for(int i= 0;i<layoutTree.getItems().length ;i++){
					if(i%2!=0)
						layoutTree.getItems()[i].setBackground(oddRowColor);
					else
						layoutTree.getItems()[i].setBackground(ColorConstants.white);
						
				}
			}
			this.layoutTypeLabel.setBackground(layoutTree.getParent().getBackground());
		}catch(IllegalArgumentException ex){
			ex.printStackTrace();
		}catch(SecurityException ex){
			ex.printStackTrace();
		}catch(IllegalAccessException ex){
			ex.printStackTrace();
		}catch(InvocationTargetException ex){
			ex.printStackTrace();
		}catch(NoSuchMethodException ex){
			ex.printStackTrace();
		}
		
		
	}
	/**
	 * Delete is disabled because resetting the viewer input drops the row selection. The label
	 * providers are rebuilt on every call, and the input becomes an array of LayoutStyle rows
	 * derived from the rule and the parsed layout.
	 */
	public void refreshLayoutProperties(Rule layout,Layout layoutInfo) {
		removeButton.setEnabled(false);
		layoutNameTreeColumn.setLabelProvider(new ColumnLabelProvider() {

			public String getText(Object element) {
				LayoutStyle layoutStyle=(LayoutStyle)element;
				return layoutStyle.getName();
			}

			public Font getFont(Object element) {
				return super.getFont(element);
			}

		});
		
		layoutValueTreeColumn .setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				LayoutStyle layoutStyle=(LayoutStyle)element;
				return layoutStyle.getValue();
			}

			public Image getImage(Object element) {
				return AbstractLayoutPropertySection.this.getDefaultImage(element);
			}

		});
		
		// Only the value column gets editing support, so names can be changed only by deleting and
		// re-adding an entry.
		layoutValueTreeColumn.setEditingSupport(getPropertyValueEditingSupport());
		layoutTreeViewer.setContentProvider(getPropertyContentProvider());
		layoutTreeViewer.setInput(LayoutUtil.getLayoutStyles(layout,layoutInfo).toArray());
		
	}
	
	@Override
	public LayoutInfoEditingSupport getPropertyValueEditingSupport() {
		
		// A new editing support is built on each call, so it is bound to the eObject and selection
		// current at that moment.
		return new LayoutInfoEditingSupport(getPart(),getSelection(),eObject,layoutTreeViewer,getEAttribute());
	}
	/**
	 * This is the attribute that refresh reads and that every SetCommand in this class writes.
	 */
	public abstract EAttribute getEAttribute() ;

}

/*
 * Adds one "Events" drop-down action to an editor heading's toolbar; its menu lists the client
 * events of the edited EObject as radio items, and picking one switches the editor to that event.
 * The constructor keeps the toolbar, the model object and the editor adaptable, then builds the
 * action. Each time the menu is built, it asks DoradoECoreUtils for the events, using the rules
 * config adapted from the editor. A new choice goes through changeEvent, which updates the editor,
 * then the toolbar item, then the heading layout.
 */
package com.brivavia.ide.common.editor.js;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.core.editor.menu.AbstractDoradoContextMenuCreator;
import com.brivavia.ide.core.images.DoradoImages;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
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

public class EventsEditorFilterBar {
	private ToolBarManager toolBar;
	private EObject eObject;
	private IAdaptable adaptable;
	/**
	 * Id given to the action so that run and changeEvent can find its contribution item again in
	 * the toolbar.
	 */
	private static final String FILTER_ACTION = "com.brivavia.ide.common.editor2.js.FilterAction";
	private DoradoEditorHeading formHeading;
	/**
	 * The adaptable is cast to IDoradoClientEventEditor, so it must implement that interface. When
	 * it is null, both adaptable and eObject stay null and the menu comes up empty.
	 */
	public EventsEditorFilterBar(final IAdaptable adaptable,DoradoEditorHeading formHeading) {
		this.formHeading = formHeading;
		toolBar = (ToolBarManager) formHeading.getToolBarManager();
		if (adaptable != null) {
			this.adaptable = adaptable;
			this.eObject = ((IDoradoClientEventEditor) adaptable).getEObject();
		}
		// Must run last, because the action reads toolBar, adaptable and eObject.
		createControl();
	}
	private void createControl() {
		IAction a[] = new IAction[1];
		a[0] = new Action("Events", 20) {
			public void run() {
				// The menu creator is attached in createControl's loop before the item is added,
				// so it is already set whenever the action can run.
				Menu menu = this.getMenuCreator().getMenu(toolBar.getControl());
				if (menu != null) {
					IContributionItem item = toolBar.find(getId());
					// If the item or its tool item cannot be found, the menu is still shown, just
					// at its default location.
					if (item == null || !(item instanceof ActionContributionItem)) {
						menu.setVisible(true);
						return;
					}
					Widget widget = ((ActionContributionItem) item).getWidget();
					if (widget == null || !(widget instanceof ToolItem)) {
						menu.setVisible(true);
						return;
					}
					// Drop the menu down just below the tool item
					ToolItem toolItem = (ToolItem) widget;
					Rectangle bounds = toolItem.getBounds();
					// Example: bounds x=10, y=2, height=22 give (10, 24), the item's bottom-left
					// corner in toolbar coordinates, which toDisplay then maps to screen
					// coordinates.
					Point pt = new Point(bounds.x, bounds.y + bounds.height);
					pt = toolBar.getControl().toDisplay(pt);
					menu.setLocation(pt.x, pt.y);
					menu.setVisible(true);
				}

			}

			public String getText() {
				return "Events";
			}

			@Override
			public ImageDescriptor getImageDescriptor() {
				return DoradoImages.getImageDescriptor("EventsFolder");
			}

		};
		// The array holds one action; each one gets the shared id, a menu creator and a
		// text-forced contribution item.
		for (int i = 0; i < a.length; i++) {
			a[i].setId(EventsEditorFilterBar.FILTER_ACTION);
			a[i].setMenuCreator(new AbstractDoradoContextMenuCreator() {
				public Menu createMenu(Control parent) {
					final Menu menu = new Menu(parent);
					// With no editor or model, an empty menu is returned instead of null.
					if (adaptable == null || eObject == null) {
						return menu;
					}
					try {
						List list = DoradoECoreUtils.getAllClientEvents(eObject, (DoradoRulesConfig) adaptable
								.getAdapter(DoradoRulesConfig.class));

						for (int i = 0; i < list.size(); i++) {
							final ClientEvent clientEvent = (ClientEvent) list.get(i);
							// Radio style lets at most one event show as current in the menu.
							final MenuItem eventMenu = new MenuItem(menu, SWT.RADIO);
							eventMenu.setText(getClientEventName(clientEvent));
							// The editor's current event starts checked. If getClientEventItem
							// returns null, no item starts checked.
							eventMenu.setSelection(((IDoradoClientEventEditor) adaptable).getClientEventItem() != null
									&& ((IDoradoClientEventEditor) adaptable).getClientEventItem().getName()
									.equals(clientEvent.getName()));
							eventMenu.setImage(DoradoImages.getImage("Event"));

							eventMenu.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									// An SWT radio change fires on both the item being cleared and
									// the item being set. The getSelection test skips the clearing
									// event, and the name test skips re-picking the current event.
									if (eventMenu.getSelection()
											&& (((IDoradoClientEventEditor) adaptable).getClientEventItem() == null
											|| !((IDoradoClientEventEditor) adaptable).getClientEventItem().getName()
													.equals(clientEvent.getName()))) {
										changeEvent(clientEvent);
									}
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					return menu;
				}
			});
			ActionContributionItem item = new ActionContributionItem(a[i]);
			// Forces the "Events" label to show next to the image.
			item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
			toolBar.add(item);
		}

	}
	/**
	 * Example: name "onClick" with parameters ["self", "arg"] gives "onClick(self,arg,)", then the
	 * trim gives "onClick(self,arg)"; with no parameters the result is "onClick()".
	 */
	public String getClientEventName(ClientEvent clientEvent) {
		StringBuffer allStringBuffer = new StringBuffer();
		allStringBuffer.append(clientEvent.getName());
		allStringBuffer.append("(");
		StringBuffer paramsStringBuffer = new StringBuffer();
		for (int i = 0; i < clientEvent.getParameters().length; i++) {
			paramsStringBuffer.append(clientEvent.getParameters()[i]);
			paramsStringBuffer.append(",");
		}
		String params = paramsStringBuffer.toString();
		// Strip the trailing separator, if any
		if (params.length() > 0) {
			params = params.substring(0, params.length() - 1);
		}
		allStringBuffer.append(params);
		allStringBuffer.append(")");
		return allStringBuffer.toString();
	}
	/**
	 * The order is: set the event on the editor, refresh the editor, update the toolbar item, then
	 * lay out the heading again.
	 */
	private void changeEvent(ClientEvent clientEvent) {
		((IDoradoClientEventEditor) adaptable).setClientEventItem(clientEvent);
		((IDoradoClientEventEditor) adaptable).refresh();
		toolBar.find(EventsEditorFilterBar.FILTER_ACTION).update();
		formHeading.layout();
	}
}

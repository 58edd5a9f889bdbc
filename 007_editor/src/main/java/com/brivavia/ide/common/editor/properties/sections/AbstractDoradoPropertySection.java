/*
 * Base for tabbed property-sheet sections that edit a model object. setInput resolves the
 * selection to an EObject, either directly or through a graphical edit part's model.
 * createControls builds a form-layout composite and hooks a resize listener on the page, and
 * subclasses draw into that composite and redraw in refresh, which propertyChange also triggers.
 * The section lazily builds and owns a bold font, picks type icons, and releases the listener and
 * font in dispose.
 */
package com.brivavia.ide.common.editor.properties.sections;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.config.DoradoAttributeMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.editor.AbstractDoradoFormEditor;
import com.brivavia.ide.core.font.DoradoEditorFont;
import com.brivavia.ide.ui.internal.views.properties.tabbed.view.TabbedPropertyComposite;
import com.brivavia.ide.ui.internal.views.properties.tabbed.view.TabbedPropertyTitle;
import com.brivavia.ide.ui.views.properties.tabbed.AbstractPropertySection;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetPage;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.EMFEditPlugin;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;

public abstract class AbstractDoradoPropertySection extends AbstractPropertySection implements
		PropertyChangeListener, IDoradoTreePropertySectionProvider {

	protected EObject eObject;

	protected Composite composite;

	protected Object input;

	protected TabbedPropertySheetWidgetFactory tabbedPropertySheetWidgetFactory;

	protected Display display;

	protected TabbedPropertySheetPage tabbedPropertySheetPage;

	protected String style;

	protected TabbedPropertyTitle tabbedPropertyTitle;

	protected TabbedPropertyComposite tabbedPropertyComposite;

	protected Font boldFont;

	private ControlAdapter resizeListener;

	/**
	 * Returns a cached bold variant of the composite's font, built on first request and disposed
	 * in dispose; any style other than SWT.BOLD yields null. Needs createControls to have made the
	 * composite, and must run on the UI thread, since Display.getCurrent is null elsewhere.
	 */
	public Font getFont(int style) {
		if(style == SWT.BOLD && boldFont != null) {
			return boldFont;
		}
		Font font = composite.getFont();
		if(style == SWT.BOLD) {
			FontData[] fontData = DoradoEditorFont.getFontData(font
					.getFontData(), style);
			boldFont = new Font(Display.getCurrent(), fontData);
			return boldFont;
		}
		return null;
	}

	/**
	 * Rules configuration obtained by adapting the current workbench part; null if the part does
	 * not adapt to it.
	 */
	public DoradoRulesConfig getConfig() {
		return (DoradoRulesConfig) getPart().getAdapter(DoradoRulesConfig.class);
	}

	@Override
	public void aboutToBeHidden() {
	}

	@Override
	public void aboutToBeShown() {
	}

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		// A text selection gets no controls at all, leaving composite and the other fields unset.
		if(getSelection() instanceof TextSelection) {
			return;
		}

		super.createControls(parent, tabbedPropertySheetPage);
		this.tabbedPropertySheetPage = tabbedPropertySheetPage;
		this.tabbedPropertySheetWidgetFactory = getWidgetFactory();
		this.composite = tabbedPropertySheetWidgetFactory.createComposite(parent);
		FormLayout layout = new FormLayout();
		layout.marginWidth = 7;
		layout.marginHeight = 4;
		this.composite.setLayout(layout);
		this.display = this.composite.getDisplay();

		// On every resize of the page control, rescroll the page; on non-Linux systems also resize
		// columns, but only while getComposite still returns a live control.
		this.resizeListener = new ControlAdapter() {

			@Override
			public void controlResized(ControlEvent e) {
				tabbedPropertySheetPage.resizeScrolledComposite();
				if(!Platform.getOS().equals(Platform.OS_LINUX)) {
					if(getComposite() != null) {
						if(!getComposite().isDisposed()) {
							updateColumnSizes(tabbedPropertySheetPage);
						}
					}
				}
			}

		};
		this.tabbedPropertySheetPage.getControl().addControlListener(resizeListener);
	}

	/**
	 * Hook for subclasses that does nothing here, so sections without columns ignore resizes.
	 */
	protected void updateColumnSizes(TabbedPropertySheetPage tabbedPropertySheetPage) {
	}

	@Override
	public void dispose() {
		// The listener is removed only while the page control is alive, since removing it from a
		// disposed control would throw SWTException.
		if(resizeListener != null && tabbedPropertySheetPage != null
				&& tabbedPropertySheetPage.getControl() != null
				&& !tabbedPropertySheetPage.getControl().isDisposed()) {
			tabbedPropertySheetPage.getControl().removeControlListener(resizeListener);
		}
		resizeListener = null;
		// The bold font was created by getFont and belongs to this section; nulling it makes a
		// later getFont build a fresh one.
		if(boldFont != null && !boldFont.isDisposed()) {
			boldFont.dispose();
		}
		boldFont = null;
		super.dispose();
	}

	/**
	 * Chooses an EMF edit icon: an EAttribute uses its metadata from the rules config, and a
	 * Property uses its type, name, enum values and reference. Anything else, or an attribute
	 * without metadata, keeps GenericValue.
	 */
	public Image getDefaultImage(Object feature) {
		String iconName = "full/obj16/GenericValue";
		try {
			String[] integralNames = new String[] {"width", "height", "x", "y"};
			if(feature instanceof EAttribute) {
				EAttribute eAttribute = (EAttribute) feature;
				DoradoAttributeMeta attributeMeta = getConfig().getMetaOfAttribute(eAttribute);
				if(attributeMeta != null) {
					Object type = attributeMeta.getType();
					if(type != null && (type.equals("boolean") || type.equals("java.lang.Boolean"))) {
						iconName = "full/obj16/BooleanValue";
					}
					else if((type instanceof Object)) {
						iconName = "full/obj16/GenericValue";
					}
					else {
						iconName = "full/obj16/TextValue";
					}
				}
			}
			else if(feature instanceof Property) {
				Property property = (Property) feature;
				if((property.getType() != null)
						&& (property.getType().equals("boolean") || property.getType().equals(
								"java.lang.Boolean"))) {
					iconName = "full/obj16/BooleanValue";
				}
				else if(ArrayUtils.contains(integralNames, property.getName())) {
					iconName = "full/obj16/IntegralValue.gif";
				}
				else {
					if(property.getEnumValues() != null || property.getReference() != null) {
						iconName = "full/obj16/RealValue";
					}
					else if((property.getType() instanceof Object)) {
						iconName = "full/obj16/GenericValue";
					}
					else {
						iconName = "full/obj16/TextValue";
					}
				}
			}
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}

		// The plugin resolves the key to an image object, and the shared ExtendedImageRegistry
		// converts it to an SWT Image it manages.
		return getImageFromElement(EMFEditPlugin.INSTANCE.getImage(iconName));
	}

	public Image getImageFromElement(Object obj) {
		return ExtendedImageRegistry.getInstance().getImage(obj);
	}

	@Override
	public IWorkbenchPart getPart() {
		return super.getPart();
	}

	/**
	 * Any model property change simply redraws the section through refresh.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		refresh();
	}

	@Override
	public boolean shouldUseExtraSpace() {
		return true;
	}

	/**
	 * Only the first element of a structured selection is used, and a graphical edit part
	 * contributes its model, which must be an EObject. On the events page a text selection is
	 * swapped for the editor's own structured selection. If neither case yields an EObject,
	 * eObject keeps its previous value.
	 */
	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		if(selection instanceof IStructuredSelection) {
			input = ((IStructuredSelection) selection).getFirstElement();
			if(input instanceof DoradoGraphicalEditPart) {
				EditPart doradoEditPart = (EditPart) input;
				Object model = doradoEditPart.getModel();
				eObject = (EObject) model;
			}
			else if(input instanceof EObject) {
				eObject = (EObject) input;
			}
		}
		else if(selection instanceof TextSelection
				&& ((AbstractDoradoFormEditor) part).getActivePageIndex() == ((AbstractDoradoFormEditor) part).eventsPageIndex) {
			IStructuredSelection selections = (IStructuredSelection) ((AbstractDoradoFormEditor) part)
					.getEditorSelection();
			input = selections.getFirstElement();
			if(input instanceof DoradoGraphicalEditPart) {
				EditPart doradoEditPart = (EditPart) input;
				Object model = doradoEditPart.getModel();
				eObject = (EObject) model;
			}
			else if(input instanceof EObject) {
				eObject = (EObject) input;
			}
		}
	}

	/**
	 * Run by the Add and Delete buttons that AbstractTreePropertySection creates.
	 */
	public abstract void handleAddModify();

	public abstract void handleDeleteModify();
}

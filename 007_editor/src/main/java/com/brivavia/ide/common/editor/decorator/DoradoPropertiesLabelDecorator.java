/*
 * Overlays an event marker in the top-left corner of the image of any EObject that has an event
 * reference value, and leaves text and every other element undecorated. Overlay images come from a
 * local resource manager, so they stay alive until dispose releases them all at once.
 */
package com.brivavia.ide.common.editor.decorator;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelDecorator;
import org.eclipse.swt.graphics.Image;

public class DoradoPropertiesLabelDecorator extends LabelDecorator {
	private IAdaptable adapter;
	private Image decoratedImage = null;
	/**
	 * Owns every overlay image created below; the images are freed only through its dispose.
	 */
	private LocalResourceManager resourceManager = new LocalResourceManager(JFaceResources.getResources());

	public DoradoPropertiesLabelDecorator (IAdaptable adapter){
		this.adapter=adapter;
	}
	public void dispose() {
		// Releases the images created by decorateImage.
		resourceManager.dispose();
		// Clearing the field only drops the reference, because the image itself was already
		// released with the manager.
		this.decoratedImage=null;
	}

	public String decorateText(String text, Object element) {
		return null;
	}

	public void addListener(ILabelProviderListener listener) {

	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {

	}

	public Image decorateImage(Image image, Object element,
			IDecorationContext context) {
		// Only this three-argument variant decorates; the two-argument one always returns null.
		if (element instanceof EObject) {
			EObject eobj = (EObject) element;
			if (DoradoECoreUtils.hasEventRefercenceValue(eobj)) {
				DecorationOverlayIcon decorationOverlayIcon = new DecorationOverlayIcon(
						image, DoradoImages
								.getImageDescriptor("EventDecorator"),
						IDecoration.TOP_LEFT);
				// Each call creates another image registered with the manager, and the field keeps
				// only the most recent one.
				this.decoratedImage=resourceManager.createImage(decorationOverlayIcon);
				return this.decoratedImage;
			}
		}
		// Returning null tells the viewer to use the original image unchanged.
		return null;
	}

	public String decorateText(String text, Object element,
			IDecorationContext context) {
		return null;
	}

	public boolean prepareDecoration(Object element, String originalText,
			IDecorationContext context) {
		// Returning true reports the decoration as ready at once, with no deferred preparation.
		return true;
	}

	public Image decorateImage(Image image, Object element) {
		return null;
	}

}

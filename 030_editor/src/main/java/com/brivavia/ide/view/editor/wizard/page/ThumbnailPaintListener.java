/*
 * Whenever the parent composite paints, scales the selected provider's first thumbnail to the
 * preview label's current bounds and sets it on the label. It keeps the last scaled image so that
 * image can be disposed once a new one has replaced it on the label.
 */
package com.brivavia.ide.view.editor.wizard.page;

import java.util.List;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

final class ThumbnailPaintListener implements PaintListener {
	private StencilTemplatePage page;

	private Image lastScaledImage;

	ThumbnailPaintListener(StencilTemplatePage page) {
		this.page = page;
	}

	public final void paintControl(PaintEvent event) {
		if (page.selectedProvider != null) {
			List thumbnails = page.selectedProvider.getThumbnails();
			if (thumbnails.isEmpty()) {
				return;
			}
			Image img = (Image) thumbnails.get(0);
			if (img != null) {
				Rectangle bounds = page.previewLabel.getBounds();
				Image scaledImage = StencilTemplatePage.scaleImage(img, bounds.width, bounds.height);
				page.previewLabel.setImage(scaledImage);
				// Disposal happens only after setImage, so the label never holds an image that has
				// already been disposed.
				if (lastScaledImage != null && lastScaledImage != scaledImage && !lastScaledImage.isDisposed()) {
					lastScaledImage.dispose();
				}
				lastScaledImage = (scaledImage != img) ? scaledImage : null;
			}
		}
	}
}

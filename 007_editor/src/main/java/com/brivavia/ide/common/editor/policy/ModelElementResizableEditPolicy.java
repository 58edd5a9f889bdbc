package com.brivavia.ide.common.editor.policy;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;

/**
 * Resize and move handles for a model element; while dragging, the feedback is an outline of the
 * element's bounds.
 */
public class ModelElementResizableEditPolicy extends ResizableEditPolicy {

	protected IFigure createDragSourceFeedbackFigure() {
		RectangleFigure feedback = new RectangleFigure();
		feedback.setFill(false);
		feedback.setForegroundColor(ColorConstants.gray);
		feedback.setLineStyle(org.eclipse.swt.SWT.LINE_DASH);
		feedback.setBounds(getInitialFeedbackBounds());
		addFeedback(feedback);
		return feedback;
	}
}

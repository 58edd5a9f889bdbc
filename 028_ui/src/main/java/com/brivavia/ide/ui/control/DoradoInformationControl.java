/*
 * Answers every query of the JFace information-control interfaces, the base extension and
 * extensions 3, 4 and 5 without holding any state or widget. Each boolean query returns false and
 * each object-returning query returns null. Each setter, listener registration, focus, visibility
 * and dispose call has an empty body, so call order never matters and repeated calls change
 * nothing.
 */
package com.brivavia.ide.ui.control;

import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IInformationControlExtension;
import org.eclipse.jface.text.IInformationControlExtension3;
import org.eclipse.jface.text.IInformationControlExtension4;
import org.eclipse.jface.text.IInformationControlExtension5;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;

public class DoradoInformationControl implements IInformationControl, IInformationControlExtension, IInformationControlExtension3, IInformationControlExtension4, IInformationControlExtension5 {

	@Override
	public boolean containsControl(Control control) {
		// A false result means no SWT control, including the one passed in, is ever reported as
		// belonging to this control.
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public Point computeSizeConstraints(int widthInChars, int heightInChars) {
		// Callers get null rather than a Point for any width and height in characters, so the
		// result must not be dereferenced.
		return null;
	}

	@Override
	public IInformationControlCreator getInformationPresenterControlCreator() {
		return null;
	}

	@Override
	public void setStatusText(String statusFieldText) {
	}

	@Override
	public Rectangle getBounds() {
		return null;
	}

	@Override
	public Rectangle computeTrim() {
		return null;
	}

	@Override
	public boolean restoresSize() {
		return false;
	}

	@Override
	public boolean restoresLocation() {
		return false;
	}

	@Override
	public boolean hasContents() {
		// Reports no contents whatever was passed to setInformation, because that setter keeps
		// nothing.
		return false;
	}

	@Override
	public void addDisposeListener(DisposeListener listener) {
	}

	@Override
	public void addFocusListener(FocusListener listener) {
	}

	@Override
	public Point computeSizeHint() {
		return null;
	}

	/**
	 * Nothing is released because nothing is created, and dispose listeners are not kept, so none
	 * are ever notified.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public boolean isFocusControl() {
		return false;
	}

	@Override
	public void removeDisposeListener(DisposeListener listener) {
	}

	@Override
	public void removeFocusListener(FocusListener listener) {
	}

	@Override
	public void setBackgroundColor(Color background) {
	}

	@Override
	public void setFocus() {
	}

	@Override
	public void setForegroundColor(Color foreground) {
	}

	@Override
	public void setInformation(String information) {
	}

	@Override
	public void setLocation(Point location) {
	}

	@Override
	public void setSize(int width, int height) {
	}

	@Override
	public void setSizeConstraints(int maxWidth, int maxHeight) {
	}

	@Override
	public void setVisible(boolean visible) {
	}


}

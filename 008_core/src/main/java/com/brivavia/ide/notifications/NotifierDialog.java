/*
 * Shows a short-lived popup. notify runs on the display's UI thread and builds a trimless,
 * always-on-top shell with an image beside a bold title above a wrapped message. It places the
 * shell in the bottom right of the primary monitor and disposes it on a click or after
 * DISPLAY_TIME. sendNotify is the observer path: it reads the title, message and image from a
 * notifying IDoradoActionProvider, and the parent from the shell that provider adapts to.
 */
package com.brivavia.ide.notifications;

import com.brivavia.ide.internal.actions.provider.IDoradoActionProvider;
import com.brivavia.ide.internal.observer.IDoradoObserver;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * A small popup in the bottom right corner of the screen showing an image, a bold title and a
 * message; it closes itself after a few seconds or when clicked. As an observer it shows the
 * notification of the IDoradoActionProvider that notifies it.
 */
public class NotifierDialog implements IDoradoObserver {
	/**
	 * Milliseconds before the popup closes itself, here 4.5 seconds.
	 */
	private static final int DISPLAY_TIME = 4500;

	public void sendNotify(IAdaptable adapter) {
		// Other notifiers are ignored, so a plain adaptable shows nothing.
		if (adapter instanceof IDoradoActionProvider) {
			IDoradoActionProvider provider = (IDoradoActionProvider) adapter;
			notify((Shell) adapter.getAdapter(Shell.class), provider.getNotifyTitle(), provider.getNotifyMessage(),
					provider.getNotifyImage());
		}
	}

	public static void notify(final Shell parent, final String title, final String message, final Image image) {
		// Without a parent shell, the default display is used.
		final Display display = parent != null ? parent.getDisplay() : Display.getDefault();
		// SWT widgets may only be made on the display's thread, so a call from another thread is
		// posted there and this call returns at once.
		if (display.getThread() != Thread.currentThread()) {
			display.asyncExec(new Runnable() {
				public void run() {
					// The parent may be disposed before the posted run; the popup then opens as a
					// top-level shell of the same display.
					NotifierDialog.notify(parent != null && !parent.isDisposed() ? parent : null, title, message, image);
				}
			});
			return;
		}
		final Shell shell = parent != null ? new Shell(parent, SWT.NO_TRIM | SWT.ON_TOP | SWT.TOOL)
				: new Shell(display, SWT.NO_TRIM | SWT.ON_TOP | SWT.TOOL);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 10;
		layout.marginHeight = 8;
		shell.setLayout(layout);
		shell.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		shell.setBackgroundMode(SWT.INHERIT_FORCE);

		Label imageLabel = new Label(shell, SWT.NONE);
		imageLabel.setImage(image);
		// The image spans both rows of the first column, so the title and message stack in the
		// second column.
		imageLabel.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING, false, false, 1, 2));
		Label titleLabel = new Label(shell, SWT.NONE);
		titleLabel.setText(title == null ? "" : title);
		// The bold font copies the label's default font name and height. It is newly made, so it
		// is disposed together with the shell below.
		FontData fontData = titleLabel.getFont().getFontData()[0];
		final Font boldFont = new Font(display, fontData.getName(), fontData.getHeight(), SWT.BOLD);
		titleLabel.setFont(boldFont);
		Label messageLabel = new Label(shell, SWT.WRAP);
		messageLabel.setText(message == null ? "" : message);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The width hint makes the wrapping label break lines at about 260 pixels instead of
		// growing into one wide line.
		data.widthHint = 260;
		messageLabel.setLayoutData(data);

		// A mouse press on the shell or on any of its labels closes the popup.
		Listener close = event -> shell.dispose();
		for (org.eclipse.swt.widgets.Control control : shell.getChildren()) {
			control.addListener(SWT.MouseDown, close);
			control.setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
		}
		shell.addListener(SWT.MouseDown, close);
		shell.addListener(SWT.Dispose, event -> boldFont.dispose());

		Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		Rectangle area = display.getPrimaryMonitor().getClientArea();
		// The right and bottom edges sit 10 pixels inside the primary monitor's client area. For
		// example, a 1920x1040 area at origin and a 300x80 popup give x 1610 and y 950.
		shell.setBounds(area.x + area.width - size.x - 10, area.y + area.height - size.y - 10, size.x, size.y);
		shell.setVisible(true);
		display.timerExec(DISPLAY_TIME, () -> {
			// The user may already have closed the popup with a click.
			if (!shell.isDisposed()) {
				shell.dispose();
			}
		});
	}
}

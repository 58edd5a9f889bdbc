package com.brivavia.ide.internal.actions.provider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;

/**
 * An adaptable source of actions that also carries the notification (title, message, image) an
 * observer such as the NotifierDialog shows about it.
 */
public interface IDoradoActionProvider extends IAdaptable {
	public String getNotifyMessage();

	public String getNotifyTitle();

	public Image getNotifyImage();
}

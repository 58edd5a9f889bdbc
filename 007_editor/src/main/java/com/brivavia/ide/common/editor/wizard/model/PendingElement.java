/*
 * Plain data holder pairing a label, which defaults to a pending text, with an SWT image.
 */
package com.brivavia.ide.common.editor.wizard.model;

import org.eclipse.swt.graphics.Image;

public class PendingElement {

	public String name = "Pending...";

	public Image image;

}

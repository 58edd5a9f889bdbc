package com.brivavia.ide.core.editor.js;

import java.util.List;

import org.eclipse.jface.text.source.ISourceViewer;

/**
 * Variant that edits several client events in one viewer.
 */
public interface IDoradoClientEventsEditor extends IDoradoClientEventEditor {
	public List getClientEventItems();
	
	public void updateFoldingRegions();
	
	public ISourceViewer getViewer();
	
	public void updateArgsAnnotation();
}

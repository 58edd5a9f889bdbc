// Stand-in for Aptana's com.aptana.ide.editors.unified.UnifiedViewer (not served by any registry): the
// source viewer of the unified editor, with the members its callers use.
package com.aptana.ide.editors.unified;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.widgets.Composite;

/** Source viewer of the unified (language) editors. */
public class UnifiedViewer extends SourceViewer {
	public UnifiedViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler, boolean showAnnotationsOverview, int styles) {
		super(parent, verticalRuler, overviewRuler, showAnnotationsOverview, styles);
	}

	protected void createControl(Composite parent, int styles) {
		super.createControl(parent, styles);
	}
}

// Stand-in for GMF's org.eclipse.gmf.runtime.diagram.ui.editparts.TopGraphicEditPart (not served by any
// registry): only the type, as the return type of IGraphicalEditPart.getTopGraphicEditPart().
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/** The top-most graphical edit part of a view's edit part tree. */
public abstract class TopGraphicEditPart extends AbstractGraphicalEditPart implements IGraphicalEditPart {
}

// Stand-in for GMF's org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramEditDomain (not served by any
// registry): only the type, as the return type of IGraphicalEditPart.getDiagramEditDomain().
package org.eclipse.gmf.runtime.diagram.ui.parts;

/** The edit domain of a diagram. */
public interface IDiagramEditDomain {
}

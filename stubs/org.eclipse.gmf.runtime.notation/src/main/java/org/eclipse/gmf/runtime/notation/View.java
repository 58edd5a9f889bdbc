// Stand-in for GMF's org.eclipse.gmf.runtime.notation.View (not served by any registry): only the type,
// as the return type of IGraphicalEditPart.getNotationView() and getPrimaryView().
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EObject;

/** The notational element a diagram edit part shows. */
public interface View extends EObject {
}

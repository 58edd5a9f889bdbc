// Stand-in for GMF's org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart (not served by any
// registry): the members that 008 AbstractDoradoGraphicalEditPart implements.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramEditDomain;
import org.eclipse.gmf.runtime.notation.View;

/** A GEF graphical edit part that shows a notation view of a semantic element. */
public interface IGraphicalEditPart extends GraphicalEditPart, IAdaptable {
	EditPart findEditPart(EditPart epBegin, EObject theElement);

	IGraphicalEditPart getChildBySemanticHint(String semanticHint);

	IDiagramEditDomain getDiagramEditDomain();

	PreferencesHint getDiagramPreferencesHint();

	TransactionalEditingDomain getEditingDomain();

	View getNotationView();

	Object getPreferredValue(EStructuralFeature feature);

	EditPart getPrimaryChildEditPart();

	View getPrimaryView();

	Object getStructuralFeatureValue(EStructuralFeature feature);

	TopGraphicEditPart getTopGraphicEditPart();

	EObject resolveSemanticElement();

	void setStructuralFeatureValue(EStructuralFeature feature, Object value);

	void disableEditMode();

	void enableEditMode();

	boolean isEditModeEnabled();
}

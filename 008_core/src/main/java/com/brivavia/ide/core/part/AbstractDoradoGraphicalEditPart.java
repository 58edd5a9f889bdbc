/*
 * Gives a GEF graphical edit part that also satisfies the GMF IGraphicalEditPart contract without
 * adding any behaviour of its own. Every method declared here returns null or false, or does
 * nothing. Being abstract, it leaves the rest of the edit-part lifecycle to
 * AbstractGraphicalEditPart, and subclasses override only the members they use.
 */
package com.brivavia.ide.core.part;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.TopGraphicEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramEditDomain;
import org.eclipse.gmf.runtime.notation.View;

public abstract class AbstractDoradoGraphicalEditPart extends
		AbstractGraphicalEditPart implements IGraphicalEditPart {

	/**
	 * AbstractGraphicalEditPart builds its figure through this method, so until a subclass
	 * overrides it the part has no figure.
	 */
	@Override
	protected IFigure createFigure() {
		return null;
	}

	@Override
	protected void createEditPolicies() {

	}

	@Override
	public EditPart findEditPart(EditPart epBegin, EObject theElement) {
		return null;
	}

	@Override
	public IGraphicalEditPart getChildBySemanticHint(String semanticHint) {
		return null;
	}

	@Override
	public IDiagramEditDomain getDiagramEditDomain() {
		return null;
	}

	@Override
	public PreferencesHint getDiagramPreferencesHint() {
		return null;
	}

	@Override
	public TransactionalEditingDomain getEditingDomain() {
		return null;
	}

	@Override
	public View getNotationView() {
		return null;
	}

	@Override
	public Object getPreferredValue(EStructuralFeature feature) {
		return null;
	}

	@Override
	public EditPart getPrimaryChildEditPart() {
		return null;
	}

	@Override
	public View getPrimaryView() {
		return null;
	}

	@Override
	public Object getStructuralFeatureValue(EStructuralFeature id) {
		return null;
	}

	@Override
	public TopGraphicEditPart getTopGraphicEditPart() {
		return null;
	}

	@Override
	public EObject resolveSemanticElement() {
		return null;
	}

	@Override
	public void setStructuralFeatureValue(EStructuralFeature feature,
			Object value) {

	}

	/**
	 * Edit mode is always reported as off, and neither enableEditMode nor disableEditMode changes
	 * that answer.
	 */
	@Override
	public void disableEditMode() {

	}

	@Override
	public void enableEditMode() {

	}

	@Override
	public boolean isEditModeEnabled() {
		return false;
	}

}

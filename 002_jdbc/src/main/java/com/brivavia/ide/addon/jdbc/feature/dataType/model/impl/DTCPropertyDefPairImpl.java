/*
 * Holds one comparison row that links two DTCPropertyDef values, left and right, to an arbitrary
 * EObject, along with two RowState values, raw and current, that both start at MATCH. The three
 * reference getters resolve EMF proxies when read. They write the resolved object back into the
 * field and send a RESOLVE notification if it changed, while the basicGet variants return the
 * field as stored. Each setter keeps the old value, stores the new one, and then sends a SET
 * notification, but only when eNotificationRequired reports listeners. The reflective eGet, eSet,
 * eUnset and eIsSet methods send DataTypePackage feature IDs to these accessors and pass any other
 * ID to EObjectImpl.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.impl;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.RowState;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class DTCPropertyDefPairImpl extends EObjectImpl implements DTCPropertyDefPair {
	protected DTCPropertyDef left;
	protected DTCPropertyDef right;
	protected EObject emfObject;
	/**
	 * MATCH is the raw-state default: setRawState turns null into it, eUnset restores it, and
	 * eIsSet reports the feature as set only when the field differs from it.
	 */
	protected static final RowState RAW_STATE_EDEFAULT = RowState.MATCH;
	protected RowState rawState = RAW_STATE_EDEFAULT;
	protected static final RowState CURRENT_STATE_EDEFAULT = RowState.MATCH;
	protected RowState currentState = CURRENT_STATE_EDEFAULT;
	/**
	 * Protected, so outside the package instances come from
	 * DataTypeFactoryImpl.createDTCPropertyDefPair.
	 */
	protected DTCPropertyDefPairImpl() {
		super();
	}
	@Override
	protected EClass eStaticClass() {
		// The metaclass built by DataTypePackageImpl; the feature IDs used below are positions
		// within it.
		return DataTypePackage.Literals.DTC_PROPERTY_DEF_PAIR;
	}
	public DTCPropertyDef getLeft() {
		// Resolution runs only for a non-null proxy; null or an ordinary object is returned
		// untouched.
		if (left != null && left.eIsProxy()) {
			InternalEObject oldLeft = (InternalEObject)left;
			// eResolveProxy returns the proxy itself when it cannot be resolved, so the identity
			// test below tells whether resolution succeeded.
			left = (DTCPropertyDef)eResolveProxy(oldLeft);
			// The resolved object now sits in the field, so later reads skip resolution; listeners
			// hear of it only when the object actually changed.
			if (left != oldLeft) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DataTypePackage.DTC_PROPERTY_DEF_PAIR__LEFT, oldLeft, left));
			}
		}
		return left;
	}
	public DTCPropertyDef basicGetLeft() {
		// May return an unresolved proxy; eGet uses this path when its resolve flag is false.
		return left;
	}
	public void setLeft(DTCPropertyDef newLeft) {
		// No proxy or null check: null clears the reference, and eIsSet then reports it unset.
		DTCPropertyDef oldLeft = left;
		left = newLeft;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DataTypePackage.DTC_PROPERTY_DEF_PAIR__LEFT, oldLeft, left));
	}
	public DTCPropertyDef getRight() {
		if (right != null && right.eIsProxy()) {
			InternalEObject oldRight = (InternalEObject)right;
			right = (DTCPropertyDef)eResolveProxy(oldRight);
			if (right != oldRight) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DataTypePackage.DTC_PROPERTY_DEF_PAIR__RIGHT, oldRight, right));
			}
		}
		return right;
	}
	public DTCPropertyDef basicGetRight() {
		return right;
	}
	public void setRight(DTCPropertyDef newRight) {
		DTCPropertyDef oldRight = right;
		right = newRight;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DataTypePackage.DTC_PROPERTY_DEF_PAIR__RIGHT, oldRight, right));
	}
	public EObject getEmfObject() {
		if (emfObject != null && emfObject.eIsProxy()) {
			InternalEObject oldEmfObject = (InternalEObject)emfObject;
			emfObject = eResolveProxy(oldEmfObject);
			if (emfObject != oldEmfObject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DataTypePackage.DTC_PROPERTY_DEF_PAIR__EMF_OBJECT, oldEmfObject, emfObject));
			}
		}
		return emfObject;
	}
	public EObject basicGetEmfObject() {
		return emfObject;
	}
	public void setEmfObject(EObject newEmfObject) {
		EObject oldEmfObject = emfObject;
		emfObject = newEmfObject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DataTypePackage.DTC_PROPERTY_DEF_PAIR__EMF_OBJECT, oldEmfObject, emfObject));
	}
	public RowState getRawState() {
		return rawState;
	}
	public void setRawState(RowState newRawState) {
		RowState oldRawState = rawState;
		// The field never holds null; for example, if rawState is LEFT_NULL, setRawState(null)
		// stores MATCH and notifies with old LEFT_NULL and new MATCH.
		rawState = newRawState == null ? RAW_STATE_EDEFAULT : newRawState;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DataTypePackage.DTC_PROPERTY_DEF_PAIR__RAW_STATE, oldRawState, rawState));
	}
	public RowState getCurrentState() {
		return currentState;
	}
	public void setCurrentState(RowState newCurrentState) {
		RowState oldCurrentState = currentState;
		// Same null-to-MATCH rule as setRawState, kept separately for the current state.
		currentState = newCurrentState == null ? CURRENT_STATE_EDEFAULT : newCurrentState;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DataTypePackage.DTC_PROPERTY_DEF_PAIR__CURRENT_STATE, oldCurrentState, currentState));
	}
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__LEFT:
				// The resolve flag picks between the proxy-resolving getter and the raw field.
				if (resolve) return getLeft();
				return basicGetLeft();
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__RIGHT:
				if (resolve) return getRight();
				return basicGetRight();
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__EMF_OBJECT:
				if (resolve) return getEmfObject();
				return basicGetEmfObject();
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__RAW_STATE:
				// States are enum values with no proxy form, so resolve does not apply.
				return getRawState();
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__CURRENT_STATE:
				return getCurrentState();
		}
		// Feature IDs this class does not define go to the inherited handling.
		return super.eGet(featureID, resolve, coreType);
	}
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__LEFT:
				// The casts throw ClassCastException when a caller passes a value of the wrong
				// type for the feature ID.
				setLeft((DTCPropertyDef)newValue);
				return;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__RIGHT:
				setRight((DTCPropertyDef)newValue);
				return;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__EMF_OBJECT:
				setEmfObject((EObject)newValue);
				return;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__RAW_STATE:
				setRawState((RowState)newValue);
				return;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__CURRENT_STATE:
				setCurrentState((RowState)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}
	@Override
	public void eUnset(int featureID) {
		// Unsetting goes through the normal setters, so it also fires SET notifications:
		// references become null and states return to MATCH.
		switch (featureID) {
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__LEFT:
				setLeft((DTCPropertyDef)null);
				return;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__RIGHT:
				setRight((DTCPropertyDef)null);
				return;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__EMF_OBJECT:
				setEmfObject((EObject)null);
				return;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__RAW_STATE:
				setRawState(RAW_STATE_EDEFAULT);
				return;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__CURRENT_STATE:
				setCurrentState(CURRENT_STATE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__LEFT:
				// Reads the raw field, so checking whether a reference is set never triggers proxy
				// resolution.
				return left != null;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__RIGHT:
				return right != null;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__EMF_OBJECT:
				return emfObject != null;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__RAW_STATE:
				// A state explicitly set to MATCH counts as unset, because it equals the default
				// constant.
				return rawState != RAW_STATE_EDEFAULT;
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR__CURRENT_STATE:
				return currentState != CURRENT_STATE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}
	@Override
	public String toString() {
		// A proxy prints only the inherited text, without the state fields.
		if (eIsProxy()) return super.toString();
		// Appends both states in parentheses after the inherited text; the three references are
		// left out.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (rawState: ");
		result.append(rawState);
		result.append(", currentState: ");
		result.append(currentState);
		result.append(')');
		return result.toString();
	}
}

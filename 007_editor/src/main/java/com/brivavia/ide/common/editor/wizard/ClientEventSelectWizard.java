/*
 * Wizard with a single ClientEventSelectionPage that records the client event picked there;
 * callers read it through getClientEvent after the dialog finishes. The edited object and the
 * adapter are only held and exposed through getters.
 */
package com.brivavia.ide.common.editor.wizard;

import com.brivavia.ide.common.editor.wizard.page.ClientEventSelectionPage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.Wizard;

public class ClientEventSelectWizard extends Wizard {

	protected ClientEventSelectionPage clientEventSelectionPage; // ClientEvent选择页面
	protected IAdaptable adapter;
	protected EObject object;
	protected Object clientEvent;

	/**
	 * 返回选中的ClientEvent.
	 */
	public Object getClientEvent() {
		return clientEvent;
	}

	public void setClientEvent(Object clientEvent) {
		this.clientEvent = clientEvent;
	}

	public boolean performFinish() {
		// Needs addPages to have run first, since the page is created there; before finishing,
		// getClientEvent returns null or whatever setClientEvent stored.
		clientEvent = clientEventSelectionPage.getSelectionClientEvent();
		return true;
	}

	public ClientEventSelectWizard(EObject object, IAdaptable adapter) {
		this.object = object;
		this.adapter = adapter;
		setWindowTitle("ClientEvent Js");
		this.setForcePreviousAndNextButtons(true);
	}

	public EObject getObject() {
		return object;
	}

	public void setObject(EObject object) {
		this.object = object;
	}

	public void addPages() {
		clientEventSelectionPage = new ClientEventSelectionPage(
				"ClientEventPage", this);
		addPage(clientEventSelectionPage);
	}

	public IAdaptable getAdapter() {
		return adapter;
	}

	public void setAdapter(IAdaptable adapter) {
		this.adapter = adapter;
	}

}

/*
 * Data model provider used by both Dorado wizards; its constructor and init only defer to the web
 * facet provider.
 */
package com.brivavia.ide.ui.wizard;

import org.eclipse.jst.j2ee.internal.web.archive.operations.WebFacetProjectCreationDataModelProvider;

public class Dorado7FacetProjectCreationDataModelProvider extends WebFacetProjectCreationDataModelProvider{

	public Dorado7FacetProjectCreationDataModelProvider() {
		super();
	}
	
	public void init(){
		super.init();
	}

}

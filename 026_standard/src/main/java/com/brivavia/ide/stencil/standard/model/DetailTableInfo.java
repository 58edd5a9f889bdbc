/*
 * Table step exposed under the context name detailInfo; every field comes from TableStencilInfo.
 */
package com.brivavia.ide.stencil.standard.model;

public class DetailTableInfo extends TableStencilInfo {

	public DetailTableInfo(int order, String label) {
		super(order, label);
	}

	@Override
	public String getContextVariableName() {
		return "detailInfo";
	}
}

/*
 * Holds which layout the properties viewer uses. The default is SHOW_ID, the only layout type, and
 * each type carries an action name and a separate display name.
 */
package com.brivavia.ide.common.editor.pane;

public class PropertiesEditorViewerLayout {
	public enum LayoutType {
		SHOW_ID("Show ID", "Id");

		String actionName;

		String displayName;
		
		LayoutType(String name,String displayName) {
			this.actionName = name;
			this.displayName = displayName;
		}

		public String getName() {
			return actionName;
		}

		public String getDisplayName(){
			return this.displayName;
		}
	}

	private LayoutType type = LayoutType.SHOW_ID;

	public LayoutType getType() {
		return type;
	}

	public void setType(LayoutType type) {
		this.type = type;
	}
}

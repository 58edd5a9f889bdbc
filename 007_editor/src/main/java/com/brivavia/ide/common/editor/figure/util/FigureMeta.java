package com.brivavia.ide.common.editor.figure.util;

/**
 * The figure data an element keeps in its "meta" attribute: position, the names of its child
 * types, colour ("r,g,b") and the collapse flag. A null field is not written.
 */
public class FigureMeta {
	private String x;
	private String y;
	private String child;
	private String color;
	private String collapse;

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getChild() {
		return child;
	}

	public void setChild(String child) {
		this.child = child;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getCollapse() {
		return collapse;
	}

	public void setCollapse(String collapse) {
		this.collapse = collapse;
	}
}

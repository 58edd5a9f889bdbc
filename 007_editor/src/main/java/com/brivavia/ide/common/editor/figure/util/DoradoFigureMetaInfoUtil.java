package com.brivavia.ide.common.editor.figure.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Reads and writes the "meta" attribute, a list of "key:value" pairs joined by ";", e.g.
 * "x:40;y:25;child:A,B;color:6,91,196;collapse:true". Unknown keys are dropped.
 */
public class DoradoFigureMetaInfoUtil {

	/**
	 * Never null: an element without a meta attribute or value gives an empty meta.
	 */
	public static FigureMeta getFigureMetaInfo(EObject eObject) {
		EStructuralFeature feature = eObject == null ? null : eObject.eClass().getEStructuralFeature("meta");
		Object value = feature == null ? null : eObject.eGet(feature);
		FigureMeta meta = new FigureMeta();
		if (value == null) {
			return meta;
		}
		for (String pair : value.toString().split(";")) {
			int colon = pair.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String key = pair.substring(0, colon).trim();
			String v = pair.substring(colon + 1).trim();
			if ("x".equals(key)) {
				meta.setX(v);
			} else if ("y".equals(key)) {
				meta.setY(v);
			} else if ("child".equals(key)) {
				meta.setChild(v);
			} else if ("color".equals(key)) {
				meta.setColor(v);
			} else if ("collapse".equals(key)) {
				meta.setCollapse(v);
			}
		}
		return meta;
	}

	/**
	 * The attribute text for the meta, in the order x, y, child, color, collapse; null and empty
	 * fields are left out.
	 */
	public static String getFigureMetaInfo(FigureMeta meta) {
		StringBuilder sb = new StringBuilder();
		append(sb, "x", meta.getX());
		append(sb, "y", meta.getY());
		append(sb, "child", meta.getChild());
		append(sb, "color", meta.getColor());
		append(sb, "collapse", meta.getCollapse());
		return sb.toString();
	}

	private static void append(StringBuilder sb, String key, String value) {
		if (value == null || value.length() == 0) {
			return;
		}
		if (sb.length() > 0) {
			sb.append(';');
		}
		sb.append(key).append(':').append(value);
	}
}

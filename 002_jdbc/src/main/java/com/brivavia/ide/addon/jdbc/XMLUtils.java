package com.brivavia.ide.addon.jdbc;

/**
 * XML text helpers.
 */
public class XMLUtils {
	/**
	 * Replaces the characters XML reserves by their entities, so the text can stand in element
	 * content or in a quoted attribute value; null stays null.
	 */
	public static String entitize(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}

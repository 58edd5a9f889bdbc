package com.brivavia.ide.addon.jdbc._images;

/**
 * Anchor of the add-on's images: ImageFactory loads them from this class's package.
 */
public final class JdbcImageRoot {
	private JdbcImageRoot() {
	}
}

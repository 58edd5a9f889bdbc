package com.brivavia.ide.internal.pdt;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class DoradoPDTUtil {
	/**
	 * The installed bundle with that symbolic name, or null when there is none.
	 */
	public static Bundle getBundle(String symbolicName) {
		return Platform.getBundle(symbolicName);
	}
}

/*
 * Holds a single public no-argument instance method, set, whose body is empty.
 */
package com.brivavia.ide.common.util;

public class PreferenceUtil  {
	public void set() {
	}
}

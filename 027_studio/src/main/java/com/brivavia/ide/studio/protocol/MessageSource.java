/*
 * Defines three fixed constants: studio, webStudio and eclipse.
 */
package com.brivavia.ide.studio.protocol;

public enum MessageSource {
	studio, webStudio, eclipse;
}

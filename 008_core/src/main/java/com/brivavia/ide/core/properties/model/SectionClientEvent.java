/*
 * Declares an empty class with no fields or methods, so its instances carry no state.
 */
package com.brivavia.ide.core.properties.model;

public class SectionClientEvent {
}

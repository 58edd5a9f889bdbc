/*
 * Declares the PropertyDefNodeEditPolicy class, which has no members.
 */
package com.brivavia.ide.model.editor.policy;

public class PropertyDefNodeEditPolicy {

}

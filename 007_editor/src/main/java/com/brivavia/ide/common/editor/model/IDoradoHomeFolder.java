/*
 * Empty interface with no members, so it can only serve as a type marker.
 */
package com.brivavia.ide.common.editor.model;

public interface IDoradoHomeFolder {

}

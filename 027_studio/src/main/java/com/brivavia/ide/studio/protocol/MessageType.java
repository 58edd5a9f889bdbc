/*
 * Defines three constants: openFile, fileChange and showWindow, with no other members.
 */
package com.brivavia.ide.studio.protocol;

public enum MessageType {
	openFile,fileChange,showWindow
}

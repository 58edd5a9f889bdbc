/*
 * Builds the text pieces used to write a client event, and tests a ClientEventRegion's type tag
 * against fixed strings.
 */
package com.brivavia.ide.event.editor.util;

import com.brivavia.ide.event.editor.region.ClientEventRegion;

public class ClientEventHelp {

	public static String decorateClientEventFunctionName(String name){
		// The trailing newline ends the line, so "onClick" becomes "onClick\n".
		return name+'\n';
	}

	public static String decorateClientEventFunctionPrefix() {
		// Unlike the other decorators, this result carries no newline.
		return "Function";
	}
	
	public static String decorateClientEventFunctionArg(String args){
		// Wraps the argument text in parentheses and ends the line, so "self, arg" becomes "(self,
		// arg)\n".
		return "("+args+")"+'\n';
	}
	
	public static String decorateClientEvent(String clientEvent) {
		return clientEvent+'\n';
	}
	
	public static boolean isClientEventNameRegion(ClientEventRegion region){
		// Each is... check compares getType() with one literal tag and returns the result; a
		// region whose type matches none of the tags fails every check.
		if(region.getType()=="CLIENT_EVENT_NAME"){
			return true;
		}
		return false;
	}

	public static boolean isSeparateRegion(ClientEventRegion region) {
		if(region.getType()=="SEPARATE"){
			return true;
		}
		return false;
	}

	public static boolean isClientEventPrefixRegion(ClientEventRegion region) {
		if(region.getType()=="CLIENT_EVENT_PREFIX"){
			return true;
		}
		return false;
	}

	public static boolean isClientEventLeftBracketsRegion(ClientEventRegion region) {
		if(region.getType()=="CLIENT_EVENT_LEFT_BRACKETS"){
			return true;
		}
		return false;
	}

	public static boolean isClientEventRightBracketsRegion(ClientEventRegion region) {
		if(region.getType()=="CLIENT_EVENT_RIGHT_BRACKETS"){
			return true;
		}
		return false;
	}

}

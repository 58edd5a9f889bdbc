/*
 * Holds one client event and renders it as a JavaScript block: a "// @Bind owner.event" line, then
 * a "!function(signature) {" wrapper around the script.
 */
package com.brivavia.ide.jscontroller.extractor;

public class Event {
	private String ownerName;
	private String eventName;
	private String script;
	/**
	 * Default parameter list, kept when the event node has no signature attribute.
	 */
	private String signature = "self, arg";

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
	/**
	 * For owner "#button1", event "onClick", the default signature and script "x();", this
	 * produces the bind line, "!function(self, arg) {", "x();" and "}", with CRLF line ends and a
	 * blank line after the block.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("");
		// @Bind owner.event
		sb.append("// @Bind "+ownerName+"."+eventName+"\r\n");
		// !function(self, arg) {
		sb.append("!function("+signature+") {\r\n");
		// script body
		// }
		sb.append(script+"\r\n");
		sb.append("}\r\n\r\n");
		return sb.toString();
	}

}

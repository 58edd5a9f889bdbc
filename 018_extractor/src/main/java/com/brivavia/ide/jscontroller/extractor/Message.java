package com.brivavia.ide.jscontroller.extractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the extraction. A view's message carries state ("none", "perfect", "warning",
 * "error"), file path and text; its messages hold one entry per event with event name, signature,
 * owner name and evaluation ("success", "noscript", "noowner").
 */
public class Message {
	private String state;
	private String filePath;
	private String text;
	private String eventName;
	private String signature;
	private String ownerName;
	private String evaluation;
	private List<Message> messages = new ArrayList<Message>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public List<Message> getMessages() {
		return messages;
	}

	@Override
	public String toString() {
		return filePath != null ? state + " " + filePath + (text != null ? ": " + text : "") + " " + messages
				: eventName + " " + evaluation + " " + ownerName;
	}
}

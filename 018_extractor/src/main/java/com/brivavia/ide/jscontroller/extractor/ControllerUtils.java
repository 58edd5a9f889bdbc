/*
 * Moves inline ClientEvent scripts out of one view XML file into a sibling JavaScript file and
 * reports a result for each event. EventUtils parses each event node into an Event, and the
 * Event's text form is appended to the script. The handled nodes are then removed from the
 * document, and JSHelper and ViewConfigHelper write the script and the trimmed XML.
 */
package com.brivavia.ide.jscontroller.extractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ControllerUtils {
	private static final String EVENT_NAME = "ClientEvent";

	/**
	 * Returns null for files not ending in ".view.xml", and ExtractorUtils drops those; otherwise
	 * it returns a Message whose state is none, warning, perfect or error.
	 */
	public static Message extractorView(File view, ControllerConfig config) throws Exception {
		if (!view.getName().endsWith(".view.xml")) {
			return null;
		}
		Message viewMessage = new Message();
		StringBuffer jsController = new StringBuffer("");
		Document document = ViewConfigHelper.parseDocument(view);
		NodeList eventNodes = document.getElementsByTagName(EVENT_NAME);
		if (eventNodes.getLength() == 0) {
			// 无需处理
			viewMessage.setState("none");
			viewMessage.setFilePath(view.getAbsolutePath());
			return viewMessage;
		}
		// Nodes are gathered here and removed only after the loop, because the list from
		// getElementsByTagName is live and removing nodes during the loop would shift the indexes
		// and skip events.
		List<Node> extractorEventNodes = new ArrayList<Node>();
		try {
			int eventSize = eventNodes.getLength();
			for (int i = 0; i < eventNodes.getLength(); i++) {
				Node eventNode = eventNodes.item(i);
				Event event = EventUtils.parseEventNode(eventNode);
				Message eventMessage = new Message();
				eventMessage.setEventName(event.getEventName());
				eventMessage.setSignature(event.getSignature());
				eventMessage.setOwnerName(event.getOwnerName());
				if (StringUtils.isNotBlank(event.getOwnerName())) {
					// 可识别
					if (StringUtils.isNotBlank(event.getScript())) {
						// 处理
						jsController.append(event.toString());
						extractorEventNodes.add(eventNode);
						eventMessage.setEvaluation("success");
					}else{
						eventMessage.setEvaluation("noscript");
					}
				}else{
					eventMessage.setEvaluation("noowner");
				}
				viewMessage.getMessages().add(eventMessage);
			}
			// 删除处理事件节点
			for (int i = 0; i < extractorEventNodes.size(); i++) {
				Node eventNode = extractorEventNodes.get(i);
				eventNode.getParentNode().removeChild(eventNode);
			}
			// 存储js和xml
			config.setScript(jsController.toString());
			// Nothing is written, not even the XML, when no event had both an owner key and a
			// script.
			if (StringUtils.isNotBlank(config.getScript())) {
				JSHelper.storeJSFile(view, config);
				ViewConfigHelper.storeDocument(view, document);
			}
			int extractorSize = extractorEventNodes.size();
			// For example, 5 events with 3 extracted give state warning and a text reporting 3
			// handled and 2 not handled.
			if (extractorSize < eventSize) {
				// 未完全处理
				viewMessage.setState("warning");
				viewMessage.setFilePath(view.getAbsolutePath());
				viewMessage.setText("共处理 "+extractorSize+" 个事件, 有 " + (eventSize - extractorSize) + " 个事件不能处理");
				return viewMessage;
			} else{
				viewMessage.setState("perfect");
				viewMessage.setFilePath(view.getAbsolutePath());
				viewMessage.setText("共处理 "+eventSize+" 个事件");
				return viewMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			viewMessage.setState("error");
			viewMessage.setFilePath(view.getAbsolutePath());
			viewMessage.setText(e.getMessage());
			return viewMessage;
		}
	}
}

/*
 * Turns a ClientEvent DOM node into an Event. The event's name and optional signature come from
 * its own attributes, the script comes from its text, and the owner key comes from its parent
 * element. The key depends on the parent's tag: "@" forms for data types and their references and
 * validators, "view" for the view, a "#grid.#column" path for grid columns, and "#id" for any
 * other component. A null key means the event cannot be placed, and ControllerUtils reports it as
 * noowner.
 */
package com.brivavia.ide.jscontroller.extractor;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EventUtils {

	public static Event parseEventNode(Node eventNode) throws Exception {
		Event event = new Event();
		Node componentNode = eventNode.getParentNode();
		Node nameNode = null;
		Node signatureNode = null;
		if (eventNode.hasAttributes()) {
			nameNode = eventNode.getAttributes().getNamedItem("name");
			signatureNode = eventNode.getAttributes().getNamedItem("signature");
			if (nameNode != null) {
				event.setEventName(nameNode.getTextContent());
			}
			if (signatureNode != null) {
				event.setSignature(signatureNode.getTextContent());
			}
		}
		String eventKeyName = getEventKeyName(componentNode);
		event.setOwnerName(eventKeyName);
		// getTextContent joins all descendant text, so the script is the whole body of the event
		// element.
		event.setScript(eventNode.getTextContent());
		System.out.println("event:"+event);
		return event;
	}
	private static String getEventKeyName(Node node){
		String nodeName = node.getNodeName();
		if("DataType".equals(nodeName)){
			// DataType缓存 指向id
			String dataTypeName = getSimpleNodeAttr(node, "name");
			if(StringUtils.isNotBlank(dataTypeName)){
				return new StringBuilder("@").append(dataTypeName).toString();
			}
		}else if("Reference".equals(nodeName)){
			// DataType缓存 Property指向id
			String dataTypeName = getSimpleNodeAttr(node.getParentNode(),"name");
			String referenceName = getSimpleNodeAttr(node,"name");
			if(StringUtils.isNotBlank(dataTypeName)&&StringUtils.isNotBlank(referenceName)){
				return new StringBuilder("@").append(dataTypeName).append(".#").append(referenceName).toString();
			}
		}else if("Validator".equals(nodeName)){
			// DataType缓存 Property指向id
			String dataTypeName = getSimpleNodeAttr(node.getParentNode().getParentNode(),"name");
			String propertyName = getSimpleNodeAttr(node.getParentNode(),"name");
			String validateName = getSimpleNodeAttr(node,"name");
			if(StringUtils.isNotBlank(dataTypeName)&&StringUtils.isNotBlank(propertyName)&& StringUtils.isNotBlank(validateName)){
				return new StringBuilder("@").append(dataTypeName).append(".#").append(propertyName).append(".#").append(validateName).toString();
			}
		}else if("View".equals(nodeName)){
			//view缓存
			return "view";
		}else if(isDataColumn(node)){
			String columnName = getColumnName(node);
			if(StringUtils.isNotBlank(columnName)){
				String columnEventKey = getColumnEventKey(node,columnName);
				if(StringUtils.isNotBlank(columnEventKey)){
					return new StringBuilder("#").append(columnEventKey).toString();
				}
			}
		}else{
			
			// 普通组件存在id或者name，取id
			String id = getSimpleNodeAttr(node, "id");
			if (StringUtils.isNotBlank(id)) {
				return new StringBuilder("#").append(id).toString();
			}
		}
		return null;
	}

	/**
	 * Returns the text of the first child element whose name attribute equals "name": a child
	 * named "name" with text "c1" gives "c1". Returns null when there is no such child.
	 */
	private static String getColumnName(Node node) {
		NodeList properties = node.getChildNodes();
		for (int i = 0; i < properties.getLength(); i++) {
			Node propertyNode = properties.item(i);
			if (propertyNode.hasAttributes()) {
				Node keyNode = propertyNode.getAttributes().getNamedItem("name");
				if (keyNode != null && "name".equals(keyNode.getTextContent())) {
					return propertyNode.getTextContent();
				}
			}
		}
		return null;
	}
	private static boolean isDataColumn(Node node) {
		String nodeName = node.getNodeName();
		if("DataColumn".equals(nodeName)||"ColumnGroup".equals(nodeName)||"IndicatorColumn".equals(nodeName)||
				"RowSelectorColumn".equals(nodeName)||"RowNumColumn".equals(nodeName)){
			return true;
		}
		return false;
	}
	private static boolean isGrid(Node node) {
		String nodeName = node.getNodeName();
		if("Grid".equals(nodeName)||"DataGrid".equals(nodeName)){
			return true;
		}
		return false;
	}
	private static boolean isTreeGrid(Node node) {
		String nodeName = node.getNodeName();
		if("DataTreeGrid".equals(nodeName)){
			return true;
		}
		return false;
	}
	/**
	 * Returns null when the node has no attributes or lacks this one, so callers test the result
	 * with isNotBlank.
	 */
	private static String getSimpleNodeAttr(Node node,String propertyName){
		String attrValue = null;
		if (node.hasAttributes()) {
			Node property = node.getAttributes().getNamedItem(propertyName);
			if (property != null) {
				attrValue = property.getTextContent();
			}
		}
		return attrValue;
	}
	/**
	 * Walks up from a column, adding each enclosing column's name in front, until a Grid or
	 * DataGrid supplies its id. Column "c1" in group "g1" in Grid "grid1" gives "g1.#c1" and then
	 * "grid1.#g1.#c1". A nameless group, a grid without an id, a DataTreeGrid or any other parent
	 * yields null.
	 */
	private static String getColumnEventKey(Node node,String eventKeyName){
		Node parentNode = node.getParentNode();	
		if(isDataColumn(parentNode)){
			//DataColumn 有column.#
			String columnName = getColumnName(parentNode);
			if(StringUtils.isNotBlank(columnName)){
				String eventKey = getColumnEventKey(parentNode, new StringBuilder(columnName).append(".#").append(eventKeyName).toString());
				if(StringUtils.isNotBlank(eventKey)){
					return eventKey;
				}else{
					return null;
				}
			}else{
				return null;
			}
		}else if(isGrid(parentNode)){
			String id = getSimpleNodeAttr(parentNode,"id");
			if(StringUtils.isNotBlank(id)){
				return new StringBuilder(id).append(".#").append(eventKeyName).toString();
			}else{
				//不能处理
				return null;
			}
		}else if(isTreeGrid(parentNode)){
			//树型组件
			return null;
		}else{
			//不能处理
			return null;
		}
	}
}

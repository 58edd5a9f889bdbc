/*
 * SAX handler that lists the named top-level definitions of a dbm document. It keeps stacks of
 * element names and name attributes as the parse descends, and when an element closes directly
 * under the root with type Table, SqlView or CompositeTable it records a JdbcNode holding that
 * type, its name and the owning resource. startDocument clears all state, so one handler can be
 * reused for several parses.
 */
package com.brivavia.ide.addon.jdbc.feature.project;

import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * 描述：获取dbm文件中顶级节点的Handler
 * 
 */
public class DbmNodeHandler extends DefaultHandler {
	private IResource resource;// dbm文件所在的资源文件
	/**
	 * 已找到的顶级节点
	 */
	private List<JdbcNode> nodes = new ArrayList<JdbcNode>();
	/**
	 * 接受的对象名称集合
	 */
	private Set<String> NodeNames_Accept = new HashSet<String>();
	/**
	 * 节点深度
	 */
	private List<String> nodeDeep = new ArrayList<String>();
	/**
	 * 节点名称深度
	 */
	private List<String> nameDeep = new ArrayList<String>();

	public DbmNodeHandler(IResource resource) {
		this();
		this.resource = resource;
	}

	public DbmNodeHandler() {
		// Only these element names count as top-level nodes; other children of the root are
		// skipped.
		this.NodeNames_Accept.add("Table");
		this.NodeNames_Accept.add("SqlView");
		this.NodeNames_Accept.add("CompositeTable");
	}

	public List<JdbcNode> getResult() {
		return this.nodes;
	}

	public void startDocument() throws SAXException {
		// Parsing documents.
		this.nodes.clear();
		this.nodeDeep.clear();
		this.nameDeep.clear();
	}

	public void endDocument() throws SAXException {

	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// Null when the element has no name attribute, and that null becomes the node's name.
		String name = attributes.getValue("name");

		// Save Current deep
		this.nodeDeep.add(qName);
		this.nameDeep.add(name);

	}

	public void endElement(String uri, String localName, String qName) throws SAXException {

		String node = this.nodeDeep.remove(this.nodeDeep.size() - 1);
		String name = this.nameDeep.remove(this.nameDeep.size() - 1);

		// Save accepted top-level node.
		if (this.NodeNames_Accept.contains(node) && this.nodeDeep.size() == 1) {
			JdbcNode jdbcNode = JDBCFactory.eINSTANCE.createJdbcNode();
			jdbcNode.setName(name);
			jdbcNode.setType(node);
			jdbcNode.setResource(this.resource);
			nodes.add(jdbcNode);
		}

	}

}

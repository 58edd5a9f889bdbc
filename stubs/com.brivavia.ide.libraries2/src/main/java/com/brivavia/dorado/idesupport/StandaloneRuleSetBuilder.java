/* Stand-in for the web framework's runtime: builds a RuleSet from a .rules document outside the web application. */
package com.brivavia.dorado.idesupport;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import com.brivavia.dorado.idesupport.model.RuleSet;
import com.brivavia.dorado.idesupport.model.RuleSetReader;

public class StandaloneRuleSetBuilder {

	public static RuleSet getRuleSet(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setExpandEntityReferences(false);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return RuleSetReader.read(factory.newDocumentBuilder().parse(in).getDocumentElement());
	}
}

/*
 * Decides from parsed XML properties whether content counts as a view configuration, leaving
 * stream description to the inherited describer.
 */
package com.brivavia.ide.view.editor.xml.content;

import com.brivavia.ide.common.editor.xml.content.DoradoXMLContentDescriber;

import java.io.InputStream;
import java.util.Map;

import org.eclipse.core.runtime.content.IContentDescription;
import org.xml.sax.InputSource;

public class ViewXMLContentDescriber extends DoradoXMLContentDescriber {
	
	@Override
	public int describe(InputStream input, IContentDescription description) {
		return super.describe(input, description);
	}
	
	public int checkCriteria(InputSource input, Map properties) {
		// With no elements to find, any content is reported VALID.
		if (elementsToFind == null) {
			return VALID;
		}
		boolean matched = false;
		// A missing or empty rootElement leaves matched false, so the result is INDETERMINATE.
		if (properties.get("rootElement") != null && !"".equals(properties.get("rootElement"))) {
			for (int i = 0; i < elementsToFind.length; i++) {
				String clientType = (String) properties.get("clientType");
				matched |= elementsToFind[i].matches(clientType);
			}
			// Needs a clientType match and a rootElement of exactly ViewConfig; rootElement Model
			// fails even if clientType matches.
			matched &= (properties.get("rootElement").equals("ViewConfig"));
		}
		return matched ? VALID : INDETERMINATE;
	}
	
}

/*
 * Expression property tester that is true when a file's XML root element is named "ViewConfig". It
 * opens the file's model for reading and reads the root element's name. Each model it obtains is
 * released again.
 */
package com.brivavia.ide.ui.navigator.tester;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IFile;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.sse.core.internal.provisional.IModelManager;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Element;

public class DoradoXMLResourcePropertyTester extends PropertyTester {
	/**
	 * The only property name this tester handles; any other name yields false.
	 */
	public static final String ROOT_ELEMENT="rootElement";
	
	@Override
	public boolean test(Object receiver, String property,Object[] args, Object expectedValue) {
		if(ROOT_ELEMENT.equals(property) && receiver!=null){
			if(receiver instanceof IFile){
				IFile resource = (IFile)receiver;	
				IStructuredModel model = null;
				IModelManager manager = StructuredModelManager.getModelManager();
				try {
					// If loading fails, the trace is printed and model stays null, so the test
					// falls through to false.
					model = manager.getModelForRead(resource);
				} catch (Exception e) {
					e.printStackTrace();
				} 
				IDOMModel xmlModel=(model instanceof IDOMModel)?(IDOMModel)model:null;
				if(xmlModel!=null){
					IDOMDocument document=xmlModel.getDocument();
					if(document!=null){
						Element root=document.getDocumentElement();
						String nodeName=(root!=null)?root.getNodeName():null;
						// The name is captured before the model is released, so releasing cannot
						// affect the comparison.
						xmlModel.releaseFromRead();
						// getNodeName returns the qualified name, so a prefixed root such as
						// "v:ViewConfig" does not match, and the case must be exact.
						if(nodeName!=null && nodeName.equals("ViewConfig")){
							return true;
						}
					}else{
						xmlModel.releaseFromRead();
					}
				}else if(model!=null){
					// A model that is not an XML DOM model is still released before returning
					// false.
					model.releaseFromRead();
				}
			}
		}
		return false;
	}

}

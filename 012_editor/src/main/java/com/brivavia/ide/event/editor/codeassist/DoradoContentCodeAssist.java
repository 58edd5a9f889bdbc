/*
 * Process-wide store for code-assist data that the readers fill in. The getters return the live
 * maps, so callers read from them and write into them directly.
 */
package com.brivavia.ide.event.editor.codeassist;

import java.util.HashMap;
import java.util.Map;

public class DoradoContentCodeAssist {
    /**
     * Keyed by symbol name and holds both global keyword entries and whole per-file objects.
     */
    Map keyWordsCodeAssist = new HashMap();
    Map globalMethodsCodeAssist = new HashMap();
	Map attributesCodeAssist = new HashMap();
	/**
	 * Keyed by object name, and each value is that object's methods array.
	 */
	Map methodsCodeAssist = new HashMap();
	Map propertiesAssist = new HashMap();
    
    /**
     * Created eagerly when the class loads and shared by every caller of getInstance.
     */
    public static DoradoContentCodeAssist instance = new DoradoContentCodeAssist();
	private DoradoContentCodeAssist(){}
	public static DoradoContentCodeAssist getInstance(){
		return instance;
	}
	public Map getKeyWordsCodeAssist() {
		return keyWordsCodeAssist;
	}
    
    
	public Map getMethodsCodeAssist() {
		return methodsCodeAssist;
	}
	public Map getPropertiesAssist() {
		return propertiesAssist;
	}
	public Map getGlobalMethodsCodeAssist() {
		return globalMethodsCodeAssist;
	}
	public Map getAttributesCodeAssist() {
		return attributesCodeAssist;
	}
}

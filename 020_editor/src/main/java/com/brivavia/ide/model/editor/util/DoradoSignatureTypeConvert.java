/*
 * Maps a JDT field's declared type to a type name. convertClassType reduces the signature to a
 * simple name for primitives, wrapper classes, String and Date, or null otherwise.
 * convertDoradoType then returns the name of the first base data type from ModelQuery whose
 * matchType equals that name, or the simple name itself when none matches.
 */
package com.brivavia.ide.model.editor.util;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.util.IDoradoSignatureType;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.internal.core.SourceField;

public class DoradoSignatureTypeConvert implements IDoradoSignatureType{
	/**
	 * Example: a field declared as java.util.Date gives "Date"; a base data type with matchType
	 * "Date" supplies its name, otherwise "Date" is returned.
	 */
	public static String convertDoradoType(IField iField,IAdaptable adapter){
		String s = convertClassType(iField);
		if (s!=null){
			Collection collection = ModelQuery.queryBaseDataType(adapter);
			for (Iterator iterator=collection.iterator();iterator.hasNext();){
				EObject eObject = (EObject)iterator.next();
				if (DoradoECoreUtils.eGet(eObject, "matchType").equals(s)){
					return (String)DoradoECoreUtils.eGet(eObject, "name");
				}
			}
		}
		return s;
	}
	public static String convertClassType(IField iField){
		String fieldType=null;
		try {
			if (iField instanceof SourceField){
				// Source fields print unresolved names such as String, while binary fields print
				// qualified ones such as java.lang.String, so both forms are accepted below.
				fieldType = Signature.toString(iField.getTypeSignature());
			}else{
				fieldType = Signature.toString(iField.getTypeSignature());
			}
			if (ArrayUtils.contains(JAVA_BASIC_DATA_TYPES,fieldType)){
				return fieldType;
			}else if(ArrayUtils.contains(JAVA_BASIC_DATA_TYPE_OBJECTS,fieldType)){
				return fieldType;
			}else if(ArrayUtils.contains(JAVA_BASIC_DATA_TYPE_OBJECTS_WITH_PACKAGE,fieldType)){
				// Keeps only the text after the last dot, turning a qualified wrapper name into
				// its simple name.
				return StringUtils.substringAfterLast(fieldType, ".");
			}else if(fieldType.equals("String")||fieldType.equals("java.lang.String")){
				return "String";
			}else if(fieldType.equals("Date")||fieldType.equals("java.util.Date")){
				return "Date";
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (JavaModelException e) {
			e.printStackTrace();
		}
		return null;
	}
}

/*
 * Checks DoradoFigureMetaInfoUtil in both directions. It reads the meta attribute's "key:value"
 * pairs, separated by ";", into a FigureMeta and writes a FigureMeta back into that text.
 */
package com.brivavia.ide.common.editor.figure.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;

class DoradoFigureMetaInfoUtilTest {

	/**
	 * Builds a new class, package and instance on each call, with a single string attribute named
	 * meta.
	 */
	private static EObject dataType(String meta) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName("DataType");
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName("meta");
		attribute.setEType(EcorePackage.Literals.ESTRING);
		eClass.getEStructuralFeatures().add(attribute);
		// EcoreUtil.create needs the class's package to find a factory.
		EcoreFactory.eINSTANCE.createEPackage().getEClassifiers().add(eClass);
		EObject eObject = EcoreUtil.create(eClass);
		eObject.eSet(attribute, meta);
		return eObject;
	}

	@Test
	void parsesAndWritesTheMetaAttribute() {
		// The values for child and color contain commas, yet each is read whole, because the pairs
		// are split at ";".
		String meta = "x:40;y:25;child:A,B;color:6,91,196;collapse:true";
		FigureMeta figureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(dataType(meta));
		assertEquals("40", figureMeta.getX());
		assertEquals("25", figureMeta.getY());
		assertEquals("A,B", figureMeta.getChild());
		assertEquals("6,91,196", figureMeta.getColor());
		assertEquals("true", figureMeta.getCollapse());
		// Writing back gives exactly the input text, so the keys come out in the order x, y,
		// child, color, collapse.
		assertEquals(meta, DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureMeta));
	}

	@Test
	void missingValuesStayNullAndAreNotWritten() {
		FigureMeta figureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(dataType(null));
		assertNull(figureMeta.getX());
		figureMeta.setY("7");
		// An empty child is left out of the output, like a null one, so the text is only "y:7".
		figureMeta.setChild("");
		assertEquals("y:7", DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureMeta));
		// A part without a colon and an unknown key z do not stop y from being read as "7".
		assertEquals("7", DoradoFigureMetaInfoUtil.getFigureMetaInfo(dataType("bad;y:7;z:1")).getY());
	}
}

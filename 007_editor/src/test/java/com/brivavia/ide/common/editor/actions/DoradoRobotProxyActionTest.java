/*
 * Tests robot actions built from descriptors. Every interface the action needs is a
 * java.lang.reflect.Proxy that answers one or two method names and returns null for all other
 * calls. The first test runs DoradoRobotProxyAction twice on a dynamic Ecore object and checks
 * which parameters it collects each time. The second checks that DataTypeReflectionAdvanceAction
 * picks the DataType node out of a response. The third checks that a remote robot without a class
 * runs without throwing.
 */
package com.brivavia.ide.common.editor.actions;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brivavia.ide.core.actions.provider.IDoradoActionContentProvider;
import com.brivavia.ide.extension.actions.IDoradoExtensionAction;
import com.brivavia.ide.extension.provider.IDoradoExtensionActionProvider;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class DoradoRobotProxyActionTest {

	/**
	 * Creates an instance of the dynamic class and sets its two string features by name. The class
	 * must already be in a package, or EcoreUtil.create has no factory to use.
	 */
	private static EObject dataType(EClass eClass, String name, String matchType) {
		EObject eObject = EcoreUtil.create(eClass);
		eObject.eSet(eClass.getEStructuralFeature("name"), name);
		eObject.eSet(eClass.getEStructuralFeature("matchType"), matchType);
		return eObject;
	}

	@Test
	void sendsOnlyTheParametersOfTheCurrentSelection() {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName("DataType");
		for (String name : new String[] { "name", "matchType" }) {
			EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
			attribute.setName(name);
			attribute.setEType(EcorePackage.Literals.ESTRING);
			eClass.getEStructuralFeatures().add(attribute);
		}
		// EcoreUtil.create takes its factory from the class's package, so the class is put into a
		// new package before any instance is made.
		EcoreFactory.eINSTANCE.createEPackage().getEClassifiers().add(eClass);
		EObject order = dataType(eClass, "Order", "demo.Order");
		// item is given an empty name and is not added to the resource; only order is.
		EObject item = dataType(eClass, "", "demo.Item");
		Resource resource = new ResourceImpl();
		resource.getContents().add(order);
		// A one-element array lets the anonymous adapter keep seeing the current selection after
		// the test replaces it before the second run.
		ISelection[] selection = { new StructuredSelection(order) };
		IAdaptable input = new IAdaptable() {
			public <T> T getAdapter(Class<T> adapter) {
				// Answers ISelection and Resource and gives null for any other type; Class.cast
				// passes null through.
				return adapter.cast(adapter == ISelection.class ? selection[0] : adapter == Resource.class ? resource : null);
			}
		};
		Object robot = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IDoradoExtensionAction.class, IDoradoRobotAction.class },
				(proxy, method, args) -> method.getName().equals("getParamerters") ? new String[] { "name", "matchType" } : null);
		Object descriptor = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IDoradoExtensionActionProvider.class },
				(proxy, method, args) -> method.getName().equals("getInput") ? input
						: method.getName().equals("getActionInstance") ? robot : null);
		// No editor part is given; the action reaches the selection and resource only through the
		// descriptor's input.
		DoradoRobotProxyAction action = new DoradoRobotProxyAction(null, selection[0], descriptor);

		action.run();
		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("name", "Order");
		expected.put("matchType", "demo.Order");
		// The copy into a LinkedHashMap lets Map.equals compare entries whatever type parameterMap
		// is declared with.
		assertEquals(expected, new LinkedHashMap<Object, Object>(action.parameterMap));

		selection[0] = new StructuredSelection(item);
		action.run();
		// Expects matchType alone for item, so neither Order's values from the first run nor
		// item's empty name may appear in the map.
		assertEquals(Map.of("matchType", "demo.Item"), new LinkedHashMap<Object, Object>(action.parameterMap));
	}

	@Test
	void readsTheDataTypeOfTheServersAnswer() {
		DataTypeReflectionAdvanceAction robot = new DataTypeReflectionAdvanceAction();
		robot.setResponse("<Response><DataType name=\"Order\" matchType=\"demo.Order\"><PropertyDef name=\"id\" dataType=\"long\"/></DataType></Response>");
		// The response holds one DataType whose matchType is "demo.Order", and the node returned
		// must be that element.
		assertEquals("demo.Order", ((Element) robot.getResponseDataTypeNode()).getAttribute("matchType"));
		robot.setResponse("<Response/>");
		// A response without a DataType gives null, not an exception.
		assertNull(robot.getResponseDataTypeNode());
	}

	@Test
	void aRemoteRobotWithoutAClassDoesNothing() {
		// A remote robot whose name the factory does not map: its provider has no class.
		Object descriptor = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IDoradoActionContentProvider.class },
				(proxy, method, args) -> method.getName().equals("getRobotName") ? "entity-fields" : null);
		// The selection is empty and the descriptor answers only getRobotName, so run has no input
		// or action instance to work with.
		DoradoRobotProxyAction action = new DoradoRobotProxyAction(null, StructuredSelection.EMPTY, descriptor);
		assertDoesNotThrow(action::run);
	}
}

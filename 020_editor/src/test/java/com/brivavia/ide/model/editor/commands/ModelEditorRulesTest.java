/*
 * Runs the model editor's commands, edit parts, policies and queries against model XML that has
 * been parsed into rule-built EObjects. Each test calls load, which builds a rules config in the
 * temp directory, parses a <Model> around the given body and returns the top-level "Model-Element"
 * children in document order, so tests pick elements by position. Most tests execute a command,
 * check attributes and the "meta" figure string, then undo and check that the earlier values come
 * back. The helpers part, link, reconnect and field build edit parts, connections and an IField
 * without any viewer or workspace. rulesConfig is set by load, so every test that creates elements
 * must call load first.
 */
package com.brivavia.ide.model.editor.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.ide.classloader.DoradoURLClassLoader;
import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.common.editor.palette.DoradoCreationFactory;
import com.brivavia.ide.common.editor.part.connection.InheritanceConnection;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.model.ModelFile;
import com.brivavia.ide.model.editor.part.DataTypeEditPart;
import com.brivavia.ide.model.editor.part.InnerDataTypeEditPart;
import com.brivavia.ide.model.editor.part.LookupEditPart;
import com.brivavia.ide.model.editor.part.connection.InheritanceConnectionEditPart;
import com.brivavia.ide.model.editor.policy.PropertyDefinitionEditPolicy;
import com.brivavia.ide.model.editor.properties.edit.support.ModelPropertyEditingSupport;
import com.brivavia.ide.model.editor.util.DoradoSignatureTypeConvert;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImpl;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImplTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.jdt.core.IField;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules under the model diagram, run on a model file loaded against the stand-in runtime's rules. */
class ModelEditorRulesTest {
	/**
	 * JUnit gives each test a fresh directory, and config writes its generated rules home under
	 * it.
	 */
	@TempDir
	File dir;
	/**
	 * Each load call replaces this, and tests that create new elements through
	 * DoradoECoreUtils.create read it afterwards.
	 */
	DoradoRulesConfig rulesConfig;

	/**
	 * An empty body still builds the rules config and just returns an empty list.
	 */
	List<?> load(String body) throws Exception {
		rulesConfig = ModelXMLResourceImplTest.config(dir);
		ModelXMLResourceImpl resource = new ModelXMLResourceImpl(ModelXMLResourceImplTest.adapter(rulesConfig));
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Model>" + body + "</Model>\n";
		resource.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), resource.getOptions(null));
		return DoradoECoreUtils.getChildrenByClassName(resource.getContents().get(0), "Model-Element");
	}

	@Test
	void movingANodeRewritesOnlyItsPositionInMeta() throws Exception {
		// The meta string packs position, child list and color as semicolon-separated key:value
		// pairs, and moving the node must change only x and y.
		EObject dataType = (EObject) load("<DataType name=\"A\" meta=\"x:40;y:25;child:B,C;color:6,91,196\"/>").get(0);
		// Rectangle(120, 75, 100, 50) gives x 120 and y 75 in meta; width and height are not
		// checked.
		ModelElementSetConstraintCommand move = new ModelElementSetConstraintCommand(dataType, new ChangeBoundsRequest(),
				new Rectangle(120, 75, 100, 50));
		move.execute();
		FigureMeta meta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(dataType);
		assertEquals("120", meta.getX());
		assertEquals("75", meta.getY());
		assertEquals("B,C", meta.getChild());
		// Undo restores x to 40 while the child list stays B,C.
		move.undo();
		meta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(dataType);
		assertEquals("40", meta.getX());
		assertEquals("B,C", meta.getChild());
	}

	@Test
	void inheritanceLinkAddsToTheParentListAndTheParentsChildList() throws Exception {
		// A starts with parent C and B's meta child list is D, so linking A to B must touch both
		// lists.
		List<?> types = load("<DataType name=\"A\" parent=\"C\"/><DataType name=\"B\" meta=\"x:1;y:2;child:D\"/><DataType name=\"C\"/>");
		EObject a = (EObject) types.get(0), b = (EObject) types.get(1);
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setSourceEditPart(part(a));
		request.setTargetEditPart(part(b));
		// The command is built on the source A and gets its target through setTarget, which
		// canExecute then checks.
		InheritanceConnectionCreateCommand link = new InheritanceConnectionCreateCommand(a, request);
		link.setTarget(b);
		assertTrue(link.canExecute());
		link.execute();
		// New names are appended after the existing ones: "C" becomes "C,B" and the child list "D"
		// becomes "D,A".
		assertEquals("C,B", DoradoECoreUtils.eGet(a, "parent"));
		assertEquals("D,A", DoradoFigureMetaInfoUtil.getFigureMetaInfo(b).getChild());
		// Execute also adds one connection to the source edit part made by part.
		assertEquals(1, ((DataTypeEditPart) request.getSourceEditPart()).getModelSourceConnections().size());
		assertEquals(2, new ModelQuery().queryDataTypeByParent(a.eContainer(), "C,B").size());
		link.undo();
		assertEquals("C", DoradoECoreUtils.eGet(a, "parent"));
		assertEquals("D", DoradoFigureMetaInfoUtil.getFigureMetaInfo(b).getChild());
		// Undo takes the connection off the target edit part as well.
		assertTrue(((DataTypeEditPart) request.getTargetEditPart()).getModelTargetConnections().isEmpty());
		// Once the target is A itself, source and target are the same and canExecute reports
		// false.
		link.setTarget(a);
		assertFalse(link.canExecute());
	}

	/**
	 * Wires a connection into the model and into both edit parts' connection lists, so delete and
	 * reconnect commands find it from either end; getSource and getTarget are overridden because
	 * the part has no viewer to set them.
	 */
	static InheritanceConnectionEditPart link(final DataTypeEditPart source, final DataTypeEditPart target) {
		InheritanceConnection connection = new InheritanceConnection();
		connection.setSource((EObject) source.getModel());
		connection.setTarget((EObject) target.getModel());
		source.getModelSourceConnections().add(connection);
		target.getModelTargetConnections().add(connection);
		InheritanceConnectionEditPart part = new InheritanceConnectionEditPart() {
			public EditPart getSource() { return source; }
			public EditPart getTarget() { return target; }
		};
		part.setModel(connection);
		return part;
	}

	/**
	 * The new end goes in as the request's target edit part; callers then say which end moves with
	 * setNewTargetEditPart or setNewSourceEditPart.
	 */
	InheritanceConnectionReconnectCommand reconnect(InheritanceConnectionEditPart link, DataTypeEditPart newEnd) {
		ReconnectRequest request = new ReconnectRequest();
		request.setConnectionEditPart(link);
		request.setTargetEditPart(newEnd);
		return new InheritanceConnectionReconnectCommand((InheritanceConnection) link.getModel(), request);
	}

	@Test
	void deletingOrMovingAnInheritanceLinkKeepsTheOtherParentsWholeNamed() throws Exception {
		// The names share letters (AB, B, BA, A), so replacing the text "B" inside "AB,B" would
		// also damage "AB"; the asserts check that only whole comma-separated names change.
		List<?> types = load("<DataType name=\"AB\" meta=\"child:A\"/><DataType name=\"B\" meta=\"child:BA,A\"/><DataType name=\"A\" parent=\"AB,B\"/>"
				+ "<DataType name=\"BA\" parent=\"B\"/><DataType name=\"X\"/><DataType name=\"N\" parent=\"AB\"/>");
		EObject b = (EObject) types.get(1), a = (EObject) types.get(2), n = (EObject) types.get(5);
		DataTypeEditPart pa = part(a), pb = part(b);
		// Deleting A to B turns A's parent "AB,B" into "AB" and B's child list "BA,A" into "BA".
		new InheritanceConnectionDeleteCommand(link(pa, pb)).execute();
		assertEquals("AB", DoradoECoreUtils.eGet(a, "parent"));
		assertEquals("BA", DoradoFigureMetaInfoUtil.getFigureMetaInfo(b).getChild());
		assertTrue(pa.getModelSourceConnections().isEmpty());

		// The order is reversed to "B,AB" so that the reconnect has to replace the first name.
		DoradoECoreUtils.eSet(a, "parent", "B,AB");
		DataTypeEditPart px = part((EObject) types.get(4));
		InheritanceConnectionReconnectCommand toX = reconnect(link(pa, pb), px);
		toX.setNewTargetEditPart(px);
		// Moving the target from B to X keeps its place in the list: "B,AB" becomes "X,AB".
		toX.execute();
		assertEquals("X,AB", DoradoECoreUtils.eGet(a, "parent"));

		DataTypeEditPart pn = part(n);
		// Moving the source of the A to X link over to N drops X from A ("X,AB" becomes "AB") and
		// appends it to N's "AB", giving "AB,X".
		InheritanceConnectionReconnectCommand fromN = reconnect(link(pa, px), pn);
		fromN.setNewSourceEditPart(pn);
		fromN.execute();
		assertEquals("AB", DoradoECoreUtils.eGet(a, "parent"));
		assertEquals("AB,X", DoradoECoreUtils.eGet(n, "parent"));
	}

	@Test
	void renamingADataTypeRenamesItInTheInheritanceListsAndUndoRestoresThem() throws Exception {
		// C is named in D's parent and in A's child list "B,C", and the rename must rewrite both.
		List<?> types = load("<DataType name=\"A\" meta=\"x:1;y:2;child:B,C\"/><DataType name=\"B\" parent=\"A\"/>"
				+ "<DataType name=\"C\" parent=\"X,A\" meta=\"child:D\"/><DataType name=\"D\" parent=\"C\"/>");
		EObject a = (EObject) types.get(0), c = (EObject) types.get(2);
		DataTypeDirectEditCommand rename = new DataTypeDirectEditCommand();
		rename.setElement(c);
		rename.setName("Order");
		rename.execute();
		assertEquals("Order", DoradoECoreUtils.eGet(types.get(3), "parent"));
		assertEquals("B,Order", DoradoFigureMetaInfoUtil.getFigureMetaInfo(a).getChild());
		// Undo restores C's name and both lists, and B's parent "A" must stay as it was
		// throughout.
		rename.undo();
		assertEquals("C", DoradoECoreUtils.eGet(c, "name"));
		assertEquals("C", DoradoECoreUtils.eGet(types.get(3), "parent"));
		assertEquals("B,C", DoradoFigureMetaInfoUtil.getFigureMetaInfo(a).getChild());
		assertEquals("A", DoradoECoreUtils.eGet(types.get(1), "parent"));
	}

	@Test
	void aSpringDataProviderAndResolverKeepTheirTypeWhenCreated() throws Exception {
		// The model is reached through the first DataType's container so that the created elements
		// get the rules for model children.
		EObject model = ((EObject) load("<DataType name=\"A\"/>").get(0)).eContainer();
		// Each created class carries its own type value: spring for the two Spring classes and
		// direct for DirectDataProvider.
		assertEquals("spring", DoradoECoreUtils.eGet(DoradoECoreUtils.create(rulesConfig, model, "SpringDataProvider"), "type"));
		assertEquals("spring", DoradoECoreUtils.eGet(DoradoECoreUtils.create(rulesConfig, model, "SpringDataResolver"), "type"));
		assertEquals("direct", DoradoECoreUtils.eGet(DoradoECoreUtils.create(rulesConfig, model, "DirectDataProvider"), "type"));
	}

	@Test
	void theDataTypeDrawersToolsDroppedOnAPropertyDefRowGoToItsDataType() throws Exception {
		PropertyDefinitionEditPolicy policy = new PropertyDefinitionEditPolicy(null);
		policy.setHost(part((EObject) load("<DataType name=\"A\"/>").get(0)));
		CreateRequest request = new CreateRequest();
		request.setFactory(new DoradoCreationFactory("PropertyDef", "BasePropertyDef"));
		// A factory for a PropertyDef gives no target, while a factory holding a created DataType
		// is sent to the host DataType part.
		assertNull(policy.getTargetEditPart(request));
		request = new CreateRequest();
		request.setFactory(new DoradoCreationFactory(DoradoECoreUtils.create(rulesConfig, "DataType"), "DataType"));
		assertSame(policy.getHost(), policy.getTargetEditPart(request));
	}

	@Test
	void aPropertyDefTakesAnInnerDataTypeOnDemandThatShowsItsPropertyDefs() throws Exception {
		EObject dataType = (EObject) load("<DataType name=\"A\"/>").get(0);
		EObject propertyDef = DoradoECoreUtils.create(rulesConfig, dataType, "BasePropertyDef");
		// A fresh BasePropertyDef has no inner data type until one is created and set explicitly.
		assertNull(DoradoECoreUtils.eGet(propertyDef, "PropertyDefDataType"));
		EObject inner = DoradoECoreUtils.create(rulesConfig, propertyDef, "PropertyDefDataType");
		propertyDef.eSet(DoradoECoreUtils.getFeature(propertyDef, "PropertyDefDataType"), inner);
		DoradoECoreUtils.createChild(inner, DoradoECoreUtils.create(rulesConfig, inner, "BasePropertyDef"));
		// The anonymous subclass exposes the protected getModelChildren; an inner type that holds
		// one BasePropertyDef must show exactly one child.
		var part = new InnerDataTypeEditPart(null) {
			List<?> children() {
				return getModelChildren();
			}
		};
		part.setModel(inner);
		assertEquals(1, part.children().size());
	}

	@Test
	void redoPutsBackThePropertyDefThatUndoTookAway() throws Exception {
		EObject dataType = (EObject) load("<DataType name=\"A\"/>").get(0);
		DataTypeElementCreateCommand create = new DataTypeElementCreateCommand(dataType, "BasePropertyDef", new IAdaptable() {
			public <T> T getAdapter(Class<T> type) {
				// Class.cast throws ClassCastException if this is asked for any type that the
				// rules config is not.
				return type.cast(rulesConfig);
			}
		});
		create.execute();
		Object added = DoradoECoreUtils.getChildrenByClassName(dataType, "DataType-Element").get(0);
		create.undo();
		create.redo();
		// Redo must put back the same EObject instance, which assertSame checks, and not a newly
		// created one.
		assertSame(added, DoradoECoreUtils.getChildrenByClassName(dataType, "DataType-Element").get(0));
	}

	/** The Properties view keeps a property the rules mark primitive as its XML attribute, in one undoable step. */
	@Test
	void thePropertiesViewWritesAPrimitivePropertyAsItsAttribute() throws Exception {
		EObject dataType = (EObject) load("<DataType name=\"A\"><PropertyDef name=\"p1\"/></DataType>").get(0);
		EObject propertyDef = (EObject) DoradoECoreUtils.getChildrenByClassName(dataType, "DataType-Element").get(0);
		// An EMF editing domain with a basic command stack collects the property edits, so undo
		// can be checked afterwards.
		final EditingDomain domain = new AdapterFactoryEditingDomain(new ReflectiveItemProviderAdapterFactory(), new BasicCommandStack());
		IAdaptable adapter = new IAdaptable() {
			public <T> T getAdapter(Class<T> type) {
				// EditingDomain and Resource requests get the domain and the loaded resource;
				// every other type gets the rules config.
				Object adapter = type == EditingDomain.class ? domain : type == Resource.class ? propertyDef.eResource() : rulesConfig;
				return type.cast(adapter);
			}
		};
		// The viewer is given a null Tree, and emptying hookControl and refresh means no SWT
		// widget is needed.
		TreeViewer viewer = new TreeViewer((Tree) null) {
			protected void hookControl(Control control) {
			}

			public void refresh() {
			}
		};
		new ModelPropertyEditingSupport(adapter, new StructuredSelection(propertyDef), viewer)
				.setNewValue(DoradoECoreUtils.getFeature(propertyDef, "label"), "Number", null);
		new ModelPropertyEditingSupport(adapter, new StructuredSelection(dataType), viewer)
				.setNewValue(rulesConfig.getMetaOfModel(dataType).getRule().getProperty("label"), "Order", null);
		new ModelPropertyEditingSupport(adapter, new StructuredSelection(propertyDef), viewer)
				.setNewValue(DoradoECoreUtils.getFeature(propertyDef, "name"), "orderNumber", null);
		// The PropertyDef label is read as the value of a property reference, while the DataType
		// label set through its rule property is read straight as an attribute.
		assertEquals("Number", DoradoECoreUtils.eGet(DoradoECoreUtils.getPropertyRefercence(propertyDef, "label"), "value"));
		assertEquals("Order", DoradoECoreUtils.eGet(dataType, "label"));
		assertEquals("orderNumber", DoradoECoreUtils.eGet(propertyDef, "name"));
		// A single undo on the stack reverts only the last edit, so the name goes back to p1.
		domain.getCommandStack().undo();
		assertEquals("p1", DoradoECoreUtils.eGet(propertyDef, "name"));
	}

	@Test
	void aLookupRowSeesItsValidator() throws Exception {
		EObject lookup = (EObject) DoradoECoreUtils.getChildrenByClassName((EObject) load("<DataType name=\"A\"><Lookup name=\"lk1\"/></DataType>")
				.get(0), "DataType-Element").get(0);
		// Adding a RequiredValidator child must make hasValidator report true for the lookup.
		DoradoECoreUtils.createChild(lookup, DoradoECoreUtils.create(rulesConfig, lookup, "RequiredValidator"));
		assertTrue(new LookupEditPart(null).hasValidator(lookup));
	}

	@Test
	void aModelFileUnderComOnTheClassPathIsReadOnce() throws Exception {
		// This call only sets rulesConfig, and its empty list is ignored.
		load("");
		// an empty extension registry: no model query conditions are contributed
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, null, null);
		// Extension lookups made through the default registry provider now get the empty registry.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		File classes = new File(dir, "classes");
		// Writes one model file with a single dtOrder DataType under com/demo in a folder that
		// becomes the class loader's only URL.
		new File(classes, "com/demo").mkdirs();
		Files.write(new File(classes, "com/demo/Order.model.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Model>\n"
				+ "\t<DataType name=\"dtOrder\"/>\n</Model>\n").getBytes(StandardCharsets.UTF_8));
		final DoradoURLClassLoader loader = new DoradoURLClassLoader(new URL[] { classes.toURI().toURL() });
		IAdaptable adapter = new IAdaptable() {
			public <T> T getAdapter(Class<T> type) {
				// Only the class loader and the rules config are answered; any other type gets
				// null.
				return type == DoradoURLClassLoader.class ? type.cast(loader) : type == DoradoRulesConfig.class ? type.cast(rulesConfig) : null;
			}
		};
		List<?> found = (List<?>) ModelQuery.queryModelElementByEMFFromClassPath(adapter, new String[] { "DataType" });
		// The file that is found must list exactly its one DataType, not a duplicated entry.
		assertEquals(1, ((ModelFile) found.get(0)).getElements().size());
	}

	@Test
	void aFileThatLoadsWithNoContentsHasNoDataTypes() throws Exception {
		// A config with no rule set: the file holds a DataType but loads with no contents, so both
		// query forms return empty lists.
		DoradoRulesConfig noRules = new DoradoRulesConfig(null, Boolean.FALSE);
		noRules.initialize();
		File file = new File(dir, "Order.model.xml");
		Files.write(file.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Model><DataType name=\"A\"/></Model>\n".getBytes(StandardCharsets.UTF_8));
		IAdaptable adapter = ModelXMLResourceImplTest.adapter(noRules);
		assertTrue(ModelQuery.queryModelElementFromFile(adapter, file, "DataType").isEmpty());
		// This second form hands the query a resource bound to the file URI, with the adapter set
		// through setInput.
		ModelXMLResourceImpl resource = new ModelXMLResourceImpl(URI.createFileURI(file.getAbsolutePath()));
		resource.setInput(adapter);
		assertTrue(ModelQuery.queryModelElementFromFile(adapter, resource, "DataType").isEmpty());
	}

	@Test
	void javaFieldTypesMapToDataTypeNames() {
		// These are JDT type signatures: "I" is the primitive int, a Q-prefixed name is unresolved
		// and maps to its simple name, and a generic List maps to null.
		assertEquals("int", DoradoSignatureTypeConvert.convertClassType(field("I")));
		assertEquals("Integer", DoradoSignatureTypeConvert.convertClassType(field("Qjava.lang.Integer;")));
		assertEquals("BigDecimal", DoradoSignatureTypeConvert.convertClassType(field("QBigDecimal;")));
		assertEquals("String", DoradoSignatureTypeConvert.convertClassType(field("Qjava.lang.String;")));
		assertEquals("Date", DoradoSignatureTypeConvert.convertClassType(field("Qjava.util.Date;")));
		assertNull(DoradoSignatureTypeConvert.convertClassType(field("QList<QString;>;")));
	}

	/**
	 * The part gets a null constructor argument and an empty refresh, so setModel works without a
	 * viewer.
	 */
	static DataTypeEditPart part(EObject model) {
		DataTypeEditPart part = new DataTypeEditPart(null) {
			public void refresh() {
			}
		};
		part.setModel(model);
		return part;
	}

	/**
	 * The proxy answers getTypeSignature with the given string and returns null for every other
	 * method, which throws NullPointerException for any method with a primitive return type.
	 */
	static IField field(final String signature) {
		return (IField) Proxy.newProxyInstance(IField.class.getClassLoader(), new Class[] { IField.class },
				(proxy, method, args) -> method.getName().equals("getTypeSignature") ? signature : null);
	}
}

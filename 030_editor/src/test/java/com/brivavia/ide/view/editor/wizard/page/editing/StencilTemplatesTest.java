/*
 * For each stencil declared in three sibling modules' plugin.xml, makes its class, fills every
 * info reflectively, renders each template with Velocity and checks the text: view templates must
 * load through the rules config with no errors or warnings, Java templates must start with the
 * fixed package and declare the fixed class. fill mirrors how the wizard pages set fields, using
 * ToggleEditingSupport to build column elements, and load is also used by other tests to parse a
 * view string against a config.
 */
package com.brivavia.ide.view.editor.wizard.page.editing;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.stencil.IDoradoStencil;
import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImplTest;
import com.brivavia.ide.view.editor.wizard.model.ColumnField;
import com.brivavia.ide.view.editor.xml.DoradoXmlResource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every stencil registered by the stencil bundles, with its infos filled as the wizard's pages fill
 * them, renders view files that load through the rules model, and Java files for the chosen class.
 */
public class StencilTemplatesTest {
	@TempDir
	File dir;

	@Test
	void everyRegisteredStencilRendersFilesThatLoad() throws Exception {
		DoradoRulesConfig config = ModelXMLResourceImplTest.config(dir);
		// A default engine: templates are read here and handed to evaluate as readers, so no
		// resource loader setup is needed.
		VelocityEngine engine = new VelocityEngine();
		engine.init();
		int views = 0;
		// Paths are relative to the working directory, the 030_editor module, so these modules
		// must sit beside it.
		for (String module : new String[] { "024_stencil", "025_hibernate", "026_standard" }) {
			File base = new File("../" + module + "/src/main/resources");
			NodeList stencils = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(base, "plugin.xml"))
					.getElementsByTagName("stencil");
			for (int i = 0; i < stencils.getLength(); i++) {
				Element stencil = (Element) stencils.item(i);
				String name = stencil.getAttribute("name");
				// Every stencil class must have a public no-argument constructor.
				IDoradoStencil s = (IDoradoStencil) Class.forName(stencil.getAttribute("class")).getDeclaredConstructor().newInstance();
				int infos = s.getStencilInfos().size();
				// The size must not change on a second call; the loop below calls again, and the
				// infos it fills are the ones put in the context.
				assertEquals(infos, s.getStencilInfos().size(), name + ": infos repeat when asked again");
				VelocityContext context = new VelocityContext();
				for (StencilInfo info : s.getStencilInfos()) {
					fill(info);
					// Each info sits under its own variable name, which is how the templates reach
					// it.
					context.put(info.getContextVariableName(), info);
				}
				// These two fixed values are what the Java output check looks for.
				context.put("packageName", "com.example.web");
				context.put("classFileName", "OrderAction");
				// The first thumbnail's image file must exist under the module's resources.
				assertTrue(new File(base, ((Element) stencil.getElementsByTagName("thumbnail").item(0)).getAttribute("image")).isFile(), name);
				NodeList paths = stencil.getElementsByTagName("vmpath");
				for (int j = 0; j < paths.getLength(); j++) {
					Element path = (Element) paths.item(j);
					StringWriter out = new StringWriter();
					engine.evaluate(context, out, name, Files.newBufferedReader(new File(base, path.getAttribute("path")).toPath()));
					String text = out.toString();
					// Fails when a listed name is still in the output as $name, $!name or ${name};
					// \b keeps longer names such as $queryInfoX from matching.
					assertFalse(text.matches("(?s).*\\$!?\\{?(queryInfo|masterTableInfo|detailTableInfo|detailInfo|stencilInfo|name|detail|bean)\\b.*"),
							name + " leaves a reference unresolved:\n" + text);
					if ("view".equals(path.getAttribute("type"))) {
						DoradoXmlResource resource = load(config, text);
						assertTrue(resource.getErrors().isEmpty() && resource.getWarnings().isEmpty(),
								name + ": " + resource.getErrors() + resource.getWarnings() + "\n" + text);
						assertEquals("ViewConfig", ((EObject) resource.getContents().get(0)).eClass().getName());
						// Every DataSet directly in the View must have its dataType resolved to a
						// referenced object.
						for (Object child : DoradoECoreUtils.getChildrenByClassName(DoradoECoreUtils.eGet(resource.getContents().get(0), "View"), "View-Element")) {
							if ("DataSet".equals(((EObject) child).eClass().getName())) {
								assertNotNull(DoradoECoreUtils.getPropertyRefercence((EObject) child, "dataType"), name + ": DataSet dataType as Generate reads it");
							}
						}
						views++;
					} else {
						// Any vmpath that is not typed view must be typed java.
						assertEquals("java", path.getAttribute("type"), name);
						assertTrue(text.startsWith("package com.example.web;") && text.contains("public class OrderAction"), text);
					}
				}
			}
		}
		// An exact total of view templates over all stencils, so adding or removing one needs this
		// number changed.
		assertEquals(17, views);
	}

	/**
	 * As the stencil pages do: the POJO through its setter, defaults, a detail property for "List"
	 * fields and, for "Collection" fields, the elements the column table adds.
	 */
	static void fill(Object info) throws Exception {
		// Walks up to Object so annotated fields declared in superclasses are filled too.
		for (Class<?> type = info.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				StencilFieldAnnotation ann = field.getAnnotation(StencilFieldAnnotation.class);
				if (ann == null) {
					continue;
				}
				field.setAccessible(true);
				if ("Class".equals(ann.type())) {
					// Infos whose class name starts with Detail get the item class, all others the
					// order class; a field named x is set through setX(String), so such a setter
					// must exist.
					String pojo = info.getClass().getSimpleName().startsWith("Detail") ? "com.example.model.OrderItem" : "com.example.model.Order";
					info.getClass().getMethod("set" + Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1), String.class)
							.invoke(info, pojo);
				} else if ("Collection".equals(ann.type())) {
					// The element class comes from the field's generic argument, as in the toggle
					// support; a raw Collection field would fail this cast.
					Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
					List<Object> columns = new ArrayList<Object>();
					ColumnField id = new ColumnField("id", "Integer");
					id.setLabel("ID");
					// Three columns: one with its own label, one with neither label nor field, and
					// one with a null type for the type field to handle.
					columns.add(ToggleEditingSupport.newElement(element, id));
					columns.add(ToggleEditingSupport.newElement(element, new ColumnField("createDate", "Date")));
					columns.add(ToggleEditingSupport.newElement(element, new ColumnField("remark", null)));
					field.set(info, columns);
				} else if ("List".equals(ann.type())) {
					// List fields all get the detail property name items.
					field.set(info, "items");
				} else {
					// All other annotated fields take the annotation's default, or their own field
					// name when that default is empty.
					field.set(info, ann.defaultValue().length() > 0 ? ann.defaultValue() : field.getName());
				}
			}
		}
	}

	public static DoradoXmlResource load(final DoradoRulesConfig config, String text) throws Exception {
		// The adapter answers only for the rules config and gives null for any other type asked of
		// it.
		DoradoXmlResource resource = new DoradoXmlResource(new IAdaptable() {
			public <T> T getAdapter(Class<T> type) {
				return type == DoradoRulesConfig.class ? type.cast(config) : null;
			}
		});
		resource.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), resource.getOptions(null));
		return resource;
	}
}

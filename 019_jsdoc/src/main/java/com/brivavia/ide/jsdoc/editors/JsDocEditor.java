/*
 * Renders a read-only forms page from the JSON object that the editor input adapts to.
 * createPartControl builds it top to bottom: a title from "type" and "alias", an info grid
 * (author, package, extends), a separator and the class description, then, unless "isAbstract" is
 * true, a tab folder with one tab per non-empty member array. Selecting a tab discards the
 * previous tabComposite and rebuilds it under the folder, with one row per entry and a collapsible
 * section holding that entry's description, see-also, parameters, returns and examples. The
 * toolkit, tabFolder, jsDocComposite and tabComposite fields carry state between these steps, so
 * createPartControl must run before setFocus or any selection event.
 */
package com.brivavia.ide.jsdoc.editors;

import com.brivavia.ide.jsdoc.images.JsDocImages;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.part.EditorPart;

/**
 * The editor is never dirty and both save methods do nothing, so the page only displays data.
 */
public class JsDocEditor extends EditorPart {

	/**
	 * Created in createPartControl and disposed in dispose; every widget on the page is made
	 * through it.
	 */
	private FormToolkit toolkit;
	private ScrolledForm form;
	/**
	 * Assigned in createPartControl; setFocus dereferences it, so calling setFocus first throws a
	 * NullPointerException.
	 */
	Composite body;
	/**
	 * Taken from the editor input's adapter; if that returns null, the first get in
	 * createPartControl throws.
	 */
	private JSONObject jsDocObject;
	/**
	 * Each entry is the JSON key that is read, the tab label and the image key, and the array
	 * order fixes the tab order.
	 */
	public static final String[] KEY_WORD_ASSIST_TYPE = new String[] { "attributes", "methods", "properties",
			"constructors", "events", };
	private CTabFolder tabFolder;
	/**
	 * These fonts are owned by the JFace font registry, so dispose does not release them.
	 */
	private Font boldFont = JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
	private Font italicFont = JFaceResources.getFontRegistry().getItalic(JFaceResources.DEFAULT_FONT);
	/**
	 * Sits below the tab folder and holds the content of the selected tab, since the tab items
	 * themselves carry only placeholder controls.
	 */
	private Composite jsDocComposite;
	/**
	 * Holds the rows of the current tab; it is replaced on every selection.
	 */
	private Composite tabComposite;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.EditorPart#dispose()
	 */
	public void dispose() {
		// Null when createPartControl never ran, so the check avoids a NullPointerException on
		// close.
		if (toolkit != null) {
			toolkit.dispose();
		}
		super.dispose();
	}

	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public void createPartControl(Composite parent) {
		IEditorInput input = getEditorInput();
		// The title image also comes from the input's adapter, so the input must answer both
		// JSONObject and Image requests.
		jsDocObject = (JSONObject) input.getAdapter(JSONObject.class);
		setPartName(input.getName());
		setTitleImage((Image) input.getAdapter(Image.class));

		toolkit = new FormToolkit(parent.getDisplay());
		form = toolkit.createScrolledForm(parent);

		// Needs both form and jsDocObject to be set already, so it cannot move above the two lines
		// before it.
		createFormTitle();

		TableWrapLayout layout = new TableWrapLayout();

		// One column makes every child of the body stack vertically in the order it is created.
		layout.numColumns = 1;

		body = form.getBody();
		body.setLayout(layout);

		createJSDocInfo(body);
		createSeparator(body);
		createJSDocDesc(body);

		// Only a Boolean true stops here; a value of any other type fails the Boolean cast, and
		// abstract entries show just the header and description.
		Object object = jsDocObject.get("isAbstract");
		if (object != null && (Boolean) object) {
			return;
		}
		createAPITabs(body);
	}

	private void createAPITabs(Composite parent) {
		tabFolder = new CTabFolder(body, SWT.NONE);

		TableWrapData td = new TableWrapData(TableWrapData.FILL_GRAB);
		tabFolder.setLayoutData(td);

		toolkit.paintBordersFor(tabFolder);

		// Created after the folder so the single-column layout places the tab content below the
		// tabs.
		jsDocComposite = toolkit.createComposite(body, SWT.NONE);
		TableWrapLayout layout = new TableWrapLayout();
		jsDocComposite.setLayout(layout);

		createTabs(toolkit);

		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateSelection(jsDocComposite);
			}
		});
		// With no non-empty arrays there are no tabs and getSelection would return null, so
		// updateSelection is skipped and jsDocComposite stays empty.
		if (tabFolder.getItemCount() == 0) {
			return;
		}
		tabFolder.setSelection(0);

		updateSelection(jsDocComposite);
	}

	private void createTabs(FormToolkit toolkit) {
		// Only JSONArray values with at least one element make a tab; for example "methods" with 3
		// entries and an empty "events" give a single "methods" tab.
		for (String type : KEY_WORD_ASSIST_TYPE) {
			Object object = jsDocObject.get(type);
			if (object instanceof JSONArray) {
				JSONArray jsonArray = (JSONArray) object;
				if (jsonArray.size() > 0) {
					createTab(toolkit, type, jsonArray);
				}
			}
		}
	}

	private void updateSelection(Composite parent) {
		CTabItem item = tabFolder.getSelection();

		// A tab item with no control gets a separator label as placeholder, because the real
		// content is built in jsDocComposite and not inside the folder.
		if (item.getControl() == null) {
			Label label = toolkit.createSeparator(tabFolder, SWT.HORIZONTAL);// fake
																			// control
			item.setControl(label);
		}

		// The old content is disposed first; otherwise rows of each previously selected tab would
		// pile up under the folder.
		if (tabComposite != null) {
			tabComposite.dispose();
			jsDocComposite.layout(true);
		}

		tabComposite = toolkit.createComposite(parent, SWT.NONE);
		TableWrapLayout twlayout = new TableWrapLayout();
		tabComposite.setLayout(twlayout);

		TableWrapData td = new TableWrapData(TableWrapData.FILL_GRAB);
		tabComposite.setLayoutData(td);

		// The array was attached by createTab, so every item in the folder must carry an
		// APITabSection.
		APITabSection apiTabSection = (APITabSection) item.getData();
		JSONArray jsonArray = apiTabSection.jsonArray;
		for (Object object : jsonArray) {
			createReference(object);
		}

		// Sizes the new content to the container's client area before the deep layout arranges the
		// rows.
		tabComposite.setBounds(jsDocComposite.getClientArea());
		tabComposite.setVisible(true);
		jsDocComposite.layout(true, true);
	}

	private void createReference(Object object) {

		// Each entry becomes a three-column row (visibility, name with signature, owning type),
		// then a twistie section with details, then a separator.
		Composite nameComposite = toolkit.createComposite(tabComposite);
		GridLayout layout = new GridLayout(3, false);
		nameComposite.setLayout(layout);

		TableWrapData td = new TableWrapData(TableWrapData.FILL_GRAB);
		nameComposite.setLayoutData(td);

		Object visibility = ((JSONObject) object).get("visibility");
		Label visibilityLabel = toolkit.createLabel(nameComposite, "", SWT.WRAP);

		if (visibility != null && visibility instanceof String) {
			visibilityLabel.setText((String) visibility);
		}

		Composite functionNameComposite = toolkit.createComposite(nameComposite, SWT.NONE);
		functionNameComposite.setLayout(new GridLayout(2, false));

		String name = (String) ((JSONObject) object).get("name");
		Hyperlink link = toolkit.createHyperlink(functionNameComposite, name, SWT.WRAP);
		link.setFont(boldFont);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(link);

		// Parameters whose name contains a dot are left out of the signature; for params a:String,
		// opts:Object optional and opts.x:Number with no "returns", the label reads "(String
		// a,Object [opts]):void".
		StringBuffer paramsBuffer = new StringBuffer();
		Object params = ((JSONObject) object).get("params");
		if (params instanceof JSONArray) {
			for (Object param : (JSONArray) params) {

				Object nameObject = ((JSONObject) param).getString("name");

				if (nameObject != null && !StringUtils.contains((String) nameObject, ".")) {
					Object isOptional = ((Boolean) ((JSONObject) param).get("isOptional"));

					paramsBuffer.append(((JSONObject) param).get("type"));
					paramsBuffer.append(" ");
					if (((Boolean) isOptional != null && (Boolean) isOptional))
						paramsBuffer.append("[");
					paramsBuffer.append(((JSONObject) param).get("name"));
					if (((Boolean) isOptional != null && (Boolean) isOptional))
						paramsBuffer.append("]");

					paramsBuffer.append(",");
				}
			}
		}
		// removeEnd drops the trailing comma; with no parameters the result is "()".
		String paramsName = "(" + StringUtils.removeEnd(paramsBuffer.toString(), ",") + ")";

		Object returnsObject = ((JSONObject) object).get("returns");
		// Stays "void" when the entry has no "returns"; the Returns block further down depends on
		// this value.
		String returns = "void";
		if (returnsObject != null)
			returns = (String) ((JSONObject) returnsObject).get("type");

		StringBuffer sb = new StringBuffer();
		sb.append(paramsName);
		sb.append(":");
		sb.append(returns);
		final Label paramsAndreturnsLabel = toolkit.createLabel(functionNameComposite, "", SWT.WRAP);
		paramsAndreturnsLabel.setText(sb.toString());

		String memberOf = (String) ((JSONObject) object).get("memberOf");
		if (memberOf != null) {
			// Keeps only the last dotted segment, so "a.b.Widget" is shown as "from Widget".
			memberOf = memberOf.lastIndexOf(".") < 0 ? memberOf : StringUtils.substringAfterLast(memberOf, ".");
		}

		Label memberOfLabel = toolkit.createLabel(nameComposite, "", SWT.WRAP);
		memberOfLabel.setFont(italicFont);
		memberOfLabel.setText(memberOf == null ? "" : "from " + memberOf);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.END;
		memberOfLabel.setLayoutData(gd);

		final Section section = toolkit.createSection(tabComposite, Section.NO_TITLE_FOCUS_BOX | Section.TWISTIE);

		// The description is split at the first carriage return: the part before becomes the
		// section title and the part after becomes the body text.
		Object descObject = ((JSONObject) object).get("desc");
		String desc = "";
		if (descObject != null) {
			desc = StringUtils.substringBefore((String) ((JSONObject) object).get("desc"), "\r");
		}
		section.setText(desc);

		Composite detailComposite = toolkit.createComposite(section, SWT.NONE | 2);

		TableWrapLayout twlayout = new TableWrapLayout();
		detailComposite.setLayout(twlayout);

		if (descObject != null) {
			// With no carriage return, substringAfter yields an empty body, so the section shows
			// just its title.
			desc = StringUtils.substringAfter((String) ((JSONObject) object).get("desc"), "\r");
		} else
			desc = "";

		// FormText parses its input as XML, so "<br>" is made self-closing; if parsing still
		// fails, the catch below shows the raw text with tags left unparsed.
		desc = StringUtils.replace(desc, "<br>", "<br/>");
		FormText formText = toolkit.createFormText(detailComposite, true);
		GridDataFactory.fillDefaults().grab(false, false).applyTo(formText);
		formText.setWhitespaceNormalized(true);

		td = new TableWrapData(TableWrapData.FILL_GRAB);
		formText.setLayoutData(td);
		try {
			formText.setText("<Form>" + desc + "<br/><br/></Form>", true, false);
		} catch (RuntimeException e) {
			formText.setText(desc, false, false);
		}

		// "see" may be a single string or an array; an array is joined with commas, so ["A","B"]
		// becomes "A,B".
		Object see = ((JSONObject) object).get("see");
		if (see != null) {
			StringBuffer seeBuffer = new StringBuffer();

			if (see instanceof JSONArray) {
				for (Object seeObject : (JSONArray) see) {
					seeBuffer.append(seeObject);
					seeBuffer.append(",");
				}
				see = StringUtils.substringBeforeLast(seeBuffer.toString(), ",");
			}

			formText = toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);

			td = new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			formText.setText("<Form><p><b>See:</b></p></Form>", true, false);

			formText = toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);

			td = new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			see = StringUtils.replace((String) see, "<br>", "<br/>");
			formText.setText("<Form><li bindent=\"20\">" + see + "</li><br/><br/></Form>", true, false);
		}

		// The Parameters heading appears whenever a "params" key exists, even if its value is not
		// an array and no rows follow.
		if (params != null) {

			formText = toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);

			td = new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			formText.setText("<Form><p><b>Parameters:</b></p></Form>", true, false);

			formText = toolkit.createFormText(detailComposite, true);

			if (params instanceof JSONArray) {
				for (Object param : (JSONArray) params) {

					String pName = (String) ((JSONObject) param).get("name");
					String pType = (String) ((JSONObject) param).get("type");
					Object pDescObject = ((JSONObject) param).get("desc");
					String pDesc = "";
					if (pDescObject != null && (pDescObject instanceof String)) {
						pDesc = (String) pDescObject;
						pDesc = StringUtils.replace(pDesc, "<p>", "");
						pDesc = StringUtils.replace(pDesc, "</p>", "");
						// Paragraph tags and carriage returns are stripped so the description fits
						// inside a single list item.
						pDesc = StringUtils.replace(pDesc, "\r", "");
						pDesc = StringUtils.replace(pDesc, "<br>", "<br/>");
					}
					Object isOptional = (Boolean) ((JSONObject) param).get("isOptional");
					String pIsOptional = "";
					if (isOptional != null && (Boolean) isOptional) {
						pIsOptional = "[optional]";
					}
					// Top-level parameters (no dot) are indented 20; dotted ones are indented 40
					// and keep the name from the dot on, so "opts.x" is shown as ".x" with any
					// string default as "(=value)".
					int index = pName.lastIndexOf(".");
					if (index < 0) {

						formText = toolkit.createFormText(detailComposite, true);
						formText.setWhitespaceNormalized(false);

						td = new TableWrapData(TableWrapData.FILL_GRAB);
						formText.setLayoutData(td);
						formText.setText("<Form><li bindent=\"20\" ><a>" + pName + "</a>:" + pType + "  <b>"
								+ pIsOptional + "</b>" + " \t<br/>" + pDesc + "</li><br/><br/></Form>", true, false);
						continue;
					}
					pName = StringUtils.substring(pName, index);

					Object defaultValue = ((JSONObject) param).get("defaultValue");
					String pDefaultValue = "";
					if (defaultValue != null && (defaultValue instanceof String))
						pDefaultValue = "(=" + defaultValue + ")";

					formText = toolkit.createFormText(detailComposite, true);
					formText.setWhitespaceNormalized(false);

					td = new TableWrapData(TableWrapData.FILL_GRAB);
					formText.setLayoutData(td);
					formText.setText("<Form><li bindent=\"40\"><a>" + pName + "</a>" + ":" + pType + pDefaultValue
							+ "  <b>" + pIsOptional + "</b>" + " \t<br/>" + pDesc + "</li></Form>", true, false);

				}
			}
		}

		// A "returns" whose type is "void" or absent produces no block; otherwise returnsObject is
		// non-null here because returns only changed from "void" when it existed.
		if (returns != null && !returns.equals("void")) {
			String returnsDesc = (String) ((JSONObject) returnsObject).get("desc");

			formText = toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);

			td = new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			formText.setText("<Form><p><b>Returns:</b></p></Form>", true, false);

			formText = toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);

			td = new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			returns = StringUtils.replace(returns, "<br>", "<br/>");
			returnsDesc = StringUtils.replace(returnsDesc, "<br>", "<br/>");
			formText.setText("<Form><li bindent=\"20\" >" + returns + "\t" + returnsDesc + "</li><br/><br/></Form>",
					true, false);
		}

		// Examples are numbered from 1 and each one's "desc" goes into a bordered multi-line text
		// in the text font, indented 20.
		Object exampleObjects = ((JSONObject) object).get("example");

		if (exampleObjects != null) {
			int i = 1;
			for (Object exampleObject : (JSONArray) exampleObjects) {

				formText = toolkit.createFormText(detailComposite, true);
				formText.setWhitespaceNormalized(true);

				td = new TableWrapData(TableWrapData.FILL_GRAB);
				formText.setLayoutData(td);
				formText.setText("<Form><p><b>Example " + i + ":</b></p></Form>", true, false);
				String pExample = (String) ((JSONObject) exampleObject).get("desc");

				Text codeText = toolkit.createText(detailComposite, "", SWT.MULTI | SWT.BORDER);
				codeText.setText(pExample);
				td = new TableWrapData(TableWrapData.FILL_GRAB);
				td.indent = 20;
				codeText.setLayoutData(td);
				codeText.setFont(JFaceResources.getTextFont());
				i++;
			}
		}

		section.setClient(detailComposite);

		// Clicking the bold name toggles the section; entering and exiting the link do nothing.
		link.addHyperlinkListener(new IHyperlinkListener() {

			public void linkExited(HyperlinkEvent e) {

			}

			public void linkEntered(HyperlinkEvent e) {

			}

			public void linkActivated(HyperlinkEvent e) {
				if (!section.isExpanded()) {
					section.setExpanded(true);
				} else {
					section.setExpanded(false);
				}
			}
		});

		// Indent 15 sets the collapsible details slightly to the right of the name row.
		td = new TableWrapData(TableWrapData.FILL_GRAB);
		section.setLayoutData(td);
		td.indent = 15;
		td.grabHorizontal = true;

		section.setClient(detailComposite);

		Label label = toolkit.createSeparator(tabComposite, SWT.HORIZONTAL);

		td = new TableWrapData(TableWrapData.FILL_GRAB);
		td.grabHorizontal = true;
		label.setLayoutData(td);

	}

	private void createTab(FormToolkit toolkit, String type, JSONArray jsonArray) {
		CTabItem item = new CTabItem(tabFolder, 512);
		item.setText(type);
		// The holder lets updateSelection read this array back from the item's data.
		APITabSection tabSection = new APITabSection(jsonArray);
		item.setData(tabSection);
		item.setImage(JsDocImages.getImage(type));
	}

	/**
	 * Plain holder attached to each CTabItem through setData.
	 */
	class APITabSection {
		JSONArray jsonArray;

		public APITabSection(JSONArray jsonArray) {
			this.jsonArray = jsonArray;
		}
	}

	private void createJSDocDesc(Composite parent) {
		Object jsDocDesc = jsDocObject.get("classDesc");
		// Only a String description is rendered; JSONNull and other types are ignored.
		if (!(jsDocDesc instanceof JSONNull) && jsDocDesc != null && (jsDocDesc instanceof String)) {
			FormText formText = toolkit.createFormText(parent, true);
			TableWrapData td = new TableWrapData(TableWrapData.FILL);
			td.indent = 10;
			formText.setLayoutData(td);
			formText.setText("<Form>" + (String) jsDocDesc + "</Form>", true, true);

			// When the text has a list after index 0, its inner markup is rendered again at indent
			// 30; for "Intro<ul><li>x</li></ul>" the start is 5 and "<li>x</li>" is taken from
			// index 9.
			int ulIndexBegin = StringUtils.indexOf((String) jsDocDesc, "<ul>");
			int ulIndexEnd = StringUtils.indexOf((String) jsDocDesc, "</ul>");
			if (ulIndexBegin > 0 && ulIndexEnd > 0) {
				String ulTagDesc = StringUtils.substring((String) jsDocDesc, ulIndexBegin + 4, ulIndexEnd);
				formText = toolkit.createFormText(parent, true);
				formText.setText("<Form>" + ulTagDesc + "<br/><br/></Form>", true, true);
				td = new TableWrapData(TableWrapData.FILL);
				td.indent = 30;
				formText.setLayoutData(td);
			}
		}
	}

	private void createSeparator(Composite parent) {
		Label label = toolkit.createSeparator(parent, SWT.HORIZONTAL);
		TableWrapData td = new TableWrapData(TableWrapData.FILL_GRAB);
		label.setLayoutData(td);
	}

	private void createJSDocInfo(Composite parent) {
		Composite jsDocInfoComposite = toolkit.createComposite(parent, SWT.NONE);
		TableWrapData td = new TableWrapData(TableWrapData.FILL_GRAB);
		jsDocInfoComposite.setLayoutData(td);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 5;
		layout.marginWidth = 10;
		layout.numColumns = 2;
		jsDocInfoComposite.setLayout(layout);

		Font boldFont = JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
		String author = (String) jsDocObject.get("author");
		if (author != null) {
			Label l = toolkit.createLabel(jsDocInfoComposite, "", SWT.WRAP);
			l.setText("Author:");
			l.setFont(boldFont);
			// The author appears as a Link whose selection listener does nothing.
			Link link = new Link(jsDocInfoComposite, SWT.NONE);
			link.setText(author);
			link.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
				}
			});
		}

		String packageName = (String) jsDocObject.get("package");
		if (packageName != null) {
			Label l = toolkit.createLabel(jsDocInfoComposite, "", SWT.WRAP);
			l.setText("Package:");
			l.setFont(boldFont);
			l = toolkit.createLabel(jsDocInfoComposite, "", SWT.WRAP);
			l.setText(packageName);
		}

		// A string is shown as is, an array contributes only its string elements joined by commas,
		// and any other type leaves the link text empty.
		Object inheritsFrom = jsDocObject.get("inheritsFrom");
		if (inheritsFrom != null) {
			Label l = toolkit.createLabel(jsDocInfoComposite, "", SWT.WRAP);
			l.setText("Extends:");
			l.setFont(boldFont);
			Hyperlink link = toolkit.createHyperlink(jsDocInfoComposite, "", SWT.NONE);
			if (inheritsFrom instanceof String) {
				link.setText((String) inheritsFrom);
			} else if (inheritsFrom instanceof JSONArray) {
				StringBuffer inheritsFromBuffer = new StringBuffer();
				for (Object inheritsFromObject : (JSONArray) inheritsFrom) {
					if (inheritsFromObject instanceof String) {
						inheritsFromBuffer.append(inheritsFromObject);
						inheritsFromBuffer.append(",");
					}
				}
				link.setText(StringUtils.substringBeforeLast(inheritsFromBuffer.toString(), ","));
			}
		}
	}

	private void createFormTitle() {
		// For type "class" and alias "Foo" the form title reads "class Foo".
		String type = jsDocObject.getString("type");
		String alias = jsDocObject.getString("alias");
		String titleName = type + " " + alias;
		form.setText(titleName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
		// Focus goes to the form body, which only exists after createPartControl.
		body.setFocus();
	}

}

/*
 * A workbench view that shows reference documentation for whichever property, attribute or client
 * event is selected in the Properties view for a Dorado model element. On each post-selection
 * change, selectionChanged maps the element to a Java type through the rules config and reads the
 * "prototype" value of that type's ViewObject annotation. It uses that value as a key into the
 * plugin's JSDoc map and passes the resulting JSON object to updateSelection. updateSelection
 * finds the attribute entry whose name matches the selected item, and on the UI thread it replaces
 * every child of body with the layout built by createReference. createPartControl must run first:
 * it creates the toolkit, form and body that the other methods draw into, and it registers the
 * listener that dispose removes.
 */
package com.brivavia.ide.jsdoc.views;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.properties.IDoradoTabbedPropertySheetPage;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.jsdoc.Activator;

import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IMemberValuePair;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.PropertySheet;

public class JsDocReferenceView extends ViewPart implements ISelectionListener {
	private FormToolkit toolkit;
	private ScrolledForm form;
	/**
	 * Key into the shared JFace font registry. createPartControl registers this font only when the
	 * key is absent, so views opened later reuse the same entry.
	 */
	private static final String TITLE_FONT = "org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyTitle"; //$NON-NLS-1$
	/**
	 * Compared for exact string equality with IAnnotation.getElementName() while the annotations
	 * of the resolved type are scanned.
	 */
	public static final String VIEW_OBJECT_ANNOTAITON="com.brivavia.dorado.annotation.ViewObject";
	/**
	 * Both fonts come from the JFace font registry, which owns them, so dispose() does not release
	 * them.
	 */
	private Font boldFont=JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
	private Font italicFont=JFaceResources.getFontRegistry().getItalic(JFaceResources.DEFAULT_FONT);
	private Class propertyClass;
	private Class clientEventClass;
	/**
	 * Form body shared by setFocus and by the asynchronous rebuild, which disposes its children
	 * and lets createReference add new ones.
	 */
	private Composite body;

	public void createPartControl(Composite parent) {
		toolkit = new FormToolkit(new FormColors(parent.getDisplay()));
		form = toolkit.createScrolledForm(parent);
		// Derives the title font from the default bold font, two points larger: a 9 pt bold
		// default gives an 11 pt title. Only the first FontData entry is changed.
		if(!JFaceResources.getFontRegistry().hasValueFor(TITLE_FONT)){
			FontData[] fontData=JFaceResources
			.getFontRegistry()
			.getBold(JFaceResources.DEFAULT_FONT)
			.getFontData();
			fontData[0].setHeight(fontData[0].getHeight()+3);
			JFaceResources.getFontRegistry().put(TITLE_FONT,fontData);
		}
		Font font=JFaceResources.getFont(TITLE_FONT);
		form.setFont(font);
		form.setText("Dorado Reference");
		form.setImage(DoradoImages.getImage("Reference"));
		toolkit.decorateFormHeading(form.getForm());
		form.getToolBarManager().update(true);
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 1;
		body = form.getBody();
		body.setLayout(layout);
		// Post-selection events arrive after a selection settles rather than on every keystroke;
		// dispose() must remove this listener.
		getSite().getPage().addPostSelectionListener(this);
		
		// This composite and the tree inside it remain until the first successful rebuild, which
		// disposes every child of body.
		Composite contentComposite=toolkit.createComposite(body, SWT.WRAP);
		GridLayout twlayout = new GridLayout();
		contentComposite.setLayout(twlayout);
		TableWrapData gd=new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
		contentComposite.setLayoutData(gd);
		final TreeViewer packageTreeViewer = new TreeViewer(contentComposite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		GridDataFactory.fillDefaults().grab(true, true)
				.applyTo(packageTreeViewer.getControl());
		// The tree viewer becomes the site's selection provider. No input is set on it here, so it
		// starts empty.
		getSite().setSelectionProvider(packageTreeViewer);
		packageTreeViewer.setContentProvider(new BaseWorkbenchContentProvider());
		packageTreeViewer.setLabelProvider(new WorkbenchLabelProvider());
	}
	public void setFocus() {
		body.setFocus();
	}

	public void dispose() {
		// Removes the listener before the toolkit goes away, so no selection callback reaches
		// widgets that are being disposed.
		getSite().getPage().removePostSelectionListener(this);
		if(toolkit!=null){
			toolkit.dispose();
		}
		super.dispose();
	}

	/**
	 * Reacts only when the Properties view is the source part, its current page is a Dorado tabbed
	 * page showing an EObject, and the selection is not empty. The first selected element is the
	 * property row that later gives the attribute name.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		try {
			// An empty selection keeps whatever reference is currently shown.
			if(selection.isEmpty()){
				return;
			}
			Object selectionObject=null;
			if(selection instanceof IStructuredSelection){
				selectionObject=((IStructuredSelection) selection).getFirstElement();
			}
			if(selectionObject!=null&&part instanceof PropertySheet){
				PropertySheet propertySheet=(PropertySheet) part;
				IPage page=propertySheet.getCurrentPage();
				if(page instanceof IDoradoTabbedPropertySheetPage){
					Object element=((IDoradoTabbedPropertySheetPage) page).getElement();
					if(element instanceof EObject){
						DoradoRulesConfig config=(DoradoRulesConfig)getConfig(page);
						// The model's rule supplies the Java class name that is then looked up in
						// the project adapted from the page input.
						Rule rule=config.getMetaOfModel((EObject) element).getRule();
						String className=rule.getType();
						IProject project=(IProject) ((IDoradoTabbedPropertySheetPage) page).getInput().getAdapter(IProject.class);
						IJavaProject javaProject = JavaCore.create(project);
						// A rule with no type, or a type that cannot be found in the Java project,
						// ends processing without changing the view.
						if(className==null){
							return;
						}
						IType result = javaProject.findType(className);
						if(result==null){
							return;
						}
						ITypeHierarchy typeHierarchy = result.newSupertypeHierarchy(null);
						// getType() returns the type the hierarchy was built for, so only
						// annotations declared on that type itself are read, not those on
						// supertypes.
						IType type = typeHierarchy.getType();
						IAnnotation[] annotations = type.getAnnotations();
						String jsClassName=null;
						// If several matching "prototype" pairs appear, the last one wins. Without
						// a matching annotation, jsClassName stays null.
						for(IAnnotation annotation:annotations){
							String elementName = annotation.getElementName();
							if(elementName.equals(VIEW_OBJECT_ANNOTAITON)){
								IMemberValuePair[] memberValuePairs = annotation.getMemberValuePairs();
								for(IMemberValuePair member:memberValuePairs){
									if(member.getMemberName().equals("prototype")){
										jsClassName=(String) member.getValue();
									}
								}
							}
						}
						Map map=Activator.getDefault().getJsDocMap();
						Object object = MapUtils.getObject(map, jsClassName);
						// Only a JSONObject value leads to an update; a missing entry or a value
						// of any other kind leaves the view unchanged.
						if(object instanceof JSONObject){
							updateSelection(element,(JSONObject) object,selectionObject);
						}
					}
				}
			}
		} catch (JavaModelException e) {
			// Failures from the Java model (type lookup, hierarchy, annotations) are printed, and
			// the view keeps its current content.
			e.printStackTrace();
		}
	}
	/**
	 * Derives the attribute name from the selected row, which is null for any other kind of
	 * object. The form title is set right away, even when no attribute entry matches.
	 * StringUtils.equals treats two nulls as equal.
	 */
	private void updateSelection(Object element,JSONObject jsonObject,Object propertyObject){
		String propertyName=null;
		if(propertyObject instanceof Property){
			propertyName=((Property) propertyObject).getName();
		}else if(propertyObject instanceof EAttribute){
			propertyName=((EAttribute) propertyObject).getName();
		}else if(propertyObject instanceof ClientEvent){
			propertyName=((ClientEvent) propertyObject).getName();
		}
			form.setText(propertyName);
			JSONArray jsonArray=(JSONArray) jsonObject.get("attributes");
			
			for(Object object:jsonArray){
				String attributeName=(String) ((JSONObject) object).get("name");
				if(StringUtils.equals(propertyName, attributeName)){
					// Rendering is deferred to the UI thread. The view may be closed before the
					// runnable runs, hence the disposal check.
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							if (!body.isDisposed()) {
								Control[] children = body.getChildren();
								for (Control child : children) {
									if (!child.isDisposed()) {
										child.dispose();
									}
								}
								createReference((JSONObject) object);
								// Reflow recomputes the scrolled form's extent after its children
								// have been replaced.
								form.reflow(true);
							}
						}
					});
					// Stops at the first matching attribute so that only one rebuild is queued.
					break;
				}
			}
	}
	/**
	 * Builds a three-column header (visibility, name plus signature, declaring class) and then a
	 * collapsible section holding the description, see-also entries, parameters, return value and
	 * examples, all taken from the JSDoc entry.
	 */
	private void createReference(JSONObject object){
		Composite nameComposite=toolkit.createComposite(body);
		GridLayout layout=new GridLayout(3,false);
		nameComposite.setLayout(layout);
		TableWrapData td=new TableWrapData(TableWrapData.FILL_GRAB);
		nameComposite.setLayoutData(td);
		Object visibility=object.get("visibility");

		Label visibilityLabel=toolkit.createLabel(nameComposite, "", SWT.WRAP);
		if(visibility!=null&&visibility instanceof String){
			visibilityLabel.setText((String) visibility);
		}
		Composite functionNameComposite=toolkit.createComposite(nameComposite, SWT.NONE);
		layout=new GridLayout(2,false);
		layout.horizontalSpacing=0;
		functionNameComposite.setLayout(layout);
				
		
		String name=(String) object.get("name");
		Hyperlink link=toolkit.createHyperlink(functionNameComposite, name, SWT.WRAP);
		link.setFont(boldFont);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(link);
		//params
		StringBuffer paramsBuffer=new StringBuffer();
		Object params=object.get("params");
		if(params instanceof JSONArray){
			// Builds the signature from top-level parameters only. For
			// [{name:"a",type:"String"},{name:"b",type:"int",isOptional:true},{name:"b.x"}] it
			// yields "String a,int [b],"; dotted names are skipped.
			for(Object param:(JSONArray)params){
				Object nameObject=((JSONObject)param).getString("name");
				if(nameObject!=null&&!StringUtils.contains((String) nameObject, ".")){
					Object isOptional=(Boolean) ((JSONObject)param).get("isOptional");
					paramsBuffer.append(((JSONObject)param).get("type"))
					.append(" ");
					if(((Boolean)isOptional)!=null&&(Boolean)isOptional){
						paramsBuffer.append("[");
					}
					paramsBuffer.append(((JSONObject)param).get("name"));
					if(((Boolean)isOptional)!=null&&(Boolean)isOptional){
						paramsBuffer.append("]");
					}
					paramsBuffer.append(",");
				}
			}
		}
		// Drops the trailing comma, giving "(String a,int [b])". With no parameters the result is
		// "()".
		String paramsName="("+StringUtils.removeEnd(paramsBuffer.toString(), ",")+")";
		//returns
		Object returnsObject=object.get("returns");
		// Without a "returns" entry the signature ends in ":void", and the Returns block below is
		// skipped.
		String returns="void";
		if(returnsObject!=null){
			returns=(String) ((JSONObject)returnsObject).get("type");
		}
		StringBuffer sb=new StringBuffer();
		sb.append(paramsName);
		sb.append(":");
		sb.append(returns);
		Label paramsAndreturnsLabel=toolkit.createLabel(functionNameComposite, "", SWT.WRAP);
		paramsAndreturnsLabel.setText(sb.toString());

		//memberOf
		String memberOf=(String) object.get("memberOf");
		if(memberOf!=null){
			// Keeps only the last segment: "dorado.widget.Button" becomes "Button", shown as "from
			// Button"; a name without a dot is kept whole.
			memberOf=memberOf.lastIndexOf(".")<0?memberOf:StringUtils.substringAfterLast(memberOf, ".");
		}
		Label memberOfLabel=toolkit.createLabel(nameComposite, "", SWT.WRAP);
		memberOfLabel.setFont(italicFont);
		memberOfLabel.setText(memberOf==null?"":"from "+memberOf);
		GridData gd=new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment=GridData.END;
		memberOfLabel.setLayoutData(gd);
		
		Section section= toolkit.createSection(body, Section.TWISTIE | Section.COMPACT | Section.EXPANDED);
		// Reflowing on expand or collapse lets the scrolled form resize to the section's new
		// height.
		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				form.reflow(true);
			}
		});
		Object descObject=object.get("desc");
		String desc="";
		if(descObject!=null){
			// The first "\r" splits the description: "Sets value.\rMore detail" puts "Sets value."
			// in the section title and "More detail" in the body. Without "\r", the whole text
			// becomes the title and the body is empty.
			desc=StringUtils.substringBefore((String) object.get("desc"), "\r");
		}
		section.setText(desc);
		
		Composite detailComposite=toolkit.createComposite(section, SWT.MULTI);
		TableWrapLayout twlayout = new TableWrapLayout();
		detailComposite.setLayout(twlayout);
		if(descObject!=null){
			desc=StringUtils.substringAfter((String) object.get("desc"), "\r");
		}else{
			desc="";
		}
		//create desc text
		desc=StringUtils.replace(desc, "<br>", "<br/>");
		FormText formText=toolkit.createFormText(detailComposite, true);
		GridDataFactory.fillDefaults().grab(false, false).applyTo(formText);
		formText.setWhitespaceNormalized(true);
		td=new TableWrapData(TableWrapData.FILL_GRAB);
		formText.setLayoutData(td);
		// If the text cannot be parsed as markup, it is shown as plain text instead.
		try{
			formText.setText("<Form>"+desc+"<br/><br/></Form>", true, false);
		}catch(RuntimeException e){
			formText.setText(desc, false, false);
		}

		Object see=object.get("see");
		if(see!=null){
			StringBuffer seeBuffer=new StringBuffer();
			// An array of references is joined with commas, so ["A","B"] becomes "A,B"; a plain
			// string is used as it is.
			if(see instanceof JSONArray){
				for(Object seeObject:(JSONArray) see){
					seeBuffer.append(seeObject);
					seeBuffer.append(",");
				}
				see=StringUtils.substringBeforeLast(seeBuffer.toString(), ",");
			}
			formText=toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);
			td=new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			formText.setText("<Form><p><b>See:</b></p></Form>", true, false);	
			//create "see text"
			formText=toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);
			td=new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			see=StringUtils.replace((String) see, "<br>", "<br/>");
			formText.setText("<Form><li bindent=\"20\">"+see+"</li><br/><br/></Form>", true, false);
		}
		
		// Top-level parameters are listed at indent 20. Dotted names are sub-fields listed at
		// indent 40 together with any string default value.
		if(params!=null){
			//create params text
			formText=toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);
			td=new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			formText.setText("<Form><p><b>Parameters:</b></p></Form>", true, false);		
			//create "params text"
			formText=toolkit.createFormText(detailComposite, true);
			if(params instanceof JSONArray){
				for(Object param:(JSONArray)params){
					String pName=(String) ((JSONObject)param).get("name");
					String pType=(String) ((JSONObject)param).get("type");
					
					Object pDescObject=((JSONObject)param).get("desc");
					String pDesc="";
					if(pDescObject!=null&&pDescObject instanceof String){
						pDesc=(String) pDescObject;
						// Paragraph tags and carriage returns are removed so that each description
						// fits inside a single list item.
						pDesc=StringUtils.replace(pDesc, "<p>", "");
						pDesc=StringUtils.replace(pDesc, "</p>", "");
						pDesc=StringUtils.replace(pDesc, "\r", "");
						pDesc=StringUtils.replace(pDesc, "<br>", "<br/>");
					}
					Object isOptional=(Boolean) ((JSONObject)param).get("isOptional");
					String pIsOptional="";
					// An optional parameter shows a bold "[optional]" after its type.
					if(isOptional!=null&&(Boolean) isOptional){
						pIsOptional="[optional]";
					}
					int index=pName.lastIndexOf(".");
					if(index<0){
						formText=toolkit.createFormText(detailComposite, true);
						formText.setWhitespaceNormalized(false);
						td=new TableWrapData(TableWrapData.FILL_GRAB);
						formText.setLayoutData(td);
						formText.setText("<Form><li bindent=\"20\" ><a>"+pName+"</a>:"+pType+"  <b>"+pIsOptional+"</b> \t<br/>"+pDesc+"</li><br/><br/></Form>", true, false);
						continue;
					}
					// Keeps the text from the last dot onward: "options.width" becomes ".width".
					pName= StringUtils.substring(pName, index);
					Object defaultValue=((JSONObject)param).get("defaultValue");
					String pDefaultValue="";
					if(defaultValue!=null&&defaultValue instanceof String){
						pDefaultValue="(="+defaultValue+")";
					}
					formText=toolkit.createFormText(detailComposite, true);
					formText.setWhitespaceNormalized(false);
					td=new TableWrapData(TableWrapData.FILL_GRAB);
					formText.setLayoutData(td);
					formText.setText("<Form><li bindent=\"40\"><a>"+ pName+"</a>:"+pType+pDefaultValue+ "  <b>"+pIsOptional+"</b> \t<br/>"+pDesc+"</li></Form>", true, false);
				}
			}
		
		}
		// returns differs from "void" only after it was read from a "returns" entry, so
		// returnsObject is non-null inside this block.
		if(returns!=null&&!returns.equals("void")){
			String returnsDesc= (String) ((JSONObject)returnsObject).get("desc");
			formText=toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);
			td=new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			formText.setText("<Form><p><b>Returns:</b></p></Form>", true, false);		
			//create "returns text"
			formText=toolkit.createFormText(detailComposite, true);
			formText.setWhitespaceNormalized(true);
			td=new TableWrapData(TableWrapData.FILL_GRAB);
			formText.setLayoutData(td);
			returns=StringUtils.replace(returns, "<br>", "<br/>");
			returnsDesc=StringUtils.replace(returnsDesc, "<br>", "<br/>");
			formText.setText("<Form><li bindent=\"20\" >"+returns+"\t"+returnsDesc+"</li><br/><br/></Form>", true, false);
			
		}
		
		Object exampleObjects=object.get("example");
		if(exampleObjects!=null){
			// Examples are numbered from 1 in array order. Each code sample goes into a bordered
			// multi-line text field in the text font, indented 20.
			int i=1;
			for(Object exampleObject:(JSONArray) exampleObjects){
				formText=toolkit.createFormText(detailComposite, true);
				formText.setWhitespaceNormalized(true);
				td=new TableWrapData(TableWrapData.FILL_GRAB);
				formText.setLayoutData(td);
				formText.setText("<Form><p><b>Example "+(i)+":</b></p></Form>", true, false);		
				//create example code text
				String pExample=(String) ((JSONObject)exampleObject).get("desc");
				Text codeText=toolkit.createText(detailComposite, "", SWT.BORDER | SWT.MULTI );
				codeText.setText(pExample);
				td=new TableWrapData(TableWrapData.FILL_GRAB);
				td.indent=20;
				codeText.setLayoutData(td);
				codeText.setFont(JFaceResources.getTextFont());
				i++;
			}
		}
		section.setClient(detailComposite);

		//expand or collapse section by pressing
		link.addHyperlinkListener(new IHyperlinkListener() {
			
			public void linkExited(HyperlinkEvent e) {
			}
			
			public void linkEntered(HyperlinkEvent e) {
			}
			
			// Clicking the name toggles the section between expanded and collapsed.
			public void linkActivated(HyperlinkEvent e) {
				if(!section.isExpanded()){
					section.setExpanded(true);
				}else{
					section.setExpanded(false);
				}
			}
		});
		td=new TableWrapData(TableWrapData.FILL_GRAB);
		section.setLayoutData(td);
		td.indent=15;
		td.grabHorizontal=true;
		section.setClient(detailComposite);
	}
	/**
	 * Adapts the page input to the rules config. The caller has already checked that the page is a
	 * Dorado tabbed page and casts the result.
	 */
	private Object getConfig(IPage page){
		DoradoRulesConfig config=(DoradoRulesConfig)((IDoradoTabbedPropertySheetPage) page).getInput().getAdapter(DoradoRulesConfig.class);
		return config;
	}
}

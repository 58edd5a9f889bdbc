/*
 * Builds a wizard page that edits a stencil info bean through reflection: fields carrying
 * StencilFieldAnnotation are gathered from the bean's class and its superclasses, and non-empty
 * annotation defaults are written into the bean. A field whose annotation names no dependence
 * becomes a group. Each dependent field joins the group whose field name its dependence names.
 * createControl lays these groups out in a three-column grid as labelled text boxes, browse
 * buttons, read-only combos or tabbed column tables, and records each widget in fieldWidgets.
 * Edits flow back into the bean's fields through handleEvent, and property changes fired by the
 * bean flow into the matching text box through propertyChange.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.core.stencil.base.IDoradoStencilInfo;
import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.internal.reflect.DoradoBeanUtil;
import com.brivavia.ide.view.editor.wizard.model.ColumnField;
import com.brivavia.ide.view.editor.wizard.model.FieldEntry;
import com.brivavia.ide.view.editor.wizard.model.FieldEntryGroup;
import com.brivavia.ide.view.editor.wizard.page.editing.LabelEditingSupport;
import com.brivavia.ide.view.editor.wizard.page.editing.ToggleEditingSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IMemberValuePair;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.corext.codemanipulation.GetterSetterUtil;
import org.eclipse.jdt.internal.corext.util.JavaModelUtil;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public final class StencilFieldWizardPage extends WizardPage implements IDoradoStencilPage,PropertyChangeListener,IWizardPage,Listener
{
	/**
	 * Bean being edited; widgets read their initial values from this object's fields and write
	 * edits back to them.
	 */
	IDoradoStencilInfo info;
	private List groups=new ArrayList();
	/**
	 * Annotated fields with an empty dependence, mapped to their annotation; insertion order
	 * (subclass fields before superclass fields) sets the order of groups on the page.
	 */
	private Map independentFields=new LinkedHashMap();
	/**
	 * Annotated fields whose dependence names another field, mapped to their annotation; each one
	 * is shown only under an independent field with exactly that name.
	 */
	private Map dependentFields=new LinkedHashMap();
	/**
	 * Widget shown for each FieldEntry: a Text, Combo or TableViewer; propertyChange searches it
	 * by field name.
	 */
	Map fieldWidgets=new HashMap();
	/**
	 * One TabFolder per non-empty groupName, created once and shared by every dependent field with
	 * that name.
	 */
	private HashMap groupFolders=new HashMap();
	private List pendingFields;
	private boolean finishEarly;
	/**
	 * Compared with the simple element name of a JDT annotation, so an annotation named
	 * PropertyDef matches whatever its package.
	 */
	public static final String PROPERTY_DEF_ANNOTAITON="PropertyDef";
	
	public StencilFieldWizardPage(String s,IDoradoStencilInfo o)
	{
		super(s);
		this.info=o;
		// Runs after info is assigned because annotation defaults are written straight into that
		// object.
		this.collectAnnotatedFields(o.getClass());
		// Registering here lets later property changes on the bean refresh the text boxes via
		// propertyChange.
		o.addPropertyChangeListener(this);
		this.setCanFinishEarly(false);
	}
	/**
	 * Scans the declared fields of the class, then recurses into each superclass until
	 * getSuperclass returns null; a reflection failure is printed and ends the scan of this class
	 * and its superclasses.
	 */
	private void collectAnnotatedFields(Class clazz)
	{
		try{
			Field fields[]=clazz.getDeclaredFields();
			Annotation a;
			for(int i=0;i<fields.length;i++)
			{
				if((a=fields[i].getAnnotation(StencilFieldAnnotation.class))!=null)
				{
					// An empty defaultValue means no default; otherwise the string is stored into
					// the field, so the field must accept a String.
					if(!((StencilFieldAnnotation)a).defaultValue().equals(""))
					{
						fields[i].setAccessible(true);
						fields[i].set(info, ((StencilFieldAnnotation)a).defaultValue());
					}
					if(!((StencilFieldAnnotation)a).dependence().equals(""))//存在依赖关系的栏位
					{
						// For example, a dependence of tableName places this field under the group
						// built for the field named tableName.
						dependentFields.put(fields[i], a);
					}else{
						independentFields.put(fields[i], a);
					}
				}
			}
			if(clazz.getSuperclass()!=null&&!clazz.getSuperclass().getName().equals("Object"))
				this.collectAnnotatedFields(clazz.getSuperclass());
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}catch(IllegalAccessException ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Creates one FieldEntryGroup per independent field, in map order, fills it with the dependent
	 * fields that name it, appends each group to the groups list and returns that list.
	 */
	private List buildGroups()
	{
		Map.Entry entry;
		StencilFieldAnnotation sfa;
		Field field;
		String fieldName;
		List dependentFields;
		FieldEntryGroup feg;
		for(Iterator it=independentFields.entrySet().iterator();it.hasNext();)
		{
			entry=(Map.Entry)it.next();
			sfa=(StencilFieldAnnotation)entry.getValue();
			sfa.label();
			sfa.desc();
			field=(Field)entry.getKey();
			fieldName=field.getName();
			dependentFields=buildDependentFields(fieldName);
			feg=new FieldEntryGroup();
			feg.setFieldEntry(entry);
			for(int i=0;i<dependentFields.size();i++)
			{
				feg.addField((FieldEntry)dependentFields.get(i));
			}
			groups.add(feg);
		}
		return groups;
	}
	/**
	 * Linear scan of all dependent fields; returns a new list in insertion order, empty when no
	 * dependent field names fieldName.
	 */
	private List buildDependentFields(String fieldName)
	{
		Iterator it;
		Map.Entry entry;
		List dependentFields=new ArrayList();
		FieldEntry fe;
		for(it=this.dependentFields.entrySet().iterator();it.hasNext();)
		{
			entry=(Map.Entry)it.next();
			if(fieldName.equals(((StencilFieldAnnotation)entry.getValue()).dependence()))
			{
				fe=new FieldEntry();
				fe.setFieldEntry(entry);
				dependentFields.add(fe);
			}
		}
		return dependentFields;
	}
	
	/**
	 * 创建用户界面
	 */
	public void createControl(Composite parent)
	{
		// Three columns hold either a label, a text box and a Browse button, or a label plus a
		// text box spanning two columns; the other widgets set their spans to fit this grid.
		Composite container=new Composite(parent,SWT.NONE);
		GridLayout layout=new GridLayout();
		layout.numColumns=3;
		container.setLayout(layout);
		groups=buildGroups();
		StencilFieldAnnotation sfa;
		List fields;
		for(int i=0;i<groups.size();i++)
		{
			Object group=groups.get(i);
			fields=((FieldEntryGroup)group).getFields();
			// The group's own field is drawn first with the two-argument overload, which always
			// adds a label and a text box.
			this.createFieldControl(container,(FieldEntry)group);
			if(group instanceof FieldEntryGroup)//生成控件容器
			{
				for(int j=0;j<fields.size();j++)
				{
					FieldEntry fe=(FieldEntry)fields.get(j);
					sfa=(StencilFieldAnnotation)fe.getFieldEntry().getValue();
					String groupName=sfa.groupName();
					// Tab folders for the dependent fields' group names are added here, before the
					// dependent controls; a name already in groupFolders reuses its existing
					// folder, including across groups.
					if(!"".equals(groupName)&&MapUtils.getObject(groupFolders, groupName)==null)
					{
						TabFolder folder=new TabFolder(container,SWT.NONE);
						groupFolders.put(groupName, folder);
					}
				}
			}
			if(group instanceof FieldEntryGroup)
			{
				for(int j=0;j<fields.size();j++)
				{
					this.createFieldControl(container,(FieldEntry)fields.get(j),(FieldEntryGroup)group);
				}
			}
		}
		this.setControl(container);
	}
	/**
	 * Picks the widget for a dependent field from the owning group's type (firstType) and the
	 * field's own type. Under a Class owner, List gives a read-only Combo, Collection gives a
	 * column table placed in its tab or inline, and any other type gives a text box. Under a
	 * Collection owner every child gets a table; under any other owner it gets a text box.
	 */
	public void createFieldControl(Composite container,FieldEntry fe,FieldEntryGroup feg)
	{
		try{
			StencilFieldAnnotation sfa;
			String firstType=null;
			if(feg!=null)
			{
				sfa=(StencilFieldAnnotation)feg.getFieldEntry().getValue();
				firstType=sfa.type();
			}
			
			Map.Entry entry;
			sfa=(StencilFieldAnnotation)fe.getFieldEntry().getValue();
			String groupName=sfa.groupName();
			entry=fe.getFieldEntry();
			sfa=(StencilFieldAnnotation)entry.getValue();
			Field f=(Field)entry.getKey();
			String label=sfa.label();
			sfa.desc();
			String type=sfa.type();
			f.setAccessible(true);
			// Field values are read as String, so annotated fields are expected to hold strings.
			String value=(String)f.get(info);
			// Only fields without a groupName get a label; for a grouped Collection field the tab
			// item shows the label instead.
			if("".equals(groupName)||groupName==null)
			{
				Label _label=new Label(container,SWT.NONE);
				_label.setToolTipText(sfa.desc());
				_label.setText(label+":");
				GridData data=new GridData();
				data.horizontalAlignment=GridData.FILL;
				_label.setLayoutData(data);
			}
			if(firstType.equals("Class"))
			{
				if(type.equals("List"))
				{
					Combo widget=new Combo(container,SWT.READ_ONLY);
					GridData data=new GridData();
					data.horizontalAlignment=GridData.FILL;
					data.grabExcessHorizontalSpace=true;
					// Spans the two columns to the right of the label.
					data.horizontalSpan=2;
					widget.setData(fe);
					widget.setLayoutData(data);
					widget.addListener(SWT.KeyUp, this);
					widget.addListener(SWT.Verify, this);
					widget.addListener(SWT.Selection, this);
					this.addMetaInfoIntoWidget(fe, sfa, widget);
				}else if(type.equals("Collection")){
					if(!"".equals(groupName))
					{
						// This folder was created in createControl for the same groupName; the
						// height hint of 150 gives the tabbed table room.
						TabFolder folder=(TabFolder)groupFolders.get(groupName);
						
						GridData data=new GridData();
						data.horizontalAlignment=GridData.FILL;
						data.grabExcessHorizontalSpace=true;
						data.horizontalSpan=3;
						data.verticalSpan=0;
						data.heightHint=150;
						folder.setLayoutData(data);
						TabItem item=new TabItem(folder,SWT.NONE);
						item.setText(sfa.label());
						this.createFieldTableViewer(container,folder,item,fe);
					}else{
						this.createFieldTableViewer(container,fe);
					}
				}else{
					Text text=new Text(container,SWT.BORDER);
					GridData data=new GridData();
					data.horizontalAlignment=GridData.FILL;
					data.grabExcessHorizontalSpace=true;
					if(value!=null&&!"".equals(value))
						text.setText(value);
					text.setData(fe);
					text.addListener(SWT.KeyUp, this);
					text.addListener(SWT.Modify, this);
					// A Class field takes one column and leaves the third for a Browse button; any
					// other type spans both remaining columns.
					if(type.equals("Class"))
					{
						this.createBrowseButton(container, text);
					}else{
						data.horizontalSpan=2;
					}
					text.setLayoutData(data);
					this.addMetaInfoIntoWidget(fe, sfa, text);
				}
			}else{
				if(firstType.equals("Collection"))
				{
					this.createFieldTableViewer(container,fe);
				}else{
					Text text=new Text(container,SWT.BORDER);
					GridData data=new GridData();
					data.horizontalAlignment=GridData.FILL;
					data.grabExcessHorizontalSpace=true;
					if(value!=null&&!"".equals(value))
						text.setText(value);
					text.setData(fe);
					text.addListener(SWT.KeyUp, this);
					text.addListener(SWT.Modify, this);
					if(type.equals("Class"))
					{
						this.createBrowseButton(container, text);
					}else{
						data.horizontalSpan=2;
					}
					text.setLayoutData(data);
					this.addMetaInfoIntoWidget(fe, sfa, text);
				}
			}
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}catch(IllegalAccessException ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Text widgets show the annotation's description as their message; every widget is registered
	 * in fieldWidgets under its entry so that later property changes can find it.
	 */
	public void addMetaInfoIntoWidget(FieldEntry fe,StencilFieldAnnotation sfa,Widget w)
	{
		if(w instanceof Text)
		{
			Text t=(Text)w;
			t.setMessage(sfa.desc());
		}
		fieldWidgets.put(fe, w);
	}
	/**
	 * Draws a group's own field: always a label and a bordered text box, plus a Browse button for
	 * Class type; this text box also gets a Verify listener.
	 */
	public void createFieldControl(Composite container,FieldEntry fe){
		try{
			Map.Entry e=fe.getFieldEntry();
			StencilFieldAnnotation sfa=(StencilFieldAnnotation)e.getValue();
			Field f=(Field)e.getKey();
			f.setAccessible(true);
			String value=(String)f.get(info);
			
			String label=sfa.label();
			sfa.desc();
			Label _label=new Label(container,SWT.NONE);
			_label.setText(label+":");
			_label.setToolTipText(sfa.desc());
			GridData data=new GridData();
			data.horizontalAlignment=GridData.FILL;
			_label.setLayoutData(data);
			
			Text text=new Text(container,SWT.BORDER);
			text.setData(fe);
			data=new GridData();
			data.horizontalAlignment=GridData.FILL;
			data.grabExcessHorizontalSpace=true;
			if(value!=null&&!"".equals(value))
				text.setText(value);
			text.addListener(SWT.KeyUp, this);
			text.addListener(SWT.Verify, this);
			text.addListener(SWT.Modify, this);
			String type=sfa.type();
			if(type.equals("Class"))
			{
				this.createBrowseButton(container, text);
			}else{
				data.horizontalSpan=2;
			}
			text.setLayoutData(data);
			this.addMetaInfoIntoWidget(fe, sfa, text);
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}catch(IllegalAccessException ex){
			ex.printStackTrace();
		}
	}
	protected void createBrowseButton(Composite composite,Text text)
	{
		Button browse=new Button(composite,SWT.PUSH);
		browse.setText("Browse...");
		browse.addSelectionListener(new BrowseSelectionAdapter(this,text));
	}
	/**
	 * Runs OpenTypeRunnable for the given text box while the display shows a busy cursor.
	 */
	protected void browse(Text text)
	{
		
		BusyIndicator.showWhile(text.getDisplay(), new OpenTypeRunnable(this,text));
	}
	/**
	 * Shared listener for all text boxes and combos: the widget's data is its FieldEntry, and the
	 * widget's current text is written into that field of the bean. Because the class checks are
	 * exact, only plain Text and Combo widgets are copied.
	 */
	public void handleEvent(Event event)
	{
		try{
			FieldEntry fe=(FieldEntry)event.widget.getData();
			Map.Entry e=fe.getFieldEntry();
			Field f=(Field)e.getKey();
			f.setAccessible(true);
			if(event.widget.getClass().equals(Text.class))
			{
				f.set(this.getTableInfo(), ((Text)event.widget).getText());
			}else if(event.widget.getClass().equals(Combo.class)){
				f.set(this.getTableInfo(), ((Combo)event.widget).getText());
			}
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}catch(IllegalAccessException ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Returns the same bean the page was built with.
	 */
	public IDoradoStencilInfo getTableInfo() {
		return info;
	}
	
	/**
	 * Builds the column table inside the tab folder itself and makes it the tab item's content.
	 */
	public void createFieldTableViewer(Composite composite,TabFolder folder,TabItem item,FieldEntry fe)
	{
		item.setControl(this.createFieldTableViewer(folder,fe));
	}
	/**
	 * Creates a two-column composite spanning two parent columns, with the table on the left and a
	 * button bar on the right, and registers the viewer in fieldWidgets under fe.
	 */
	public Composite createFieldTableViewer(Composite composite,FieldEntry fe)
	{
		Composite tableComposite=new Composite(composite,SWT.NONE);
		GridData containerData=new GridData();
		containerData.horizontalAlignment=GridData.FILL;
		containerData.verticalAlignment=SWT.FILL;
		containerData.grabExcessHorizontalSpace=true;
		containerData.grabExcessVerticalSpace=true;
		containerData.horizontalSpan=2;
		tableComposite.setLayoutData(containerData);
		GridLayout containerLayout=new GridLayout();
		containerLayout.numColumns=2;
		containerLayout.verticalSpacing=9;
		containerLayout.horizontalSpacing=0;
		containerLayout.marginWidth=0;
		tableComposite.setLayout(containerLayout);//图层布局
		
		TableViewer viewer=new TableViewer(tableComposite,SWT.SINGLE|SWT.H_SCROLL|SWT.V_SCROLL|SWT.BORDER|SWT.HIDE_SELECTION|SWT.FULL_SELECTION);//创建tableview
		GridData gd=new GridData();
		gd.horizontalAlignment=SWT.FILL;
		gd.verticalAlignment=SWT.FILL;
		gd.grabExcessHorizontalSpace=true;
		gd.grabExcessVerticalSpace=true;
		Table table=viewer.getTable();
		table.setLayoutData(gd);//设置table的布局数据
		table.setHeaderVisible(true);//显示表头
		table.setLinesVisible(true);//显示表格线
		TableLayout layout=new TableLayout();//列布局设置器
	
		// Column data is added in the same order as the four columns are created: weight 5 with a
		// minimum width of 20 for the toggle column, then weight 25 with a minimum of 70 each for
		// Name, Type and Label, so the toggle gets about 5 of 80 weight units.
		layout.addColumnData(new ColumnWeightData(5,20,true));
		table.setLayout(layout);
		
		TableViewerColumn viewerColumn=new TableViewerColumn(viewer,SWT.CENTER);
		
		viewerColumn.getColumn().setText("!");
		// Only the toggle and Label columns have editing support; Name and Type are display only.
		viewerColumn.setEditingSupport(new ToggleEditingSupport(this.info,fe,viewer));
		
		layout.addColumnData(new ColumnWeightData(25,70,true));
		viewerColumn=new TableViewerColumn(viewer,SWT.NONE);
		viewerColumn.getColumn().setText("Name");

		layout.addColumnData(new ColumnWeightData(25,70,true));
		viewerColumn=new TableViewerColumn(viewer,SWT.NONE);
		viewerColumn.getColumn().setText("Type");
		
		layout.addColumnData(new ColumnWeightData(25,70,true));
		viewerColumn=new TableViewerColumn(viewer,SWT.NONE);
		viewerColumn.setEditingSupport(new LabelEditingSupport(this.info,fe,viewer));
		viewerColumn.getColumn().setText("Label");
		
		this.fieldWidgets.put(fe, viewer);
		
		// Both buttons act on this viewer and field entry through their listeners.
		Composite buttonBar=new Composite(tableComposite,SWT.NONE);//按钮区域
		GridLayout layout2=new GridLayout();
		layout2.marginHeight=0;
		buttonBar.setLayout(layout2);
		Button addButton=new Button(buttonBar,SWT.PUSH);
		addButton.setText("Select All");
		addButton.addSelectionListener(new ColumnAddListener(this,viewer,fe));
		GridData addButtonDate=new GridData();
		addButtonDate.horizontalAlignment=GridData.FILL;
		addButton.setLayoutData(addButtonDate);
		
		Button clearButton=new Button(buttonBar,SWT.PUSH);
		clearButton.setText("DeSelect All");
		clearButton.addSelectionListener(new ColumnClearListener(this,viewer,fe));
		GridData clearButtonDate=new GridData();
		clearButtonDate.horizontalAlignment=GridData.FILL;
		clearButton.setLayoutData(clearButtonDate);
		
		GridData buttonBarData=new GridData();
		buttonBarData.verticalAlignment=SWT.TOP;
		buttonBar.setLayoutData(buttonBarData);
		return tableComposite;
	}
	/**
	 * Walks the type and all its superclasses, keeps each field whose parameterless getter is
	 * declared in the same type, and takes the column's label from the label member of a
	 * PropertyDef annotation when one is present.
	 */
	public List getColumnFields(IType clazz)
	{
		List fields=new ArrayList();
		try {
			ITypeHierarchy hierarchy=clazz.newSupertypeHierarchy(null);
			IType[] types=hierarchy.getAllClasses();
			for(int i=0;i<types.length;i++)
			{
				IField[] as;
				for(int j=0,r=(as=types[i].getFields()).length;j<r;j++)
				{
					IField ass=as[j];
					// The getter name follows the bean convention, for example getName for a
					// String field called name.
					String setterName=GetterSetterUtil.getGetterName(ass,null
							);//得到getterName
					IMethod method=JavaModelUtil.findMethod(setterName,new String[0],false,types[i]);
					if(method==null)continue;
					ColumnField column=new ColumnField(ass);
					
					IAnnotation[] array=ass.getAnnotations();
					for(int m=0;m<array.length;m++)
					{
						if(array[m].getElementName().equals(PROPERTY_DEF_ANNOTAITON))
						{
							IMemberValuePair[] pairs=array[m].getMemberValuePairs();
							for(int k=0;k<pairs.length;k++)
							{
								if(pairs[k].getMemberName().equals("label"))
								{
									column.setLabel((String)pairs[k].getValue());
									break;
								}
							}
						}
					}
					fields.add(column);
				}
			}
		} catch (JavaModelException e) {
			// If the Java model fails, the fields gathered so far are still returned.
			e.printStackTrace();
		}
		return fields;
	}
	
	
	/**
	 * The constructor sets this to false, so the page starts unable to finish early.
	 */
	public void setCanFinishEarly(boolean can) {
		finishEarly=can;
	}
	public boolean canFinishEarly() {
		return finishEarly;
	}
	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Looks for the first registered widget whose field name equals the changed property;
		// widgets that are not Text are skipped and the search goes on.
		String name=evt.getPropertyName();
		Object value=evt.getNewValue();
		for(Iterator it=fieldWidgets.entrySet().iterator();it.hasNext();)
		{
			Map.Entry entry=(Map.Entry)it.next();
			FieldEntry fe=(FieldEntry)entry.getKey();
			Field f=(Field)fe.getFieldEntry().getKey();
			String n=f.getName();
			if(n.equals(name))
			{
				Object w=entry.getValue();
				if(w!=null)
				{
					if(!(w instanceof Text))continue;
					Text widget=(Text)w;
					// Text.setText fires a Modify event, so handleEvent also writes the new text
					// into the field.
					widget.setText((String)evt.getNewValue());
					// Then calls the bean's setter by name, for example setTableName for property
					// tableName, with the text as one String argument.
					DoradoBeanUtil.dSet(this.getTableInfo(), new StringBuilder("set").append(StringUtils.capitalize(f.getName())).toString(), new Object[][]{{String.class,widget.getText()}});
					// Stops after the first matching text box.
					return;
				}
			}
		}
	}
}

/*
 * Wizard page that lists the client events of the wizard's object in a single-selection table and
 * lets the user narrow the list by typing a wildcard pattern. Typing in the filter field updates
 * the shared WildcardFilter's pattern and refreshes the viewer. The refresh reruns the filter
 * against each row's label, which the label provider builds reflectively as "name(param,param)". A
 * checkbox writes the "booleanDisplayFilterWizard" preference as soon as it is toggled.
 * createControl must run before getSelectionClientEvent, because the viewer only exists after it.
 */
package com.brivavia.ide.common.editor.wizard.page;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.properties.sections.provider.ClientEventsContentProvider;
import com.brivavia.ide.common.editor.wizard.ClientEventSelectWizard;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.jdt.internal.ui.util.PatternConstructor;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class ClientEventSelectionPage extends WizardPage {

	private Text fFilterText;
	private TableViewer clientEventListViewer;
	private ClientEventSelectWizard clientEventSelectWizard;
	/**
	 * Created in the constructor, so it already exists when createControl registers it with the
	 * viewer; the modify listener changes its pattern in place.
	 */
	public WildcardFilter wildCardFilter;
	/**
	 * Checkbox whose state mirrors the "booleanDisplayFilterWizard" preference.
	 */
	Button showEventFilterWizard;

	public ClientEventSelectionPage(String pageName,ClientEventSelectWizard clientEventSelectWizard) {
		super(pageName);
		this.clientEventSelectWizard=clientEventSelectWizard;
		setTitle("ClientEvent Js");
		setDescription("Select ClientEvent Function.");
		setImageDescriptor(DoradoImages.getImageDescriptor("JavaScriptWizard"));
		this.wildCardFilter=new WildcardFilter();
	}

	public void createControl(Composite parent) {
		Composite contents = new Composite(parent,SWT.NULL);
		GridLayout contentsGridLayout = new GridLayout();
		contentsGridLayout.numColumns = 1;
		contentsGridLayout.verticalSpacing = 10;
		contents.setLayout(contentsGridLayout);
		GridData contentsGridData = new GridData();
		contentsGridData.horizontalAlignment = GridData.FILL;
		contentsGridData.verticalAlignment = GridData.FILL;
		contents.setLayoutData(contentsGridData);
		GridData data;
		{
			Group filterGroupComposite = new Group(contents, SWT.NONE);
			filterGroupComposite.setText("Filter available function name");
			filterGroupComposite.setLayout(new GridLayout(2, false));
			filterGroupComposite.setLayoutData(new GridData(GridData.FILL, -1, true,false, 3, 1));
			Label label = new Label(filterGroupComposite, SWT.NONE);
			label.setText("Function filter:");
			fFilterText = new Text(filterGroupComposite, SWT.BORDER);
			fFilterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			fFilterText.addModifyListener(new ModifyListener() {  
			     public void modifyText(ModifyEvent e) {  
			            String name=fFilterText.getText();
			            // The new pattern only takes effect on the refresh below, because viewer
			            // filters are reapplied only when the viewer refreshes.
			            wildCardFilter.setMatchText(name);
						clientEventListViewer.refresh();   
			     }  
			});  
			fFilterText.addKeyListener(new KeyListener() {  
				  public void keyPressed(KeyEvent e) {  
					  // Down arrow moves focus from the filter field into the table, so a row can
					  // be picked with the keyboard alone.
					  if(e.keyCode==SWT.ARROW_DOWN){
						  clientEventListViewer.getControl().setFocus();
					  }
				  }  
				  public void keyReleased(KeyEvent e) {  
				 }  
			});
		}
		{
			Composite choiceComposite = new Composite(contents, SWT.NONE);
			data = new GridData(GridData.FILL, GridData.FILL, true, true);
			data.horizontalAlignment = SWT.END;
			choiceComposite.setLayoutData(data);
			GridLayout layout = new GridLayout();
			data.horizontalAlignment = GridData.FILL;
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			layout.numColumns = 1;
			choiceComposite.setLayout(layout);
			Label choiceLabel=new Label(choiceComposite,SWT.NONE);
			choiceLabel.setText("Choice function:");
			GridData choiceLabelGridData = new GridData();
			choiceLabelGridData.verticalAlignment = GridData.FILL;
			choiceLabelGridData.horizontalAlignment = GridData.FILL;
			choiceLabel.setLayoutData(choiceLabelGridData);
			Table choiceTable=new Table(choiceComposite,SWT.SINGLE|SWT.BORDER);
			GridData choiceTableGridData = new GridData();
			// Sizes the table from the whole display rather than the dialog; for example, a
			// 1920x1080 screen gives width and height hints of 384 and 360.
			choiceTableGridData.widthHint=Display.getCurrent().getBounds().width/5;
			choiceTableGridData.heightHint=Display.getCurrent().getBounds().height/3;
			choiceTableGridData.verticalAlignment = GridData.FILL;
			choiceTableGridData.horizontalAlignment = GridData.FILL;
			choiceTableGridData.grabExcessHorizontalSpace=true;
			choiceTableGridData.grabExcessVerticalSpace=true;
			choiceTable.setLayoutData(choiceTableGridData);
			clientEventListViewer=new TableViewer(choiceTable);
			
			// The content provider gets the same object and rules config that getAllClientEvents
			// uses, and it must be set before setInput.
			clientEventListViewer.setContentProvider(new ClientEventsContentProvider(clientEventSelectWizard.getObject(),(DoradoRulesConfig)clientEventSelectWizard.getAdapter().getAdapter(DoradoRulesConfig.class)));
			clientEventListViewer.setLabelProvider(new ClientEventLableProvider());
			try {
				// If the reflective lookup throws, the trace is printed and the table is left
				// without input.
				clientEventListViewer.setInput(getAllClientEvents());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Both filters must accept an element for it to show; ParentFilter accepts everything,
			// so only the wildcard filter narrows the list.
			clientEventListViewer.addFilter(this.wildCardFilter);
			clientEventListViewer.addFilter(new ParentFilter());
		}
		//选择客户端事件后是否总让该向导弹出
		{
			Composite optionsComposite=new Composite(contents,SWT.NONE);
			data = new GridData(GridData.FILL, GridData.FILL, true, true);
			data.horizontalAlignment = SWT.END;
			optionsComposite.setLayoutData(data);
			GridLayout layout = new GridLayout();
			data.horizontalAlignment = GridData.FILL;
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			layout.numColumns = 1;
			optionsComposite.setLayout(layout);
			this.showEventFilterWizard=new Button(optionsComposite,SWT.CHECK);
			this.showEventFilterWizard.setText("Always show this wizard when open events editor page?");
			// The initial checkbox state comes from the preference; the listener below writes
			// every toggle straight back, without waiting for the wizard to finish.
			if(Activator.getDefault().getPreferenceStore().getBoolean("booleanDisplayFilterWizard")){
				this.showEventFilterWizard.setSelection(true);
			}else{
				this.showEventFilterWizard.setSelection(false);
			}
			this.showEventFilterWizard.addSelectionListener(new SelectionListener() {  
					  public void widgetSelected(SelectionEvent e) {
						  if(showEventFilterWizard.getSelection()==false){
							  Activator.getDefault().getPreferenceStore().setValue(
										"booleanDisplayFilterWizard", false);
						  }else{
							  Activator.getDefault().getPreferenceStore().setValue(
										"booleanDisplayFilterWizard", true);
						  }
					  }  
					  public void widgetDefaultSelected(SelectionEvent e) {  
					 }  
			});
		}
		setControl(contents);

	}
	
	/**
	 * Reads the rules config through the wizard's adapter and delegates to DoradoECoreUtils with
	 * the wizard's object.
	 */
	public List getAllClientEvents() throws IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException{
		List list=DoradoECoreUtils.getAllClientEvents(clientEventSelectWizard.getObject(),(DoradoRulesConfig)clientEventSelectWizard.getAdapter().getAdapter(DoradoRulesConfig.class));
		return list;
	}
	
	public class ClientEventLableProvider extends LabelProvider {

		@Override
		public Image getImage(Object element) {
			return DoradoImages.getImage("JavaScript");
		}

		@Override
		public String getText(Object element) {
			try {
				return getFormHeadingText(element);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Calls getName and getParameters reflectively on the element; for example, name "onClick"
		 * with parameters {"self","arg"} gives "onClick(self,arg)", and an empty array gives
		 * "onClick()".
		 */
		private String getFormHeadingText(final Object clientEvent) throws IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
			StringBuffer AllStringBuffer=new StringBuffer();
			Object name=clientEvent.getClass().getMethod("getName", null).invoke(clientEvent, null);

			AllStringBuffer.append(name);
			AllStringBuffer.append("(");
			StringBuffer paramsStringBuffer=new StringBuffer();
			String[] parameters=(String[])clientEvent.getClass().getMethod("getParameters", null).invoke(clientEvent, null);
			for(int i=0;i<parameters.length;i++){
				paramsStringBuffer.append(parameters[i]);
				paramsStringBuffer.append(",");
			}
			
			// drop the trailing comma, if any parameter was appended
			if(paramsStringBuffer.length()>0){
				AllStringBuffer.append(paramsStringBuffer.toString().substring(0,paramsStringBuffer.toString().length()-1));
			}
			AllStringBuffer.append(")");

			return AllStringBuffer.toString();
		}

		@Override
		public void addListener(ILabelProviderListener listener) {
		}

		@Override
		public void dispose() {
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		@Override
		public void removeListener(ILabelProviderListener listener) {
		}

	}
	
	/**
	 * Accepts every element.
	 */
	class ParentFilter extends ViewerFilter {
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			return true;
		}
	}
	
	/***
	 * 实现正则过滤
	 */
	public class WildcardFilter extends ViewerFilter {
		/**
		 * The default "*" lets every row through until the filter text is first edited.
		 */
		private String wMatch="*";
		
		public void setMatchText(String match){
			// Text with none of '*', '?' or '.' gets a leading '*' so it matches anywhere in the
			// label, and a trailing '*' is always added. For example, "click" becomes "*click*",
			// "on*" becomes "on**", and empty text becomes "**".
			if (match.indexOf('*') < 0 & match.indexOf('?') < 0 & match.indexOf('.') < 0) {
				match = "*" + match;
			}
			this.wMatch=match+"*";
		}
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			// Matches against the same text the table displays, so parameter names can match too;
			// the pattern is rebuilt for each element.
			String text=((ClientEventLableProvider)clientEventListViewer.getLabelProvider()).getText(element);
			Pattern pt=null;
			try {
				pt = PatternConstructor.createPattern(wMatch, false, false);
			} catch (PatternSyntaxException pse) {
				// An invalid pattern hides every row instead of failing.
				return false;// syntax error, invalid to enter;
			}
			if (pt != null && pt.matcher(text.subSequence(0,text.length())).matches()) {
				return true;
			} else {
				return false;
			}
		}  
	}
	
	/**
	 * Returns the single selected event, or null when nothing is selected; this needs the viewer
	 * created by createControl.
	 */
	public Object getSelectionClientEvent(){
		IStructuredSelection selection=(IStructuredSelection)clientEventListViewer.getSelection();
		return selection.getFirstElement();
	}
}

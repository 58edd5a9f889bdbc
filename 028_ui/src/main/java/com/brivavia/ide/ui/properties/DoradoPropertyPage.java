/*
 * Builds a project property page whose five text fields hold the Dorado rule file, home folder,
 * server name, port and context path. createContents calls addFirstSection, which finds the
 * project through getIProject, creates the fields and fills each one through
 * getPersistentProperty, falling back to a default. The text fields are shared state between
 * building and saving: performOk reads all five, so it relies on addFirstSection having created
 * them. The home folder is taken from the web component's WEB-INF/dorado-home when the project has
 * the Dorado nature, and from the stored value otherwise.
 */
package com.brivavia.ide.ui.properties;

import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;
import com.brivavia.ide.ui.actions.DoradoRuleFileFilter;

import java.io.File;

import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jdt.internal.core.JavaProject;
import org.eclipse.jdt.internal.ui.viewsupport.FilteredElementTreeSelectionDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.internal.ide.dialogs.IDEResourceInfoUtils;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.navigator.ResourceComparator;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.springframework.util.StringUtils;

/**
 * Project property page for the Dorado rule file, home folder, server name, port and context path.
 * Each value is kept as a persistent property under the qualifier "com.brivavia.ide.ui". Values are
 * read when the page opens and written in performOk.
 */
public class DoradoPropertyPage extends PropertyPage {
    private static final String PATH_TITLE = "Dorado Home Folder Location:";
    private static final String RULE_FILE_TITLE = "Dorado Rule File Location:";

    public static final String DORADO_HOME_LOCATION = "doradoHomeLocation";
    public static final String DORADO_RULE_FILE_LOCATION = "doradoRuleFileLocation";

    /**
     * The rule file Browse handler accepts a chosen file only when its name is exactly ".rules".
     */
    private static String RULES_FILE_NAME = ".rules";

    private Text homeLocationText;
    private Text ruleFileLocationText;
    private Text serverNameText;
    private Text serverPortText;
    private Text contextPathText;

    /**
     * Lays out the rule file and home folder as a label row spanning both columns, followed by a
     * text and Browse button row, then adds a separate grid for the server fields. If a
     * CoreException is thrown while reading a property or the nature, building stops there and the
     * controls after that call are not created.
     */
    private void addFirstSection(Composite parent) {
        try {
            Composite composite = createDefaultComposite(parent);
            final IProject project = this.getIProject();
            // Label for rule file field
            Label ruleFileLabel = new Label(composite, SWT.NONE);
            GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
            data.grabExcessHorizontalSpace = true;
            data.grabExcessVerticalSpace = true;
            // Spanning both columns puts the label on its own row above the text and its button.
            data.horizontalSpan = 2;
            ruleFileLabel.setLayoutData(data);
            ruleFileLabel.setText(RULE_FILE_TITLE);

            // Rule File location text field
            ruleFileLocationText = new Text(composite, SWT.BORDER);

            data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
            data.grabExcessHorizontalSpace = true;
            data.grabExcessVerticalSpace = true;

            ruleFileLocationText.setLayoutData(data);

            // Set the default
            ruleFileLocationText.setText(getPersistentProperty(project, DORADO_RULE_FILE_LOCATION, ""));

            Button button = new Button(composite, SWT.PUSH);
            button.setText("Browse...");
            button.addSelectionListener(new SelectionAdapter(){
                public void widgetSelected(SelectionEvent e) {
                    IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
                    FilteredElementTreeSelectionDialog dialog = new FilteredElementTreeSelectionDialog(Display.getCurrent().getActiveShell(), new WorkbenchLabelProvider(), new WorkbenchContentProvider());
                    dialog.setAllowMultiple(false);
                    dialog.setHelpAvailable(false);
                    dialog.setTitle("Dorado Rules File Selection");
                    dialog.setMessage("Choose the Dorado Rules File ");

                    dialog.addFilter(new DoradoRuleFileFilter(true, true));
                    dialog.setInitialFilter("*.rules,*.rules*");
                    // Browse the whole workspace
                    dialog.setInput(root);
                    dialog.setComparator(new ResourceComparator(ResourceComparator.NAME));
                    // The dialog allows only one selection, so the first result is the chosen
                    // resource.
                    if (dialog.open() == Window.OK) {
                        IResource result = (IResource) dialog.getResult()[0];
                        // A resource from this same project, compared by reference, is ignored and
                        // leaves the field unchanged, so only files from other projects are taken.
                        if (result.getProject() == project) {
                            return;
                        }
                        // The resource is turned into a file system path. The field changes only
                        // if that file exists and is named ".rules": for example,
                        // "/ws/other/.rules" is accepted but "/ws/other/app.rules" is not.
                        String rulesFilePath = TextProcessor.process(IDEResourceInfoUtils
                                .getLocationText(result));
                        File choiceRulesFile = new File(rulesFilePath);
                        if (choiceRulesFile.exists() && choiceRulesFile.getName().equals(RULES_FILE_NAME)) {
                            ruleFileLocationText.setText(choiceRulesFile.getPath());
                        }
                    }
                }
            });

            // Label for path field
            Label pathLabel = new Label(composite, SWT.NONE);
            pathLabel.setText(PATH_TITLE);

            data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
            data.grabExcessHorizontalSpace = true;
            data.grabExcessVerticalSpace = true;
            data.horizontalSpan = 2;
            pathLabel.setLayoutData(data);

            // Home Folder location text field
            homeLocationText = new Text(composite, SWT.BORDER);

            data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
            data.grabExcessHorizontalSpace = true;
            data.grabExcessVerticalSpace = true;

            homeLocationText.setLayoutData(data);

            // Set the default
            IProjectNature projectNature = project.getNature("com.brivavia.ide.dorado.standard.nature");
            IVirtualComponent virtualComponent = DoradoWTPProjectUtil.getVirtualComponent(project);
            // Both the web component and the nature are required. When they are present, any
            // stored home location is ignored on open, and the derived path is what performOk will
            // later store.
            if (virtualComponent != null && projectNature != null) {
                IVirtualFolder vf = virtualComponent.getRootFolder().getFolder("WEB-INF/dorado-home");
                IFolder folder = (IFolder) vf.getUnderlyingFolder();
                homeLocationText.setText(folder.getLocation().makeAbsolute().toOSString());
            }else {
                homeLocationText.setText(getPersistentProperty(project, DORADO_HOME_LOCATION, ""));
            }

            button = new Button(composite, SWT.PUSH);
            button.setText("Browse...");
            button.addSelectionListener(new SelectionAdapter(){
                public void widgetSelected(SelectionEvent e) {
                    DirectoryDialog dialog = new DirectoryDialog(Display.getCurrent()
                            .getActiveShell());
                    // The directory dialog starts at the current field text. open returns null on
                    // cancel, which leaves the field as it was.
                    dialog.setFilterPath(homeLocationText.getText());
                    dialog.setText("Directory");
                    dialog.setMessage("Select a directory");

                    String dir = dialog.open();
                    if (dir != null) {
                        homeLocationText.setText(dir);
                    }
                }
            });
            
            // This composite is added to the outer parent rather than the rule/home grid, so it
            // forms its own two-column block below it, with a label in the first column and a text
            // in the second.
            Composite topCom = new Composite(parent, SWT.NONE);
            GridLayout gl = new GridLayout();
            gl.numColumns = 2;
            GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
            topCom.setLayout(gl);
            topCom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            
            new Label(topCom, SWT.NONE).setText("Server Name:");
            serverNameText = new Text(topCom, SWT.BORDER);
            // The defaults are "localhost", "8080" and the project's name when the matching
            // property is unset or empty.
            serverNameText.setText(getPersistentProperty(project, "serverName", "localhost"));
            serverNameText.setLayoutData(gridData);

            new Label(topCom, SWT.NONE).setText("Port:");
            serverPortText = new Text(topCom, SWT.BORDER);
            serverPortText.setLayoutData(gridData);
            serverPortText.setText(getPersistentProperty(project, "serverPort", "8080"));

            new Label(topCom, SWT.NONE).setText("ContextPath:");
            contextPathText = new Text(topCom, SWT.BORDER);
            contextPathText.setLayoutData(gridData);
            contextPathText.setText(getPersistentProperty(project, "contextPath", project.getName()));
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a single-column outer composite as the page body. All fields are created inside it
     * by addFirstSection.
     */
    @Override
    protected Control createContents(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        composite.setLayout(layout);
        GridData data = new GridData(GridData.FILL);
        data.grabExcessHorizontalSpace = true;
        composite.setLayoutData(data);

        addFirstSection(composite);

        return composite;
    }

    /**
     * Returns the default composite
     * 
     * @param parent
     *            the parent composite
     * @return Composite
     */
    private Composite createDefaultComposite(Composite parent) {
        // Two columns let each text field share a row with its Browse button.
        Composite composite = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);

        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        composite.setLayoutData(data);

        return composite;
    }
    
    /**
     * Reads the property under the "com.brivavia.ide.ui" qualifier and returns defaultValue when
     * the stored value is null or empty. Because performOk stores an emptied field as "", clearing
     * the port saves "" and the next open shows "8080" again.
     */
    private String getPersistentProperty(IProject project, String key, String defaultValue) throws CoreException {
        String result = project.getPersistentProperty(new QualifiedName("com.brivavia.ide.ui", key));
        return StringUtils.isEmpty(result) ? defaultValue : result;
    }

    /**
     * Resolves the page element to its project for the two element types handled here. Any other
     * element type leaves the result null.
     */
    private IProject getIProject() {
        IProject project = null;
        if(getElement() instanceof JavaProject) {
            project = ((JavaProject) getElement()).getProject();
        }else if(getElement() instanceof Project) {
            project = ((Project) getElement()).getProject();
        }
        return project;
    }

    /**
     * Stores each field's text exactly as typed, without checks, so a port such as "abc" is saved
     * unchanged.
     */
    @Override
    public boolean performOk() {
        try {
            IProject project = this.getIProject();
            // Store the field values as project persistent properties
            project.setPersistentProperty(
                    new QualifiedName("com.brivavia.ide.ui", DORADO_HOME_LOCATION), homeLocationText.getText());
            project.setPersistentProperty(
                    new QualifiedName("com.brivavia.ide.ui", DORADO_RULE_FILE_LOCATION), ruleFileLocationText.getText());
            project.setPersistentProperty(
                    new QualifiedName("com.brivavia.ide.ui", "serverName"), serverNameText.getText());
            project.setPersistentProperty(
                    new QualifiedName("com.brivavia.ide.ui", "serverPort"), serverPortText.getText());
            project.setPersistentProperty(
                    new QualifiedName("com.brivavia.ide.ui", "contextPath"), contextPathText.getText());
        } catch (Exception exception) {
            // Returning false on any exception tells the workbench the OK was not completed, so
            // the page stays open.
            return false;
        }
        return true;
    }

}

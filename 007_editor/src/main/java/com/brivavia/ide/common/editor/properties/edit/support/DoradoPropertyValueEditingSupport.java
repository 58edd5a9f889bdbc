/*
 * Backs the value column of a property tree, where each row is a rules Property, an EAttribute of
 * the selected model object, or a Property child object. For each row it picks a cell editor,
 * feeds it the current value and writes the edited value back as EMF commands on the editing
 * domain. The viewer calls canEdit first, which stores the chosen editor in the shared cellEditor
 * field, and then getCellEditor, getValue and setValue. Short choice lists travel as combo
 * indexes, so canEdit, getValue and getNewValue must build each list in the same order. setValue
 * converts the edit through getNewValue, skips unchanged values and applies setNewValue to every
 * selected object.
 */
package com.brivavia.ide.common.editor.properties.edit.support;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Reference;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.dialog.DoradoDuplicateConfirmDialog;
import com.brivavia.ide.common.editor.properties.edit.celleditor.BooleanComboxCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.ListComboxCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextAndEnumElementDialogCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextAndIconClassDialogCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextAndSetValueEditorCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextAndTypeDialogCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextDialogCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.widget.TextLabelCCombo;
import com.brivavia.ide.common.editor.properties.edit.fieldassist.DoradoAutoCompleteField;
import com.brivavia.ide.common.editor.properties.edit.fieldassist.DoradoTextContentAdapter;
import com.brivavia.ide.common.editor.util.query.DoradoModelEmfQuery;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoAttributeMeta;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;
import com.brivavia.ide.core.util.DoradoModelQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * 属性值编辑
 */
public abstract class DoradoPropertyValueEditingSupport extends EditingSupport implements IDoradoEditingSupport {
    /**
     * Fetched from the adapter on the first write in setNewValue if it is still null. Every model
     * change in this class is executed on this domain's command stack rather than set directly on
     * the objects.
     */
    public EditingDomain editingDomain;

    /**
     * The model object whose rows are shown. The constructor sets it from the first selected
     * element, and setNewValue reassigns it to each selected element in turn while writing, so
     * after a multi-selection write it holds the last selected object.
     */
    protected EObject eObject;

    protected EObject eObjectOld;

    /**
     * Source of the rules config, the Resource, the EditingDomain and an outer Viewer, all
     * obtained through getAdapter; the constructor needs the first two at once.
     */
    protected IAdaptable adapter;

    protected Viewer viewer;

    /**
     * Rules metadata used to find model and attribute metas, rules by name, the Property EClass,
     * and which property names a rule marks primitive.
     */
    protected DoradoRulesConfig config;

    /**
     * Editor chosen by the latest canEdit call and handed out by getCellEditor. getNewValue reads
     * its text when a combo reports index -1, so it must still be the editor of the row being
     * committed.
     */
    protected CellEditor cellEditor;

    /**
     * First content object of the Resource. Reference choice lists and the duplicate id search
     * both query from this root.
     */
    protected EObject rootEObject;

    /**
     * Kept so that setNewValue can apply one edit to every selected object, not only to the first
     * one.
     */
    protected ISelection selection;

    /**
     * Single empty entry copied to index 0 of every choice list, so index 0 always maps to the
     * empty string, which setNewValue treats as unsetting or removing the value.
     */
    protected String[] blank = new String[] { "" };

    // 快速编辑类型,复杂属性
    private String[] COMPLEX_DATA_EDIT_TYPE = new String[] { "pojo", "any", "collection[pojo]", "collection[any]" };

    /**
     * Upper bound on the length of a choice list, counting the blank entry: 24 choices plus the
     * blank give 25 entries and a combo, while 25 choices give 26 entries and the dialog editor.
     * Above the bound getValue and getNewValue pass the value as a string instead of an index.
     */
    private static int COMBOX_ITEMS_LIMIT_MAX = 25;

    /**
     * Pending value for a Property row, set through setNewValue(Object). While it is non-null
     * getValue shows it in place of the model value, and it must be a String because getValue
     * casts it. setValue clears it only after a change is written.
     */
    private Object newValue;

    /**
     * The viewer must be a ColumnViewer for the superclass, and every editor built later casts it
     * to TreeViewer to get the tree control. The adapter must supply a DoradoRulesConfig and a
     * Resource with at least one content object, because both are read here.
     */
    public DoradoPropertyValueEditingSupport(IAdaptable adapter, ISelection selection, Viewer viewer) {
        super((ColumnViewer) viewer);
        this.viewer = viewer;
        this.adapter = adapter;
        this.config = (DoradoRulesConfig) adapter.getAdapter(DoradoRulesConfig.class);
        this.rootEObject = (EObject) ((Resource) adapter.getAdapter(Resource.class)).getContents().get(0);
        // With a null selection, eObject and selection stay null. Otherwise only the first
        // selected element becomes the row source, and an EditPart is unwrapped to its model
        // object.
        if (selection != null) {
            // edit part
            if (((IStructuredSelection) selection).getFirstElement() instanceof EditPart) {
                eObject = (EObject) ((EditPart) ((IStructuredSelection) selection).getFirstElement()).getModel();
            }
            else {
                eObject = (EObject) ((IStructuredSelection) selection).getFirstElement();
            }
            this.selection = selection;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
     */
    protected boolean canEdit(Object element) {
        // Chooses the editor for this row and answers true in every case except the read-only ones
        // returned below. Later assignments replace earlier ones, so checks run in rising
        // priority: the reference or enum list first, then the type, then the editor hint. For
        // example a boolean Property that also has enum values ends with the
        // BooleanComboxCellEditor, not the list combo.
        try {
            // Drops the previous row's editor so that a row matching none of the rules below falls
            // through to the plain TextCellEditor at the end.
            if (cellEditor != null) {
                cellEditor = null;
            }
            String name = "";
            // Current text of a Property row. It is only filled in the Property branch and seeds
            // the boolean combos; in the EAttribute branch it is still null when used.
            String value = null;
            if (element instanceof Property) {
                Property property = (Property) element;
                Enum compositeType = property.getCompositeType();
                //固定的不用编辑了
                if (compositeType != null) {
                    String typeName = compositeType.name();
                    // Composite Property rows whose composite type is Fixed or Open are not
                    // editable here; any other composite type, or none, goes on to the editor
                    // choice.
                    if (typeName.equals("Fixed") || typeName.equals("Open")) {
                        return false;
                    }
                }
                // 父子关系
                Property parentProperty = property.getParentProperty();
                // A sub-property has no value on eObject itself: its value is read from the
                // Property child named after the parent property, found on eObject.
                if (parentProperty != null) {
                    EObject propertyParentEObject = DoradoECoreUtils.getPropertyRefercence(eObject, parentProperty.getName());
                    value = DoradoECoreUtils.getPropertyReferenceValueWithDefault(propertyParentEObject, property);
                }
                else {
                    value = DoradoECoreUtils.getPropertyReferenceValueWithDefault(eObject, property);
                }
                name = property.getName();
                Reference reference = property.getReference();
                // 特殊
                if (name.equals("dataType") || name.equals("parameterDataType") || name.equals("resultDataType") || name.equals("dataProvider")
                        || name.equals("dataResolver")) {
                    // The five names that point at other model elements get the dialog from
                    // getTextAndModelElementDialogCellEditor. In this class that returns null, so
                    // unless a later check or an overriding subclass supplies an editor, the row
                    // ends with the text editor fallback.
                    cellEditor = getTextAndModelElementDialogCellEditor(eObject, property, name);
                }
                else if (reference != null || property.getEnumValues() != null) {
                    // k counts the names found by the reference query; it stays 0 when there is no
                    // reference or the query is empty. The list is the blank, then the reference
                    // names, then the enum values. Example: references x and y with enums a and b
                    // give ["", "x", "y", "a", "b"], five entries, so a combo.
                    int k = 0;
                    String[] referenceList = null;
                    if (reference != null) {
                        Collection collection = DoradoModelEmfQuery.queryAttribte(rootEObject, reference, reference.getProperty());
                        if (!collection.isEmpty()) {
                            referenceList = (String[]) collection.toArray(new String[0]);
                            k = referenceList.length;
                        }
                    }
                    String[] enumList = property.getEnumValues();
                    String[] values;
                    if (enumList != null) {
                        values = new String[enumList.length + k + 1];
                    }
                    else {
                        values = new String[k + 1];
                    }
                    System.arraycopy(this.blank, 0, values, 0, 1);
                    if (k != 0) {
                        System.arraycopy(referenceList, 0, values, 1, k);
                    }
                    if (enumList != null) {
                        if (k != 0) {
                            System.arraycopy(enumList, 0, values, k + 1, enumList.length);
                        }
                        else {
                            System.arraycopy(enumList, 0, values, 1, enumList.length);
                        }
                    }
                    // Long lists go to the dialog editor, which receives the whole array including
                    // the blank entry.
                    if (values.length > COMBOX_ITEMS_LIMIT_MAX) {
                        cellEditor = getTextAndEnumElementDialogCellEditor(eObject, element, name, values);
                    }
                    else {
                        // Short lists get a combo on the tree plus auto-completion over the same
                        // values on its text field, so typing can pick an entry.
                        cellEditor = new ListComboxCellEditor(((TreeViewer) this.viewer).getTree(), values);
                        TextLabelCCombo textLabelCCombo = (TextLabelCCombo) cellEditor.getControl();
                        textLabelCCombo.getTextControl();
                        Text text = textLabelCCombo.getTextControl();
                        new DoradoAutoCompleteField(text, new DoradoTextContentAdapter(), values);
                        text.addKeyListener(new KeyAdapter() {
                            public void keyPressed(KeyEvent e) {
                                if (e.keyCode == 13) { //回车
                                    //按回车立即提交值
                                    ((ListComboxCellEditor) cellEditor).focusLost();
                                }
                            }
                        });
                    }
                }
                // Type and editor hints are checked after the list choice and replace it when they
                // match, so a row can have a list and still end with a boolean, class or
                // hint-based editor.
                String type = property.getType();
                String editor = property.getEditor();
                if (type != null) {
                    if (type.equals("boolean") || type.equals("java.lang.Boolean")) {
                        // The boolean combo's entries are blank, true and false in that order,
                        // which is why getValue and getNewValue use the indexes 0, 1 and 2 for
                        // them.
                        cellEditor = new BooleanComboxCellEditor(((TreeViewer) this.viewer).getTree(), value);
                        TextLabelCCombo textLabelCCombo = (TextLabelCCombo) cellEditor.getControl();
                        textLabelCCombo.getTextControl();
                        Text text = textLabelCCombo.getTextControl();
                        String values[] = { "", "true", "false" };
                        new DoradoAutoCompleteField(text, new DoradoTextContentAdapter(), values);
                        text.addKeyListener(new KeyAdapter() {
                            public void keyPressed(KeyEvent e) {
                                if (e.keyCode == 13) { //回车
                                    //按回车立即提交值
                                    ((BooleanComboxCellEditor) cellEditor).focusLost();
                                }
                            }
                        });
                    }
                    else if (type.equals("java.lang.Class")) {
                        // A property typed java.lang.Class gets the type dialog editor, which is
                        // given this support object, the model object and the row element.
                        cellEditor = new TextAndTypeDialogCellEditor(this, this.eObject, element, ((TreeViewer) this.viewer).getTree(), SWT.BORDER);
                    }
                }
                if (editor != null) {
                    // The editor hint is checked last and wins over everything above. The complex
                    // kinds pojo, any and their collection forms and any hint containing jdbc: go
                    // to hooks that return null in this class; multiLines gets the text dialog
                    // editor and iconClass the icon dialog editor.
                    if (ArrayUtils.contains(COMPLEX_DATA_EDIT_TYPE, editor)) {
                        cellEditor = getTextAndModelEditorCellEditor(eObject, property, editor);
                    }
                    else if ("multiLines".equals(editor)) {
                        cellEditor = getTextAndElementDialogCellEditor(eObject, property, property.getName());
                    }
                    else if (StringUtils.contains(editor, "jdbc:")) {
                        cellEditor = getTextAndJdbcServiceCellEditor(eObject, element, name);
                    }
                    else if ("iconClass".equals(editor)) {
                        cellEditor = new TextAndIconClassDialogCellEditor(this, ((TreeViewer) this.viewer).getTree(), SWT.BORDER, eObject,
                                property, property.getName());
                    }
                }
            }
            else if (element instanceof EAttribute) {
                // Rows for plain attributes of the model object. Their metadata comes from the
                // rules config, both for the owning model and for the attribute itself.
                name = ((EAttribute) element).getName();
                DoradoConfigRulesModelMeta baseConfigMeta = config.getMetaOfModel(eObject);
                // Validator的type不可编辑
                if ("type".equals(name) && baseConfigMeta != null && baseConfigMeta.getNodeName().equals("Validator")) {
                    return false;
                }
                if ("id".equals(name)) {
                    // IRequireID
                    if (("".equals(DoradoECoreUtils.eGet(eObject, name)) || DoradoECoreUtils.eGet(eObject, name) == null)) {
                        String reserve = null;
                        if (baseConfigMeta != null) {
                            reserve = baseConfigMeta.getRule().getReserve();
                        }
                        if (reserve == null || reserve.indexOf("requireID") < 0) {
                            cellEditor = new TextAndSetValueEditorCellEditor(this.adapter, ((TreeViewer) this.viewer).getTree(), SWT.BORDER,
                                    eObject, element);
                        }
                    }
                }
                // Entity children
                if (DoradoECoreUtils.isProperty(eObject) && ArrayUtils.contains(IDoradoElementConstants.ENTITY_ELEEMNTS, eObject.eContainer().eClass().getName())
                        && ((EAttribute) element).getName().equals("value")) {
                    // For a Property object held inside one of the entity element kinds, the value
                    // attribute is read-only while the Property has children, since its content is
                    // then made of those children.
                    List list = DoradoECoreUtils.getChildren(eObject);
                    if (!list.isEmpty()) {
                        return false;
                    }
                }
                DoradoAttributeMeta attributeMeta = config.getMetaOfAttribute((EAttribute) element);
                if (attributeMeta != null) {
                    String type = this.config.getMetaOfAttribute((EAttribute) element).getType();
                    String editor = this.config.getMetaOfAttribute((EAttribute) element).getEditor();
                    // Dropping the type when the editor hint names jdbc makes the type branches
                    // below skip, so the jdbc editor hook is reached instead.
                    if (type != null && editor != null && StringUtils.contains(editor, "jdbc:")) {
                        type = null;
                    }
                    String featureName = ((EAttribute) element).getName();
                    String[] enumValues = this.config.getMetaOfAttribute((EAttribute) element).getEnumValues();
                    // Attribute lists are the blank plus the enum values only, with no references;
                    // getValue and getNewValue rebuild this same array, so the combo index means
                    // the same entry in all three.
                    if (enumValues != null) {
                        String[] values = new String[enumValues.length + 1];
                        System.arraycopy(this.blank, 0, values, 0, 1);
                        System.arraycopy(enumValues, 0, values, 1, enumValues.length);
                        if (values.length > COMBOX_ITEMS_LIMIT_MAX) {
                            cellEditor = getTextAndEnumElementDialogCellEditor(eObject, element, featureName, values);
                        }
                        else {
                            cellEditor = new ListComboxCellEditor(((TreeViewer) this.viewer).getTree(), values);
                            TextLabelCCombo textLabelCCombo = (TextLabelCCombo) cellEditor.getControl();
                            textLabelCCombo.getTextControl();
                            Text text = textLabelCCombo.getTextControl();
                            new DoradoAutoCompleteField(text, new DoradoTextContentAdapter(), values);

                            text.addKeyListener(new KeyAdapter() {
                                public void keyPressed(KeyEvent e) {
                                    if (e.keyCode == 13) { //回车
                                        //按回车立即提交值
                                        ((ListComboxCellEditor) cellEditor).focusLost();
                                    }
                                }
                            });
                        }
                    }
                    else if (type != null) {
                        // Type checks are reached only without enum values and run before the
                        // editor hint. A class type gets the type dialog, a boolean type the
                        // boolean combo, and the five reference names the model dialog hook.
                        if (type.equals("java.lang.Class")) {
                            cellEditor = new TextAndTypeDialogCellEditor(this, this.eObject, element, ((TreeViewer) this.viewer).getTree(), SWT.BORDER);
                        }
                        else if (type.equals("boolean") || type.equals("java.lang.Boolean")) {
                            cellEditor = new BooleanComboxCellEditor(((TreeViewer) this.viewer).getTree(), value);
                        }
                        else if (name.equals("dataType") || name.equals("parameterDataType") || name.equals("resultDataType") || name.equals("dataProvider")
                                || name.equals("dataResolver")) {
                            cellEditor = getTextAndModelElementDialogCellEditor(eObject, element, name);
                        }
                    }
                    else if (editor != null) {
                        if (StringUtils.contains(editor, "jdbc:")) {
                            cellEditor = getTextAndJdbcServiceCellEditor(eObject, element, name);
                        }
                    }
                    else if (featureName.equals("parent")) {
                        // The parent attribute gets the model dialog hook only when the attribute
                        // has neither type nor editor hint.
                        cellEditor = getTextAndModelElementDialogCellEditor(eObject, element, featureName);
                    }
                }
                else {
                    // Maybe property
                    Property property = DoradoECoreUtils.getPropertyFromFeature(eObject, (EStructuralFeature) element, config);
                    // An attribute without its own meta may still be declared as a rule Property
                    // of the same name; it is then handled like a Property row, with reference
                    // names, boolean type and enum values checked in that order.
                    if (property != null) {
                        Reference reference = property.getReference();
                        name = property.getName();
                        // 特殊
                        if (name.equals("dataType") || name.equals("parameterDataType") || name.equals("resultDataType") || name.equals("dataProvider")
                                || name.equals("dataResolver")) {
                            cellEditor = getTextAndModelElementDialogCellEditor(eObject, element, name);
                        }
                        else if (property.getType() != null && (property.getType().equals("boolean") || property.getType().equals("java.lang.Boolean"))) {
                            cellEditor = new BooleanComboxCellEditor(((TreeViewer) this.viewer).getTree(), value);
                        }
                        else if (reference != null || property.getEnumValues() != null) {
                            int k = 0;
                            String[] referenceList = null;
                            if (reference != null) {
                                Collection collection = DoradoModelEmfQuery.queryAttribte(rootEObject, reference, reference.getProperty());
                                if (!collection.isEmpty()) {
                                    referenceList = (String[]) collection.toArray(new String[0]);
                                    k = referenceList.length;
                                }
                            }
                            String[] enumList = property.getEnumValues();
                            String[] values;
                            if (enumList != null) {
                                values = new String[enumList.length + k + 1];
                            }
                            else {
                                values = new String[k + 1];
                            }
                            // Here the order is blank, enum values, then reference names, and the
                            // attribute branches of getValue and getNewValue use the same order,
                            // so indexes line up. Example: enums a and b with reference x give
                            // ["", "a", "b", "x"].
                            System.arraycopy(this.blank, 0, values, 0, 1);

                            if (enumList != null) {
                                System.arraycopy(enumList, 0, values, 1, enumList.length);
                                if (k != 0) {
                                    System.arraycopy(referenceList, 0, values, enumList.length + 1, k);
                                }
                            }
                            else {
                                if (k != 0) {
                                    System.arraycopy(referenceList, 0, values, 1, k);
                                }
                            }

                            if (values.length > COMBOX_ITEMS_LIMIT_MAX) {
                                cellEditor = getTextAndEnumElementDialogCellEditor(eObject, element, name, values);
                            }
                            else {
                                cellEditor = new ListComboxCellEditor(((TreeViewer) this.viewer).getTree(), values);
                                TextLabelCCombo textLabelCCombo = (TextLabelCCombo) cellEditor.getControl();
                                textLabelCCombo.getTextControl();
                                Text text = textLabelCCombo.getTextControl();
                                new DoradoAutoCompleteField(text, new DoradoTextContentAdapter(), values);
                                text.addKeyListener(new KeyAdapter() {
                                    public void keyPressed(KeyEvent e) {
                                        if (e.keyCode == 13) { //回车
                                            //按回车立即提交值
                                            ((ListComboxCellEditor) cellEditor).focusLost();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
            else if (element instanceof EObject && !DoradoECoreUtils.isProperty((EObject) element)) {
                // Any other object row that is not itself a Property goes to
                // getTextAndModelEditorCellEditor, which returns null in this class, so it
                // normally ends with the text editor.
                cellEditor = getTextAndModelEditorCellEditor(eObject, element);
            }
            // Fallback text editor for every row left without one; on macOS it is built without a
            // border style and elsewhere with SWT.BORDER.
            if (cellEditor == null) {
                if (Platform.getOS().equals("macosx")) {
                    cellEditor = new TextCellEditor(this, ((TreeViewer) this.viewer).getTree(), name, SWT.NONE, this.eObject, element);
                }
                else {
                    cellEditor = new TextCellEditor(this, ((TreeViewer) this.viewer).getTree(), name, SWT.BORDER, this.eObject, element);
                }
            }
        }
        catch (Exception e) {
            // A failure while choosing is only printed; the method still answers true, with
            // cellEditor holding whatever was assigned before the failure, possibly null.
            e.printStackTrace();
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
     */
    protected CellEditor getCellEditor(Object element) {
        // Returns the editor stored by canEdit, so canEdit must have run for the same row just
        // before.
        return cellEditor;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.EditingSupport#getValue(java.lang.Object)
     */
    protected Object getValue(Object element) {
        // Converts the stored value into what the chosen editor expects: an Integer index for
        // short combos and boolean combos, otherwise a String. The empty string is the default and
        // is also returned when anything throws.
        String value = "";
        try {
            if (element instanceof Property) {
                Property property = (Property) element;
                // A pending value from setNewValue(Object) takes precedence over the model, so an
                // editor can show a value that has not been written yet.
                if (this.newValue != null) {
                    value = (String) this.newValue;
                }
                else {
                    // 父子关系
                    Property parentProperty = property.getParentProperty();
                    if (parentProperty != null) {
                        EObject propertyParentEObject = DoradoECoreUtils.getPropertyRefercence(eObject, parentProperty.getName());
                        value = DoradoECoreUtils.getPropertyReferenceValueWithDefault(propertyParentEObject, property);
                    }
                    else {
                        value = DoradoECoreUtils.getPropertyReferenceValueWithDefault(eObject, property);
                    }
                }
                String name = property.getName();
                // The five reference names skip conversion; control falls through to the final
                // return of the plain string.
                if (name.equals("dataType") || name.equals("parameterDataType") || name.equals("resultDataType") || name.equals("dataProvider")
                        || name.equals("dataResolver")) {
                }
                else if (property.getReference() != null || property.getEnumValues() != null) {
                    Reference reference = property.getReference();
                    int j = 0;
                    String[] referenceList = null;
                    if (reference != null) {
                        Collection collection = DoradoModelEmfQuery.queryAttribte(rootEObject, reference, reference.getProperty());
                        if (!collection.isEmpty()) {
                            referenceList = (String[]) collection.toArray(new String[0]);
                            j = referenceList.length;
                        }
                    }
                    String[] enumList = property.getEnumValues();
                    String[] values;
                    if (enumList != null) {
                        values = new String[enumList.length + j + 1];
                    }
                    else {
                        values = new String[j + 1];
                    }
                    System.arraycopy(this.blank, 0, values, 0, 1);
                    if (j != 0) {
                        System.arraycopy(referenceList, 0, values, 1, j);
                    }
                    if (enumList != null) {
                        if (j != 0) {
                            System.arraycopy(enumList, 0, values, j + 1, enumList.length);
                        }
                        else {
                            System.arraycopy(enumList, 0, values, 1, enumList.length);
                        }
                    }

                    // Looks for an exact match in the rebuilt list. A match in a list longer than
                    // the limit returns the string, because that row uses the dialog editor.
                    // Example: ["", "x", "a", "b"] with value a returns 2, while a value not in
                    // the list, say z, returns z itself.
                    int k = -1;
                    for (int i = 0, m = values.length; i < m; i++) {
                        if (!value.equals(values[i])) {
                            continue;
                        }
                        else {
                            if (m > COMBOX_ITEMS_LIMIT_MAX) {
                                return value;
                            }
                            k = i;
                            break;
                        }
                    }
                    if (k >= 0) {
                        return k;
                    }
                    else {
                        return value;
                    }
                }
                else {
                    // Boolean rows map true to 1, false to 2 and the empty string to 0, the
                    // combo's entry order; any other text is returned as is.
                    if (property.getType() != null && (property.getType().equals("boolean") || property.getType().equals("java.lang.Boolean"))) {
                        if (value.equals("true")) {
                            return 1;
                        }
                        else if (value.equals("false")) {
                            return 2;
                        }
                        else {
                            if (value.equals("")) {
                                return 0;
                            }
                            else {
                                return value;
                            }
                        }
                    }
                    else {
                        return value;
                    }
                }
            }
            else if (element instanceof EAttribute) {
                DoradoAttributeMeta attributeMeta = config.getMetaOfAttribute((EAttribute) element);
                if (attributeMeta != null) {
                    // Model value first, then the meta default, then the empty string. The result
                    // is cast to String, so a non-String attribute value throws, the exception is
                    // printed and the empty string is shown.
                    value = (String) (this.eObject.eGet((EAttribute) element) == null ? (attributeMeta.getDefaultValue() == null ? ""
                            : attributeMeta.getDefaultValue()) : this.eObject.eGet((EAttribute) element));
                }
                else {
                    value = (String) (this.eObject.eGet((EAttribute) element) == null ? "" : this.eObject.eGet((EAttribute) element));
                }
                if (attributeMeta != null) {
                    // Same exact-match lookup as above, over the blank plus the attribute's enum
                    // values.
                    if (attributeMeta.getEnumValues() != null) {
                        String[] enumList = this.config.getMetaOfAttribute((EAttribute) element).getEnumValues();
                        String[] values = new String[enumList.length + 1];
                        System.arraycopy(this.blank, 0, values, 0, 1);
                        System.arraycopy(enumList, 0, values, 1, enumList.length);

                        int k = -1;
                        for (int i = 0, m = values.length; i < m; i++) {
                            if (!value.equals(values[i])) {
                                continue;
                            }
                            else {
                                if (m > COMBOX_ITEMS_LIMIT_MAX) {
                                    return value;
                                }
                                k = i;
                                break;
                            }
                        }
                        if (k >= 0) {
                            return k;
                        }
                        else {
                            return value;
                        }
                    }
                    else {
                        if (attributeMeta.getType() != null && (attributeMeta.getType().equals("boolean") || attributeMeta.getType().equals("java.lang.Boolean"))) {
                            if (value.equals("true")) {
                                return 1;
                            }
                            else if (value.equals("false")) {
                                return 2;
                            }
                            else {
                                if (value.equals("")) {
                                    return 0;
                                }
                                else {
                                    return value;
                                }
                            }
                        }
                        else {
                            return value;
                        }
                    }
                }
                else {
                    // For an attribute backed by a rule Property, a typed property is handled
                    // before any list: booleans map true to 1 and false to 2, and every other
                    // value, an empty boolean included, is returned as a string.
                    Property property = DoradoECoreUtils.getPropertyFromFeature(eObject, (EStructuralFeature) element, config);
                    if (property != null) {
                        Reference reference = property.getReference();
                        String name = property.getName();
                        if (name.equals("dataType") || name.equals("parameterDataType") || name.equals("resultDataType") || name.equals("dataProvider")
                                || name.equals("dataResolver")) {
                        }
                        else if (property.getType() != null) {
                            if (property.getType().equals("boolean") || property.getType().equals("java.lang.Boolean")) {
                                if (value.equals("true")) {
                                    return 1;
                                }
                                else if (value.equals("false")) {
                                    return 2;
                                }
                                else {
                                    return value;
                                }
                            }
                            else {
                                return value;
                            }
                        }
                        else if (reference != null || property.getEnumValues() != null) {
                            int j = 0;
                            String[] referenceList = null;
                            if (reference != null) {
                                Collection collection = DoradoModelEmfQuery.queryAttribte(rootEObject, reference, reference.getProperty());
                                if (!collection.isEmpty()) {
                                    referenceList = (String[]) collection.toArray(new String[0]);
                                    j = referenceList.length;
                                }
                            }
                            String[] enumList = property.getEnumValues();
                            String[] values;
                            if (enumList != null) {
                                values = new String[enumList.length + j + 1];
                            }
                            else {
                                values = new String[j + 1];
                            }
                            System.arraycopy(this.blank, 0, values, 0, 1);
                            if (j != 0) {
                                // Reference names are copied to the tail and enum values right
                                // after the blank, giving blank, enums, references, the order
                                // canEdit uses for these rows.
                                System.arraycopy(referenceList, 0, values, values.length - j, j);
                            }
                            if (enumList != null) {
                                if (j != 0) {
                                    System.arraycopy(enumList, 0, values, 1, enumList.length);
                                }
                                else {
                                    System.arraycopy(enumList, 0, values, 1, enumList.length);
                                }
                            }

                            int k = -1;
                            for (int i = 0, m = values.length; i < m; i++) {
                                if (!value.equals(values[i])) {
                                    continue;
                                }
                                else {
                                    if (m > COMBOX_ITEMS_LIMIT_MAX) {
                                        return value;
                                    }
                                    k = i;
                                    break;
                                }
                            }
                            if (k >= 0) {
                                return k;
                            }
                            else {
                                return value;
                            }
                        }
                        else {
                            return value;
                        }
                    }
                    else {
                        return value;
                    }
                }
            }
            else if (element instanceof EObject) {
                // For a Property child object the row shows that object's reference value as
                // returned by the helper.
                return DoradoECoreUtils.getPropertyRefercenceValue((EObject) element);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

    public IAdaptable getAdaptable() {
        return adapter;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.EditingSupport#setValue(java.lang.Object,
     * java.lang.Object)
     */
    protected void setValue(Object element, Object value) {
        needRefactor(element, value);

        try {
            // getNewValue turns an index back into text and returns null when that equals the
            // current value, so an unchanged edit skips the write, the refresh and the clearing of
            // the pending value.
            Object newValue = getNewValue(element, value);
            if (newValue != null) {
                setNewValue(element, newValue, value);
                // The edited row is updated; rows other than EAttribute also refresh the adapter's
                // Viewer, because Property edits add or remove Property child objects.
                getViewer().update(element, null);
                if (!(element instanceof EAttribute)) {
                    ((Viewer) this.adapter.getAdapter(Viewer.class)).refresh();
                }
                // A contributor adapter has its property sheet refresh flag set to false after the
                // write.
                if (this.adapter instanceof IDoradoTabbedPropertySheetPageContributor) {
                    ((IDoradoTabbedPropertySheetPageContributor) this.adapter).setNeedPropertySheetPageRefresh(false);
                }
                // Gives focus back to the tree after the cell editor closes.
                getViewer().getControl().forceFocus();

                // Clears the pending value so that the next getValue reads the model again.
                setNewValue(null);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one converted value to every selected object. Property rows become Property child
     * objects, EAttribute rows set the attribute or a Property child, and Property child rows get
     * their value feature set. An empty string means unset or remove, and every change runs as a
     * command on the editing domain.
     */
    public void setNewValue(Object element, Object newValue, Object value) {
        try {
            if (editingDomain == null) {
                // The domain is taken from the adapter on first use and then kept in the field.
                this.editingDomain = (EditingDomain) adapter.getAdapter(EditingDomain.class);
            }
            if (element instanceof Property) {
                Property property = (Property) element;
                if (selection instanceof IStructuredSelection) {
                    Iterator<?> iter = ((IStructuredSelection) selection).iterator();
                    // Each selected element, or the model of a selected EditPart, becomes eObject
                    // in turn, so the same Property edit is applied to every selected object.
                    while (iter.hasNext()) {
                        Object object = iter.next();
                        if (object instanceof EditPart) {
                            eObject = (EObject) ((EditPart) object).getModel();
                        }
                        else {
                            eObject = (EObject) object;
                        }
                        Property parentProperty = property.getParentProperty();
                        // A sub-property lives in a Property child named after it inside a parent
                        // Property child, and the parent is looked up or created first.
                        if (parentProperty != null) {
                            String parentPropertyName = parentProperty.getName();
                            EObject propertyParentEObject = DoradoECoreUtils.getPropertyRefercence(eObject, parentProperty.getName());
                            if (propertyParentEObject != null) {
                                EObject propertyEObject = DoradoECoreUtils.getPropertyRefercence(propertyParentEObject, property.getName());
                                // A non-empty value either updates the existing child's value
                                // feature or adds a new Property child carrying the property's
                                // name and the value.
                                if (!newValue.equals("")) {
                                    if (propertyEObject != null) {
                                        SetCommand setCommand = (SetCommand) SetCommand.create(editingDomain, propertyEObject, propertyEObject.eClass()
                                                .getEStructuralFeature("value"), newValue);
                                        editingDomain.getCommandStack().execute(setCommand);
                                    }
                                    else {
                                        // @Property
                                        propertyEObject = DoradoECoreUtils.create(config, "Property");
                                        // @Property name
                                        propertyEObject.eSet(DoradoECoreUtils.getFeature(propertyEObject, "name"), property.getName());
                                        // @Property value
                                        propertyEObject.eSet(DoradoECoreUtils.getFeature(propertyEObject, "value"), newValue);
                                        // AddCommand
                                        AddCommand addCommand = (AddCommand) AddCommand.create(editingDomain, propertyParentEObject, config
                                                .getPropertyEClass(), propertyEObject);
                                        editingDomain.getCommandStack().execute(addCommand);
                                    }
                                }
                                else {
                                    // Clearing the last remaining sub-property removes the parent
                                    // Property from eObject as well, so no parent Property without
                                    // children is left behind.
                                    if (DoradoECoreUtils.getChildren(propertyParentEObject).size() == 1) {
                                        // 只剩一个子属性时移除父属性
                                        RemoveCommand removeCommand = (RemoveCommand) RemoveCommand.create(editingDomain, eObject, config
                                                .getPropertyEClass(), propertyParentEObject);
                                        editingDomain.getCommandStack().execute(removeCommand);
                                    }
                                    else {
                                        // 只移除该子属性
                                        RemoveCommand removeCommand = (RemoveCommand) RemoveCommand.create(editingDomain, propertyParentEObject, config
                                                .getPropertyEClass(), propertyEObject);
                                        editingDomain.getCommandStack().execute(removeCommand);
                                    }
                                }
                            }
                            else {
                                // When the parent Property is missing, a parent carrying the
                                // parent's name and a child carrying the name and value are built,
                                // joined, and added to eObject in one CreateChildCommand, with the
                                // feature resolved from eObject for that parent object.
                                Collection<EObject> values = new ArrayList<EObject>();
                                values.add(eObject);
                                propertyParentEObject = DoradoECoreUtils.create(config, "Property");
                                propertyParentEObject.eSet(DoradoECoreUtils.getFeature(propertyParentEObject, "name"), parentPropertyName);
                                // 填值
                                EObject propertyEObject = DoradoECoreUtils.create(config, "Property");
                                DoradoECoreUtils.eSet(propertyEObject, "name", property.getName());
                                DoradoECoreUtils.eSet(propertyEObject, "value", newValue);
                                // append child
                                DoradoECoreUtils.appendChild(propertyParentEObject, propertyEObject);

                                EStructuralFeature feature = DoradoECoreUtils.getFeature(eObject, propertyParentEObject);

                                CommandParameter commandParameter = new CommandParameter(eObject, feature, propertyParentEObject);
                                Command command = CreateChildCommand.create(editingDomain, eObject, commandParameter, values);
                                editingDomain.getCommandStack().execute(command);
                            }
                        }
                        else if (config.getMetaOfModel(eObject).getPrimitiveProperty(property.getName()) != null
                                && DoradoECoreUtils.getPropertyRefercence(eObject, property.getName()) == null) {
                            // A property the rules mark primitive is written as its XML attribute,
                            // unless the file already holds it as a Property child; the rows are
                            // rebuilt, so the value shows in the attribute's row.
                            editingDomain.getCommandStack().execute(SetCommand.create(editingDomain, eObject,
                                    DoradoECoreUtils.getFeature(eObject, property.getName()), "".equals(newValue) ? null : newValue));
                            getViewer().refresh();
                        }
                        else {
                            // Other properties are kept as a Property child named after the
                            // property; a new one is added only for a non-empty value, and an
                            // absent one with an empty value needs no change.
                            EObject ePropertyObject = DoradoECoreUtils.getPropertyRefercence(eObject, property.getName());
                            if (ePropertyObject != null) {
                                List list = ePropertyObject.eContents();
                                // Each pass deletes one child and takes a fresh iterator, because
                                // the delete changes eContents. The loop ends only when the
                                // Property has no content left, before its plain value is set or
                                // the Property is removed.
                                for (Iterator itor = list.iterator(); itor.hasNext(); itor = list.iterator()) {
                                    EObject eChildObject = (EObject) itor.next();

                                    DeleteCommand deleteCommand = (DeleteCommand) DeleteCommand.create(editingDomain, eChildObject);
                                    editingDomain.getCommandStack().execute(deleteCommand);
                                }
                                // A non-empty value sets the Property's value feature; an empty
                                // value removes the whole Property child from eObject.
                                if (!newValue.equals("")) {
                                    SetCommand setCommand = (SetCommand) SetCommand.create(editingDomain, ePropertyObject, ePropertyObject.eClass()
                                            .getEStructuralFeature("value"), newValue);
                                    editingDomain.getCommandStack().execute(setCommand);
                                }
                                else {
                                    RemoveCommand removeCommand = (RemoveCommand) RemoveCommand.create(editingDomain, eObject, config
                                            .getPropertyEClass(), ePropertyObject);
                                    editingDomain.getCommandStack().execute(removeCommand);
                                }
                            }
                            else {
                                if (!newValue.equals("")) {
                                    ePropertyObject = DoradoECoreUtils.create(config, "Property");
                                    // @Property name
                                    ePropertyObject.eSet(DoradoECoreUtils.getFeature(ePropertyObject, "name"), property.getName());
                                    // @Property value
                                    ePropertyObject.eSet(DoradoECoreUtils.getFeature(ePropertyObject, "value"), newValue);

                                    AddCommand addCommand = (AddCommand) AddCommand.create(editingDomain, eObject, config.getPropertyEClass(),
                                            ePropertyObject);
                                    editingDomain.getCommandStack().execute(addCommand);
                                }
                            }
                        }
                    }
                }
            }
            else if (element instanceof EAttribute) {
                // Each selected EObject, or the model of a selected EditPart, becomes eObject in
                // turn, and the attribute is written on every one of them.
                if (selection instanceof IStructuredSelection) {
                    Iterator iter = ((IStructuredSelection) selection).iterator();
                    while (iter.hasNext()) {
                        Object object = iter.next();
                        if (object instanceof EObject) {
                            eObject = (EObject) object;
                        }
                        else if (object instanceof EditPart) {
                            eObject = (EObject) ((EditPart) object).getModel();
                        }

                        // 该属性名已定义为@Property时，以子Property保存值
                        List list = DoradoECoreUtils.getPropertiesNames(eObject, config);
                        // When the attribute name is also declared as a Property of the rule that
                        // the rule does not mark primitive, a non-empty value is stored as a
                        // Property child and the attribute itself is cleared.
                        if (ArrayUtils.contains(list.toArray(), ((EAttribute) element).getName()) && !"".equals(newValue)
                                && config.getMetaOfModel(eObject).getPrimitiveProperty(((EAttribute) element).getName()) == null) {
                            SetCommand setCommand = (SetCommand) SetCommand.create(editingDomain, eObject, (EStructuralFeature) element, null);
                            editingDomain.getCommandStack().execute(setCommand);
                            EObject property = DoradoECoreUtils.create(config, "Property");
                            // 属性key
                            property.eSet(DoradoECoreUtils.getFeature(property, "name"), ((EAttribute) element).getName());
                            // 属性值
                            property.eSet(DoradoECoreUtils.getFeature(property, "value"), newValue);
                            // 保存此属性
                            AddCommand addCommand = (AddCommand) AddCommand.create(editingDomain, eObject, config.getPropertyEClass(), property);
                            editingDomain.getCommandStack().execute(addCommand);
                        }
                        else {
                            SetCommand setCommand = (SetCommand) SetCommand.create(editingDomain, eObject, (EStructuralFeature) element, "".equals(newValue) ? null
                                    : newValue);
                            editingDomain.getCommandStack().execute(setCommand);

                            // After any attribute write on a DataType with a non-empty parent, the
                            // parent is written again. A parent equal to the DataType's own name
                            // gets the global: prefix: name Order with parent Order becomes
                            // global:Order; any other parent is written back unchanged.
                            if (eObject.eClass().getName().equals("DataType")) {
                                String parent = (String) DoradoECoreUtils.eGet(eObject, "parent");
                                if (parent == null || "".equals(parent)) {
                                }
                                else {
                                    // &parent==name ---> global:&parent
                                    String name = (String) DoradoECoreUtils.eGet(eObject, "name");
                                    if (name.equals(parent)) {
                                        parent = "global:" + parent;
                                    }
                                    setCommand = (SetCommand) SetCommand.create(editingDomain, eObject, DoradoECoreUtils.getFeature(eObject, "parent"), parent);
                                    editingDomain.getCommandStack().execute(setCommand);
                                }
                            }
                        }
                        String feature = ((EAttribute) element).getName();
                        // After a non-empty id is written, the root is searched for elements
                        // carrying it; with more than one match, for example two elements both
                        // holding the id, the duplicate dialog lists them before the write goes
                        // on.
                        if (feature.equals("id") && !"".equals(newValue)) {
                            Collection collection = DoradoModelQuery.queryElementById(rootEObject, (String) newValue, feature);
                            if (collection.isEmpty() || collection == null || collection.size() <= 1) {
                                // 无重复，不用提示
                            }
                            else {
                                DoradoDuplicateConfirmDialog dialog = new DoradoDuplicateConfirmDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                                        .getShell(), collection, feature);
                                // Any dialog result other than OK stops here. The id written above
                                // stays, and the remaining selected objects are not written.
                                if (dialog.open() != Window.OK) {
                                    return;
                                }
                            }
                            // Once there are no duplicates or the dialog is accepted, the id is
                            // stored once more using the same attribute-or-Property rule as the
                            // first write above.
                            list = DoradoECoreUtils.getPropertiesNames(eObject, config);
                            if (ArrayUtils.contains(list.toArray(), ((EAttribute) element).getName())
                                    && config.getMetaOfModel(eObject).getPrimitiveProperty(((EAttribute) element).getName()) == null) {
                                SetCommand setCommand = (SetCommand) SetCommand.create(editingDomain, eObject, (EStructuralFeature) element, null);
                                editingDomain.getCommandStack().execute(setCommand);
                                EObject property = DoradoECoreUtils.create(config, "Property");
                                // 属性key
                                property.eSet(DoradoECoreUtils.getFeature(property, "name"), ((EAttribute) element).getName());
                                // 属性值
                                property.eSet(DoradoECoreUtils.getFeature(property, "value"), newValue);
                                // 保存此属性
                                AddCommand addCommand = (AddCommand) AddCommand.create(editingDomain, eObject, config.getPropertyEClass(), property);
                                editingDomain.getCommandStack().execute(addCommand);
                            }
                            else {
                                SetCommand setCommand = (SetCommand) SetCommand.create(editingDomain, eObject, (EStructuralFeature) element,
                                        "".equals(newValue) ? null : newValue);
                                editingDomain.getCommandStack().execute(setCommand);
                            }
                        }
                    }
                }
            }
            else if (element instanceof EObject) {
                // A row that is a model object: only Property child objects are written, and
                // objects that are not Properties are left unchanged.
                Object eOwner = ((EObject) element).eContainer();
                // 属于属性
                if (DoradoECoreUtils.isProperty((EObject) element)) {
                    // 父属性
                    if (DoradoECoreUtils.isProperty((EObject) eOwner)) {
                        // The owning Property's rule entry is looked up from eObject and the owner
                        // object; only an owner with a composite type can lead to a removal here.
                        Property ownerProperty = DoradoECoreUtils.getProperty(eObject, eOwner, config);
                        // 只针对composite类型，值为空时删除属性
                        Enum compositeType = ownerProperty.getCompositeType();
                        if (compositeType != null) {
                            Map map = new HashMap();
                            String typeName = compositeType.name();
                            if (typeName.equals("Open")) {
                                String elementName = (String) DoradoECoreUtils.eGet(element, "name");
                                String ownerPropertyName = (String) DoradoECoreUtils.eGet(eOwner, "name");
                                // For an Open composite the sub-rule is looked up by
                                // CompositeProperty. plus the owner's name, for example
                                // CompositeProperty.style for an owner named style, and only names
                                // declared in that rule's properties are removed on empty input.
                                Rule compositePropertyRule = config.getRuleByName("CompositeProperty." + ownerPropertyName);
                                if (compositePropertyRule != null) {
                                    map = compositePropertyRule.getProperties();
                                    if (MapUtils.getObject(map, elementName) != null) {
                                        if ("".equals(newValue)) {
                                            List children = DoradoECoreUtils.getChildren(eOwner);
                                            RemoveCommand removeCommand;
                                            // Removing the only remaining child removes the owner
                                            // Property from eObject instead of leaving it empty.
                                            if (children.size() == 1) {
                                                // 只剩一个子属性时移除父属性
                                                removeCommand = (RemoveCommand) RemoveCommand.create(editingDomain, eObject, config.getPropertyEClass(),
                                                        eOwner);
                                            }
                                            else {
                                                removeCommand = (RemoveCommand) RemoveCommand.create(editingDomain, eOwner, config.getPropertyEClass(),
                                                        element);
                                            }
                                            editingDomain.getCommandStack().execute(removeCommand);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // 直接属性
                    SetCommand setCommand = (SetCommand) SetCommand.create(editingDomain, element, ((EObject) element).eClass().getEStructuralFeature("value"),
                            newValue);
                    // This runs for every Property child row, including one just removed above;
                    // for owners that are not Open composites it is the only write, and an empty
                    // value is stored as the empty string.
                    editingDomain.getCommandStack().execute(setCommand);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the editor's output back to the text to store and returns null when it equals the
     * current model text. Combo outputs are indexes: a negative index means text typed outside the
     * list, so the editor's own text is used, and otherwise the index selects from a list rebuilt
     * exactly as canEdit built it.
     */
    public Object getNewValue(Object element, Object value) {
        try {
            String oldValue = "";
            if (element instanceof Property) {
                Property property = (Property) element;
                // 父子关系
                Property parentProperty = property.getParentProperty();
                if (parentProperty != null) {
                    EObject propertyParentEObject = DoradoECoreUtils.getPropertyRefercence(eObject, parentProperty.getName());
                    oldValue = DoradoECoreUtils.getPropertyReferenceValueWithDefault(propertyParentEObject, property);
                }
                else {
                    oldValue = DoradoECoreUtils.getPropertyReferenceValueWithDefault(eObject, property);
                }
                Reference reference = property.getReference();
                String name = property.getName();
                if (name.equals("dataType") || name.equals("parameterDataType") || name.equals("resultDataType") || name.equals("dataProvider")
                        || name.equals("dataResolver")) {
                    // The cast leaves the value unchanged and only requires it to be a String; any
                    // other type throws and is caught below.
                    value = (String) value;
                }
                else if (reference != null || property.getEnumValues() != null) {
                    int j = 0;
                    String[] referenceList = null;
                    if (reference != null) {
                        Collection collection = DoradoModelEmfQuery.queryAttribte(rootEObject, reference, reference.getProperty());
                        if (!collection.isEmpty()) {
                            referenceList = (String[]) collection.toArray(new String[0]);
                            j = referenceList.length;
                        }
                    }
                    String[] enumList = property.getEnumValues();
                    String[] values;
                    if (enumList != null) {
                        values = new String[enumList.length + j + 1];
                    }
                    else {
                        values = new String[j + 1];
                    }
                    System.arraycopy(this.blank, 0, values, 0, 1);
                    if (j != 0) {
                        System.arraycopy(referenceList, 0, values, 1, j);
                    }
                    if (enumList != null) {
                        if (j != 0) {
                            System.arraycopy(enumList, 0, values, j + 1, enumList.length);
                        }
                        else {
                            System.arraycopy(enumList, 0, values, 1, enumList.length);
                        }
                    }
                    // A long list used the dialog editor, which hands back a String rather than an
                    // index.
                    if (values.length > COMBOX_ITEMS_LIMIT_MAX) {
                        value = (String) value;
                    }
                    else {
                        // Example: with ["", "x", "a", "b"], index 2 gives a and index 0 gives the
                        // empty string, while index -1 takes whatever text the combo holds.
                        if (((Integer) value).intValue() < 0) {
                            value = ((ListComboxCellEditor) cellEditor).getText();
                        }
                        else {
                            value = values[((Integer) value).intValue()];
                        }
                    }
                }
                else {
                    // Boolean combo indexes map back as 1 to true, 2 to false and 0 to the empty
                    // string; -1 takes the typed text.
                    if (property.getType() != null && (property.getType().equals("boolean") || property.getType().equals("java.lang.Boolean"))) {
                        if (((Integer) value).intValue() < 0) {
                            value = ((BooleanComboxCellEditor) cellEditor).getText();
                        }
                        else {
                            if (((Integer) value).intValue() == 1) {
                                value = "true";
                            }
                            else if (((Integer) value).intValue() == 2) {
                                value = "false";
                            }
                            else if (((Integer) value).intValue() == 0) {
                                value = "";
                            }
                        }
                    }
                }
            }
            else if (element instanceof EAttribute) {
                DoradoAttributeMeta attributeMeta = config.getMetaOfAttribute((EAttribute) element);
                if (attributeMeta != null) {
                    // The old value is the model value or, if unset, the meta default. Without a
                    // meta it can be null, and then the comparison at the end is skipped and the
                    // value is always returned.
                    oldValue = (String) (eObject.eGet((EAttribute) element) == null ? attributeMeta.getDefaultValue() : eObject.eGet((EAttribute) element));
                }
                else {
                    oldValue = (String) eObject.eGet((EAttribute) element);
                }
                if (attributeMeta != null) {
                    if (attributeMeta.getEnumValues() != null) {
                        String[] enumList = this.config.getMetaOfAttribute((EAttribute) element).getEnumValues();
                        String[] values = new String[enumList.length + 1];
                        System.arraycopy(this.blank, 0, values, 0, 1);
                        System.arraycopy(enumList, 0, values, 1, enumList.length);
                        if (values.length > COMBOX_ITEMS_LIMIT_MAX) {
                            value = (String) value;
                        }
                        else {
                            if (((Integer) value).intValue() < 0) {
                                value = ((ListComboxCellEditor) cellEditor).getText();
                            }
                            else {
                                value = values[((Integer) value).intValue()];
                            }
                        }
                    }
                    else {
                        if (attributeMeta.getType() != null && (attributeMeta.getType().equals("boolean") || attributeMeta.getType().equals("java.lang.Boolean"))) {
                            if (((Integer) value).intValue() < 0) {
                                value = ((BooleanComboxCellEditor) cellEditor).getText();
                            }
                            else {
                                if (((Integer) value).intValue() == 1) {
                                    value = "true";
                                }
                                else if (((Integer) value).intValue() == 2) {
                                    value = "false";
                                }
                                else if (((Integer) value).intValue() == 0) {
                                    value = "";
                                }
                            }
                        }
                        else {
                            value = (String) value;
                        }
                    }
                }
                else {
                    // For an attribute backed by a rule Property, the list path is reached only
                    // when the property has a non-boolean type, and booleans are mapped by index
                    // as above.
                    Property property = DoradoECoreUtils.getPropertyFromFeature(eObject, (EStructuralFeature) element, config);
                    if (property != null) {
                        Reference reference = property.getReference();
                        String name = property.getName();
                        if (name.equals("dataType") || name.equals("parameterDataType") || name.equals("resultDataType") || name.equals("dataProvider")
                                || name.equals("dataResolver")) {
                            value = (String) value;
                        }
                        else if (property.getType() != null) {
                            if (property.getType().equals("boolean") || property.getType().equals("java.lang.Boolean")) {
                                if (((Integer) value).intValue() < 0) {
                                    value = ((BooleanComboxCellEditor) cellEditor).getText();
                                }
                                else {
                                    if (((Integer) value).intValue() == 1) {
                                        value = "true";
                                    }
                                    else if (((Integer) value).intValue() == 2) {
                                        value = "false";
                                    }
                                    else if (((Integer) value).intValue() == 0) {
                                        value = "";
                                    }
                                }
                            }
                            else {
                                // 是否是ComboBox列表
                                if (reference != null || property.getEnumValues() != null) {
                                    // The list is rebuilt as blank, enum values, then reference
                                    // names, matching the order getValue used for these rows, so
                                    // the index selects the same entry.
                                    int j = 0;
                                    String[] referenceList = null;
                                    if (reference != null) {
                                        Collection collection = DoradoModelEmfQuery.queryAttribte(rootEObject, reference, reference.getProperty());
                                        if (!collection.isEmpty()) {
                                            referenceList = (String[]) collection.toArray(new String[0]);
                                            j = referenceList.length;
                                        }
                                    }
                                    String[] enumList = property.getEnumValues();
                                    String[] values;
                                    if (enumList != null) {
                                        values = new String[enumList.length + j + 1];
                                    }
                                    else {
                                        values = new String[j + 1];
                                    }
                                    System.arraycopy(this.blank, 0, values, 0, 1);
                                    if (enumList != null) {
                                        System.arraycopy(enumList, 0, values, 1, enumList.length);
                                        if (j != 0) {
                                            System.arraycopy(referenceList, 0, values, enumList.length + 1, j);
                                        }
                                    }
                                    else {
                                        if (j != 0) {
                                            System.arraycopy(referenceList, 0, values, 1, j);
                                        }
                                    }
                                    if (values.length > COMBOX_ITEMS_LIMIT_MAX) {
                                        value = (String) value;
                                    }
                                    else {
                                        if (((Integer) value).intValue() < 0) {
                                            value = ((ListComboxCellEditor) cellEditor).getText();
                                        }
                                        else {
                                            value = values[((Integer) value).intValue()];
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else if (element instanceof EObject) {
                // For a Property child object the old value is its reference value and the editor
                // output is passed through as is.
                oldValue = DoradoECoreUtils.getPropertyRefercenceValue((EObject) element);
            }

            // An unchanged value returns null, which stops setValue. Example: old value true and
            // boolean index 1 give true, so nothing is written.
            if (oldValue != null && oldValue.equals(value)) {
                return null;
            }
            else {
                return value;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception the value is returned as far as it was converted, possibly still an
        // index, and setValue goes on to write it.
        return value;
    }

    /**
     * 是否需要重构，当前始终返回false
     */
    private boolean needRefactor(Object element, Object value) {
        return false;
    }

    /**
     *
     * 返回一个文本框和带回调按钮的CellEditor
     */
    public CellEditor getTextAndElementDialogCellEditor(EObject object, Object element, String featureName) {
        // Editor for multiLines rows: a text field plus a dialog button, given this support
        // object, the tree, the model object, the row and the feature name.
        return new TextDialogCellEditor(this, ((TreeViewer) this.viewer).getTree(), SWT.BORDER, object, element, featureName);
    }

    /**
     *
     * 返回一个文本框和带弹框选择按钮的CellEditor，此弹框一般返回的是数据模型的引用
     */
    public CellEditor getTextAndModelElementDialogCellEditor(EObject object, Object element, String featureName) {
        // Hook for the five model reference names; returning null here makes canEdit fall back to
        // the text editor unless a subclass overrides it.
        return null;
    }

    /**
     *
     * 返回一个文本框和带弹框选择按钮的CellEditor，此弹框一般返回的是枚举的属性
     */
    public CellEditor getTextAndEnumElementDialogCellEditor(EObject object, Object element, String featureName, String[] enumValues) {
        // The dialog editor gets the whole list, blank entry included, for lists longer than the
        // combo limit.
        return new TextAndEnumElementDialogCellEditor(this.adapter, this, ((TreeViewer) this.viewer).getTree(), SWT.BORDER, object, element,
                featureName, enumValues);
    }

    /**
     * Hook for object rows that are not Properties; null here leads canEdit to the text editor
     * fallback.
     */
    public CellEditor getTextAndModelEditorCellEditor(EObject eObject, Object element) {
        return null;
    }

    /**
     * Hook for the complex editor hints pojo, any and their collection forms; null here leads to
     * the text editor fallback.
     */
    public CellEditor getTextAndModelEditorCellEditor(EObject eObject, Object element, String editorType) {
        return null;
    }

    /**
     * Hook for editor hints containing jdbc:; null here leads to the text editor fallback.
     */
    public CellEditor getTextAndJdbcServiceCellEditor(EObject object, Object element, String featureName) {
        return null;
    }

    /**
     * Stores the pending Property value read by getValue; passing null makes getValue read the
     * model again.
     */
    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

    public DoradoRulesConfig getConfig() {
        return config;
    }
}

/*
 * Holds the state the property-definition wizard works on: the chosen JdbcNode, a result data
 * type, and helpers that turn a JDBC model into a DataType and pair two data types for comparison.
 * createEJdbcModel loads the node's model, and createEDataType builds one BasePropertyDef per
 * column. createDTCDataType matches two data types' definitions by name and turns them into
 * DTCPropertyDefPair rows, the kind the viewer columns render. setNode must come before
 * createEJdbcModel, resetIdeData or resetMetaData, because all of them read the node.
 * resetMetaData and resetIdeData store the model name and resource path that
 * Wizard_GeneratePropertyDefs later reads back to restore the node.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcContext;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCAttribute;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.RowState;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypeFactory;
import com.brivavia.ide.addon.jdbc.feature.project.ProjectUtils;
import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

class InternalContext extends AbstractJdbcContext {

	private JdbcNode node;
	private EObject dataType;

	public InternalContext(IAdaptable adapter, EObject eObject) {
		super(adapter, eObject, false);
	}

	public JdbcNode getNode() {
		return node;
	}

	public void setNode(JdbcNode node) {
		this.node = node;
	}

	public EObject getResult_DataType() {
		return dataType;
	}

	public void setResult_DataType(EObject dataType) {
		this.dataType = dataType;
	}

	public EObject createEJdbcModel() {
		EObject eObject = null;
		JdbcNode node = getNode();

		// No model is built when the node has no resource. A failure inside createEObject is
		// printed and also yields null, so callers must handle a null result.
		IResource dbmResource = node.getResource();
		if (dbmResource != null) {
			try {
				eObject = ProjectUtils.createEObject(node, getAdapter());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return eObject;
	}

	public EObject createEDataType(EObject eModel) {
		DoradoRulesConfig config = getRuleConfig();
		EObject eDataType = ModelFactory.newEObject(config, "DataType");

		// Each entry in the model's Wrapper.Columns list becomes one property, in list order.
		EList<EObject> eColumnList = ModelFactory.getListValue(eModel, "Wrapper.Columns", config);

		for (EObject eColumn : eColumnList) {
			String columnName = ModelFactory.getName(eColumn);
			String jdbcType = ModelFactory.getValue(eColumn, "jdbcType");
			String remarks = ModelFactory.getValue(eColumn, "remarks");

			String propertyName = columnName;

			String dataType = null;
			// Only the last '-'-separated segment of jdbcType is kept. For example, "x-y" gives
			// "y", and a value without '-' is used whole.
			if (jdbcType != null && jdbcType.length() > 0) {
				String[] args = StringUtils.split(jdbcType, '-');
				dataType = args[args.length - 1];
			}
			String label = null;
			if (remarks != null && remarks.length() > 0) {
				label = remarks;
			}

			// BasePropertyDef
			// - name="orderId"
			// - dataType="String"
			// - label="编号"
			EObject eProperty = ModelFactory.newEObject(config, "BasePropertyDef");
			ModelFactory.setValue(eProperty, config, "name", propertyName);
			// dataType and label are set only when present, so an empty jdbcType or empty remarks
			// leaves that attribute unset rather than empty.
			if (dataType != null) {
				ModelFactory.setValue(eProperty, config, "dataType", dataType);
			}
			if (label != null) {
				ModelFactory.setValue(eProperty, config, "label", label);
			}

			DoradoECoreUtils.createChild(eDataType, eProperty);
		}

		return eDataType;
	}

	public DTCDataType createDTCDataType(EObject leftDataType, EObject rightDataType) {
		DTCDataType dtcDataType = DataTypeFactory.eINSTANCE.createDTCDataType();

		List<EObject> defs1 = getBasePropertyDefs(leftDataType);
		List<EObject> defs2 = getBasePropertyDefs(rightDataType);

		List<EObject> defs2_match = new ArrayList<EObject>();// 与前面defs的一一对应的匹配集合
		List<EObject> defs2_mismatch = new ArrayList<EObject>();// 未被引用的集合

		for (EObject def1 : defs1) {
			String name1 = ModelFactory.getName(def1);

			EObject mdef = null;

			// The matched entry is removed from defs2, so each right definition pairs at most
			// once. defs2 is a fresh list from getBasePropertyDefs, so the removal leaves the
			// model untouched. With two left "a" and one right "a", the second left "a" gets null.
			for (int i = 0; i < defs2.size(); i++) {
				EObject def2 = defs2.get(i);
				String name2 = ModelFactory.getName(def2);

				if (name1.equals(name2)) {
					mdef = def2;
					defs2.remove(i);
					break;
				}
			}

			// mdef may be null. It is added anyway so that defs2_match stays index-aligned with
			// defs1 for the next loop.
			defs2_match.add(mdef);
		}
		// Left [a,b,c] against right [c,d,a] leaves defs2 = [d]. The pairs come out as (a,a),
		// (b,null), (c,c), then (null,d): left order first, right-only rows last.
		defs2_mismatch.addAll(defs2);// 剩余未被引用的集合

		// defs1 ~ defs2_match
		for (int i = 0; i < defs1.size(); i++) {
			EObject def1 = defs1.get(i);
			EObject def2 = defs2_match.get(i);

			DTCPropertyDef leftDef = create(def1);
			DTCPropertyDef rightDef = (def2 == null) ? null : create(def2);

			DTCPropertyDefPair pair = DataTypeFactory.eINSTANCE.createDTCPropertyDefPair();

			pair.setLeft(leftDef);
			pair.setRight(rightDef);
			// Only rows with a left side keep a backing model object; the loop below gives
			// right-only rows null.
			pair.setEmfObject(def1);

			// Raw and current state start equal: RIGHT_NULL when no right definition matched,
			// otherwise MATCH.
			if (rightDef == null) {
				pair.setRawState(RowState.RIGHT_NULL);
				pair.setCurrentState(RowState.RIGHT_NULL);
			} else {
				pair.setRawState(RowState.MATCH);
				pair.setCurrentState(RowState.MATCH);
			}

			dtcDataType.getPairs().add(pair);
		}

		// defs2_mismatch
		for (EObject def2 : defs2_mismatch) {
			DTCPropertyDef leftDef = null;
			DTCPropertyDef rightDef = create(def2);

			DTCPropertyDefPair pair = DataTypeFactory.eINSTANCE.createDTCPropertyDefPair();

			pair.setLeft(leftDef);
			pair.setRight(rightDef);
			pair.setEmfObject(null);

			pair.setRawState(RowState.LEFT_NULL);
			pair.setCurrentState(RowState.LEFT_NULL);

			dtcDataType.getPairs().add(pair);
		}

		return dtcDataType;
	}

	/**
	 * Keeps only children whose EClass name is exactly "BasePropertyDef" and skips other element
	 * kinds. The result is a new list that callers may modify.
	 */
	private List<EObject> getBasePropertyDefs(EObject eDataType) {
		@SuppressWarnings("unchecked")
		EList<EObject> defs = ModelFactory.getListValue(eDataType);

		List<EObject> propertyDefs = new ArrayList<EObject>(defs.size());

		for (EObject d : defs) {
			String eClassName = d.eClass().getName();
			if ("BasePropertyDef".equals(eClassName)) {
				propertyDefs.add(d);
			}
		}
		return propertyDefs;
	}

	/**
	 * Raw and current values start identical for name, dataType and label. An unset label is "",
	 * as the label cells offer it.
	 */
	private DTCPropertyDef create(EObject def1) {

		// BasePropertyDef
		// - name="orderId"
		// - dataType="String"
		// - label="编号"

		DTCPropertyDef leftDef = DataTypeFactory.eINSTANCE.createDTCPropertyDef();

		String name_Left = ModelFactory.getName(def1);
		// dataType is stored as returned, so it may be null when the definition has none.
		String dataType_Left = ModelFactory.getValue(def1, "dataType");
		String label_Left = StringUtils.defaultString(ModelFactory.getValue(def1, "label"));

		DTCAttribute atr_name = DataTypeFactory.eINSTANCE.createDTCAttribute();
		atr_name.setName("name");
		atr_name.setValueRaw(name_Left);
		atr_name.setValueCurrent(name_Left);
		leftDef.setNameAttribute(atr_name);

		DTCAttribute atr_dataType = DataTypeFactory.eINSTANCE.createDTCAttribute();
		atr_dataType.setName("dataType");
		atr_dataType.setValueRaw(dataType_Left);
		atr_dataType.setValueCurrent(dataType_Left);
		leftDef.setDataTypeAttribute(atr_dataType);

		DTCAttribute atr_label = DataTypeFactory.eINSTANCE.createDTCAttribute();
		atr_label.setName("label");
		atr_label.setValueRaw(label_Left);
		atr_label.setValueCurrent(label_Left);
		leftDef.setLabelAttribute(atr_label);

		return leftDef;
	}

	/**
	 * Null counts as empty, so null and "" match. Otherwise the comparison is exact and
	 * case-sensitive; for example, "String" against "string" is false.
	 */
	public boolean match(String left, String right) {
		if (left == null) {
			left = "";
		}
		if (right == null) {
			right = "";
		}

		return left.equals(right);
	}

	public void resetIdeData(DTCTableViewer compareViewer) {
		// Requires the node and its resource to be set. The two compare flags are added only when
		// a viewer is given.
		Map<String, String> ideData = new HashMap<String, String>(2);// 2可调整
		String pathTxt = getNode().getResource().getPath();
		ideData.put("jdbc.resource", pathTxt);

		if (compareViewer != null) {
			ideData.put("jdbc.compareDataType", Boolean.toString(compareViewer.isCompareDataType()));
			ideData.put("jdbc.compareLabel", Boolean.toString(compareViewer.isCompareLabel()));
		}

		JdbcContract.IDEData.reset(getEObject(), ideData, getRuleConfig());
	}

	public void resetMetaData() {
		// addPages in Wizard_GeneratePropertyDefs compares the name stored under "jdbc.model" with
		// node names to restore the node.
		String modelName = getNode().getName();
		JdbcContract.MetaData.set(getEObject(), "jdbc.model", modelName, getRuleConfig());
	}
}

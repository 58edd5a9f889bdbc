/*
 * A wizard page compares the data type being edited with one generated from a JDBC model, lets the
 * user choose whether dataType and label take part, and writes the accepted rows back into the
 * model. createControl builds two checkboxes and a DTCTableViewer, and each checkbox toggle is
 * forwarded to the viewer. onCurrent rebuilds the comparison and hands a copy to the viewer, and
 * onComplete walks that copy's pairs and applies them. The calls must come in that order:
 * createControl sets compareViewer and the checkboxes, and onCurrent sets dtcDataType_Current,
 * which onComplete reads.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.ICompletable;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.RowState;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * 向导之“第二页”，将目前的DataType与JdbcModel中自动生成的DataType进行比较
 * 
 */
public class Wizard_GeneratePropertyDefs_Page3 extends WizardPage implements ICurrentable, ICompletable
{
	/**
	 * The fully qualified class name is used as the page name passed to WizardPage.
	 */
	private static final String PAGE_NAME = Wizard_GeneratePropertyDefs_Page3.class.getName();

	/**
	 * Shared context that supplies the edited EObject, the model builders and the rule config, and
	 * later receives the viewer when IDE data is saved.
	 */
	private InternalContext ICTX;
	private Button check_DataType; // 是否比较dataType属性
	private Button check_Label; // 是否比较label属性
	private DTCTableViewer compareViewer;
	/**
	 * Null until onCurrent runs, so onComplete throws a NullPointerException on getPairs if it
	 * runs first.
	 */
	private DTCDataType dtcDataType_Current;

	public Wizard_GeneratePropertyDefs_Page3(InternalContext ictx)
	{
		super(Wizard_GeneratePropertyDefs_Page3.PAGE_NAME);
		setImageDescriptor(ImageFactory.getImageDescriptor("Wizard_JdbcElements"));
		setTitle("第二步：比较默认DataType");
		setDescription("将目前的DataType与根据JdbcModel自动生成的DataType进行比较");
		ICTX = ictx;
		// The page counts as complete from the start, so the wizard can finish without any edits
		// here.
		setPageComplete(true);
	}

	@Override
	public void createControl(Composite parent)
	{
		Composite container = createContainer(parent);
		setControl(container);

		EObject eDataType = ICTX.getEObject();
		// The stored settings for this EObject; the keys jdbc.compareDataType and
		// jdbc.compareLabel set the initial checkbox states.
		Map<String, String> ideData = JdbcContract.IDEData.getAll(eDataType);

		Composite operatorComposite = createOperatorComposite(container);
		this.check_DataType = new Button(operatorComposite, SWT.CHECK);
		this.check_DataType.setText("比较DataType");
		// Only the exact string "false" unchecks the box; a missing key (null) or any other value
		// leaves it checked.
		if ("false".equals(ideData.get("jdbc.compareDataType")) == true)
		{
			this.check_DataType.setSelection(false);
		}
		else
		{
			this.check_DataType.setSelection(true);
		}
		// The listener only passes the new state to the viewer. compareViewer is assigned later in
		// this method, but that still happens before any click can arrive.
		this.check_DataType.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (Wizard_GeneratePropertyDefs_Page3.this.check_DataType.getSelection())
				{
					Wizard_GeneratePropertyDefs_Page3.this.compareViewer.setCompareDataType(true);
				}
				else
				{
					Wizard_GeneratePropertyDefs_Page3.this.compareViewer.setCompareDataType(false);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
				// Do nothing
			}
		});

		this.check_Label = new Button(operatorComposite, SWT.CHECK);
		this.check_Label.setText("比较Label");
		// Same rule as for dataType: only "false" unchecks the label box.
		if ("false".equals(ideData.get("jdbc.compareLabel")) == true)
		{
			this.check_Label.setSelection(false);
		}
		else
		{
			this.check_Label.setSelection(true);
		}
		this.check_Label.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (Wizard_GeneratePropertyDefs_Page3.this.check_Label.getSelection())
				{
					Wizard_GeneratePropertyDefs_Page3.this.compareViewer.setCompareLabel(true);
				}
				else
				{
					Wizard_GeneratePropertyDefs_Page3.this.compareViewer.setCompareLabel(false);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
				// Do nothing
			}
		});

		// 开始画表格
		this.compareViewer = new DTCTableViewer(
				container,
				ICTX,
				check_DataType.getSelection(),
				check_Label.getSelection());

		// The viewer was built with the checkbox states read above, so its first render matches
		// them.
		Table compareTable = compareViewer.getTable();
		// The table grabs the spare space in both directions.
		compareTable.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));
		compareTable.setHeaderVisible(true);
		compareTable.setLinesVisible(true);
	}

	@Override
	public void onCurrent()
	{
		// Each time the page becomes current the comparison is built again from the edited EObject
		// and a freshly generated JDBC model, so edits made on an earlier visit are dropped.
		EObject leftDataType = ICTX.getEObject();
		EObject jdbcModel = ICTX.createEJdbcModel();
		EObject rightDataType = ICTX.createEDataType(jdbcModel);
		DTCDataType dtcDataType = ICTX.createDTCDataType(leftDataType, rightDataType);
		// 表格编辑的是比较结果的副本
		this.dtcDataType_Current = ModelFactory.eClone(dtcDataType); 
		// The viewer gets the cloned result, not dtcDataType itself, and refresh redraws the table
		// with it.
		this.compareViewer.setInput(this.dtcDataType_Current);
		this.compareViewer.refresh();
	}

	@Override
	public void onComplete()
	{
		// Only pairs whose current state is MATCH are written back, and the raw state decides how.
		// Values are always taken from the left definition's current values.
		EObject eDataType = ICTX.getEObject();
		DTCDataType dtcDataType = this.dtcDataType_Current;
		EList<DTCPropertyDefPair> dtcPairs = dtcDataType.getPairs();
		for (int j = 0; j < dtcPairs.size(); j++)
		{
			DTCPropertyDefPair pair = dtcPairs.get(j);
			// Rows in any other current state are skipped, leaving the model untouched for them.
			if (pair.getCurrentState() == RowState.MATCH)
			{
				// 更新
				RowState rawState = pair.getRawState();
				// Raw MATCH updates the existing model property in place and leaves its name as it
				// is.
				if (rawState == RowState.MATCH)
				{
					EObject eProperty = pair.getEmfObject();
					DTCPropertyDef left = pair.getLeft(); // 左侧是UnitModel中的DataType
					// The checkbox state at completion decides which attributes are written; an
					// unchecked attribute keeps its existing value in the model.
					if (this.check_DataType.getSelection())
					{
						String dataType = left.getDataTypeAttribute().getValueCurrent();
						ModelFactory.setValue(eProperty, ICTX.getRuleConfig(), "dataType", dataType);
					}
					if (this.check_Label.getSelection())
					{
						String label = left.getLabelAttribute().getValueCurrent();
						ModelFactory.setValue(eProperty, ICTX.getRuleConfig(), "label", label);
					}
				}
				else if (rawState == RowState.LEFT_NULL)
				{
					// 新增
					EObject eProperty = ModelFactory.newEObject(ICTX.getRuleConfig(),
							"BasePropertyDef");
					// Raw LEFT_NULL creates a new BasePropertyDef and sets its name before the
					// optional dataType and label.
					DTCPropertyDef left = pair.getLeft(); // 左侧是UnitModel中的DataType
					String name = left.getNameAttribute().getValueCurrent();
					ModelFactory.setValue(eProperty, ICTX.getRuleConfig(), "name", name);
					if (this.check_DataType.getSelection())
					{
						String dataType = left.getDataTypeAttribute().getValueCurrent();
						ModelFactory.setValue(eProperty, ICTX.getRuleConfig(), "dataType", dataType);
					}
					if (this.check_Label.getSelection())
					{
						String label = left.getLabelAttribute().getValueCurrent();
						ModelFactory.setValue(eProperty, ICTX.getRuleConfig(), "label", label);
					}
					// The new property is attached under the data type only after all of its
					// values are set.
					DoradoECoreUtils.createChild(eDataType, eProperty);
				}
				else if (rawState == RowState.RIGHT_NULL)
				{
					// 更新（原model中有，但已经没有了）
					EObject eProperty = pair.getEmfObject();
					// Raw RIGHT_NULL reuses the existing model object and also overwrites its
					// name.
					DTCPropertyDef left = pair.getLeft(); // 左侧是UnitModel中的DataType
					String name = left.getNameAttribute().getValueCurrent();
					ModelFactory.setValue(eProperty, ICTX.getRuleConfig(), "name", name);
					if (this.check_DataType.getSelection())
					{
						String dataType = left.getDataTypeAttribute().getValueCurrent();
						ModelFactory.setValue(eProperty, ICTX.getRuleConfig(), "dataType", dataType);
					}
					if (this.check_Label.getSelection())
					{
						String label = left.getLabelAttribute().getValueCurrent();
						ModelFactory.setValue(eProperty, ICTX.getRuleConfig(), "label", label);
					}
				}
			}
		}

		// Metadata and IDE data are reset first, and the model is replaced last.
		ICTX.resetMetaData(); // 更新perspective中显示的默认信息
		ICTX.resetIdeData(compareViewer); // 更新Config中的前端交互信息
		ICTX.replaceModel();
	}

	private Composite createContainer(Composite parent)
	{
		// One-column grid that holds the checkbox row and the table.
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		container.setLayout(layout);
		return container;
	}

	/**
	 * this area contains two check buttons
	 */
	private Composite createOperatorComposite(Composite container)
	{
		Composite area = new Composite(container, SWT.NONE);
		// RowLayout places the checkboxes side by side.
		RowLayout layout = new RowLayout();
		area.setLayout(layout);
		return area;
	}
}

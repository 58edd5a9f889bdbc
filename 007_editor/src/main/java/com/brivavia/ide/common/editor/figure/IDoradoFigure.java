/*
 * Figure contract giving access to the name label, the element container and the metadata. It also
 * fixes a color for each model class name as an RGB string.
 */
package com.brivavia.ide.common.editor.figure;

import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.basefigure.LabelFigure;

import org.eclipse.draw2d.IFigure;

public interface IDoradoFigure extends IFigure {
	/**
	 * Each color is a "red,green,blue" string with components from 0 to 255.
	 */
	String DATA_TYPE_COLOR = "6,91,196";
	String DATA_PROVIDER_COLOR = "1,63,113";
	String DATA_RESOLVER_COLOR = "255,165,0";
	String PROPERTY_DEF_COLOR = "152,251,152";
	String LOOK_UP_COLOR = "180,208,218";
	String REFERENCE_COLOR = "255,209,169";
	String RESULT_DATA_TYPE_COLOR = "137,178,60";
	String PARAMETER_DATA_TYPE_COLOR = "100,63,113";
	String INNER_DATA_TYPE_COLOR = "255,192,203";

	LabelFigure getNameLabelFigure();
	
	CompositeFigure getElementsCompositeFigure();
	
	FigureMeta getFigureMetaInfo();

	/**
	 * Each row pairs a model class name with one of the colors above; "PropertyDefDataType" takes
	 * the inner data type color.
	 */
	String[][] META_MODEL_CLASS = new String[][] { 
			{ "DataType", DATA_TYPE_COLOR}, 
			{ "DirectDataProvider", DATA_PROVIDER_COLOR},
			{ "DataResolver", DATA_RESOLVER_COLOR },
			{ "ResultDataType", RESULT_DATA_TYPE_COLOR },
			{ "ParameterDataType", PARAMETER_DATA_TYPE_COLOR },
			{ "PropertyDefDataType", INNER_DATA_TYPE_COLOR },
			{ "PropertyDef", PROPERTY_DEF_COLOR },
			{ "Lookup", LOOK_UP_COLOR },
			{ "Reference",REFERENCE_COLOR } };

}

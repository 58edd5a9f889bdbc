/*
 * A figure that also exposes a separate attribute label.
 */
package com.brivavia.ide.common.editor.figure;

import com.brivavia.ide.core.basefigure.LabelFigure;

public interface IDoradoComplexFigure extends IDoradoFigure {
	LabelFigure getAttributeFigure();
}

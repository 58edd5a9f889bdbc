/*
 * Draws a deprecated palette entry as a normal detailed label, then draws a horizontal line across
 * it. After the parent paints, it walks the direct children. An image child gives the line's start
 * x and its vertical centre, and the width of a text flow inside a flow page extends the line past
 * the image.
 */
package com.brivavia.ide.common.editor.palette.figure;

import com.brivavia.ide.core.IDoradoColorConstants;

import java.util.List;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.gef.internal.ui.palette.editparts.DetailedLabelFigure;

public class DoradoDeprecatedDetailedLabelFigure extends DoradoDetailedLabelFigure {
	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		
		int imageX=0,imageY=0,txtWidth=0,imageWidth=0;
		Rectangle imageRect;
		//画一条直线
		graphics.setForegroundColor(IDoradoColorConstants.Black);
		List list = getChildren();
		
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i) instanceof FlowPage){
				FlowPage flowPage =(FlowPage) list.get(i);
				List flowpage_list = flowPage.getChildren();
				
				for (int j = 0; j < flowpage_list.size(); j++) {
					if(flowpage_list.get(j) instanceof TextFlow){
						TextFlow textFlow = (TextFlow)flowpage_list.get(j);
						Rectangle rect = textFlow.getBounds();
						// If a flow page holds several text flows, the width of the last one wins.
						txtWidth = rect.width;
					}
				}
			}else if(list.get(i) instanceof ImageFigure){
				ImageFigure imageFigure =(ImageFigure) list.get(i);
				imageRect = imageFigure.getBounds();
				imageX = imageRect.x;
				imageY = imageRect.y+imageRect.height/2;
				imageWidth = imageRect.width;
			}
		}
		// Example: an image at x=4, y=10, width 16 and height 16, with text width 60, gives a line
		// from (4,18) to (82,18). With no image child the line starts at (0,0).
		graphics.drawLine(imageX,imageY,imageX+imageWidth+txtWidth+2,imageY);
	}
}

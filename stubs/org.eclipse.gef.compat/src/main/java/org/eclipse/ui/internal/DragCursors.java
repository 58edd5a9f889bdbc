// Stand-in for the workbench-internal DragCursors (removed from org.eclipse.ui.workbench), which the 2007 GEF bundle still uses; part of the gef-compat fragment.
package org.eclipse.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

/** Minimal stand-in for the workbench-internal DragCursors (gone from org.eclipse.ui.workbench), used by GEF 3.2's FlyoutPaletteComposite. */
public final class DragCursors {
    public static final int INVALID = 0, LEFT = 1, RIGHT = 2, TOP = 3, BOTTOM = 4, CENTER = 5, OFFSCREEN = 6, FASTVIEW = 7;
    private static final Cursor[] CURSORS = new Cursor[8];
    private DragCursors() {}
    public static synchronized Cursor getCursor(int which) {
        if (CURSORS[which] == null) {
            int style;
            switch (which) {
                case LEFT: style = SWT.CURSOR_SIZEW; break;
                case RIGHT: style = SWT.CURSOR_SIZEE; break;
                case TOP: style = SWT.CURSOR_SIZEN; break;
                case BOTTOM: style = SWT.CURSOR_SIZES; break;
                case INVALID: style = SWT.CURSOR_NO; break;
                default: style = SWT.CURSOR_SIZEALL;
            }
            CURSORS[which] = Display.getDefault().getSystemCursor(style);
        }
        return CURSORS[which];
    }
    public static void dispose() { /* system cursors are owned by the Display */ }
}

/*
 * When the graphical viewer's control is disposed, this deactivates and clears the outline page's
 * thumbnail, so OutlinePage.dispose then skips its own deactivate call.
 */
package com.brivavia.ide.view.editor;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

final class OutlineDisposeListener implements DisposeListener{
    
    private OutlinePage outlinePage;
    OutlineDisposeListener(OutlinePage outlinePage){
        this.outlinePage =outlinePage;
    }
 
    public void widgetDisposed(DisposeEvent event){
        if (outlinePage.thumbnail != null) {
           outlinePage.thumbnail.deactivate();
           outlinePage.thumbnail = null;
        }        
    }
}

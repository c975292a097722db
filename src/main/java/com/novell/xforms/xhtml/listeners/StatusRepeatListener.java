/*
 * Turns repeat row insertions and deletions into a must-render flag on the shared ListenerStatus.
 * Cursor moves change nothing, and the row index is ignored.
 */
package com.novell.xforms.xhtml.listeners;

import com.novell.xforms.ui.RepeatListener;

public class StatusRepeatListener implements RepeatListener{

    private ListenerStatus status;

    public StatusRepeatListener(ListenerStatus status){
        this.status = status;
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.novell.xforms.ui.RepeatListener#rowInserted(int)
     */
    public void rowInserted(int index) {
        // Any inserted row, whatever its index, requires the whole output to be re-rendered.
        status.setMustRender(true);
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.novell.xforms.ui.RepeatListener#rowDeleted(int)
     */
    public void rowDeleted(int index) {
        status.setMustRender(true);
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.novell.xforms.ui.RepeatListener#cursorMoved(int)
     */
    public void cursorMoved(int index) {
        // nothing
    }

}

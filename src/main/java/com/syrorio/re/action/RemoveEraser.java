/*
 * Action that asks the framework whiteboard to remove the eraser registered under eraserName;
 * toString builds a localized description naming that eraser.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

public class RemoveEraser extends Action {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());

    public String eraserName;

    /**
     * Never returns null: an unset name is replaced by the UNKNOWN constant and stored, so
     * doAction and toString both see that same default.
     */
    public String getEraserName() {
        if (eraserName == null) {
            setEraserName(EboConstant.UNKNOWN);
        }
        return this.eraserName;
    }
    public void setEraserName(String eraserName) {
        this.eraserName = eraserName;
    }

    public void doAction(EbiContext ctx) throws EboActionException {
        ((com.syrorio.fw.api.EbiContext) ctx).getEbiWhiteboard().removeEraser(this.getEraserName());
    }

    public String toString() {
        return new StringBuffer().append(
               bundle.getString("Remove an eraser for <b>")).append(
               this.getEraserName()).toString();
    }
}

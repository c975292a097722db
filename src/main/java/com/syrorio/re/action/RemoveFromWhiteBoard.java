/*
 * Action that deletes the single whiteboard entry whose key is the configured key string, used as
 * given with no template merging.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

public class RemoveFromWhiteBoard
     extends com.syrorio.re.action.Action {

    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());

    public String key;

    public String getKey() {
        return this.key;
    }
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The cast requires the context to also implement the framework EbiContext; the key is passed
     * unmerged, exactly as configured.
     */
    public void doAction(com.syrorio.re.api.EbiContext ctx)
         throws com.syrorio.re.exception.EboActionException {
        ((com.syrorio.fw.api.EbiContext) ctx).removeValue(this.getKey());
    }

    public String toString() {
        return new StringBuffer().append(
               bundle.getString("</u>Remove an item with the whiteboard key <b>")).append(
               this.getKey()).toString();
    }
}

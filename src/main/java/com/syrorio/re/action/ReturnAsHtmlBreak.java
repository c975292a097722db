/*
 * Action that sets the response phrase to the resolved value template, with optional HTML line
 * breaks before and after it. The default template joins the VALUEOFTAG and RESPONSE constants,
 * and by default only a trailing break is added. Status and type are left untouched, and no
 * exception is thrown.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.util.EboResourceBundle;

public class ReturnAsHtmlBreak
     extends com.syrorio.re.action.Action {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());

    /**
     * This is the template string value that shall make up the returned
     * HTML.
     */
    public EboStringTemplateSingle value = new EboStringTemplateSingle(
         com.syrorio.re.core.EboConstant.VALUEOFTAG + com.syrorio.re.core.EboConstant.RESPONSE);

    /**
     * Flags that choose where breaks go; both may be true, which gives a break on each side.
     */
    public boolean
    before = false,
    after = true;

    public boolean getBefore() {
        return before;
    }
    public void setBefore(boolean before) {
        this.before = before;
    }
    public boolean getAfter() {
        return after;
    }
    public void setAfter(boolean after) {
        this.after = after;
    }

    public EboStringTemplateSingle getValue() {
        return value;
    }

    public void setValue(EboStringTemplateSingle value) {
        this.value = value;
    }

    public void doAction(com.syrorio.re.api.EbiContext ctx)
         throws com.syrorio.re.exception.EboActionException {
        // Example: value hello with before and after both true yields <br>hello<br>; with the
        // defaults it yields hello<br>.
        String val = ((EboStringTemplate)this.getValue()).getValue(ctx);
        if (this.getBefore())
            val = "<br>"+val;
        if (this.getAfter())
            val = val+"<br>";
        ((EbiRequestContext) ctx).setResponsePhrase(val);
    }

    public String toString() {
        return new StringBuffer().append(
               bundle.getString("return as HTML Break ")).append(
               ((EboStringTemplate)this.getValue()).getTemplate()).toString();
    }
}

/*
 * Action that answers the request with an opening HTML body tag whose bgColor attribute comes from
 * resolving a template against the context. doAction puts the markup in the response phrase, sets
 * response type 1001 and status 302, then throws EboActionException. toString gives a localized
 * description.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.util.EboResourceBundle;

public class ReturnAsHtmlBody
     extends com.syrorio.re.action.Action {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());

    /**
     * This is the background color.
     */

    public EboStringTemplateSingle bgColor = new EboStringTemplateSingle();

    /**
     * Produces only the opening tag. Example: a template resolving to red gives <body
     * bgColor="red">; a null result comes back from escapeAttribute as null and is appended as the
     * text null.
     */
    public String getHTML(com.syrorio.re.api.EbiContext ctx) {
        StringBuffer sb = new StringBuffer("<body");
        // getValue resolves the template against the context.
        sb.append(" bgColor=\""+escapeAttribute(((EboStringTemplate)this.getBackgroundColor()).getValue(ctx))+"\"");
        sb.append(">");
        return sb.toString();
    }

    /**
     * Replaces the five HTML-special characters with entities so a quote in the resolved value
     * stays inside the attribute; for example a"b becomes a&quot;b. Null is returned unchanged.
     */
    private static String escapeAttribute(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    public EboStringTemplateSingle getBackgroundColor() {
        return bgColor;
    }

    public void setBackgroundColor(EboStringTemplateSingle bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The phrase is set before the type and status, and the exception is thrown on every call once
     * all three are in place.
     */
    public void doAction(com.syrorio.re.api.EbiContext ctx)
         throws com.syrorio.re.exception.EboActionException {
        ((EbiRequestContext) ctx).setResponsePhrase(
             this.getHTML(ctx));
        ctx.setResponseType(1001);
        ((EbiRequestContext) ctx).setResponseStatus(302);
        throw new com.syrorio.re.exception.EboActionException();
    }

    public String toString() {
        return new StringBuffer().append(
               bundle.getString("return as HTML Body with background color<b> ")).append(
               this.getBackgroundColor()).toString();
    }
}

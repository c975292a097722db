/*
 * Renders a file-selection form field. getHTML resolves the value, name and accept templates
 * against the request context and escapes each one for use inside a double-quoted attribute. It
 * adds DISABLED when that flag is set. The inherited doAction calls getHTML on this object, so
 * this override decides the markup that action writes into the response.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;

/**
 * ReturnAsHtmlFileUpload is a class for creating the file upload tag component
 * for Html.  It extends from ReturnAsHtmlButton
 * through ReturnAsHtmlNamedButton.
 */


public class ReturnAsHtmlFileUpload extends ReturnAsHtmlNamedButton {


    /**
     * Starts as a new template rather than null, so a fresh field has an accept template for
     * getHTML to resolve.
     */
    public EboStringTemplateSingle accept = new EboStringTemplateSingle();


    public String getHTML(EbiContext ctx) {
        StringBuffer cInput= new StringBuffer("<INPUT TYPE=\""+this.getType()+"\"");
        cInput.append(" VALUE=\""+escapeAttribute(((EboStringTemplate)this.getValue()).getValue(ctx))+"\"");
        cInput.append(" NAME=\""+escapeAttribute(((EboStringTemplate)this.getName()).getValue(ctx))+"\"");
        cInput.append(" ACCEPT=\""+escapeAttribute(((EboStringTemplate)this.getAccept()).getValue(ctx))+"\"");
        if ( this.getDisabled() ){
            cInput.append(" DISABLED ");
        }
        cInput.append(">");
        return cInput.toString();
    }

    /**
     * Replaces each of & " ' < > with its entity, so the text a"b comes out as a&quot;b inside the
     * quoted attribute; a null input is returned unchanged.
     */
    private static String escapeAttribute(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getType(){
        return "FILE";
    }

    public EboStringTemplateSingle getAccept(){
        return accept;
    }

    public void setAccept(EboStringTemplateSingle accept){
        this.accept = accept;
    }

    public String toString() {
        return super.toString ()+" name = "+getName ();
    }


}

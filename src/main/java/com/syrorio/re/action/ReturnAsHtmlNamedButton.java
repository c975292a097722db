package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;

/**
 * ReturnAsHtmlNamedButton is an abstract class for the components
 * that will have an associated NAME.  The HTML code needs to handle this and
 * it is handled here.
 */


public abstract class ReturnAsHtmlNamedButton extends ReturnAsHtmlButton {

    /**
     * Starts as a new template rather than null, so getHTML can fill NAME straight away. setName
     * can replace it.
     */
    public EboStringTemplateSingle name = new EboStringTemplateSingle();

    /**
     * Adds NAME after VALUE. Subclasses needing more attributes override this whole method. For
     * example, type HIDDEN, value "Text 1", name "t1" gives <INPUT TYPE="HIDDEN" VALUE="Text 1"
     * NAME="t1">.
     */
    public String getHTML(EbiContext ctx) {
        StringBuffer cInput= new StringBuffer("<INPUT TYPE=\""+this.getType()+"\"");
        cInput.append(" VALUE=\""+escapeAttribute(((EboStringTemplate)this.getValue()).getValue(ctx))+"\"");
        cInput.append(" NAME=\""+escapeAttribute(((EboStringTemplate)this.getName()).getValue(ctx))+"\"");
        if ( this.getDisabled() ){
            cInput.append(" DISABLED ");
        }
        cInput.append(">");
        return cInput.toString();
    }

    /**
     * A private copy, because the parent's escapeAttribute is private. It must match the other
     * classes' replacements.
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

    /**
     * This getter retrieves a templatable name from the button.
     * @return EboStringTemplateSingle A template representation of this button's name.
     * That could, in the end, be reduced to use of the %VALUE[nvpair] to create a
     * name such as "Text1" or even one written into Html more easily as "%VALUE[nvpairname]"
     */
    public EboStringTemplateSingle getName() {
        return name;
    }

    /**
     * This setter tells the button what to set its name to in Html code.  Don't forget
     * about using the %VALUE[nvpair] to use values from the ctx.
     * @params name The name you wish this button to have.  That could
     * be templated with such items as %VALUE[nvpair].
     */
    public void setName(EboStringTemplateSingle name){
        this.name=name;
    }

    /**
     * Appends the name template's own string form to the button's description.
     */
    public String toString(){
        return super.toString()+" name = "+this.getName();
    }
}

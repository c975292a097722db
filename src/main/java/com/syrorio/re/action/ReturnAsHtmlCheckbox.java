package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplate;

/** ReturnAsHtmlCheckbox is a class for creating the checkbox tag component
 * for Html.  It extends from ReturnAsHtmlNamedButton
 */


public class ReturnAsHtmlCheckbox extends ReturnAsHtmlNamedButton {

    /**
     * False by default. When true, CHECKED is added to the tag.
     */
    public boolean checked = false;

    /**
     * Getter for the checked attribute.
     * @return boolean Whether or not this checkbox should be filled in.
     */
    public boolean getChecked(){
        return checked;
    }

    /**
     * Setter for the checked attribute.
     * @params boolean Whether or not this checkbox should be filled in.
     */
    public void setChecked(boolean checked){
        this.checked = checked;
    }

    /**
     * Returns the type of this as a button which is
     * HTML syntax, it will be "CHECKBOX".
     */
    public String getType(){
        return "CHECKBOX";
    }

    /**
     * Returns this class instance as a formatted Html string.
     * For instance, with the value "Box 1" and the name "Box1", checked,
     * the string will look like:
     * <INPUT TYPE="CHECKBOX" VALUE="Box 1" NAME="Box1" CHECKED >
     * @params ctx The context used to fill in the value and name templates
     * @return String The formatted string of Html with this class' instance
     * values filled in.
     */
    public String getHTML(EbiContext ctx) {
        // Attributes are written in a fixed order: TYPE, VALUE, NAME, then the DISABLED and
        // CHECKED flags. For example, value "Box 1", name "Box1", checked gives <INPUT
        // TYPE="CHECKBOX" VALUE="Box 1" NAME="Box1" CHECKED >.
        StringBuffer cInput= new StringBuffer("<INPUT TYPE=\""+this.getType()+"\"");
        cInput.append(" VALUE=\""+escapeAttribute(((EboStringTemplate)this.getValue()).getValue(ctx))+"\"");
        // The name template is filled from ctx and escaped the same way as the value.
        cInput.append(" NAME=\""+escapeAttribute(((EboStringTemplate)this.getName()).getValue(ctx))+"\"");
        if ( this.getDisabled() ){
            cInput.append(" DISABLED ");
        }
        if ( this.getChecked() ){
            cInput.append(" CHECKED ");
        }
        cInput.append(">");
        return cInput.toString();
    }

    /**
     * A private copy, because the parent's escapeAttribute is private. Keep its five replacements
     * in step with the other button classes.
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

}

package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * ReturnAsHtmlButton is an abstract for creating the button tag components
 * for Html.  It provides methods to return a formatted Html representation,
 * and some helpful get/set methods.  The "Disabled" property is handled in
 * this class.
 */

public abstract class ReturnAsHtmlButton extends Action {


    /**
     * The bundle is loaded with getClass(), which is the runtime subclass, so it uses that
     * subclass's class loader.
     */
    EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());

    /**
     * Null until first read. getValue then fills it with a template holding getType(), for example
     * "CHECKBOX".
     */
    public EboStringTemplateSingle value;// such as <INPUT TYPE="BUTTON" VALUE="Button 1">
    public boolean disabled = false;

    /**
     * When true, doAction throws EboActionException, but only after the HTML has already been
     * written to the response.
     */
    public boolean stopProcessing = false;
    /**
     * When true, the HTML is added after any existing response phrase. When false, it replaces the
     * phrase.
     */
    public boolean appendResponse = true;


    public boolean getStopProcessing(){
        return stopProcessing;
    }

    public void setStopProcessing(boolean stopProcessing){
        this.stopProcessing = stopProcessing;
    }

    public boolean getAppendResponse(){
        return appendResponse;
    }

    public void setAppendResponse(boolean appendResponse){
        this.appendResponse = appendResponse;
    }
    /**
     * Subclasses will reutrn the various (button type values (e.g. BUTTON, CHECKBOX, etc.)
     * of the classes that are inheriting
     */
    public abstract String getType();

    /**
     * Returns this class instance as a formatted Html string.
     * For instance, if the type is button, and the value of the button's value is
     * "Button 1", then the string will look like:
     * <INPUT TYPE="BUTTON" VALUE="Button 1">
     * @params ctx The context used to fill in the value template
     * @return String The formatted string of Html with this class' instance
     * values filled in.
     */
    public String getHTML(EbiContext ctx) {
        // TYPE is written exactly as getType returns it. Only the template-filled text goes
        // through escapeAttribute.
        StringBuffer cInput= new StringBuffer("<INPUT TYPE=\""+getType()+"\"");
        // The value template is filled from ctx and then escaped, so a quote in the text cannot
        // end the attribute early. For example, Tom's "A" is written as Tom&#39;s &quot;A&quot;.
        cInput.append(" VALUE=\""+escapeAttribute(((EboStringTemplate)this.getValue()).getValue(ctx))+"\"");
        if ( this.getDisabled() ){
            cInput.append(" DISABLED ");
        }
        cInput.append(">");
        return cInput.toString();
    }

    /**
     * Single pass over the text, so an ampersand produced by a replacement is never escaped a
     * second time. For example, a<b&c becomes a&lt;b&amp;c. Null in gives null out, and an empty
     * string stays empty.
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
     * Getter for this button's value.  If no value is set yet, a template
     * holding the button type is created.
     */
    public EboStringTemplateSingle getValue(){
        // Lazy default: a button with no value shows its own type as its label.
        if (value == null){
            this.setValue(new EboStringTemplateSingle(getType()));
        }
        return value;
    }

    /**
     * Setter for this button's value
     * @params EboStringTemplate A template that has the desired value, whether
     * it be a direct value ("Button 1") or a template to be filled (
     * "%VALUE[nvpair]").
     */
    public void setValue(EboStringTemplateSingle value) {
        this.value = value;
    }

    /**
     * Setter for this button's value, in the style of String.  This is a
     * wrapper for the EboStringTemplate setTemplate.
     * @params value The desired value, whether it be a direct value
     * ("Button 1") or a template to be filled ("%VALUE[nvpair]").
     */
    public void setValue(String value) {
        ((EboStringTemplate)this.getValue()).setTemplate(value);
    }

    /**
     * Accessor for the disabled property of the button.
     * @return boolean The value of the disabled property.
     */
    public boolean getDisabled() {
        return disabled;
    }

    /**
     * Setter for the disabled property of the button.
     * @params boolean The value of the disabled property.
     */
    public void setDisabled( boolean disabled ) {
        this.disabled = disabled;
    }


    /**
     * Writes the Html of this button to the response, either appending it to
     * the existing response phrase or replacing it.
     * @params ctx The context the response is written to
     * @exception EboActionException Thrown to stop trigger processing, if
     * stopProcessing is set.
     */
    public void doAction( EbiContext ctx )
      throws EboActionException {

        // A null phrase is simply replaced. Otherwise the HTML goes after it, so successive button
        // actions accumulate in one response.
        if ( this.getAppendResponse() ){
            String responsePhrase = ((EbiRequestContext)ctx).getResponsePhrase();
            if ( responsePhrase == null ){
                ((EbiRequestContext)ctx).setResponsePhrase(this.getHTML(ctx));
            }else{
                ((EbiRequestContext)ctx).setResponsePhrase(responsePhrase+this.getHTML(ctx));
            }
        }else{
            ((EbiRequestContext)ctx).setResponsePhrase(this.getHTML(ctx));
        }

        // The response type and status are set on every call, in both append and replace modes.
        ctx.setResponseType(1001);
        ((EbiRequestContext)ctx).setResponseStatus(302);

        // Throwing here keeps the response already written while stopping further processing.
        if ( this.getStopProcessing() ){
            throw new EboActionException();
        }

    }

    /**
     * This is a printable version of this class.  This is more for development
     * than for production.
     * @return String A description of the button type and value.
     */
    public String toString() {
        // This goes through getValue, so printing a button with no value set creates its default
        // type template.
        return bundle.getString("return as HTML Button type = ")+this.getType()
          +bundle.getString(" value = ")+this.getValue();
    }

}

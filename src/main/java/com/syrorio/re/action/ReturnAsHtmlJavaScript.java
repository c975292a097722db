package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * ReturnAsHtmlJavaScript is a class for writing JavaScript code as the
 * response.  It uses an EboStringTemplate to give
 * the ability to construct and template the JavaScript well.
 */



public class ReturnAsHtmlJavaScript  extends Action {


    EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());
    /**
     * Starts as a new multi template rather than null, so doAction can fill it without setup.
     */
    public EboStringTemplateMulti javaScript = new EboStringTemplateMulti();

    /**
     * This getter returns the string (templatable) JavaScript to be written out
     * inside of a <SCRIPT> tag.
     * @return EboStringTemplateMulti The string template to be written as
     * Html.
     */

    public EboStringTemplateMulti getJavaScript(){
        return javaScript;
    }

    /**
     * This setter tells what JavaScript is to be written inside the
     * <SCRIPT> tag.
     * @params newValue The JavaScript you wish to have written out.  That could
     * be templated with such items as %VALUE[nvpair].
     */

    public void setJavaScript(EboStringTemplateMulti newValue){
        this.javaScript = newValue;
    }

    /**
     * Write out the JavaScript (as a template) in <SCRIPT> tags, replacing
     * the response phrase of the ctx.
     * @param ctx The context the response is written to
     * @exception EboActionException A signal to stop trigger processing.
     */
    public void doAction(EbiContext ctx)
      throws EboActionException {
        ((EbiRequestContext)ctx).setResponsePhrase("<SCRIPT LANGUAGE=JavaScript> "+((EboStringTemplate)this.getJavaScript()).getValue(ctx) +" </SCRIPT>");
        // Unlike the button actions, this always replaces the response phrase and never throws. It
        // sets the same response type and status after the phrase.
        ctx.setResponseType(1001);
        ((EbiRequestContext)ctx).setResponseStatus(302);
    }

    /**
     * Returns something useful here to help identify it in the tree.
     */
    public String toString() {
        // The tree label comes only from the bundle. The script text is not shown.
        return bundle.getString("return JavaScript");
    }


}

/*
 * Action that resolves a context variable name from one template and returns that variable's
 * value. If the variable is unset, it evaluates a second template as a default and stores that
 * under the name first. The value goes into the response phrase with status 302 and response type
 * 1001. doAction ends by throwing EboActionException on every path.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.exception.EboActionException;

/**
 * Returns the context value named by the response template, falling back to a default.
 *
 */


public class ReturnResponseWithDefault extends Action {
    com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(
                EboConstant.CA_BUNDLE,
                getClass().getClassLoader());

    public EboStringTemplateMulti template = new EboStringTemplateMulti();
    public EboStringTemplateMulti dft = new EboStringTemplateMulti();

    public void setResponse(EboStringTemplateMulti response) {
        template = response;
    }

    public EboStringTemplateMulti getResponse() {
        return template;
    }

    public void setDefault(EboStringTemplateMulti dft) {
        this.dft = dft;
    }

    public EboStringTemplateMulti getDefault() {
        return dft;
    }

    public void doAction(EbiContext context) throws EboActionException {
        String name = getResponse().getValue(context);
        Object currentValue = context.getValue(name);
        // Example: the Response template evaluates to "color" and the context has no "color". A
        // Default evaluating to "blue" is stored as "color" and returned, so later lookups of
        // "color" see "blue".
        if (currentValue == null) {
            currentValue = getDefault().getValue(context);
            context.setValue(name, currentValue);
        }
        ((EbiRequestContext)context).setResponseStatus(302);
        ((EbiRequestContext)context).setResponsePhrase(currentValue == null ? null : currentValue.toString());
        context.setResponseType(1001);

        throw new EboActionException();
    }

    public String toString() {
        return bundle.getString("Return the response <b>") + getResponse().getTemplate() + bundle.getString("</b> default = ") + getDefault().getTemplate();
    }
}

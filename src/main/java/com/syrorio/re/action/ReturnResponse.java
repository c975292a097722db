/*
 * Action that writes an evaluated string template into the response phrase, either replacing or
 * appending to any phrase already set. It then marks the response with status 302 and response
 * type 1001, and by default ends by throwing EboActionException. Its three public fields back the
 * Response, AppendResponse and StopProcessing properties that ReturnResponseBeanInfo exposes.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.exception.EboActionException;

/**
 * Returns the response built from a string template.
 *
 */


public class ReturnResponse extends Action {
    com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(
                EboConstant.CA_BUNDLE,
                getClass().getClassLoader());

    public EboStringTemplateMulti template = new EboStringTemplateMulti();
    /**
     * Defaults to true, so unless it is switched off, doAction ends by throwing after the response
     * has been set.
     */
    public boolean stopProcessing = true;
    public boolean appendResponse = false;

    public boolean getStopProcessing() {
        return stopProcessing;
    }

    public void setStopProcessing(boolean stopProcessing) {
        this.stopProcessing = stopProcessing;
    }

    public boolean getAppendResponse() {
        return appendResponse;
    }

    public void setAppendResponse(boolean appendResponse) {
        this.appendResponse = appendResponse;
    }

    public void setResponse(EboStringTemplateMulti response) {
        template = response;
    }

    public EboStringTemplateMulti getResponse() {
        return template;
    }

    public void doAction(EbiContext context) throws EboActionException {
        // Append example: with an existing phrase "abc" and a template that evaluates to "def",
        // the phrase becomes "abcdef". A null existing phrase is replaced outright rather than
        // producing "nulldef".
        if (getAppendResponse()) {
            String originalResponse = ((EbiRequestContext)context).getResponsePhrase();
            if (originalResponse == null)
                ((EbiRequestContext)context).setResponsePhrase(getResponse().getValue(context));
            else
                ((EbiRequestContext)context).setResponsePhrase(originalResponse + getResponse().getValue(context));
        } else
            ((EbiRequestContext)context).setResponsePhrase(getResponse().getValue(context));
        // Response type and status are set on every path, in both append and replace mode.
        context.setResponseType(1001);
        ((EbiRequestContext)context).setResponseStatus(302);

        if (getStopProcessing())
            throw new EboActionException();
    }

    public String toString() {
        return bundle.getString("Return the response <b>") + getResponse().getTemplate();
    }
}

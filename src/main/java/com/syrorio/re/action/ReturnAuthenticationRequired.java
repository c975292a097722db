/*
 * Action that asks the client for credentials. It resets the context's user to the unknown
 * constant, sets HTTP status 401 with the context's exception value as the response phrase, and
 * then throws.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;

/**
 * Returns status 401 so that basic authentication is requested.
 *
 */

public class ReturnAuthenticationRequired extends Action {
    com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(
                EboConstant.CA_BUNDLE,
                getClass().getClassLoader());

    public void doAction(EbiContext context) throws EboActionException {
        // mark the user as unknown before asking for authentication
        context.setUserID(EboConstant.UNKNOWN);
        ((EbiRequestContext)context).setResponseStatus(401);
        ((EbiRequestContext)context).setResponsePhrase(context.getException());
        // Thrown on every call with no message or cause; the 401 status and the phrase set above
        // are what carry the outcome.
        throw new EboActionException();
    }

    public String toString() {
        return bundle.getString("<FONT color=red>Authorization required.  Ask for authentication using the browser password prompter.");
    }
}

/*
 * Action that reports a false result only by setting the response status to 412 (Precondition
 * Failed). It throws nothing and changes nothing else, and toString returns a label from the
 * resource bundle.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;

/**
 * Returns false by setting the response status to 412.
 *
 */


public class ReturnFalse extends Action {
    com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(
                EboConstant.CA_BUNDLE,
                getClass().getClassLoader());

    public void doAction(EbiContext context) throws EboActionException {
        ((EbiRequestContext)context).setResponseStatus(412);
    }

    public String toString() {
        return bundle.getString("return FALSE");
    }

}

/*
 * Subclass of EboException adding only a distinct type; each constructor passes its message and/or
 * cause straight to the matching superclass constructor.
 */
package com.syrorio.re.exception;

import com.syrorio.fw.exception.EboException;

public class EboActionException extends EboException {

    public EboActionException() {
        super();
    }
    
    public EboActionException(String msg) {
        super(msg);
    }
    
    public EboActionException(Exception ex) {
        super(ex);
    }
    
    public EboActionException(String msg, Exception ex) {
        super(msg,ex);
    }

}

/*
 * Subclass of EboActionException adding only a type, so handlers catching EboActionException also
 * catch it; constructors forward message and cause unchanged.
 */
package com.syrorio.re.exception;

public class EboActionHandled extends EboActionException {

    public EboActionHandled() {
        super();
    }
    
    public EboActionHandled(String msg) {
        super(msg);
    }
    
    public EboActionHandled(Exception ex) {
        super(ex);
    }
    
    public EboActionHandled(String msg, Exception ex) {
        super(msg,ex);
    }

}

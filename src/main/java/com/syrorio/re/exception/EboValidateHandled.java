/*
 * Subclass of EboValidateException adding only a type, so handlers catching EboValidateException
 * also catch it; constructors forward message and cause unchanged.
 */
package com.syrorio.re.exception;

public class EboValidateHandled extends EboValidateException {

    public EboValidateHandled() {
        super();
    }
    
    public EboValidateHandled(String msg) {
        super(msg);
    }
    
    public EboValidateHandled(Exception ex) {
        super(ex);
    }
    
    public EboValidateHandled(String msg, Exception ex) {
        super(msg,ex);
    }

}

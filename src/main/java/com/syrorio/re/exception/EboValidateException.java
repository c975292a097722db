/*
 * Subclass of EboException adding only a distinct type to catch; each constructor hands its
 * message and/or cause unchanged to the superclass.
 */
package com.syrorio.re.exception;

import com.syrorio.fw.exception.EboException;

public class EboValidateException extends EboException {

    public EboValidateException() {
        super();
    }
    
    public EboValidateException(String msg) {
        super(msg);
    }
    
    public EboValidateException(Exception ex) {
        super(ex);
    }
    
    public EboValidateException(String msg, Exception ex) {
        super(msg,ex);
    }

}

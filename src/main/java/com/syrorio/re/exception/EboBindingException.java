/*
 * Subclass of EboException adding only a distinct type to catch; each of its constructors hands
 * its message and/or cause unchanged to the superclass.
 */
package com.syrorio.re.exception;

import com.syrorio.fw.exception.EboException;

public class EboBindingException extends EboException {

    public EboBindingException() {
        super();
    }
    
    public EboBindingException(String msg) {
        super(msg);
    }
    
    public EboBindingException(Exception ex) {
        super(ex);
    }
    
    public EboBindingException(String msg, Exception ex) {
        super(msg,ex);
    }

}

/*
 * Subclass of EboException adding only a distinct type; its constructors pass an optional message
 * and cause straight to the matching superclass constructor.
 */
package com.syrorio.re.exception;

import com.syrorio.fw.exception.EboException;

public class EboServerException extends EboException {

    public EboServerException() {
        super();
    }
    
    public EboServerException(String msg) {
        super(msg);
    }
    
    public EboServerException(Exception ex) {
        super(ex);
    }
    
    public EboServerException(String msg, Exception ex) {
        super(msg,ex);
    }

}

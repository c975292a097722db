/*
 * Subclass of EboException that adds no state or behavior; every constructor forwards its message
 * and/or cause directly to the matching superclass constructor.
 */
package com.syrorio.re.exception;

import com.syrorio.fw.exception.EboException;

public class EboConditionException extends EboException {

    public EboConditionException() {
        super();
    }
    
    public EboConditionException(String msg) {
        super(msg);
    }
    
    public EboConditionException(Exception ex) {
        super(ex);
    }
    
    public EboConditionException(String msg, Exception ex) {
        super(msg,ex);
    }

}

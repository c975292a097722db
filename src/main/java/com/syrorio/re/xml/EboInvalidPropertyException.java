package com.syrorio.re.xml;

import com.syrorio.fw.exception.EboException;

/**
 * Thrown when a property value in rule XML can't be set on its bean.
 */
public class EboInvalidPropertyException extends EboException {

    public EboInvalidPropertyException() {
        super();
    }

    /**
     * This form takes only a message and carries no cause.
     */
    public EboInvalidPropertyException(String msg) {
        super(msg);
    }

}

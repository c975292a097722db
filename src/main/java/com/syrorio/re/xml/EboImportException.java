package com.syrorio.re.xml;

import com.syrorio.fw.exception.EboException;

/**
 * Thrown when rule XML can't be read in; the cause, when there is one, is kept as the parent.
 */
public class EboImportException extends EboException {

    public EboImportException() {
        super();
    }

    public EboImportException(String msg) {
        super(msg);
    }

    /**
     * The given exception is handed to EboException as the cause.
     */
    public EboImportException(Exception ex) {
        super(ex);
    }

    /**
     * The message and the cause are passed on together.
     */
    public EboImportException(String msg, Exception ex) {
        super(msg, ex);
    }

}

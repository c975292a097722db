package com.syrorio.re.xml;

import com.syrorio.fw.exception.EboException;

/**
 * Thrown when rule XML can't be written out; the cause, when there is one, is kept as the parent.
 */
public class EboExportException extends EboException {

    public EboExportException() {
        super();
    }

    public EboExportException(String msg) {
        super(msg);
    }

    /**
     * The given exception is handed to EboException as the cause.
     */
    public EboExportException(Exception ex) {
        super(ex);
    }

    /**
     * The message and the cause are passed on together.
     */
    public EboExportException(String msg, Exception ex) {
        super(msg, ex);
    }

}

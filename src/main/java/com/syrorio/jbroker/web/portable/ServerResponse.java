package com.syrorio.jbroker.web.portable;

import java.io.IOException;

/**
 * A response is an OutputStream that can also carry faults. Per its doc, endHeader marks the point
 * where header output ends and body output begins.
 */
public interface ServerResponse extends OutputStream {

    /**
     *
     * @exception IOException
     */
    void writeException(Throwable throwable)
        throws IOException;

    /**
     * @exception IOException
     */
    void writeException(Throwable throwable, String message)
        throws IOException;


    /**
     * @exception IOException
     */
    void writeException(Throwable throwable, Object detail, String message)
        throws IOException;

    /**
     * @exception IOException
     */
    void writeException(Throwable throwable, String message,
                        String namespace)
        throws IOException;


    /**
     * @exception IOException
     */
    void writeException(Throwable throwable, Object detail,
                        String message, String namespace)
        throws IOException;

    /**
     * marks the transition from header to body.
     * @exception IOException
     */
    void endHeader() throws IOException;
}

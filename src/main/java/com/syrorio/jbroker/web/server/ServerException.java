/*
 * Checked exception with an optional message, so callers must catch or declare it.
 */
package com.syrorio.jbroker.web.server;

public class ServerException extends Exception {

    public ServerException() {
        super();
    }

    public ServerException(String message) {
        super(message);
    }
}

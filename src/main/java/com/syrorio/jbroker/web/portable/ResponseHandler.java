/*
 * Creates server responses, either normal or exception replies, optionally from context properties
 * and an areLeave flag.
 */
package com.syrorio.jbroker.web.portable;

public interface ResponseHandler {
    public ServerResponse createReply();
    public ServerResponse createReply(java.util.Properties context);
    public ServerResponse createExceptionReply();
    public ServerResponse createReply(java.util.Properties context, boolean areLeave);
    public ServerResponse createExceptionReply(boolean areLeave);
}

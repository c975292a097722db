/*
 * Declares three remote operations, each taking one untyped request object and returning one
 * untyped response object.
 */
package com.novell.afw.portal.portlet.stockquote;

public interface DelayedStockQuoteSoap extends java.rmi.Remote {
    public Object importantMessage(Object parameters) throws java.rmi.RemoteException;

    public Object getQuickQuote(Object parameters) throws java.rmi.RemoteException;

    public Object getQuote(Object parameters) throws java.rmi.RemoteException;
}

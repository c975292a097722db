package com.novell.afw.portal.portlet.stockquote;

import javax.xml.rpc.ServiceException;

/**
 * Service factory for the delayed stock quote port; the getter returns the concrete stub type
 * rather than the DelayedStockQuoteSoap interface.
 */
public interface DelayedStockQuote extends javax.xml.rpc.Service {
    /**
     * Returns the DelayedStockQuoteSoap interface.
     * 
     * @return DelayedStockQuoteSoap
     * @throws ServiceException
     *             when there is no such DelayedStockQuoteSoap interface.
     */
    public DelayedStockQuoteSoap_Stub getDelayedStockQuoteSoap() throws javax.xml.rpc.ServiceException;
}

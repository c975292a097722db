package com.syrorio.jbroker.web.xml.rpc.handler;

import com.syrorio.jbroker.web.ServiceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerChain;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.soap.SOAPFaultException;

/**
 * This class represents an instance of a Handler chain contructed
 * from a List of HandlerInfo sources. It provides the appropriate
 * handle*() context manipulations required by the Handler.
 */
public class HandlerChainImpl
	extends ArrayList
	implements HandlerChain, Constants {

	public HandlerChainImpl (List handlerInfos) { reset(handlerInfos); }

	/**
	 * Replaces the whole chain with freshly instantiated handlers; a null list leaves the chain
	 * empty.
	 */
	public void reset(List handlerInfos) {

		clear();

		// empty configurations
		if (handlerInfos == null) return;

		// populate
		for (int i = 0; i < handlerInfos.size(); i++)
			add(getHandlerInstance((HandlerInfo) handlerInfos.get(i)));
	}

	/**
	 * To get a Handler from a HandlerInfo, we assume that the handler
	 * class has a no-arg constructor, and we instantiate it by using
	 * Class.newInstance(). Then we call the newly created
	 * Handler.init() passing it the HandlerInfo. Regardless of
	 * what the HandlerConfig is, this step is unconditional, allowing
	 * for HandlerInfo instances where no HandlerConfig is specified.
	 *
	 * @param info what to base the instantiation on
	 * @return an initialized Handler belonging to the passed in
	 * HandlerInfo.
	 */
	private Handler getHandlerInstance(HandlerInfo info) {

		Class handlerClass = info.getHandlerClass();

		Handler handler = null;
		try {
			// Needs a public no-arg constructor; any Throwable, including an Error, is rethrown as
			// a ServiceException.
			handler = (Handler) handlerClass.newInstance();
		}
		catch (Throwable t) {
			throw new ServiceException(ChainErrorMessages.UNABLE_TO_INSTANTIATE_HANDLER +
				handlerClass.getName() + "\n" + t.getMessage());
		}

		// init receives the whole HandlerInfo, even one with no handler config.
		handler.init(info);

		return handler;
	}

	public boolean handleRequest (MessageContext mc) {

		boolean result;
		boolean status = true;

		int i;
		// Requests run in list order. If handler i returns false, responses run from i back to 0,
		// so only handlers that saw the request see the response. With 4 handlers and index 2
		// returning false, handlers 2, 1 and 0 get handleResponse.
		for (i = 0; i < size(); i++) {

			Handler handler = (Handler)get(i);
			try {
				result = handler.handleRequest (mc);
				if (result == false) {
					status = false;
					handleResponse(mc, i);
					break;
				}
			}
			catch (SOAPFaultException e) {
				// A SOAPFaultException sends faults from i back to 0. Any other runtime exception,
				// such as a JAXRPCException, propagates with no fault handling.
				handleFault(mc, i);
				status = false;
				break;
			}
		}
		return status;
	}

	public boolean handleResponse (MessageContext mc) {
		return handleResponse(mc, -1);
	}

	/**
	 * An index of -1 means the whole chain, starting from the last handler. The walk stops at the
	 * first handler that returns false, and true is always returned.
	 */
	private boolean handleResponse (MessageContext mc, int aIndex) {
		int end = size() - 1;
		if (aIndex >= 0) {
			end = aIndex;
		}
		for (int i = end; i >= 0; i--) {
			Handler handler = (Handler)get (i);
			if (!handler.handleResponse (mc))
				break;
		}
		return true;
	}

	// always returns true
	public boolean handleFault (MessageContext mc) {
		return handleFault(mc, -1);
	}

	private boolean handleFault (MessageContext mc, int aIndex) {
		int end = size() - 1;
		if (aIndex >= 0) {
			end = aIndex;
		}
		for (int i = end; i >= 0; i--) {
			Handler handler = (Handler)get (i);
			if (!handler.handleFault (mc))
				break;
		}
		return true;
	}

	public void init (Map map) {
	}

	public void destroy() {
		// Handlers are destroyed in forward order.
		for (int i = 0, l = size(); i < l; i++)
			((Handler)get(i)).destroy();
	}

    /**
     * Roles are only stored here; the chain does not read them.
     */
    private String[] _soapActorNames = null;

    public void setRoles(String[] soapActorNames)
    {
        _soapActorNames = soapActorNames;
    }

    public String[] getRoles()
    {
        return _soapActorNames;
    }
	
}

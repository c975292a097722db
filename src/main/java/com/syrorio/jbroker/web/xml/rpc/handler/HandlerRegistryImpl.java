package com.syrorio.jbroker.web.xml.rpc.handler;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.HandlerChain;
import javax.xml.rpc.handler.HandlerRegistry;

/**
 * This represents an implementation of the JAX-RPC HandlerRegistry.
 * A JAX-RPC service would be constructed passing it an instance of
 * this interface which in turn would affect the JAX-RPC runtime.
 */
public final class HandlerRegistryImpl implements HandlerRegistry, Serializable {
    /**
     * Only the HandlerInfo lists are serialized. Chains hold live handler instances, so they are
     * transient and rebuilt in readObject.
     */
    private HashMap _handlerInfos;
    private transient HashMap _handlerChains;

    /**
     * Constructs a <code>HandlerRegistry</code> object.
     */
    public HandlerRegistryImpl()
    {
        _handlerInfos = new HashMap();
        _handlerChains = new HashMap();
    }

    /**
     * Gets the <code>List</code> of <code>HandlerInfo</code> objects representing
     * the handler chain for a particular port, specified by the <code>QName</code> for the port.
     *
     * @param portName - The <code>QName</code> for the port.
     * @return List - The list containing <code>HandlerInfo</code> objects.
     */
    public List getHandlerChain(QName portName)
    {
        // An unknown port gets an empty list, registered immediately. Later edits to the returned
        // list do not reach the instantiated chain until setHandlerChain is called again.
        List list = (List)_handlerInfos.get(portName);
        if (list == null) {
            list = new ArrayList();
            setHandlerChain(portName, list);
        }
        return list;
    }

    /**
     * Sets the handler chain for a particular port, specified by the <code>QName</code> for the port.
     *
     * @param portName - The <code>QName</code> for the port.
     * @param chain - The list containing <code>HandlerInfo</code> objects.
     */
    public void setHandlerChain(QName portName, List chain)
    {
        _handlerInfos.put(portName, chain);

        HandlerChainImpl chainImpl = (HandlerChainImpl)_handlerChains.get(portName);
        if (chainImpl == null) {
            chainImpl = new HandlerChainImpl(chain);
            _handlerChains.put(portName, chainImpl);
        }
        else {
            // The existing chain object is reset in place, so callers that already hold it see the
            // new handlers.
            chainImpl.reset(chain);
        }
    }

    /**
     * Gets the instantiated <code>HandlerChain</code> for a particular port,
     * specified by the <code>QName</code> for the port.
     *
     * @param portName - The <code>QName</code> for the port.
     * @return HandlerChain - The chain of handler instances for the port.
     */
    public HandlerChain _getHandlerChain(QName portName)
    {
        HandlerChain handlerChain = (HandlerChain) _handlerChains.get(portName);
        if (handlerChain == null) {
            // An unknown port gets an empty chain, which is stored for later calls.
            setHandlerChain(portName, new ArrayList());
            handlerChain = (HandlerChain) _handlerChains.get(portName);
        }
        return handlerChain;
    }

    private void readObject(ObjectInputStream in) throws Exception
    {
        in.defaultReadObject();
        // The transient map is null after deserialization. Every handler is instantiated and
        // initialized again from its HandlerInfo.
        _handlerChains = new HashMap();
        if (_handlerInfos == null) {
            return;
        }
        
        Set entries = _handlerInfos.entrySet();
        Iterator keys = entries.iterator();
        while (keys.hasNext()) {
            Map.Entry entry = (Map.Entry) keys.next();
            setHandlerChain((QName)entry.getKey(), (List)entry.getValue());
        }
    }

    public String toString()
    {
        // Shows only the configured HandlerInfo lists, not the chains.
        return _handlerInfos.toString();
    }
}

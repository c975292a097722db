/*
 * Combines ServiceObject and InvokeHandler, adding a list handler-chain setter and the
 * test-disable property key.
 */
package com.syrorio.jbroker.web.portable;

import com.syrorio.jbroker.web.ServiceObject;

public interface Skeleton 
    extends ServiceObject, InvokeHandler
{
    public static final String TEST_DISABLE = "wssdk.test.disable";
    public void _setHandlerChain(java.util.List list);
}

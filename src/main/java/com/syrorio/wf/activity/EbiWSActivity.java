package com.syrorio.wf.activity;

/**
 * Marks process nodes that call web services.
 */
public interface EbiWSActivity extends EbiProcessNode
{
   /**
    * The JAX-RPC property string to set the endpoint of a web service.
    */
    public String JAXRPC_ENDPOINT_PROPERTY = "javax.xml.rpc.service.endpoint.address";
}

package com.syrorio.fw.api;

/**
 * A response going out through an HTTP servlet response.
 *
 * @see com.syrorio.fw.core.EboResponse
 */
public interface EbiHttpResponse extends EbiResponse
{
}

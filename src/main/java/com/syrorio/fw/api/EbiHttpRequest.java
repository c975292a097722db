package com.syrorio.fw.api;

/**
 * A request that comes from an HTTP servlet request.
 *
 * @see com.syrorio.fw.core.EboRequest
 */
public interface EbiHttpRequest extends EbiRequest
{
}

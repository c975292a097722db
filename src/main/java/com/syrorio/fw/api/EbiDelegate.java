package com.syrorio.fw.api;

/**
 * A client-side delegate handed out by the factory (EboFactory.getDelegate), local or remote.
 */
public interface EbiDelegate
{
}

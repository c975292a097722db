/*
 * Declares checks over a loaded resource set: one overall validate, plus separate checks of the
 * resource path, the lib path, the components and a component cross-reference, each of which may
 * throw.
 */
package com.syrorio.fw.resource.api;

import com.syrorio.fw.resource.EboResource;

/**
 * Validates a resource set after it is loaded.
 *
 * @see com.syrorio.fw.resource.EboValidator
 */
public interface EbiValidator
{
    public void validate(EboResource resourceSet) throws Exception;

    public void validateResourcePath(EboResource resourceSet) throws Exception;

    public void validateLibPath(EboResource resourceSet) throws Exception;

    public void validateComponents(EboResource resourceSet) throws Exception;

    public void componentXRef(EboResource resourceSet) throws Exception;

}

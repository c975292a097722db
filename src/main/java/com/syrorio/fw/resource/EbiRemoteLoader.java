/*
 * Declares how callers fetch a class's bytes, a resource's bytes or a resource URL by name, from a
 * given base address.
 */
package com.syrorio.fw.resource;

import java.net.URL;

public interface EbiRemoteLoader  {

    //====================
    // Public methods
    //====================

    public byte[] loadClassRemotely(String baseAddress, String className) throws Exception;

    public byte[] loadResourceRemotely(String baseAddress, String resourceName) throws Exception;

    public URL    getResourceURL(String baseAddress, String resourceName) throws Exception;



}

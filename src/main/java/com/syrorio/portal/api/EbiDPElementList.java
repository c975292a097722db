/*
 * An element that also exposes an array of child elements.
 */
package com.syrorio.portal.api;

public interface EbiDPElementList extends EbiDPElement{

    public EbiDPElement[] getElements();
    
}

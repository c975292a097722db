/*
 * Named element holding a string value and property Map, linked to an EbiDPBlock and its
 * EbiDPMetaElement.
 */
package com.syrorio.portal.api;

import java.util.Map;

public interface EbiDPElement {

    public String getName();
    
    public Map     getProperties();
    
    public String getValue();
    
    public EbiDPBlock getBlock();

    public void setBlock(EbiDPBlock block);
    
    public EbiDPMetaElement getMetaElement();
    
    public EbiDPElement splitValue(int position);
}

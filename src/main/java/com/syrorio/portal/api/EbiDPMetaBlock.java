/*
 * Describes a block template: name, properties, meta elements and an int type.
 */
package com.syrorio.portal.api;

import java.util.Map;

public interface EbiDPMetaBlock {

    /**
     * Same values, 1 and 2, as EbiDPBlock's constants, so types compare across both.
     */
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_LIST    = 2;
    
    
    public String getName();
    
    public Map    getProperties();
    
    public EbiDPMetaElement[] getElements();
    
    public int getType();
    
    public boolean isIndexPage();
    
}

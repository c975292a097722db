package com.syrorio.portal.api;

import java.util.Map;

/**
 * One parsed block of a data definition; the TYPE values match those in EbiDPMetaBlock.
 */
public interface EbiDPBlock {
    /**
     * Must stay equal to EbiDPMetaBlock.TYPE_CONTENT and TYPE_LIST.
     */
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_LIST    = 2;
    
    public String getName();
    
    public EbiDPMetaBlock getMetaBlock();
    
    public Map         getProperties();
    
    public EbiDPElement[] getElements();

    public boolean blockDone();
    
    public boolean isIndex();
    
    public EbiDPBlock getParentBlock();

    /**
     * Helper method; the same result can be reached through
     * EbiDPMetaBlock and EbiDPMetaData.
     */
    public EbiDPBlock getPreviousBlock();

    /**
     * Helper method; the same result can be reached through
     * EbiDPMetaBlock and EbiDPMetaData.
     */
    public EbiDPBlock getNextBlock();
    
}

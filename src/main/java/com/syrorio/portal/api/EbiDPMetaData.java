/*
 * Exposes separators, meta blocks and meta links, with lookups: findMetaBlock returns one block by
 * name, findMetaElements and findMetaLinks return arrays.
 */
package com.syrorio.portal.api;

/**
 * this interface represents an XML based data definition 
 */
public interface EbiDPMetaData {
    
    public EbiDPMetaSeparator[] getSeparators();
    
    public boolean isSeparator(EbiDPMetaSeparator separator);

    public EbiDPMetaBlock[] getMetaBlocks();
    
    public EbiDPMetaBlock findMetaBlock(String name);
    
    public EbiDPMetaElement[] findMetaElements(String name);

    public EbiDPMetaLink[] getMetaLinks();

    public EbiDPMetaLink[] findMetaLinks(String id, String rel, String type);
}

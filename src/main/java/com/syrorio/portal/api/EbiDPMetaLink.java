package com.syrorio.portal.api;

/**
 * EbiDPMetaLink interface
 *
 */
public interface EbiDPMetaLink {

  /**
   * Get the MetaBlock that references the EbiDPBlock
   * @return
   */
  public abstract EbiDPMetaBlock getFromBlock();
	
  /**
   * Get the MetaElement that contains the reference to the EbiDPBlock
   * @return
   */
  public abstract EbiDPMetaElement getFromElement();
  
  /**
   * Get the MetaBlock that get referenced by the FromBlock
   * @return
   */  
  public abstract EbiDPMetaBlock getToBlock();
}

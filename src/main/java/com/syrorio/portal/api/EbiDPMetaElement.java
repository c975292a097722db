/*
 * Declares a named element with a property map and an owning EbiDPMetaBlock, evaluated against a
 * transcoding context and a DOM document to yield EbiDPElement results.
 */
package com.syrorio.portal.api;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.exception.EboExtractException;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * EbiDPMetaElement interface
 *
 */
public interface EbiDPMetaElement {
	
  public abstract String getName();
	
  public abstract Map getProperties();

  public abstract EbiDPMetaBlock getMetaBlock(); 

  /**
   * @param context
   * @param doc
   */
  public EbiDPElement[] evaluate(EbiTranscodingContext context, Document doc)
                          throws EboExtractException;    
}

package com.syrorio.fw.xml;

import com.syrorio.fw.util.EboStreamHelper;

import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>Here is the Entity Resolver.
 * The EntityResolver intercepts the parser's attempts to process JAXP 
 * entities - a significant step in retrieveing DTDs dynamically. It implements 
 * the SAX interface org.xml.sax.EntityResolver. The interface has only one method: 
 * resolveEntity(String publicId, String systemId).</p> 
 */
public class EboNonValidatingEntityResolver implements EntityResolver {
  /**
   * A minimal DTD declaring one empty element. Every entity resolves to it, so no external DTD or
   * entity file is ever fetched during parsing.
   */
  private static final String dummyDTD = "<!-- dummy DTD --><!ELEMENT dummy EMPTY>";

  public EboNonValidatingEntityResolver() {
   super();
  }

/**
 * Resolves every entity to the same dummy DTD, so nothing external is loaded.
 */
public InputSource resolveEntity (String publicId, String systemId)
       throws SAXException, IOException {
       // publicId and systemId are ignored, and each call builds a fresh InputSource so no stream
       // is shared between parses.
       return new InputSource(EboStreamHelper.getInputStream(dummyDTD));
}
}

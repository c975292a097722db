package com.syrorio.fw.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>Here is the Entity Resolver for AG Runtime.
 * The EntityResolver intercepts the parser's attempts to process JAXP 
 * entities - a significant step in retrieveing DTDs dynamically. It implements 
 * the SAX interface org.xml.sax.EntityResolver. The interface has only one method: 
 * resolveEntity(String publicId, String systemId).</p> 
 */
public class EboRuntimeEntityResolver implements EntityResolver {
  /**
   * The location of the DIRECTORY where the DTDs with existing AG schemas can be found
   */
  public static final String DIRECTORY_DTD = "DTD";

/**
 * Resolves the entity to the DTD of the same file name in the DTD directory
 * of the context class loader.
 */
public InputSource resolveEntity (String publicId, String systemId)
       throws SAXException, IOException {
       // Returning null tells a SAX parser to fall back to its default resolution for an entity
       // that has no system id.
       if (systemId!=null)
       {
         String fileName=null;
         // get the file name without the directory portion (i.e. DTD/mydoc.dtd becomes mydoc.dtd)
         if (systemId.indexOf("/")!=-1)
            fileName = systemId.substring(systemId.lastIndexOf("/")+1);
         else 
            fileName = systemId;
         // Only the last path segment is kept, so "a/b/mydoc.dtd" and "mydoc.dtd" both load
         // resource "DTD/mydoc.dtd". If no such resource exists, the stream is null and the
         // InputSource carries no bytes.
         InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(DIRECTORY_DTD+"/"+fileName);

         // Each resolved entity is printed to standard output.
         System.out.println("File Name = "+fileName);
         System.out.println("System ID = "+systemId);
         System.out.println("Public ID = "+publicId);
         return new InputSource(inputStream);
       }
       else return null;
}
}

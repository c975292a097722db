package com.syrorio.fw.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
* The <code>EbiRsElementMeta</code> class provides meta-data for resource set (rs) operations.  In the
* case of resource sets the <code>EbiRsElementMeta</code> interface contains the resource type and service name for
* the resource to be accessed as well as the properties of the resource.  
* The <code>EbiRsElementMeta</code> interface extends the <code>EbiElementMeta</code> class.
*/
public interface EbiRsElementMeta extends EbiElementMeta
{
  /**
  * Interface Constants
  */

  /**
  * MetaData properties. 
  */
  public static final String XML_FILE_EXT = ".xml";
  /**
   * Only XML_FILE_EXT turns on the tag and attribute parsing in the data accessor. Other
   * extensions leave the memento unfilled when parsing is requested.
   */
  public static final String XSL_FILE_EXT = ".xsl";
  public static final String HTML_FILE_EXT = ".html";
  /**
   * ELEMENT, ATTRIBUTE, DOCUMENT and PRIMARY_KEY are the type names in column 1 of the property
   * meta. They choose how each property is read from the resource.
   */
  public static final String ELEMENT = "ELEMENT";
  public static final String ATTRIBUTE = "ATTRIBUTE";
  public static final String PRIMARY_KEY = "PRIMARY_KEY";
  public static final String DOCUMENT = "DOCUMENT";
  /**
   * Property meta key naming the lookup used to locate the resource.
   */
  public static final String LOOKUP_NAME = "lookup-name";

  /**
  * Returns the name of the resource set in which the resource is located.
  * @return <code>String</code> containing the name of the resource set. 
  */
  String getResourceType();

  /**
   * Gets the file extension of the resource file (.xml, .html, .xsl, etc.)
   * @return <code>String</code> containing the file extension of the resource file
   */
  String getResourceFileType();
  
  /**
  * Returns the name of the Resource set Service.
  * @return <code>String</code> containing the name of the service.
  */
  String getServiceName();
  
  /**
    * Sets the name of the Resource set Service.
    * @param sName
    * <code>String</code> containing the name of the service.
    */
  void setServiceName( String sName );

  /**
  * Returns whether the resource should be parsed before setting the properties.
  * @return <code>boolean</code> parse the resource before setting the properties
  */
  boolean parseResource();

}// END of interface EbiRsElementMeta

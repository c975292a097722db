package com.syrorio.fw.persist.resourceset.impl;

import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;

/**
 * Resource-set base meta-data. It gives XML defaults and no parsing, and reports every property
 * with a size of zero and zero decimal digits.
 */
public abstract class EboElementMeta extends com.syrorio.fw.persist.impl.EboElementMeta
implements EbiRsElementMeta
{
  public abstract String   getResourceType();
  public abstract String   getServiceName();
  
    /**
     * Gets the file extension of the resource file (.xml, .html, .xsl, etc.)
     * 
     * @return <code>String</code> containing the file extension of the resource file
     */
    public String getResourceFileType()
    {
        // Default is .xml
        return XML_FILE_EXT;
    }


    /**
     * Returning false makes the accessor store the raw resource string in DOCUMENT and LongVarChar
     * properties without parsing it.
     */
    public boolean parseResource()
    {
        return false;
    }
    
    /**
     * Subclasses that keep a service name must override this method. Otherwise getServiceName is
     * not affected.
     */
    public void setServiceName( String sName )
    {
      // default is no-op
    }

  /**
  * Returns the size of the property.
  * @param s - the property name to be queried.
  * @return <code>int</code> always 0.
  */
  public int getPropertySize( String s )
  {
    return 0;
  }

  /**
  * Returns an array of the properties that comprise the primary key.
  * @return <code>String[]</code> property names comprising the primary key. 
  */
  public abstract String[] getPrimaryKeys();

  /**
  * Returns the number of decimal places for the property.
  * @param s - the property name to be queried.
  * @return <code>int</code> always 0.
  */
  public int getPropertyDecimalDigits( String s )
  {
    return 0;
  }
  
  protected EboElementMeta()
  {
    super();
  }

}// END of class EboElementMeta

package com.syrorio.fw.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiDataAccessor;

/**
* The <code>EbiRsDataAccessor</code> interface represents an interface for the resource set 
* Data Accessor.  To maintain consistency within the Model, all access to data by
* clients should occur using the methods defined in this interface. 
*/
public interface EbiRsDataAccessor extends EbiDataAccessor
{
    //
    // Constants
    //
  /**
  * Useful global constant for resource set data access components.
  */
  String DA_RS = "com.syrorio.fw.persist.resourceset.api.EbiRsDataAccessor";

}// END of interface EbiRsDataAccessor

/*
 * Declares a named tree node that may carry an EbiDevice and child nodes reached by index or
 * iterator.
 */
package com.syrorio.portal.api;

import com.syrorio.portal.exception.EboDPException;

import java.util.Iterator;

public interface EbiDeviceNode {
	
	  public abstract String getName();
	
	  public abstract boolean hasChildren();

      /**
       * Unlike the other accessors, walking children is declared to throw EboDPException.
       */
      public abstract Iterator getChildren() throws EboDPException;
	
      public abstract EbiDevice getDevice();

	  public abstract int getChildrenCount();
	  
	  public abstract EbiDeviceNode getChild(int index);
}

package com.novell.afw.portlet.util;

import com.novell.afw.portlet.api.EbiMarkupContext;
import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.core.MarkupResponse;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
*<b>Description:</b>
*     <p> This class represents the response from a WSRP markup request.
*
*
*/
public class EboMarkupResponse
   implements com.novell.afw.portlet.api.EbiMarkupResponse
{

   /**
    * Stays null when the default constructor is used, and then every method that reads it fails
    * until setMarkupResponse is called.
    */
   private MarkupResponse m_mr;
   private EbiMarkupContext m_mc;

   /**
   * Default constructor.
   *
   */
   public EboMarkupResponse()
   {
   }

   /**
   * Constructor.  Takes a MarkupResponse.
   *
   */
   public EboMarkupResponse( MarkupResponse param_mr )
   {
      m_mr = param_mr;
      // The context wrapper is built here; setMarkupResponse rebuilds it for the new response.
      this.m_mc = new EboMarkupContext( param_mr.getMarkupContext() );
   }

   /**
   * Getter.  Returns a MarkupResponse.
   *
   */
   public MarkupResponse getMarkupResponse()
   {
      return m_mr;
   }

   /**
   * Setter.  Takes a MarkupResponse.
   *
   */
   public void setMarkupResponse( MarkupResponse param_mr )
   {
      // Also updates the wrapper returned by getMarkupContext.
      m_mr = param_mr;
      this.m_mc = ( param_mr == null ) ? null : new EboMarkupContext( param_mr.getMarkupContext() );
   }

   /**
   * Returns a com.novell.afw.portlet.api.EbiMarkupContext.
   *
   */
   public com.novell.afw.portlet.api.EbiMarkupContext getMarkupContext()
   {
      return m_mc;
   }

   /**
   * Returns a single value based on the key.
   *
   * @param String key
   */
   public String getProperty( String key )
   {
      Extension[] extensions = getExtensions();
      if (extensions != null)
      {
         // Properties are read only from the fourth extension entry, so an array with fewer than
         // four entries throws instead of returning null.
         HashMap any = (HashMap)extensions[ 3 ].getAny0();
         if (any != null)
         {
            Object value = any.get( key );
            // Values that are not collections are treated as absent and give null.
            if (value != null && value instanceof Collection)
            {
               Collection col = (Collection)value;
               if (col.size() > 0)
               {
                  Iterator it = col.iterator();
                  // Only the first element in the collection's iteration order is returned, and it
                  // must be a String or the cast fails.
                  return (String)it.next();
               }
            }
         }
      }
      return null;
   }
   
   /**
   * Returns a Collection of values based on the key.
   *
   * @param String key
   */
   public Collection getProperties( String key )
   {
      Extension[] extensions = getExtensions();
      if (extensions != null)
      {
         HashMap any = (HashMap)extensions[ 3 ].getAny0();
         if (any != null)
         {
            Object value = any.get( key );
            if (value != null && value instanceof Collection)
            {
               // The live collection is returned, so changes to it change the response's
               // properties.
               return (Collection)value;
            }
         }
      }
      return null;
   }

   /**
   * Sets the HashMap of properies included in the WSRP markup response.
   *
   * @param HashMap props
   */
   public void setProperties( HashMap props )
   {
      Extension[] list = getExtensions();
      // Unlike the getters there is no null check; a response without at least four extensions
      // throws.
      list[ 3 ].setAny0( props );
   }

  /**
   * Returns an Extension[].
   *
   */
   public Extension[] getExtensions()
   {
      return m_mr.getExtensions();
   }

  /**
   * Sets the Extension[].
   *
   */
   public void setExtensions( Extension[] param_extensions )
   {
      m_mr.setExtensions( param_extensions );
   }

  /**
   * String representation of the MarkupResponse.  Handy for logging.
   */
   public String toString()
   {
      // Fails when built by the default constructor, since no context wrapper exists then.
      return "EboMarkupResponse { markup context=" + this.m_mc.toString() + " }";
   }

}

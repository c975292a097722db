package com.novell.afw.portlet.util;

import com.novell.afw.wsrp.core.CacheControl;
import com.novell.afw.wsrp.core.MarkupContext;

import java.util.Locale;

/**
*<b>Description:</b>
*     <p> This class represents a portlet markup context.
*
*
*/
public class EboMarkupContext
   implements com.novell.afw.portlet.api.EbiMarkupContext
{

   /**
    * Every accessor delegates to this wrapped context, so it must be set before any getter or
    * setter other than getMarkupContext is called.
    */
   private MarkupContext m_mc;

   /**
   * Default constructor.
   *
   */
   private EboMarkupContext()
   {
   }

   /**
   * Constructor.  Takes a MarkupContext.
   *
   */
   public EboMarkupContext( MarkupContext param_mc )
   {
      // The context is held by reference, not copied, so changes made through this wrapper are
      // visible to whoever else holds it.
      m_mc = param_mc;
   }

   /**
   * Setter. Takes a MarkupContext
   *
   * @param param_mc MarkupContext
   */
   public void setMarkupContext( MarkupContext param_mc )
   {
      m_mc = param_mc;
   }

   /**
   * Getter.  Returns a MarkupContext.
   *
   */
   public MarkupContext getMarkupContext()
   {
      return m_mc;
   }

   /**
   * Getter.  Returns a Boolean telling whether cached markup is to be used.
   *
   */
   public Boolean getUseCachedMarkup()
   {
      // Returns the wrapped Boolean as is, so a null here means the flag was never set rather than
      // false.
      return this.m_mc.getUseCachedMarkup();
   }

   /**
   * Setter. Takes a Boolean telling whether cached markup is to be used.
   *
   * @param param_useCachedMarkUp Boolean
   */
   public void setUseCachedMarkup( Boolean param_useCachedMarkUp )
   {
      m_mc.setUseCachedMarkup( param_useCachedMarkUp );
   }

   /**
   * Getter. Returns a String.  The primary MIME type of the markup.
   *
   */
   public String getMimeType()
   {
      return this.m_mc.getMimeType();
   }

   /**
   * Setter. Takes a String.
   *
   * The primary MIME type of the markup.
   *
   * @param param_mimeType String
   */
   public void setMimeType( String param_mimeType )
   {
      m_mc.setMimeType( param_mimeType );
   }

   /**
   * Getter. Returns a String.  The markup payload.
   *
   */
   public String getMarkupString()
   {
      return this.m_mc.getMarkupString();
   }

   /**
   * Setter. Takes a String.
   *
   * The markup payload.
   *
   * @param param_markupString String
   */
   public void setMarkupString(String param_markupString )
   {
      m_mc.setMarkupString( param_markupString );
   }

   /**
   * Getter. Returns a byte array.
   *
   */
   public byte[] getMarkupBinary()
   {
      return this.m_mc.getMarkupBinary();
   }

   /**
   * Setter. Takes a byte array.
   *
   * The markup payload.
   *
   * @param param_markupBinary byte[]
   */
   public void setMarkupBinary( byte[] param_markupBinary )
   {
      m_mc.setMarkupBinary( param_markupBinary );
   }

   /**
   * Getter.  Returns a Locale built from the language of the markup
   * context.
   *
   */
   public Locale getLocale()
   {
      // Only the language survives the round trip, so a country or variant set on the Locale
      // passed to setLocale is lost; "en_US" comes back as "en".
      return new Locale( m_mc.getLocale(), "" );
   }

   /**
   * Setter. Takes a Locale; only its language is kept.
   *
   *
   * @param param_locale Locale
   */
   public void setLocale( Locale param_locale )
   {
      // A null Locale fails here before the wrapped context is touched.
      String s = param_locale.getLanguage();
      m_mc.setLocale( s );
   }

   /**
   * Getter.  Returns a Boolean telling whether URL rewriting by the
   * consumer is required.
   *
   */
   public Boolean getRequiresUrlRewriting()
   {
      return this.m_mc.getRequiresUrlRewriting();
   }

   /**
   * Setter. Takes a Boolean telling whether URL rewriting by the
   * consumer is required.
   *
   * @param param_requiresUrlRewriting Boolean
   */
   public void setRequiresUrlRewriting( Boolean param_requiresUrlRewriting )
   {
      m_mc.setRequiresUrlRewriting( param_requiresUrlRewriting );
   }

   /**
    * getter. return CacheControl.
    */
   public CacheControl getCacheControl()
   {
		return m_mc.getCacheControl();
   }

   /**
    * Setter. Takes CacheControl.
    */
   public void setCacheControl(CacheControl param_cacheControl)
   {
		m_mc.setCacheControl( param_cacheControl );
   }

   /**
    * Getter. Returns a String.  Title to be sent to consumer personalize method.
    */
   public String getPreferredTitle()
   {
		return m_mc.getPreferredTitle();
   }

   /**
   * Setter. Takes a preferred title.
   *
   */
   public void setPreferredTitle(String param_preferredTitle)
   {
		m_mc.setPreferredTitle(param_preferredTitle);
   }

  /**
   * String representation of the MarkupContext.  Handy for logging.
   */
   public String toString()
   {
      // Fails if no context has been set, so log only wrapped instances.
      return "EboMarkupContext { Markup Context=" + m_mc.toString() + " }";
   }

}

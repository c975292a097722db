package com.novell.afw.portlet.util;

import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.core.MarkupParams;

/**
*<b>Description:</b>
*     <p> This class represents the parameters passed when making a WSRP
* markUp request.
*
*
*/
public class EboMarkupParams
   implements com.novell.afw.portlet.api.EbiMarkupParams
{

   /**
    * All WSRP fields live in this wrapped object; only the process ID is kept by the wrapper
    * itself.
    */
   private MarkupParams m_mp;
   /**
    * The process ID is local to this wrapper and is not written into the wrapped params, so
    * replacing them with setMarkupParams keeps it.
    */
   private Long m_processID;

   /**
   * Default constructor.
   *
   */
   private EboMarkupParams()
   {
   }

   /**
   * Constructor.  Takes a MarkupParams.
   *
   */
   public EboMarkupParams( MarkupParams param_mp )
   {
      // Held by reference, so setters below change the caller's params object too.
      m_mp = param_mp;
   }

   /**
   * Setter.  Takes the portlet processID.
   *
   * @param param_processID Long
   */
   public void setPortletProcessID( Long param_processID )
   {
      m_processID = param_processID;
   }

   /**
   * Getter.  Returns the portlet processID.
   *
   * @return Long processID
   */
   public Long getPortletProcessID()
   {
      return m_processID;
   }

   /**
   * Getter. Returns a MarkupParams
   *
   */
   public MarkupParams getMarkupParams()
   {
      return m_mp;
   }

   /**
   * Setter. Takes a MarkupParams
   *
   * @param param_mp MarkupParams
   */
   public void setMarkupParams( MarkupParams param_mp )
   {
      // Replacing the params keeps the current process ID.
      m_mp = param_mp;
   }

   /**
   * Getter. Returns a String array of MIME Types
   *
   * @return String[] mime types supported by the calling consumer
   */
   public String[] getMimeTypes()
   {
      // The returned array is whatever the wrapped params hold, so changing its elements changes
      // the request.
      return m_mp.getMimeTypes();
   }

   /**
   * Setter. Takes a String array containing MIME Types.
   *
   * @param param_mimeTypes, String array.
   */
   public void setMimeTypes( String[] param_mimeTypes )
   {
      m_mp.setMimeTypes( param_mimeTypes );
   }

   /**
   * Getter. Returns a String
   *
   * @return String
   */
   public String getMode()
   {
      return m_mp.getMode();
   }

   /**
   * Setter. Takes a String
   *
   * @param param_mode String
   */
   public void setMode( String param_mode )
   {
      m_mp.setMode( param_mode );
   }

   /**
   * Getter. Returns a String
   *
   * @return String
   */
   public String getWindowState()
   {
      return m_mp.getWindowState();
   }

   /**
   * Setter. Takes a String
   *
   * @param param_windowState String
   */
   public void setWindowState( String param_windowState )
   {
      m_mp.setWindowState( param_windowState );
   }

   /**
   * Getter. Returns a String
   *
   * @return String navigationalState
   */
   public String getNavigationalState()
   {
      return m_mp.getNavigationalState();
   }

   /**
   * Setter.
   *
   * @param param_navigationalState String
   */
   public void setNavigationalState( String param_navigationalState )
   {
      m_mp.setNavigationalState( param_navigationalState );
   }

   /**
   * Gets an array of character sets that the calling consumer can handle for markup.
   *
   * @return String[]
   */
   public String[] getMarkupCharacterSets()
   {
      return m_mp.getMarkupCharacterSets();
   }

   /**
   * Sets the array of character sets that the calling consumer can handle for markup.
   *
   * @param param_markupCharacterSets String[]
   */
   public void setMarkupCharacterSets( String[] param_markupCharacterSets )
   {
      m_mp.setMarkupCharacterSets( param_markupCharacterSets );
   }

   /**
   * Gets the validateTag.
   *
   * @return String validateTag
   */
   public String getValidateTag()
   {
      return m_mp.getValidateTag() ;
   }

   /**
   * Sets the validateTag.
   *
   * @param param_validateTag String
   */
   public void setValidateTag( String param_validateTag )
   {
      m_mp.setValidateTag( param_validateTag );
   }

   /**
   * Gets an array of Valid New Modes.
   *
   * @return String[]
   */
   public String[] getValidNewModes()
   {
      return m_mp.getValidNewModes();
   }

   /**
   * Setter.  Takes an array of ValidNewModes.
   *
   * @param param_validNewModes String[]
   */
   public void setValidNewModes( String[] param_validNewModes )
   {
      m_mp.setValidNewModes( param_validNewModes );
   }

   /**
   * Gets an array of Valid New Window States.
   *
   * @return String[]
   */
   public String[] getValidNewWindowStates()
   {
      return m_mp.getValidNewWindowStates();
   }

   /**
   * Sets an array containing Valid New Window States.
   *
   * @param param_validNewWindowStates String[]
   */
   public void setValidNewWindowStates( String[] param_validNewWindowStates )
   {
      m_mp.setValidNewWindowStates( param_validNewWindowStates );
   }

  /**
   * Get an array of Extensions
   *
   * @return Extension[]
   */
   public Extension[] getExtensions()
   {
      return m_mp.getExtensions();
   }

  /**
   * Sets an array containing Extensions.
   *
   * @param param_extensions Extension[]
   */
   public void setExtensions( Extension[] param_extensions )
   {
      m_mp.setExtensions( param_extensions );
   }

  /**
   * String representation of the MarkupParams.  Handy for logging.
   */
   public String toString()
   {
      // Fails if no params have been set, so log only wrapped instances.
      return "EboMarkupParams { Markup Params=" + m_mp.toString() + " }";
   }

}

/*
 * Holds one portlet's registration data: its ID, handle and model. Only the model can change after
 * construction. toString reports the ID and model but leaves out the handle.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;

/**
 * Registration of a portlet: its ID, handle and model.
 */
public final class EboPortletRegistration implements EbiPortletRegistration
{

   private String m_portletID;
   private String m_portletHandle;
   
   private EbiPortletModel m_portletModel; 
   
   
   /**
    * Leaves every field null until the fields are filled in.
    */
   protected EboPortletRegistration()  { /* Castor */ }
   
   /**
    * Stores the arguments as given, with no null checks.
    */
   public EboPortletRegistration(EbiPortletModel portletModel, String portletID, String portletHandle) {
      m_portletModel = portletModel;
      m_portletHandle  = portletHandle;
      m_portletID = portletID;
   }
   
   /* (non-Javadoc)
    * @see com.novell.afw.portlet.api.EbiPortletRegistration#getPortletID()
    */
   public String getPortletID() { return m_portletID; }
   
   /* (non-Javadoc)
    * @see com.novell.afw.portlet.api.EbiPortletRegistration#getPortletHandle()
    */
   public String getPortletHandle() { return m_portletHandle; }
   
   /* (non-Javadoc)
    * @see com.novell.afw.portlet.api.EbiPortletRegistration#getPortletModel()
    */
   public EbiPortletModel getPortletModel() { return m_portletModel; }
   
   /* (non-Javadoc)
    * @see com.novell.afw.portlet.api.EbiPortletRegistration#setPortletModel(com.novell.afw.portlet.api.EbiPortletModel)
    */
   public void setPortletModel(EbiPortletModel portletModel) { m_portletModel = portletModel; }
   
   @Override
   public String toString() {
      // String.valueOf prints "null" when no model is set, so toString never throws because of a
      // missing model.
      return "EboPortletRegistration { Portlet ID=" + getPortletID() + ", Portlet Model=" + String.valueOf(getPortletModel()) + " }"; 
   }
   
}

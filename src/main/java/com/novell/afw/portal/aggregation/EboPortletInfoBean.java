/*
 * Holds one portlet instance's identity (portlet ID, instance ID and the millisecond time the bean
 * was built) with the params, model and entity handed to the constructor, plus a problem flag,
 * error message and page name and type that callers change later. Identity rests only on the two
 * IDs and the creation time, so equals and hashCode agree, and two beans built from the same IDs
 * in different milliseconds count as distinct.
 */
package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiPortletInfoBean;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;

import java.util.HashMap;

public final class EboPortletInfoBean implements EbiPortletInfoBean
{
  private String portletID = null;
  private String portletIID = null;
  private boolean multiThreaded = false;
  private boolean hasProblems = false;
  private String errorMessage = null;
  private long maxInactiveInterval = -1l;
  private HashMap params = null;
  private EbiPortletModel model = null;
  private EbiPortletEntity entity = null;
  /**
   * Set once by the constructor and part of equality, so it acts as an identity stamp rather than
   * plain metadata.
   */
  private long creationTime = -1;
  /**
   * Defaults to empty strings, so the page getters return non-null until a setter stores null.
   */
  private String m_pageName = "";
  private String m_pageType = "";

  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }

    // Checks the class
    if ( !(obj instanceof EboPortletInfoBean))
    {
      return false;
    }

    EboPortletInfoBean oInfoBean = (EboPortletInfoBean)obj;
    // Compares the creation time first, the cheapest check; a differing time alone makes the beans
    // unequal even when both IDs match.
    if (this.creationTime != oInfoBean.creationTime)
      return false;

    // Check the Portlet ID attribute
    if ( !(this.portletID.equals(oInfoBean.portletID)))
    {
      return false;
    }

    // Check the instance ID
    if ( !(this.portletIID.equals(oInfoBean.portletIID)))
    {
      return false;
    }

    return true;
  }

  public int hashCode()
  {
    int result = 0;
    // Apply the portlet ID
    result = 29 * result + portletID.hashCode();
    // Apply the instance ID
    result = 29 * result + portletIID.hashCode();
    // Apply the creation time
    result = 29 * result + (int)(creationTime ^ (creationTime >>> 32));

    return result;
  }

  public String toString()
  {
    StringBuffer strBuff = new StringBuffer();

    strBuff.append(this.getClass().getName())
    .append(": id [")
    .append(this.getPortletID())
    .append("] iid [")
    .append(this.getPortletIID())
    .append("] timeout [")
    .append(this.getMaxInactiveInterval())
    .append("] multithread [")
    .append(this.isMultiThreaded())
    .append("]");

    return strBuff.toString();
  } // end toString

  public String getPortletID()
  {
    return portletID;
  }

  public String getPortletIID()
  {
    return portletIID;
  }

  public long getMaxInactiveInterval()
  {
    return maxInactiveInterval;
  }

  public boolean isMultiThreaded()
  {
    return multiThreaded;
  }

  public boolean hasProblems()
  {
    return hasProblems;
  }

  public void setHasProblems(boolean hasProblems)
  {
    this.hasProblems = hasProblems;
  }

  public HashMap getParams()
  {
    return params;
  }

  public EbiPortletModel getModel()
  {
    return model;
  }

  public EbiPortletEntity getEntity()
  {
    return entity;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage)
  {
    // Any call, even one with a null message, marks the bean as having problems.
    this.setHasProblems(true);
    this.errorMessage = errorMessage;
  }

  public String getPageType()
  {
    return m_pageType;
  }

  public void setPageType(String pageType)
  {
    m_pageType = pageType;
  }

  public String getPageName()
  {
    return m_pageName;
  }

  public void setPageName(String pageName)
  {
    m_pageName = pageName;
  }

  // Hide the default constructor
  private EboPortletInfoBean()
  {
  }

  public EboPortletInfoBean(String portletID,
                            String portletIID,
                            HashMap params,
                            boolean multiThreaded,
                            long maxInactiveInterval,
                            EbiPortletModel model,
                            EbiPortletEntity entity)
    throws IllegalArgumentException
  {
    this.portletID = portletID;
    this.portletIID = portletIID;
    this.multiThreaded = multiThreaded;
    this.maxInactiveInterval = maxInactiveInterval;
    this.params = params;
    this.model = model;
    this.entity = entity;

    this.creationTime = System.currentTimeMillis();
  }

}

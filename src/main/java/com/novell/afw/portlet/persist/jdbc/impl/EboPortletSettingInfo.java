/*
 * Holds one row of portlet user settings in the framework memento, keyed by
 * "PORTALPORTLETSETTINGS.<column>" property names that match EboPortletSettingInfoMeta. Getters
 * read the memento field directly and return null when there is no memento yet. Setters go through
 * getMemento() and check isReadOnly() first. Failed checks throw EboApplicationException, which
 * carries m_bdlid and a message key resolved through the resource bundle manager.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import com.novell.afw.portlet.persist.api.EbiPortletSettingInfo;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;
import java.util.Date;

/**
 * EboPortletSettingInfo is a DataBean used for persisting Portlet user settings.
 *
 */
public class EboPortletSettingInfo extends EboFrameworkElement implements EbiPortletSettingInfo {
  /**
   * Transient, so it is null after deserialization; getResourceManager() fetches it again on first
   * use.
   */
  private transient EboRsrcBundleMgr m_rsrcMgr;
  /**
   * Bundle id passed with every message key in the exceptions thrown by the setters.
   */
  private String m_bdlid;
  private String m_displayName;

  public EboPortletSettingInfo() {
    // Hands a fixed class name string to the superclass as the element's class name.
    this("com.novell.afw.portlet.api.EbiPortletSettingInfo");
  }

  protected EboPortletSettingInfo(String cname) {
    super(cname);
    m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    m_bdlid = EboExceptionRsrc.BUNDLE_ID;
  }
  /**
   * The element UUID is the portlet handle property, so it always equals getPortletHandle().
   */
  public String getElementUUID() {
    if (m_memento != null) {
      return (String) m_memento.getProperty("PORTALPORTLETSETTINGS.PORTLETHANDLE");
    } else {
      return null;
    }
  }

  // EbiPortletSettingInfo interface methods

  public String getPortletHandle() {
    // A bean with no memento reads as all nulls instead of failing.
    if (m_memento != null) {
      return (String) m_memento.getProperty("PORTALPORTLETSETTINGS.PORTLETHANDLE");
    } else {
      return null;
    }
  }

  public String getParentPortletHandle() {
    if (m_memento != null) {
      return (String) m_memento.getProperty("PORTALPORTLETSETTINGS.PARENTPORTLETHANDLE");
    } else {
      return null;
    }
  }

  public String getPortletID() {
    if (m_memento != null) {
      return (String) m_memento.getProperty("PORTALPORTLETSETTINGS.PORTLETID");
    } else {
      return null;
    }
  }

  public String getPortletProducerID() {
    if (m_memento != null) {
      return (String) m_memento.getProperty("PORTALPORTLETSETTINGS.PRODUCERID");
    } else {
      return null;
    }
  }

  public String getPortletProperties() {
    if (m_memento != null) {
      return (String) m_memento.getProperty("PORTALPORTLETSETTINGS.PROPERTIES");
    } else {
      return null;
    }
  }

  public void setPortletID(String id) {
    // The read-only check runs before the value check, so a read-only bean reports read-only even
    // for an empty id.
    if (!isReadOnly()) {
      // Null and "" are both rejected as missing.
      if (id != null && id.length() != 0) {
        this.getMemento().setProperty("PORTALPORTLETSETTINGS.PORTLETID", id);
      } else {
        throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4"); // id is required
      }
    } else {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3"); // is read-only
    }
  }

  public void setPortletHandle(String handle) {
    if (!isReadOnly()) {
      // The handle is half of the primary key, so it must be non-empty.
      if (handle != null && handle.length() != 0) {
        this.getMemento().setProperty("PORTALPORTLETSETTINGS.PORTLETHANDLE", handle);
      } else {
        throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4"); // handle is required
      }
    } else {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3"); // is read-only
    }
  }

  public void setParentPortletHandle(String phandle) {
    if (!isReadOnly()) {
      // The parent handle is optional: null is ignored with no exception and leaves any earlier
      // value in place, while "" is stored.
      if (phandle != null) {
        this.getMemento().setProperty("PORTALPORTLETSETTINGS.PARENTPORTLETHANDLE", phandle);
      }
    } else {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3"); // is read-only
    }
  }

  public void setPortletProducerID(String producerID) {
    if (!isReadOnly()) {
      // The producer id is the other half of the primary key, so it must be non-empty.
      if (producerID != null && producerID.length() != 0) {
        this.getMemento().setProperty("PORTALPORTLETSETTINGS.PRODUCERID", producerID);
      } else {
        throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4"); // producerID is required
      }
    } else {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3"); // is read-only
    }
  }

  public void setPortletProperties(String props) {
    if (!isReadOnly()) {
      // Stored as given, null included; the meta declares this column LongVarChar.
      this.getMemento().setProperty("PORTALPORTLETSETTINGS.PROPERTIES", props);
    } else {
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3"); // is read-only
    }
  }

  public Timestamp getLastModified() {
    if (m_memento != null) {
      return (Timestamp) m_memento.getProperty("PORTALPORTLETSETTINGS.UPDATETIME");
    } else {
      return null;
    }
  }

  public void setLastModified() {
    // Unlike the value setters, a read-only bean is skipped here without an exception.
    if (!isReadOnly()) {
      long timeLong = (new Date()).getTime();
      // Stamps the current wall-clock time in milliseconds; this column is the concurrency column
      // in the meta.
      this.getMemento().setProperty("PORTALPORTLETSETTINGS.UPDATETIME", new Timestamp(timeLong));
    }
  }

  public String getLastModifiedBy() {
    if (m_memento != null) {
      return (String) m_memento.getProperty("PORTALPORTLETSETTINGS.UPDATEUSER");
    } else {
      return null;
    }
  }

  public void setLastModifiedBy(String userID) {
    if (!isReadOnly()) {
      // Null is stored as is, and read-only beans are skipped silently.
      this.getMemento().setProperty("PORTALPORTLETSETTINGS.UPDATEUSER", userID);
    }
  }

  public String toString() {
    // Only the five portlet fields are shown; update time and user are left out, and missing
    // values print as "null".
    return new StringBuffer()
       .append("EboPortletSettingInfo { portlet handle=")
       .append(getPortletHandle())
       .append(", parent portlet handle=")
       .append(getParentPortletHandle())
       .append(", portlet ID=")
       .append(getPortletID())
       .append(", producer ID=")
       .append(getPortletProducerID())
       .append(", portlet properties=")
       .append(getPortletProperties())
       .append(" }")
       .toString();
  }

  // Protected methods

  protected EboRsrcBundleMgr getResourceManager() {
    // Restores the manager lost by the transient field after deserialization.
    if (m_rsrcMgr == null)
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    return m_rsrcMgr;
  }


}

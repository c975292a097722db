package com.novell.pwdmgt.core.pwdsync;

import java.io.Serializable;

/**
 * Serializable value holder for one sync application, kept in session beans.
 */
public final class PasswordSyncAppData implements Serializable {
  
  private static final long serialVersionUID = 1L;

  private String m_guid = null;     // unique id representing the application
  private String m_fdn = null;      // the fully distingished name for the application
  private String m_filter = null;   // the filter value
  private String m_dependDriver = null;   //depending driver's name
  private String m_dependDriverFdn = null;   //depending driver's FDN
  private String m_desc;        //application description

  /**
   * The array is stored and returned as given, so callers share the same image bytes.
   */
  private byte[] m_image; // image
  private String m_mimeType;  // mime type
  private String m_lastModifiedTime; //the last modified time of the image
  

  //Contains an array of locale
  private PasswordSyncStatusLocale[] m_displayLocales = null;
  

  public String getGuid() { return m_guid; }
  public void setGuid(String guid) { m_guid = guid; }
  public String getFdn() { return m_fdn; }
  public void setFdn(String fdn) { m_fdn = fdn; }
  public String getFilter() { return m_filter; }
  public void setFilter(String filter) { m_filter = filter; }
  public String getDependDriver() { return m_dependDriver; }
  public void setDependDriver(String dependDriver) { m_dependDriver = dependDriver; }
  public String getDependDriverFdn() { return m_dependDriverFdn; }
  public void setDependDriverFdn(String dependDriverFdn) { m_dependDriverFdn = dependDriverFdn; }
  public String getDesc() { return m_desc; }
  public void setDesc(String desc) { m_desc = desc; }
  public String getMimeType() { return m_mimeType; }
  public void setMimeType(String mimeType) { m_mimeType = mimeType; }
  public byte[] getImage() { return m_image; }
  public void setImage(byte[] image) { m_image = image; }
  public String getLastModifiedTime() { return m_lastModifiedTime; }
  public void setLastModifiedTime(String lastModifiedTime) { m_lastModifiedTime = lastModifiedTime; }

  // returns array of locales for this application
  public PasswordSyncStatusLocale[] getDisplayLocales() {
    return m_displayLocales;
  }

  // sets an array of locales for this application
  public void setDisplayLocales(PasswordSyncStatusLocale[] displayLocales) {
    m_displayLocales = displayLocales;
  }

  /**
   * Lists fields one per line with CRLF; the FDN, image and display locales are left out, and null
   * fields print as "null".
   */
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("guid=").append(getGuid()).append("\r\n");
    sb.append("filter=").append(getFilter()).append("\r\n");
    sb.append("dependDriver=").append(getDependDriver()).append("\r\n");
    sb.append("dependDriverFdn=").append(getDependDriverFdn()).append("\r\n");
    sb.append("desc=").append(getDesc()).append("\r\n");
    sb.append("mimeType=").append(getMimeType()).append("\r\n");
    sb.append("lastModifiedTime=").append(getLastModifiedTime()).append("\r\n");
    return sb.toString();
  }
}

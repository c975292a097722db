/*
 * Represents a stored work record kept as memento properties under WFWORK keys: an id that is also
 * the element UUID, an update time, an XML document held as a string, and the id of the user
 * holding the lock. Writes go through setters that throw when the element is read-only. Reads
 * tolerate a missing memento by returning null. XML is serialized to text on write and parsed back
 * on each read. The lock flag is derived from whether a lock owner is stored, and last-modified
 * reads map to the update time.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.exception.EboWorkitemException;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Implementation of EbiWorkInfo
 *
 */
public class EboWorkInfo extends EboFrameworkElement implements EbiWorkInfo
{
  private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;

  /**
   * Initialization method
   *
   * @param memento framework memento object
   */
  public void initialize(EbiElementMemento memento)
  {
    super.initialize(memento);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInfo#setId(String)
   */
  public void setId(String id)
  {
    if (!isReadOnly())
    {
      getMemento().setProperty("WFWORK.ID", id);
      return;
    }

    throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInfo#getId()
   */
  public String getId()
  {
    String id = null;
    if (m_memento != null)
    {
      id = (String)m_memento.getProperty("WFWORK.ID");
    }
    return id;
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInfo#setUpdateTime(java.sql.Timestamp)
   */
  public void setUpdateTime(java.sql.Timestamp timestamp)
  {
    if (!isReadOnly())
    {
      // Stored as given; passing null replaces any earlier time with null.
      getMemento().setProperty("WFWORK.UPDATETIME", timestamp);
      return;
    }

    throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInfo#getUpdateTime()
   */
  public java.sql.Timestamp getUpdateTime()
  {
    Timestamp resultTimestamp = null;
    if (m_memento != null)
    {
      resultTimestamp = (Timestamp)m_memento.getProperty("WFWORK.UPDATETIME");
    }
    return resultTimestamp;
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInfo#setXML(org.w3c.dom.Document)
   */
  public void setXML(org.w3c.dom.Document xml)
    throws EboWorkitemException
  {
    if (!isReadOnly())
    {
      // Serialization happens only after the writable check. If it fails with
      // EboWorkitemException, setProperty is not reached and the previously stored XML stays in
      // place.
      String xmlString = xml2String(xml);
      getMemento().setProperty("WFWORK.XML", xmlString);
      return;
    }

    throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInfo#getXML()
   */
  public org.w3c.dom.Document getXML()
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    org.w3c.dom.Document xml = null;
    if (m_memento != null)
    {
      // Parses the stored text on every call, so changes to the returned document reach the
      // memento only when passed back through setXML.
      xml = EboXmlHelper.getDocumentFromString((String)m_memento.getProperty("WFWORK.XML"));
    }
    return xml;
  }

  /**
   * Only checks that the object is writable; the timestamp is not stored.
   */
  public void setCreation(java.sql.Timestamp timestamp)
  {
    if (!isReadOnly())
    {
      return;
    }

    throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInfo#getLocked()
   */
  public java.lang.Boolean getLocked()
  {
    // Three-way result: null when no memento is attached, true when a lock owner is stored, false
    // otherwise; setLockedBy(null) therefore makes this return false.
    Boolean locked = null;

    if (m_memento != null)
    {
      if ((String)m_memento.getProperty("WFWORK.LOCKEDBY") != null)
      {
        locked = new Boolean(true);
      }
      else
      {
        locked = new Boolean(false);
      }
    }

    return locked;
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInfo#setLockedBy(String)
   */
  public void setLockedBy(java.lang.String userId)
    throws EboWorkitemException
  {
    if (!isReadOnly())
    {
      // No check for an existing lock: a second user id simply overwrites the first owner.
      getMemento().setProperty("WFWORK.LOCKEDBY", userId);
      return;
    }

    throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInfo#getLockedBy()
   */
  public java.lang.String getLockedBy()
  {
    String lockedBy = null;

    if (m_memento != null)
    {
      lockedBy = (String)m_memento.getProperty("WFWORK.LOCKEDBY");
    }

    return lockedBy;
  }

  //----------------------------------------------------------------

  public String getElementUUID()
  {
    // The work id doubles as the element UUID.
    return getId();
  }

  public com.syrorio.fw.persist.api.EbiElementMemento getMemento()
  {
    return super.getMemento();
  }

  /**
   * @see java.lang.Object#clone()
   */
  public Object clone()
  {
    EboWorkInfo copy = (EboWorkInfo)super.clone();
    // The memento is cloned separately so the copy has its own property storage; an
    // EboElementMemento must be attached before cloning.
    copy.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
    // Clears the read-only flag so the copy is editable even when this element is read-only.
    copy.resetReadOnly();
    return copy;
  }

  public java.sql.Timestamp getLastModified()
  {
    // Last-modified is read from the stored update time, which is set only through setUpdateTime.
    return getUpdateTime();
  }

  public void setLastModified()
  {
    // Builds the current time and hands it to setCreation; since that method stores nothing, the
    // only observable effect is the exception on a read-only element.
    Date now = new Date();
    Timestamp timeNow = new Timestamp(now.getTime());
    setCreation(timeNow);
  }

  public String getLastModifiedBy()
  {
    // Returns null, so no modifying user is reported; the matching setter below does nothing.
    return null;
  }

  public void setLastModifiedBy(String lastModifiedBy)
  {
  }

  /** Creates new work info object
   */
  public EboWorkInfo()
  {
    super("com.syrorio.wf.core.EbiWorkInfo");
  }

  private String xml2String(org.w3c.dom.Document xml) throws EboWorkitemException
  {
    // Converts the document to the text form that setXML stores in the memento and getXML parses
    // back.
    return EboXmlHelper.getXMLStringFromDocument(xml, false);
  }
}

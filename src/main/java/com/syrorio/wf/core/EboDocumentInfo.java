/*
 * Stores a workflow document's id, creation and update times, XML content and lock holder as named
 * WFDOCUMENT properties in the memento held by the framework element base class. Every setter
 * checks isReadOnly first and throws the read-only error from the resource bundle instead of
 * writing. Every getter returns null while no memento is held. XML is kept as a string: setXML
 * serializes the DOM through xml2String and getXML parses the string back, while lock state and
 * last-modified time are derived from the LOCKEDBY and UPDATETIME properties.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 *	Class EboDocumentInfo
 */
public class EboDocumentInfo extends EboFrameworkElement implements EbiDocumentInfo
{

	/**
	 * Bundle id passed with ERR_ILLEGAL_WRITE_FOR_READONLY, so the read-only error text is looked
	 * up in this package's resource bundle.
	 */
	private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;

	public void initialize( EbiElementMemento memento )
	{
		super.initialize(memento);
	}

	public String getId ()
	{
		// Getters read m_memento directly and return null while it is unset, whereas setters reach
		// the memento through getMemento().
		if (super.m_memento != null)
			return (String) super.m_memento.getProperty( "WFDOCUMENT.ID" );
		return null;
	}

	public void setId (String Id)
	{
		// The check runs before any write, so a read-only element's properties stay unchanged and
		// the caller gets an EboApplicationException instead.
		if(!isReadOnly())
			getMemento().setProperty( "WFDOCUMENT.ID" , Id);
		else
			throw new EboApplicationException(
				null, getRsrcBundleMgr(), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	public void setCreateTime (Timestamp createTime)
	{
		if(!isReadOnly())
			getMemento().setProperty( "WFDOCUMENT.CREATETIME" , createTime);
		else
			throw new EboApplicationException(
				null, getRsrcBundleMgr(), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	public Timestamp getCreateTime ()
	{
		if (super.m_memento != null)
			return (Timestamp) super.m_memento.getProperty( "WFDOCUMENT.CREATETIME" );
		return null;
	}

	public void setUpdateTime (Timestamp updateTime)
	{
		if(!isReadOnly())
			getMemento().setProperty( "WFDOCUMENT.UPDATETIME" , updateTime);
		else
			throw new EboApplicationException(
				null, getRsrcBundleMgr(), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	public Timestamp getUpdateTime ()
	{
		if (super.m_memento != null)
			return (Timestamp) super.m_memento.getProperty( "WFDOCUMENT.UPDATETIME" );
		return null;
	}

	public void setXML (Document xml)
	{
		if(!isReadOnly()) {
			// Because the Document is turned into a String before it is stored, later edits to the
			// caller's DOM do not reach the stored property.
			String xmlString = this.xml2String( xml ) ;
			getMemento().setProperty( "WFDOCUMENT.XML" , xmlString);
		} else
			throw new EboApplicationException(
				null, getRsrcBundleMgr(), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	public Document getXML () throws IOException, SAXException, ParserConfigurationException
	{
		if (super.m_memento != null) {
			String xmlString = (String) super.m_memento.getProperty( "WFDOCUMENT.XML" );
			// The stored string is parsed again on each call rather than cached; a failed parse
			// reaches the caller as one of the declared checked exceptions.
			return EboXmlHelper.getDocumentFromString( xmlString ) ;
		}
		return null;
	}

	public Boolean getLocked ()
	{
		if (super.m_memento != null) {

			// Locked means only that LOCKEDBY holds a non-null value; writing null through
			// setLockedBy makes this return false again.
			if ( (String)super.m_memento.getProperty( "WFDOCUMENT.LOCKEDBY" ) != null)
			{
				return new Boolean (true);
			}

			return new Boolean (false);
		}
		// With no memento the answer is null, not false, so callers must tell "unknown" apart from
		// "unlocked".
		return null;
	}

	public void setLockedBy (String lockedBy)
	{
		if(!isReadOnly())
			getMemento().setProperty( "WFDOCUMENT.LOCKEDBY" , lockedBy);
		else
			throw new EboApplicationException(
				null, getRsrcBundleMgr(), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	public String getLockedBy ()
	{
		if (super.m_memento != null)
			return (String) super.m_memento.getProperty( "WFDOCUMENT.LOCKEDBY" );
		return null;
	}

	// Override method "getElementUUID"
	public String getElementUUID()
	{
		// The element UUID is the WFDOCUMENT.ID value, so it is null until setId has stored an id.
		return getId();
	}

	// Override method "getMemento"
	public EbiElementMemento getMemento()
	{
		 return super.getMemento() ;
	}

      //Override method "setLastModifiedBy"
      public void setLastModifiedBy(String modifiedBy)
      {
      }

      //Override method "getLastModifiedBy"
      public String getLastModifiedBy()
      {
            return null;
      }

      //Override method "getLastModified"
      public Timestamp getLastModified()
      {
            // Last-modified is the same UPDATETIME property that setUpdateTime and setLastModified
            // write.
            return getUpdateTime();
      }

      //Override method "setLastModified"
      public void setLastModified()
      {
            Date d = new Date();
            long currentTimeInLongFormat = d.getTime();
            Timestamp currentTime = new Timestamp(currentTimeInLongFormat);
            // Goes through setUpdateTime, so stamping the current time on a read-only element
            // throws like any other write.
            setUpdateTime(currentTime);
      }

      //setCreation
      public void setCreation(Timestamp timestamp)
      {
        // There is no creation property to store; only the read-only check applies.
        if(!isReadOnly())
        ;
        else
              throw new EboApplicationException(
                  null, getRsrcBundleMgr(), g_bdlid,
                  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);

      }

	//xml to string
	private String xml2String( Document doc )
	{
		// Used only by setXML; the helper produces the string form that getXML later parses.
		return EboXmlHelper.getXMLStringFromDocument( doc, false ) ;
	}

	//class constructor
	public EboDocumentInfo()
	{
		// The base receives the EbiDocumentInfo interface name, the same kind of name
		// EboFactory.getElement is given when creating such elements elsewhere.
		super("com.syrorio.wf.core.EbiDocumentInfo");
	}
}

/*
 * Stores one engine's id, status, create and update times and serialized state XML as
 * WFENGINESTATE properties in the memento held by the framework element base class. EboEngineState
 * obtains these records from EboFactory, fills them from its DOM and passes them to the
 * persistence manager for create and update. Every setter checks isReadOnly and throws the
 * resource-bundle read-only error instead of writing, and every getter returns null while no
 * memento is held. The state DOM is stored as a string by setState and parsed again by getState.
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
 *	Class EboEngineStateInfo
 */
public class EboEngineStateInfo extends EboFrameworkElement
		implements EbiEngineStateInfo
{

    /**
     * Bundle id passed with ERR_ILLEGAL_WRITE_FOR_READONLY, so the read-only error text comes from
     * this package's resource bundle.
     */
    private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;

    public void initialize( EbiElementMemento memento )
    {
        super.initialize( memento );
    }

	public String getId( )
	{
		// Getters use m_memento directly and answer null before a memento is set; setters go
		// through getMemento().
		if ( super.m_memento != null )
			return ( String ) super.m_memento.getProperty( "WFENGINESTATE.ID" );
		else
			return null;
	}

	public void setId( String Id )
	{
		// EboEngineState calls this between initModified(false) and initModified(true) on the
		// memento, so this write to an already-stored record is not flagged as modified.
		if ( !isReadOnly( ) )
			getMemento( ).setProperty( "WFENGINESTATE.ID" , Id );
		else
			throw new EboApplicationException(
				null, getRsrcBundleMgr( ), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY );
	}

	public String getStatus( )
	{
		if ( super.m_memento != null )
			return ( String ) super.m_memento.getProperty( "WFENGINESTATE.STATUS" );
		else
			return null;
	}

	public void setStatus( String status )
	{
		// Holds the same value EboEngineState keeps in the root status attribute; only its
		// status-change path writes it.
		if ( !isReadOnly( ) )
			getMemento( ).setProperty( "WFENGINESTATE.STATUS" , status );
		else
			throw new EboApplicationException(
				null, getRsrcBundleMgr( ), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY );
	}

	public void setCreateTime (Timestamp createTime)
	{
		if(!isReadOnly())
			getMemento().setProperty( "WFENGINESTATE.CREATETIME" , createTime);
		else
			throw new EboApplicationException(
				null, getRsrcBundleMgr(), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	public Timestamp getCreateTime ()
	{
		if (super.m_memento != null)
			return (Timestamp) super.m_memento.getProperty( "WFENGINESTATE.CREATETIME" );
		return null;
	}

	public void setUpdateTime (Timestamp updateTime)
	{
		if(!isReadOnly())
			getMemento().setProperty( "WFENGINESTATE.UPDATETIME" , updateTime);
		else
			throw new EboApplicationException(
				null, getRsrcBundleMgr(), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	public Timestamp getUpdateTime ()
	{
		if (super.m_memento != null)
			return (Timestamp) super.m_memento.getProperty( "WFENGINESTATE.UPDATETIME" );
		return null;
	}

	public void setState (Document state)
	{
		if(!isReadOnly()) {
			// The Document is converted to a String before storing, so later edits to the caller's
			// tree only reach storage through another setState call.
			String xmlString = this.xml2String( state ) ;
			getMemento().setProperty( "WFENGINESTATE.STATE" , xmlString);
		} else
			throw new EboApplicationException(
				null, getRsrcBundleMgr(), g_bdlid,
					EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	public Document getState () throws IOException, SAXException, ParserConfigurationException
	{
		if (super.m_memento != null) {
			String stateString = (String) super.m_memento.getProperty( "WFENGINESTATE.STATE" );
			// The string is parsed on each call; a failed parse reaches the caller as one of the
			// declared checked exceptions, which EboEngineState catches and logs.
			return EboXmlHelper.getDocumentFromString( stateString ) ;
		}
		return null;
	}

	// Override method "getElementUUID"
	public String getElementUUID()
	{
		// The element UUID is the WFENGINESTATE.ID value, so it is null until setId runs.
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
            // Last-modified and creation map onto the UPDATETIME and CREATETIME properties rather
            // than separate fields.
            return getUpdateTime();
      }

      //Override method "getCreation"
      public Timestamp getCreation()
      {
            return getCreateTime();
      }


      //Override method "setLastModified"
      public void setLastModified()
      {
            Date d = new Date();
            long currentTimeInLongFormat = d.getTime();
            Timestamp currentTime = new Timestamp(currentTimeInLongFormat);
            // Goes through setUpdateTime, so stamping the current time on a read-only element
            // throws.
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
		// Used only by setState to produce the string that getState parses.
		return EboXmlHelper.getXMLStringFromDocument( doc, false ) ;
	}

	//class constructor
	public EboEngineStateInfo()
	{
		// The base receives the same interface name that EboEngineState passes to
		// EboFactory.getElement to create these records.
		super("com.syrorio.wf.core.EbiEngineStateInfo");
	}
}

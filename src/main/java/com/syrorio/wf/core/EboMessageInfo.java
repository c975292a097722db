/*
 * Keeps a workflow message's fields as string properties on the memento held by
 * EboFrameworkElement, each under a key prefixed "WFMESSAGE.". Property getters read m_memento
 * directly and return null when it is absent, so initialize must supply a memento before any value
 * can be read. Every setter checks isReadOnly() first and throws EboApplicationException from the
 * shared bundle instead of writing. The active flag is stored as "T" or "F", and the XML body is
 * stored as a serialized string that getXML parses back into a Document. No creation time or
 * modifying user is kept.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.exception.EboMessageException;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EboMessageInfo extends EboFrameworkElement implements EbiMessageInfo
{
	/**
	 * Bundle id passed with the resource bundle manager to build the read-only write error raised
	 * by each setter.
	 */
	private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;
	
	public void initialize(EbiElementMemento memento)
	{
		super.initialize(memento);
	}
	
	public String getId()
	{
		// Getters test m_memento for null while setters write through getMemento(), so a missing
		// memento gives null on read rather than an error.
		if (m_memento != null) {
			return (String)m_memento.getProperty("WFMESSAGE.ID");
		}
		return null;
	}	
	
	public void setId(String id)
	{
		if (!isReadOnly()) {
			getMemento().setProperty("WFMESSAGE.ID", id);
			return;
		}
		throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}	
	
	public void setProcess(String process)
	{
		if (!isReadOnly()) {
			getMemento().setProperty("WFMESSAGE.PROCESS", process);
			return;
		}
		throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}	
	
	public String getProcess()
	{
		if (m_memento != null) {
			return (String)m_memento.getProperty("WFMESSAGE.PROCESS");
		}
		return null;
	}
	
	public void setRunNumber(String runEboNumber)
	{
		if (!isReadOnly()) {
			getMemento().setProperty("WFMESSAGE.RUN", runEboNumber);
			return;
		}
		throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}	
	
	public String getRunNumber()
	{
		if (m_memento != null) {
			return (String)m_memento.getProperty("WFMESSAGE.RUN");
		}
		return null;
	}
	
	public void setActivity(String activityId)
	{
		if (!isReadOnly()) {
			getMemento().setProperty("WFMESSAGE.ACTIVITY", activityId);
			return;
		}
		throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}	
	
	public String getActivity()
	{
		if (m_memento != null) {
			return (String)m_memento.getProperty("WFMESSAGE.ACTIVITY");
		}
		return null;
	}
	
	public void setWorkitem(String workitemId)
	{
		if (!isReadOnly()) {
			getMemento().setProperty("WFMESSAGE.WORKITEM", workitemId);
			return;
		}
		throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}	
	
	public String getWorkitem()
	{
		if (m_memento != null) {
			return (String)m_memento.getProperty("WFMESSAGE.WORKITEM");
		}
		return null;
	}		
	
	public Boolean getActive()
	{
		if (m_memento != null) 
		{
			// Any stored value other than "T", including a missing property, reads as false; null
			// comes back only when there is no memento at all.
			if ("T".equals(m_memento.getProperty("WFMESSAGE.ACTIVE")))
				return new Boolean(true);
			else
				return new Boolean(false);
		}
		return null;
	}
	
	public void setActive(Boolean active)
	{
		if (!isReadOnly())
		{
			// active must not be null, because booleanValue() on null throws NullPointerException
			// before anything is stored.
			if (active.booleanValue())
				getMemento().setProperty("WFMESSAGE.ACTIVE", "T");
			else
				getMemento().setProperty("WFMESSAGE.ACTIVE", "F");
			
			return;
		}
		throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}
		
	public void setXML(Document xmlDoc) throws EboMessageException
	{
		if (!isReadOnly())
		{
			// Only the serialized string is kept, not the Document itself, so later edits to
			// xmlDoc are not reflected until setXML is called again.
			String xmlString = xml2String(xmlDoc);
			getMemento().setProperty("WFMESSAGE.XML", xmlString);		
			return;
		}
		throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	public Document getXML() throws IOException, SAXException, ParserConfigurationException {
		if (m_memento != null) {
			// The stored string is parsed on every call, and parse failures surface as the
			// declared IOException, SAXException or ParserConfigurationException.
			return EboXmlHelper.getDocumentFromString((String)m_memento.getProperty("WFMESSAGE.XML"));
		}
		return null;
	}		
	
	/**
	 * The element UUID is the message id, so it is null until setId has stored one.
	 */
	public String getElementUUID() { return getId(); }
	
	public EbiElementMemento getMemento() {
		return super.getMemento();
	}

	// The modifying user is not stored.
	public void setLastModifiedBy(String userId) {
	}

	public String getLastModifiedBy() {
		return null;
	}

	/**
	 * getCreation always returns null, so this also always returns null.
	 */
	public Timestamp getLastModified() {
		return getCreation();
	}

	// The creation time is not stored, so there is never a value.
	public Timestamp getCreation() {
		if (m_memento != null) {
			return null;
		}
		return null;
	}

	/**
	 * The current time goes to setCreation, which discards it, so in practice this only enforces
	 * the read-only check.
	 */
	public void setLastModified() {
		long l = (new Date()).getTime();
		setCreation(new Timestamp(l));
	}

	// Only checks for read-only; the timestamp itself is discarded.
	public void setCreation(Timestamp ts) {
		if (!isReadOnly()) {
			return;
		}
		throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}	
	
	private String xml2String(Document xmlDoc) {
		return EboXmlHelper.getXMLStringFromDocument(xmlDoc, false);
	}

	public EboMessageInfo() 
	{
		super("com.syrorio.wf.core.EbiMessageInfo");
	}
	
}

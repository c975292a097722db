/*
 * Persistent process record backed by the framework element memento, with process, run number,
 * name and definition stored under WFPROCESS.* properties. Setters write only while the element is
 * not read-only and otherwise throw EboApplicationException with the read-only error from
 * EboResourceBundle. Getters return null until a memento has been set. The definition is stored as
 * an XML string and parsed into a new Document on each read, so edits to a returned Document are
 * kept only if it is passed back to setDefinition.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.IOException;
import java.sql.Timestamp;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EboProcessInfo extends EboFrameworkElement implements EbiProcessInfo 
{
	/**
	 * Bundle id used to look up the read-only write error text.
	 */
	private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;
	
	public void initialize(EbiElementMemento memento) 
	{
		// The framework element keeps the memento that every getter reads.
		super.initialize(memento);
		
	}

	
	/**
	 *
	 * @see com.syrorio.wf.core.EbiProcessInfo#setProcess(java.lang.String)
	 */
	public void setProcess(String process) 
	{
		if ( !isReadOnly() )
		{
			getMemento().setProperty("WFPROCESS.PROCESS", process);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	/**
	 *
	 * @see com.syrorio.wf.core.EbiProcessInfo#getProcess()
	 */
	public String getProcess() 
	{
		String ret = null;
		
		if ( m_memento != null )
		{
			ret = (String) m_memento.getProperty("WFPROCESS.PROCESS");
		}
		return ret;
	}
	
	/**
	 *
	 * @see com.syrorio.wf.core.EbiProcessInfo#setRunNumber(java.lang.String)
	 */
	public void setRunNumber(String runnumber) 
	{
		if ( !isReadOnly() )
		{
			getMemento().setProperty("WFPROCESS.RUN", runnumber);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	/**
	 *
	 * @see com.syrorio.wf.core.EbiProcessInfo#getRunNumber()
	 */
	public String getRunNumber() 
	{
		String ret = null;
		
		if ( m_memento != null )
		{
			ret = (String) m_memento.getProperty("WFPROCESS.RUN");
		}
		return ret;
	}
	
	/**
	 *
	 * @see com.syrorio.wf.core.EbiProcessInfo#setName(java.lang.String)
	 */
	public void setName(String name) 
	{
		if ( !isReadOnly() )
		{
			getMemento().setProperty("WFPROCESS.NAME", name);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	/**
	 *
	 * @see com.syrorio.wf.core.EbiProcessInfo#getName()
	 */
	public String getName() 
	{
		String ret = null;
		
		if ( m_memento != null )
		{
			ret = (String) m_memento.getProperty("WFPROCESS.NAME");
		}
		return ret;
	}
	
	/**
	 *
	 * @see com.syrorio.wf.core.EbiProcessInfo#setDefinition(org.w3c.dom.Document)
	 */
	public void setDefinition(Document definition) 
	{
		if ( !isReadOnly() )
		{
			// The Document is serialized to a string because the memento property holds text, not
			// a DOM.
			String defStr = xml2String(definition);
			getMemento().setProperty("WFPROCESS.DEFINITION", defStr);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	/**
	 *
	 * @see com.syrorio.wf.core.EbiProcessInfo#getDefinition()
	 */
	public Document getDefinition() 
	{
		Document doc = null;

		if ( m_memento != null )
		{
			// The stored string is parsed again on every call, so each call returns a separate
			// Document.
			String defStr = (String) m_memento.getProperty("WFPROCESS.DEFINITION");
			try
			{
				doc = EboXmlHelper.getDocumentFromString(defStr);
			}
			catch (IOException ioe)
			{
				// IO failures log PI_001, while SAX and parser-configuration failures log PI_002,
				// and in each failure case null is returned.
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PI_001",getProcess()));
			}									
			catch (SAXException  sxe)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PI_002",getProcess()));
			}
			catch (ParserConfigurationException pce)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PI_002",getProcess()));
			}
		}
		return doc;
	}

	
	/**
	 * No-op: last-modified data is neither stored nor reported, and getElementUUID returns null.
	 */
	public void setLastModifiedBy(String lastModifiedBy) 
	{
		
	}

	public void setLastModified() 
	{
		
	}

	public String getLastModifiedBy() 
	{
		return null;
	}

	public Timestamp getLastModified() 
	{
		return null;
	}

	public String getElementUUID() 
	{
		return null;
	}

	
	private String xml2String(Document xmlDocument)
	{
		String ret = EboXmlHelper.getXMLStringFromDocument(xmlDocument,
														   false);
		return ret;
	}										   

	public EboProcessInfo() 
	{
		// Passes the EbiProcessInfo interface name to the framework element constructor.
		super("com.syrorio.wf.core.EbiProcessInfo");
	}

	protected EbiElementMeta getElementMeta(String metaObjectId)
	{
		// Delegates unchanged to the framework element.
		return super.getElementMeta(metaObjectId);
	}	
}

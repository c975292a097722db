/*
 * Persistent process state record built on the framework element memento, with process, run
 * number, engine, status, current activity and start time stored under WFPROCESSSTATE.*
 * properties. Every setter refuses to write on a read-only element and throws
 * EboApplicationException with the read-only error text instead. Every getter returns null when no
 * memento has been set. The run number doubles as the element UUID and the start time as the
 * last-modified time, so setLastModified overwrites the start time with the current time.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;
import java.util.Date;

public class EboProcessRunInfo extends EboFrameworkElement implements EbiProcessRunInfo 
{
	/**
	 * Bundle id used to look up the read-only write error text.
	 */
	private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;
	
	public void initialize(EbiElementMemento memento) 
	{
		super.initialize(memento);
	}
	
	public void setProcess(String value) 
	{
		if ( !isReadOnly() )
		{
			getMemento().setProperty("WFPROCESSSTATE.PROCESS", value);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	public String getProcess() 
	{
		String ret = null;
		
		if ( m_memento != null )
		{
			ret = (String) m_memento.getProperty("WFPROCESSSTATE.PROCESS");
		}
		return ret;
	}
	
	public void setRunNumber(String value) 
	{
		if ( !isReadOnly() )
		{
			getMemento().setProperty("WFPROCESSSTATE.RUN", value);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
		
	}

	public String getRunNumber() 
	{
		String ret = null;
		
		if ( m_memento != null )
		{
			ret = (String) m_memento.getProperty("WFPROCESSSTATE.RUN");
		}
		return ret;
	}
	
	public void setEngine(String value) 
	{
		if ( !isReadOnly() )
		{
			getMemento().setProperty("WFPROCESSSTATE.ENGINE", value);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
		
	}

	public String getEngine() 
	{
		String ret = null;
		
		if ( m_memento != null )
		{
			ret = (String) m_memento.getProperty("WFPROCESSSTATE.ENGINE");
		}
		return ret;
	}
	
	public void setStatus(String value) 
	{
		if ( !isReadOnly() )
		{	
			getMemento().setProperty("WFPROCESSSTATE.STATUS", value);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	public String getStatus() 
	{
		String ret = null;
		
		if ( m_memento != null )
		{
			ret = (String) m_memento.getProperty("WFPROCESSSTATE.STATUS");
		}
		return ret;
	}
	
	public void setCurrentActivity(String value) 
	{
		if ( !isReadOnly() )
		{
			getMemento().setProperty("WFPROCESSSTATE.ACTIVITY", value);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	public String getCurrentActivity() 
	{
		String ret = null;
		
		if ( m_memento != null )
		{
			ret = (String) m_memento.getProperty("WFPROCESSSTATE.ACTIVITY");
		}
		return ret;
	}
	
	/** 
	 * The run number serves as the element UUID.
	 */
	public String getElementUUID()
	{ 	
		// Null until a run number is set, and two records with the same run number report the same
		// UUID.
		return (this.getRunNumber());
	}
	
	
	public EbiElementMemento getMemento()
	{
		// Returns the framework element's memento unchanged.
		return super.getMemento();
	}

	/**
	 * No-op: the modifying user is never stored, and getLastModifiedBy always returns null.
	 */
	public void setLastModifiedBy(String lastModifiedBy) 
	{
	}

	public String getLastModifiedBy() 
	{
		return null;
	}

	/**
	 * The start time serves as the last modification time.
	 */
	public Timestamp getLastModified() 
	{
		// Example: after setLastModified runs at time T, both getStartTime and getLastModified
		// return T.
		return getStartTime();
	}

	public void setLastModified() 
	{
		long nowL = (new Date()).getTime();
		// Goes through setStartTime, so this also throws on a read-only element.
		setStartTime(new Timestamp(nowL));
	}

	public Timestamp getStartTime() 
	{
		Timestamp startTime = null;

		if ( m_memento != null )
		{
			// Cast to Timestamp, the type that setStartTime stores under this key.
			startTime = (Timestamp) m_memento.getProperty("WFPROCESSSTATE.STARTTIME");
		}
		return startTime;
	}

	public void setStartTime(Timestamp time) 
	{
		if ( !isReadOnly() )
		{
			getMemento().setProperty("WFPROCESSSTATE.STARTTIME", time);
		}
		else
		{
			throw new EboApplicationException(null,getRsrcBundleMgr(),
											  g_bdlid,
											  EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	public EboProcessRunInfo() 
	{
		// Passes the EbiProcessRunInfo interface name to the framework element constructor.
		super("com.syrorio.wf.core.EbiProcessRunInfo");
	}
}

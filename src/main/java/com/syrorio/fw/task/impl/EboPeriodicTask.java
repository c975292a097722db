package com.syrorio.fw.task.impl;

import com.syrorio.fw.task.api.EbiPeriodicTask;

import org.w3c.dom.Node;

/**
 * <p>
 * Subclass to EboTask that represents tasks launched on a periodic
 * basis.
 * </p>
 * 
 * @see com.syrorio.fw.task.api.EbiPeriodicTask
 * @see EboTaskHelper
 * @see EboTask
 */
public class EboPeriodicTask
    extends EboTask
    implements EbiPeriodicTask
{

	/**
	 * Interval length in milliseconds; it is filled from the millis child of the interval element.
	 */
	protected long   m_interval;   // millis - run on a set millisecond interval
	/**
	 * When true, runs follow a fixed interval grid; otherwise each run is timed relative to the
	 * one before.
	 */
	protected boolean  m_exact;      // schedule run at every interval (exact vs. relative timing)
	   
	/* (non-Javadoc)
	 * @see com.syrorio.fw.task.api.EbiPeriodicTask#isExact()
	 */
	public boolean isExact()
	{
		return m_exact;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.task.api.EbiPeriodicTask#getInterval()
	 */
	public long getInterval()
	{
		return m_interval;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.task.api.EbiPeriodicTask#setExact(boolean)
	 */
	public void setExact( boolean exact )
	{
		m_exact = exact;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.task.api.EbiPeriodicTask#setInterval(long)
	 */
	public void setInterval( long interval )
	{
		m_interval = interval;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.task.api.EbiTask#fromXML(org.w3c.dom.Node)
	 */
	public void fromXML(Node taskElem)
	{
		// General fields such as name and enabled are parsed first, then the interval settings.
		super.fromXML(taskElem);
		
		EboTaskHelper.getPeriodicDataFromXML(this, taskElem);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return super.toString()
			+  ", Interval (millis)="
			+  m_interval
			+  ", Exact="
			+  m_exact;
	}

}

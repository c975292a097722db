package com.syrorio.fw.task.impl;

import com.syrorio.fw.task.api.EbiScheduledTask;
import com.syrorio.fw.util.EboStringMisc;

import java.sql.Timestamp;

import org.w3c.dom.Node;

/**
 * <p>
 * Subclass to EboTask that represents tasks launched on a pre-defined
 * schedule.
 * </p>
 * 
 * <p>
 * Users of this subclass are able to navigate through the scheduled dates
 * of this task by using the {@link #hasMoreDates()} and
 * {@link #gotoNextDate()} methods.
 * </p>
 * 
 * @see com.syrorio.fw.task.api.EbiScheduledTask
 * @see EboTaskHelper
 * @see EboTask
 */
public class EboScheduledTask
    extends EboTask
    implements EbiScheduledTask
{

    /**
     * Timestamps in document order, or null if no date was parsed.
     */
    protected Timestamp[]  m_dates;
    /**
     * Cursor into m_dates. It starts at -1, so the first gotoNextDate returns index 0.
     */
    protected int m_currDate = -1;
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#fromXML(org.w3c.dom.Node)
     */
    public void fromXML(Node taskElem)
    {
        super.fromXML(taskElem);
        
        EboTaskHelper.getScheduledDataFromXML(this, taskElem);
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiScheduledTask#getDates()
     */
    public Timestamp[] getDates()
    {
        return m_dates;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiScheduledTask#getDateIndex()
     */
    public int getDateIndex()
    {
        return m_currDate;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiScheduledTask#hasMoreDates()
     */
    public boolean hasMoreDates()
    {
        // With three dates and a cursor of 2, the check 3 < 3 is false, so there are no more
        // dates.
        return (m_dates != null && (m_currDate+1) < m_dates.length);
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiScheduledTask#getDate(int)
     */
    public Timestamp getDate(int i)
    {
    	// A negative index is not caught by this check and throws.
    	return ( m_dates != null && i < m_dates.length ) ? m_dates[i] : null;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiScheduledTask#gotoNextDate()
     */
    public Timestamp gotoNextDate()
    {
    	// The cursor advances before the read, and never moves once the dates are used up.
    	return hasMoreDates() ? m_dates[++m_currDate] : null;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiScheduledTask#setDates(java.sql.Timestamp[])
     */
    public void setDates( Timestamp[] dates )
    {
        // The array is stored as given, and the cursor is not reset.
        m_dates = dates;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.impl.EboTask#toString()
     */
    public String toString()
    {
        return super.toString() + ", Dates=" + getDatesDescr();
    }
    
    /**
     * Gives an empty string for null or empty dates, else "{ d1, d2 }".
     */
    protected String getDatesDescr()
    {
        String dates = EboStringMisc.m_emptyStr;
        
        if ( m_dates != null && m_dates.length > 0 )
        {
            int i = 0;
            
            dates = "{ ";
            do
            {
                dates +=    (i == 0)
                        ?   m_dates[i].toString()
                        :   ", " + m_dates[i];
                i++;
            }
            while ( i < m_dates.length );
            
            dates += " }";
        }
        
        return dates;
    }

}

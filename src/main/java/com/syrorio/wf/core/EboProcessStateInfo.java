/*
 * Holds the state of one workflow process run (process ID, run ID, status, engine and start time)
 * as named properties in the memento inherited from EboFrameworkElement. Getters read the memento
 * field directly and give null while no memento is attached. Setters write through getMemento()
 * and throw an EboApplicationException keyed into EboResourceBundle when the element is read-only.
 * Process and run IDs can be written once and must be non-empty, while status, engine and start
 * time can be overwritten or set to null. clone gives the copy a cloned memento and calls
 * resetReadOnly on the copy only.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;

/** 
 * EboProcessStateInfo implementation
 * 
 * Properties are kept in EboFrameworkElement.m_memento.
 *
 * EboProcessStateInfo properties:
 *
 * process (String): Workflow process ID; can be set only once.
 * run (String): Identifier of a process run; can be set only once.
 * status (String): Status of the process.
 * engine (String): Engine of the process.
 * startTime (Timestamp): Date/Time the process run started.
 */

public class EboProcessStateInfo
    extends EboFrameworkElement
    implements EbiProcessStateInfo
{
    /**
     * Bundle ID passed with every EboApplicationException thrown here; the message keys paired
     * with it are defined in EboResourceBundle, so the two must stay in step.
     */
    private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;


    public void initialize(EbiElementMemento memento)
    {
        super.initialize(memento);
        return;
    }

    public EbiElementMemento getMemento()
    {
        return super.getMemento();
    }

    public String getElementUUID()
    {
        return null;
    }

    public String getProcess()
    {
        String retVal = null;
        // Reads the inherited field rather than calling getMemento(), so an element without a
        // memento answers null; the other memento-backed getters follow the same pattern.
        if(super.m_memento != null)
        {
            retVal = (String)super.m_memento.getProperty("WFPROCESSSTATE.PROCESS");
        }
        return(retVal);
    }

    public void   setProcess(String process)
    {
        // The checks run in a fixed order: a read-only element fails with
        // ERR_ILLEGAL_WRITE_FOR_READONLY first, then an already stored process ID fails with
        // ERR_UUID_ALREADY_GENERATED (even if the same value is passed again), then null or empty
        // input fails with ERR_NULL_NOTALLOWED.
        if(!isReadOnly())
        {
            if(getProcess() != null)
            {
                throw new EboApplicationException(null, getRsrcBundleMgr(),
                                    g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
            }
            if(process == null || process.length() == 0)
            {
                throw new EboApplicationException(null, getRsrcBundleMgr(),
										g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
            }
            getMemento().setProperty("WFPROCESSSTATE.PROCESS", process);
            return;
        }
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
                                 EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }

    public String getProcessRun()
    {
        String retVal = null;
        if(super.m_memento != null)
        {
            retVal = (String)super.m_memento.getProperty("WFPROCESSSTATE.RUN");
        }
        return(retVal);

    }

    public void   setProcessRun(String id)
    {
        if(!isReadOnly())
        {
            // Same write-once rule as setProcess, so once a run ID is stored, only a new element
            // can carry a different one.
            if(getProcessRun() != null)
            {
                throw new EboApplicationException(null, getRsrcBundleMgr(),
                                    g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
            }
            if(id == null || id.length() == 0)
            {
                throw new EboApplicationException(null, getRsrcBundleMgr(),
										g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
            }
            getMemento().setProperty("WFPROCESSSTATE.RUN",id);
            return;
        }
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
                                 EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }

    public String getLastModifiedBy()
    {
        return null;
    }

    public void   setLastModifiedBy(String modifiedby)
    {
    }

    public Timestamp getLastModified()
    {
        return null;
    }

    public void   setLastModified()
    {
    }

    public String getStatus()
    {
        String retVal = null;
        if(super.m_memento != null)
        {
            retVal = (String)super.m_memento.getProperty("WFPROCESSSTATE.STATUS");
        }
        return(retVal);
    }

    public void   setStatus(String status)
    {
        if(!isReadOnly())
        {
            // Unlike the process and run IDs, status can be overwritten any number of times, and
            // null is stored without a check.
            getMemento().setProperty("WFPROCESSSTATE.STATUS", status);
            return;
        }
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
                                 EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }

    public String getEngine()
    {
        String retVal = null;
        if(super.m_memento != null)
        {
            retVal = (String)super.m_memento.getProperty("WFPROCESSSTATE.ENGINE");
        }
        return(retVal);
    }

    public void   setEngine(String engine)
    {
        if(!isReadOnly())
        {
            getMemento().setProperty("WFPROCESSSTATE.ENGINE", engine);
            return;
        }
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
                                 EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }

    public Timestamp getStartTime()
    {
        Timestamp retVal = null;
        if(super.m_memento != null)
        {
            // The cast requires the stored value to be a Timestamp or null; values written through
            // setStartTime meet that.
            retVal = (Timestamp)super.m_memento.getProperty("WFPROCESSSTATE.STARTTIME");
        }
        return(retVal);
    }

    public void   setStartTime(Timestamp time)
    {
        if(!isReadOnly())
        {
        	getMemento().setProperty("WFPROCESSSTATE.STARTTIME",time);
            return;
        }
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
                                 EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }

    public Object clone()
    {
        EboProcessStateInfo newPSI = (EboProcessStateInfo)super.clone();
        // Replaces the memento reference in the copy with a clone of this element's memento, so
        // the two elements do not hold the same memento object; this requires a non-null memento
        // of type EboElementMemento.
        newPSI.m_memento = (EbiElementMemento)((EboElementMemento)(super.m_memento)).clone();
        newPSI.resetReadOnly();
        return newPSI;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // Built from the getters, so missing values print as null, e.g. "ProcessState { ID= p1,
        // run= r7, status= null }".
        buf.append("ProcessState { ID= ");
        buf.append(getProcess());
        buf.append(", run= ");
        buf.append(getProcessRun());
        buf.append(", status= ");
        buf.append(getStatus());
        buf.append(" }");
        return buf.toString();
    }

    /**
     * Constructor.
     *
     */
    public EboProcessStateInfo ( )
    {
        super("com.syrorio.wf.core.EbiProcessStateInfo");
    }


}

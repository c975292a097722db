package com.syrorio.fw.task.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.task.api.EbiTask;
import com.syrorio.fw.task.api.EbiTaskManager;
import com.syrorio.fw.task.api.EbiTaskType;
import com.syrorio.fw.task.exception.EboTaskException;
import com.syrorio.fw.util.EboStringMisc;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Node;

/**
 * <p>
 * Base implementation for tasks that the task processor will launch.
 * </p>
 * 
 * <p>
 * Subclasses provide their own {@link #doTask()} implementation.
 * </p>
 * 
 * @see com.syrorio.fw.task.api.EbiTask
 * @see EboTaskHelper
 */
public abstract class EboTask
    implements EbiTask
{

    /**
     * Used as the thread-name prefix when the manager has no qualifier.
     */
    protected static final String PRODUCT    = "Director";
    protected static final String DOT        = ".";

    protected String  m_name;
    protected EbiTaskType m_type;
    protected String  m_description;
    /**
     * Tasks start enabled, so a missing enabled element means the task is enabled.
     */
    protected boolean m_enabled     = true;
    protected boolean m_started;
    protected boolean m_sinceLast;
    protected Timestamp  m_launchTime;
    protected int     m_timesRan;
    protected Object  m_obj;
    protected EbiContext m_context;
    
    // Log instance possibly used by subclasses
    protected EbiLog m_log;
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#setName(java.lang.String)
     */
    public void setName( String name )
    {
        m_name = name;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#setTaskType(com.syrorio.fw.task.api.EbiTaskType)
     */
    public void setTaskType( EbiTaskType type )
    {
        m_type = type;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#setDescription(java.lang.String)
     */
    public void setDescription( String description )
    {
        m_description = description;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#setSinceLast(boolean)
     */
    public void setSinceLast( boolean sinceLast )
    {
        m_sinceLast = sinceLast;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#setLaunchTime(java.sql.Timestamp)
     */
    public void setLaunchTime( Timestamp launchTime )
    {
        m_launchTime = launchTime;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#setTimesRan(int)
     */
    public void setTimesRan( int timesRan )
    {
        m_timesRan = timesRan;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#setUserObject(java.lang.Object)
     */
    public void setUserObject( Object obj )
    {
        m_obj = obj;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#setContext(com.syrorio.fw.api.EbiContext)
     */
    public void setContext( EbiContext context )
    {
    	m_context = context;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#getName()
     */
    public String getName()
    {
        return m_name;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#getType()
     */
    public String getType()
    {
    	// Returns "unknown" when no type is set, so toString and equals keep working.
    	return m_type == null ? "unknown" : m_type.getFullyQualifiedName(null);
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#getTaskType()
     */
    public EbiTaskType getTaskType()
    {
        return m_type;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#getDescription()
     */
    public String getDescription()
    {
        return m_description;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#getSinceLast()
     */
    public boolean getSinceLast()
    {
        return m_sinceLast;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#getLaunchTime()
     */
    public Timestamp getLaunchTime()
    {
        return m_launchTime;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#getTimesRan()
     */
    public int getTimesRan()
    {
        return m_timesRan;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#getUserObject()
     */
    public Object getUserObject()
    {
        return m_obj;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#getContext()
     */
    public EbiContext getContext()
    {
    	return m_context;
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#fromXML(org.w3c.dom.Node)
     */
    public void fromXML( Node taskElem )
    {
        EboTaskHelper.getGeneralDataFromXML(this, taskElem);
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#enable(boolean)
     */
    public void enable( boolean enable )
    {
        m_enabled = enable;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#isEnabled()
     */
    public boolean isEnabled()
    {
        return m_enabled;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#start()
     */
    public void start()
    {
        if ( m_enabled )
        {
            m_started = true;
        }
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#stop()
     */
    public void stop()
    {
        m_started = false;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#isStarted()
     */
    public boolean isStarted()
    {
        return m_started;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#isOfType(com.syrorio.fw.task.api.EbiTaskType)
     */
    public boolean isOfType( EbiTaskType type )
    {
        boolean isOfType = false;
        
        // Throws NullPointerException if either this task or the argument has no type. Matching is
        // only by the type string.
        String currType  = m_type.getType();
        String compType  = type.getType();
        
        if ( currType.equals(compType) )
        {
            isOfType = true;
        }
        
        return isOfType;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.task.api.EbiTask#execute(com.syrorio.fw.task.api.EbiTaskManager)
     */
    public void execute( EbiTaskManager tm )
    {
        // Create and execute a task
        Thread thread = new Thread(
                          new Runnable()
                            {
                              // Runs on the new thread, so failures go to the manager callbacks
                              // and are not thrown to the caller of execute.
                              public void run()
                              { doExecute(tm); }
                            });
        
        String qualifier = tm.getQualifier();
        // Prefers the type's dotted full name; the task name is used only when no type is set.
        String name      = m_type != null
        					 ? m_type.getFullyQualifiedName(DOT)
        					 : m_name;
        
        // For example, qualifier "Q" with name "a.b" gives the thread name "Q.a.b".
        thread.setName(
            EboStringMisc.isEmpty(qualifier)
                ? PRODUCT + DOT + name
                : qualifier + DOT + name);
    
		// Set context classloader
		if ( thread.getContextClassLoader().equals(
				ClassLoader.getSystemClassLoader()) )
		{
			// A thread that would otherwise see only the system loader is given the loader that
			// loaded this task's class, so task code can find its resources.
			thread.setContextClassLoader(this.getClass().getClassLoader());
		}
		
        // Daemon thread, so a running task does not keep the JVM alive
        thread.setDaemon(true);

        // Returns at once; no thread ever calls execute's caller back directly, completion is
        // reported only through the manager.
        thread.start();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( Object obj )
    {
        boolean b = false;
        
        if ( obj instanceof EboTask )
        {
            EboTask compEI = (EboTask)obj;
            // Equality is by the toString text, which includes mutable state such as the started
            // flag and the run count. No matching hashCode override appears here.
            b = this.toString().equals(compEI.toString());
        }
        
        return b;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        
        // equals depends on this exact format, so changing the fields listed here changes
        // equality.
        str.append(this.getClass().getName())
           .append(": ")
           .append("Name=")
           .append(m_name)
           .append(", Type=")
           .append(getType())
           .append(", Description=")
           .append(m_description)
           .append(", Enabled=")
           .append(m_enabled)
           .append(", Started=")
           .append(m_started)
           .append(", Since Last Event=")
           .append(m_sinceLast)
           .append(", Launch Time=")
           .append(m_launchTime)
           .append(", Times Ran=")
           .append(m_timesRan);
    
        return str.toString();
    }
    
    /**
     * <p>
     * Execute the task.
     * </p>
     * 
     * <p>
     * Subclasses can override this method to provide custom execution
     * behavior.
     * </p>
     * 
     * @param tm EbiTaskManager - the task manager
     */
    public void doExecute( EbiTaskManager tm )
    {
        // Logging happens before the try, so an error raised by the log is not reported to the
        // manager.
        infoLog("Executing task " + getName());

        try
        {
            // Do the task
            doTask();

            // Only successful runs are counted. The increment is not synchronized.
            m_timesRan++;
            
            if ( tm != null )
            {
                tm.taskCompleted(this, null);
            }
        }
        catch ( EboException ee )
        {
            // Framework exceptions are passed on as they are.
            if ( tm != null )
            {
                tm.taskFailed(this, ee);
            }
        }
        catch ( Exception e )
        {
            // Any other exception is wrapped so the manager always receives a framework exception.
            // Errors (Throwable that is not Exception) are not caught.
            String msg = "An error occurred while running the task '"
                         + getName()
                         + "'.";
            
            EboUnrecoverableSystemException ex =
                new EboUnrecoverableSystemException(e, msg);
            
            if ( tm != null )
            {
                tm.taskFailed(this, ex);
            }
        }
    }
    
    /**
     * <p>
     * Method to do the task. Should be overridden by subclasses.
     * </p>
     * 
     * @throws EboTaskException
     */
    public void doTask()
        throws EboTaskException
    {
        // The default task only logs the class name and the current time.
        infoLog("===> " + this.getClass().getName() + ": " + new Date());
    }
    
    /**
     * <p>
     * Log information if logging is configured.
     * </p>
     * 
     * @param msg String - the message to log
     */
    protected void infoLog(String msg)
    {
        EbiLog log = getLog();

        if ( log.isInfo() )
        {
            log.info(msg);
        }
    }

    /**
     * <p>
     * Get a log instance (EbiLog) for this task.
     * </p>
     * <p>
     * This method simply calls
     * EboLogFactory.getLog(EboLogFactory.CM).
     * </p>
     * 
     * @return EbiLog
     */
    protected EbiLog getLog()
    {
        if ( m_log == null )
        {
            // The log is created lazily on first use and cached.
            m_log = EboLogFactory.getLog(EboLogFactory.CM);
        }

        return m_log;
    }

}

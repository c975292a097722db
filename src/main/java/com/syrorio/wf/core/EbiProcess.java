/*
 * Extends the base EbiProcess with run control. suspend, resume, terminate, restart, direct and
 * workCompleted each take an EbiContext, while activity-level suspend and resume take an activity
 * name. Three string constants give the activity type values User, XFlow and SynchronizeMerge.
 * Every method except getWorkitemIds and isStartable declares EboProcessException.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboProcessException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface EbiProcess extends com.syrorio.wf.base.EbiProcess {

    public static final String USER_ACTIVITY_TYPE = "User";

    public static final String XFLOW_ACTIVITY_TYPE = "XFlow";
    
    public static final String SYNC_ACTIVITY_TYPE = "SynchronizeMerge";
    
    public List getWorkitemIds();

    public void resend(Map properties) throws EboProcessException;

    public void workCompleted(EbiContext context) throws EboProcessException;

    public void suspend(EbiContext context) throws EboProcessException;

    public void resume(EbiContext context) throws EboProcessException;

    public void terminate(EbiContext context) throws EboProcessException;

    public void shutDown() throws EboProcessException;

    public void suspendActivity(String activity) throws EboProcessException;

    public void resumeActivity(String activity) throws EboProcessException;
    
    public void restart(EbiContext context) throws EboProcessException;
    
    public void direct(EbiContext context) throws EboProcessException;
    
    /**
     * Returns a boxed Boolean, so callers that unbox it must allow for null.
     */
    public Boolean isStartable();
    
    public void setUnstartable(EbiContext context) throws EboProcessException;
    
    public Iterator getUserActivities() throws EboProcessException;
    
    public Iterator getXflowActivities() throws EboProcessException;
    
    public Iterator getSyncActivities() throws EboProcessException;
}

package com.syrorio.wf.queue;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.api.EbiTimerHandler;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboInstantiationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.timer.EboTimerFactory;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboThreadPoolHelper;
import com.syrorio.wf.api.EbiActivity;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.cache.api.EbiWorkflowCache;
import com.syrorio.wf.cache.api.EboWorkflowCacheContainerFactory;
import com.syrorio.wf.core.EbiActivityStateInfo;
import com.syrorio.wf.core.EbiAuditLogger;
import com.syrorio.wf.core.EbiProcessStateInfo;
import com.syrorio.wf.core.EbiQueueInfo;
import com.syrorio.wf.core.EbiUserStateInfo;
import com.syrorio.wf.core.EbiWorkInProgressInfo;
import com.syrorio.wf.core.EbiWorkitemConstraint;
import com.syrorio.wf.core.EboProcessRun;
import com.syrorio.wf.core.EboQueueInfo;
import com.syrorio.wf.core.EboWork;
import com.syrorio.wf.exception.EboAuditLoggerException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboQueueException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiActivityStatePersistenceManager;
import com.syrorio.wf.manager.EbiProcessPersistenceManager;
import com.syrorio.wf.manager.EbiProcessStatePersistenceManager;
import com.syrorio.wf.manager.EbiUserStatePersistenceManager;
import com.syrorio.wf.manager.EbiWorkInProgressPersistenceManager;
import com.syrorio.wf.manager.EboActivityStatePersistenceManager;
import com.syrorio.wf.manager.EboProcessPersistenceManager;
import com.syrorio.wf.manager.EboProcessStatePersistenceManager;
import com.syrorio.wf.manager.EboQueuePersistenceManager;
import com.syrorio.wf.manager.EboSuspendedActivitiesPersistenceManager;
import com.syrorio.wf.manager.EboUserStatePersistenceManager;
import com.syrorio.wf.manager.EboWorkInProgressPersistenceManager;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EbiMessageListener;
import com.syrorio.wf.message.EboDispatch;
import com.syrorio.wf.message.EboMessageException;
import com.syrorio.wf.message.EboWorkflowMessagingService;
import com.syrorio.wf.persist.EboActivityPolicy;
import com.syrorio.wf.resources.EboResourceUtil;

import java.security.Principal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;

/**

   Concrete implementation of a work queue.  Queued work is restored from the
   database when the queue is started.

        Cache containers:
            Q_ACTIVITY_CACHE:  keys, workitem IDs, values, EbiActivity instances
            Q_RUN_CACHE: keys, workitem IDs, values, EboProcessRun instances
            Q_TIMER_CACHE: keys, workitem IDs, values, EbiTimer instances
            Q_QUEUE_CACHE:  keys, workitem IDs, values, EbiQueueInfo instances

**/


public class EboQueueDispatcher implements EbiQueueDispatcher,
                                           EbiMessageListener,
                                           EbiTimerHandler,
                                           EbiStateChangeListener {

    private static EboQueueDispatcher     instance = null;

    private static String                   Q_ACTIVITY_CACHE = "Workflow_Activity_Cache";
    private static String                   Q_RUN_CACHE = "Workflow_Run_Cache";
    private static String                   Q_TIMER_CACHE = "Workflow_Timer_Cache";
    private static String                   Q_QUEUE_CACHE = "Workflow_Queue_Cache";

    // messaging queue static strings
    private static final String             ENGINEMSGQUEUE = "EngineMsgQueue";
    private static final String             QUEUEMSGQUEUE = "QueueMsgQueue";
    private static final String             QUEUE_TF = "Queue Timer Factory";
    private static final String             SLASH_RS = "/resourceset";

    private static final String CLASSNAME = "EboQueueDispatcher";

    private EbiWorkflowCache                m_activities;
    private EbiWorkflowCache                m_timers;
    private EbiWorkflowCache                m_runs;
    private EbiWorkflowCache                m_queueInfos;

    private EboWorkflowMessagingService     m_workflowMessageService = null;

    private EboTimerFactory                 timerFactory = null;
    private EboQueuePersistenceManager      manager = null;
    private EboSuspendedActivitiesPersistenceManager suspendedManager = null;

    private transient EbiLog     m_log;

    private EbiAuditLogger         auditLogger = null;

    private Class           m_activity = null;

    // activity policy, keyed by activity name
    private Map             activityPolicy;

    private boolean resourceSetRegistered = false;

    private boolean dumpRuns = false;

    // 0 started, 1 suspended, 2 shut down
    private int             queueStatus = 2;


    //
    //  Registers for resource set state changes and creates a timer factory, manager, audit logger, and
    //  message service.
    //
    public EboQueueDispatcher() throws EboQueueException {
        //  Only used in a server environment
        if (isServerMode()) {
            try {
                m_workflowMessageService = EboWorkflowMessagingService.getInstance();
                timerFactory = new EboTimerFactory(QUEUE_TF);
                auditLogger = EboFactory.createAuditLogger();
                manager = new EboQueuePersistenceManager();
                suspendedManager = new EboSuspendedActivitiesPersistenceManager();
                //
                //  Register to listen for resource set state changes and initialize the Dispatcher
                //
                EboResource.addStateChangeListener(EboFactory.getConfig().getProperty("WorkflowService" + SLASH_RS),
                                                   this);
                initialize();
            }
            catch (Exception e) {
                if (getLog().isError()) {
                    getLog().criticalError( EboResourceUtil.getString( "QD_0013", e.getMessage() ));
                }
                throw new EboQueueException (e, "E_PR017", new String[] {});
            }
        }
    }

    /**

        Called from the constructor; creates the cache containers.

        @exception EboQueueException

    **/

    public void initialize() throws EboQueueException {
        initializeObjectCache();
    }

    /**

        stateChanged() EbiStateChangeListener interface method

    **/
    public void stateChanged(EboEvent ev) {
        // State REGISTERED is the only resource event that starts the queue; every other event is
        // ignored. A failed start is logged and handed to the exception dispatcher rather than
        // thrown, because this callback has no caller to report to.
        if (ev instanceof EboResourceEvent && ((EboResourceEvent) ev).getState() == EboState.REGISTERED) {
            try {
                startQueue();
            }
            catch (Exception exc) {
                if (getLog().isError()) {
                    getLog().criticalError( EboResourceUtil.getString( "QD_0013", exc.getMessage() ));
                }
                EboQueueException qe = new EboQueueException(exc, "E_PR018", new String [] {});
                try {
                    EboFactory.getExceptionDispatcher().dispatch(qe, EboResourceUtil.getString( "QD_0014" ));
                }
                catch (EboFactoryException fe) {
                    getLog().error(EboResourceUtil.getString( "WFE_003" ));
                }
            }

        }
    }

    /**

        Restores the queued work from the database, restarts the trusted activities and
        their timers, and subscribes to the queue message queue.

        @exception EboQueueException

    **/

    public synchronized void startQueue() throws EboQueueException {
        // Calling this again while the queue is started (status 0) does nothing, so a repeated
        // resource event cannot restore the same work twice or start duplicate workers.
        if (getQueueStatus() == 0) {
            return;
        }
        // A suspended queue still holds its work, timers and subscription, so it is only resumed.
        if (getQueueStatus() == 1) {
            queueStatus = 0;
            getLog().audit("Queue has been started");
            return;
        }

        getLog().audit("Attempting to start Queue");

        // Creating the queues is attempted on every start. A messaging exception, for example when
        // the queue already exists, is ignored so the start can continue.
        try {
            m_workflowMessageService.createQueue(QUEUEMSGQUEUE);
        }
        catch (EboMessageException me) {
            // ignored
        }

        try {
            m_workflowMessageService.createQueue(ENGINEMSGQUEUE);
        }
        catch (EboMessageException me) {
            // ignored
        }

        EbiQueueInfo qinfo = null;

        try {
            EboFactory.createEbiContext();
            // Each stored queue entry is rebuilt into the caches in the order given: queue info
            // first, then the run, then the activity and the timer. startWorkitemTimer and
            // timeExpired read the queue info and the run back out of the caches.
            Enumeration e = manager.retrieveAll().elements();

            while (e.hasMoreElements()) {

                qinfo = (EbiQueueInfo)e.nextElement();

                String id = qinfo.getWorkitem();
                m_queueInfos.insert(id, qinfo);

                // rebuild run from database objects
                EboProcessRun run = loadProcessRunFromDb(id, qinfo);
                // If loadProcessRunFromDb finds no work in progress, the run still carries its
                // workitem and addressee. It has no current activity, process or engine, though.
                EbiWorkitem workitem = run.getWorkitem();

                // cache the current run
                getRuns("queue starting, restoring runs").insert(id, run);

                boolean trusted = ((EbiWorkitemConstraint)workitem).isTrusted();

                // Only trusted work gets an activity instance and a restarted worker. Untrusted
                // work is restored into the caches only.
                if (trusted) {
                    EbiActivity activity = getActivity(qinfo.getAddressee());
                    if (activity != null) {
                        m_activities.insert(id, activity);
                        // RESTART makes the worker call activity.restart() on a pool thread, so
                        // the loop does not wait for the activity to finish.
                        startWorker(new QueueWorker(activity, QueueWorker.RESTART));

                    } else {
                        // The activity could not be instantiated using the spec in the resource set
                        getLog().error(EboResourceUtil.getString( "QD_003" , qinfo.getAddressee()));
                    }
                }

                Date expirationTime = qinfo.getExpirationTime();

                if (expirationTime != null) {
                    // A timer is restarted only when the stored expiration is still in the future.
                    // The timer gets the workitem's full duration again, not the time that was
                    // left. Example: a 60000 ms duration with 10000 ms remaining restarts at 60000
                    // ms. An expiration already past is handled at once through timeExpired.
                    if (expirationTime.getTime() - System.currentTimeMillis() > 0) {
                        startWorkitemTimer(id, ((EbiWorkitemConstraint) workitem).getDuration());
                    } else {
                        timeExpired(workitem.getId());
                    }
                }
            }
        }
        catch (Exception exc) {
            if (getLog().isError()) {
                getLog().error(EboResourceUtil.getString( "QD_004", exc.getMessage() ));
            }
            // qinfo holds the last entry read. If the failure happens before the first element is
            // read, qinfo is null and building this exception throws a NullPointerException.
            EboQueueException qe = new EboQueueException(exc, "E_PR019", new String [] {qinfo.getAddressee()});
            try {
                EboFactory.getExceptionDispatcher().dispatch(qe, EboResourceUtil.getString( "QD_005" ));
            }
            catch (EboFactoryException fe) {
                getLog().error(EboResourceUtil.getString( "WFE_003" ));
            }
            throw qe;
        }

        try {
          // The subscriber is registered only after all stored work is restored, so new messages
          // are not queued alongside a half-built cache.
          m_workflowMessageService.setQueueSubscriber(QUEUEMSGQUEUE, this);
        }
        catch (EboMessageException me) {
            getLog().criticalError( EboResourceUtil.getString( "QD_006", me.getMessage() ));
            EboQueueException qe = new EboQueueException(me, "E_PR022", new String [] {});
            try {
                EboFactory.getExceptionDispatcher().dispatch(qe, EboResourceUtil.getString( "QD_007" ));
            }
            catch (EboFactoryException fe) {
                getLog().error(EboResourceUtil.getString( "WFE_003" ));
            }
            throw qe;
        }
        // The status becomes started only after restore and subscription both succeed. A failed
        // start leaves the previous status, so startQueue can be tried again.
        queueStatus = 0;

        getLog().audit("Queue has been started");
    }

    private EboProcessRun loadProcessRunFromDb(String workitemId, EbiQueueInfo qinfo)
        throws EboFactoryException {
        // Rebuilds a run from the database rows for one workitem. Without a work-in-progress
        // record, only the workitem, its id and the addressee are set.
        EboProcessRun run = new EboProcessRun();

        EbiWorkitem workitem = EboFactory.getWorkitem(workitemId);
        run.setWorkitem(workitem);
        run.setWorkitemId(workitemId);
        run.setAddressee(qinfo.getAddressee());

        // get the work in progress
        EbiWorkInProgressPersistenceManager wipmgr =
            new EboWorkInProgressPersistenceManager();
        EbiWorkInProgressInfo wip = wipmgr.retrieveByWorkItemId(workitemId);

        // set the activity and process for the run
        if (wip!=null) {
            String currentActivity = wip.getActivity();
            run.setCurrentActivity(currentActivity);
            String processRun = wip.getProcessRun();
            run.setRun(processRun);
            EbiProcessPersistenceManager pmgr =
                new EboProcessPersistenceManager();
            run.setProcessId( pmgr.retrieve(processRun).getProcess());

            //
            // Engine and start time come from the process state
            //
            EbiProcessStatePersistenceManager psmgr =
                new EboProcessStatePersistenceManager();
            // The engine id and start time come from the process state. workComplete sends the
            // engine id on as a header, and the start time is what getWork sorts by.
            EbiProcessStateInfo ps = psmgr.retrieve(processRun);
            run.setEngineId(ps.getEngine());
            run.setStartTime(ps.getStartTime());

            EbiActivityStatePersistenceManager smgr =
                    new EboActivityStatePersistenceManager();
            // The workitem's activity name is taken from the stored activity state.
            // getActivityClients uses that name to look up the policy clients.
            workitem.setActivityName(smgr.retrieve(currentActivity, processRun).getName());
            run.setWorkitem( workitem );
        }

        return run;
    }

    /**

       Called from EbiMessageListener when messages are delivered to this subscriber.
       Queues the process run carried by the dispatch and acknowledges the message.

    **/

    public void onMessage(EbiDispatch disp) {
        try {

            // Extract the objects from the header and the data part
            EbiContext tx = (EbiContext) disp.getHeader("context");
            Object obj = disp.getMessage();
            EboProcessRun run = null;

            // Only EboProcessRun payloads are accepted. Any other payload raises W_PR027 and is
            // never acknowledged.
            if (obj instanceof EboProcessRun) {
                run = (EboProcessRun) obj;
            } else {
                // what was that?
                throw new EboQueueException(new Exception("onMessage()"),
                                            "W_PR027", new String[] {} );
            }

            tx.setProcessRun(run);

            //  Place on queue and execute
            processWorkitem(tx);

            // The message is acknowledged only after processWorkitem returns. A queue exception
            // skips the acknowledgement and is passed to the exception dispatcher.
            disp.acknowledge();
        }
        catch (EboQueueException qe) {
            try {
                EboFactory.getExceptionDispatcher().dispatch(qe, EboResourceUtil.getString( "QD_008" ));
            }
            catch (EboFactoryException fe) {
                getLog().error(EboResourceUtil.getString( "WFE_003" ));
            }
        }
    }

    /**
     * Caches the run, persists a new queue entry, starts its timer and, for trusted "class"
     * addressees, invokes a new activity instance. The order matters: startWorkitemTimer reads the
     * queue info from the cache, so the queue info must be cached first.
     */
    private void processWorkitem(EbiContext context) throws EboQueueException {
        EboProcessRun run = context.getProcessRun();
        EbiWorkitem workitem = context.getWorkitem();

        // cache the current run
        getRuns("caching run:  " + workitem.getId()).insert(workitem.getId(), run);

        String addressee = context.getAddressee();
        String addresseeType = context.getAddresseeType();

        // queue entry for the workitem
        EbiQueueInfo qinfo = new EboQueueInfo();

        qinfo.setQueueID();
        qinfo.setAddressee(addressee);
        qinfo.setAddresseeType(addresseeType);
        qinfo.setProcessRun(run.getRun());
        // The expiration starts out null. startWorkitemTimer sets it just below when the workitem
        // has a duration.
        qinfo.setExpirationTime(null);
        qinfo.setQueueTime(new Timestamp(System.currentTimeMillis()));
        qinfo.setTrusted(new Boolean(((EbiWorkitemConstraint)workitem).isTrusted()));
        qinfo.setWorkitem(workitem.getId());

        // The entry returned by manager.create is the one cached, so the cache holds what the
        // persistence layer gave back.
        EbiQueueInfo newinfo = (EbiQueueInfo) manager.create(qinfo);
        m_queueInfos.insert(workitem.getId(), newinfo);

        // start workitem timer
        Long duration = ((EbiWorkitemConstraint) workitem).getDuration(); // duration in millis

        // A null duration means the work never expires and no timer is allocated.
        startWorkitemTimer(workitem.getId(), duration);

        // If addressee indicates the work is a custom activity, instantiate the activity and
        // invoke.
        try {
            // Only trusted work addressed to a "class" is instantiated here. Other addressee types
            // wait in the queue for a user to claim them.
            if (((EbiWorkitemConstraint)workitem).isTrusted() &&
                      "class".equals(addresseeType)) {

                context.getDispatch();
                EbiActivity activity =
                    (EbiActivity)EboFactory.createObjectFromResourceSet(addressee);

                m_activities.insert(workitem.getId(), activity);

                // invoke the activity on a pool thread
                startWorker(new QueueWorker(activity, QueueWorker.INVOKE));
            }
        }
        catch (EboInstantiationException ie) {
            throw new EboQueueException(ie, "E_PR019", new String [] { newinfo.getAddressee()} );
        }
    }

    /**

        Allows a user to claim work in the queue.  Changes the state in the database
        from unclaimed to claimed

    **/

    public void claimWork(EbiQueueInfo qinfo) {
        // Claiming updates the cache and the database. It does not check whether the work is
        // already claimed.
        qinfo.setClaimed(true);
        m_queueInfos.update(qinfo.getWorkitem(), qinfo);
        manager.update(qinfo);
    }

    /**
       Reassigns work to a new addressee.  Drops the current activity instance and,
       for trusted work, instantiates and invokes the new one.
      */

    public synchronized void reassign(String workitemId, String newUser) throws EboQueueException {
        // A cache miss falls back to the database. E_PR09 is raised only when neither the cache
        // nor the database has the run.
        EboProcessRun run = getProcessRunFromCache(workitemId, null);

        if (run == null) {
            throw new EboQueueException(null, "E_PR09",
                                        new String [] {workitemId});
        }

        try {

            // Reassign the process run
            run.setAddressee(newUser);
            getRuns("updating run" + newUser).update(workitemId, run);

            // Modify Queue entry
            EbiQueueInfo info = getQueueInfoFromCache(workitemId);
            // The new addressee is written to the run, the database and both caches, so every view
            // of the entry agrees.
            info.setAddressee(newUser);
            manager.update(info);
            m_queueInfos.update(workitemId, info);

            // The old activity instance is terminated and dropped here. An untrusted run, or a
            // trusted addressee that cannot be instantiated, is left with no activity instance.
            EbiActivity oldActivity = (EbiActivity) m_activities.get(workitemId);
            if (oldActivity != null) {
                startWorker(new QueueWorker(oldActivity, QueueWorker.TERMINATE));
            }
            m_activities.remove(workitemId);

            // Locate and run the new agent instance if available
            EbiActivity instance = null;
            if (((EbiWorkitemConstraint)run.getWorkitem()).isTrusted()) {
                instance = getActivity(newUser);
            }

            if (instance!=null) {
                m_activities.update(workitemId, instance);

                startWorker(new QueueWorker(instance, QueueWorker.INVOKE));
            }
        }
        catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(new StringBuffer().append(CLASSNAME).append(" reassign() :").append(e.getMessage()).toString());
            }
            throw new EboQueueException(e, "E_PR008",
                                        new String [] {workitemId});
        }
    }

    /**
     * Reads through to the database on a cache miss, because another container instance may have
     * queued the entry. Returns null when the entry exists nowhere.
     */
    private EbiQueueInfo getQueueInfoFromCache(String id) {
        EbiQueueInfo info = (EbiQueueInfo) m_queueInfos.get(id);
        if (info==null) {
            // might have been added by a different container instance, so we must
            // look it up in the database and then add it to the cache
            info = manager.retrieveByWorkItemId(id);

            if (info!=null) {
                m_queueInfos.insert( id, info);
            }
        }

        return info;
    }

    /**
     * A non-null debug message is passed to getRuns so the run cache keys can be traced. A failed
     * rebuild is logged and null is returned.
     */
    private EboProcessRun getProcessRunFromCache(String workitemId, String debug) {
        EboProcessRun run = (EboProcessRun)getRuns(debug).get(workitemId);
        if (run==null) {
            // might have been added by a different container instance, so we must
            // look it up in the database, rebuild the object, and then add it to the cache

            // need queue info first
            EbiQueueInfo qinfo = getQueueInfoFromCache(workitemId);

            if (qinfo!=null) {
                try {
                    run = loadProcessRunFromDb(workitemId, qinfo);
                } catch (EboFactoryException fe) {
                    getLog().criticalError(EboResourceUtil.getString( "QD_009",
                                                            workitemId,
                                                            fe.getMessage() ));
                }

                if (run != null) {
                    getRuns(null).insert(workitemId, run);
                }
            }
        }

        return run;
    }


    /**

       Timer callback signalling expiration for a work item.  Decrements the retry count,
       notifies the EbiActivity instance, if any, and restarts the timer while retries remain.

    **/

    public void timeExpired(EbiTimer timer) {
        // The expired timer is taken out of the cache before handling the expiry. That way
        // startWorkitemTimer creates a new entry instead of cancelling the timer that just fired.
        String workitemId = (String) timer.getUserObject();

        m_timers.remove(workitemId);

        timeExpired(workitemId);
    }

    private void timeExpired(String workitemId) {

        // The run is assumed to be present. A workitem missing from both the cache and the
        // database causes a NullPointerException here.
        EboProcessRun run = getProcessRunFromCache(workitemId, null);

        EbiWorkitemConstraint wi = (EbiWorkitemConstraint) run.getWorkitem();

        int count = wi.getRetries().intValue();
        count--;

        // The count is floored at 0. Example: 3 retries pass 2 to timeout() and start a new timer.
        // 1 retry passes 0 and stops without a timer. 0 retries also pass 0.
        if (count < 0) count = 0;

        EbiActivity activity = (EbiActivity) m_activities.get(workitemId);

        if (activity != null) {
            activity.timeout(count);
            m_activities.update(workitemId, activity);
        }

        if (count > 0) {
            // The reduced retry count is stored on the workitem only while retries remain. At 0
            // the stored count is left unchanged.
            wi.setRetries(new java.lang.Integer(count));
            EbiWorkitem workitem = (EbiWorkitem) wi;
            run.setWorkitem(workitem);

            startWorkitemTimer(workitem.getId(), wi.getDuration());

            getRuns("updating run").update(workitemId, run);
        }
    }

    /**

       If timer does not exist for the work item, creates it.  Sets the duration
       for the timer.  Updates the caches and changes the database record.

    **/

    public void startWorkitemTimer(String workitemId, Long duration) {

        // An existing timer is cancelled and replaced, so a workitem never has two live timers.
        EbiTimer timer = (EbiTimer) m_timers.get(workitemId);

        boolean create = true;

        if (timer != null) {
            timer.cancel();
            create = false;
        }

        EbiQueueInfo qinfo = getQueueInfoFromCache(workitemId);

        // A null duration clears the expiration, but a timer cancelled above is not replaced.
        // Example: a value of 30000 started at time T sets the expiration to T + 30000 ms.
        if (duration != null) { // not indefinite
            long value = duration.longValue();

            timer = timerFactory.allocateTimer(this, value, workitemId);

            if (create) {
                m_timers.insert(workitemId, timer);
            } else {
                m_timers.update(workitemId, timer);
            }

            long expiration = (new java.util.Date()).getTime() + value;
            // qinfo is assumed to be present. A workitem with no queue entry causes a
            // NullPointerException here.
            qinfo.setExpirationTime(new Timestamp(expiration));

        } else { // indefinite - no expiration
            qinfo.setExpirationTime(null);
        }

        // insert or update the timer expiration time
        qinfo = (EbiQueueInfo) manager.update(qinfo);
        m_queueInfos.update(workitemId, qinfo);
    }

    /**

        Stops the workitem timer.    Sets the expiration time to null in the queue info and the queue info cache

     **/

    public void stopWorkitemTimer(String workitemId) {
        EbiTimer timer = (EbiTimer) m_timers.get(workitemId);

        if ( getLog().isTrace() ) {
            getLog().trace(new StringBuffer().append("<**** stopWorkitemTimer() retrieved timer: ").append(timer).append(" ***>").toString());
        }

        if (timer != null) {
            timer.cancel();
            // The cancelled timer stays in the cache under its id until it is removed or replaced.
            m_timers.update(workitemId, timer);
        }

        EbiQueueInfo qinfo = getQueueInfoFromCache(workitemId);

        if ( getLog().isTrace() ) {
            getLog().trace(new StringBuffer().append("<*** stopWorkitemTimer(): retrieved EbiQueueInfo: ").append(qinfo).append(" ***>").toString());
        }

        if ( qinfo != null ) {
            // cancel timer
            qinfo.setExpirationTime(null);
            m_queueInfos.update(workitemId, qinfo);
            manager.update(qinfo);
        }

    }

    /**

       Removes the work item from the queue, if present.  Cancels timer,
       if present.  Removes the run object, if present.  Updates the
       caches.

    **/

    public void removeWorkitem(String workitemId, boolean terminate) {

        // The run is removed first. Then the activity, the timer and finally the queue entry are
        // removed, and the queue entry is deleted from the database.
        getRuns("removing run:  " + workitemId).remove(workitemId);
        //
        // Stop agent thread
        //
        EbiActivity activity = (EbiActivity) m_activities.get(workitemId);
        if (activity != null ) {
            // With terminate false, as workComplete uses it, the activity is dropped from the
            // cache without being told to stop.
            if (terminate) {
                startWorker(new QueueWorker(activity, QueueWorker.TERMINATE));
            }

            m_activities.remove(workitemId);
        }
        // Stop workitem timer
        stopWorkitemTimer(workitemId);

        EbiQueueInfo qinfo = getQueueInfoFromCache(workitemId);

        if (qinfo != null) {
            manager.delete(qinfo);
            m_queueInfos.remove(workitemId);
        }
    }


    /**

       Called when work enqueued is completed.  Calls removeWorkitem() without
       terminating the current activity, then sends the run forward on the
       engine message queue.

        @param  workitem EbiWorkitem
        @param  context EbiContext
        @exception EboQueueException

    **/

    public void workComplete(EbiWorkitem workitem, EbiContext context) throws EboQueueException, EboAuditLoggerException {
        EbiContext txcontext = null;

        try {
            // The caller's context is used only when it carries a session. Otherwise a fresh
            // context is created for the forward message.
            if ( context != null &&
                ((com.syrorio.fw.api.EbiContext)context).getEbiSession() != null)
            {
                txcontext = context;
            }
            else {
                txcontext  = EboFactory.createEbiContext();
            }
        }
        catch (EboFactoryException fe) {
            throw new EboQueueException(fe, "E_FY011", new String [] {"workitemid:" + workitem.getId()});
        }

        String id = null;

        try {
            id = workitem.getId();

            // The run is fetched before removeWorkitem, because removeWorkitem deletes it from the
            // run cache.
            EboProcessRun run = getProcessRunFromCache(id, "getting run after work complete:");
            removeWorkitem(id, false);

            //	set context, update cache
            run.setWorkitem(workitem);
            txcontext.setProcessRun(run);
            // This puts the completed run back into the run cache under the same id after
            // removeWorkitem took it out.
            getRuns("updating run").update(id, run);

            //	Send a message with the process run
            EboDispatch dispatch = new EboDispatch(ENGINEMSGQUEUE, run);
            // The "forward" header and the ids tell the receiver on the engine message queue which
            // engine, process, run and workitem the message continues.
            dispatch.addHeader("tx", "forward");
            dispatch.addHeader("engine", run.getEngineId());
            dispatch.addHeader("process", run.getProcessId());
            dispatch.addHeader("run", run.getRun());
            dispatch.addHeader("workitem", id);
            dispatch.addHeader("context", txcontext);
            txcontext.setDispatch(dispatch);

            m_workflowMessageService.sendMessage(dispatch);
        }
        catch (EboMessageException me) {
            if (getLog().isError()) {
                getLog().error(EboResourceUtil.getString( "QD_0011" ));
            }
            throw new EboQueueException(me, "E_PR06", new String[] {id});
        }
    }

    /**

        Deactivates and removes the given work items, terminating their activities.
        Removes all execution context info for the run from the activity state and user state tables.

        @param process String
        @param processRun String
        @param workitems List

    **/
    public void terminateWork(String process, String processRun, List workitems) {
        if (workitems != null) {
            Iterator it = workitems.iterator();
            while (it.hasNext()) {
                String workitemId = (String)it.next();
                if ( getLog().isTrace() ) {
                    getLog().trace(new StringBuffer().append("<*** Processing termination for work id : ").append(workitemId).append(" ***>").toString());
                }
                if (workitemId != null) {
                    try {
                        EbiWorkitem workitem = EboFactory.getWorkitem(workitemId);

                        if ( getLog().isTrace() ) {
                            getLog().trace(new StringBuffer().append("<*** Deactivating workitem ").append(workitem).append(" ***>").toString());
                        }

                        //  Forced deactivation caused by termination request
                        if (workitem != null) {
                            // deactivate(true) marks this as a forced deactivation caused by
                            // termination. A failure here ends the whole loop with a runtime
                            // exception, and the remaining workitems are not processed.
                            workitem.deactivate(true);
                            if ( getLog().isTrace() ) {
                                getLog().trace(new StringBuffer().append("<*** Workitem ").append(workitem).append(" deactivated ***>").toString());
                            }
                        }
                    }
                    catch (EboException eex) {
                        throw new EboRuntimeException(eex);
                    }
                    // This runs even when no workitem was found, so queue state is still cleaned
                    // up for ids that are already gone.
                    removeWorkitem(workitemId, true);
                }
            }
        }

        //  Cleanup state tables
        try {
            // Activity and user state rows for the whole run are deleted even when workitems is
            // null.
            EbiActivityStatePersistenceManager asmgr = new EboActivityStatePersistenceManager();
            EbiActivityStateInfo asinfo = (EbiActivityStateInfo)
                EboFactory.getElement("com.syrorio.wf.core.EbiActivityStateInfo");
            asinfo.setProcessRun(processRun);
            asmgr.delete(asinfo);
        }
        catch (com.syrorio.fw.exception.EboFactoryException fe) {
            getLog().error(EboResourceUtil.getString( "QD_0012", "EbiActivityStateInfo" ));
        }

        try {
            EbiUserStatePersistenceManager usmgr = new EboUserStatePersistenceManager();
            EbiUserStateInfo usinfo = (EbiUserStateInfo)
                EboFactory.getElement("com.syrorio.wf.core.EbiUserStateInfo");
            usinfo.setProcessRun(processRun);
            usmgr.delete(usinfo);
        }
        catch (com.syrorio.fw.exception.EboFactoryException fe) {
            getLog().error(EboResourceUtil.getString( "QD_0012", "EbiUserStateInfo" ));
        }
    }

    /**

       Returns an activity instance for the addressee, created from the resource set.

     */
    private EbiActivity getActivity (String addressee)
        throws EboInstantiationException {

        return (EbiActivity) EboFactory.createObjectFromResourceSet(addressee);
    }

    /**

        Returns true when not running in client mode.

    ***/

    public boolean isServerMode() {
        return !EboBaseFactory.isClientMode();
    }

    /**

       Marks a started queue as suspended.

    */

    public synchronized void suspendQueue() {
        // Only a started queue can be suspended. The status changes, but timers and subscriptions
        // are left as they are.
        if (queueStatus != 0) {
            return;
        }

        getLog().audit("Attempting to suspend Queue");

        queueStatus = 1;

        getLog().audit("Queue has been suspended");
    }

    /**

       Cancels all timers and terminates all activities.
       Removes the queue subscriber and clears the caches.
       No further action is possible until a subsequent startQueue().

    */

    public synchronized void shutdownQueue() {
        if (queueStatus == 2) {
            return;
        }

        getLog().audit("Attempting to shutdown Queue");

        // Timers are cancelled and activities terminated before the caches are cleared. Clearing
        // first would lose the references needed to stop them. Database rows are kept, so
        // startQueue can restore the work later.
        Collection c = m_timers.getCachedObjects();
        if (c != null) {
            for (Iterator i = c.iterator(); i.hasNext(); ) {
                EbiTimer timer = (EbiTimer) i.next();
                timer.cancel();
            }
        }

        c = m_activities.getCachedObjects();
        if (c != null) {
            for (Iterator i = c.iterator(); i.hasNext(); ) {
                EbiActivity activity = (EbiActivity) i.next();
                activity.terminate();
            }
        }

        // stop listening on the queue message queue
        m_workflowMessageService.removeQueueSubscriber(QUEUEMSGQUEUE);

        getRuns("clearing runs").removeAll();
        m_activities.removeAll();
        m_timers.removeAll();
        m_queueInfos.removeAll();

        queueStatus = 2;

        getLog().audit("Queue has been shutdown");
    }

    /**

       Provides access to the queue status.

    */

    public int getQueueStatus() {
        return queueStatus;
    }

    /**

       Returns the specified work item, or null if it is not queued.

     */

    public EbiWorkitem getWorkitem(String id) {
        EbiWorkitem workitem = null;
        EboProcessRun run  = getProcessRunFromCache(id, null);

        if (run != null) {
            workitem = run.getWorkitem();
        }
        return workitem;
    }

    /**

    	Returns a list of all work, with optional filters.

        @param addressees String[]
        @param activityname String
        @param priority Integer
        @param includeSuspended boolean

    **/

    public List getWork(String[] addressees, String activityname, Integer priority, boolean includeSuspended)
            throws EboQueueException {
        return getWork(addressees, activityname, priority, includeSuspended, false, false);
    }

    /**

      Get available work items from the queue
       1) Go through the cached runs and their queue info entries, applying the filters.
       2) If a portal URI is specified for the work item, then use that as client list.
               else
          build the list from policy entries.
       3) Build an EboWork object and add it to the return vector.
       4) Return the list of EboWork objects sorted by start time.

        @param addressees String[]
        @param activityname String
        @param priority Integer
        @param includeSuspended boolean
        @param claimed boolean
        @param unclaimed boolean

    **/

    public List getWork(String[] addressees, String activityname, Integer priority, boolean includeSuspended, boolean claimed, boolean unclaimed)
        throws EboQueueException {

        EbiQueueInfo qinfo = null;
        boolean match = true;
        EboProcessRun run = null;

        Vector results = new Vector();

        // Returns an empty list unless the queue is started.
        if (getQueueStatus()!=0) {
            return results;
        }

        Enumeration keys = getRuns(null).getContentKeys();

        while (keys.hasMoreElements()) {
            match = true;
            String workitemId = (String)keys.nextElement();
            // Keys come from the run cache, so only runs known to this cache are listed.
            run = getProcessRunFromCache(workitemId, null);

            // Get and check addressee for match

            qinfo = getQueueInfoFromCache(run.getWorkitemId());

            // Skips entries with no queue info. Note the inverted flags: a claimed entry is
            // skipped when claimed is true, and an unclaimed entry is skipped when unclaimed is
            // true. With both false, nothing is skipped.
            if (qinfo == null ||
                (qinfo.isClaimed() ? claimed : unclaimed))
            {
                continue;
            }
            else {
                if (isSuspended(run) && !includeSuspended) {
                    match = false;
                }

                if (match && addressees!=null) {
                    // Addressee filtering applies only to entries whose type is not "class";
                    // "class" entries always pass this filter. "role" entries match by plain
                    // string equality. Any other type is resolved through the directory and
                    // matched by principal equality.
                    if (qinfo.getAddresseeType().compareTo("class")!=0) {
                        match = false;
                        String addressee = qinfo.getAddressee();
                        String addresseeType = qinfo.getAddresseeType();

                        // check addressee if not activityname
                        if (addresseeType.equals("role")) {
                            for (int i=0; i<addressees.length; i++) {
                                if (addressee.equals(addressees[i])) {
                                    match = true;
                                    break;
                                }
                            }
                        }
                        else {
                            EbiDirectoryDelegate directory = null;
                            EbiContext ctx = null;
                            Principal principal = null;
                            try {
                                directory =
                                    com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
                                ctx = EboFactory.createEbiContext();
                                principal = directory.getUser(ctx, addressee);
                            }
                            catch (com.syrorio.fw.exception.EboFactoryException fe) {
                                throw new EboQueueException(null, "E_PR030", null);
                            }
                            catch (EboFactoryException ex) {
                                // If the factory call fails here, directory may stay null, and the
                                // getUser call in the loop below then raises E_PR029.
                                getLog().logStackTrace(ex);
                            }
                            catch (EboException ex) {
                                throw new EboQueueException(null, "E_PR028",
                                                            new String [] {addressee});
                            }

                            for (int i=0; i<addressees.length; i++) {
                                String param = addressees[i];
                                Principal candidate = null;
                                try {
                                    candidate = directory.getUser(ctx, param);
                                }
                                catch (Exception ex) {
                                    throw new EboQueueException(null, "E_PR029",
                                                                new String [] {param});
                                }
                                if (principal != null &&
                                    candidate != null &&
                                    principal.equals(candidate))
                                {
                                    match = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (priority != null) {
                    EbiWorkitemConstraint wi = (EbiWorkitemConstraint) run.getWorkitem();
                    // When a priority filter is given, a workitem with no priority never matches.
                    if (wi.getPriority() != null) {
                        if (priority.intValue() != wi.getPriority().intValue()) {
                            match = false;
                        }
                    } else {
                        match = false;
                    }
                }

                if (activityname != null) {
                    if (!activityname.equals(run.getWorkitem().getName())) {
                        match = false;
                    }
                }

                if (match) {
                    List clients = getActivityClients(run);

                    // When the policy gives clients, they are attached to the EboWork entry.
                    // Otherwise the entry has no client list.
                    if (clients.size()>0) {
                        // populate EboWork with the client entries
                        results.add(new EboWork(run, qinfo, clients));
                    } else {
                        results.add(new EboWork(run, qinfo));
                    }
                }
            }
        }

        return sortResultsByStartTime(results);
    }

    /**
      This method sorts the results by start time.  The oldest work item being first in the list.
      @param results Vector

    */

    private Vector sortResultsByStartTime( Vector results ) {
        // This is an insertion sort: each item goes before the first entry with a later start
        // time. Items with equal start times keep their input order, so the sort is stable.
        // Example: start times 5, 3, 5 sort to 3, 5, 5, with the two 5s in their original order. A
        // null start time throws a NullPointerException.
        Vector sortedResults = new Vector( results.size() );
        for ( int i = 0; i < results.size(); i++ ) {
            int pos = 0;
            boolean added = false;
            EboWork work = (EboWork)results.get( i );
            Timestamp workStartTime = work.getProcessRun().getStartTime();
            if ( i != 0 ) {
                Iterator it = sortedResults.iterator();
                while ( it.hasNext() ) {
                    EboWork tmp = (EboWork)it.next();
                    Timestamp tmpStartTime = tmp.getProcessRun().getStartTime();
                    if ( workStartTime.before(tmpStartTime ) ) {
                        //  We need to move up
                        added = true;
                        pos = sortedResults.indexOf( tmp );
                        break;
                    }
                }
            }
            if ( added ) {
                sortedResults.insertElementAt(work, pos );
            }
            else {
                sortedResults.add( work );
            }
        }
        return sortedResults;
    }

    /**

        Returns the activity policy used by this queue manager, building it on first use.

     */

    public Map getActivityPolicy() throws EboQueueException {
        // The policy is built once and then reused, so later changes to the policy document are
        // not picked up.
        if (activityPolicy == null) {
            buildActivityPolicy();
        }
        return activityPolicy;
    }

    /**

        Returns all clients instances associated with a workitem.  Each client instance is
        represented by an entry in the returned list.  An empty list implies no clients
        are associated with the workitem.

     */

    public List getActivityClients(String workitem) throws EboQueueException {
        return getActivityClients(getProcessRunFromCache(workitem, null));
    }

    /**

        Returns all clients instances associated the process run.  Each client instance is
        represented by a Properties entry in the returned list.  An empty list implies no clients
        are associated with the process run.

        @param run EboProcessRun

     */

    public List getActivityClients(EboProcessRun run) throws EboQueueException {
        // A work URI takes priority and yields a single "portal" client. Otherwise the list comes
        // from the policy for the activity name, or stays empty when the policy has no entry for
        // it.
        List clients = new Vector();
        //
        //  If there is a particular URI for the work item, return a single element List
        //
        String uri = run.getWorkitem().getWorkUri();

        //Portal
        if (uri != null) {
            Properties client = new Properties();
            client.setProperty("type", "portal");
            client.setProperty("uri", uri);
            clients.add(client);
        }
        else {
            //  Otherwise, pull the clients from the activity policy
            String activityName = run.getWorkitem().getActivityName();
            Map clientPolicy = getActivityPolicy();

            if (clientPolicy.containsKey(activityName)) {
                // The list returned here is the shared list stored in the policy map, not a copy.
                clients = (List)clientPolicy.get(activityName);
            }
        }

        return clients;
    }

    private void buildActivityPolicy() throws EboQueueException {
        /*
        <activitypolicy>
            <activity name="Example Activity">
                <client uri="/example/activity.jsp"
                        type="portal"/>
            </activity>
            <activity name="Another Activity">
                <client description="User with delegate access" type="user">sampleuser</client>
            </activity>
        </activitypolicy>
        */

        activityPolicy = Collections.synchronizedMap(new HashMap());
        EboActivityPolicy policy = new EboActivityPolicy();
        Document document = policy.getActivityPolicy();

        if (document != null) {
            NodeIterator nodes = null;
            try {
                nodes = XPathAPI.selectNodeIterator(document, "//activitypolicy/activity");
            }
            catch (TransformerException te) {
                getLog().logStackTrace(te);
            }

            Element node;

            // If the XPath selection failed, nodes is null and this line throws a
            // NullPointerException.
            while ((node = (Element)nodes.nextNode()) != null) {
                NodeIterator clientNodes = null;
                try {
                    clientNodes = XPathAPI.selectNodeIterator(node, "./client");
                }
                catch (TransformerException te) {
                    getLog().logStackTrace(te);
                }
                Element clientNode;
                List clients = new Vector();
                while ((clientNode = (Element)clientNodes.nextNode()) != null) {
                    Properties client = new Properties();
                    if (clientNode.hasChildNodes()) {
                        // Only the first child is read as text. A missing attribute gives an empty
                        // string, because getAttribute returns "" for an absent attribute.
                        Text t = (Text)clientNode.getFirstChild();
                        client.setProperty("description", t.getNodeValue());
                    }
                    client.setProperty("type", clientNode.getAttribute("type"));
                    client.setProperty("uri", clientNode.getAttribute("uri"));
                    clients.add(client);
                }
                // Policy entries are keyed by activity name. A duplicate name replaces the earlier
                // client list.
                activityPolicy.put(node.getAttribute("name"), clients);
            }
        }
    }

    /**

        Returns true if the activity in the process run is suspended

     */

    private boolean isSuspended(EboProcessRun run) throws EboQueueException {
        try {
            EbiJdbcMetaDataQuery sq = com.syrorio.fw.factory.EboFactory.getJdbcMetaDataQuery("com.syrorio.fw.api.EbiJdbcMetaDataQuery");
            EbiElementMeta element = EboFactory.getElementMeta("com.syrorio.wf.core.EbiSuspendedActivitiesInfo");
            ((EbiJdbcQuery)sq).setPrimaryTable("WFSUSPENDEDACTIVITIES");
            sq.addElementType("com.syrorio.wf.core.EbiSuspendedActivitiesInfo", element);
            sq.setHierarchical(false);
            sq.addSelect("WFSUSPENDEDACTIVITIES.ID", "com.syrorio.wf.core.EbiSuspendedActivitiesInfo", element.getPropertyIndex("WFSUSPENDEDACTIVITIES.ID"));
            sq.addSelect("WFSUSPENDEDACTIVITIES.PROCESS", "com.syrorio.wf.core.EbiSuspendedActivitiesInfo", element.getPropertyIndex("WFSUSPENDEDACTIVITIES.PROCESS"));
            sq.addSelect("WFSUSPENDEDACTIVITIES.RUN", "com.syrorio.wf.core.EbiSuspendedActivitiesInfo", element.getPropertyIndex("WFSUSPENDEDACTIVITIES.RUN"));
            sq.addSelect("WFSUSPENDEDACTIVITIES.ACTIVITY", "com.syrorio.wf.core.EbiSuspendedActivitiesInfo", element.getPropertyIndex("WFSUSPENDEDACTIVITIES.ACTIVITY"));
            EbiQueryExpression exp = null;
            // An activity counts as suspended only when activity, run and process all match a row
            // in the suspended activities table.
            exp = ((EbiJdbcQuery)sq).whereColumnOp("WFSUSPENDEDACTIVITIES.ACTIVITY", run.getCurrentActivity(), 0, false);
            exp.andExpression(((EbiJdbcQuery)sq).whereColumnOp("WFSUSPENDEDACTIVITIES.RUN", run.getRun(), 0, false));
            exp.andExpression(((EbiJdbcQuery)sq).whereColumnOp("WFSUSPENDEDACTIVITIES.PROCESS", run.getProcessId(), 0, false));

            if (EboFactory.getPersistenceProvider("com.syrorio.wf.core.EbiSuspendedActivitiesInfo").find(sq).size() > 0) {
                return true;
            }
        }
        catch (Exception ex) {
            throw new EboQueueException(ex, "E_PR024", new String [] {} );
        }
        return false;
    }

    /**

        Returns the addressee value.

     */

    public String getAddressee(String workitemId) throws EboQueueException {
        EbiQueueInfo qinfo = getQueueInfoFromCache(workitemId);
        if (qinfo == null) {
            throw new EboQueueException(null, "E_PR09", new String [] { workitemId } );
        }

        return qinfo.getAddressee();
    }

    /**

        Returns the addressee type.

     */

    public String getAddresseeType(String workitemId) throws EboQueueException {
        EbiQueueInfo qinfo = getQueueInfoFromCache(workitemId);

        if (qinfo == null) {
            throw new EboQueueException(null, "E_PR09", new String [] { workitemId } );
        }

        return qinfo.getAddresseeType();
    }

    /**

        Returns true if the work operation is trusted.

     */

    public Boolean isTrusted(String workitemId) throws EboQueueException {
        EbiQueueInfo qinfo = getQueueInfoFromCache(workitemId);

        if ( qinfo == null ) {
            throw new EboQueueException(null, "E_PR09", new String[] {workitemId});
        }

        return qinfo.getTrusted();
    }

   /***
    *
    *  Returns the run cache; traces its keys with the given message when run dumping is enabled.
    */
    protected EbiWorkflowCache getRuns(String msg) {
        // A null message skips the trace entirely. Callers pass null on frequent paths to avoid
        // building trace strings.
        if (msg!=null) {
            dumpRuns(msg);
        }
        return m_runs;
    }

    /***
    *  Traces the run cache keys if dumpRuns is set.
    */
    private void dumpRuns(String msg) {
        if (dumpRuns) {
            getLog().trace(new StringBuffer(CLASSNAME)
                           .append(".dumpRuns.runs:  ").append(Integer.toString(m_runs.hashCode())).toString());
            getLog().trace(new StringBuffer(CLASSNAME)
                           .append(".dumpRuns.msg:  ").append(msg).toString());
            Enumeration keys = m_runs.getContentKeys();
            getLog().trace(new StringBuffer(CLASSNAME)
                           .append(".dumpRuns.content keys for runs").toString());
            while (keys.hasMoreElements()) {
                getLog().trace(new StringBuffer(CLASSNAME)
                               .append(".dumpRuns.cache key:  ").append(keys.nextElement()).toString());
            }
        }
    }

    private EbiLog getLog() {
        if (m_log == null) {
            m_log = EboFactory.getWorkflowLog();
        }
        return m_log;
    }


    protected void initializeObjectCache() throws EboQueueException {
        //
        // Create cache containers
        //
        try {
            // The activity and timer caches are local containers, because their objects are live
            // in-process instances. Runs and queue infos use default containers. Elsewhere in this
            // class, those may have been filled by another container instance.
            m_activities =
                EboWorkflowCacheContainerFactory.createLocalCacheContainer(
                    Q_ACTIVITY_CACHE, 10);

            m_timers =
                EboWorkflowCacheContainerFactory.createLocalCacheContainer(
                    Q_TIMER_CACHE, 10);

            m_runs =
                EboWorkflowCacheContainerFactory.createDefaultCacheContainer(
                    Q_RUN_CACHE, 10);

            m_queueInfos =
                EboWorkflowCacheContainerFactory.createDefaultCacheContainer(
                    Q_QUEUE_CACHE, 10);
         }
         catch(RuntimeException eF) {
            throw new EboQueueException( eF, "W_PR026", new String[] {} );
         }
    }

    /**
     * Hands a worker to the framework's thread pool; a worker that can't be started is logged.
     */
    private void startWorker(QueueWorker worker) {
        try {
            EboThreadPoolHelper.execute(worker, EboBaseFactory.getServletContext());
        }
        catch (Exception e) {
            getLog().error(CLASSNAME + " startWorker() : " + e.getMessage());
        }
    }

    /**
     * Runs one action on an activity in a pool thread. Action codes other than 0, 1 and 3 do
     * nothing.
     */
    public class QueueWorker implements Runnable {

        public static final int RESTART     = 0;
        public static final int INVOKE      = 1;
        public static final int TERMINATE   = 3;

        private EbiActivity activity;
        private int action;

        public void run() {

            if (action == RESTART) {
                activity.restart();
            } else if (action == INVOKE) {
                activity.invoke();
            } else if (action == TERMINATE) {
                activity.terminate();
            }
        }

        public EbiActivity getActivity() {
            return activity;
        }

        public QueueWorker(EbiActivity activity, int action) {
            this.activity = activity;
            this.action = action;
        }

    }
}

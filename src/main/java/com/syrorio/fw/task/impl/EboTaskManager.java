package com.syrorio.fw.task.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.api.EbiTimerHandler;
import com.syrorio.fw.event.impl.EboStateChangeProducer;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboOperationVetoedException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.task.api.EbiPeriodicTask;
import com.syrorio.fw.task.api.EbiScheduledTask;
import com.syrorio.fw.task.api.EbiTask;
import com.syrorio.fw.task.api.EbiTaskManager;
import com.syrorio.fw.task.api.EbiTaskType;
import com.syrorio.fw.task.event.api.EboTaskAddedEvent;
import com.syrorio.fw.task.event.api.EboTaskCompletedEvent;
import com.syrorio.fw.task.event.api.EboTaskDisabledEvent;
import com.syrorio.fw.task.event.api.EboTaskEnabledEvent;
import com.syrorio.fw.task.event.api.EboTaskEvent;
import com.syrorio.fw.task.event.api.EboTaskFailedEvent;
import com.syrorio.fw.task.event.api.EboTaskStartedEvent;
import com.syrorio.fw.task.event.api.EboTaskStoppedEvent;
import com.syrorio.fw.task.event.api.EboTasksListedEvent;
import com.syrorio.fw.timer.EboTimerFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Task Manager is the central point of entry for the task services.
 * It maintains a collection of Tasks that are to run periodically or on a schedule.
 * Tasks are stored internally in a native format, irrespective of the format in which they
 * are loaded.
 */

public class EboTaskManager extends EboStateChangeProducer implements EbiTaskManager, EbiTimerHandler
   {
   protected static final String PERIODIC = "periodic";
   protected static final String SCHEDULED = "scheduled";
   protected static final String TASK_TYPE = "task-type";
   protected static final String TYPE_NAME = "type-name";
   protected static final String TYPE_DESCR = "type-descr";
   protected static final String TASK_NAME = "task-name";
   protected static final String DOT = ".";
   protected static final String DASH = "-";

   protected static final String PROP_EVENTS_ENABLED = "com.syrorio.fw.task.events.enable";

   protected EboTimerFactory m_timerFactory = new EboTimerFactory();
   protected Vector m_perTaskTypes = new Vector();
   protected Vector m_schTaskTypes = new Vector();
   protected Vector m_taskList = new Vector();
   protected EbiLog m_log;
   protected String m_qualifier;
   protected boolean m_eventsEnabled;

   /**
    * Constructs this Manager.
    */

   public EboTaskManager()
      {
      // Event notification is on unless the configuration turns it off; when off, no veto or
      // state-change events are fired, whatever listeners are attached.
      m_eventsEnabled = EboFactory.getConfig().getBooleanProperty(PROP_EVENTS_ENABLED, true);
      }

   /**
    * Returns the manager's fully qualified name.
    * @return The manager's fully qualified name.
    */

   public String getManagerName()
      {
      return "com.syrorio.fw.task.api.EbiTaskManager";
      }

   /**
    * Loads the Task Type List from a stream in XML format.
    * Failures are passed to the exception helper together with the log.
    * @param in The stream.
    * @exception EboUnrecoverableSystemException Possible.
    */

   public void loadTaskTypeList(InputStream in)
   throws EboUnrecoverableSystemException
      {
      try
         {
         // Use an XML helper to load the stream content into an XML Document object.

         Document doc = EboXmlHelper.getDocumentFromString(in);
         Node root = doc.getDocumentElement();
         if (root != null)
            {
            NodeList list = root.getChildNodes();
            if (list != null)
               {
               // Look for the elements that are either periodic or scheduled.

               for (int i = 0; i < list.getLength(); i++)
                  {
                  Node node = list.item(i);
                  String name = node.getNodeName();
                  // Node type 1 is an element node; text, comment and whitespace nodes between
                  // elements are skipped.
                  if (node.getNodeType() == Node.ELEMENT_NODE)
                     {
                     // Section names are matched without regard to case, and any element that is
                     // neither periodic nor scheduled is ignored.
                     if (PERIODIC.equalsIgnoreCase(name))
                        {
                        processTaskTypes(node, PERIODIC, m_perTaskTypes);
                        }

                     else if (SCHEDULED.equalsIgnoreCase(name))
                        {
                        processTaskTypes(node, SCHEDULED, m_schTaskTypes);
                        }
                     }
                  }
               }
            }
         }

      // If anything goes wrong...

      catch (Exception e)
         {
         // Any failure, including a parse error or a factory failure for one task type, ends the
         // load at that point; task types already added stay in their lists.
         EboExceptionHelper.handleException2(e, m_log, false, true);
         }
      }

   /**
    * Returns all the task types available.
    * @param ctx The context.
    * @return All the task types available.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public Collection getTaskTypes(EbiContext ctx)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      Vector all = new Vector();
      // A new Vector is returned, so callers can change it without touching the manager's lists;
      // periodic types come first, then scheduled.
      all.addAll(m_perTaskTypes);
      all.addAll(m_schTaskTypes);
      return all;
      }

   /**
    * Returns all the task types available of the given kind.
    * If the kind is invalid, an exception is thrown.
    * @param ctx The context.
    * @param kind Possible values are (@link #PERIODIC periodic) or (@link #SCHEDULED scheduled).
    * @return All the task types available of the given kind.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public Collection getTaskTypes(EbiContext ctx, String kind)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      // The kind must match exactly and in case here, unlike the case-insensitive section names of
      // the XML load.
      if (PERIODIC.equals(kind))
         {
         // The manager's own list is returned, not a copy, so changes made by the caller change
         // the registered task types.
         return m_perTaskTypes;
         }

      if (SCHEDULED.equals(kind))
         {
         return m_schTaskTypes;
         }

      // A null kind also lands here, because equals on a constant is false for null.
      throw new EboApplicationException(null, "Invalid task kind: '" + kind + "'.");
      }

   /**
    * Returns a specific task type.
    * If there is no kind or an invalid kind, an exception is thrown.
    * @param ctx The context.
    * @param name Task type name.
    * @param kind Possible values are (@link #PERIODIC periodic) or (@link #SCHEDULED scheduled).
    * @return The task type or <b>null</b> if not found.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public EbiTaskType getTaskType(EbiContext ctx, String name, String kind)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      if (PERIODIC.equals(kind))
         {
         return getTaskType(name, m_perTaskTypes);
         }

      if (SCHEDULED.equals(kind))
         {
         return getTaskType(name, m_schTaskTypes);
         }

      throw new EboApplicationException(null, "Invalid task kind: '" + kind + "'.");
      }

   /**
    * Internal helper to get the task type by name from a task type list.
    * @param name The task type name.
    * @param taskList The task type list.
    * @return The task type or <b>null</b> if not found.
    */

   protected EbiTaskType getTaskType(String name, Vector taskList)
      {
      EbiTaskType task = null;
      // The loop stops at the first match, so with duplicate names the earliest loaded type wins.
      for (int i = 0; i < taskList.size() && task == null; i++)
         {
         EbiTaskType taskX = (EbiTaskType)taskList.elementAt(i);
         // Names are compared through safeEquals with the third argument false, the same form used
         // for task-name lookups.
         if (EboStringMisc.safeEquals(name, taskX.getName(), false))
            task = taskX;
         }
      return task;
      }

   /**
    * Loads a list of tasks from a stream in XML format.
    * Failures are passed to the exception helper together with the log.
    * @param in The stream.
    * @exception EboUnrecoverableSystemException Possible.
    */

   public void loadTaskList(InputStream in)
   throws EboUnrecoverableSystemException
      {
      loadTaskList(null, in);
      }

   /**
    * Loads a list of tasks from a stream in XML format.
    * Failures are passed to the exception helper together with the log.
    * @param ctx The context.
    * @param in The stream.
    * @exception EboUnrecoverableSystemException Possible.
    */

   public void loadTaskList(EbiContext ctx, InputStream in)
   throws EboUnrecoverableSystemException
      {
      try
         {
         // Use an XML helper to load the stream content into an XML Document object.

         Document doc = EboXmlHelper.getDocumentFromString(in);
         Node root = doc.getDocumentElement();
         if (root != null)
            {
            NodeList list = root.getChildNodes();
            if (list != null)
               {
               // Look for the elements in the document and process each one of them by
               // creating an actual task object of the appropriate task type and a configuration XML text.

               for (int i = 0; i < list.getLength(); i++)
                  {
                  Node node = list.item(i);
                  // Each element's own tag name is taken as the task type name, so it must equal a
                  // type's fully qualified name, such as "periodic-Backup" for a periodic type
                  // named "Backup".
                  if (node.getNodeType() == Node.ELEMENT_NODE)
                     {
                     String taskName = node.getNodeName();
                     // One unknown type name throws out of the loop; tasks before it stay in the
                     // list and later ones are not loaded.
                     processTask(ctx, node, taskName);
                     }
                  }

                  // Finally, write the loaded tasks to the log

                  if (m_log != null && m_log.isInfo())
                     {
                     m_log.info("Loaded task list, tasks:");
                     for (int i = 0; i < m_taskList.size(); i++)
                        {
                        m_log.info(m_taskList.elementAt(i).toString());
                        }
                     }
               }
            }
         }

      // If anything goes wrong...

      catch (Exception e)
         {
         // Errors are handed to the helper rather than rethrown here, so whether the caller sees
         // an exception depends on that helper.
         EboExceptionHelper.handleException2(e, m_log, false, true);
         }
      }

   /**
    * Starts all the configured tasks.
    * @param ctx The context.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public void startTasks(EbiContext ctx)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      for (int i = 0; i < m_taskList.size(); i++)
         {
         internalStartTask(ctx, (EbiTask)m_taskList.elementAt(i));
         }
      }

   /**
    * Starts one or more tasks by Name.
    * @param ctx The context.
    * @param taskNames The unique names of the tasks.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public void startTasks(EbiContext ctx, String[] taskNames)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      for (int i = 0; i < taskNames.length; i++)
         {
         EbiTask task = getTaskInternally(taskNames[i]);
         if (task != null)
            {
            internalStartTask(ctx, task);
            }
         }
      }

   /**
    * Internal start helper, relies on the provider to validate the task object.
    * @param ctx The context.
    * @param task The task to start.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   protected void internalStartTask(EbiContext ctx, EbiTask task)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      EboTaskStartedEvent ev = null;
      // The context is set before the veto event, so listeners see the task with the caller's
      // context even if they veto the start.
      task.setContext(ctx);
      if (mustNotifyV())
         {
         ev = new EboTaskStartedEvent(ctx, task);
         // A veto throws before the task is touched, so a vetoed start leaves the task state,
         // launch time and run count as they were.
         if (!fireVetoableStateChange(ev))
            {
            throw new EboOperationVetoedException();
            }
         }
      // start() must run before registerTask, because registration only allocates a timer for a
      // task that reports itself started and enabled.
      task.start();
      task.setLaunchTime(getCurrentDateTime());
      task.setTimesRan(0);
      // Starting an already registered task calls register again on its existing timer instead of
      // allocating a second one.
      registerTask(task);
      if (mustNotify())
         {
         // One event object serves both the veto and the after-change notification when both
         // listener kinds exist.
         if (ev == null)
            ev = new EboTaskStartedEvent(ctx, task);
         fireStateChange(ev);
         }
      }

   /**
    * Starts a one task by Name.
    * @param ctx The context.
    * @param taskName The unique name of the task.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public void startTask(EbiContext ctx, String taskName)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      EbiTask task = getTaskInternally(taskName);
      if (task != null)
         {
         internalStartTask(ctx, task);
         }
      }

   /**
    * Stops all the configured tasks.
    * @param ctx The context.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public void stopTasks(EbiContext ctx)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      for (int i = 0; i < m_taskList.size(); i++)
         {
         internalStopTask(ctx, (EbiTask)m_taskList.elementAt(i));
         }
      }

   /**
    * Stop one or more tasks by Name.
    * @param ctx The context.
    * @param taskNames The unique names of the tasks.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public void stopTasks(EbiContext ctx, String[] taskNames)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      for (int i = 0; i < taskNames.length; i++)
         {
         // Unknown names give null here, which internalStopTask ignores, so no name check is
         // needed; a veto on one name stops the loop, leaving later names running.
         internalStopTask(ctx, getTaskInternally(taskNames[i]));
         }
      }

   /**
    * Stops a one task by Name.
    * @param ctx The context.
    * @param taskName The unique name of the task.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public void stopTask(EbiContext ctx, String taskName)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      internalStopTask(ctx, getTaskInternally(taskName));
      }

   /**
    * Internal stop helper; does nothing if the task is <b>null</b>.
    * @param ctx The context.
    * @param task The task to stop.
    */

   protected void internalStopTask(EbiContext ctx, EbiTask task)
      {
      EboTaskStoppedEvent ev = null;
      if (task != null)
         {
         if (mustNotifyV())
            {
            ev = new EboTaskStoppedEvent(ctx, task);
            if (!fireVetoableStateChange(ev))
               {
               // The veto is thrown as an unchecked exception, since this method declares no
               // checked exceptions.
               throw new EboOperationVetoedException();
               }
            }
         // Only the task's stop() is called; its timer stays in the user object, so registerTask
         // reuses it after a restart.
         task.stop();
         if (mustNotify())
            {
            if (ev == null)
               ev = new EboTaskStoppedEvent(ctx, task);
            fireStateChange(ev);
            }
         }
      }

   /**
    * Returns the list of tasks being managed: names only.
    * @param ctx The context.
    * @return A list of tasks.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public Collection getTaskNames(EbiContext ctx)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      EboTasksListedEvent ev = null;
      // Only m_eventsEnabled is checked, unlike other methods, so the events are fired even when
      // no listeners exist.
      if (m_eventsEnabled)
         {
         ev = new EboTasksListedEvent(ctx);
         if (!fireVetoableStateChange(ev))
            {
            throw new EboOperationVetoedException();
            }
         }

      ArrayList names = new ArrayList();
      for (int i = 0; i < m_taskList.size(); i++)
         {
         EbiTask task = (EbiTask)m_taskList.elementAt(i);
         names.add(task.getName());
         }

      if (m_eventsEnabled)
         fireStateChange(ev);

      return names;
      }

   /**
    * Returns the list of tasks being managed.
    * @param ctx The context.
    * @return A list of tasks.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public Collection getTasks(EbiContext ctx)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      EboTasksListedEvent ev = null;
      if (mustNotifyV())
         {
         ev = new EboTasksListedEvent(ctx);
         if (!fireVetoableStateChange(ev))
            {
            throw new EboOperationVetoedException();
            }
         }
      if (mustNotify())
         {
         if (ev == null)
            ev = new EboTasksListedEvent(ctx);
         fireStateChange(ev);
         }
      // The live internal Vector is returned, so changes by the caller change the managed list;
      // the listed event is fired before the caller gets it.
      return m_taskList;
      }

   /**
    * Returns the list of tasks matching a <i>filter</i>; in this case based on a list of names.
    * The task list is built based on the <i>filter</i>.
    * @param ctx The context.
    * @param names A filter.
    * @return A list of tasks.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public Collection getTasks(EbiContext ctx, String[] names)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      ArrayList tasks = new ArrayList();
      for (int i = 0; i < names.length; i++)
         {
         EbiTask task = getTaskInternally(names[i]);
         // Names with no matching task are left out without error, so the result may be shorter
         // than the names array.
         if (task != null)
            tasks.add(task);
         }

      EboTasksListedEvent ev = null;
      if (mustNotifyV())
         {
         ev = new EboTasksListedEvent(ctx);
         if (!fireVetoableStateChange(ev))
            {
            throw new EboOperationVetoedException();
            }
         }

      if (mustNotify())
         {
         if (ev == null)
            ev = new EboTasksListedEvent(ctx);
         fireStateChange(ev);
         }

      return tasks;
      }

   /**
    * Returns the list of tasks matching a <i>filter</i>; in this case based on a task type.
    * The task list is built based on the <i>filter</i>.
    * @param ctx The context.
    * @param taskType The task type.
    * @return A list of tasks.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public Collection getTasks(EbiContext ctx, EbiTaskType taskType)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      ArrayList tasks = new ArrayList();
      for (int i = 0; i < m_taskList.size(); i++)
         {
         EbiTask task = (EbiTask)m_taskList.elementAt(i);
         // Matching is left to each task's isOfType, so what counts as the same type is decided by
         // the task implementation.
         if (task.isOfType(taskType))
            tasks.add(task);
         }

      EboTasksListedEvent ev = null;
      if (mustNotifyV())
         {
         ev = new EboTasksListedEvent(ctx);
         if (!fireVetoableStateChange(ev))
            {
            throw new EboOperationVetoedException();
            }
         }

      if (mustNotify())
         {
         if (ev == null)
            ev = new EboTasksListedEvent(ctx);
         fireStateChange(ev);
         }

      return tasks;
      }

   /**
    * Returns a specific task, based on its name.
    * @param ctx The context.
    * @param taskName The name of the task.
    * @return The task or <b>null</b> if not found.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public EbiTask getTask(EbiContext ctx, String taskName)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      return getTaskInternally(taskName);
      }

   /**
    * Gets the qualifier of this Task Manager.
    * Note that a Task Manager is not required to have a qualifier.
    * @return The qualifier of this Task Manager or <b>null </b> if none.
    * @see #setQualifier(String)
    */

   public String getQualifier()
      {
      return m_qualifier;
      }

   /**
    * Enables/disables one task, based on name.
    * @param ctx The context.
    * @param enable True for enable, false for disable.
    * @param taskName The name of the task.
    * @return True if successful.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public boolean enableTask(EbiContext ctx, boolean enable, String taskName)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      boolean success = false;
      EbiTask task = getTaskInternally(taskName);
      if (task != null)
         {
         EboTaskEvent ev = null;
         // The event is built before the veto check so one object serves both the veto and the
         // later notification.
         if (enable)
            {
            ev = new EboTaskEnabledEvent(ctx, task);
            }
         else
            {
            ev = new EboTaskDisabledEvent(ctx, task);
            }
   
         if (mustNotifyV())
            {
            if (!fireVetoableStateChange(ev))
               {
               throw new EboOperationVetoedException();
               }
            }
   
         // Only the enabled flag changes here; the timer is not registered or cancelled, and
         // timeExpired checks the flag when the timer next fires.
         task.enable(enable);
         success = true;
   
         if (mustNotify())
            {
            fireStateChange(ev);
            }
         }
      return success;
      }

   /**
    * Queries whether one task is enabled or not.
    * @param ctx The context.
    * @param taskName The name of the task.
    * @return True if enabled, false if not.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public boolean isTaskEnabled(EbiContext ctx, String taskName)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      boolean enabled = false;
      EbiTask task = getTaskInternally(taskName);
      if (task != null)
         {
         enabled = task.isEnabled();
         }
      return enabled;
      }

   /**
    * Adds a task to the manager's list.
    * Because a task's name is unique, the <i>overwrite</i> suggests how a duplicated operation
    * should be resolved.
    * @param ctx The context.
    * @param task A task.
    * @param overwrite If already exists, specify whether to overwrite it or not.
    * @return False if the task already exists and was not overwritten, true otherwise.
    * @exception EboUnrecoverableSystemException Possible.
    * @exception EboSecurityException Possible.
    */

   public boolean addTask(EbiContext ctx, EbiTask task, boolean overwrite)
   throws EboUnrecoverableSystemException, EboSecurityException
      {
      boolean success = true;
      boolean found = false;
      EboTaskAddedEvent ev = null;
      if (mustNotifyV())
         {
         ev = new EboTaskAddedEvent(ctx, task, overwrite);
         if (!fireVetoableStateChange(ev))
            {
            throw new EboOperationVetoedException();
            }
         }
      // The search stops at the first name match, so if the list already holds duplicates only the
      // first is replaced.
      for (int i = 0; i < m_taskList.size() && !found; i++)
         {
         EbiTask con = (EbiTask)m_taskList.elementAt(i);
         if (EboStringMisc.safeEquals(con.getName(), task.getName(), false))
            {
            found = true;
            if (overwrite)
            	m_taskList.set(i, task);
            else
               success = false;
            }
         }
      if (!found)
         m_taskList.addElement(task);
      // The added event is fired even when a duplicate was refused, so listeners also see adds
      // that changed nothing.
      if (mustNotify())
         {
         if (ev == null)
            ev = new EboTaskAddedEvent(ctx, task, overwrite);
         fireStateChange(ev);
         }
      return success;
      }

   /**
    * Called from a task to notify its completion.
    * @param task The task itself.
    * @param result The result of this task.
    */

   public void taskCompleted(EbiTask task, Object result)
      {
      if (m_log != null && m_log.isInfo())
         {
         m_log.info("Task completed: " + task);
         if (result != null)
            m_log.info(result.toString());
         }

      EboTaskCompletedEvent ev = null;
      if (mustNotifyV())
         {
         ev = new EboTaskCompletedEvent(task, result);
         if (!fireVetoableStateChange(ev))
            {
            // A veto here throws back into the task that is reporting its completion.
            throw new EboOperationVetoedException();
            }
         }

      if (mustNotify())
         {
         if (ev == null)
            ev = new EboTaskCompletedEvent(task, result);
         fireStateChange(ev);
         }
      }

   /**
    * Called from a task to notify its failure.
    * @param task The task itself.
    * @param ex The exception.
    */

   public void taskFailed(EbiTask task, EboException ex)
      {
      if (m_log != null && m_log.isError())
         {
         m_log.error("Task failed: " + task);
         if (ex != null)
            m_log.error(ex);
         }

      EboTaskFailedEvent ev = null;
      if (mustNotifyV())
         {
         ev = new EboTaskFailedEvent(task, ex);
         if (!fireVetoableStateChange(ev))
            {
            // A veto throws from within the failing task's callback, so the task is still logged
            // as failed first.
            throw new EboOperationVetoedException();
            }
         }

      if (mustNotify())
         {
         if (ev == null)
            ev = new EboTaskFailedEvent(task, ex);
         fireStateChange(ev);
         }
      }

   /**
    * Injects the Log, internal and external to this manager.
    * @param log The log to receive errors and messages.
    */

   public void setLog(EbiLog log)
      {
      m_log = log;
      }

   /**
    * Allows setting of a qualifier for this Task Manager.
    * Note that a Task Manager is not required to have a qualifier.
    * @param qual A qualifier for this Task Manager.
    * @see #getQualifier()
    */

   public void setQualifier(String qual)
      {
      m_qualifier = qual;
      }

   /**
    * Callback invoked by the timer service when the timer of a task expires;
    * re-registers and executes the task if it is enabled and started.
    * @param timer The expired timer.
    */

   public void timeExpired(EbiTimer timer)
      {
      if (m_log != null && m_log.isInfo())
         {
         m_log.info("Timer expired: " + timer);
         }
      try
         {
         // The timer's user object was set to the task when it was registered, which is what makes
         // this cast hold.
         EbiTask task = (EbiTask)timer.getUserObject();
         // A disabled or stopped task is neither re-registered nor executed, so its timer is not
         // armed again and it stays quiet until restarted.
         if (task.isEnabled() && task.isStarted())
            {
            // The timer is re-armed before execute, so the next run is scheduled even if this one
            // throws.
            registerTask(task);
            task.execute(this);
            }
         }
      catch (Exception e)
         {
         // Write the stack trace to console, in case anyone is watching... in case we cannot even log the exception!

         e.printStackTrace();
         if (m_log != null && m_log.isError())
            m_log.error(EboMisc.getStackTrace());
         }
      }

   /**
    * Internal helper - finds a task in the tasks list.
    * @param taskName The task name.
    * @return The task or <b>null</b> if not found.
    */

   protected EbiTask getTaskInternally(String taskName)
      {
      EbiTask task = null;
      for (int i = 0; i < m_taskList.size(); i++)
         {
         EbiTask taskX = (EbiTask)m_taskList.elementAt(i);
         // The task name is the key; the first match wins, and a null name is passed to safeEquals
         // as is.
         if (EboStringMisc.safeEquals(taskX.getName(), taskName, false))
            {
            task = taskX;
            break;
            }
         }
      return task;
      }

   /**
    * Internal helper - this registers a task with the timer service.
    * @param task The task.
    */

   protected void registerTask(EbiTask task)
      {
      // A task's user object holds its timer, and the timer's holds the task; null means no timer
      // has been allocated yet.
      EbiTimer to = (EbiTimer)task.getUserObject();
      if (task.isEnabled() && task.isStarted())
         {
         if (task instanceof EbiPeriodicTask)
            {
            EbiPeriodicTask pTask = (EbiPeriodicTask)task;
            if (to == null)
               {
               // The first registration allocates a timer with the task's interval; later ones
               // re-arm the same timer with register and may use the exact flag.
               to = m_timerFactory.allocateTimer(this, pTask.getInterval(), pTask);
               
               // Set the parent task to be the User Object of the timer event

               to.setUserObject(pTask);
               task.setUserObject(to);
               // The launch time is set only when the timer is first allocated, and
               // internalStartTask sets it again after registering.
               task.setLaunchTime(getCurrentDateTime());
               if (m_log != null && m_log.isInfo())
                  {
                  m_log.info("Task Manager registered a periodic task: " + pTask);
                  }
               }
            else
               {
               to.register(pTask.getInterval(), pTask.isExact());
               if (m_log != null && m_log.isInfo())
                  {
                  m_log.info("Task Manager re-registered a periodic task: " + pTask);
                  }
               }
            }

         else if (task instanceof EbiScheduledTask)
            {
            EbiScheduledTask sTask = (EbiScheduledTask)task;
            // A scheduled task with no dates left gets no timer and is not re-armed, which ends
            // its runs.
            if (sTask.hasMoreDates())
               {
               if (to == null)
                  {
                  to = m_timerFactory.allocateTimer(this);
                  // gotoNextDate advances the task's schedule, so every registration uses up one
                  // date.
                  to.register(sTask.gotoNextDate());

                  // Set the parent task to be the User Object of the timer event

                  to.setUserObject(sTask);
                  task.setUserObject(to);
                  task.setLaunchTime(getCurrentDateTime());
                  if (m_log != null && m_log.isInfo())
                     {
                     m_log.info("Task Manager registered a scheduled task: " + sTask);
                     }
                  }
               else
                  {
                  to.register(sTask.gotoNextDate());
                  if (m_log != null && m_log.isInfo())
                     {
                     m_log.info("Task Manager re-registered a scheduled task: " + sTask);
                     }
                  }
               }
            }
         }
      }

   /**
    * Internal process to load the task types section.
    * @param root The task types root.
    * @param kind Periodic or Scheduled.
    * @param taskTypes The list to add the task type into.
    * @throws EboFactoryException Various reasons.
    */

   protected void processTaskTypes(Node root, String kind, Vector taskTypes)
   throws EboFactoryException
      {
      NodeList list = root.getChildNodes();
      if (list != null)
         {
         for (int i = 0; i < list.getLength(); i++)
            {
            Node node = list.item(i);
            // Only element children named task-type, in any case, are turned into task types; the
            // factory returning null means the entry is skipped.
            if (node.getNodeType() == Node.ELEMENT_NODE && TASK_TYPE.equalsIgnoreCase(node.getNodeName()))
               {
               EbiTaskType tt = com.syrorio.fw.task.factory.EboFactory.getTaskType(node, kind, null);
               if (tt != null)
                  {
                  taskTypes.addElement(tt);
                  }
               }
            }
         }
      }

   /**
    * Internal process to validate task type.
    * @param name The fully qualified name of the task type.
    * @return The task type or <b>null</b> if not found.
    */

   protected EbiTaskType validateTaskType(String name)
      {
      EbiTaskType task = validateTaskType(name, m_perTaskTypes);
      if (task == null)
         {
         task = validateTaskType(name, m_schTaskTypes);
         }
      return task;
      }

   /**
    * Internal process to validate task type in a list.
    * @param name The fully qualified name of the task type.
    * @param taskList The task type list.
    * @return The task type or <b>null</b> if not found.
    */

   protected EbiTaskType validateTaskType(String name, Vector taskList)
      {
      EbiTaskType task = null;
      for (int i = 0; i < taskList.size() && task == null; i++)
         {
         EbiTaskType taskX = (EbiTaskType)taskList.elementAt(i);
         // Types are found by fully qualified name, "kind-name", which is the form task elements
         // must use; a null name throws here.
         if (name.equals(taskX.getFullyQualifiedName(null)))
            {
            task = taskX;
            }
         }
      return task;
      }

   /**
    * Internal process to load the task.
    * @param root The task root.
    * @param typeName The type name of the task.
    * @throws EboFactoryException Various reasons.
    */

   protected void processTask(Node root, String typeName)
   throws EboFactoryException
      {
      processTask(null, root, typeName);
      }

   /**
    * Internal process to load the task.
    * @param ctx The context.
    * @param root The task root.
    * @param typeName The type name of the task.
    * @throws EboFactoryException Various reasons.
    */

   protected void processTask(EbiContext ctx, Node root, String typeName)
   throws EboFactoryException
      {
      EbiTaskType tt = validateTaskType(typeName);
      if (tt != null)
         {
         EboBaseFactory factory = EboBaseFactory.getSingleton();
         String fullType = null;
         if (!EboStringMisc.isEmpty(m_qualifier))
            {
            // The qualifier and the type are joined with a dot unless the qualifier already ends
            // in one; "a.b" and "periodic-X" give "a.b.periodic-X".
            if (m_qualifier.endsWith(DOT))
               fullType = m_qualifier + tt.getType();
            else
               fullType = m_qualifier + DOT + tt.getType();
            }
         else
            {
            fullType = tt.getType();
            }
         // The task object comes from the base factory under the qualified type, so each type
         // needs a provider registered under that key.
         EbiTask task = (EbiTask)factory.getServiceProvider(fullType);
         task.setTaskType(tt);
         task.setContext(ctx);
         // The type and context are set before fromXML so the task can use them while reading its
         // configuration.
         task.fromXML(root);
         // Loaded tasks are appended without the duplicate-name check that addTask does.
         m_taskList.addElement(task);
         }
      else
         throw new EboApplicationException(null, "Invalid task type '" + typeName + "'.");
      }

   /**
    * Internal helper: returns the current date and time.
    * @return The current time.
    */

   protected static Timestamp getCurrentDateTime()
      {
      long now = (new Date()).getTime();
      return new Timestamp(now);
      }

   /**
    * Internal helper: indicates whether vetoable notification must take place.
    * @return True if must notify.
    */

   protected boolean mustNotifyV()
      {
      // Veto events are built only when there are vetoable listeners, so no event objects are made
      // for no listeners.
      return m_eventsEnabled && hasVetoableListeners();
      }

   /**
    * Internal helper: indicates whether notification must take place.
    * @return True if must notify.
    */

   protected boolean mustNotify()
      {
      return m_eventsEnabled && hasListeners();
      }
   }

/*
 * Checks the task manager in two ways. The first test registers two task services, writes type and
 * task lists to a temporary folder and has the factory load them through a swapped context class
 * loader. It then runs the tasks for 3.5 seconds and counts completed-task events per task name.
 * The second test starts a disabled task directly and expects one started event, carrying
 * SC_START.
 */
package com.syrorio.fw.task.impl;

import static org.junit.Assert.*;

import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.task.api.EbiTaskManager;
import com.syrorio.fw.task.event.api.EboTaskCompletedEvent;
import com.syrorio.fw.task.event.api.EboTaskStartedEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The task manager from the task factory: a task-type list and a task list (class-path resources)
 * give a periodic task every 100 ms and a scheduled task at one date; the manager's timer runs
 * both, and each run is reported as a completed-task event.
 */
public class EboTaskManagerTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void periodicAndScheduledTasksRun() throws Exception
    {
        // The service IDs are the prefix passed to getTaskManager ("tasktest"), a dot, and the
        // element names used in tasks.xml, such as periodic-tick and scheduled-once.
        EboFactory.loadServices(new ByteArrayInputStream((
            "<services>"
            + "<service><interface>tasktest.periodic-tick</interface><impl-class>com.syrorio.fw.task.impl.EboPeriodicTask</impl-class>"
            + "<max-instances>0</max-instances><startup>M</startup></service>"
            + "<service><interface>tasktest.scheduled-once</interface><impl-class>com.syrorio.fw.task.impl.EboScheduledTask</impl-class>"
            + "<max-instances>0</max-instances><startup>M</startup></service>"
            + "</services>").getBytes()));
        File root = dir.getRoot();
        Files.writeString(new File(root, "task-types.xml").toPath(),
            "<task-types><periodic><task-type><type-name>tick</type-name></task-type></periodic>"
            + "<scheduled><task-type><type-name>once</type-name></task-type></scheduled></task-types>");
        // The format drops milliseconds, so the alarm lands 1 to 2 seconds after now. For example,
        // now at 10.750 s plus 2000 gives 12.750 s, written as 12 s, which is 1.25 s ahead. The
        // 900 ms check below leaves margin for this.
        String at = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + 2000));
        Files.writeString(new File(root, "tasks.xml").toPath(),
            "<tasks><periodic-tick><task-name>ticker</task-name><enabled>true</enabled>"
            + "<interval><millis>100</millis><exact>true</exact></interval></periodic-tick>"
            + "<scheduled-once><task-name>alarm</task-name><enabled>true</enabled>"
            + "<dates><date>" + at + "</date></dates></scheduled-once></tasks>");

        Thread t = Thread.currentThread();
        ClassLoader old = t.getContextClassLoader();
        EbiTaskManager tm;
        // The two file names are resolved through the context class loader, so the temporary
        // folder is put on it only while the manager loads. finally restores the old loader even
        // if loading throws.
        t.setContextClassLoader(new URLClassLoader(new URL[] { root.toURI().toURL() }, old));
        try
        {
            tm = com.syrorio.fw.task.factory.EboFactory.getTaskManager("task-types.xml", "tasks.xml", null, "tasktest");
        }
        finally
        {
            t.setContextClassLoader(old);
        }
        // Names come back in file order, so ticker comes before alarm.
        assertEquals(List.of("ticker", "alarm"), new ArrayList(tm.getTaskNames(null)));

        // Events may arrive on the manager's timer thread while the main thread sleeps, hence the
        // synchronized list.
        final List runs = Collections.synchronizedList(new ArrayList());
        ((EboTaskManager)tm).addStateChangeListener(new EbiStateChangeListener()
        {
            public void stateChanged(EboStateChangeEvent e)
            {
                if (e instanceof EboTaskCompletedEvent)
                    runs.add(((EboTaskCompletedEvent)e).getTask().getName() + "@" + System.currentTimeMillis());
            }
            public String getListenerDescription() { return null; }
            public void setListenerDescription(String d) { }
            public com.syrorio.fw.api.EbiLog getLog() { return null; }
            public void setLog(com.syrorio.fw.api.EbiLog l) { }
        });
        long start = System.currentTimeMillis();
        tm.startTasks(null);
        // At a 100 ms interval, 3.5 seconds allows about 35 ticks. The assert asks for only 10,
        // and the alarm is due within this window.
        Thread.sleep(3500);
        tm.stopTasks(null);

        List ticks = new ArrayList(), alarms = new ArrayList();
        // Iterating a synchronizedList needs its own lock held, or a late event could change the
        // list mid-loop.
        synchronized (runs)
        {
            for (Object r : runs)
            {
                String[] s = ((String)r).split("@");
                (s[0].equals("ticker") ? ticks : alarms).add(Long.parseLong(s[1]) - start);
            }
        }
        assertTrue("periodic runs: " + ticks, ticks.size() >= 10);
        assertEquals("scheduled runs: " + alarms, 1, alarms.size());
        assertTrue("scheduled run at " + alarms, (Long)alarms.get(0) >= 900);
        // The task's own run counter must agree with the single alarm event.
        assertEquals(1, tm.getTask(null, "alarm").getTimesRan());
    }

    @Test
    public void startedTaskIsReportedInTheStartState() throws Exception
    {
        EboTaskManager tm = new EboTaskManager();
        EboPeriodicTask task = new EboPeriodicTask();
        task.setName("idle");
        // The task is disabled, yet starting it by name must still report a started event.
        task.enable(false);
        tm.addTask(null, task, false);
        final List states = new ArrayList();
        tm.addStateChangeListener(new EbiStateChangeListener()
        {
            public void stateChanged(EboStateChangeEvent e)
            {
                if (e instanceof EboTaskStartedEvent)
                    states.add(e.getState());
            }
            public String getListenerDescription() { return null; }
            public void setListenerDescription(String d) { }
            public com.syrorio.fw.api.EbiLog getLog() { return null; }
            public void setLog(com.syrorio.fw.api.EbiLog l) { }
        });
        // The assert follows at once, so the started event must be delivered before startTask
        // returns.
        tm.startTask(null, "idle");
        assertEquals(List.of(EboStateChangeEvent.SC_START), states);
    }
}

/*
 * Runs the workflow delegates in their remote mode against session beans deployed in an embedded
 * EJB container built from target/classes. The class setup boots the fixture, starts the container
 * once, and points the shared service locator at the container's local naming, so each delegate
 * constructed with "remote" resolves its bean there. Each test starts an OrderApproval run, finds
 * the new run by excluding runs that existed before, and polls jdoe's worklist for its work item.
 * It then drives the item through the queue, audit, admin and messaging delegates and checks the
 * database rows after each call.
 */
package com.syrorio.wf.ejb;

import static org.junit.Assert.*;

import com.syrorio.fw.core.EboServiceLocator;
import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.client.EboAuditDelegate;
import com.syrorio.wf.client.EbiWorkitemDelegate;
import com.syrorio.wf.client.EboEngineAdminDelegate;
import com.syrorio.wf.client.EboMessagingServiceDelegate;
import com.syrorio.wf.client.EboQueueDelegate;
import com.syrorio.wf.client.EboWorkflowEngineDelegate;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.message.EboDispatch;
import com.syrorio.wf.message.EboWorkflowMessagingService;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remote delegates (constructed with "remote") look up the session beans' homes over JNDI
 * and call the beans of META-INF/ejb-jar.xml, deployed in an embedded OpenEJB container.
 */
public class RemoteDelegatesTest
{
    /**
     * Shared by both tests and closed once after the class; it stays null if container creation
     * throws, which close checks for.
     */
    static EJBContainer container;

    @BeforeClass
    public static void boot() throws Exception
    {
        WorkflowFixture.boot();
        Properties p = new Properties();
        // The deployed module is the compiled classes directory, so the build output must exist
        // before this test runs.
        p.put(EJBContainer.MODULES, new File("target/classes"));
        // the service locator's name for a home that the environment doesn't hold: RMI/<name>
        p.put("openejb.jndiname.format", "RMI/{ejbName}");
        container = EJBContainer.createEJBContainer(p);
        // the delegates' service locator reaches the container's naming
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        // Set after the container exists, so the locator's later lookups go to the container's
        // naming rather than a default context.
        EboServiceLocator.getSingleton().setInitialContext(env);
    }

    @AfterClass
    public static void close()
    {
        if (container != null) container.close();
    }

    @Test
    public void processRunIsAuditedAndItsWorkitemReassignedThroughTheSessionBeans() throws Exception
    {
        EbiContext ctx = EboFactory.createEbiContext();
        // Runs already in the table, as a comma list or null when there are none, so the run this
        // test starts can be told apart from runs left by other tests.
        String known = WorkflowFixture.query("SELECT GROUP_CONCAT(RUN) FROM WFPROCESSSTATE");
        assertEquals(0, new EboWorkflowEngineDelegate("remote").startProcessByName("OrderApproval", ctx));
        // NOT FIND_IN_SET against the earlier list leaves only the new run; for example, with
        // known "r1,r2" only a third run matches, and with no earlier runs the empty string
        // excludes nothing.
        String run = WorkflowFixture.query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS = 'OrderApproval' AND NOT FIND_IN_SET(RUN, ?)",
            known == null ? "" : known);
        assertNotNull(run);
        String state = "SELECT STATUS FROM WFPROCESSSTATE WHERE RUN = ?";
        assertEquals("running", WorkflowFixture.query(state, run));
        // its audit trail, read back through the audit bean
        org.w3c.dom.Element audit = (org.w3c.dom.Element)new EboAuditDelegate("remote").getAuditInfo("OrderApproval", run, null, null, null)
            .getDocumentElement().getElementsByTagName("audit").item(0);
        assertEquals("start", audit.getAttribute("activity"));

        // the run's work item on jdoe's worklist, read through the queue bean
        EboQueueDelegate queue = new EboQueueDelegate("remote");
        String wi = null;
        // Polls up to 100 times, 50 ms apart (about five seconds), because the work item may
        // appear only after the start call returns; the sleep in the update part also runs once
        // after the hit.
        for (int i = 0; i < 100 && wi == null; i++, Thread.sleep(50))
            wi = workitemOf(queue.getWorklist("jdoe"), run);
        assertNotNull("no work item queued", wi);
        // The reassignment is checked on the WFQUEUE row itself, not through the delegate, so the
        // stored addressee is shown to be jsmith.
        queue.reassignWorkitem(wi, "jsmith", ctx);
        assertEquals("jsmith", WorkflowFixture.query("SELECT ADDRESSEE FROM WFQUEUE WHERE WORKITEMID = ?", wi));

        EboEngineAdminDelegate admin = new EboEngineAdminDelegate("remote");
        // Suspend, resume and terminate run in this order because each check expects the state the
        // previous call left: suspended, running again, then terminated.
        admin.suspendProcess("OrderApproval", run, ctx);
        assertEquals("suspended", WorkflowFixture.query(state, run));
        admin.resumeProcess("OrderApproval", run, ctx);
        assertEquals("running", WorkflowFixture.query(state, run));
        admin.terminateProcess("OrderApproval", run, ctx);
        assertEquals("terminated", WorkflowFixture.query(state, run));
    }

    @Test
    public void workitemIsClaimedLockedAndForwardedAndAMessageRemovedThroughTheSessionBeans() throws Exception
    {
        String known = WorkflowFixture.query("SELECT GROUP_CONCAT(RUN) FROM WFPROCESSSTATE");
        // This run is started on the fixture's local engine; only the queue, work item and
        // messaging calls go through the beans.
        assertEquals(0, WorkflowFixture.engine.startProcessByName("OrderApproval", EboFactory.createEbiContext()));
        String run = WorkflowFixture.query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS = 'OrderApproval' AND NOT FIND_IN_SET(RUN, ?)",
            known == null ? "" : known);
        EboQueueDelegate queue = new EboQueueDelegate("remote");
        String wi = null;
        for (int i = 0; i < 100 && wi == null; i++, Thread.sleep(50))
            wi = workitemOf(queue.getWorklist("jdoe"), run);
        assertNotNull("no work item queued", wi);

        // jdoe signs in to the container (its users: users.properties) and claims it through the
        // queue bean: a remote work item delegate, whose calls go to the work item bean
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        env.put(Context.SECURITY_PRINCIPAL, "jdoe");
        env.put(Context.SECURITY_CREDENTIALS, "Secret1");
        // The context is created with jdoe's credentials before the claim and closed after the
        // forward, so the bean calls in between run with that login.
        Context login = new InitialContext(env);
        EbiContext jdoe = EboFactory.createEbiContext();
        EbiWorkitemDelegate claimed = queue.getWorkitem(wi, jdoe);
        assertEquals("Approve", claimed.getActivityName());
        claimed.lock("jdoe");
        assertTrue(claimed.isLockedBy("jdoe"));
        queue.forward(claimed, jdoe);
        String finished = null;
        // The run reaches the finish after forward returns, so WFFINISHEDPROCESS is polled the
        // same way as the worklist.
        for (int i = 0; i < 100 && finished == null; i++, Thread.sleep(50))
            finished = WorkflowFixture.query("SELECT RUN FROM WFFINISHEDPROCESS WHERE RUN = ?", run);
        assertEquals(run, finished);
        // Counts come back as text, so zero is compared as the string "0"; the forwarded item's
        // queue row is gone.
        assertEquals("0", WorkflowFixture.query("SELECT COUNT(*) FROM WFQUEUE WHERE WORKITEMID = ?", wi));
        login.close();

        // a message no one subscribes to, removed through the messaging bean
        EboDispatch d = new EboDispatch("RemoteDelegatesTest", "to be removed");
        EboWorkflowMessagingService.getInstance().sendMessage(d);
        // Sending stores the dispatch as one WFDISPATCH row keyed by its id; no subscriber is set
        // on this queue, so the row is still there.
        assertEquals("1", WorkflowFixture.query("SELECT COUNT(*) FROM WFDISPATCH WHERE ID = ?", d.getId()));
        new EboMessagingServiceDelegate("remote").removeMessage("RemoteDelegatesTest", d);
        assertEquals("0", WorkflowFixture.query("SELECT COUNT(*) FROM WFDISPATCH WHERE ID = ?", d.getId()));
        // The service's own listing for the queue is empty too, not only the table row.
        assertFalse(EboWorkflowMessagingService.getInstance().listMessages("RemoteDelegatesTest").hasNext());
    }

    /**
     * Returns the id attribute of the first workitem element whose run attribute equals run, or
     * null when none matches; run must be non-null because equals is called on it.
     */
    static String workitemOf(org.w3c.dom.Document worklist, String run)
    {
        org.w3c.dom.NodeList l = worklist.getDocumentElement().getElementsByTagName("workitem");
        for (int i = 0; i < l.getLength(); i++)
            if (run.equals(((org.w3c.dom.Element)l.item(i)).getAttribute("run"))) return ((org.w3c.dom.Element)l.item(i)).getAttribute("id");
        return null;
    }
}

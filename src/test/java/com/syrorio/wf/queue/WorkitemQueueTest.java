/*
 * Drives OrderApproval and a role-addressed process through the local queue manager and queue
 * delegate, checking both the worklist XML returned and the WFQUEUE, WFDISPATCH and
 * WFFINISHEDPROCESS rows. A run's work item appears some time after the start, so waitFor polls
 * the fixture's single-value query until it returns non-null, and item picks one entry out of a
 * worklist document by id. Claims and forwards use a signed-in context: signIn gives a new context
 * a fresh session and authenticates it through the directory delegate before it is used. The last
 * test exercises the messaging service alone, with one expired and one live dispatch.
 */
package com.syrorio.wf.queue;

import static org.junit.Assert.*;

import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.client.EbiQueueDelegate;
import com.syrorio.wf.client.EbiQueueManager;
import com.syrorio.wf.client.EbiWorkitemDelegate;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.message.EboDispatch;
import com.syrorio.wf.message.EboWorkflowMessagingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Work items through the queue dispatcher the engine's user activity sends to: the worklist,
 * reassign, claim and forward (complete) through the queue manager, the messaging service's
 * WFDISPATCH rows, and the audit trail read back through the audit manager; a work item of a
 * security role (the web application's Administrators) claimed and completed by a signed-in user
 * of the role through the queue delegate.
 */
public class WorkitemQueueTest
{
    @BeforeClass
    public static void boot() throws Exception
    {
        WorkflowFixture.boot();
    }

    /**
     * Tries the query up to 100 times, sleeping 50 ms only after a null result, so it waits about
     * five seconds at most and returns null if nothing appeared.
     */
    static String waitFor(String sql, Object... args) throws Exception
    {
        String v = null;
        for (int i = 0; i < 100 && v == null; i++) {
            v = WorkflowFixture.query(sql, args);
            if (v == null) Thread.sleep(50);
        }
        return v;
    }

    /** The entry of the given work item on a worklist, or null. */
    static Element item(Document d, String wi)
    {
        NodeList l = d.getDocumentElement().getElementsByTagName("workitem");
        for (int i = 0; i < l.getLength(); i++)
            if (wi.equals(((Element)l.item(i)).getAttribute("id"))) return (Element)l.item(i);
        return null;
    }

    @Test
    public void userActivityWorkitemIsListedReassignedClaimedAndForwardedToTheFinish() throws Exception
    {
        EbiContext ctx = EboFactory.createEbiContext();
        // Work item ids queued before this start, comma-joined or null when the queue is empty, so
        // the lookup below finds only the item this run creates.
        String known = WorkflowFixture.query("SELECT GROUP_CONCAT(WORKITEMID) FROM WFQUEUE");
        assertEquals(0, WorkflowFixture.engine.startProcessByName("OrderApproval", ctx));
        String wi = waitFor("SELECT WORKITEMID FROM WFQUEUE WHERE ADDRESSEE = 'jdoe' AND NOT FIND_IN_SET(WORKITEMID, ?)",
            known == null ? "" : known);
        assertNotNull("no work item queued", wi);

        EbiQueueManager qm = EboFactory.getQueueManager();
        // The item must be on jdoe's worklist before reassignment; its run attribute is kept for
        // the finish and audit checks.
        Element item = item(qm.getWorklist("jdoe"), wi);
        assertNotNull(item);
        assertEquals("Approve", item.getAttribute("activity"));
        String run = item.getAttribute("run");
        // the activity policy's clients
        assertEquals("/portal/approve.jsp", ((Element)item.getElementsByTagName("client").item(0)).getAttribute("uri"));

        qm.reassign(wi, "jsmith");
        assertEquals("jsmith", WorkflowFixture.query("SELECT ADDRESSEE FROM WFQUEUE WHERE WORKITEMID = ?", wi));
        // After reassign the entry leaves jdoe's worklist and shows on jsmith's, matching the
        // row's new addressee.
        assertNull(item(qm.getWorklist("jdoe"), wi));
        assertNotNull(item(qm.getWorklist("jsmith"), wi));

        // jsmith signs in, takes his work item and locks it
        ((com.syrorio.fw.api.EbiContext)ctx).setEbiSession(new com.syrorio.fw.session.EboSession());
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().authUserPassword((com.syrorio.fw.api.EbiContext)ctx, "jsmith", "Secret2");
        EbiWorkitemDelegate claimed = qm.getWorkitem(wi, ctx, "local");
        assertEquals("Approve", claimed.getActivityName());
        claimed.lock("jsmith");
        // This worklist overload takes the user names as an array; the entry's lockedby attribute
        // shows the lock just taken.
        assertEquals("jsmith", item(qm.getWorklist(new String[] { "jsmith" }, null, null, false), wi).getAttribute("lockedby"));

        qm.forward(claimed, ctx);
        // the engine took the forwarded run on to the finish; the queue entry and the delivered
        // messages are gone
        assertEquals(run, waitFor("SELECT RUN FROM WFFINISHEDPROCESS WHERE RUN = ?", run));
        assertEquals("0", WorkflowFixture.query("SELECT COUNT(*) FROM WFQUEUE WHERE WORKITEMID = ?", wi));
        // The whole WFDISPATCH table is counted, not only this run's messages, so every dispatch
        // must have been delivered by this point.
        assertEquals("0", WorkflowFixture.query("SELECT COUNT(*) FROM WFDISPATCH"));

        Document audit = EboFactory.getAuditManager().getAuditInfo("OrderApproval", run, null, null, null);
        NodeList trail = audit.getDocumentElement().getElementsByTagName("audit");
        // Exactly two audit entries in order: start, then approve carrying the work item's id.
        assertEquals(2, trail.getLength());
        assertEquals("start", ((Element)trail.item(0)).getAttribute("activity"));
        assertEquals("approve", ((Element)trail.item(1)).getAttribute("activity"));
        assertEquals(wi, ((Element)trail.item(1)).getAttribute("workitem"));
    }

    /**
     * Builds a new context, gives it a new session, then authenticates it as user with password,
     * in that order.
     */
    static EbiContext signIn(String user, String password) throws Exception
    {
        EbiContext ctx = EboFactory.createEbiContext();
        ((com.syrorio.fw.api.EbiContext)ctx).setEbiSession(new com.syrorio.fw.session.EboSession());
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().authUserPassword((com.syrorio.fw.api.EbiContext)ctx, user, password);
        return ctx;
    }

    @Test
    public void roleWorkitemIsClaimedFromTheSignedInUsersWorklistAndCompleted() throws Exception
    {
        // a process whose user activity is addressed to the Administrators role, deployed into the
        // engine's resource set; admin is the role's user
        com.syrorio.fw.resource.EboResource.getLoaded("WorkflowService").setElement("workflow-process", "RoleApproval.xml",
            "<process id='RoleApproval' name='RoleApproval'><activities>"
            + "<startactivity id='start' name='Start' type='StartNode' rtclass='com.syrorio.wf.activity.EboStartActivity'><route type='out' id='a'/></startactivity>"
            + "<activity id='approve' name='Approve' type='User' rtclass='com.syrorio.wf.activity.EboUserActivity'>"
            + "<addressees><addressee type='role' value='String/Administrators'/></addressees><route type='in' id='a'/><route type='out' id='b'/></activity>"
            + "<finishactivity id='finish' name='Finish' type='FinishNode' rtclass='com.syrorio.wf.activity.EboFinishActivity'><route type='in' id='b'/></finishactivity>"
            + "</activities><links><link id='a' name='a' type='Link' rtclass='com.syrorio.wf.link.EboSimpleLink'><target activity='approve'/></link>"
            + "<link id='b' name='b' type='Link' rtclass='com.syrorio.wf.link.EboSimpleLink'><target activity='finish'/></link></links></process>",
            System.currentTimeMillis());
        // Adding admin to the directory lets signIn("admin", "Admin1") below authenticate.
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().addUser(com.syrorio.fw.factory.EboFactory.createEbiContext(), "admin", "Admin1");
        // jdoe's work item waits beside it
        assertEquals(0, WorkflowFixture.engine.startProcessByName("OrderApproval", EboFactory.createEbiContext()));
        assertEquals(0, WorkflowFixture.engine.startProcessByName("RoleApproval", EboFactory.createEbiContext()));
        // Matched by the role name and the addressee type 'role', so the item addressed to the
        // role is found rather than one addressed to a user.
        String wi = waitFor("SELECT WORKITEMID FROM WFQUEUE WHERE ADDRESSEE = 'Administrators' AND ADDRESSEETYPE = 'role'");
        assertNotNull("no work item queued", wi);
        // The result is ignored; this only waits until jdoe's OrderApproval item is queued, so the
        // worklist count below is taken with both items present.
        waitFor("SELECT WORKITEMID FROM WFQUEUE WHERE ADDRESSEE = 'jdoe'");

        EbiQueueDelegate queue = com.syrorio.wf.client.EboFactory.getQueueDelegate();
        EbiContext admin = signIn("admin", "Admin1");
        Document list = queue.getWorklist(admin);
        // Exactly one entry: admin's worklist holds the role's item but not jdoe's item queued
        // beside it.
        assertEquals(1, list.getDocumentElement().getElementsByTagName("workitem").getLength());
        String run = item(list, wi).getAttribute("run");
        // a user outside the role may not take it
        try {
            EboFactory.getQueueManager().getWorkitem(wi, signIn("jsmith", "Secret2"), "local");
            fail("jsmith took the role's work item");
        }
        catch (com.syrorio.wf.exception.EboQueueException e) {
            // The exact message text is asserted, so changing the queue's wording breaks this
            // test.
            assertEquals("Work requestor {jsmith} not authorized.", e.getMessage());
        }

        // getNextWorkitem returns the role's item and marks it claimed, which the CLAIMED column
        // shows as the string "true".
        EbiWorkitemDelegate next = queue.getNextWorkitem(admin);
        assertEquals(wi, next.getWorkitem().getId());
        assertEquals("true", WorkflowFixture.query("SELECT CLAIMED FROM WFQUEUE WHERE WORKITEMID = ?", wi));
        // a claimed work item is no one's next
        assertNull(queue.getNextWorkitem(admin));

        queue.forward(next, admin);
        assertEquals(run, waitFor("SELECT RUN FROM WFFINISHEDPROCESS WHERE RUN = ?", run));
        assertEquals("0", WorkflowFixture.query("SELECT COUNT(*) FROM WFQUEUE WHERE WORKITEMID = ?", wi));
    }

    @Test
    public void messageQueuedAfterAnExpiredOneReachesTheNewSubscriber() throws Exception
    {
        EboWorkflowMessagingService ms = EboWorkflowMessagingService.getInstance();
        ms.createQueue("WorkitemQueueTest");
        try {
            // Its expiry lies one second in the past, so it is already expired before any
            // subscriber exists.
            ms.addMessage(new EboDispatch("WorkitemQueueTest", "expired", new Date(System.currentTimeMillis() - 1000)));
            ms.addMessage(new EboDispatch("WorkitemQueueTest", "live"));
            List<Object> got = Collections.synchronizedList(new ArrayList<Object>());
            // The subscriber is set only after both messages are queued; the list is synchronized
            // because the callback may run on another thread.
            ms.setQueueSubscriber("WorkitemQueueTest", d -> got.add(d.getMessage()));
            // Waits up to about five seconds for the first delivery; the exact-list assertion then
            // requires that only the live message was delivered.
            for (int i = 0; i < 100 && got.isEmpty(); i++) Thread.sleep(50);
            assertEquals(Arrays.asList("live"), got);
        } finally {
            // Removing the queue in finally keeps it and its messages from reaching later tests.
            ms.removeQueue("WorkitemQueueTest");
        }
    }
}

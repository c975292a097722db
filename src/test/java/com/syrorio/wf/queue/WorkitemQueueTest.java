package com.syrorio.wf.queue;

import static org.junit.Assert.*;

import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.client.EbiQueueManager;
import com.syrorio.wf.client.EbiWorkitemDelegate;
import com.syrorio.wf.factory.EboFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Work items through the queue dispatcher the engine's user activity sends to: the worklist,
 * reassign, claim and forward (complete) through the queue manager, the messaging service's
 * WFDISPATCH rows, and the audit trail read back through the audit manager.
 */
public class WorkitemQueueTest
{
    @BeforeClass
    public static void boot() throws Exception
    {
        WorkflowFixture.boot();
    }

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
        String known = WorkflowFixture.query("SELECT GROUP_CONCAT(WORKITEMID) FROM WFQUEUE");
        assertEquals(0, WorkflowFixture.engine.startProcessByName("OrderApproval", ctx));
        String wi = waitFor("SELECT WORKITEMID FROM WFQUEUE WHERE ADDRESSEE = 'jdoe' AND NOT FIND_IN_SET(WORKITEMID, ?)",
            known == null ? "" : known);
        assertNotNull("no work item queued", wi);

        EbiQueueManager qm = EboFactory.getQueueManager();
        Element item = item(qm.getWorklist("jdoe"), wi);
        assertNotNull(item);
        assertEquals("Approve", item.getAttribute("activity"));
        String run = item.getAttribute("run");
        // the activity policy's clients
        assertEquals("/portal/approve.jsp", ((Element)item.getElementsByTagName("client").item(0)).getAttribute("uri"));

        qm.reassign(wi, "jsmith");
        assertEquals("jsmith", WorkflowFixture.query("SELECT ADDRESSEE FROM WFQUEUE WHERE WORKITEMID = ?", wi));
        assertNull(item(qm.getWorklist("jdoe"), wi));
        assertNotNull(item(qm.getWorklist("jsmith"), wi));

        // jsmith signs in, takes his work item and locks it
        ((com.syrorio.fw.api.EbiContext)ctx).setEbiSession(new com.syrorio.fw.session.EboSession());
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().authUserPassword((com.syrorio.fw.api.EbiContext)ctx, "jsmith", "Secret2");
        EbiWorkitemDelegate claimed = qm.getWorkitem(wi, ctx, "local");
        assertEquals("Approve", claimed.getActivityName());
        claimed.lock("jsmith");
        assertEquals("jsmith", item(qm.getWorklist(new String[] { "jsmith" }, null, null, false), wi).getAttribute("lockedby"));

        qm.forward(claimed, ctx);
        // the engine took the forwarded run on to the finish; the queue entry and the delivered
        // messages are gone
        assertEquals(run, waitFor("SELECT RUN FROM WFFINISHEDPROCESS WHERE RUN = ?", run));
        assertEquals("0", WorkflowFixture.query("SELECT COUNT(*) FROM WFQUEUE WHERE WORKITEMID = ?", wi));
        assertEquals("0", WorkflowFixture.query("SELECT COUNT(*) FROM WFDISPATCH"));

        Document audit = EboFactory.getAuditManager().getAuditInfo("OrderApproval", run, null, null, null);
        NodeList trail = audit.getDocumentElement().getElementsByTagName("audit");
        assertEquals(2, trail.getLength());
        assertEquals("start", ((Element)trail.item(0)).getAttribute("activity"));
        assertEquals("approve", ((Element)trail.item(1)).getAttribute("activity"));
        assertEquals(wi, ((Element)trail.item(1)).getAttribute("workitem"));
    }
}

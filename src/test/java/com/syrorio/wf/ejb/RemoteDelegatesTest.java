package com.syrorio.wf.ejb;

import static org.junit.Assert.*;

import com.syrorio.fw.core.EboServiceLocator;
import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.client.EboAuditDelegate;
import com.syrorio.wf.client.EboEngineAdminDelegate;
import com.syrorio.wf.client.EboQueueDelegate;
import com.syrorio.wf.client.EboWorkflowEngineDelegate;
import com.syrorio.wf.factory.EboFactory;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remote delegates (constructed with "remote") look up the session beans' homes over JNDI
 * and call the beans of META-INF/ejb-jar.xml, deployed in an embedded OpenEJB container.
 */
public class RemoteDelegatesTest
{
    static EJBContainer container;

    @BeforeClass
    public static void boot() throws Exception
    {
        WorkflowFixture.boot();
        Properties p = new Properties();
        p.put(EJBContainer.MODULES, new File("target/classes"));
        // the service locator's name for a home that the environment doesn't hold: RMI/<name>
        p.put("openejb.jndiname.format", "RMI/{ejbName}");
        container = EJBContainer.createEJBContainer(p);
        // the delegates' service locator reaches the container's naming
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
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
        String known = WorkflowFixture.query("SELECT GROUP_CONCAT(RUN) FROM WFPROCESSSTATE");
        assertEquals(0, new EboWorkflowEngineDelegate("remote").startProcessByName("OrderApproval", ctx));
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
        for (int i = 0; i < 100 && wi == null; i++, Thread.sleep(50))
            wi = workitemOf(queue.getWorklist("jdoe"), run);
        assertNotNull("no work item queued", wi);
        queue.reassignWorkitem(wi, "jsmith", ctx);
        assertEquals("jsmith", WorkflowFixture.query("SELECT ADDRESSEE FROM WFQUEUE WHERE WORKITEMID = ?", wi));

        EboEngineAdminDelegate admin = new EboEngineAdminDelegate("remote");
        admin.suspendProcess("OrderApproval", run, ctx);
        assertEquals("suspended", WorkflowFixture.query(state, run));
        admin.resumeProcess("OrderApproval", run, ctx);
        assertEquals("running", WorkflowFixture.query(state, run));
        admin.terminateProcess("OrderApproval", run, ctx);
        assertEquals("terminated", WorkflowFixture.query(state, run));
    }

    static String workitemOf(org.w3c.dom.Document worklist, String run)
    {
        org.w3c.dom.NodeList l = worklist.getDocumentElement().getElementsByTagName("workitem");
        for (int i = 0; i < l.getLength(); i++)
            if (run.equals(((org.w3c.dom.Element)l.item(i)).getAttribute("run"))) return ((org.w3c.dom.Element)l.item(i)).getAttribute("id");
        return null;
    }
}

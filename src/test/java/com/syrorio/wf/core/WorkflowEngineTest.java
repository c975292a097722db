package com.syrorio.wf.core;

import static org.junit.Assert.*;

import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.client.EbiEngineAdminDelegate;
import com.syrorio.wf.factory.EboFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The workflow engine as the framework boots it (see WorkflowFixture), on MariaDB and the shipped
 * WorkflowService resource set.
 */
public class WorkflowEngineTest
{
    static EbiWFlowEngine engine;

    @BeforeClass
    public static void boot() throws Exception
    {
        WorkflowFixture.boot();
        engine = WorkflowFixture.engine;
    }

    @Test
    public void engineStartsWhenItsResourceSetLoadsAndRunsSuspendsResumesTerminatesAProcess() throws Exception
    {
        assertTrue(engine.isRunning());
        EbiContext ctx = EboFactory.createEbiContext();
        assertEquals(0, engine.startProcessByName("OrderApproval", ctx));
        String run = query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS = 'OrderApproval' AND STATUS = 'running'");
        assertNotNull(run);
        // the start activity ran and was audited; the run waits at the user activity
        assertEquals("start", query("SELECT ACTIVITY FROM WFAUDIT WHERE RUN = '" + run + "'"));
        assertEquals("Approve", query("SELECT NAME FROM WFACTIVITYSTATE WHERE RUN = '" + run + "'"));
        String state = "SELECT STATUS FROM WFPROCESSSTATE WHERE RUN = '" + run + "'";
        assertEquals("running", query(state));
        engine.suspendProcess("OrderApproval", run, ctx);
        assertEquals("suspended", query(state));
        engine.resumeProcess("OrderApproval", run, ctx);
        assertEquals("running", query(state));
        engine.terminateProcess("OrderApproval", run, ctx);
        assertEquals("terminated", query(state));
    }

    @Test
    public void engineSuspendsTheUserActivityARunWaitsAt() throws Exception
    {
        EbiContext ctx = EboFactory.createEbiContext();
        String run = startOrderApproval(ctx);
        engine.suspendActivity("OrderApproval", run, "approve");
        assertEquals("suspended", query("SELECT STATUS FROM WFACTIVITYSTATE WHERE RUN = '" + run + "'"));
        assertEquals("approve", query("SELECT ACTIVITY FROM WFSUSPENDEDACTIVITIES WHERE RUN = '" + run + "'"));
        engine.terminateProcess("OrderApproval", run, ctx);
    }

    @Test
    public void engineAdminDelegateSuspendsRestartsShutsDownAndStartsTheEngine() throws Exception
    {
        EbiEngineAdminDelegate admin = com.syrorio.wf.client.EboFactory.getEngineAdminDelegate();
        EbiContext ctx = EboFactory.createEbiContext();
        admin.suspendEngine("DefaultEngine", ctx);
        assertTrue(engine.isSuspended());
        admin.restartEngine("DefaultEngine", ctx);
        assertTrue(engine.isRunning());
        admin.shutdownEngine("DefaultEngine", ctx);
        assertTrue(engine.isTerminated());
        admin.startEngine("DefaultEngine", ctx);
        assertTrue(engine.isRunning());
        assertEquals("running", query("SELECT STATUS FROM WFENGINESTATE"));
    }

    @Test
    public void runningProcessesListARunWhoseProcessRecordIsMissing() throws Exception
    {
        EbiContext ctx = EboFactory.createEbiContext();
        String run = startOrderApproval(ctx);
        try (java.sql.Connection c = WorkflowFixture.ds.getConnection();
             java.sql.PreparedStatement s = c.prepareStatement("DELETE FROM WFPROCESS WHERE RUN = ?")) {
            s.setString(1, run);
            s.executeUpdate();
        }
        org.w3c.dom.NodeList l = com.syrorio.wf.client.EboFactory.getEngineAdminDelegate().getRunningProcesses()
            .getDocumentElement().getElementsByTagName("process");
        boolean listed = false;
        for (int i = 0; i < l.getLength(); i++)
            listed |= run.equals(((org.w3c.dom.Element)l.item(i)).getAttribute("run"));
        assertTrue(listed);
        engine.terminateProcess("OrderApproval", run, ctx);
    }

    @Test
    public void prettyPrintedWorkLoadsAndItsPropertyKeepsADocumentPropertyOfTheSameName() throws Exception
    {
        EboWorkitem wi = new EboWorkitem(com.syrorio.fw.util.EboXmlHelper.getDocumentFromString(
            "<work id='w1'>\n  <documents>\n    <document name='order' key='k1'><properties>"
            + "<property name='total' value='5' type='string' immutable='false'/></properties></document>\n"
            + "  </documents>\n  <properties/>\n</work>"));
        wi.setProperty(new EboProperty("total", "7", "string", false));
        assertEquals("7", wi.getProperty("total").getPropertyValue());
        assertEquals("5", wi.getDocumentProperty("order", "total").getPropertyValue());
    }

    @Test
    public void flowDocumentPropertyRemovalRemovesTheDocumentPropertyAndKeepsThePropertyOfThatName() throws Exception
    {
        EboWorkitem wi = new EboWorkitem(com.syrorio.fw.util.EboXmlHelper.getDocumentFromString(
            "<work id='w1'><documents><document name='order' key='k1'><properties>"
            + "<property name='total' value='5' type='string' immutable='false'/></properties></document>"
            + "</documents><properties><property name='total' value='7' type='string' immutable='false'/></properties></work>"));
        EbiContext ctx = EboFactory.createEbiContext();
        ctx.setWorkitem(wi);
        EboScopedPathFlow flow = new EboScopedPathFlow();
        flow.setScopedPath("Flow/documentproperty/order/total");
        flow.removeValue((com.syrorio.fw.api.EbiContext) ctx);
        assertFalse(wi.hasDocumentProperty("order", "total"));
        assertEquals("7", wi.getProperty("total").getPropertyValue());
    }

    @Test
    public void stringIsEmptyHoldsForAMissingValueAndAnUnknownOperatorIsIllFormed() throws Exception
    {
        EbiContext ctx = EboFactory.createEbiContext();
        ctx.setWorkitem(new EboWorkitem());
        EboExpressionEvaluator ev = new EboExpressionEvaluator();
        ev.evaluate(expression("is empty"), ctx, null);
        assertTrue(ev.getEvaluation());
        ev.evaluate(expression("is blank"), ctx, null);
        assertFalse(ev.getEvaluation());
    }

    @Test
    public void processListsItsUserAndXflowActivitiesByTheirType() throws Exception
    {
        EboProcess process = new EboProcess("DefaultEngine", "r1", com.syrorio.fw.util.EboXmlHelper.getDocumentFromString(
            "<process id='p1' name='Typed'><activities>"
            + "<activity id='approve' name='Approve' type='User' rtclass='com.syrorio.wf.activity.EboUserActivity'/>"
            + "<activity id='page' name='Page' type='XFlow' rtclass='com.syrorio.wf.activity.EboPortletNode'/>"
            + "<activity id='merge' name='Merge' type='SynchronizeMerge' rtclass='com.syrorio.wf.activity.EboSynchronizeMerge'/>"
            + "</activities><links/></process>"));
        java.util.Iterator users = process.getUserActivities();
        assertEquals("approve", ((EbiComponent) users.next()).getId());
        assertFalse(users.hasNext());
        java.util.Iterator pages = process.getXflowActivities();
        assertEquals("page", ((EbiComponent) pages.next()).getId());
        assertFalse(pages.hasNext());
    }

    @Test
    public void componentWithoutPropertiesHasNoProperty() throws Exception
    {
        EboComponent c = new EboComponent();
        c.setDefinition(com.syrorio.fw.util.EboXmlHelper.getDocumentFromString(
            "<activity id='approve' name='Approve' type='User'/>").getDocumentElement());
        assertNull(c.getProperty("WebServiceURI"));
        assertFalse(c.getPropertyNames().hasNext());
        assertFalse(c.getProperties().hasNext());
    }

    private static org.w3c.dom.Element expression(String operator) throws Exception
    {
        return com.syrorio.fw.util.EboXmlHelper.getDocumentFromString("<expression scope='Flow/property/missing' type='string' operator='"
            + operator + "' value=''/>").getDocumentElement();
    }

    /** Starts an OrderApproval run and returns it: the running run that was not there before. */
    private static String startOrderApproval(EbiContext ctx) throws Exception
    {
        String known = query("SELECT GROUP_CONCAT(RUN) FROM WFPROCESSSTATE WHERE PROCESS = 'OrderApproval'");
        assertEquals(0, engine.startProcessByName("OrderApproval", ctx));
        String run = WorkflowFixture.query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS = 'OrderApproval' AND STATUS = 'running'"
            + " AND NOT FIND_IN_SET(RUN, ?)", known == null ? "" : known);
        assertNotNull(run);
        return run;
    }

    private static String query(String sql) throws Exception
    {
        return WorkflowFixture.query(sql);
    }
}

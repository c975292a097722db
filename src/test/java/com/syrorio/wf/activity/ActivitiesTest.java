package com.syrorio.wf.activity;

import static org.junit.Assert.*;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.core.EboProperty;
import com.syrorio.wf.factory.EboFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The shipped OrderRouting process, started with an incoming order document: start, a Java activity (a user class implementing
 * EbiJavaActivity), an AND split into an XSL activity and a direct branch, a synchronize-merge,
 * an XOR choice on the priced total, a portlet activity and the finish; and OR links out of a
 * start activity.
 */
public class ActivitiesTest
{
    @BeforeClass
    public static void boot() throws Exception
    {
        WorkflowFixture.boot();
    }

    static String start(int qty, int price) throws Exception
    {
        EbiContext ctx = EboFactory.createEbiContext();
        // a workflow context: its ResourceSet paths (the XSL) resolve in the workflow's resource set
        ctx.setValue("com.novell.afw.ContextName", "Workflow");
        String known = WorkflowFixture.query("SELECT GROUP_CONCAT(DISTINCT RUN) FROM WFAUDIT WHERE PROCESS = 'OrderRouting'");
        // the order travels as the work item's incoming document
        Document order = EboXmlHelper.getDocumentFromString(
            "<order id='A-100'><line item='paper' qty='3'/><line item='ink' qty='2'/></order>");
        assertEquals(0, WorkflowFixture.engine.startProcessByName("OrderRouting", "order", order, ctx, new EbiProperty[] {
            new EboProperty("qty", String.valueOf(qty), "string", false),
            new EboProperty("price", String.valueOf(price), "string", false) }));
        // the new run, whether it still runs or has finished already
        return WorkflowFixture.query("SELECT RUN FROM WFAUDIT WHERE PROCESS = 'OrderRouting' AND NOT FIND_IN_SET(RUN, ?) LIMIT 1",
            known == null ? "" : known);
    }

    static List<String> trail(String run) throws Exception
    {
        NodeList audit = EboFactory.getAuditManager().getAuditInfo("OrderRouting", run, null, null, null)
            .getDocumentElement().getElementsByTagName("audit");
        List<String> l = new ArrayList<>();
        for (int i = 0; i < audit.getLength(); i++) l.add(((Element)audit.item(i)).getAttribute("activity"));
        return l;
    }

    @Test
    public void largeOrderIsPricedSummarizedMergedAndSentToTheReviewPortlet() throws Exception
    {
        String run = start(3, 50);
        assertEquals(List.of("start", "price", "summary", "merge"), trail(run));
        // the XSL activity's output document, as the audit of the merge records the work item
        Element merge = (Element)EboFactory.getAuditManager().getAuditInfo("OrderRouting", run, "merge", null, null)
            .getDocumentElement().getElementsByTagName("summary").item(0);
        assertEquals("5", merge.getAttribute("items"));
        assertEquals("A-100", merge.getAttribute("order"));

        Element item = null;
        for (int i = 0; i < 100 && item == null; i++) {
            NodeList l = EboFactory.getQueueManager().getWorklist("jdoe").getDocumentElement().getElementsByTagName("workitem");
            for (int j = 0; j < l.getLength(); j++)
                if (run.equals(((Element)l.item(j)).getAttribute("run"))) item = (Element)l.item(j);
            if (item == null) Thread.sleep(50);
        }
        assertNotNull("no review work item", item);
        assertEquals("Review", item.getAttribute("activity"));
        // the portlet activity's work address is its portlet
        assertEquals("/portal/portlet/OrderReview", ((Element)item.getElementsByTagName("client").item(0)).getAttribute("uri"));
        assertEquals("running", WorkflowFixture.query("SELECT STATUS FROM WFPROCESSSTATE WHERE RUN = ?", run));
    }

    @Test
    public void smallOrderGoesFromTheMergeStraightToTheFinish() throws Exception
    {
        String run = start(1, 50);
        assertEquals(List.of("start", "price", "summary", "merge"), trail(run));
        // a finished run leaves the running processes for the finished ones
        assertEquals(run, WorkflowFixture.query("SELECT RUN FROM WFFINISHEDPROCESS WHERE RUN = ?", run));
        assertNull(WorkflowFixture.query("SELECT STATUS FROM WFPROCESSSTATE WHERE RUN = ?", run));
        // the merge's split records and running count are gone
        assertEquals("0", WorkflowFixture.query("SELECT COUNT(*) FROM WFSYNCMERGESTATE WHERE RUN = ?", run));
    }

    @Test
    public void everyOrLinkWhoseExpressionHoldsIsFollowed() throws Exception
    {
        // a process with three OR links out of its start, deployed into the engine's resource set
        String link = "<link id='%s' name='%1$s' type='Link' rtclass='com.syrorio.wf.link.EboORLink'><target activity='%s'/>"
            + "<expressions><expression scope='Flow/property/qty' type='integer' operator='gt' value='%s'/></expressions></link>";
        String user = "<activity id='%s' name='%1$s' type='User' rtclass='com.syrorio.wf.activity.EboUserActivity'>"
            + "<addressees><addressee type='user' value='String/%s'/></addressees><route type='in' id='%1$s'/></activity>";
        com.syrorio.fw.resource.EboResource.getLoaded("WorkflowService").setElement("workflow-process", "OrderSplit.xml",
            "<process id='OrderSplit' name='OrderSplit'><activities>"
            + "<startactivity id='start' name='Start' type='StartNode' rtclass='com.syrorio.wf.activity.EboStartActivity'>"
            + "<route type='out' id='pack'/><route type='out' id='bill'/><route type='out' id='finish'/></startactivity>"
            + String.format(user, "pack", "jdoe") + String.format(user, "bill", "jsmith")
            + "<finishactivity id='finish' name='Finish' type='FinishNode' rtclass='com.syrorio.wf.activity.EboFinishActivity'><route type='in' id='finish'/></finishactivity>"
            + "</activities><links>" + String.format(link, "pack", "pack", "0") + String.format(link, "bill", "bill", "1")
            + String.format(link, "finish", "finish", "5") + "</links></process>", System.currentTimeMillis());
        assertEquals(0, WorkflowFixture.engine.startProcessByName("OrderSplit", EboFactory.createEbiContext(),
            new EbiProperty[] { new EboProperty("qty", "3", "integer", false) }));
        String run = WorkflowFixture.query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS = 'OrderSplit'");
        // 3 is over 0 and over 1, not over 5: the run waits at both user activities
        String at = null;
        for (int i = 0; i < 100 && !"bill,pack".equals(at); i++, Thread.sleep(50))
            at = WorkflowFixture.query("SELECT GROUP_CONCAT(NAME ORDER BY NAME) FROM WFACTIVITYSTATE WHERE RUN = ?", run);
        assertEquals("bill,pack", at);
        assertEquals("0", WorkflowFixture.query("SELECT COUNT(*) FROM WFFINISHEDPROCESS WHERE RUN = ?", run));
    }
}

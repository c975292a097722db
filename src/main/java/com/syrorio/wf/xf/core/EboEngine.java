/*
 * Builds and drives page-flow processes. The startProcess and startProcessByName entry points
 * build a process, attach it to the context and pass it to the inherited start method, while
 * onRequest and onRender forward container calls to the process already held by the context.
 * createProcessByName loads a definition document by name and refuses missing or suspended
 * definitions. It then keeps merging the activities and links of each pending PageFlowNode's
 * sub-flow into that document until none are pending or a sub-flow id repeats, turns finish
 * activities into plain activities, and has newProcess build the instance through the xf factory.
 * Most failures are rethrown as engine or activity exceptions carrying a resource bundle code, but
 * errors while replacing finish nodes are only logged.
 */
package com.syrorio.wf.xf.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboEngineException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.util.EboParamRegistry;
import com.syrorio.wf.xf.api.EbiEngine;
import com.syrorio.wf.xf.persist.EboProcessDefinitionRepository;
import com.syrorio.wf.xf.resources.EboResourceBundle;
import com.syrorio.wf.xf.resources.EboResourceUtil;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Extends the base engine with XF process creation. The XPath constants all address the definition
 * layout of /process/activities and /process/links, and the string constants name the elements and
 * attributes written when sub-flows are merged into the main document.
 */
public class EboEngine extends com.syrorio.wf.base.EboEngine implements EbiEngine {
    private static final String PROCESS_LINKS_XP = "/process/links";

    private static final String PROCESS_ACTIVITIES_XP = "/process/activities";

    private static final String MODE_ACTIVITY_XP = "/process/activities/modeactivity";

    private static final String FINISH_ACTIVITY_XP = "/process/activities/finishactivity";

    /**
     * Selects the PageFlowNode activities whose completed attribute is not 'true'. includeSubFlow
     * sets completed='true' on each node it handles, which is what makes this count fall so that
     * the include loop in createProcessByName can end.
     */
    private static final String PAGEFLOW_NODE_COMPLETED_XP = "/process/activities/activity[@type='PageFlowNode'][not(@completed='true')]";

    private static final String ACTIVITY_ID_XP = "/process/activities/activity[@id='";

    private static final String MODE_ROUTES_XP = "/process/activities/modeactivity/routes";

    private static final String CLASS = "com.syrorio.wf.xf.core.EboEngine";

    private static final String ID_KEY = "id";

    private static final String COMPLETED = "completed";

    private static final String VALUE = "value";

    private static final String TYPE = "type";

    private static final String ROUTE = "route";

    private static final String IN = "in";

    private static final String OUT = "out";

    private static final String TARGET = "target";

    private static final String ACTIVITY = "activity";

    private static final String INCLUDED_ATTR = "included";

    private static final String LINK_KEY = "link";

    private static final String DT_CLASS = "dtclass";

    private static final String NAME = "name";

    /**
     * Prefix for the name of each generated link, so a link with id X is named INCLUDED-X.
     */
    private static final String INCLUDED_DASH = "INCLUDED-";

    private static final String PRECEDENCE = "precedence";

    private static final String STRING_1 = "1";

    private static final String RTCLASS = "rtclass";

    /**
     * The runtime class and the design-time class written as rtclass and dtclass on every link
     * that includeSubFlow generates.
     */
    private static final String LINK_CLASS = "com.syrorio.wf.link.EboLink";

    private static final String LINK_DT_CLASS = "com.syrorio.wf.ui.definition.EboXORLinkDefinition";

    private static final String LINK_VALUE = "Link";

    private static final String PROPERTIES = "properties";

    private static final String DESCRIPTION = "description";

    private static final String DESTINATIONS = "destinations";

    private static final String EXPRESSIONS = "expressions";

    /**
     * Cached by getLog. It stays null until the first call.
     */
    private EbiLog m_log = null;

    private String m_traceMessage = "";

    /**
     * Overwritten with formatted resource text just before each error is logged, so it only ever
     * holds the most recent message.
     */
    private String m_errorMessage = "";

    private String m_infoMessage = "";

    // implement all EbiEngine java methods

    /**
     * Start a process with given process name, workitem id and context.
     */
    public void startProcess(String processName, String pid, EbiContext context)
            throws EboEngineException {

        // use createProcess to create a usable EbiProcess object
        EbiProcess process = (EbiProcess) createProcess(
                processName, context, pid);

        // start the process with the given context
        try {
            // launch workitem
            context.setProcess(process);
            // Attaching the process first lets onRequest and onRender find it later through
            // context.getProcess().
            startProcess(process, context);
        } catch (Exception e) {
            // Any failure while starting, runtime exceptions included, is wrapped with code
            // E_PRE_005 and the process name. A failure in createProcess happens outside this try,
            // so it propagates unwrapped.
            throw new EboEngineException(e,
                    EboResourceBundle.BUNDLE_ID, "E_PRE_005",
                    new String[] { processName });
        }
    }

    /**
     * Start a process with given process name, workitem id and context.
     */
    public void startProcess(String processName, String pid,
            EbiContext context, EbiWorkitem workitem) throws EboEngineException {

        // use createProcess to create a usable EbiProcess object
        EbiProcess process = (EbiProcess) createProcess(
                processName, context, pid);

        // start the process with the given context and workitem
        try {
            context.setProcess(process);
            // Same as the three-argument form, except that the workitem is passed on to the
            // inherited start method.
            startProcess(process, context, workitem);
        } catch (Exception e) {
            throw new EboEngineException(e,
                    EboResourceBundle.BUNDLE_ID, "E_PRE_005",
                    new String[] { processName });
        }

    }

    /**
     * Start a process looked up by its name.
     */
    public void startProcessByName(String processName, String pid,
            EbiContext context) throws EboEngineException {

        // use createProcessByName to create a usable EbiProcess object
        EbiProcess process = (EbiProcess) createProcessByName(
                processName, context, pid);

        // start the process with the given context
        try {
            context.setProcess(process);
            // Unlike startProcess, the process comes from createProcessByName below, which expands
            // included flows and finish nodes before the instance is built.
            startProcess(process, context);
        } catch (Exception e) {
            throw new EboEngineException(e, EboResourceBundle.BUNDLE_ID,
                    "E_PRE_005", new String[] { processName });
        }

    }

    /**
     * Start a process looked up by its name with the given workitem.
     */
    public void startProcessByName(String processName, String pid,
            EbiContext context, EbiWorkitem workitem) throws EboEngineException {

        // use createProcessByName to create a usable EbiProcess object
        EbiProcess process = (EbiProcess) createProcessByName(
                processName, context, pid);

        // start the process with the given context and workitem
        try {
            context.setProcess(process);
            // Workitem variant of the by-name start. The context is set and errors are wrapped the
            // same way.
            startProcess(process, context, workitem);
        } catch (Exception e) {
            throw new EboEngineException(e,
                    EboResourceBundle.BUNDLE_ID, "E_PRE_005",
                    new String[] { processName });
        }

    }

    /**
     * Handle a request sent from container.
     */
    public void onRequest(EbiContext context, String containerId)
            throws EboEngineException {

        // Guarding with isTrace avoids building the trace string when tracing is off.
        if (getLog().isTrace()) {
            getLog().trace(CLASS + ".onRequest.container_id: " + containerId);
        }

        EbiProcess process = null;
        try {

            // The process is read back from the context, where one of the start methods placed it.
            process = (EbiProcess) context.getProcess();

            // throw if null process
            if (process == null) {
                // A missing process is logged with message E_PRE_006 but thrown with code
                // E_PFE_003, and both use the container id as the argument.
                m_errorMessage = EboResourceUtil.getString("E_PRE_006",
                        containerId);
                getLog().error(m_errorMessage);
                throw new EboEngineException(
                        EboResourceBundle.BUNDLE_ID, "E_PFE_003",
                        new String[] { containerId });
            }

            // The request is handled entirely by the process itself.
            process.onRequest(context);
        } catch (EboProcessException e) {
            // Process failures are reported with the process name, read again from the context,
            // instead of the container id.
            m_errorMessage = EboResourceUtil.getString("E_PRE_006",
                    context.getProcess().getName());
            getLog().error(m_errorMessage);
            throw new EboEngineException(e,
                    EboResourceBundle.BUNDLE_ID, "E_PFE_003",
                    new String[] { context.getProcess().getName() });
        }

    }

    /**
     * Render a container for process instance from container (online)
     */
    public void onRender(EbiContext context) throws EboEngineException {

        if (getLog().isTrace()) {
            getLog().trace(
                    CLASS + ".onRender.container_id: "
                            + EboParamRegistry.getValue(context, EboParamRegistry.S3_INST));
        }

        EbiProcess process = null;
        try {

            process = (EbiProcess) context.getProcess();

            // throw if null process
            if (process == null) {
                // With no process, the message argument is the S3_INST registry value for the
                // context, converted with toString. It is logged as E_PRE_007 and thrown as
                // E_PRE_004.
                m_errorMessage = EboResourceUtil.getString("E_PRE_007",
                        EboParamRegistry.getValue(context, EboParamRegistry.S3_INST).toString());
                getLog().error(m_errorMessage);
                throw new EboEngineException(
                        EboResourceBundle.BUNDLE_ID, "E_PRE_004",
                        new String[] { EboParamRegistry.getValue(context, EboParamRegistry.S3_INST).toString() });
            }

            // Rendering is handled entirely by the process.
            process.onRender(context);
        } catch (EboProcessException e) {
            m_errorMessage = EboResourceUtil.getString("E_PRE_007",
                    context.getProcess().getName());
            getLog().error(m_errorMessage);
            throw new EboEngineException(e,
                    EboResourceBundle.BUNDLE_ID, "E_PRE_004",
                    new String[] { context.getProcess().getName() });
        }
    }

    /**
     * Creates and returns a process instance according to the process
     * definition with the given name.
     */
    protected com.syrorio.wf.base.EbiProcess createProcessByName(
            String processName, EbiContext context, String pid)
            throws EboEngineException {

        EbiProcess process = null;

        if (getLog().isTrace()) {
            getLog().trace("EboEngine:createProcessByName():");
            getLog().trace("processName: " + processName);
            getLog().trace("pid: " + pid);
        }

        // A new repository object is created on each call to fetch the definition document by
        // name.
        Document document = new EboProcessDefinitionRepository()
                .getProcessDefinitionByName(processName, context);

        if (document == null) {
            m_errorMessage = EboResourceUtil.getString("E_PFE_008",
                    processName);
            getLog().error(m_errorMessage);
            throw new EboEngineException(
                    EboResourceBundle.BUNDLE_ID, "E_PFE_001",
                    new String[] { processName });
        }

        // The id attribute of the root element identifies the definition for the suspension check.
        String defId = document.getDocumentElement().getAttribute(ID_KEY);

        // A suspended definition is refused with E_PFE_002. Its message is written at trace level
        // rather than error level.
        if (isDefinitionSuspended(defId)) {

            m_errorMessage = EboResourceUtil
                    .getString("E_PFE_009", processName);
            getLog().trace(m_errorMessage);
            throw new EboEngineException(
                    EboResourceBundle.BUNDLE_ID, "E_PFE_002",
                    new String[] { processName });
        }

        // Resolve any included flows. Since any one of the included flows
        // could have more included flows in it, we need to keep trying this
        // until there are no more includes

        boolean hasIncluded = false;

        // doLoop is cleared once includeSubFlow reports a sub-flow id that was merged earlier.
        // That stops the loop even while pending PageFlowNodes remain.
        boolean doLoop = true;
        // Holds the /process ids of every sub-flow merged so far. It is shared across all passes,
        // so a repeated id is caught at any depth of nesting.
        Vector alreadyIncluded = new Vector();
        // Slot 0 holds the updated document, slot 1 a Boolean repeat flag, and slot 2 the list of
        // merged ids.
        Object getReturn[] = new Object[3]; // 0 = doc, 1 = already
        // included flag, 2 = alreadyIncluded

        while ((numberIncludedFlows(document) > 0) && (doLoop)) {
            if (getLog().isInfo()) {
                getLog().info(
                        "Number Of Included Flows: "
                                + numberIncludedFlows(document));
            }
            try {
                // Each pass handles the PageFlowNodes pending at that moment. Activities imported
                // from a sub-flow can bring new PageFlowNodes, and the next pass picks those up.
                // For example, a flow whose only PageFlowNode points to a sub-flow that holds one
                // more PageFlowNode needs two passes.
                getReturn = includeSubFlow(document, context, alreadyIncluded);
                document = (Document) getReturn[0];
                alreadyIncluded = (Vector) getReturn[2];
                // A true flag means a repeated sub-flow id was met, and no further passes are
                // made.
                if (((Boolean) getReturn[1]).booleanValue())
                    doLoop = false;
                // Set as soon as any pass completes, so that the finish nodes replaced later are
                // marked included='true'.
                hasIncluded = true;
            } catch (Exception ex) {
                if (getLog().isError()) {
                    getLog().logStackTrace(ex);
                }
                throw new EboEngineException(ex, EboResourceBundle.BUNDLE_ID,
                        "E_PFE_001", new String[] { processName });
            }

        }

        // Do a quick check to see if finish nodes are present...
        if (hasFinishNodes(document)) {
            try {
                if (getLog().isTrace()) {
                    getLog()
                            .trace(
                                    "Creating pageFlow processByName.. replace finish nodes");
                }
                // If replacement throws, the exception is logged and creation goes on with the
                // document as it stands, including any edits already made to it.
                document = replaceFinishNodes(document, context, hasIncluded);
            } catch (Exception ex) {
                if (getLog().isError()) {
                    getLog().logStackTrace(ex);
                }
            }

        }

        // create usable EbiProcess instance
        try {
            // if a new process, create a new process
            if (pid == null) {
                // A null pid asks for a new instance. Otherwise the pid is passed on to the
                // pid-taking newProcess.
                process = (EbiProcess) newProcess(document, context);
            }
            // else restore the existing instance
            else {
                process = (EbiProcess) newProcess(document, context, pid);
            }
        } catch (EboProcessException e) {
            // All three catch branches wrap the failure the same way, with E_PFE_001 and the
            // process name.
            throw new EboEngineException(e, EboResourceBundle.BUNDLE_ID,
                    "E_PFE_001", new String[] { processName });
        } catch (EboFactoryException e) {
            throw new EboEngineException(e, EboResourceBundle.BUNDLE_ID,
                    "E_PFE_001", new String[] { processName });
        } catch (Exception e) {
            throw new EboEngineException(e, EboResourceBundle.BUNDLE_ID,
                    "E_PFE_001", new String[] { processName });
        }
        if (getLog().isTrace()) {
            getLog().trace("EboEngine:createProcessByName()");

            if (process != null) {
                getLog().trace(process.toString());
            } else {
                getLog().trace("process is null");
            }
        }

        // return the process instance
        return process;
    }

    /**
     * hasFinishNodes- Method which can tell if there are any finish nodes
     * attached on the document
     */

    private boolean hasFinishNodes(Document document) {
        if (getLog().isInfo()) {
            getLog().info("com.syrorio.wf.xf.core.EboEngine.hasFinishNodes()");
        }
        // True when at least one finishactivity element is a direct child of /process/activities.
        if (findNodes(document, FINISH_ACTIVITY_XP).getLength() > 0)
            return true;
        else
            return false;
    }

    /**
     * replaceFinishNodes- This method will take a look at the doc and find the
     * finish nodes and turn them into plain activities at runtime withOUT
     * committing them back to the pageflow definition..
     */

    private Document replaceFinishNodes(Document document, EbiContext context,
            boolean hasIncluded) throws EboActivityException {

        // The single activities container, inside which the finish activities are replaced in
        // place.
        Node node = findNodes(document, PROCESS_ACTIVITIES_XP).item(0);

        // Replace each finish node with a plain activity
        NodeList nl = findNodes(document, FINISH_ACTIVITY_XP);
        if (nl.getLength() > 0) {
            for (int i = 0; i < nl.getLength(); i++) {
                Node finishAct = nl.item(i);
                // included is 'true' only when createProcessByName merged at least one sub-flow.
                Element threadMode = document.createElement(ACTIVITY);
                if (hasIncluded)
                    threadMode.setAttribute(INCLUDED_ATTR, "true");
                else
                    threadMode.setAttribute(INCLUDED_ATTR, "false");
                // Every attribute is copied, so the new element keeps the finish node's id. An
                // included attribute on the finish node itself overwrites the value set just
                // above.
                for (int j = 0; j < finishAct.getAttributes().getLength(); j++) {
                    Attr attr1 = document.createAttribute(finishAct
                            .getAttributes().item(j).getNodeName());
                    attr1.setValue(finishAct.getAttributes().item(j)
                            .getNodeValue());
                    threadMode.setAttributeNode(attr1);
                }
                // Children are deep-cloned rather than moved, because moving them would shrink the
                // live child list while it is still being indexed.
                for (int j = 0; j < finishAct.getChildNodes().getLength(); j++) {
                    threadMode.appendChild(finishAct.getChildNodes().item(j)
                            .cloneNode(true));
                }
                // The new element takes the finish node's place, so the order of activities is
                // kept.
                node.replaceChild(threadMode, finishAct);
            }
        } else {
            return document;
        }
        return document;
    }

    /**
     * numberIncludedFlows - Counts the included Flows in the document that
     * are not yet completed.
     */

    private int numberIncludedFlows(Document document) {
        if (getLog().isInfo()) {
            getLog()
                    .info(CLASS + ".numberIncludedFlows()");
        }
        // Only the count is needed, and the node list itself is discarded.
        NodeList nl = findNodes(document, PAGEFLOW_NODE_COMPLETED_XP);
        return nl.getLength();
    }

    /**
     * hasIncludedFlow - Method to check whether there are any included Flows in
     * the document..
     */
    private boolean hasIncludedFlow(Document document) {
        if (getLog().isInfo()) {
            getLog().info(CLASS + ".hasIncludedFlow()");
        }
        // True exactly when the pending count is above zero.
        return (numberIncludedFlows(document) > 0);
    }

    /**
     * includeSubFlows - This method will pull in the other document if it finds
     * an include mode.
     */

    private Object[] includeSubFlow(Document document, EbiContext context,
            Vector alreadyIncludedProcessId) throws EboActivityException {

        // Same three-slot result layout as in createProcessByName.
        Object getReturn[] = new Object[3];

        if (getLog().isInfo()) {
            getLog().info(CLASS + ".includeSubFlow()");
        }

        // Each PageFlowNode whose completed attribute is not 'true' is handled in turn, in
        // document order.
        NodeList nl = findNodes(document, PAGEFLOW_NODE_COMPLETED_XP);
        if (nl.getLength() > 0) {
            for (int i = 0; i < nl.getLength(); i++) {
                Node subFlow = nl.item(i);
                String activityId = EboXmlUtil.getAttributeValue(ID_KEY,
                        subFlow);
                // Change the subFlow so we dont run into it again its getting
                // processed now
                ((org.w3c.dom.Element) subFlow).setAttribute(COMPLETED, "true");

                // The sub-flow location is the value attribute of this activity's PageFlow
                // property, looked up through the activity id.
                String nextFlow = EboXmlUtil.getAttributeValue(VALUE, findNodes(
                        document,
                        ACTIVITY_ID_XP + activityId
                                + "']/properties/property[@name='PageFlow']")
                        .item(0));
                if (getLog().isInfo()) {
                    getLog().info(
                            "Now Including pageFlow for '" + nextFlow + "'");
                }

                // The location is parsed as a scoped path and evaluated against the context to
                // yield the sub-flow document. That document is deep-cloned, so the edits below
                // leave the returned document untouched.
                EbiScopedPath epath = getScopedPath(nextFlow);
                try {
                    Document newFlow = (Document) ((Document) epath
                            .getValue(context)).cloneNode(true);

                    if (newFlow != null) {
                        // Check to see this one has already been included
                        Node newNode = EboXmlUtilGrey.getSelectedNode(newFlow, "/process");
                        if (newNode != null) {

                            String thisOne = EboXmlUtil.getAttributeValue(
                                    ID_KEY, newNode);
                            // A repeated /process id ends the call at once with the flag set to
                            // true. Any PageFlowNodes left in this pass stay unmerged, and
                            // createProcessByName stops looping.
                            if (alreadyIncludedProcessId.contains(thisOne)) {
                                if (getLog().isInfo()) {
                                    getLog()
                                            .info(
                                                    "Already Included This Process At Some Point...TROUBLE");
                                }
                                getReturn[0] = document;
                                getReturn[1] = new Boolean(true);
                                getReturn[2] = alreadyIncludedProcessId;
                                return (getReturn);
                            }
                            // The new id is recorded before merging, so a sub-flow that includes
                            // itself, directly or through others, is caught on its next
                            // appearance.
                            alreadyIncludedProcessId.add(thisOne);
                        }
                        // Both child lists are taken before the mode activities of the sub-flow
                        // are rebuilt. DOM child lists are live, so those later replacements still
                        // appear in them when the nodes are imported.
                        NodeList newActivities = findNodes(newFlow,
                                PROCESS_ACTIVITIES_XP).item(0).getChildNodes();
                        if (getLog().isInfo()) {
                            getLog().info(
                                    "Need to include " + newActivities.getLength() + " activities");
                        }
                        NodeList newLinks = findNodes(newFlow,
                                PROCESS_LINKS_XP).item(0).getChildNodes();
                        if (getLog().isInfo()) {
                            getLog().info(
                                    "Need to include " + newLinks.getLength() + " links");
                        }
                        // One fresh id is used three times: for the new inbound route of the mode
                        // activity, for the new outbound route of the PageFlowNode, and for the
                        // link that joins them.
                        String linkId = EboUUID.generate().toString();

                        // check for a mode
                        NodeList modeActivitiesRoutes = findNodes(newFlow,
                                MODE_ROUTES_XP);

                        boolean hasModeActivities = false;

                        if (modeActivitiesRoutes.getLength() > 0) {
                            if (getLog().isInfo()) {
                                getLog().info("Found Mode Activity Routes");
                            }
                            Node modeActivitiesRoute = modeActivitiesRoutes
                                    .item(0);
                            NodeList modeActivitesInnerRoutes = findNodes(
                                    modeActivitiesRoute, "//" + ROUTE);
                            // A mode activity only counts when its routes element already holds at
                            // least one route. Otherwise no rewiring happens and the sub-flow is
                            // merged as it is.
                            if (modeActivitiesRoute != null
                                    && modeActivitesInnerRoutes.getLength() > 0) {
                                hasModeActivities = true;

                                // Now try to add an inbound node to the Mode
                                // Activity
                                Element modeInBoundRoute = newFlow
                                        .createElement(ROUTE);
                                modeInBoundRoute.setAttribute(TYPE, IN);
                                modeInBoundRoute.setAttribute(ID_KEY, linkId);
                                modeActivitiesRoute
                                        .appendChild(modeInBoundRoute);
                            }
                        }
                        if (getLog().isInfo()) {
                            getLog().info(
                                    "Has Heart Valves: " + hasModeActivities);
                        }
                        NodeList finishActivitiesRoutes = findNodes(newFlow,
                                FINISH_ACTIVITY_XP + "/routes");

                        // Finish routes are only extended when the sub-flow has a usable mode
                        // activity.
                        if (finishActivitiesRoutes.getLength() > 0
                                && hasModeActivities) {
                            // copy the outbound routes of the page flow
                            // activity onto the finish activity
                            Node finishActRoute = finishActivitiesRoutes
                                    .item(0);
                            if (finishActRoute != null) {
                                if (getLog().isInfo()) {
                                    getLog().info("Found Finish Activity");
                                }
                                // The PageFlowNode is cloned, and every route of type 'out' is
                                // copied by id onto the finish activity's routes. This happens
                                // before the node's own outbound routes are removed below. For
                                // example, out routes L1 and L2 become two new out routes with ids
                                // L1 and L2 under the finish routes.
                                Node pageFlowActivity = subFlow.cloneNode(true);
                                NodeList routes = findNodes(pageFlowActivity,
                                        "//" + ROUTE);
                                if (routes.getLength() > 0) {
                                    for (int m = 0; m < routes.getLength(); m++) {
                                        Node route = routes.item(m);
                                        if (getLog().isInfo()) {
                                            getLog()
                                                    .info(
                                                            "\nRoute Type: "
                                                                    + EboXmlUtil
                                                                            .getAttributeValue(
                                                                                    TYPE,
                                                                                    route));
                                        }
                                        if (EboXmlUtil.getAttributeValue(TYPE,
                                                route).equals(OUT)) {
                                            String linkId2 = EboXmlUtil
                                                    .getAttributeValue(ID_KEY,
                                                            route);
                                            if (getLog().isInfo()) {
                                                getLog().info(
                                                        "Transplanting outbound link '" + linkId2 + "'");
                                            }
                                            // The route is created in the sub-flow document
                                            // because it is appended there and later imported
                                            // along with the rest of that flow.
                                            Element modeOutBoundRoute = newFlow
                                                    .createElement(ROUTE);
                                            modeOutBoundRoute.setAttribute(
                                                    TYPE, OUT);
                                            modeOutBoundRoute.setAttribute(
                                                    ID_KEY, linkId2);
                                            finishActRoute
                                                    .appendChild(modeOutBoundRoute);
                                        }
                                    }
                                }
                            }

                        }
                        // Add an outbound Node so we can point to the Mode
                        // activity
                        if (hasModeActivities) {
                            if (getLog().isInfo()) {
                                getLog().info(
                                        "Looking up Activity with ID: "
                                                + activityId);
                            }
                            // The routes element of the PageFlowNode in the main document, found
                            // by its activity id.
                            Node currentActRoutes = findNodes(document,
                                    ACTIVITY_ID_XP + activityId + "']/routes")
                                    .item(0);

                            // find the outbound routes from the current
                            // activity
                            NodeList outRoutes = findNodes(document,
                                    ACTIVITY_ID_XP
                                            + activityId
                                            + "']/routes/route[@type='out']");

                            // Outbound routes are gathered into a vector first and then removed
                            // from the routes element. This leaves the PageFlowNode with only
                            // routes of other types before the new outbound route is added.
                            Vector nodesToRemove = new Vector();
                            if (outRoutes.getLength() > 0) {
                                if (getLog().isInfo()) {
                                    getLog().info(
                                            "Number of Nodes to be removed: " + outRoutes.getLength());
                                }
                                for (int k = 0; k < outRoutes.getLength(); k++) {
                                    nodesToRemove.add(outRoutes.item(k));
                                }
                                Iterator nodesIt = nodesToRemove.iterator();
                                if (getLog().isInfo()) {
                                    getLog().info(
                                            "Number of Nodes actually being removed: " + nodesToRemove.size());
                                }
                                while (nodesIt.hasNext()) {
                                    currentActRoutes
                                            .removeChild((Node) nodesIt.next());
                                }
                            }
                            // Looked up again after the removal. This is the same routes element
                            // as currentActRoutes.
                            Node currentRoutes = findNodes(document,
                                    ACTIVITY_ID_XP + activityId + "']/routes")
                                    .item(0);
                            if (currentRoutes != null) {
                                if (getLog().isInfo()) {
                                    getLog().info(
                                            "Adding NEW Outbound Node to Current PageFlow Activity");
                                }
                                Element currentOutboundNode = document
                                        .createElement(ROUTE);
                                // This out route carries linkId, so the PageFlowNode now leads
                                // only into the generated link.
                                currentOutboundNode.setAttribute(TYPE, OUT);
                                currentOutboundNode.setAttribute(ID_KEY, linkId);
                                currentRoutes.appendChild(currentOutboundNode);
                            }
                            // The links container of the main document. Without it, no link is
                            // generated.
                            Node tempLinks = findNodes(
                                    document.getDocumentElement(),
                                    PROCESS_LINKS_XP).item(0);
                            if (tempLinks != null) {
                                if (getLog().isInfo()) {
                                    getLog().info("Creating NEW Link node");
                                }
                                // The generated link gets the fixed design-time and runtime
                                // classes, precedence 1, and empty properties, description,
                                // destinations and expressions children.
                                Element tempLink = document
                                        .createElement(LINK_KEY);
                                tempLink.setAttribute(DT_CLASS,
                                        LINK_DT_CLASS);
                                tempLink.setAttribute(ID_KEY, linkId);
                                tempLink.setAttribute(NAME, INCLUDED_DASH
                                        + linkId);
                                tempLink.setAttribute(
                                        PRECEDENCE, STRING_1);
                                tempLink.setAttribute(RTCLASS, LINK_CLASS);
                                tempLink
                                        .setAttribute(TYPE, LINK_VALUE);

                                Element propertiesNode = document
                                        .createElement(PROPERTIES);
                                tempLink.appendChild(propertiesNode);
                                Element descNode = document
                                        .createElement(DESCRIPTION);
                                tempLink.appendChild(descNode);
                                Element destNode = document
                                        .createElement(DESTINATIONS);
                                tempLink.appendChild(destNode);
                                Element exprNode = document
                                        .createElement(EXPRESSIONS);
                                tempLink.appendChild(exprNode);

                                // Point the link at the included flow's
                                // mode activity

                                Node heartValve = findNodes(newFlow,
                                        MODE_ACTIVITY_XP).item(0);
                                if (heartValve != null) {
                                    Element newDest = document
                                            .createElement(TARGET);
                                    newDest
                                            .setAttribute(ACTIVITY, EboXmlUtil
                                                    .getAttributeValue(ID_KEY,
                                                            heartValve));
                                    tempLink.appendChild(newDest);
                                    // Add the link node to the document
                                    tempLinks.appendChild(tempLink);
                                }
                            }

                        }
                        // Turn the mode activities into regular activities

                        Node currentActivities = findNodes(newFlow,
                                PROCESS_ACTIVITIES_XP).item(0);
                        // When hasModeActivities is set, each modeactivity is rebuilt as a plain
                        // activity with the same attributes and deep-cloned children, just as
                        // replaceFinishNodes does for finish nodes.
                        NodeList modeActivities = findNodes(newFlow,
                                MODE_ACTIVITY_XP);
                        if (modeActivities.getLength() > 0
                                && hasModeActivities) {
                            for (int k = 0; k < modeActivities.getLength(); k++) {
                                Node modeAct = modeActivities.item(k);
                                Element threadMode = newFlow
                                        .createElement(ACTIVITY);
                                for (int j = 0; j < modeAct.getAttributes()
                                        .getLength(); j++) {
                                    Attr attr1 = newFlow
                                            .createAttribute(modeAct
                                                    .getAttributes().item(j)
                                                    .getNodeName());
                                    attr1.setValue(modeAct.getAttributes()
                                            .item(j).getNodeValue());
                                    threadMode.setAttributeNode(attr1);
                                }
                                for (int j = 0; j < modeAct.getChildNodes()
                                        .getLength(); j++) {
                                    threadMode.appendChild(modeAct
                                            .getChildNodes().item(j)
                                            .cloneNode(true));
                                }
                                // The rebuilt activity takes the mode activity's place under the
                                // sub-flow's activities element.
                                currentActivities.replaceChild(threadMode,
                                        modeAct);
                            }
                        }

                        // Pull in the Activities

                        if (getLog().isInfo()) {
                            getLog().info("Including Activities...");
                        }
                        // The activities container of the main document, which receives the
                        // sub-flow activities.
                        Node curActs = findNodes(document,
                                PROCESS_ACTIVITIES_XP).item(0);
                        if (newActivities.getLength() > 0) {
                            for (int j = 0; j < newActivities.getLength(); j++) {
                                // importNode copies each child, text nodes included, into the main
                                // document. The ids are kept as they are, with no renaming.
                                curActs.appendChild(document.importNode(
                                        newActivities.item(j).cloneNode(true),
                                        true));
                            }
                        }

                        if (getLog().isInfo()) {
                            getLog().info("Including Links...");
                        }
                        // Pull in the Links node....
                        Node curLinks = findNodes(document, PROCESS_LINKS_XP).item(0);
                        if (newLinks.getLength() > 0) {
                            for (int j = 0; j < newLinks.getLength(); j++) {
                                // The sub-flow links, including any it already had, are appended
                                // after the main document's links.
                                curLinks.appendChild(document.importNode(newLinks
                                        .item(j).cloneNode(true), true));
                            }
                        }

                    }
                } catch (RuntimeException ex) {
                    // Any failure while reading or merging the sub-flow is reported as E_HPN_002,
                    // with getName() as the argument.
                    throw new EboActivityException(ex,
                            EboResourceBundle.BUNDLE_ID,
                            "E_HPN_002", new String[] { getName() });
                } catch (Exception ex) {
                    throw new EboActivityException(ex,
                            EboResourceBundle.BUNDLE_ID,
                            "E_HPN_002", new String[] { getName() });
                }
            }
        }
        // A false flag means every pending PageFlowNode in this pass was handled. The document is
        // the same object that was passed in, changed in place.
        getReturn[0] = document;
        getReturn[1] = new Boolean(false);
        getReturn[2] = alreadyIncludedProcessId;
        return (getReturn);
    }

    private NodeList findNodes(Node contextNode, String xpath) {
        // All XPath lookups go through this helper. Callers take item(0) directly, which is null
        // when nothing matches.
        return EboXmlUtilGrey.getSelectedNodes(contextNode, xpath);
    }
    
    /**
     * Construct an EbiScopedPath from the given string
     */
    private EbiScopedPath getScopedPath(String scopedPath)
            throws EboActivityException {
        EbiScopedPath v_path = null; // the scopedPath created

        try {
            // use EboFactory to create the object
            v_path = EboFactory.createScopedPath(scopedPath);
        } catch (com.syrorio.fw.exception.EboFactoryException ex) {
            throw new EboActivityException(ex,
                    EboResourceBundle.BUNDLE_ID,
                    "E_HPN_001", new String[] { getName() });
        } catch (Exception ex) {
            throw new EboActivityException(ex,
                    EboResourceBundle.BUNDLE_ID,
                    "E_HPN_001", new String[] { getName() });
        }
        // The scoped path, still to be evaluated by the caller against a context.
        return v_path;
    }

    /**
     * newProcess should call the corresponding factory method, if needed, to
     * instantiate a transient process object to hold processName and processDoc
     * based on processClass. It should be implemented in a separate EboEngine
     * class for each different type of process.
     */
    protected com.syrorio.wf.base.EbiProcess newProcess(Document processDoc,
            EbiContext context) throws EboProcessException, EboFactoryException {
        // The context is cast to the framework context type so that ProcessStartMode can be read.
        // That value goes to the factory unchanged, together with this engine's id.
        String startMode = (String) ((com.syrorio.fw.api.EbiContext) context)
                .getValue("ProcessStartMode");
        return com.syrorio.wf.xf.factory.EboFactory.createProcess(getId(), processDoc, startMode);
    }

    /**
     * newProcess should call the corresponding factory method, if needed, to
     * instantiate a transient process object to hold processName and processDoc
     * based on processClass. It should be implemented in a separate EboEngine
     * class for each different type of process.
     */
    protected com.syrorio.wf.base.EbiProcess newProcess(Document processDoc,
            EbiContext context, String pid) throws EboProcessException,
            EboFactoryException {
        String startMode = (String) ((com.syrorio.fw.api.EbiContext) context)
                .getValue("ProcessStartMode");
        // Same as the form above, but the pid is also passed to the factory's pid-taking
        // createProcess.
        return com.syrorio.wf.xf.factory.EboFactory.createProcess(getId(), pid, processDoc, startMode);
    }

    // add adapter methods to create XF only objects
    /**
     * newWorkitem should call the corresponding factory method, if needed, to
     * instantiate a transient workitem object to hold the workitem name and the
     * status
     */
    protected EbiWorkitem newWorkitem(String workitemName, EbiContext context)
            throws EboFactoryException {
        // Workitem creation is delegated entirely to the xf factory.
        return com.syrorio.wf.xf.factory.EboFactory.createWorkitem(workitemName, context);
    }

    /**
     * getLog() - Lazily obtains the ExpressFlow log
     */

    protected EbiLog getLog() {

        // The log is fetched from the xf factory on the first call and reused after that.
        if (m_log == null) {
            m_log = com.syrorio.wf.xf.factory.EboFactory.getExpressFlowLog();
        }
        return m_log;
    }
}

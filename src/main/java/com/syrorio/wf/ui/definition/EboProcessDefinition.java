/*
 * Holds a workflow process as a DOM document whose root "process" element contains activities,
 * links and access-role-map containers. It mirrors the component definitions for those elements in
 * three maps keyed by id. Constructors either build an empty skeleton or take an existing Document
 * and rebuild one definition per element. Each definition is an instance of the class named in the
 * element's dtclass attribute, loaded through a class loader tied to the current EboResource.
 * Process-wide settings are plain string attributes on the root element. Adding and removing
 * components keeps the maps and the DOM in step, and validate gathers message strings from
 * process-level checks, each activity and each link.
 */
package com.syrorio.wf.ui.definition;

import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiComponentDefinition;
import com.syrorio.wf.ui.api.EbiComponentUI;
import com.syrorio.wf.ui.api.EbiLinkDefinition;
import com.syrorio.wf.ui.api.EbiProcessDefinition;
import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;

public class EboProcessDefinition
    extends EboComponentDefinition
    implements EbiProcessDefinition
{
    public static final String PUBLIC_ID = "-//SilverStream Software, LLC//DTD Workflow Process 3.0//EN";
    public static final String SYSTEM_ID = "workflow-process_3_0.dtd";

    private static final String _DBL_SLASH_ = "//";
    private static final String _SLASH_ = "/";
    private static final String activitiesPath = "//process/activities";
    private static final String activityPath = "//process/activities/activity";
    private static final String modeActivityPath = "//process/activities/modeactivity";
    private static final String startActivityPath = "//process/activities/startactivity";
    private static final String finishActivityPath = "//process/activities/finishactivity";
    private static final String syncMergePath = "//process/activities/activity[@type='SynchronizeMerge']";
    private static final String multiLinkPath = "//process/links/link[@type='ANDLink' or @type='ORLink']";
    private static final String linksPath = "//process/links";
    private static final String linkPath = "//process/links/link";
    private static final String rolesPath = "//process/access-role-map";
    private static final String rolePath = "//process/access-role-map/role-name";

    private static final String UNNAMED = "Unnamed";
    private static final String SHOWLABELS = "showlabels";

    /**
     * Separates role names both in the string setRoles accepts and in the string getRoles returns.
     */
    private static final String SEMI_COLON = ";";


    /**
     * The whole process lives here, and every process attribute getter and setter reads or writes
     * its root element, so a constructor must set it before any other call.
     */
    private Document document;
    /**
     * Used by createComponent to resolve the definition class of every new or rebuilt component.
     */
    private ClassLoader componentClassLoader;

    /**
     * Holds every definition by id. The activities and links maps split the same entries between
     * them, and storeComponent and the remove methods update all three together.
     */
    private Map components = new HashMap();
    private Map activities = new HashMap();
    private Map links = new HashMap();

    /**
     * Set only by the constructors; it picks between the xflow form, which expects a "view"
     * modeactivity, and the standard form, which has a start, a single finish and merge checks.
     */
    private boolean m_xflow = false;


    /**
     * Builds an empty process with default root attributes and three empty containers. Any
     * exception is printed and swallowed, which leaves document null, so the calling constructor
     * then fails with a NullPointerException at document.getDocumentElement().
     */
    private void createProcess()
    {
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            DOMImplementation domImpl = db.getDOMImplementation();

            // create the root
            document = domImpl.createDocument(null, "process", null);
            Element documentElement = document.getDocumentElement();

            // Audit defaults depend on the form: xflow processes start with auditstatus "false"
            // and standard ones with "true".
            if (m_xflow)
            {
                documentElement.setAttribute("xflow", "true");
                documentElement.setAttribute("auditstatus",
                                                 "false");
            }
            else
            {
                documentElement.setAttribute("xflow", "false");
                documentElement.setAttribute("auditstatus",
                                                 "true");
            }

            documentElement.setAttribute("name", UNNAMED);
            documentElement.setAttribute("smartlinkstatus", "true");
            documentElement.setAttribute("recurse_exceptions", "true");

            // These are the containers that removeActivityNode, removeLinkNode, setRoles and
            // getRoles later find through the //process/... paths.
            documentElement.appendChild(document.createElement("activities"));
            documentElement.appendChild(document.createElement("links"));
            documentElement.appendChild(document.createElement("access-role-map"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Starts from this class's own loader. When a current EboResource exists, that loader is
     * replaced by the one EboResourceClassLoader returns for the resource's name, with this
     * class's loader passed in as well.
     */
    private void createComponentClassLoader()
    {
        ClassLoader classLoader = getClass().getClassLoader();

        EboResource currentResource = EboResource.getCurrent();
        if (currentResource != null)
            classLoader = EboResourceClassLoader.getClassLoader(currentResource.getName(), classLoader);
        componentClassLoader = classLoader;

        return;
    }


    public ClassLoader getComponentClassLoader()
    {
        return componentClassLoader;
    }


    public Document getProcessDocument()
    {
        return document;
    }


    /**
     * HashMap.values() is a live view, so later adds and removes show through it. Removing an
     * entry through the view would leave the DOM and the other two maps untouched.
     */
    public Collection getComponents()
    {
        return components.values();
    }

    public void setWorkName(String workName)
    {
        document.getDocumentElement().setAttribute("workname", workName);
        return;
    }


    /**
     * The DOM returns "" when the attribute was never set, so this gives an empty string rather
     * than null for a new process.
     */
    public String getWorkName()
    {
        return document.getDocumentElement().getAttribute("workname");
    }


    public void setNote(String note)
    {
        document.getDocumentElement().setAttribute("note", note);
        return;
    }


    public String getNote()
    {
        return document.getDocumentElement().getAttribute("note");
    }

    /**
     * Stores the flag as the literal text "true" or "false", which isTemplate compares against.
     */
    public void setTemplate(boolean b)
    {
        String strTemplate = "false";
        if(b)
            strTemplate = "true";

         document.getDocumentElement().setAttribute("template", strTemplate);
        return;
    }


    /**
     * An attribute the helper reports as empty is normalised to "", so isTemplate can always call
     * equals on the result.
     */
    public String getTemplate()
    {
        String str = document.getDocumentElement().getAttribute("template");
        if (EboStringMisc.isEmpty(str))
        {
            str = "";
        }

        return str;
    }

    public boolean isTemplate()
    {
        return (getTemplate().equals("true"));
    }

    /**
     * Reads recurse_exceptions. createProcess sets it to "true", so a new process reports
     * isRecursiveOff() as true.
     */
    private String getRecursiveOff()
    {
        return document.getDocumentElement().getAttribute("recurse_exceptions");
    }

    /**
     * Maps true to "true" on the recurse_exceptions attribute, the same value isRecursiveOff tests
     * for.
     */
    public void setRecursiveOff(boolean b)
    {
        String strRecursive = "false";
        if (b)
            strRecursive = "true";

        document.getDocumentElement().setAttribute("recurse_exceptions", strRecursive);

        return;
    }

    /**
     * On a loaded document that lacks the attribute, getAttribute yields "" and this returns
     * false.
     */
    public boolean isRecursiveOff()
    {
        return (getRecursiveOff().equals("true"));
    }


    /**
     * The showlabels attribute is not written by createProcess, so isShowPrecedenceLabels stays
     * false until this is called.
     */
    public void setShowPrecedenceLabels(boolean showPrecedenceLabels)
    {
        String showLabels = "false";
        if (showPrecedenceLabels)
            showLabels = "true";

        document.getDocumentElement().setAttribute(SHOWLABELS, showLabels);
    }


    public String getShowPrecedenceLabels()
    {
        String showpl = document.getDocumentElement().getAttribute(SHOWLABELS);
        if (EboStringMisc.isEmpty(showpl))
            showpl = "";
        return showpl;
    }


    public boolean isShowPrecedenceLabels()
    {
        return getShowPrecedenceLabels().equals("true");
    }


    /**
     * Replaces the whole role list. The input is split by tokenizeRoles and one role-name element
     * is written per token, in order. For example "a;b" yields two role-name elements holding "a"
     * and "b", while null or empty input just clears the map. A loaded document without
     * access-role-map, or a failed XPath call, leaves rolemapElement null and the clearing step
     * then throws NullPointerException.
     */
    public void setRoles(String valueRoles)
    {
        Element rolemapElement = null;

        List stringTokenizer = tokenizeRoles(valueRoles);

        try
        {
            rolemapElement = (Element)XPathAPI.selectSingleNode(document, rolesPath);
        }
        catch (TransformerException te)
        {
            te.printStackTrace();
        }

        //clear all roles first
        NodeList children = rolemapElement.getChildNodes();
        // getChildNodes is live, so each removal shrinks the list and item(0) is always the next
        // remaining child. Text and whitespace children are removed too.
        while (children.getLength() > 0)
        {
            Node remNode = children.item(0);
            remNode.getParentNode().removeChild(remNode);
        }

        Iterator stringTokens = stringTokenizer.iterator();
        while (stringTokens.hasNext())
        {
            String nextToken = (String)stringTokens.next();
            Element roleNameElement = document.createElement("role-name");
            Text textElement = document.createTextNode(nextToken);
            roleNameElement.appendChild(textElement);
            rolemapElement.appendChild(roleNameElement);
        }
    }


    /**
     * Joins the text of each role-name element's first child with ';' and then drops the trailing
     * separator. For example, role names "a" and "b" give "a;b", and no role names give "".
     * Because tokenizeRoles strips outer separators, setRoles(";a;b;") reads back as "a;b". A
     * role-name element with no child node makes the Text cast fail with a NullPointerException.
     */
    public String getRoles()
    {
        StringBuffer roles = new StringBuffer();
        NodeIterator nodes = null;
        try
        {
            nodes = XPathAPI.selectNodeIterator(document, rolePath);
        }
        catch (TransformerException te)
        {
            te.printStackTrace();
        }
        Element roleElement;
        for (;;)
        {
            roleElement = (Element)nodes.nextNode();
            if (roleElement == null)
                break;

            roles.append(((Text)roleElement.getFirstChild()).getData());
            roles.append(SEMI_COLON);
        }

        // Every name appended a ';', so the last character is always a separator whenever the
        // buffer is non-empty.
        if (roles.length() > 0)
            roles.deleteCharAt(roles.length()-1);

        return roles.toString();
    }


    public String getSmartLinkVerb()
    {
        return document.getDocumentElement().getAttribute("smartlinkverb");
    }


    public void setSmartLinkVerb(String verb)
    {
        document.getDocumentElement().setAttribute("smartlinkverb", verb);
        return;
    }


    /**
     * new Boolean(String) is true only for "true", ignoring case, so a missing attribute ("")
     * reads as false. New processes start with "true".
     */
    public boolean getSmartLinkStatus()
    {
        String nstr = document.getDocumentElement().getAttribute("smartlinkstatus");
        Boolean boo = new Boolean(nstr);
        return boo.booleanValue();
    }


    public void setSmartLinkStatus(boolean status)
    {
        String smartLinkStatus = "false";
        if (status)
        {
            smartLinkStatus = "true";
        }
        document.getDocumentElement().setAttribute("smartlinkstatus", smartLinkStatus);
    }


    /**
     * Returned as raw text with no boolean conversion. createProcess seeds it with "true" or
     * "false" depending on m_xflow.
     */
    public String getAuditStatus()
    {
        return document.getDocumentElement().getAttribute("auditstatus");
    }


    public void setAuditStatus(String status)
    {
        document.getDocumentElement().setAttribute("auditstatus", status);
        return;
    }


    public void remove()
    {
    }


    /**
     * Start, finish and mode activities are stored in this map as well. An unknown id returns
     * null.
     */
    public EbiProcessNodeDefinition getActivity(String id)
    {
        return (EbiProcessNodeDefinition)activities.get(id);
    }


    public EbiLinkDefinition getLink(String id)
    {
        return (EbiLinkDefinition)links.get(id);
    }


    /**
     * Scans every activity's outgoing link elements and returns the first whose "id" attribute
     * equals the link's id. The cost grows with activities times links. If no activity lists the
     * link, it throws a RuntimeException built from the PD_001 resource string.
     */
    public EbiProcessNodeDefinition getLinkSource(EbiLinkDefinition linkDef)
    {
        String linkId = linkDef.getId();
        Collection allActivities = activities.values();
        for (Iterator iter = allActivities.iterator(); iter.hasNext(); )
        {
            EbiProcessNodeDefinition activityDef = (EbiProcessNodeDefinition)iter.next();
            NodeList outLinks = activityDef.getLinksOut();
            if (outLinks != null)
            {
                int nOutLinks = outLinks.getLength();
                for (int i = 0; i < nOutLinks; i++)
                {
                    Element linkElement = (Element)outLinks.item(i);
                    String id = linkElement.getAttribute("id");
                    if ((id != null) && (id.equals(linkId)))
                    {
                        return activityDef;
                    }
                }
            }
        }

        throw new RuntimeException(EboResourceUtil.getString("PD_001", linkDef.getId()));
    }


    /**
     * Mirrors getLinkSource but matches incoming link elements, and it uses the same PD_001
     * message when nothing matches.
     */
    public EbiProcessNodeDefinition getLinkDestination(EbiLinkDefinition linkDef)
    {
        String linkId = linkDef.getId();
        Collection allActivities = activities.values();
        for (Iterator iter = allActivities.iterator(); iter.hasNext(); )
        {
            EbiProcessNodeDefinition activityDef = (EbiProcessNodeDefinition)iter.next();
            NodeList inLinks = activityDef.getLinksIn();
            if (inLinks != null)
            {
                int nInLinks = inLinks.getLength();
                for (int i = 0; i < nInLinks; i++)
                {
                    Element linkElement = (Element)inLinks.item(i);
                    String id = linkElement.getAttribute("id");
                    if ((id != null) && (id.equals(linkId)))
                    {
                        return activityDef;
                    }
                }
            }
        }

        throw new RuntimeException(EboResourceUtil.getString("PD_001", linkDef.getId()));
    }


    /**
     * The definition's own remove() runs first, while it is still registered, and only then is it
     * dropped from both maps and its element deleted. An unknown oid makes component null and
     * throws before anything changes. If no matching element is found, removeActivityNode throws
     * after the maps have already been updated.
     */
    public void removeActivity(String oid)
    {
        EbiProcessNodeDefinition component = (EbiProcessNodeDefinition)activities.get(oid);

        component.remove();
        activities.remove(oid);
        components.remove(oid);
        removeActivityNode(oid);
    }


    /**
     * Follows the same order as removeActivity, but against the links map and the link element.
     */
    public void removeLink(String oid)
    {
        EbiLinkDefinition component = (EbiLinkDefinition)links.get(oid);

        component.remove();
        links.remove(oid);
        components.remove(oid);
        removeLinkNode(oid);

        return;
    }


    /**
     * When the UI has no definition yet, it creates one from ui.getDefinitionClassName() through
     * the component loader, initialises it against this document, attaches it to the UI and
     * registers it. If creation fails, the error is printed and null is returned. If
     * initializeAsNew fails, an unregistered instance is returned. An existing definition is
     * returned as is for a new process; otherwise it is reinitialised against this document and
     * re-registered under its id.
     */
    public EbiComponentDefinition addComponent(EbiComponentUI ui, boolean isNewProcess)
    {
        EbiComponentDefinition componentDefinition = ui.getComponent();

        if (componentDefinition == null)
        {
            String definitionClassName = ui.getDefinitionClassName();
            try
            {
                componentDefinition = createComponent(definitionClassName);
                componentDefinition.initializeAsNew(document);
                ui.setComponent(componentDefinition);
                storeComponent(componentDefinition);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            if (!isNewProcess)
            {
                componentDefinition.reinitialize(document);
                storeComponent(componentDefinition);
            }
        }

        return componentDefinition;
    }


    /**
     * Class.forName runs static initialisers (true) and resolves through the component loader.
     * newInstance needs an accessible no-argument constructor, and a class that is not an
     * EbiComponentDefinition fails the cast with ClassCastException. All exceptions propagate to
     * the caller.
     */
    private EbiComponentDefinition createComponent(String definitionClassName)
        throws Exception
    {
        EbiComponentDefinition componentDefinition =
                                 (EbiComponentDefinition)Class.forName(definitionClassName,
                                                                       true,
                                                                       getComponentClassLoader()).newInstance();
        return componentDefinition;
    }


    /**
     * Anything implementing EbiLinkDefinition goes to links and everything else to activities.
     * Storing under an existing id replaces the earlier entry in both maps.
     */
    private void storeComponent(EbiComponentDefinition componentDefinition)
    {
        components.put(componentDefinition.getId(), componentDefinition);
        if (componentDefinition instanceof EbiLinkDefinition)
            links.put(componentDefinition.getId(), componentDefinition);
        else
            activities.put(componentDefinition.getId(), componentDefinition);
        return;
    }


    /**
     * Never returns defaultName without a suffix. It tries "name 1", "name 2" and so on, including
     * link destination names in the check, and returns the first free one. For example, if "Task
     * 1" and "Task 2" exist, it returns "Task 3".
     */
    public String getUniqueName(String defaultName)
    {
        for (int i = 1; ; i++)
        {
            String nextName = defaultName + " " + i;
            EbiComponentDefinition def = findComponentByName(nextName, true);
            if (def == null)
                return nextName;
        }
    }


    /**
     * For each component it checks its own name and then, if searchDestinations is set, the names
     * of a link's destinations. It returns the first hit in HashMap iteration order, which is
     * unspecified, so with duplicate names the result can vary. A component with a null name
     * throws NullPointerException.
     */
    public EbiComponentDefinition findComponentByName(String name, boolean searchDestinations)
    {
        Collection componentDefs = components.values();
        for (Iterator iter = componentDefs.iterator(); iter.hasNext(); )
        {
            EbiComponentDefinition componentDef = (EbiComponentDefinition)iter.next();
            String nextName = componentDef.getName();
            if (nextName.equals(name))
                return componentDef;

            if (!searchDestinations)
                continue;

            if (componentDef instanceof EbiLinkDefinition)
            {
                EbiLinkDefinition linkDef = (EbiLinkDefinition)componentDef;
                Collection destinations = linkDef.getDestinations();
                for (Iterator dIter = destinations.iterator(); dIter.hasNext(); )
                {
                    EbiComponentDefinition destDef = (EbiComponentDefinition)dIter.next();
                    nextName = destDef.getName();
                    if (nextName.equals(name))
                        return destDef;
                }
            }
        }

        return null;
    }


    /**
     * Concatenates messages in a fixed order: process checks, then activities, then links. An
     * empty array means no problems were found. The activities map is what each link receives as
     * its components argument.
     */
    public String[] validate()
    {
        ArrayList arr = new ArrayList(10);
        arr.addAll(validateProcess(m_xflow));
        arr.addAll(validateActivities(m_xflow));
        arr.addAll(validateLinks(activities, m_xflow));

        return (String[])arr.toArray(new String[arr.size()]);
    }


    /**
     * In the xflow form, a modeactivity with mode="view" must exist under any activities element;
     * note that this path starts at //activities rather than //process. In the standard form, a
     * startactivity must exist and there must be exactly one finishactivity, and both zero and
     * several finish elements add the same PD_004 message.
     */
    public ArrayList validateProcess(boolean xflow)
    {
        ArrayList arr = new ArrayList(3);

        //Cardinality checks
        if (xflow)
        {
            //a view modeactivity is required
            Node modeActivityNode = null;
            try
            {
                modeActivityNode = XPathAPI.selectSingleNode(document, "//activities/modeactivity[@mode=\"view\"]");
            }
            catch (TransformerException e)
            {
                e.printStackTrace();
            }
            if (modeActivityNode == null)
                arr.add(EboResourceUtil.getString("PD_002"));
        }
        else
        {
            //a startActivity is required
            Node startActivityNode = null;
            try
            {
                startActivityNode = XPathAPI.selectSingleNode(document, startActivityPath);
            }
            catch (TransformerException te)
            {
                te.printStackTrace();
            }
            if (startActivityNode == null)
                arr.add(EboResourceUtil.getString("PD_003"));

            NodeList finishNodes = null;
            try
            {
                finishNodes = XPathAPI.selectNodeList(document, finishActivityPath);
            }
            catch (TransformerException te)
            {
                te.printStackTrace();
            }
            // If the XPath call threw, finishNodes is still null here and this throws
            // NullPointerException.
            if (finishNodes.getLength() == 0)
                arr.add(EboResourceUtil.getString("PD_004"));

            if (finishNodes.getLength() > 1)
                arr.add(EboResourceUtil.getString("PD_004"));
        }

        // In the standard form, the SynchronizeMerge activities must match the AND/OR links one
        // for one. For example, 2 merge activities and 1 ANDLink add PD_005, while 1 and 1 pass.
        if(!xflow)
        {
            NodeList mergeNodes = null;
            NodeList multiLinks = null;
            try
            {
                mergeNodes = XPathAPI.selectNodeList(document, syncMergePath);
                multiLinks = XPathAPI.selectNodeList(document, multiLinkPath);
            }
            catch (TransformerException te)
            {
                te.printStackTrace();
            }

            int num = mergeNodes.getLength();

            if (num != multiLinks.getLength())
                arr.add(EboResourceUtil.getString("PD_005"));
        }

        return arr;
    }


    /**
     * Each activity validates itself for the given form, and their messages are appended in map
     * iteration order.
     */
    public ArrayList validateActivities(boolean xflow)
    {
        ArrayList arr = new ArrayList(10);
        Iterator vals = activities.values().iterator();
        while (vals.hasNext())
        {
            EbiProcessNodeDefinition def = (EbiProcessNodeDefinition)vals.next();
            arr.addAll(def.validate(xflow));
        }

        return arr;
    }


    /**
     * Iterates this object's links field, while the components parameter shadows the components
     * field and is passed unchanged to each link's validate.
     */
    public ArrayList validateLinks(Map components, boolean xflow)
    {
        ArrayList arr = new ArrayList(10);
        Iterator vals = links.values().iterator();
        while (vals.hasNext())
        {
            EbiLinkDefinition def = (EbiLinkDefinition)vals.next();
            arr.addAll(def.validate(components, xflow));
        }

        return arr;
    }


    //------------------------------------------------------------
    //start  private methods
    //------------------------------------------------------------


    private void newActivity(Element activity)
    {
        // Appends the given element under the activities container. If the lookup fails,
        // activitiesNode stays null and the append throws NullPointerException.
        Node activitiesNode = null;

        try
        {
            activitiesNode = (Element)XPathAPI.selectSingleNode(document, activitiesPath);
        }
        catch (TransformerException te)
        {
            te.printStackTrace();
        }

        activitiesNode.appendChild(activity);
        return;
    }


    /**
     * The id may belong to any of four element kinds, so the paths are tried in the order
     * activity, finish, mode, start, and the first match is removed. If none match, remNode is
     * null and getParentNode throws NullPointerException.
     */
    private void removeActivityNode(String oid)
    {
        Node remNode = null;
        try
        {
            //could be an activity, a finish, a mode or a start activity
            remNode = (Element)XPathAPI.selectSingleNode(document, activityPath + "[@id='" + oid + "']");
            if (remNode == null)
                remNode = (Element)XPathAPI.selectSingleNode(document, finishActivityPath + "[@id='" + oid + "']");
            if (remNode == null)
                remNode = (Element)XPathAPI.selectSingleNode(document, modeActivityPath+"[@id='" + oid + "']");
            if (remNode == null)
                remNode = (Element)XPathAPI.selectSingleNode(document, startActivityPath + "[@id='" + oid + "']");
        }
        catch (TransformerException te)
        {
            te.printStackTrace();
        }

        Node parent = remNode.getParentNode();
        parent.removeChild(remNode);
        return;
    }


    /**
     * Appends the given element under the links container, with the same null behaviour as
     * newActivity when the lookup fails.
     */
    private void newLink(Element link)
    {
        Node linksNode = null;

        try
        {
            linksNode = (Element)XPathAPI.selectSingleNode(document, linksPath);
        }
        catch (TransformerException te)
        {
            te.printStackTrace();
        }

        linksNode.appendChild(link);
        return;
    }


    /**
     * Removes the single link element with this id. If none exists, the following getParentNode
     * throws NullPointerException.
     */
    private void removeLinkNode(String oid)
    {
        Node remNode = null;

        try
        {
            remNode = (Element)XPathAPI.selectSingleNode(document, linkPath + "[@id='" + oid + "']");
        }
        catch (TransformerException te)
        {
            te.printStackTrace();
        }

        Node parent = remNode.getParentNode();
        parent.removeChild(remNode);
        return;
    }


    /**
     * Strips one leading and one trailing ';' and then splits on every remaining ';', keeping
     * empty pieces. For example ";a;;b;" becomes "a;;b" and then ["a", "", "b"]. Null or empty
     * input gives an empty list.
     */
    private List tokenizeRoles(String valueRoles)
    {
        List stringTokenizer = new Vector();

        if (!EboStringMisc.isEmpty(valueRoles))
        {
            int i = 0;
            int endPos = valueRoles.length();
            if (valueRoles.startsWith(SEMI_COLON))
                i = 1;
            if (valueRoles.endsWith(SEMI_COLON))
                endPos--;

            String roles = valueRoles.substring(i, endPos);

            int nextTokenPos = 0;
            int lastTokenPos = 0;
            boolean done = false;
            while (!done)
            {
                // Searches from just past the previous separator. When no separator is left, the
                // remainder from lastTokenPos becomes the final token, so a string without ';'
                // yields itself.
                nextTokenPos = roles.indexOf(SEMI_COLON, nextTokenPos);
                if (nextTokenPos == -1)
                {
                    done = true;
                    String nextToken = roles.substring(lastTokenPos);
                    stringTokenizer.add(nextToken);
                }
                else
                {
                    String nextToken = roles.substring(lastTokenPos, nextTokenPos);
                    stringTokenizer.add(nextToken);
                    lastTokenPos = nextTokenPos+1;
                    nextTokenPos = lastTokenPos;
                }
            }
        }

        return stringTokenizer;
    }


    /**
     * Rebuilds definitions in a fixed order: plain activities, then finish activities, then mode
     * activities (xflow) or start activities (standard), and finally links. Only one of mode or
     * start elements is loaded, according to m_xflow. rebuildComponent already registers each
     * definition, so the puts here store the same entry again under the same id. If a class cannot
     * be built, componentDef is null and getId() throws a NullPointerException that the
     * TransformerException handler does not catch.
     */
    private void populateFromDocument(Document doc)
    {
        NodeIterator nodes = null;
        Element sourceElement = null;
        EbiComponentDefinition componentDef = null;

        try
        {
            nodes = XPathAPI.selectNodeIterator(doc, activityPath);
            if (nodes != null)
            {
                for (;;)
                {
                    sourceElement = (Element)nodes.nextNode();
                    if (sourceElement == null)
                        break;

                    componentDef = rebuildComponent(sourceElement);
                    components.put(componentDef.getId(), componentDef);
                    activities.put(componentDef.getId(), componentDef);   //need to put startActivity and finishActivity in the activities map too.
                }
            }

            nodes = XPathAPI.selectNodeIterator(doc, finishActivityPath);
            if (nodes != null)
            {
                Element sourceElement1 = null;

                for (;;)
                {
                    sourceElement1 = (Element)nodes.nextNode();
                    if (sourceElement1 == null)
                    {
                        break;
                    }

                    componentDef = rebuildComponent(sourceElement1);
                    components.put(componentDef.getId(), componentDef);
                    activities.put(componentDef.getId(), componentDef);
                }
            }

            if (m_xflow)
            {
                nodes = XPathAPI.selectNodeIterator(doc, modeActivityPath);
                if (nodes != null)
                {
                    Element modeActivityElement = null;

                    for (;;)
                    {
                        modeActivityElement = (Element)nodes.nextNode();
                        if (modeActivityElement == null)
                        {
                            break;
                        }
                        componentDef = rebuildComponent(modeActivityElement);
                        components.put(componentDef.getId(), componentDef);
                        activities.put(componentDef.getId(), componentDef);
                    }
                }
            }
            else
            {
                nodes = XPathAPI.selectNodeIterator(doc, startActivityPath);
                if (nodes != null)
                {
                    Element startActivityElement = null;

                    for (;;)
                    {
                        startActivityElement = (Element)nodes.nextNode();
                        if (startActivityElement == null)
                        {
                            break;
                        }
                        componentDef = rebuildComponent(startActivityElement);
                        components.put(componentDef.getId(), componentDef);
                        activities.put(componentDef.getId(), componentDef);
                    }
                }
            }

            nodes = XPathAPI.selectNodeIterator(doc, linkPath);
            if (nodes != null)
            {
                for (;;)
                {
                    sourceElement = (Element)nodes.nextNode();
                    if (sourceElement == null)
                        break;

                    componentDef = rebuildComponent(sourceElement);
                    components.put(componentDef.getId(), componentDef);
                    links.put(componentDef.getId(), componentDef);
                }
            }
        }
        catch (TransformerException te)
        {
            te.printStackTrace();
        }

        return;
    }


    /**
     * The class name comes from the element's dtclass attribute. If the class cannot be loaded or
     * instantiated, null is returned after printing the error. If initializeFromFile fails, an
     * unregistered instance is returned.
     */
    private EbiComponentDefinition rebuildComponent(Element source)
    {
        EbiComponentDefinition componentDef = null;
        String className = source.getAttribute("dtclass");
        try
        {
            componentDef = createComponent(className);
            componentDef.initializeFromFile(source);
            storeComponent(componentDef);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return componentDef;
    }


    //------------------------------------------------------------
    //start constructors
    //------------------------------------------------------------


    public EboProcessDefinition()
    {
        //new process
        createProcess();
        // The loader is created after the skeleton exists. initializeElement receives the new root
        // so the inherited component state points at it.
        createComponentClassLoader();
        initializeElement(document.getDocumentElement());
        return;
    }

    /**
     * m_xflow must be assigned before createProcess, which reads it to choose the audit and xflow
     * attribute defaults.
     */
    public EboProcessDefinition(boolean xflow)
    {
        //new process
        m_xflow = xflow;
        createProcess();
        createComponentClassLoader();
        initializeElement(document.getDocumentElement());
        return;
    }


    /**
     * m_xflow keeps its default of false here, so startactivity elements are loaded and
     * modeactivity elements are skipped.
     */
    public EboProcessDefinition(Document doc)
    {
        //rebuild
        document = doc;
        // The loader must exist before populateFromDocument, because every rebuilt definition
        // class is resolved through it.
        createComponentClassLoader();
        populateFromDocument(document);
        // The inherited component field is pointed straight at the existing root, instead of going
        // through initializeElement as the new-process constructors do.
        component = document.getDocumentElement();
        return;
    }

    public EboProcessDefinition(Document doc, boolean xflow)
    {
        //rebuild
        m_xflow = xflow;
        document = doc;
        createComponentClassLoader();
        populateFromDocument(document);
        component = document.getDocumentElement();
        return;
    }
}

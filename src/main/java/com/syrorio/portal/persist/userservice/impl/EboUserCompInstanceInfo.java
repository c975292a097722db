package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiUserCompInstanceInfo;
import com.syrorio.portal.api.EbiUserComponentInfo;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the implementation of the user component instance information.
 */
public class EboUserCompInstanceInfo
    extends EboUsvcElement
    implements EbiUserCompInstanceInfo
{
    // The BUNDLE_ID for the error message bundle.
    private final static String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

    // Flags indicating whether debug messages should be output or not.
    private static final boolean DEBUG = false;

    /**
     * The list of user component instance parameters.
     */
    protected Hashtable m_params = new Hashtable();

    /**
     * Update the descriptor if the information is changed
     */
    protected boolean m_update;

    /**
     * Reference to the user component information that this user component instance
     * belongs to.
     */
    protected EbiUserComponentInfo m_parent;

    /**
     * Indicates the Portlet style id.
     */
    public String getStyleID ()
    {
        if (m_memento != null)
            return (String) m_memento.getProperty("style-id");
        return null;
    }

    /**
     * Indicates the Portlet state.
     */
    public String getState ()
    {
        if (m_memento != null)
            return (String) m_memento.getProperty("window-state");
        return null;
    }

    /**
     * Indicates the Portlet ID.
     */
    public String getComponentInstanceID ()
    {
        if (m_memento != null)
            return (String) m_memento.getProperty("ComponentInstanceID");
        return null;
    }

    /**
     * Retrieves the value of the named parameter.
     *
     * @param name            A <code>String</code> specifying the name of the
     *                        parameter.
     *
     * @return                A <code>String</code> representing the single value
     *                        of the parameter.
     */
    public String getParameter (String name)
    {
        return (String)(m_params.get(name));
    }

    /**
     * Retrieves the <code>Enumeration</code> of parameter names.
     *
     * @return                A <code>Enumuration</code> representing the
     *                        <code>Enumeration</code> of parameter names.
     */
    public Enumeration getParameterNames ()
    {
        return m_params.keys();
    }

    /**
     * Retrieves an array of string objects containing all of the parameter
     * values.
     *
     * @param name      The name of the parameter whose value is requested.
     *
     * @return          An array holding the value of the named parameter or
     *                  <code>null</code> if there is no such parameter.
     */
    public String[] getParameterValues (String name)
    {
        String[] result = null;
        // Only the value stored under the given name comes back. With no such parameter the
        // result is null rather than an empty array.
        String value = (String) m_params.get(name);
        if (value != null)
        {
            result = new String[] { value };
        }
        return result;
    }

    /**
     * Returns the user component information associated with this user component
     * instance.
     *
     * @return                The associated <code>EbiUserComponentInfo</code>.
     */
    public EbiUserComponentInfo getAssociateUserComponentInfo()
    {
        return m_parent;
    }

    /**
     * Returns the user component object using the XML configuration format.
     * The descriptor is rebuilt if it is missing or the information has changed.
     *
     * @return          The user component object in the XML configuration format.
     */
    public Element getUserComponentInstance ()
    {
        Element desc = null;
        if (m_memento != null)
        {
            desc = (Element) m_memento.getProperty("UserCompInstance");
            // The cached element is rebuilt when it is absent or when a setter has set m_update.
            // m_update is never cleared here, so once it is set, every later call builds a new
            // element.
            if (desc == null || m_update)
            {
                // constructDescriptor also stores the element in the memento, so the setProperty
                // below writes the same value a second time.
                desc = constructDescriptor();
                m_memento.setProperty("UserCompInstance", desc);
            }
        }
        return desc;
    }

    /**
     * Retrieves the user info descriptor string.
     *
     * @return                  The user info descriptor.
     */
    public String getUserComponentInstanceDescriptor ()
    {
        String desc = null;
        if (m_memento != null)
        {
            desc = (String) m_memento.getProperty("Descriptor");
        }
        return desc;
    }

    /**
     * Sets the portlet style id.
     * @exception com.syrorio.fw.exception.EboApplicationException if the preference descriptor is read-only.
     *
     * @param styleID            A <code>String</code> representing portlet style id.
     */
    public void setStyleID (String styleID)
    {
        if (!isReadOnly())
        {
            getMemento().setProperty("style-id", styleID);
            m_update = true;
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Specifies the portlet state.
     * @exception com.syrorio.fw.exception.EboApplicationException if the preference descriptor is read-only.
     *
     * @param state            A <code>String</code> representing new Portlet state.
     */
    public void setState (String state)
    {
        if (!isReadOnly())
        {
            getMemento().setProperty("window-state", state);
            m_update = true;
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Specifies the portlet ID.
     * @exception com.syrorio.fw.exception.EboApplicationException if the preference descriptor is read-only
     *            or the ID is already set.
     *
     * @param componentInstanceID            A <code>String</code> representing new Portlet ID.
     */
    public void setComponentInstanceID (String componentInstanceID)
    {
        // An ID can be given only once. A second call, even with the same value, throws "7"; a
        // second setUserComponentInstance does so only for an element that carries another id.
        if (isReadOnly())
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
        else if (getComponentInstanceID() != null)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "7");

        // Unlike the other setters, this one leaves m_update alone, so changing the ID does not by
        // itself force the cached descriptor to be rebuilt.
        EbiElementMemento memento  = getMemento();
        memento.setProperty("ComponentInstanceID", componentInstanceID);
    }

    /**
     * Sets the parameter associated with this user
     * component.
     * @exception com.syrorio.fw.exception.EboApplicationException if the preference descriptor is read-only.
     *
     * @param name            A <code>String</code> containing the name of the
     *                        parameter to set.
     *
     * @param value            A <code>String</code> containing the value of the
     *                        parameter.
     */
    public void setParameter (String name, String value)
    {
        if (!isReadOnly())
        {
            // Hashtable rejects a null name or value with a NullPointerException, so both must be
            // non-null.
            m_params.put(name, value);
            m_update = true;
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Remove a parameter associated with this user
     * component instance.
     * @exception com.syrorio.fw.exception.EboApplicationException if the preference descriptor is read-only.
     *
     * @param name            A <code>String</code> containing the name of the
     *                        parameter to be removed.
     */
    public void removeParameter (String name)
    {
        if (!isReadOnly())
        {
            m_params.remove(name);
            m_update = true;
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Sets the user component information associated with this user component
     * instance.
     *
     * @param ui                A <code>EbiUserComponentInfo</code> representing the
     *                        associated user component information.
     */
    public void setAssociatedUserComponentInfo (EbiUserComponentInfo ui)
    {
        if (DEBUG)
            dp("setAssociatedUserComponentInfo");

        m_parent = ui;
    }

    /**
     * Sets the user component instance.
     * @exception com.syrorio.fw.exception.EboApplicationException if the preference descriptor is read-only.
     *
     * @param instance        The <code>Element</code> representing the user
     *                        component object.
     */
    public void setUserComponentInstance (Element instance)
    {
        if (DEBUG)
            dp("setUserComponentInstance");

        if (!isReadOnly())
        {
            // The element is parsed before it is cached. If parsing throws, for example on a wrong
            // root name or a duplicate ID, the memento keeps its old element.
            m_params.clear();
            setUserCompInstanceInfo(instance);
            // The caller's element is cached as given, and m_update is left as the parse set it,
            // so the next getUserComponentInstance call may still rebuild it.
            getMemento().setProperty("UserCompInstance", instance);
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Initializes the element.
     *
     * @param memento A EbiElementMemento representing the
     *                memento for this element.
     */
    public void initialize(EbiElementMemento memento)
    {
        super.initialize(memento);

        if (DEBUG)
            dp("initialize");
    }

    /**
     * Returns the memento for this element.
     *
     * @return The memento.
     */
    public EbiElementMemento getMemento()
    {
        return super.getMemento();
    }

    /**
     * Returns a new instance of the current EboUserCompInstanceInfo with
     * its own memento cloned.
     *
     * @return The cloned object.
     */
    public Object clone()
    {
        EboUserCompInstanceInfo cloned = (EboUserCompInstanceInfo) super.clone();
        // The memento is cloned through the concrete class, so this cast fails for any memento
        // that is not an EboElementMemento.
        cloned.m_memento = (EbiElementMemento) ((EboElementMemento)m_memento).clone();

        // Hashtable.clone is shallow, but the keys and values are Strings, so the copy can be
        // changed without touching the original map.
        cloned.m_params = (Hashtable) m_params.clone();

        // The copy is made writable again, so a read-only original yields a clone that can be
        // edited.
        cloned.resetReadOnly();
        return cloned;
    }

    /**
     * Returns object in string format.
     *
     * @return                The object in string format.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("User Component Instance Info {");
        buff.append("componentInstanceID").append("=").append(getComponentInstanceID());
        buff.append(", ");
        buff.append("state").append("=").append(getState());
        buff.append(", ");
        buff.append("styleID").append("=").append(getStyleID());
        buff.append(", ");
        buff.append("isReadOnly").append("=").append(isReadOnly());

        Set set = m_params.keySet();
        if (set.size() > 0)
        {
            // With one parameter a and value 1, this part reads "params=, (name=a, value=1) ".
            buff.append(", params=");
            for (Iterator iter = set.iterator(); iter.hasNext();)
            {
                buff.append(", (name=");
                String name = (String) iter.next();
                buff.append(name);
                buff.append(", value=");
                buff.append(m_params.get(name));
                buff.append(") ");
            }
        }

        buff.append(" }");
        return buff.toString();
    }

    /**
     * Constructs the user component information XML descriptor.
     *
     * @return            The Element containing the user component information.
     *
     */
    protected Element constructDescriptor ()
    {
        if (DEBUG)
            dp("constructDescriptor");

        // m_parent must already be set through setAssociatedUserComponentInfo, otherwise this
        // throws a NullPointerException. The parent's document owns every node created here.
        Document doc = m_parent.getUserComponentDoc();
        if (doc == null)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "42");

        Element desc = doc.createElement("instance");
        // With no ID, the id attribute is written as null, and the outcome depends on the DOM
        // implementation.
        desc.setAttribute("id", getComponentInstanceID());

        String state = getState();
        if (state != null)
        {
            // desc has just been created and has no children yet, so this lookup finds nothing.
            // The remove only matters if the element were ever reused.
            NodeList nodes = desc.getElementsByTagName("window-state");
            if (nodes != null && nodes.getLength() > 0)
                desc.removeChild(nodes.item(0));
            createChildNode(doc, desc, "window-state", state);
        }

        String styleID = getStyleID();
        if (styleID != null)
        {
            NodeList nodes = desc.getElementsByTagName("style-id");
            if (nodes != null && nodes.getLength() > 0)
                desc.removeChild(nodes.item(0));
            createChildNode(doc, desc, "style-id", styleID);
        }

        // A params node is written only when parameters exist, so an empty map leaves no empty
        // params element.
        if (m_params.size() > 0)
            createParamsNode(doc, desc);

        getMemento().setProperty("UserCompInstance", desc);
        return desc;
    }

    /**
     * Creates the params descriptor.
     *
     * @param doc            The document that the params nodes will reside.
     * @param parent        The document node that the params nodes will be
     *                        attached to.
     */
    protected void createParamsNode (Document doc, Node parent)
    {
        if (DEBUG)
            dp("createParamsNode");

        Element params = doc.createElement("params");
        parent.appendChild(params);
        // Parameters are written in Hashtable iteration order, so their order in the XML is not
        // guaranteed to stay stable.
        for (Iterator iter = m_params.keySet().iterator(); iter.hasNext();)
        {
            Element param = doc.createElement("param");
            params.appendChild(param);
            String name = (String) iter.next();
            createChildNode(doc, param, "name", name);
            // The value goes into CDATA so that markup characters survive without escaping. A
            // value that contains the CDATA closing sequence makes the DOM or its serializer split
            // the section or reject it.
            createCDATANode(doc, param, "value", (String) m_params.get(name));
        }
    }

    /**
     * Creates the desriptor information.
     *
     * @param doc           The document that the descriptor nodes will reside.
     * @param parent        The document node that the descriptor nodes will
     *                      be attached to.
     * @param title         The title of the descriptor node.
     * @param content       The content of the descriptor node.
     */
    protected void createChildNode (Document doc, Node parent, String title, String content)
    {
        if (DEBUG)
            dp("createChildNode");

        Element child = doc.createElement(title);
        child.appendChild(doc.createTextNode(content));
        parent.appendChild(child);
    }

    /**
     * Creates the descriptor information that contains CDATA.
     *
     * @param doc           The document that the descriptor nodes will reside.
     * @param parent        The document node that the descriptor nodes will
     *                      be attached to.
     * @param title         The title of the descriptor node.
     * @param content       The value of the descriptor node.
     */
    private void createCDATANode (Document doc, Node parent, String title, String content)
    {
        if (DEBUG)
            dp("createCDATANode");

        Element child = doc.createElement(title);
        child.appendChild(doc.createCDATASection(content));
        parent.appendChild(child);
    }

    /**
     * Sets the values for the Preference information. The entire elaborated document is
     * processed and used to set the values in this class. The Elaborated Preference has
     * the following format:
     * <pre>
     * &lt;instance id =&quot;Preference ID&quot;&gt;
     *   &lt;window-state&gt;Portlet State&lt;/window-state&gt;
     *   &lt;style-id&gt;Style ID in a Portlet&lt;/style-id&gt;
     *   &lt;params&gt;
     *     &lt;param&gt;
     *        &lt;name&gt;Parameter Name&lt;/name&gt;
     *        &lt;value&gt;Parameter Value&lt;/value&gt;
     *     &lt;/param&gt;
     *   &lt;/params&gt;
     * &lt;/instance&gt;
     * </pre>
     *
     * @param root                  The root-element containing the
     *                                  Preference information.
     */
    protected void setUserCompInstanceInfo (Element root)
    {
        if (DEBUG)
            dp("setUserCompInstanceInfo");

        // The root name is compared without regard to case, so "INSTANCE" is accepted. Any other
        // name throws "41".
        if (!root.getNodeName().equalsIgnoreCase("instance"))
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "41");

        Node tmp = root.getAttributeNode("id");
        // This goes through the public setter, so a read-only element throws "4", and an ID other
        // than the one already set throws "7".
        if (tmp != null && !tmp.getNodeValue().equals(getComponentInstanceID()))
            setComponentInstanceID(tmp.getNodeValue());

        NodeList child = root.getChildNodes();
        if (child == null || child.getLength() == 0)
            return;

        // Text and whitespace nodes between the elements are skipped because their names do not
        // match any tag.
        for (int i = 0; i < child.getLength(); i++)
        {
            Node instanceNode = child.item(i);

            String tagName = instanceNode.getNodeName();

            // Each of these calls goes through a setter that checks read-only and sets m_update,
            // so parsing marks the descriptor as changed.
            if (tagName.equalsIgnoreCase("window-state"))
                setState(EboXmlHelper.getElementValue(instanceNode));
            else if (tagName.equalsIgnoreCase("style-id"))
                setStyleID(EboXmlHelper.getElementValue(instanceNode));
            else if (tagName.equalsIgnoreCase("params"))
                setParams(instanceNode);
        }
    }

    /**
     * Sets the parameters of the Preference.
     *
     * @param parent            The parent-element containing the parameters.
     *
     */
    protected void setParams (Node parent)
    {
        if (DEBUG)
            dp("setParams");

        NodeList child = parent.getChildNodes();
        if (child == null || child.getLength() == 0)
            return;

        for (int i = 0; i < child.getLength(); i++)
        {
            Node paramNode = child.item(i);

            if (!paramNode.getNodeName().equalsIgnoreCase("param"))
                continue;
            NodeList children = paramNode.getChildNodes();
            if (children == null || children.getLength() == 0)
                continue;

            String name = null;
            String value = null;
            for (int idx = 0; idx < children.getLength(); idx++)
            {
                Node node = children.item(idx);

                String tagName = node.getNodeName();

                // If a param holds repeated name or value tags, the last one wins.
                if (tagName.equalsIgnoreCase("name"))
                    name = EboXmlHelper.getElementValue(node);
                else if (tagName.equalsIgnoreCase("value"))
                    value = EboXmlHelper.getElementValue(node);
            }
            // A param with no name child or no value child leaves that field null, and
            // Hashtable.put then throws a NullPointerException. This path writes the map directly,
            // with no read-only check and without setting m_update.
            m_params.put(name, value);
        }
    }

    /**
     * Prints a debug message.
     * @param msg              The debug message to print.
     */
    protected void dp (String msg)
    {
        System.out.println("-----EboUserCompInstanceInfo" + msg);
    }

    /**
      * Default Constructor.
      */
    public EboUserCompInstanceInfo()
    {
        // The interface name passed here is the type key that the base element is registered
        // under.
        super("com.syrorio.portal.api.EbiUserCompInstanceInfo");
    }
}

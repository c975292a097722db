package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboConvert;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A subsystem meta object.  This class maintains
 * security meta data about a given subsystem.  It serves as a bridge between
 * the Subsystem asset and the security service subsystem<->admin<->eltype structure.
 */
public class EboSubsystemMeta implements Serializable {

        /** Subsystem security meta entity name. */
        private static final String  ENT_SUB_SEC_META = "sub-sec-admin-meta";

        /** Subsystem element property. */
        private static final String  PROP_SUBSYSTEM   = "subsystem";

        /** Administration definition entity name. */
        private static final String  ENT_SEC_ADMIN    = "admin";

        /** Administration types property. */
        private static final String  PROP_ADMINTYPE   = "admin-eltype";

        /** Administration ID property. */
        private static final String  PROP_ADMINID     = "adminid";

        /** Securable element types entity name. */
        private static final String  ENT_SEC_ELEMTYPES = "securable-eltypes";

        /** Securable element type entity name. */
        private static final String  ENT_ELEMTYPE      = "eltype";

        /** Securable element type name property. */
        private static final String  PROP_ELEMTYPE_NAME  = "eltype-name";

        /** Securable element type id property. */
        private static final String  PROP_ELEMTYPE_ID    = "eltype-id";

        /** Constant for the xml header. */
        private static final String g_xml_header = "<?xml version=\"1.0\"?>";

        /** Debug flag. */
        private static final boolean DEBUG = false;

        private String     m_name;
        private String     m_adminID;
        private String     m_adminType;
        private HashMap    m_elemTypes = new HashMap(33);
        private transient  EboRsrcBundleMgr  m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        private String     m_bdlid = EboSecurityExceptionRsrc.BUNDLE_ID;
        private String     m_bdlid2 = EboSecurityMsgRsrc.BUNDLE_ID;
        private transient  EbiLog  m_log;

       /**
        * Get the subsystem name
        *
        * @return String
        */
        public String getSubsystemName() {
            return m_name;
        }

       /**
        * Set the subsystem name
        *
        * @param name  String representing the name of the subsystem
        */
        public void setSubsystemName(String name) {
            m_name = name;
        }

        /**
        * Sets the subsystem meta data by parsing the metaxmlstring.
        *
        * @param metaxmlstring String the xml string used to parse the subsystem meta
        */
        public void setSubsystemMeta(String metaxmlstring){
            Document d = null;
            try {
                // The XML declaration is prepended here, so the caller passes only the element
                // markup without a header.
                d = EboXmlHelper.getDocumentFromString(g_xml_header+metaxmlstring);
            }
            catch(SAXException e) {
                // A parse or parser-configuration failure is reported with message "67", and an
                // I/O failure with "68". The subsystem name is passed for the message.
                throw new EboApplicationException(e, getResourceManager(), m_bdlid, "67", m_name, null);
            } catch (ParserConfigurationException e) {
                throw new EboApplicationException(e, getResourceManager(), m_bdlid, "67", m_name, null);
            } catch (IOException e) {
                throw new EboApplicationException(e, getResourceManager(), m_bdlid, "68", m_name, null);
            }
            if(getLog().isInfo())
                getLog().info(getResourceManager().buildMessage(m_bdlid2, "str81", m_name, metaxmlstring));

            // The document's root must be the sub-sec-admin-meta element; any other root is
            // ignored.
            parseSubsystemMeta(d.getDocumentElement());
        }
        /**
        * Sets the subsystem meta information from the given Node.
        * Nodes that aren't a subsystem meta node are ignored.
        *
        * @param node Node representing the subsystem meta node in the securityinfo.xml file
        */
        public void setSubsystemMeta(Node node) {
            parseSubsystemMeta(node);
        }

       /**
        * Validate an element type
        *
        * @param elementype  Check to see that an elementype is valid within the subsystem
        * @return boolean
        */
        public boolean validateElementType(String elementype) {
            if (m_elemTypes == null || m_elemTypes.size() == 0 || elementype == null)
                return false;

            // The admin type counts as valid only when at least one securable type is registered;
            // with an empty map the check above returns false before the admin type is compared.
            return m_elemTypes.containsKey(elementype) || m_adminType.equals(elementype);
        }


        /**
        * Add a securable type to the subsystem.
        * This only adds the securable type with no ID.  If an already
        * existing securable type exists no action is performed and this
        * method will return <B>false</B>.
        *
        * @param secType The name of the securable type.
        * @return boolean
        */
        public boolean addElementType(String secType) {
            return internalAddElementType(secType, -1);
        }

        /**
        * Add a securable type with an ID.
        * The id should be the ID of SecurityElementType for this element.
        *
        * @param secType The name of the securable type.
        * @param id the id of the SecurityElementType security permissions
        * for the elements.
        *
        * @return boolean True if the type was added, false if it already existed
        */
        public boolean addElementType(String secType, int id) {
            return internalAddElementType(secType, id);
        }

        protected boolean internalAddElementType(String secType, int id) {
           // if we already have an element type of secType, don't add it.  Return false to
           // signal this.
           boolean result = true;

           if(EboStringMisc.isEmpty(secType)) {
                // Null or empty names are rejected before the map lookup, so every key in the map
                // is a non-empty name.
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
           }

           // A duplicate name keeps its existing id, so adding the same type again with a
           // different id does not update it.
           if (m_elemTypes.get(secType) != null) {
              result = false;
           } else {
              m_elemTypes.put(secType, EboMisc.getInteger(id));
           }
           return result;
        }

        /**
        * Removes the given securable elemement type from the subsystem
        *
        * @param secType The String name securable elemement type to remove.
        * @return boolean True if the SecurableElementType was removed successfully, false if it wasn't found.
        */
        public boolean removeElementType(String secType) {
            // first determine if the elem type is in the subsystem's element types
            // if not, we don't have to do anything
            if (m_elemTypes.get(secType) == null)
                return false;

            // element types of the ContentMgmtService subsystem can't be removed
            if (m_name.equals("ContentMgmtService"))
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3");

            // This is reached only for types present in the map; the ContentMgmtService subsystem
            // throws before any removal.
            m_elemTypes.remove(secType);

            return true;
        }

        /**
        * Get all the element types in this subsystem.  This will always
        * include the admin element type as the last entry of the list.
        *
        * @return String[]
        */
        public String[] getElementTypes() {
            // Always put the admintype in the array!
            String admintype = getAdminType();
            Set s=null;
            if (m_elemTypes.size() > 0)
                s = m_elemTypes.keySet();

            String[] elems=null;
            if (s == null) {
                // With no securable types, the result still holds the admin type alone, even when
                // that value is null.
                elems = new String[1];
                elems[0] = admintype;
            } else {
                // One slot more than the key count. toArray fills the leading slots, and the last
                // slot is left free for the admin type. For example, 2 keys give an array of 3
                // with the admin type at index 2.
                elems = new String[s.size()+1];
                s.toArray(elems);
                elems[elems.length-1] = admintype;
            }

            return elems;
        }

       /**
        * Get the admin securable element type
        *
        * @return String
        */
        public String getAdminType() {
            return m_adminType;
        }

       /**
        * Set the admin securable element type
        *
        * @param admintype String
        */
        public void setAdminType(String admintype) {
            m_adminType = admintype;
        }


        /**
        * Validate an admin id.  Basically this method compares the
        * given id to the current admin ID of this element.  If they
        * match the method returns true.
        *
        * @param id the id to check
        * @return boolean
        */
        public boolean validateAdminID(String id) {
            // The comparison ignores case.
            return id.equalsIgnoreCase(m_adminID);
        }

        /**
        * Set the AdminID for this subsystem.  This is the ID used
        * to identify an admin user.
        *
        * @param id The admin id
        */
        public void setAdminID(String id) {
            // Null and empty IDs are rejected. parseSubsystemMeta assigns m_adminID directly, so
            // it does not pass through this check.
            if (id == null || id.length() == 0)
                throw new EboApplicationException(null, getResourceManager(),m_bdlid, "4");

            m_adminID = id;
        }

        /**
        * Get the Security Admin ID for this element type.
        *
        * @return The Security Admin ID.
        */
        public String getAdminID() {
            return m_adminID;
        }

       /**
        * Gets an XML representation of this subsystem's meta information.
        *
        * @return String A String representing the XML tree of information as described in the
        * securityinfo.xml file.
        */
        public String getSubsystemMetaXML() {
            // build a document and add all the element types
            Document d = EboXmlHelper.getNewDocument();
            getSubsystemMetaNode(d);

            // return the root node's XML string
            return EboXmlHelper.getXMLStringFromElement(d.getDocumentElement());
        }

        /**
        * Append this subsystem's meta information to the given document.
        * If the document has no root, the subsystem meta node becomes the root.
        *
        * @param doc Document document to add a subsystem node to.
        */
        public void getSubsystemMetaNode(Document doc) {
            Set s;
            String elements[];
            Node elem;

            // Nothing is written when there are no element types and no admin ID, so
            // getSubsystemMetaXML then serializes a document with no root element.
            if (m_elemTypes.size() == 0 && m_adminID == null) {
                return;
            }
            Node root = doc.getDocumentElement();
            Node subsysmeta = null;
            // The meta node is nested under an existing root, so several subsystems can be written
            // into one document.
            if (root != null) {
                subsysmeta = doc.createElement(ENT_SUB_SEC_META);

                // append the meta node below the existing root
                root.appendChild(subsysmeta);
            } else {
                // the meta node becomes the document root
                subsysmeta = doc.createElement(ENT_SUB_SEC_META);
                doc.appendChild(subsysmeta);
            }

            // Add the subsystem name property
            elem = doc.createElement(PROP_SUBSYSTEM);
            elem.appendChild(doc.createTextNode(getSubsystemName()));
            subsysmeta.appendChild(elem);

            // create the admin node
            elem = doc.createElement(ENT_SEC_ADMIN);

            // Add the admin type
            Node n = doc.createElement(PROP_ADMINTYPE);
            n.appendChild(doc.createTextNode(getAdminType()));
            elem.appendChild(n);

            // Add the admin id
            n = doc.createElement(PROP_ADMINID);
            n.appendChild(doc.createTextNode(getAdminID()));
            elem.appendChild(n);

            // add the admin node to the subsystem
            subsysmeta.appendChild(elem);

            // now add the secured element types
            if (m_elemTypes.size() == 0) {
                return;
            }
            // Now for each element meta object that makes up this collection, add an
            // element by that name.
            s = m_elemTypes.keySet();

            // turn the set into an array
            elements = new String[s.size()];

            Node eltypes = doc.createElement(ENT_SEC_ELEMTYPES);

            // append the element type sub node to the subsystem meta node
            subsysmeta.appendChild(eltypes);

            s.toArray(elements);

            int i=0;

            for (i=0; i < s.size(); i++) {
                // create the element
                elem = doc.createElement(ENT_ELEMTYPE);

                // Add the eltype name
                n = doc.createElement(PROP_ELEMTYPE_NAME);
                n.appendChild(doc.createTextNode(elements[i]));
                elem.appendChild(n);

                // Add the eltype id
                n = doc.createElement(PROP_ELEMTYPE_ID);
                // Every stored value is an Integer, because both internalAddElementType and the
                // parser store through EboMisc.getInteger. A type added without an ID is written
                // as "-1".
                n.appendChild(doc.createTextNode(((Integer)m_elemTypes.get(elements[i])).toString()));
                elem.appendChild(n);

                // append to the element types node
                eltypes.appendChild(elem);
            }
        }

        /**
        * Get the ID registered for an element type.
        *
        * @param element the element type name
        * @return int the ID, or -1 if the element type is unknown
        */
        public int getElementTypeID(String element) {
            // Unknown names return -1, the same value stored for types registered without an ID,
            // so the two cases look alike to the caller.
            Integer me = (Integer)m_elemTypes.get(element);
            if (me != null)
                return me.intValue();
            return -1;
        }

        /**
        * Clone this object.
        *
        * @return Object
        */
        public Object clone() {
            EboSubsystemMeta submeta = new EboSubsystemMeta();
            submeta.m_adminID = m_adminID;
            submeta.m_adminType = m_adminType;
            // The clone receives its own copy of the map and the subsystem name.
            submeta.m_name = m_name;
            submeta.m_elemTypes = new HashMap(m_elemTypes);

            return submeta;
        }

        /**
        * Get a string representation of this object
        *
        * @return String
        */
        public String toString() {
            return new StringBuffer("SUBSYSTEM META: ").append(getSubsystemMetaXML()).toString();
        }

        /**
        * Parse a subsystem meta node
        *
        * @param subsysmetanode Node
        */
        private void parseSubsystemMeta(Node subsysmetanode) {
            Node node;
            String ename;
            int eidi;

            Node currNode = subsysmetanode;

            // The tag names here are matched case-insensitively. Any other root node is ignored
            // and leaves this object unchanged.
            if (!(currNode.getNodeName().equalsIgnoreCase(ENT_SUB_SEC_META)))
                return;

            NodeList nodes = currNode.getChildNodes();
            if (nodes == null || nodes.getLength() == 0)
                return;

            // Entries are merged into the current state rather than replacing it, so element types
            // already present are kept.
            for (int i=0; i < nodes.getLength(); i++) {
                currNode = nodes.item(i);

                if (currNode.getNodeName().equalsIgnoreCase(PROP_SUBSYSTEM)) {
                    setSubsystemName(currNode.getFirstChild().getNodeValue());
                } else if (currNode.getNodeName().equalsIgnoreCase(ENT_SEC_ADMIN)) {
                    NodeList adminfields = currNode.getChildNodes();
                    if (adminfields == null || adminfields.getLength() == 0)
                        continue;
                    for (int ii=0; ii<adminfields.getLength(); ii++) {
                        node = adminfields.item(ii);
                        if (node.getNodeName().equalsIgnoreCase(PROP_ADMINTYPE)) {
                            m_adminType = node.getFirstChild().getNodeValue();
                        } else if (node.getNodeName().equalsIgnoreCase(PROP_ADMINID)) {
                            m_adminID = node.getFirstChild().getNodeValue();
                        }
                    }
                    if(getLog().isInfo()) {
                        getLog().info(getResourceManager().buildMessage(m_bdlid2, "str82", m_name, m_adminType));
                        getLog().info(getResourceManager().buildMessage(m_bdlid2, "str83", m_name, m_adminID));
                    }
                } else if (currNode.getNodeName().equalsIgnoreCase(ENT_SEC_ELEMTYPES)) {
                    NodeList elemtypes = currNode.getChildNodes();
                    if (elemtypes == null || elemtypes.getLength() == 0)
                        continue;
                    for (int ii=0; ii < elemtypes.getLength(); ii++) {
                        ename = null;
                        // These are reset for every eltype entry, so one entry's name or id never
                        // carries over into the next.
                        eidi = -1;
                        node = elemtypes.item(ii);
                        if (!(ENT_ELEMTYPE.equalsIgnoreCase(node.getNodeName())))
                            continue;

                        NodeList nl = node.getChildNodes();
                        if (nl == null || nl.getLength() == 0)
                            continue;

                        // now iterate again to get the values
                        for (int iii=0; iii < nl.getLength(); iii++) {
                            Node n = nl.item(iii);
                            if (PROP_ELEMTYPE_NAME.equalsIgnoreCase(n.getNodeName()))
                                ename = n.getFirstChild().getNodeValue();
                            else if (PROP_ELEMTYPE_ID.equalsIgnoreCase(n.getNodeName())) {
                                eidi = EboConvert.toInt(n.getFirstChild().getNodeValue());
                                // An id of 0 is stored as -1, the same value
                                // addElementType(String) uses for a type registered without an ID.
                                if (eidi == 0) {
                                    eidi = -1;
                                }
                            }
                        }

                        // An eltype entry with no eltype-name child is dropped. A name already in
                        // the map is overwritten with the new id, unlike internalAddElementType,
                        // which keeps the first entry.
                        if (!EboStringMisc.isEmpty(ename))
                            m_elemTypes.put(ename, EboMisc.getInteger(eidi));
                    }
                } // else if isNodeName(ENT_SEC_ELEMTYPES
            } // for thru nodes (length)
        }

        /**
        * Get the resource manager for this instance. As this is a
        * transient object it can lazy initialize the resource manager
        * if it is null.
        *
        * @return EboRsrcBundleMgr The resource bundle instance
        */
        private EboRsrcBundleMgr getResourceManager() {
            // m_rsrcMgr is transient and is null after deserialization, so it is fetched again on
            // first use.
            if (m_rsrcMgr == null) {
                m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
            }

            return m_rsrcMgr;
        }

        /**
        * Get the log for this object system.
        *
        * @return An log implementation.
        */
        private EbiLog getLog() {
                // m_log is transient as well and is created lazily for the same reason.
                if (m_log == null)
            m_log = EboLogFactory.getLog(EboLogFactory.SECURITY);

         return m_log;
        }

        /**
        * Debug print.
        *
        * @param str  the text to print
        */
        private void dp(String str) {
            System.out.println(str);
        }
        /**
        * Constructor only used for cloning
        */
        protected EboSubsystemMeta() {
            // The default name is "General" until parsing or setSubsystemName replaces it.
            this("General");
        }
        /**
        * The standard constructor
        *
        * @param subsysid String
        */
        public EboSubsystemMeta(String subsysid) {
           m_name = subsysid;
        }

        /**
        * Constructor that builds a subsystem meta object from a Node
        *
        * @param subsysid String
        * @param metanode Node
        */
        public EboSubsystemMeta(String subsysid, Node metanode) {
            this(subsysid);
            // A name found in the node's subsystem element overrides subsysid.
            parseSubsystemMeta(metanode);
        }
}

package com.syrorio.wf.xf.persist;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.persist.EboPersistenceProvider;
import com.syrorio.wf.xf.core.EbiProcessDefinitionInfo;
import com.syrorio.wf.xf.resources.EboResourceUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Repository of process definitions that filters every lookup through the role check in
 * qualifyProcess, so callers get null or an omitted entry for processes the user may not see, not
 * an error.
 */
public class EboProcessDefinitionRepository extends EboPersistenceProvider
        implements EbiProcessDefinitionRepository {
    
    private static final String META_IMPL_CLASS = "com.syrorio.pf.persist.resourceset.api.EbiProcessDefinitionInfoMeta";
    private String rolesListPath = "//process/access-role-map";
    /**
     * Built from rolesListPath, so it selects every role-name child of the access-role-map;
     * changing rolesListPath changes this path too, as long as the change is made before this
     * initializer runs.
     */
    private String roleListPath = new StringBuffer().append(rolesListPath)
                                                    .append("/")
                                                    .append("role-name")
                                                    .toString();
    
    /**
     * Get the name of the element meta implementation class
     * 
     * @return name of element meta implementation class
     */
    public String getDefElementMetaImplClass() {
        return META_IMPL_CLASS;
    }
    
    /**
      * Gets a process definition from the repository. For portal,
      * this would imply an interface to the authoring environment.
      * The <code>EbiContext</code> object holds information about the user
      * accessing the process so that we can implement some basic security
      * (role based) to qualify whether or not they can even see/start the
      * process.
      * @param processId the ID of the process definition to load
      * @param ctx the current context of the user
      * @returns the process definition document, or <code>null </code>
      *          if the process definition wasn't found.
      */
    public Document getProcessDefinition(String processId, EbiContext ctx) {
        Document defDoc = null;
        EbiProcessDefinitionInfo defInfo = null;
        try {
            EbiElementMeta meta = 
                    getElementMeta("com.syrorio.pf.core.EbiProcessDefinitionInfo");
            EbiKey key = new EboKey();
            meta.getPrimaryKeys();
            // Looks up by the "id" key value; the meta's primary keys are fetched but the result
            // is not used.
            key.setKeyValue("id", processId);
            defInfo = (EbiProcessDefinitionInfo)getPersistenceProvider().load("com.syrorio.pf.core.EbiProcessDefinitionInfo", 
                                                                       meta, 
                                                                       key);
        }
        catch (Exception e) {
            // Load failures are only printed; defInfo stays null and the method returns null, the
            // same result as a process that does not exist.
            e.printStackTrace();
        }
        
        try {
            if (defInfo != null) {
                defDoc = defInfo.getProcessDefinition();
            }
        }
        catch (IOException e) {
            System.out.println("~~~~ io exception");
            e.printStackTrace();
        }
        catch (ParserConfigurationException e) {
            System.out.println("~~~~ parser config exception");
            e.printStackTrace();
        }
        catch (SAXException e) {
            System.out.println("~~~~ sax exception");
            e.printStackTrace();
        }
        
        // A missing or unparsable definition returns null before the role check, and a failed role
        // check also returns null, so callers cannot tell not-found from not-permitted.
        if (defDoc == null) {
            return null;
        }
        else if (qualifyProcess(defDoc, ctx)) {
            return defDoc;
        }
        else {
            return null;
        }
    }
    
    /**
      * Gets a process definition from the repository. For portal,
      * this would imply an interface to the authoring environment.
      * The <code>EbiContext</code> object holds information about the user
      * accessing the process so that we can implement some basic security
      * (role based) to qualify whether or not they can even see/start the
      * process.
      * @param processName the name of the process definition to load
      * @param ctx the current context of the user
      * @returns the process definition document, or <code>null </code>
      *          if the process definition wasn't found.
      */
    public Document getProcessDefinitionByName(String processName, EbiContext ctx) {
        Document defDoc = null;
        EbiProcessDefinitionInfo defInfo = null;
        try {
            EbiElementMeta meta = 
                    getElementMeta("com.syrorio.pf.core.EbiProcessDefinitionInfo");
            EbiKey key = new EboKey();
            meta.getPrimaryKeys();
            // Same flow as getProcessDefinition, but keyed on "name".
            key.setKeyValue("name", processName);
            defInfo = (EbiProcessDefinitionInfo)getPersistenceProvider().load("com.syrorio.pf.core.EbiProcessDefinitionInfo", 
                                                                       meta, 
                                                                       key);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            if (defInfo != null) {
                defDoc = defInfo.getProcessDefinition();
            }
        }
        catch (IOException e) {
            System.out.println("~~~~ io exception");
            e.printStackTrace();
        }
        catch (ParserConfigurationException e) {
            System.out.println("~~~~ parser config exception");
            e.printStackTrace();
        }
        catch (SAXException e) {
            System.out.println("~~~~ sax exception");
            e.printStackTrace();
        }
        
        // Not-found, parse failure and access denial all end up as null here.
        if (defDoc == null) {
            return null;
        }
        else if (qualifyProcess(defDoc, ctx)) {
            return defDoc;
        }
        else {
            return null;
        }
    }
    
    /**
      * Gets all the process definitions available in the repository. For
      * portal, this would imply an interface to the authoring environment.
      * The <code>EbiContext</code> object holds information about the user
      * accessing the process so that we can implement some basic security
      * (role based) to qualify whether or not they can even see/start the
      * process.
      * @param ctx the current context of the user
      * @returns the process definition document, or an empty process list
      *          if no processes were found.
      * @throws IOException if error reading process definitions.
      * @throws SAXException if error reading process definition documents.
      * @throws ParserConfigurationException if error creating parser to read
      *         in process definition documents.
      */
    public Document getProcessDefinitions(EbiContext ctx) 
            throws IOException, SAXException, ParserConfigurationException {
        Document xmlDoc = EboXmlHelper.getNewDocument();
        Node processesElement = xmlDoc.createElement("processes");
        xmlDoc.appendChild(processesElement);
        
        Collection processDefs = getProcessDefinitionList();
        // A null list, which is what a loadAll failure gives, produces an empty processes element
        // instead of an exception.
        if (processDefs != null) {
            Iterator pdIter = processDefs.iterator();
            while (pdIter.hasNext()) {
                EbiProcessDefinitionInfo defInfo = (EbiProcessDefinitionInfo)pdIter.next();
                // Parse errors from any single definition propagate and abort the whole listing.
                Document defXmlDoc = defInfo.getProcessDefinition();
                if (qualifyProcess(defXmlDoc, ctx)) {
                    Element procXml = xmlDoc.createElement("process");
                    // Only the root element's id and name attributes are copied; a missing
                    // attribute becomes an empty string.
                    procXml.setAttribute("id", 
                                         defXmlDoc.getDocumentElement().getAttribute("id"));
                    procXml.setAttribute("name", 
                                         defXmlDoc.getDocumentElement().getAttribute("name"));
                    processesElement.appendChild(procXml);
                }
            }
        }
        
        return xmlDoc;
    }
    
    /**
     * Get the persistence provider
     * 
     * @return the persistence provider
     */
    private EbiPersistenceProvider getPersistenceProvider() {
        return getPersistenceProvider("com.syrorio.pf.core.EbiProcessDefinitionInfo");
    }
    
    /**
     * Gets a list of all the processes stored in the system
     */
    private Collection getProcessDefinitionList() {
        // Stays null when loading fails; the caller treats null as no processes.
        Collection coll = null;
        try {
            EbiElementMeta meta = 
                getElementMeta("com.syrorio.pf.core.EbiProcessDefinitionInfo");
            coll = getPersistenceProvider().loadAll("com.syrorio.pf.core.EbiProcessDefinitionInfo", 
                                                       meta);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return coll;
    }
    
    /**
      * Checks the access roles and user roles against each other to determine
      * whether or not the user can see/start the process.
      * @param xmlDoc the process definition document
      * @param ctx the context infor for the current user accessing the process
      * @field rolesListPath path to the node containing the access role map
      * @field roleListPath path to the nodes containing the individual access
      *        roles
      * @return true if the user is allowed access to the process, or false if
      *         the user doesn't have access.
      */
    private boolean qualifyProcess(Document xmlDoc, EbiContext ctx) {
        boolean qualified = false;
        NodeList accessRoles = null;
        try {
            // If the XPath fails, the error is logged but accessRoles stays null, and the
            // getLength call below then throws NullPointerException.
            accessRoles = XPathAPI.selectNodeList(xmlDoc, roleListPath);
        }
        catch (TransformerException e) {
            String msg = EboResourceUtil.getString("E_EPD_001",
                                                   "EboProcessDefinitionRepository",
                                                   xmlDoc.getDocumentElement().getAttribute("name"));
            EboFactory.getWorkflowLog().error(msg);
        }
        // if there are no access roles in the process definition, everybody has access!
        if (accessRoles.getLength() > 0) {
            try {
                EbiSecurityManager sec = 
                    com.syrorio.fw.security.client.EboFactory.getSecurityManager();
                String[] userRoles = null;
                // Sized to the raw node count, before duplicates are removed; with duplicates the
                // trailing slots stay null. For example, roles A, B, A give a length-3 array
                // holding A, B and null in set order.
                userRoles = new String[accessRoles.getLength()];
                // The set removes duplicate role names, so the same role listed twice is sent only
                // once.
                HashSet stringRoles = new HashSet();
                for (int i = 0; i < accessRoles.getLength(); i++) {
                    // with Xalan2/XPathAPI, there is a lot of stupid little things in here...
                    Element roleSelect = (Element)accessRoles.item(i);
                    // Assumes each role-name element's first child is a text node; an empty
                    // element gives null and a NullPointerException, and a comment or element
                    // there gives ClassCastException.
                    Text t = (Text)roleSelect.getFirstChild();
                    String roleString = t.getData();
                    stringRoles.add(roleString);
                }
                Iterator iter = stringRoles.iterator();
                int countUp = 0;
                while (iter.hasNext()) {
                    String rks = (String)iter.next();
                    userRoles[countUp] = rks;
                    countUp++;
                }
                // Any failure getting the security manager leaves qualified false, so the process
                // is hidden rather than shown.
                qualified = sec.isUserInRoles(ctx, userRoles);
            }
            catch (EboFactoryException e) {
                e.printStackTrace();
            }
            catch (EboUnrecoverableSystemException e) {
                e.printStackTrace();
            }
        } else {
            qualified = true;
        }
        
        return qualified;
    }
}

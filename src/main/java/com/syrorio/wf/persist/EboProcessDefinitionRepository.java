/*
 * Loads process definition XML documents from persistence and filters them by access roles. A
 * definition that lists role-name entries is returned only when the security manager reports the
 * user in those roles, and one with none is open to everyone. Lookups by id or by name return the
 * document or null, and getProcessDefinitions builds a summary document of every permitted
 * definition.
 */
package com.syrorio.wf.persist;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.core.EbiProcessDefinitionInfo;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class EboProcessDefinitionRepository extends EboPersistenceProvider  implements EbiProcessDefinitionRepository {

    /**
     * XPath to the role names that limit access to a process; qualifyProcess evaluates
     * roleListPath against each definition.
     */
    private String rolesListPath = "//process/access-role-map";
    private String roleListPath = rolesListPath + "/role-name";

    public EboProcessDefinitionRepository() {

    }

    public String getDefElementMetaImplClass() {
        return "com.syrorio.wf.persist.resourceset.api.EbiProcessDefinitionInfoMeta";
    }

    /**
     * Returns null in three cases that the caller cannot tell apart: the load fails, the document
     * cannot be parsed, or the user does not qualify.
     */
    public Document getProcessDefinition(String id, EbiContext ctx) {
        Document procdef = null;
        EbiProcessDefinitionInfo info = null;
        EbiElementMeta metaElement = null;

        try {
            metaElement = getElementMeta("com.syrorio.wf.core.EbiProcessDefinitionInfo");
            EbiKey keyObj = new EboKey();
            metaElement.getPrimaryKeys();
            keyObj.setKeyValue("id", id);
            info = (EbiProcessDefinitionInfo) getPersistenceProvider().load(
                    "com.syrorio.wf.core.EbiProcessDefinitionInfo", metaElement,
                    keyObj);
        } catch (Exception ex) {
            EboFactory.getWorkflowLog().logStackTrace(ex);
            return null;
        }

        try {
            procdef = info.getProcessDefinition();
        } catch (IOException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        } catch (ParserConfigurationException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        } catch (SAXException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }

        if (procdef == null)
            return null;

        if (qualifyProcess(procdef, ctx)) {
            return procdef;
        }
        return null;
    }

    /**
     * Same flow as getProcessDefinition, but the key is set from the name field instead of the id.
     */
    public Document getProcessDefinitionByName(String name, EbiContext ctx) {
        Document procdef = null;
        EbiProcessDefinitionInfo info = null;
        EbiElementMeta metaElement = null;

        try {
            metaElement = getElementMeta("com.syrorio.wf.core.EbiProcessDefinitionInfo");
            EbiKey keyObj = new EboKey();
            metaElement.getPrimaryKeys();
            keyObj.setKeyValue("name", name);
            info = (EbiProcessDefinitionInfo) getPersistenceProvider().load(
                    "com.syrorio.wf.core.EbiProcessDefinitionInfo", metaElement,
                    keyObj);
        } catch (Exception ex) {
            EboFactory.getWorkflowLog().logStackTrace(ex);
            return null;
        }

        try {
            procdef = info.getProcessDefinition();
        } catch (IOException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        } catch (ParserConfigurationException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        } catch (SAXException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }

        if (procdef == null)
            return null;

        if (qualifyProcess(procdef, ctx)) {
            return procdef;
        }
        return null;
    }

    /**
     * Produces a processes root holding one process element with id and name attributes for each
     * permitted definition. When the list could not be loaded, the root is returned empty. Parse
     * errors propagate to the caller here, unlike in the single lookups.
     */
    public Document getProcessDefinitions(EbiContext ctx) throws IOException,
            SAXException, ParserConfigurationException {
        Document result = EboXmlHelper.getNewDocument();
        Node processesNode = result.createElement("processes");
        result.appendChild(processesNode);

        Collection procList = this.getProcessDefinitionList();
        if (procList == null)
            return result;

        for (Iterator iter = procList.iterator(); iter.hasNext();) {
            EbiProcessDefinitionInfo procDefInfo = (EbiProcessDefinitionInfo) iter.next();
            Document procDef = procDefInfo.getProcessDefinition();
            if (this.qualifyProcess(procDef, ctx)) {
                // insert the attributes into process element
                Element processElement = result.createElement("process");
                processElement.setAttribute("id", procDef.getDocumentElement()
                        .getAttribute("id"));
                processElement.setAttribute("name", procDef
                        .getDocumentElement().getAttribute("name"));
                processesNode.appendChild(processElement);
            }
        }

        return result;
    }

    private EbiPersistenceProvider getPersistenceProvider() {
        final String k_procPolInterfaceName = "com.syrorio.wf.core.EbiProcessDefinitionInfo";
        return (getPersistenceProvider(k_procPolInterfaceName));
    }

    /**
     * Returns null when the metadata or the load fails; the error is written to the workflow log.
     */
    private Collection getProcessDefinitionList() {
        EbiElementMeta metaElement = null;
        Collection col = null;
        try {
            metaElement = getElementMeta("com.syrorio.wf.core.EbiProcessDefinitionInfo");
            col = getPersistenceProvider().loadAll(
                    "com.syrorio.wf.core.EbiProcessDefinitionInfo", metaElement);
        } catch (Exception ex) {
            EboFactory.getWorkflowLog().logStackTrace(ex);
        }
        return col;
    }

    /**
     * Collects the text of the first child of each role-name element into a set, so repeated names
     * collapse, and asks the security manager about the resulting array. For example, roles admin
     * and clerk become a two-element array in the set's iteration order.
     */
    private boolean qualifyProcess(Document procDefDoc, EbiContext ctx) {
        NodeList roles = null;
        boolean result = false;
        try {
            roles = XPathAPI.selectNodeList(procDefDoc, this.roleListPath);
        } catch (TransformerException e) {
            EboFactory
                    .getWorkflowLog()
                    .error(
                            EboResourceUtil
                                    .getString(
                                            "PDR_001",
                                            procDefDoc.getDocumentElement()
                                                    .getAttribute("name")));
        }

        if (roles.getLength() > 0) {
            try {
                EbiSecurityManager sm = com.syrorio.fw.security.client.EboFactory
                        .getSecurityManager();
                String[] roleArray = new String[roles.getLength()];
                Set roleSet = new HashSet();
                int i = 0;
                Element el = null;
                Node tmp = null;
                for (i = 0; i < roles.getLength(); i++) {
                    el = (Element) roles.item(i);
                    tmp = el.getFirstChild();
                    roleSet.add(((Text) tmp).getData());
                }

                i = 0;
                for (Iterator iter = roleSet.iterator(); iter.hasNext(); i++) {
                    roleArray[i] = (String) iter.next();
                }
                // The answer comes entirely from the security manager; factory or system errors
                // are logged and leave result false, so access is denied.
                result = sm.isUserInRoles(ctx, roleArray);
            } catch (EboFactoryException e) {
                EboFactory.getWorkflowLog().logStackTrace(e);
            } catch (EboUnrecoverableSystemException e) {
                EboFactory.getWorkflowLog().logStackTrace(e);
            }
        } else {
            // no roles restrict access to this process
            result = true;
        }
        return result;
    }

}

/*
 * Starts workflow processes and tracks which process definitions are suspended. The createProcess
 * methods load a definition document from the repository. They refuse the definition when its root
 * id attribute is in the suspended list, and otherwise build it through one of two factories,
 * chosen by whether a variant is given. The startProcess overloads create a workitem for the
 * process's work name, link it and the context to each other, optionally attach one document and
 * apply properties, then start the process. Caught factory, process and workitem failures are
 * logged rather than rethrown. id stays null until initialize runs.
 */
package com.syrorio.wf.base;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboEngineException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.persist.EboProcessDefinitionRepository;
import com.syrorio.wf.resources.EboResourceUtil;

import java.net.URL;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;

public class EboEngine implements EbiEngine {
    /**
     * Only the overload that takes a parsed Document passes this as the second argument of
     * setProperty; the URL and String overloads use the one-argument form.
     */
    protected static final String USER = "ENGINE";
    private String id;
    private String name;
    /**
     * Compared against a definition's root id attribute when creating a process; add does not
     * check for duplicates and remove drops only the first match, so a name suspended twice needs
     * two resumes.
     */
    private List suspendedProcessDefinitions = new Vector();

    /**
     * Holds the text of the latest error logged by initialize or a startProcess overload; each new
     * error overwrites it.
     */
    private String m_errorMessage = "";
    private String m_traceMessage = "";

    /**
     * initializes the engine.
     */
    protected void initialize() {
        // Nothing in this class calls initialize, so id stays null until a caller runs it; if the
        // factory cannot supply an id, the ENG_001 message is logged and id remains null.
        try {
            this.id = EboFactory.getEngineId();
        } catch (EboFactoryException e) {
            m_errorMessage = EboResourceUtil.getString("ENG_001");
            EboFactory.getWorkflowLog().error(m_errorMessage);
        }
    }

    // Interface methods

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Always reports true; the class keeps no stopped state.
     */
    public boolean isRunning() {
        return true;
    }

    /**
     * Creates a new workitem for the process and starts it; any failure is logged.
     */
    protected void startProcess(EbiProcess process, EbiContext context) throws EboEngineException {
        // The catch takes every Exception, so despite the declared EboEngineException nothing
        // escapes this overload, and callers learn of a failure only from the log.
        EbiWorkitem workitem = null;
        try {
            // The workitem type comes from the definition's work name; both links are set before
            // start, so the process receives a context that already carries its workitem.
            workitem = newWorkitem(process.getWorkName(), context);
            context.setWorkitem(workitem);
            workitem.setContext(context);
            process.start(context);
        } catch (Exception e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }
    }

    /**
     * Starts the process with the given workitem; any failure is logged.
     */
    protected void startProcess(EbiProcess process, EbiContext context, EbiWorkitem workitem) throws EboEngineException {
        // Uses a workitem the caller already holds instead of creating one; any exception is
        // caught and only logged.
        try {
            context.setWorkitem(workitem);
            workitem.setContext(context);
            process.start(context);
        } catch (Exception e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }
    }

    /**
     * Creates a new workitem with the given properties and starts the process.
     * Factory, process and workitem failures are logged.
     */
    protected void startProcess(EbiProcess process, EbiContext context, EbiProperty properties[])
            throws EboEngineException {
        EbiWorkitem workitem = null;
        try {
            workitem = newWorkitem(process.getWorkName(), context);
            context.setWorkitem(workitem);
            workitem.setContext(context);
            // properties must not be null since its length is read; an empty array starts the
            // process with no properties set, and runtime exceptions pass through uncaught here.
            for (int i = 0; i < properties.length; i++) {
                workitem.setProperty(properties[i]);
            }
            process.start(context);
        } catch (EboFactoryException | EboProcessException | EboWorkitemException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }
    }

    /**
     * If one of the document properties points at an undefined document,
     * the entire expandPrcess call fails.  In that case we should
     * probably undo the newWorkitem annd report the error.
     * Where?  We need to do something better here.
     */
    protected void startProcess(EbiProcess process, String docName, Document doc, EbiContext context,
            EbiProperty properties[]) throws EboEngineException {
        EbiWorkitem workitem = null;
        try {
            workitem = newWorkitem(process.getWorkName(), context);
            context.setWorkitem(workitem);
            workitem.setContext(context);
            // Added before the loop so that a property naming docName passes hasDocument; with
            // docName "order", a property whose document name is "order" is accepted, while one
            // naming "invoice" fails unless the workitem already held it.
            workitem.addDocument(docName, doc);
            for (int i = 0; i < properties.length; i++) {
                EbiProperty property = properties[i];
                if (property.isDocumentProperty()) {
                    String name = property.getDocumentName();
                    // When this check fails, earlier properties are already applied to the
                    // workitem and process.start is never reached.
                    if (!workitem.hasDocument(name)) {
                        m_errorMessage = EboResourceUtil.getString("ENG_002", name, property.getPropertyName());
                        EboFactory.getWorkflowLog().error(m_errorMessage);

                        // Builds a chain: W_WI022 (workitem id, missing document) causes W_WI019
                        // (document, property, workitem id), which causes E_EN003 with the engine
                        // id and process name.
                        EboWorkitemException wi022 = new EboWorkitemException(null, "W_WI022", new String[] {
                                workitem.getId(), name});
                        EboWorkitemException wi019 = new EboWorkitemException(wi022, "W_WI019", new String[] {name,
                                property.getPropertyName(), workitem.getId()});
                        // Whether this leaves the method depends on whether EboEngineException is
                        // one of the three caught types; if it is not, it propagates to the
                        // caller.
                        throw new EboEngineException(wi019, "E_EN003", new String[] {getId(), process.getName()});
                    }
                    workitem.setDocumentProperty(property);
                } else {
                    workitem.setProperty(property, USER);
                }
            }
            process.start(context);
        } catch (EboFactoryException | EboProcessException | EboWorkitemException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }
    }

    /**
     * If one of the document properties points at an undefined document,
     * the entire expandPrcess call fails.  In that case we should
     * probably undo the newWorkitem annd report the error.
     * Where?  We need to do something better here.
     */
    protected void startProcess(EbiProcess process, String docName, URL url, EbiContext context, EbiProperty properties[])
            throws EboEngineException {
        EbiWorkitem workitem = null;
        Document doc = null;
        try {
            workitem = newWorkitem(process.getWorkName(), context);
            context.setWorkitem(workitem);
            workitem.setContext(context);
            // Same flow as the Document overload, except the document is registered from a URL and
            // plain properties use one-argument setProperty.
            workitem.addDocument(docName, url);
            for (int i = 0; i < properties.length; i++) {
                EbiProperty property = properties[i];
                if (property.isDocumentProperty()) {
                    String name = property.getDocumentName();
                    if (!workitem.hasDocument(name)) {
                        m_errorMessage = EboResourceUtil.getString("ENG_002", name, property.getPropertyName());
                        EboFactory.getWorkflowLog().error(m_errorMessage);

                        EboWorkitemException wi022 = new EboWorkitemException(null, "W_WI022", new String[] {
                                workitem.getId(), name});
                        EboWorkitemException wi019 = new EboWorkitemException(wi022, "W_WI019", new String[] {name,
                                property.getPropertyName(), workitem.getId()});
                        throw new EboEngineException(wi019, "E_EN003", new String[] {getId(), process.getName()});
                    }
                    workitem.setDocumentProperty(property);
                } else {
                    workitem.setProperty(property);
                }
            }
            process.start(context);
        } catch (EboFactoryException | EboProcessException | EboWorkitemException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }
    }

    /**
     * TODO If one of the document properties points at an undefined document,
     * the entire expandPrcess call fails.  In that case we should
     * probably undo the newWorkitem annd report the error.
     * Where?  We need to do something better here.
     */
    protected void startProcess(EbiProcess process, String docName, String content, EbiContext context,
            EbiProperty properties[]) throws EboEngineException {
        EbiWorkitem workitem = null;
        Document doc = null;
        try {
            workitem = newWorkitem(process.getWorkName(), context);
            context.setWorkitem(workitem);
            workitem.setContext(context);
            // The document arrives as a String; the property check and failure chain match the
            // other document overloads.
            workitem.addDocument(docName, content);
            for (int i = 0; i < properties.length; i++) {
                EbiProperty property = properties[i];
                if (property.isDocumentProperty()) {
                    String name = property.getDocumentName();
                    if (!workitem.hasDocument(name)) {
                        m_errorMessage = EboResourceUtil.getString("ENG_002", name, property.getPropertyName());
                        EboFactory.getWorkflowLog().error(m_errorMessage);
                        EboWorkitemException wi022 = new EboWorkitemException(null, "W_WI022", new String[] {
                                workitem.getId(), name});
                        EboWorkitemException wi019 = new EboWorkitemException(wi022, "W_WI019", new String[] {name,
                                property.getPropertyName(), workitem.getId()});
                        throw new EboEngineException(wi019, "E_EN003", new String[] {getId(), process.getName()});
                    }
                    workitem.setDocumentProperty(property);
                } else {
                    workitem.setProperty(property);
                }
            }
            process.start(context);
        } catch (EboFactoryException | EboProcessException | EboWorkitemException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }
    }

    public boolean isDefinitionSuspended(String defName) {
        // Matches with equals, so the argument must be exactly the string that was suspended.
        return this.suspendedProcessDefinitions.contains(defName);
    }

    public void resumeProcessDefinition(String defName) {
        this.suspendedProcessDefinitions.remove(defName);
    }

    public void suspendProcessDefinition(String defName) {
        this.suspendedProcessDefinitions.add(defName);
    }

    protected EbiProcess createProcess(String definitionId, EbiContext context) throws EboEngineException {
        // A null variant selects the default factory in newProcess.
        return createProcess(definitionId, context, null);
    }

    protected EbiProcess createProcess(String definitionId, EbiContext ebc, String variant) throws EboEngineException {
        // A new repository is built on every call; a null document means no definition was found,
        // and the method returns null.
        Document pdoc = new EboProcessDefinitionRepository().getProcessDefinition(definitionId, ebc);

        if (pdoc == null) {
            return null;
        }
        // Suspension is checked against the id attribute stored in the document, not against the
        // definitionId argument.
        String id = pdoc.getDocumentElement().getAttribute("id");
        if (isDefinitionSuspended(id)) {
            return null;
        }

        EbiProcess process = null;
        try {
            // A null variant goes to the default factory; any other value goes to the xf factory,
            // which also receives the variant.
            if (variant == null) {
                process = newProcess(pdoc, ebc);
            } else {
                process = newProcess(pdoc, ebc, variant);
            }
        } catch (EboProcessException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        } catch (EboFactoryException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }
        // Null here means the definition was missing or suspended or the factory failed, so
        // callers have to test for null before starting.
        return process;
    }

    protected EbiProcess createProcessByName(String word, EbiContext ebc) throws EboEngineException {
        return createProcessByName(word, ebc, null);
    }

    protected EbiProcess createProcessByName(String word, EbiContext ebc, String variant) throws EboEngineException {
        // Looked up by name instead of id, but the suspension check still uses the document's id
        // attribute, so one suspension blocks both lookup paths.
        Document pdoc = new EboProcessDefinitionRepository().getProcessDefinitionByName(word, ebc);
        if (pdoc == null) {
            return null;
        }
        String id = pdoc.getDocumentElement().getAttribute("id");
        if (isDefinitionSuspended(id)) {
            return null;
        }
        EbiProcess process = null;
        try {
            if (variant == null) {
                process = newProcess(pdoc, ebc);
            } else {
                process = newProcess(pdoc, ebc, variant);
            }
        } catch (EboProcessException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        } catch (EboFactoryException e) {
            EboFactory.getWorkflowLog().logStackTrace(e);
        }
        return process;
    }

    protected EbiProcess newProcess(Document pdoc, EbiContext ebc) throws EboProcessException, EboFactoryException {
        // ebc is not passed on; the factory receives only the engine id and the definition
        // document.
        return EboFactory.createProcess(this.getId(), pdoc);
    }

    protected EbiProcess newProcess(Document pdoc, EbiContext ebc, String variant) throws EboProcessException,
            EboFactoryException {
        // Uses the same-named factory in the xf package, which takes the variant between the
        // engine id and the document.
        return com.syrorio.wf.xf.factory.EboFactory.createProcess(this.getId(), variant, pdoc);
    }

    protected EbiWorkitem newWorkitem(String workName, EbiContext ebc) throws EboFactoryException {
        // A factory failure is thrown to the caller; the startProcess overloads catch and log it.
        return EboFactory.createWorkitem(workName, ebc);
    }

    public String toString() {
        // Yields "EboEngine(null)" when initialize has not set an id, since StringBuffer appends a
        // null String as the text null.
        return new StringBuffer().append("EboEngine(").append(id).append(")").toString();
    }
}

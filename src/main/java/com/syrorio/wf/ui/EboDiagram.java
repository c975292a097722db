/*
 * Keeps a bean-context container of workflow component UIs in step with a process definition
 * model. Children added to or removed from the context pass through the hook methods into
 * addComponent and removeComponent, which update the model and a table of UIs keyed by component
 * id. Edges are wired by two initializeEdge variants: one for two-ended links, and one for
 * destinations that share a single outgoing link per source node. readDiagram parses XML into a
 * new model with m_fromFile set, which suppresses initialization and link bookkeeping; it then
 * rebuilds the UIs and restores layout from a processing instruction. The graph and persistence
 * services are found in the nearest enclosing services context and cached until revoked.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.grapheditor.api.AgiDiagram;
import com.syrorio.grapheditor.api.AgiGraphPersistenceService;
import com.syrorio.grapheditor.api.AgiGraphService;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiComponentDefinition;
import com.syrorio.wf.ui.api.EbiComponentUI;
import com.syrorio.wf.ui.api.EbiDestinationDefinition;
import com.syrorio.wf.ui.api.EbiDestinationUI;
import com.syrorio.wf.ui.api.EbiLinkDefinition;
import com.syrorio.wf.ui.api.EbiLinkUI;
import com.syrorio.wf.ui.api.EbiProcessDefinition;
import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;
import com.syrorio.wf.ui.api.EbiProcessNodeUI;
import com.syrorio.wf.ui.definition.EboProcessDefinition;
import com.syrorio.wf.xf.ui.EboModeNodeUI;

import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TooManyListenersException;

import javax.swing.SwingUtilities;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

public class EboDiagram extends BeanContextSupport implements AgiDiagram {

private static final boolean TRACE = false; 
private static final String ME = "EboDiagram"; 

private static final String LAYOUT_ENCODING_PROPERTY = "workflow.save-layout-as-plain-text";
/**
 * Layout is encoded unless the system property is "true". Boolean.getBoolean reads it once at
 * class load, so changing the property later has no effect.
 */
private static boolean                              m_encodelayout = 
                                                    !(Boolean.getBoolean(LAYOUT_ENCODING_PROPERTY));

/**
 * The target of the layout processing instruction records whether the layout was encoded;
 * readDiagram passes true to readLayout only for PI_LAYOUT.
 */
private static final String PI_LAYOUT = "wf-layout-info";
private static final String PI_PLAIN_LAYOUT = "wf-plain-layout-info";

/**
 * Maps component id to its UI, for nodes and links. Destination UIs are never stored here, because
 * addComponent returns before indexing them.
 */
private Hashtable                                   m_componentUIs = new Hashtable();
public EbiProcessDefinition                         m_process;

private AgiGraphPersistenceService                  m_gps;
private AgiGraphService                             m_gs;
/**
 * True only while readDiagram runs. It tells the model that components come from a file, and it
 * skips initialization plus in-link and out-link bookkeeping that the document already holds.
 */
private boolean                                     m_fromFile;
private boolean                                     m_xflow = false;

/**
 * Resolved lazily through loadClass on first use and shared by all instances.
 */
private static Class inputStreamClass ;
private static Class outputStreamClass;
private static Class persistenceServiceClass;
private static Class graphServiceClass ;

public String getProcessId() { return (m_process.getId()); }

/**
 * Renames the process and gives it a fresh id, so the copy saved under the new name has its own
 * id.
 */
public void prepareForSaveAs(String pName) {
    setName(pName);
    m_process.newId();
}

public org.w3c.dom.Document getFlowDocument() { 
    return m_process.getProcessDocument();
}

/**
 * A validation exception yields null instead of being thrown.
 */
public String[] validateProcess() {
   try {
      return validate();
   } catch (EboProcessException pe) {
      return null;
   }
}

/**
 * Runs for each UI added to the bean context, through childJustAddedHook. Destinations are only
 * tied to the diagram here; their model entry is created later in initializeEdge, when the edge is
 * connected.
 */
public void addComponent(EbiComponentUI component) {

    ((EboComponentUI)component).setDiagram(this);

    if (component instanceof EbiDestinationUI) return; //get it later

    //add to the process
    EbiComponentDefinition ebo = m_process.addComponent(component,m_fromFile);

    //set hashtable keyed by id
    addComponentUI(component, ebo);

    // Components read from a file already carry their state, so initialize runs only for newly
    // created ones.
    if(!m_fromFile) ((EboComponentUI)component).initialize();

}

public void removeComponent(EbiComponentUI component) {

    // Destinations are trimmed from their link; anything else that is not a process node is taken
    // to be a link UI.
    if (component instanceof EbiProcessNodeUI) {
        m_process.removeActivity(component.getId());
        m_componentUIs.remove(component.getId());
    } else if (component instanceof EbiDestinationUI) {
        trimEdge((EbiDestinationDefinition)(((EbiDestinationUI)component).getComponent()));
    } else {
        //we're trying to delete a link
        EbiLinkDefinition ld = (EbiLinkDefinition)(((EbiLinkUI)component).getComponent());
        // A link removed as a whole is detached from both its source and its destination node.
        trimEdge(ld);
    }


}

private void setXflow(boolean state) { m_xflow = state; }
public boolean isXflow() { return m_xflow; }


/**
 * Each trimEdge call shrinks the destination list, and the last call also removes the link, so the
 * loop ends when the list is empty.
 */
private void removeLink(EbiLinkDefinition ld) {
    while (ld.getDestinations().size() > 0) {
        trimEdge((EbiDestinationDefinition)ld.getDestinations().get(0));
    }
}

/**
 * For a two-ended link: removes the out-link at the source, the link itself and its UI entry, then
 * the in-link at the destination node.
 */
private void trimEdge(EbiLinkDefinition ld) {
    //starting at the source
    m_process.getLinkSource(ld).removeOutLink(ld.getId());
    m_process.removeLink(ld.getId());
    m_componentUIs.remove(ld.getId());

    //now at the destination
    m_process.getLinkDestination(ld).removeInLink(ld.getId());
}

/**
 * Detaches one destination from a multi-destination link. Example: a link with destinations A and
 * B that loses B stays in place; when it later loses A, it is also removed from its source node,
 * the process and the UI table.
 */
private void trimEdge(EbiDestinationDefinition dd) {
    EbiLinkDefinition ld = dd.getLink();

    EbiProcessNodeDefinition destActivity = m_process.getActivity(dd.getActivityId());

    destActivity.removeInLink(ld.getId());

    ld.removeDestination(destActivity);

    if (ld.getDestinations().size() == 0) {
        //remove the link from the process def
        m_process.getLinkSource(ld).removeOutLink(ld.getId());
        m_process.removeLink(ld.getId());
        m_componentUIs.remove(ld.getId());
    }
}

/**
 * Registers the link in the model and the UI table, names it, and sets its source. Out-link,
 * in-link and target are recorded only for new edges. Any exception is printed and swallowed.
 */
public void initializeEdge(EbiLinkUI linkUI, EbiProcessNodeUI fromUI, EbiProcessNodeUI toUI) {
        //called right after a link has been created

    try {

        EbiLinkDefinition ld = null;
        EbiProcessNodeDefinition sourceDef = (EbiProcessNodeDefinition)fromUI.getComponent();
        EbiComponentDefinition destDef = (EbiProcessNodeDefinition)toUI.getComponent();

        ld = (EbiLinkDefinition)(m_process.addComponent(linkUI,m_fromFile));
        addComponentUI(linkUI, ld);

        String linkId = ld.getId();

        EbiProcessNodeDefinition  destEbo = (EbiProcessNodeDefinition)(toUI.getComponent());
        EbiProcessNodeDefinition  sourceEbo = (EbiProcessNodeDefinition)(fromUI.getComponent());

		setUniqueName(linkUI);
        ld.setSourceNode(sourceEbo);   

		if (! m_fromFile) {
		    destEbo.addInLink(linkId);
		    sourceDef.addOutLink(linkId, destDef.getId());
            ld.setTarget(destDef.getId());
        }
    } catch (Exception e) { 
        e.printStackTrace();
    }
}

/**
 * Connects a destination to the single outgoing link of its source node. The first destination
 * creates that link (and its UI if the destination has none); later destinations reuse the link
 * found by id in the UI table and the model.
 */
public void initializeEdge(EbiDestinationUI destinationUI, EbiProcessNodeUI sourceUI, EbiProcessNodeUI targetUI) {
    try {   
        EbiLinkDefinition linkDef = null;
        EbiProcessNodeDefinition sourceNode = (EbiProcessNodeDefinition)(sourceUI.getComponent());
        String linkID = sourceNode.getOutLinkId();
        EbiDestinationDefinition destDef = null;
        EbiLinkUI ld;


                    // No outgoing link yet, so this is the source's first destination.
                    if (linkID == null) {
                        //make a link UI

                        ld = destinationUI.getLinkUI();
                        if(ld == null) {
                            // The class name comes from the destination UI and is loaded with the
                            // process's component class loader.
                            ld = createLinkUI(destinationUI);
						}
						
                        linkDef = (EbiLinkDefinition)(m_process.addComponent(ld,m_fromFile));

                        addComponentUI(ld, linkDef);
                            
                        linkID = linkDef.getId();

                        sourceNode.setOutLink(linkID);
                        
                    } else {
                        //get the link def
                        ld = (EbiLinkUI)m_componentUIs.get(linkID);
                        linkDef = m_process.getLink(linkID);
                    }
                    EbiProcessNodeDefinition targetNode = (EbiProcessNodeDefinition)targetUI.getComponent();

					destDef = (EbiDestinationDefinition)destinationUI.getComponent();
					// A destination UI without a definition gets a new one from the link plus a
					// generated name. One that already has a definition is re-added to the link
					// only when not reading from a file.
					if(destDef == null) {
                    	destinationUI.setComponent(linkDef.addDestination(targetNode));
						setUniqueName(destinationUI);
					} else {
						if(!m_fromFile){
							linkDef.addDestination(destDef);
						}
					}
                    destinationUI.setLinkUI(ld);

                    	// The in-link on the target is recorded only for new edges; a loaded model
                    	// already contains it.
                    	if(!m_fromFile){
                    		targetNode.addInLink(linkID);
                    	}

    } catch (Exception e) { e.printStackTrace();
    }
}

/**
 * Fails with a resource message when the destination names no link UI class. Otherwise it
 * instantiates that class reflectively through its no-argument constructor.
 */
private EbiLinkUI createLinkUI(EbiDestinationUI dui) throws Exception {

	String cname = dui.getLinkUIClassName();
	
	if(cname == null) throw new Exception(EboResourceUtil.getString("DIA_001",dui.getClass().getName()));
	
	return (EbiLinkUI)(Class.forName(cname, true, m_process.getComponentClassLoader()).newInstance()); 
}

public EbiComponentUI getComponentUI(String componentId) {
    return (EbiComponentUI)(m_componentUIs.get(componentId));
}

public String[] validate() throws EboProcessException {
   return m_process.validate();
}

/**
 * Needs the graph service from an enclosing context. Places the start node at (60, 60) and adds it
 * as a child, which routes it through childJustAddedHook into the model.
 */
protected void addStartActivity() {
    EboStartActivityUI startActivity = new EboStartActivityUI();
    AgiGraphService gs = getGraphService();
    if (gs == null) throw new RuntimeException(EboResourceUtil.getString("DIA_002") + EboResourceUtil.getString("DIA_003"));

    gs.addJavaBeanNode(startActivity, 60, 60);
    this.add(startActivity);
}
    
/**
 * Works like addStartActivity for a mode node, which is set to mode "view" and marked default only
 * after it joins the diagram.
 */
protected void addModeActivity() {

  EboModeNodeUI         modeActivity = new EboModeNodeUI();
  AgiGraphService               gs = getGraphService();
  if (gs == null) throw new RuntimeException(EboResourceUtil.getString("DIA_002") + EboResourceUtil.getString("DIA_004"));

  gs.addJavaBeanNode(modeActivity, 60, 60);
  this.add(modeActivity);
  modeActivity.setMode("view");
  modeActivity.setDefault(true);

}

public void setBeanContext(java.beans.beancontext.BeanContext context) throws java.beans.PropertyVetoException {

    super.setBeanContext(context);

        //now add the initial activity, deferred to the event thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Runs later on the event thread. An empty process then gets one initial node: a
                // mode node with smart-link verb "verb" for xflow diagrams, or a start node
                // otherwise.
                if (m_process.getComponents().size() == 0) {
                  if (isXflow()) {
                    m_process.setSmartLinkVerb("verb");
                    addModeActivity();
                  } else {
                    addStartActivity();
                  }
                }
            }
        });

}

/**
 * Forwards every added component UI to addComponent, so this.add is the entry point for new nodes.
 */
protected void childJustAddedHook(Object child, BCSChild bcsc) {
    super.childJustAddedHook(child, bcsc);
    if (child instanceof EbiComponentUI) this.addComponent((EbiComponentUI)child);
}

protected void childJustRemovedHook(Object child, BCSChild bcsc) {
    super.childJustRemovedHook(child, bcsc);
    // Removal is forwarded only for EboComponentUI instances.
    if (child instanceof EboComponentUI) this.removeComponent((EbiComponentUI)child);
}

//custom serialization methods

public java.lang.reflect.Method getReadMethod() {

    // Returns the public readDiagram method that takes a single InputStream on the runtime class,
    // or null after printing the trace when there is none.
    Class[] pTypes = {inputStreamClass != null ? inputStreamClass
    : (inputStreamClass = loadClass("java.io.InputStream"))};
    Method method = null;

    try {
        method = this.getClass().getMethod("readDiagram", pTypes);
    } catch (NoSuchMethodException e) {
        e.printStackTrace();
    }

    return method;
}

public Method getWriteMethod() {

    // Reflective handle to a public writeDiagram(OutputStream), or null after printing the trace
    // if it is absent.
    Class[] pTypes = {outputStreamClass != null ? outputStreamClass
    : (outputStreamClass = loadClass("java.io.OutputStream"))};
    Method method = null;

    try {
        method = this.getClass().getMethod("writeDiagram", pTypes);
    } catch (NoSuchMethodException e) {
        e.printStackTrace();
    }

    return method;
}

//called when reading from file
    public void readDiagram(InputStream is, boolean forGroup) throws IOException {
        InputStream inst = null;

        try {

          // Set before the model is built, so components added during createUIObjects skip
          // initialization and link bookkeeping. The finally block clears it even on failure.
          m_fromFile = true;
          Document doc = EboXmlHelper.getDocumentFromString(is);

          // Replaces the current model entirely; forGroup is passed straight to the definition.
          m_process = new EboProcessDefinition(doc, forGroup);

          createUIObjects(m_process.getComponents());

            // After use, the layout instruction is removed from the document, so it does not
            // remain in the process document.
            ProcessingInstruction layoutPi = getLayoutData(doc);
            if(layoutPi != null) {
              inst = new ByteArrayInputStream(layoutPi.getData().getBytes());
              readLayout(inst, layoutPi.getTarget().equals(PI_LAYOUT));
              doc.removeChild(layoutPi);
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed, leaving m_process as far as it was built.
            e.printStackTrace();
        } finally {
            if(inst != null) inst.close();
            m_fromFile = false;
        }
}

protected void readLayout(InputStream inst, boolean pstring) throws IOException {

    AgiGraphPersistenceService gps = getGraphPersistenceService();
    if (gps == null) throw new RuntimeException(EboResourceUtil.getString("DIA_002") + EboResourceUtil.getString("DIA_005"));

    gps.readLayout(inst, pstring);
}

/**
 * Returns the first top-level processing instruction whose target is one of the two layout
 * targets, or null. Other instructions are skipped by resetting pi.
 */
protected ProcessingInstruction getLayoutData(Document doc) {

  NodeList nl = doc.getChildNodes();
  ProcessingInstruction pi = null;
  Node n;

    for (int i=0;i<nl.getLength();i++) {
        n = nl.item(i);
       if (n.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
            pi = (ProcessingInstruction)n;
            String target = pi.getTarget();
            if (target.equals(PI_LAYOUT) || target.equals(PI_PLAIN_LAYOUT)) break;
            pi = null;
       } 
    }

return pi;
}

  /*
    Called by readDiagram after the collection is deserialized
   */
protected void createUIObjects(Collection values) throws Exception {

    //scan the model and create the UI objects for the top level activities
    //linked to this process

    EbiComponentDefinition currentDef;
    // Each definition becomes a UI that is added to the context, which runs addComponent. Link
    // definitions need no extra step here.
    Iterator iterator = values.iterator();
    while (iterator.hasNext()) {
        currentDef = (EbiComponentDefinition)iterator.next();
        EbiComponentUI ui = createUIObject(currentDef, getUIClassName(currentDef));

        if (currentDef instanceof EbiLinkDefinition) {

            //we don't care about destinations

        }
    }


}

/**
 * Instantiates the UI by class name with the process's component class loader. It attaches the
 * definition before adding the UI to the context, so addComponent sees it, and rethrows failures
 * after printing them.
 */
protected EbiComponentUI createUIObject(EbiComponentDefinition currentDef, String className) throws Exception {

    EbiComponentUI ui = null;

    try {
        ui = (EbiComponentUI)Instantiate.instantiate(m_process.getComponentClassLoader(), className);

        ui.setComponent(currentDef);

        //add it to the bean context
        this.add(ui);

    } catch (Exception e) { e.printStackTrace(); throw e; }


   
    return ui;
}

/**
 * Indexes the UI by getId, links it to this diagram and gives it a generated name if its name is
 * blank.
 */
private void addComponentUI(EbiComponentUI ui, EbiComponentDefinition def) {
    m_componentUIs.put(ui.getId(), ui);
    ((EboComponentUI)ui).setDiagram(this);

    //assign a unique generic name if the UI does not have one
	setUniqueName(ui);
}



/**
 * Only names of length zero are replaced; the generated name comes from the process definition,
 * based on the UI's type.
 */
public void setUniqueName(EbiComponentUI ui) {
    	//assign a unique generic name if the UI does not have one
	if(ui.getName().length() == 0) {
		String type = ui.getType();
		ui.setName(((EboProcessDefinition)m_process).getUniqueName(type));
	}
}




/**
 * Only process node and link definitions carry a UI class name; any other definition raises a
 * RuntimeException.
 */
protected String getUIClassName(EbiComponentDefinition currentDef) {

    if (currentDef instanceof EbiProcessNodeDefinition) {
        return ((EbiProcessNodeDefinition)currentDef).getUIClassName();
    } else if (currentDef instanceof EbiLinkDefinition) {
        return ((EbiLinkDefinition)currentDef).getUIClassName();
    } else throw new RuntimeException(EboResourceUtil.getString("DIA_006", "getUIClassName"));

}


/**
 * Writes the layout into a buffer, appends it as a processing instruction to the process document
 * and serializes the whole document as UTF-8. It then removes the instruction again, so the
 * model's document is left without it. The instruction target records whether the layout was
 * encoded.
 */
public void writeDiagram(OutputStream os) throws IOException {

    OutputStream outst = null;
    ProcessingInstruction pi = null;

    try {

        // 2048 is only the initial capacity; the buffer grows as needed.
        outst = new ByteArrayOutputStream(2048);
        writeLayout(outst, m_encodelayout);

    Document doc = m_process.getProcessDocument();


        //add the layout as a pi
        pi = doc.createProcessingInstruction(m_encodelayout ? PI_LAYOUT : PI_PLAIN_LAYOUT, outst.toString());
        doc.appendChild(pi);

        String s = EboXmlHelper.getXMLStringFromDocument(doc);

        os.write(s.getBytes("UTF8"));


        //dispose of the layout PI
        doc.removeChild(pi);

    } catch (DOMException de) {
        de.printStackTrace();
    } finally {
        if (outst != null) outst.close();
    }

}

private void writeLayout(OutputStream os, boolean pstring) throws IOException {

  AgiGraphPersistenceService gps = getGraphPersistenceService();
  if (gps == null) throw new RuntimeException(EboResourceUtil.getString("DIA_002") + EboResourceUtil.getString("DIA_007"));

  gps.writeLayout(os, pstring);
}

/**
 * Walks up the context chain to the first BeanContextServices. If that context offers the service,
 * the result is cached in m_gps until a revocation clears it. Returns null when no context or
 * service is found, which callers turn into a RuntimeException.
 */
protected AgiGraphPersistenceService getGraphPersistenceService() {

    if(m_gps == null) {
        //find the nearest enclosing context that provides services
        BeanContextServices bc = null;
        BeanContext beanContext = getBeanContext();
        while (beanContext != null) {
            if (beanContext instanceof BeanContextServices) {
                bc = (BeanContextServices)beanContext;
                break;
            }

            beanContext = beanContext.getBeanContext();
        }

        if (bc != null) {
            if (bc.hasService(persistenceServiceClass != null ? persistenceServiceClass
            : (persistenceServiceClass = loadClass("com.syrorio.grapheditor.api.AgiGraphPersistenceService")))) {
                try {

                    m_gps = (AgiGraphPersistenceService)
                    bc.getService(this, this, (persistenceServiceClass != null ? persistenceServiceClass : (persistenceServiceClass = loadClass("com.syrorio.grapheditor.api.AgiGraphPersistenceService"))),
                    null, new BeanContextServiceRevokedListener() {
                        public void serviceRevoked(BeanContextServiceRevokedEvent bcsre) {
                            m_gps = null;
                        }
                    });

                } catch (TooManyListenersException tmle) {
                    tmle.printStackTrace();
                }
            } 
        }

    }

    return m_gps;
}

/**
 * Same lookup and caching as getGraphPersistenceService, for the graph service used to place
 * initial nodes.
 */
private AgiGraphService getGraphService() {

    if(m_gs == null) {
        //find the nearest enclosing context that provides services
        BeanContextServices bc = null;
        BeanContext beanContext = getBeanContext();
        while (beanContext != null) {
            if (beanContext instanceof BeanContextServices) {
                bc = (BeanContextServices)beanContext;
                break;
            }

            beanContext = beanContext.getBeanContext();
        }

        if (bc != null) {
            if (bc.hasService(graphServiceClass != null ? graphServiceClass
            : (graphServiceClass = loadClass("com.syrorio.grapheditor.api.AgiGraphService")))) {


                try {

                    m_gs = (AgiGraphService)
                    bc.getService(this, this, (graphServiceClass != null ? graphServiceClass : (graphServiceClass = loadClass("com.syrorio.grapheditor.api.AgiGraphService"))),
                    null, new BeanContextServiceRevokedListener() {
                        public void serviceRevoked(BeanContextServiceRevokedEvent bcsre) {
                            m_gs = null;
                        }
                    });

                } catch (TooManyListenersException tmle) {
                    tmle.printStackTrace();
                }
            } 
        }

    }

    return m_gs;

}

/**
 * The flag selects xflow mode and is stored before the model is built with the same flag.
 */
public EboDiagram(boolean flag) {
    super();
    setXflow(flag);
    m_process = new EboProcessDefinition(flag);
}
 
/**
 * Name and the other descriptive properties below live only in the process definition, not in this
 * object.
 */
public void   setName                     (String     s) {    m_process.setName(s); }
public String getName() { return (m_process.getName()); }

public void setWorkName(String s) {
	m_process.setWorkName(s);
}

public String getWorkName() { return (m_process.getWorkName()); }

public void setTemplate(boolean value) {   m_process.setTemplate(value);   }

public String getTemplate() {    return m_process.getTemplate();   }
public boolean isTemplate()   { return m_process.isTemplate(); }

public void setShowPrecedenceLabels(boolean value) {   m_process.setShowPrecedenceLabels(value);   }
public String getShowPrecedenceLabels() {    return m_process.getShowPrecedenceLabels();   }
public boolean isShowPrecedenceLabels()   { return m_process.isShowPrecedenceLabels(); }

public void   setDescription             (String     s) {    m_process.setDescription(s); }
public String getDescription() { return (m_process.getDescription()); }

public void   setRoles               (String     s) {    m_process.setRoles(s); }

public String getRoles() { return (m_process.getRoles()); }


   /**
    * Turns a missing class into NoClassDefFoundError, so callers need not handle the checked
    * exception.
    */
   static Class loadClass(String cname) {
       try {
           return Class.forName(cname);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }


}

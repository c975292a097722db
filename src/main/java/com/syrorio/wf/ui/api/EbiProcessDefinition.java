/*
 * Declares the definition of a whole process. It exposes the DOM Document behind the process, the
 * class loader for its components and the collection of components. Callers can add a component
 * from its UI object and can look up or remove activities and links by id. It also holds
 * process-wide settings: work name, roles, template, smart link, audit, precedence labels and
 * recursion.
 */
package com.syrorio.wf.ui.api;

import java.util.Collection;

import org.w3c.dom.Document;

/**
 * An EbiProcessDefinition represents a process
 * This object is a definition of a process.
 */
public interface EbiProcessDefinition extends EbiComponentDefinition {

    public Document getProcessDocument();

    public ClassLoader getComponentClassLoader();

    public Collection getComponents();

    public EbiComponentDefinition addComponent(EbiComponentUI comp, boolean initialize);

    public EbiProcessNodeDefinition getActivity(String id);

    public EbiLinkDefinition getLink(String id);

    public void setWorkName(String session);

    public String getWorkName();

    public void setRoles(String role);

    public String getRoles();

    /**
     * The nodes at either end of a link are resolved through the process, from the link passed in.
     */
    public EbiProcessNodeDefinition getLinkSource(EbiLinkDefinition link);

    public EbiProcessNodeDefinition getLinkDestination(EbiLinkDefinition link);

    public void removeActivity(String id);

    public void removeLink(String id);

    public String[] validate();

    /**
     * Template state is set as a boolean but read both as a String through getTemplate and as a
     * boolean through isTemplate. The precedence-label setting is split the same way.
     */
    public void setTemplate(boolean isTemplate);

    public String getTemplate();

    public boolean isTemplate();
    
    public void setSmartLinkVerb(String slverb);
    
    public String getSmartLinkVerb();
    
    public boolean getSmartLinkStatus();
    
    public void setSmartLinkStatus(boolean isSmartLink);

    public String getAuditStatus();

    public void setAuditStatus(String newAuditStatus);
    
    public void setShowPrecedenceLabels(boolean Label);
    
    public String getShowPrecedenceLabels();
    
    public boolean isShowPrecedenceLabels();
    
    public void setRecursiveOff(boolean recOff);

    public boolean isRecursiveOff();

}

package com.syrorio.wf.xf.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.xf.core.EbiProcessDefinitionInfo;
import com.syrorio.wf.xf.persist.resourceset.api.EbiProcessDefinitionInfoMeta;

import java.io.IOException;
import java.sql.Timestamp;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EboProcessDefinitionInfo 
        extends EboFrameworkElement 
        implements EbiProcessDefinitionInfo {
    
    /**
     * Creates an instance of <code>EboProcessDefinitionInfo</code>
     */
    public EboProcessDefinitionInfo() {
        super("com.syrorio.pf.core.EbiProcessDefinitionInfo");
    }
    
    /**
     * Initialize this element with a memento
     *
     * @param memento memento to reconstitute this element from
     */
    public void initialize(EbiElementMemento memento) {
        super.initialize(memento);
    }
    
    public Document getProcessDefinition() 
            throws IOException, SAXException, ParserConfigurationException {
        Document xmlDoc = null;
        // The definition is stored as a string in the memento and parsed again on every call, so
        // each call returns a new Document.
        String defStr = (String)getMemento().getProperty(EbiProcessDefinitionInfoMeta.DEFINITION);
        xmlDoc = EboXmlHelper.getDocumentFromString(defStr);
        
        return xmlDoc;
    }
    
    public Timestamp getLastModified() {
        // Audit fields are not tracked for this element: the getters return null and the setters
        // do nothing.
        return null;
    }
    
    public String getLastModifiedBy() {
        return null;
    }


    public void setLastModified() {
        
    }


    public void setLastModifiedBy(String modifiedBy) {
        
    }


    public String getElementUUID() {
        return null;
    }


    /**
     * Gets the memento for this process definition element
     *
     * @return <code>EbiElementMemento</code>
     */
    public EbiElementMemento getMemento() {
        return super.getMemento();
    }

    /**
     * Clones this process definition element
     *
     * @return cloned instance of this process definition element
     */
    public Object clone() {
        EboProcessDefinitionInfo defInfo = 
            (EboProcessDefinitionInfo)super.clone();

        // Gives the copy its own memento so that changes to the clone's properties do not affect
        // this element.
        defInfo.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
        // The copy is made writable even when this element is read-only.
        defInfo.resetReadOnly();
        
        return defInfo;
    }

    /**
     * Return the string representation
     *
     * @return string representation
     */
    public String toString() {
        return "ProcessDefinition";
    }
}

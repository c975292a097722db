/*
 * Declares a handler over a portal page layout held as a DOM Document, whose element and attribute
 * names the constants give. initialize and replacePage take a page Document, and the other methods
 * query or edit its sections and components. Methods that change the layout or filter it by user
 * take an EbiPortalContext and are declared to throw security or unrecoverable system exceptions.
 * Extending Cloneable and Serializable lets implementations be cloned and serialized.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public interface EbiPageLayoutHandler extends Cloneable, Serializable {
    public static final String SELECTED_COMPONENTS = "selected-components";
    public static final String SECTION = "s3-section";
    public static final String COMPONENT = "s3-component";
    public static final String ATTR_ID = "id";
    /**
     * This attribute name pairs with the InstanceID parameter of the four-argument addComponent
     * and removeComponent overloads.
     */
    public static final String ATTR_INSTANCE_ID = "instance";       
    
    public NodeList getComponentsBySection(String SectionID);
    public void updateSectionComponents(EbiPortalContext context,
                                        String SectionID, 
                                        String[] components)
          throws EboUnrecoverableSystemException, EboSecurityException;
    public String[] getSectionIDs();               
    /**
     * Unlike getSectionIDs, this takes a context and may throw a security exception, so the result
     * can differ from the full section list.
     */
    public String[] getAllowedSectionIDs(EbiPortalContext context)
          throws EboUnrecoverableSystemException, EboSecurityException;
    public Node getSectionNode(String SectionID);
    public Node getSelectedComponentsNode();         
    public String getSelectedComponentsXML();    
    public void initialize(Document portletPage);
    public void replacePage(EbiPortalContext context, Document portletPage)
          throws EboUnrecoverableSystemException, EboSecurityException;
 
    public void validateLayout(EbiPortalContext context)
          throws EboUnrecoverableSystemException, EboSecurityException;
    public void addComponent(EbiPortalContext context,
                             String SectionID, 
                             String ComponentID)
          throws EboUnrecoverableSystemException, EboSecurityException; 
    /**
     * This overload adds an InstanceID, and removeComponent has the same pair of overloads, one
     * with and one without an instance.
     */
    public void addComponent(EbiPortalContext context,
                             String SectionID, 
                             String ComponentID,
                             String InstanceID)
          throws EboUnrecoverableSystemException, EboSecurityException;                                     
    public void removeComponent(EbiPortalContext context,
                                String SectionID, 
                                String ComponentID, 
                                String InstanceID)
          throws EboUnrecoverableSystemException, EboSecurityException;

    public void removeComponent(EbiPortalContext context,
                                String SectionID, 
                                String ComponentID)
          throws EboUnrecoverableSystemException, EboSecurityException;          

    /**
     * This takes a generic EbiFrameworkElement rather than a page-info type, so any framework
     * element can be passed.
     */
    public void setAssociatePageInfoElement(EbiFrameworkElement pageInfo);
    public void setMigrationLayout();
    public void addComponentForMigration(EbiPortalContext context,
                                         String SectionID, 
                                         String ComponentID)
          throws EboUnrecoverableSystemException, EboSecurityException;  
}

/*
 * Declares a destination definition that belongs to a link. Each of the three initializers takes
 * the owning EbiLinkDefinition plus a DOM element, and getLink returns that link. A destination
 * also holds an activity id, an addressee map, a default flag and expression maps, and it is
 * validated against a process map.
 */
package com.syrorio.wf.ui.api;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Interface for destination component definitions.
 */
public interface EbiDestinationDefinition extends EbiComponentDefinition {
    /**
     * These overloads add the owning link to the parent's one-argument initializers, so each
     * initializer receives the link the destination belongs to.
     */
    public void initializeAsNew(EbiLinkDefinition comp, Element beid);

    public void initializeFromFile(EbiLinkDefinition comp, Element el);

    public void reinitialize(EbiLinkDefinition comp, Element el);

    public EbiLinkDefinition getLink();

    public void setActivityId(String id);

    public String getActivityId();

    public void setAddressee(Map addressee);

    public Map getAddressee();

    public void setDefault(boolean def);

    public boolean isDefault();
    
    public void setExpression(Map[] expression);

    public Map[] getExpression();

    public ArrayList validate(Map processmap);
}

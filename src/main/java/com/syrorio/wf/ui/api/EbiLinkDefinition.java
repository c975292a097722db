/*
 * Declares a link definition that joins a source process node to destinations. Destinations are
 * looked up, added or removed by EbiProcessNodeDefinition. Alongside them the link carries
 * default, expression, target and precedence settings, and its validation takes a verbose flag.
 */
package com.syrorio.wf.ui.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This interface defines the methods a link component must implement,
 * in addition to those already defined in EbiComponentDefinition.
 */
public interface EbiLinkDefinition extends EbiComponentDefinition {
    public String getUIClassName();

    public List getDestinations();

    public EbiDestinationDefinition getDestination(EbiProcessNodeDefinition nodeComp);

    /**
     * One overload takes a node and returns an EbiDestinationDefinition. The other takes a
     * destination object directly and returns nothing.
     */
    public EbiDestinationDefinition addDestination(EbiProcessNodeDefinition nodeComp);

    public void addDestination(EbiDestinationDefinition dest);

    public void removeDestination(EbiProcessNodeDefinition nodeComp);

    public ArrayList validate(Map processmap, boolean verbose);

    public boolean usesExpressions();

    public void setDefault(boolean def);

    public boolean isDefault();

    public void setExpression(Map[] expression);

    public Map[] getExpression();

    public void setTarget(String target);

    public String getTarget();
    
    public void setPrecedence(String target);

    public String getPrecedence();

    public void setSourceNode(EbiProcessNodeDefinition comp);
}
